/*
 * Builds page fragments from an id-to-class registry and stamps each one with the id it was built
 * for.
 */
package app.login.pages;

import android.app.Activity;
import android.support.v4.app.Fragment;

import app.passport.settings.ExceptionLogger;

import java.util.LinkedHashMap;

public class PageFactory {

  private LinkedHashMap<Integer, Class<? extends BasePage>> pageClasses = new LinkedHashMap<>();
  private Activity activity = null;

  public PageFactory(Activity activity) {
    this.activity = activity;
  }

  /**
   * Returns null when the id is unregistered or instantiation fails; PageNavigator.showPage treats
   * null as a failed push.
   */
  public BaseAccountFragment createPage(int pageId) {
    BaseAccountFragment page = null;
    Class<? extends BasePage> clz = pageClasses.get(pageId);
    if (clz != null) {
      try {
        page = (BaseAccountFragment) Fragment.instantiate(activity, clz.getName());
      } catch (Fragment.InstantiationException e) {
        ExceptionLogger.logError(e);
      }
    }
    if (page != null) {
      page.setPageId(pageId);
    }
    return page;
  }

  public void registerPage(int pageId, Class<? extends BasePage> clz) {
    // Registering an id again replaces its class, since the map keeps one entry per id.
    pageClasses.put(pageId, clz);
  }

  public void clearRegistry() {
    pageClasses.clear();
  }
}
