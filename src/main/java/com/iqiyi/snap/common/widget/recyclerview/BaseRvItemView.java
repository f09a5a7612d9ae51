/*
 * Base for the item views that BaseRvAdapter creates. A constructor inflates the subclass layout
 * into the parent without attaching it, wraps it in a BaseRvViewHolder and then calls initView
 * once. After that, each bind goes through updateView, which stores the info, position and item
 * count before calling setView. The adapter's window and recycle callbacks move a status field
 * between ATTACHED, DETACHED and RELEASE. Sizes are given in units of a 375-wide design and
 * converted to pixels by getPx.
 */
package com.iqiyi.snap.common.widget.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.activity.BaseActivity;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.DisplayUtils;

public abstract class BaseRvItemView {

    /**
     * Called from the base constructor, before the subclass's own field initializers have run, so
     * it must not depend on subclass fields.
     */
    protected abstract int attachLayoutId();

    protected int dip2px(float dp){
        return DisplayUtils.dip2px(getContext(),dp);
    }

    /**
     * Casts the construction context, so this throws ClassCastException when the item view was not
     * built from a BaseActivity context; the typeface helpers depend on it.
     */
    public BaseActivity getActivity(){
        return (BaseActivity) context;
    }

    protected Context getApplicationContext(){
        return SnapApplication.getInstance().getApplicationContext();
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Returns null both before any bind and when the bound info carries no data.
     */
    public Object getData(){
        if(getInfo() != null){
            if(getInfo().getData() != null){
                return getInfo().getData();
            }
        }
        return null;
    }

    public BaseUiFragment getFragment() {
        return fragment;
    }

    public BaseRvItemInfo getInfo() {
        return info;
    }

    protected int getItemCounts(){
        return itemCounts;
    }

    public int getLocationXInScreen() {
        int []locationOnScreen=new int[2];
        getView().getLocationOnScreen(locationOnScreen);
        return locationOnScreen[0];
    }

    public int getLocationYInScreen() {
        int []locationOnScreen=new int[2];
        getView().getLocationOnScreen(locationOnScreen);
        logDebug("getLocationYInScreen:"+locationOnScreen[1]);
        return locationOnScreen[1];
    }

    protected ViewGroup getParent(){
        return parent;
    }

    public int getParentLocationXInScreen() {
        int []locationOnScreen=new int[2];
        getParent().getLocationOnScreen(locationOnScreen);
        return locationOnScreen[0];
    }

    public int getParentLocationYInScreen() {
        int []locationOnScreen=new int[2];
        getParent().getLocationOnScreen(locationOnScreen);
        return locationOnScreen[1];
    }

    public int getPosition() {
        return position;
    }

    /**
     * Scales design units to pixels by screen width over 375: on a 1080-pixel-wide screen the
     * scale is 2.88, so 10 gives 28 after truncation.
     */
    public int getPx(float pt){
        return (int) (uiDpScale * pt);
    }

    /**
     * Returns 0 before any info has been bound.
     */
    public int getSpanSize(){
        return info != null ? SpanSizeManager.getInstance().getSpanSize(info.getViewType()):0;
    }

    protected String getStringById(int resourceId) {
        return getContext().getResources().getString(resourceId);
    }

    public Object getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    public BaseRvViewHolder getViewHolder() {
        return viewHolder;
    }


    /**
     * Runs once during construction, after the root view is inflated and the holder exists.
     */
    protected abstract void initView(Context context, View itemView);


    /**
     * Status stays null until the first lifecycle callback, so all of these checks are false until
     * then.
     */
    public boolean isAttached(){
        return status == ViewStatus.ATTACHED;
    }



    public boolean isDetached(){
        return status == ViewStatus.DETACHED;
    }



    public boolean isRelease(){
        return status == ViewStatus.RELEASE;
    }



    /**
     * The body is empty, so every logDebug call in this class prints nothing unless a subclass
     * overrides it.
     */
    public void logDebug(String msg){
    }

    public void onAttached(){
        logDebug("onAttached()");
        status = ViewStatus.ATTACHED;
    }

    public void onDestroy(){
        logDebug("onDestroy()");
        status = ViewStatus.DESTROY;
    }

    public void onDetached(){
        logDebug("onDetached()");
        status = ViewStatus.DETACHED;
    }

    public void onRelease(){
        logDebug("onRelease()");
        status = ViewStatus.RELEASE;
    }

    public void onWindowFocusChanged(){
        logDebug("onWindowFocusChanged()");
    }

    protected void setBoldTypeface(TextView textView) {
        if (textView != null) {
            // Loads the font from the activity's assets on each call.
            Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Gilroy-ExtraBold.otf");
            textView.setTypeface(typeFace);
        }
    }

    protected void setLightTypeface(TextView textView) {
        if (textView != null) {
            Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Gilroy-Light.otf");
            textView.setTypeface(typeFace);
        }
    }

    protected void setMargins(RelativeLayout.LayoutParams relativeLayoutParams, float left, float top, float right, float bottom){


        if(relativeLayoutParams != null){
            relativeLayoutParams.setMargins(getPx(left),getPx(top),getPx(right),getPx(bottom));
        }
    }

    protected abstract void setView();

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Size is in design units; setTextSize is skipped when the current pixel size already equals
     * the converted value.
     */
    protected void setTextSize(TextView textView, int size) {
        int ptSize=getPx(size);
        if(textView.getTextSize()!= ptSize){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ptSize);
        }
    }

