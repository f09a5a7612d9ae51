/*
 * Fragment tagged with an integer page id that navigators key on; its key hook leaves every key
 * unhandled by default.
 */
package app.login.pages;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

public class BasePage extends Fragment {

  private int pageId;

  public int getPageId() {
    return pageId;
  }

  public void setPageId(int pageId) {
    this.pageId = pageId;
  }

  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return false;
  }
}
