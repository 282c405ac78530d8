/*
 * Pager adapter over a given list of fragments with optional titles. setFragments removes every
 * old fragment from the FragmentManager at once, swaps in the new list, and notifies the pager;
 * getItemPosition always returns POSITION_NONE, so the pager rebuilds every page from the new
 * list.
 */
package app.ui.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    public List<? extends Fragment> fragments = new ArrayList<>();
    public List<String> titles;


    public FragmentListPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public FragmentListPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.titles = titles;
        // Here the old list is the empty default, so the remove transaction has nothing to remove.
        setFragments(fm, fragments, titles);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // After setFragments the pager must drop its pages and take items from the new list.
        return POSITION_NONE;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional; when the list is non-empty, position is expected to be inside it.
        return ObjectUtils.isNotEmpty(titles) ? titles.get(position) : "";
    }

    public void setFragments(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        this.titles = titles;
        if (this.fragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            // Running the removals now makes them finish before notifyDataSetChanged asks for the
            // new items.
            fm.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }


}
