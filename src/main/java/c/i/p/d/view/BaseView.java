/*
 * Base for views that inflate their own layout and attach it to a given parent group on demand.
 * Construction inflates attachLayoutId(), computes a scale from the screen width, then calls
 * initView, so subclasses find their child views before any show. show() and dismiss() add and
 * remove the root view and update status, and the animation variants check status to skip repeated
 * calls. Shared helpers cover dp and design-width sizing, bundled fonts, toasts through the owning
 * fragment, and logging under tag().
 */
package c.i.p.d.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.DisplayUtils;

public abstract class BaseView implements ViewContract {

    private Context context;
    private View view;
    private BaseUiFragment fragment;
    private ViewGroup parent;

    /**
     * 视图状态
     */
    public enum ViewStatus {
        Showing,    // 展示过程中
        Shown,      // 已经展示
        DISMISSING, // 关闭过程中
        DISMISSED,  // 已经被关闭
    }

    /**
     * Starts as DISMISSED. show() sets Shown and dismiss() sets DISMISSED.
     */
    public ViewStatus status = ViewStatus.DISMISSED;

    /**
     * Screen width divided by 375, so getPx maps lengths from a 375-wide design onto this screen.
     */
    private float uiDpScale;

    /**
     * Keeps the fragment for the toast helpers. The Context constructor leaves it null, so those
     * helpers then do nothing.
     */
    public BaseView(BaseUiFragment fragment, ViewGroup parent){
        this.fragment = fragment;
        init(fragment.getContext(), parent);
    }

    public BaseView(Context context, ViewGroup parent){
        init(context, parent);
    }

    private void init(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root and not attached; show() adds it to parent later.
        this.view = inflater.inflate(attachLayoutId(), null, false);

        // For example, a 1080-pixel-wide screen gives 2.88.
        uiDpScale = DisplayUtils.getScreenWidth(getContext()) / 375.0F;

        // Runs inside the base constructor, so a subclass's own field initialisers and constructor
        // body have not run yet when initView is called.
        initView(context, view);
    }

    /**
     * 子类override来提供布局
     */
    protected abstract int attachLayoutId();

    public abstract void initView(final Context context, final View rootView);

    /**
     * A negative value appends the view at the end of parent; a subclass can return a position to
     * insert it at instead.
     */
    protected int getAddViewIdx() {
        return -1;
    }

    /**
     * Hook called at the start of every show(), even when the rest of show() is then skipped.
     */
    public void updateView() {

    }

    public synchronized void show() {
        updateView();

        if (parent == null || view == null) {
            logDebug("show:parent = "+parent+",view = "+view);
            return;
        }

        logInfo("show()");
        // Adds the view only if it has no parent yet, so repeated show() calls do not add it
        // twice; status still becomes Shown.
        if(view.getParent() == null) {
            int idx = getAddViewIdx();
            if (idx < 0) {
                parent.addView(view);
            } else {
                parent.addView(view, idx);
            }
        }
        status = ViewStatus.Shown;
    }
    public synchronized void dismiss() {
        logInfo("dismiss()");
        if (parent == null || view == null) {
            if(parent == null){
                logInfo("dismiss: parent = null");
            }
            if(view == null){
                logInfo("dismiss: view = null");
            }
            return;
        }

        // The view is removed only while parent is itself attached. Otherwise it stays where it
        // is, yet status still becomes DISMISSED.
        if(parent.getParent() != null){
            logInfo("dismiss:success");
            parent.removeView(view);
        } else {
            logInfo("parent.getParent() = null");
        }
        status = ViewStatus.DISMISSED;
    }

    public synchronized void showWithAnimation(){
        logInfo("showWithAnimation:status = "+status);
        // Ignores the call when already Shown or Showing. Otherwise it marks Showing, and show()
        // then sets Shown.
        if(getStatus() != ViewStatus.Shown && getStatus() != ViewStatus.Showing){
            status = ViewStatus.Showing;
            this.show();
        }
    }

    public synchronized void dismissWithAnimation(){
        logInfo("dismissWithAnimation:status = "+status);
        // Changes only status, to DISMISSING, unless the view is already dismissing or dismissed.
        if(status != ViewStatus.DISMISSING && status != ViewStatus.DISMISSED){
            status = ViewStatus.DISMISSING;
        }
    }

    public int dip2px(float dpValue) {
        return DisplayUtils.dpToPx(getContext(), dpValue);
    }

    /**
     * Scales a length from the 375-wide design; for example, 100 becomes 288 at a scale of 2.88,
     * truncated to an int.
     */
    public int getPx(float designPx) {
        return (int) (designPx * uiDpScale);
    }


    public void onPause() {
        logInfo("onPause()");
    }

    public void onResume() {
        logInfo("onResume()");
    }

    public boolean isShowing() {
        // Showing counts as visible too.
        return status == ViewStatus.Shown || status == ViewStatus.Showing;
    }

    protected void setVisibility(View view, int visibility) {
        // Skips null views and only sets visibility when it actually changes.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    protected void setBoldTypeface(TextView textView) {
        if (textView != null) {
            // Creates the typeface from the bundled assets on every call.
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Gilroy-ExtraBold.otf"));
        }
    }

    protected void setLightTypeface(TextView textView) {
        if (textView != null) {
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Gilroy-Light.otf"));
        }
    }

    protected abstract String tag();

        protected void logInfo(String msg){
            Logger.logInfo(tag(), msg);
        }

        public void logDebug(String msg) {
            Logger.logDebug(tag(), msg);
        }

        protected void logError(String msg) {
            Logger.logError(tag(), msg);
        }

    /**
     * Both toast helpers do nothing without a fragment, which is the case for views made with the
     * Context constructor.
     */
    protected void showLocalToast(String content) {
        if (getFragment() != null) {
            getFragment().showTipText(content);
        }
    }

    protected void showGlobalToast(String content) {
        if (getFragment() != null) {
            getFragment().showToastText(content);
        }
    }

    public Context getContext() {
        return context;
    }

    public View getView() {
        return view;
    }

    public BaseUiFragment getFragment() {
        return fragment;
    }

    public ViewGroup getParent() {
        return parent;
    }

    public ViewStatus getStatus() {
        return status;
    }
}