    protected void setVisibility(View view, int visibility) {
        if(view.getVisibility() != visibility){
            view.setVisibility(visibility);
        }
    }

    /**
     * Creates the red, centered label once and adds it only when it has no parent; the root view
     * is cast to ViewGroup, so a root that is not one throws.
     */
    protected void showDebugInfo(String debug){
        if(textView == null){
            textView = new TextView(getContext());
            textView.setTextColor(Color.RED);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            textView.setLayoutParams(params);
        }
        textView.setText(debug);
        if(textView.getParent() == null){
            ((ViewGroup)view).addView(textView);
        }
    }

    /**
     * Does nothing when the item view was built without a fragment; the two toast helpers below
     * follow the same rule.
     */
    protected void showDevelopingToast(){
        if(getFragment() != null){
            getFragment().showDevelopingTip();
        }
    }

    protected void showGlobalToast(String msg) {
        if(getFragment() != null){
            getFragment().showToastText(msg);
        }
    }

    protected void showLocalToast(String msg) {
        if(getFragment() != null){
            getFragment().showTipText(msg);
        }
    }

    protected String tag() {
        return "BaseRvItemView";
    }

    /**
     * The adapter calls this on every bind, so setView must fully redraw from getInfo and
     * getPosition, because a recycled view still holds the previous row's state.
     */
    public void updateView(int itemCounts, int position, BaseRvItemInfo info){
        this.info = info;
        this.position = position;
        this.itemCounts = itemCounts;
        setView();
    }

    private BaseUiFragment fragment;
    private Context context;
    private ViewGroup parent;
    private BaseRvViewHolder viewHolder;
    private View view;
    private BaseRvItemInfo info;
    private int position ;
    private int itemCounts;
    private TextView textView;
    private Object tag;
    private ViewStatus status;
    /**
     * Pixels per design unit, fixed at construction from the screen width.
     */
    private float uiDpScale;

    private enum ViewStatus{
        
        ATTACHED,

        DETACHED,

        RELEASE,

        DESTROY
    }

    /**
     * Leaves context, view and holder null because init is not called; the adapter always uses one
     * of the two constructors below.
     */
    public BaseRvItemView() {
    }

    public BaseRvItemView(Context context, ViewGroup parent) {
        init(context,parent);
    }

    /**
     * The fragment is stored before init so that getFragment already works inside initView.
     */
    public BaseRvItemView(BaseUiFragment fragment, ViewGroup parent){
        this.fragment = fragment;
        init(fragment.getContext(),parent);
    }

    private void init(Context context, ViewGroup parent){
        this.context = context;
        this.parent = parent;
        uiDpScale = DisplayUtils.getScreenWidth(getContext())/375.0f;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false gives the root the parent's layout params
        // without adding it; RecyclerView adds it itself.
        view =  inflater.inflate(attachLayoutId(),parent,false);
        viewHolder = new BaseRvViewHolder(this,context,view);
        initView(context,view);
    }
}
