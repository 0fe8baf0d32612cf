package app.observers;

import androidx.viewpager2.widget.ViewPager2;

public final class TabViewPagerBinder implements com.google.android.material.tabs.c_2.b_2 {
    public final ViewPager2 viewPager;

    /**
     * Holds the pager whose page follows the tab selection; the reference is never reassigned.
     */
    public TabViewPagerBinder(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }
}
