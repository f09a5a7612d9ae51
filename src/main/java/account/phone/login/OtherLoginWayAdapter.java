/*
 * Pager adapter that lays out alternative login ways in pages of up to four icon-and-title slots.
 * Each page is inflated from one layout, and its item list is taken from the SparseArray by
 * position. Every slot's icon and title get the shared OtherLoginWayView as click listener. A
 * corner badge is added over an icon when the item matches the device's platform type or has the
 * recommended type.
 */
package account.phone.login;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.dialog.NightModeUtils;

import auth.util.DeviceFeatures;

import java.util.List;

import org.velreren.android.video.ui.account.R;

import psdk.otherlogin.OtherLoginWayView;
import psdk.otherlogin.PRL;

public class OtherLoginWayAdapter extends PagerAdapter {

	/**
	 * Keyed by page position. getCount uses size(), so the keys must run from 0 to size()-1 for
	 * get(position) in instantiateItem to find a list.
	 */
	private SparseArray<List<OtherLoginWayView.LoginWayItem>> pages;
	private LayoutInflater inflater;
	private Context context;
	private OtherLoginWayView clickListener;

	public OtherLoginWayAdapter(Context context, SparseArray<List<OtherLoginWayView.LoginWayItem>> pages, OtherLoginWayView clickListener) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.pages = pages;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so plain equality identifies
		// it.
		return view.equals(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = inflater.inflate(R.layout.psdk_other_login_way_item, container, false);
		List<OtherLoginWayView.LoginWayItem> items = pages.get(position);
		// Slot index within the page: values 0 to 3 select the one, two, three and four views of
		// the layout.
		int count = 0;
		for (final OtherLoginWayView.LoginWayItem item : items) {
			ImageView img;
			TextView txt;
			// A fresh params object and badge view are made for each item, since a view can be
			// added to only one parent.
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ImageView corner = new ImageView(context);
			switch (count) {
				case 0:
					img = (ImageView) page.findViewById(R.id.img_one);
					txt = (TextView) page.findViewById(R.id.tv_one);
					if (isSupportedOnDevice(item) || isRecommendItem(item)) {
						PRL relative = (PRL) page.findViewById(R.id.rl_one);
						param.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_one);
						// The 60 px left margin is measured from the icon's left edge, because of
						// the ALIGN_LEFT rule.
						param.leftMargin = 60;
						corner.setLayoutParams(param);
						// A device match wins: an item that is both supported and recommended gets
						// psdk_other_way_corner, and only a recommended-only item gets
						// psdk_recom_login.
						corner.setImageResource(isSupportedOnDevice(item) ? R.drawable.psdk_other_way_corner : R.drawable.psdk_recom_login);
						relative.addView(corner);
					}
					break;
				case 1:
					img = (ImageView) page.findViewById(R.id.img_two);
					txt = (TextView) page.findViewById(R.id.tv_two);
					if (isSupportedOnDevice(item) || isRecommendItem(item)) {
						PRL relative = (PRL) page.findViewById(R.id.rl_two);
						param.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_two);
						param.leftMargin = 60;
						corner.setLayoutParams(param);
						corner.setImageResource(isSupportedOnDevice(item) ? R.drawable.psdk_other_way_corner : R.drawable.psdk_recom_login);
						relative.addView(corner);
					}
					break;
				case 2:
					img = (ImageView) page.findViewById(R.id.img_three);
					txt = (TextView) page.findViewById(R.id.tv_three);
					if (isSupportedOnDevice(item) || isRecommendItem(item)) {
						PRL relative = (PRL) page.findViewById(R.id.rl_three);

						param.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_three);
						param.leftMargin = 60;
						corner.setLayoutParams(param);
						corner.setImageResource(isSupportedOnDevice(item) ? R.drawable.psdk_other_way_corner : R.drawable.psdk_recom_login);
						relative.addView(corner);
					}
					break;
				// A fifth or later item also lands here and reuses the fourth slot's views,
				// replacing that slot's icon and text.
				default:
				case 3:
					img = (ImageView) page.findViewById(R.id.img_four);
					txt = (TextView) page.findViewById(R.id.tv_four);
					if (isSupportedOnDevice(item) || isRecommendItem(item)) {
						PRL relative = (PRL) page.findViewById(R.id.rl_four);

						param.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_four);
						param.leftMargin = 60;
						corner.setLayoutParams(param);
						corner.setImageResource(isSupportedOnDevice(item) ? R.drawable.psdk_other_way_corner : R.drawable.psdk_recom_login);
						relative.addView(corner);
					}
			}
			img.setImageResource(item.iconRes);
			txt.setText(item.titleRes);
			// The type is stored as a boxed Integer tag on the icon only; the title view gets the
			// same listener without a tag.
			img.setTag(Integer.valueOf(item.type));
			txt.setOnClickListener(clickListener);
			img.setOnClickListener(clickListener);
			count++;
		}
		NightModeUtils.applyNightMode(page);
		// The page is added to the container here and removed again in destroyItem, as
		// PagerAdapter expects.
		container.addView(page);
		return page;
	}

	private boolean isRecommendItem(OtherLoginWayView.LoginWayItem item) {
		// Type 15 gets the recommendation badge when it is not also a device match.
		return item.type == 15;
	}

	// true when the item's type matches the value reported by DeviceFeatures
	private boolean isSupportedOnDevice(OtherLoginWayView.LoginWayItem item) {
		// Each listed type pairs with one platform value; for example, type 0 is true only when
		// getPlatformType() returns 29. Types not listed return false.
		switch (item.type) {
		case 0:
			if (DeviceFeatures.getPlatformType() == 29) {
				return true;
			}
			break;
		case 1:
			if (DeviceFeatures.getPlatformType() == 4) {
				return true;
			}
			break;
		case 4:
			if (DeviceFeatures.getPlatformType() == 30) {
				return true;
			}
			break;
		case 3:
			if (DeviceFeatures.getPlatformType() == 2) {
				return true;
			}
			break;
		case 7:
			if (DeviceFeatures.getPlatformType() == 28) {
				return true;
			}
			break;
		case 5:
			if (DeviceFeatures.getPlatformType() == 1) {
				return true;
			}
			break;
			
		case 8:
			if (DeviceFeatures.getPlatformType() == 32) {
				return true;
			}
			
		default:
			return false;
		}
		return false;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem added; the object passed in is that same view.
		container.removeView((View) object);
	}

}
