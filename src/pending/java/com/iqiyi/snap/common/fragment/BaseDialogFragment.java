package com.iqiyi.snap.common.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.snap.common.Logger;

/**
 * A dialog fragment whose layout is placed in an AlertDialog. Each lifecycle step is logged under
 * getTagName().
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public final String tag;
    protected abstract String getTagName();
    protected abstract int getLayoutId();
    protected abstract void initDialogView(View view);
    protected int screenWidth, screenHeight;
    public BaseDialogFragment() {
        super();
        // getTagName() runs here, before subclass fields are initialized, so it must return a
        // value that does not depend on them.
        tag = getTagName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logInfo(getTagName(), "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        Logger.logInfo(getTagName(), "onAttach");
        super.onAttach(context);
        // Screen size in pixels is read once per attach and is not refreshed afterwards.
        DisplayMetrics outMetrics = new DisplayMetrics();
        u().getWindowManager()
                .getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        Logger.logInfo(getTagName(), "onActivityCreated");
        super.b(savedInstanceState);
    }

    @Override
    public void ha() {
        Logger.logInfo(getTagName(), "onDestroy");
        super.ha();
    }

    @Override
    public void ja() {
        Logger.logInfo(getTagName(), "onDestroyView");
        super.ja();
    }

    @Override
    public void ka() {
        Logger.logInfo(getTagName(), "onDetach");
        super.ka();
    }

    @Override
    public void la() {
        Logger.logInfo(getTagName(), "onPause");
        super.la();
    }

    @Override
    public void ma() {
        Logger.logInfo(getTagName(), "onResume");
        super.ma();
    }

    @Override
    public Dialog n(Bundle savedInstanceState) {
        Logger.logInfo(getTagName(), "onCreateDialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(u());
        // Inflated with no parent, so layout params on the root element are ignored.
        View view = LayoutInflater.from(u()).inflate(getLayoutId(), null);
        // The subclass wires the view before it is handed to the builder.
        initDialogView(view);
        builder.b(view);
        return builder.a();
    }

    @Override
    public void na() {
        Logger.logInfo(getTagName(), "onStop");
        super.na();
    }

    @Override
    public void onStart() {
        Logger.logInfo(getTagName(), "onStart");
        super.onStart();
        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        Ba().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
