package app.common.core.ui.page;

import androidx.fragment.app.Fragment;

/**
 * One tab of the main screen: its page, its icon and its name.
 */
public class PageItem {
    private final Fragment fragment;
    private final int iconRes;
    private final String name;

    public PageItem(Fragment fragment, int iconRes, String name) {
        this.fragment = fragment;
        this.iconRes = iconRes;
        this.name = name;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
