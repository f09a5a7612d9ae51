/*
 * Highlights the indicator view for the selected ViewPager page by setting its alpha to 1 and
 * dimming all the others to 0.3; scroll callbacks are ignored.
 */
package account.phone.login;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class PageAlphaListener implements ViewPager.OnPageChangeListener {

	private List<View> views;

	public PageAlphaListener(List<View> views) {
		this.views = views;
	}

	@Override
	public void onPageSelected(int position) {
		// Views are matched to pages by list index. For example, three views with page 1 selected
		// get alphas 0.3, 1 and 0.3.
		for (int i = 0; i < views.size(); i++) {
			if (position == i) {
				views.get(i).setAlpha(1f);
			} else {
				views.get(i).setAlpha(0.3f);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}
}
