/*
 * Checks that a tab strip built from a three-page pager turns taps into page changes. A tap
 * selects its page, marks the switch as made by a click and notifies the tab-click listener. Once
 * tab clicks are disabled, a tap changes neither the page nor the count, and the tapped tab is not
 * selected.
 */
package org.velreren.basecore.widget;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

    @Test
    public void tappingATabSelectsItsPageUnlessTapsAreDisabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // A minimal adapter of three bare pages titled tab0 to tab2, so the strip has one label
        // per page.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "tab" + position;
            }
        });
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        strip.setViewPager(pager);
        int[] clicks = {0};
        strip.setOnTabClickListener(v -> clicks[0]++);
        // The strip's first child holds one view per tab, so three pages give three children.
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        assertEquals(3, tabs.getChildCount());

        // Tapping the third tab must move the pager to index 2 and count one click.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(strip.tabSwitchedByClick);
        assertEquals(1, clicks[0]);

        // From here the earlier state must hold: page 2 stays current and the click count stays at
        // one.
        strip.setTabClickDisabled(true);
        tabs.getChildAt(0).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(1, clicks[0]);
        assertFalse(tabs.getChildAt(0).isSelected());
    }
}
