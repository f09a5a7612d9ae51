package com.iqiyi.snap.common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import app.net.util.NetworkUtils;
import com.iqiyi.snap.common.widget.ReflectiveToast;

import kotlin.Metadata;

import java.util.HashMap;

@Metadata(d1 = "\0F\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\t\u0018\u00002\u00020\u00012\u00020\u0002:\u0001!B\u0011\b\u0016\u0012\b\u0010\u0003\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0002\u0010\u0005B\u001b\b\u0016\u0012\b\u0010\u0003\u001a\u0004\u0018\u00010\u0004\u0012\b\u0010\u0006\u001a\u0004\u0018\u00010\u0007\u00a2\u0006\u0002\u0010\bB#\b\u0016\u0012\b\u0010\u0003\u001a\u0004\u0018\u00010\u0004\u0012\b\u0010\u0006\u001a\u0004\u0018\u00010\u0007\u0012\u0006\u0010\t\u001a\u00020\n\u00a2\u0006\u0002\u0010\u000bJ\u0012\u0010\u0016\u001a\u00020\u00172\n\b\u0002\u0010\u0018\u001a\u0004\u0018\u00010\u0019J\u001c\u0010\u001a\u001a\u00020\u00172\b\u0010\u0003\u001a\u0004\u0018\u00010\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u0007H\u0002J\u0006\u0010\u001b\u001a\u00020\u0017J\u0012\u0010\u001c\u001a\u00020\u00172\b\u0010\u001d\u001a\u0004\u0018\u00010\u0015H\u0016J\u0010\u0010\u001e\u001a\u00020\u00172\b\u0010\u001f\u001a\u0004\u0018\u00010\u0011J\u0006\u0010 \u001a\u00020\u0017R\u0016\u0010\f\u001a\n \r*\u0004\u0018\u00010\u00040\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0010\u001a\u0004\u0018\u00010\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0012\u001a\u0004\u0018\u00010\u0013X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0014\u001a\u0004\u0018\u00010\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\"", d2 = {"Lcom/iqiyi/snap/common/widget/view/LoadingView;",
        "Landroid/support/constraint/ConstraintLayout;", "Landroid/view/View$OnClickListener;", "context",
        "Landroid/content/Context;", "(Landroid/content/Context;)V", "attrs", "Landroid/util/AttributeSet;",
        "(Landroid/content/Context;Landroid/util/AttributeSet;)V", "defStyleAttr", "",
        "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "appContext", "kotlin.jvm.PlatformType", "btnStyle",
        "failedTipsResId", "loadingListener", "Lcom/iqiyi/snap/common/widget/view/LoadingView$LoadingListener;",
        "loadingView", "Lcom/airbnb/lottie/LottieAnimationView;", "statusView", "Landroid/view/View;", "failed", "",
        "tips", "", "initViews", "loading", "onClick", "v", "setLoadingListener", "listener", "success",
        "LoadingListener", "app_release"}, mv = {1, 1, 15})
public final class LoadingView extends ConstraintLayout implements android.view.View.OnClickListener {
    private java.util.HashMap _$_findViewCache;
    private com.airbnb.lottie.LottieAnimationView loadingView;
    private android.view.View statusView;
    private com.iqiyi.snap.common.widget.view.LoadingView.LoadingListener loadingListener;
    private int btnStyle;
    private int failedTipsResId = com.iqiyi.snap.R.string.network_error;
    private android.content.Context appContext;

    public LoadingView(@org.jetbrains.annotations.Nullable
    android.content.Context context) {
        super(context);
        appContext = SnapApplication.getInstance().getApplicationContext();
        initViews(context, null);
    }

    public LoadingView(@org.jetbrains.annotations.Nullable
    android.content.Context context, @org.jetbrains.annotations.Nullable
    android.util.AttributeSet attrs) {
        super(context, attrs);
        appContext = SnapApplication.getInstance().getApplicationContext();
        initViews(context, attrs);
    }

    public LoadingView(@org.jetbrains.annotations.Nullable
    android.content.Context context, @org.jetbrains.annotations.Nullable
    android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = SnapApplication.getInstance().getApplicationContext();
        initViews(context, attrs);
    }

    private final void initViews(android.content.Context context, android.util.AttributeSet attrs) {
        View.inflate(context, R.layout.layout_loading_view, this);
        if (context != null && attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
            failedTipsResId = array.getResourceId(4, failedTipsResId);
            btnStyle = array.getInt(0, 0);
            array.recycle();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    public final void failed(@org.jetbrains.annotations.Nullable
    java.lang.String tips) {
        if (statusView == null) {
            statusView = ((ViewStub) findViewById(R.id.vs_status)).inflate();
        }
        if (tips == null) {
            tips = getContext().getString(failedTipsResId);
        }
        // btnStyle 为 0 时显示提示文字和重试按钮
        if (btnStyle == 0) {
            TextView statusText = (TextView) _$_findCachedViewById(R.id.tv_load_status);
            statusText.setText(tips);
            TextView retryButton = (TextView) _$_findCachedViewById(R.id.tv_load_retry_btn);
            retryButton.setVisibility(View.VISIBLE);
            ((TextView) _$_findCachedViewById(R.id.tv_load_retry_btn)).setOnClickListener(this);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.cancelAnimation();
        }
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
        }
    }

    public final void loading() {
        if (loadingView == null) {
            loadingView = (LottieAnimationView) ((ViewStub) findViewById(R.id.vs_loading)).inflate();
        }
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.playAnimation();
        }
    }

    public final void success() {
        if (loadingView != null) {
            loadingView.cancelAnimation();
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
        }
    }

    @java.lang.Override
    public void onClick(@org.jetbrains.annotations.Nullable
    android.view.View v) {
        if (v != null && v.getId() == R.id.tv_load_retry_btn) {
            if (NetworkUtils.isConnected()) {
                if (loadingListener != null && loadingListener.shouldRetry()) {
                    loading();
                }
            } else {
                ReflectiveToast.makeToast(getContext(), R.string.network_error).show();
            }
        }
    }

    public final void setLoadingListener(@org.jetbrains.annotations.Nullable
    com.iqiyi.snap.common.widget.view.LoadingView.LoadingListener listener) {
        this.loadingListener = listener;
    }

    public static abstract interface LoadingListener {

        public abstract boolean shouldRetry();
    }
}
