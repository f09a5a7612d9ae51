/*
 * Common state for a fragment navigator: a PageStack mirroring the pages shown in the container, a
 * factory that builds pages by id, and a set of page ids. Subclasses perform the transactions.
 * This class offers lookups by id, forwards activity results to the top page only, and reports
 * page changes to a single listener.
 */
package app.login.pages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.HashSet;

import org.velreren.android.video.ui.account.base.DelegateActivity;

public abstract class BaseNavigator {

  protected ViewGroup container;
  protected PageStack pageStack = new PageStack();
  protected PageFactory pageFactory;
  protected FragmentManager fragmentManager;
  /**
   * Ids recorded by PageNavigator when it shows new pages; they decide whether a reopened page is
   * added or replaces, and they stop unforced pops.
   */
  protected HashSet<Integer> pageIds = new HashSet<>();
  protected PageListener listener;

  public BaseNavigator(DelegateActivity activity) {
    pageFactory = new PageFactory(activity);
    fragmentManager = activity.getSupportFragmentManager();
  }

  /**
   * Scans from bottom to top and returns the first page with that id, or null.
   */
  public BasePage findPage(int id) {
    BasePage page = null;
    for (int i = 0; i < pageStack.size(); i++) {
      page = pageStack.get(i);
      if (page.getPageId() == id) {
        return page;
      }
    }
    return null;
  }

  public void registerPage(int pageId, Class<? extends BasePage> clz) {
    pageFactory.registerPage(pageId, clz);
  }

  public void setContainer(ViewGroup container) {
    this.container = container;
  }

  public void setListener(PageListener listener) {
    this.listener = listener;
  }

  public int getCurrentPageId() {
    BasePage page = pageStack.peek();
    if (page != null) {
      return page.getPageId();
    }
    // -1 signals an empty stack; PageStack.peek returns null instead of throwing.
    return -1;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Fragment page = pageStack.peek();
    if (page != null) {
      page.onActivityResult(requestCode, resultCode, data);
    }
  }

  public abstract void showPage(int pageId);

  public abstract void popToPage(int pageId, boolean popAll);

  public abstract void saveState(Bundle bundle);

  public abstract void restoreState(Bundle savedState);

  public abstract void clearBackStack();

  public abstract boolean onKeyDown(int keyCode, KeyEvent event);

  protected void notifyPageChanged(int pageId) {
    if (listener != null) {
      listener.onPageSelected(pageId);
    }
  }

  public void clearPageRegistry() {
    pageFactory.clearRegistry();
  }

  public interface PageListener {
    void onPageSelected(int pageId);
  }

  public void logState(String src, int[] states, int[] addKeys) {
  }
}
