/* Stand-in for MVPArms' IPresenter (me.jessyan:arms, not served here): the bound of BaseFragment's presenter
   type; BaseFragment calls onDestroy when the fragment is destroyed. */
package com.jess.arms.mvp;

public interface IPresenter {

    default void onDestroy() {
    }
}
