/*
 * Keeps a ViewPager2 in step with a TabLayout by moving the pager to whichever tab the user
 * selects.
 */
package app.observers;

import androidx.viewpager2.widget.ViewPager2;

public final class TabViewPagerBinder implements com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
    public final ViewPager2 viewPager;

    public TabViewPagerBinder(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    // The selected tab's position becomes the pager's page.
    @Override
    public void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Unselect and reselect events leave the pager unchanged; only a newly selected tab moves it.
     */
    @Override
    public void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {
    }
}
