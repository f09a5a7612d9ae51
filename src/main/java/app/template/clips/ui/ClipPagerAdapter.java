/*
 * Supplies a pager with a fixed count of two pages. Each page's fragment is built by the owning
 * fragment for its position, so the page contents are decided there. The primary-item change is
 * passed straight to the base class.
 */
package app.template.clips.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.snap.common.widget.SelectableFragmentPagerAdapter;

public final class ClipPagerAdapter extends SelectableFragmentPagerAdapter {
   final TemplateSelectMediaFragment owner;
   final View view;

   ClipPagerAdapter(android.support.v4.app.FragmentManager manager, TemplateSelectMediaFragment owner, View view) {
      super(manager);
      this.owner = owner;
      this.view = view;
   }

   @Override
   public int getCount() {
      // Any position the pager requests is therefore 0 or 1.
      return 2;
   }

   @Override
   public void setPrimaryItem(ViewGroup container, int position, Object object) {
      super.setPrimaryItem(container, position, object);
   }

   @Override
   public Fragment getItem(int position) {
      return TemplateSelectMediaFragment.createViewPagerFragment(this.owner, position);
   }
}
