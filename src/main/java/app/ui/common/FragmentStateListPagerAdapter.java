/*
 * State-saving pager adapter that serves fragments and optional titles directly from the lists it
 * is given. The base class destroys fragments that leave the page window and keeps their saved
 * state.
 */
package app.ui.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：添加标题
 */
public class FragmentStateListPagerAdapter extends FragmentStatePagerAdapter {
    public List<? extends Fragment> fragments = new ArrayList<>();
    public List<String> titles;

    public FragmentStateListPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public FragmentStateListPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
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
    public CharSequence getPageTitle(int position) {
        // Returns an empty title when titles is null or empty; a non-empty list shorter than the
        // fragment list throws for positions past its end.
        return ObjectUtils.isNotEmpty(titles) ? titles.get(position) : "";
    }


}
