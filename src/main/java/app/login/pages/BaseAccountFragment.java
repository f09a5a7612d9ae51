/*
 * Base fragment for account pages that logs each lifecycle step under the concrete class name,
 * inflates the layout a subclass names, and keeps its page id across recreation. onAttach stores
 * the host when it is a DelegateActivity, and an inflate failure uses that reference to finish the
 * screen. The id is saved in onSaveInstanceState and read back in onCreate, so a navigator can
 * match recreated fragments to saved ids.
 */
package app.login.pages;

import android.content.Context;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.passport.settings.ExceptionLogger;
import app.ui.dialog.NightModeUtils;

import auth.util.LogBuffer;

import org.velreren.android.video.ui.account.base.DelegateActivity;

public class BaseAccountFragment extends BasePage {

  /**
   * Set in onAttach only when the host is a DelegateActivity; otherwise it stays null.
   */
  public DelegateActivity activity;

  private View inflateLayout(LayoutInflater inflater, ViewGroup container, int layoutId) {
    try {
      return inflater.inflate(layoutId, container, false);
    } catch (InflateException e) {
      // A layout that cannot be inflated ends the whole host activity, and the null return leaves
      // the fragment without a view.
      ExceptionLogger.logError(e);
      activity.finish();
      return null;
    }
  }

  private void bindActivity(Context context) {
    if (context instanceof DelegateActivity) {
      activity = (DelegateActivity) context;
    }
  }

  protected int getLayoutRes() {
    return 0;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    LogBuffer.logInfo(getClass().getSimpleName(), "onCreateView");
    return inflateLayout(inflater, container, getLayoutRes());
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    bindActivity(context);
    LogBuffer.logInfo(getClass().getSimpleName(), "onAttach");
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    LogBuffer.logInfo(getClass().getSimpleName(), "onViewCreated");
    NightModeUtils.increment();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogBuffer.logInfo(getClass().getSimpleName(), "onCreate");
    if (savedInstanceState != null) {
      int pageId = savedInstanceState.getInt("pageId", -1);
      LogBuffer.logInfo(getClass().getSimpleName(), "onCreate restore pageId=" + pageId);
      // -1 means no id was saved, so the current id is kept.
      if (pageId != -1) {
        setPageId(pageId);
      }
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("pageId", getPageId());
    LogBuffer.logInfo(getClass().getSimpleName(), "onSaveInstanceState ");
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    // Yields, for example, "LoginPage{3 123456}": class name, page id and hash code.
    sb.append(getClass().getSimpleName()).append("{").append(getPageId()).append(" ").append(hashCode())
        .append("}");
    return sb.toString();
  }
}
