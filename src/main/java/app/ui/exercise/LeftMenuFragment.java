/*
 * A fragment that shows the left_menu layout and nothing more. Its data, setData and injection
 * hooks from the base fragment are all empty, so it wires no listeners or data.
 */
package app.ui.exercise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;

public class LeftMenuFragment extends BaseFragment {
    /**
     * The public no-argument constructor is what the framework calls when it re-creates the
     * fragment after a configuration change or process restart.
     */
    public LeftMenuFragment(){
    }
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.left_menu, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }
}
