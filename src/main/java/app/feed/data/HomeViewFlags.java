/*
 * Global enabled flag; setEnabled stores it and applies the same value as FeedListViewCtrl's and
 * FeedMuteManager's mute-all setting.
 */
package app.feed.data;

import com.iqiyi.snap.ui.home.view.FeedListViewCtrl;
import com.iqiyi.snap.ui.home.view.FeedMuteManager;

public class HomeViewFlags {

  public static boolean enabled = true;

  public static void setEnabled(boolean on) {
    enabled = on;
    FeedListViewCtrl.getInstance().setMuteAll(enabled);
    FeedMuteManager.getInstance().setAllMuted(enabled);
  }
}
