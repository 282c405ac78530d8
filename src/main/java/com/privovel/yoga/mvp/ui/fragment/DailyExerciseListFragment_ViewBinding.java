/*
 * Butter Knife binder for DailyExerciseListFragment. It assigns the toolbar, recycler view, header
 * group and nested scroll view from the inflated layout, with no click bindings, and unbind()
 * nulls them again.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnovel.common.view.XNestedScrollView;
import com.selnovel.library.view.CToolBar;
import com.privovel.yoga.R;

public class DailyExerciseListFragment_ViewBinding implements Unbinder
{
    public DailyExerciseListFragment target;

    @UiThread
    public DailyExerciseListFragment_ViewBinding(DailyExerciseListFragment target, View source)
    {
        // The target is kept only so unbind() can clear the same fragment's fields later.
        this.target = target;

        target.cToolBar = Utils.findRequiredViewAsType(source, R.id.cToolBar, "field 'cToolBar'", CToolBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
                RecyclerView.class);
        // The header is bound as a plain ViewGroup, so any layout container with this id satisfies
        // the lookup.
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", ViewGroup.class);
        target.xsrcollview = Utils.findRequiredViewAsType(source, R.id.xsrcollview, "field 'xsrcollview'",
                XNestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        DailyExerciseListFragment target = this.target;
        // Throws on a second unbind, because target is set to null before the fields are cleared.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cToolBar = null;
        target.recyclerView = null;
        target.llHeader = null;
        target.xsrcollview = null;
    }
}
