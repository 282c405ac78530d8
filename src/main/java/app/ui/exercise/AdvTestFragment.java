/*
 * A lazy-loading fragment that only inflates the fragment_adv_test2 layout. Every other hook that
 * BaseLazyFragment requires is left empty, so it binds no views, listeners, data or injected
 * dependencies. Nothing happens when the lazy load fires.
 */
package app.ui.exercise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.common.BaseLazyFragment;

import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;

public class AdvTestFragment extends BaseLazyFragment {

    public AdvTestFragment() {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the fragment framework attach the returned view to
        // the container itself. Attaching it here as well would clash with that.
        return inflater.inflate(R.layout.fragment_adv_test2, container, false);
    }

    @Override
    public void initListener(View rootView) {

    }

    @Override
    public void loadData(@NonNull Bundle bundle) {
    }

    @Override
    public void initViews(View rootView) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }
}
