/*
 * Base for dialog fragments that build an AlertDialog from a subclass layout and log each
 * lifecycle step under the subclass tag. Subclasses supply the tag, the layout id and
 * initDialogView. onAttach records the screen size in pixels for them, onCreateDialog inflates and
 * prepares the view, and onStart clears the window background.
 */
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

public abstract class BaseDialogFragment extends DialogFragment {
    public final String tag;
    protected abstract String getTagName();
    protected abstract int getLayoutId();
    protected abstract void initDialogView(View view);
    protected int screenWidth, screenHeight;
    public BaseDialogFragment() {
        super();
        // The tag is read once here and kept for the fragment's life, while each log line still
        // calls getTagName again.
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
        // The metrics come from the host activity's default display, and widthPixels and
        // heightPixels are raw pixels (for example 1080 by 1920), not dp.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.logInfo(getTagName(), "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Logger.logInfo(getTagName(), "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.logInfo(getTagName(), "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Logger.logInfo(getTagName(), "onDetach");
        super.onDetach();
    }

    @Override
    public void onPause() {
        Logger.logInfo(getTagName(), "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.logInfo(getTagName(), "onResume");
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.logInfo(getTagName(), "onCreateDialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The view is inflated with no parent, so the root's layout params are not applied.
        // initDialogView runs before setView, so the subclass binds its widgets on the finished
        // tree.
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        initDialogView(view);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onStop() {
        Logger.logInfo(getTagName(), "onStop");
        super.onStop();
    }

    @Override
    public void onStart() {
        Logger.logInfo(getTagName(), "onStart");
        super.onStart();
        // ColorDrawable(0) is fully transparent, so only the inflated layout shows. The dialog
        // already exists here because onCreateDialog built it before onStart.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
