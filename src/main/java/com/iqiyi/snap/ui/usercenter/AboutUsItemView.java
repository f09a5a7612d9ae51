/*
 * Renders one row of the about-us list, showing an item's name and reacting to taps on its
 * background. The base item view calls initView once with the inflated layout from attachLayoutId,
 * then calls setView to bind the current data. setView hands the bound item and this view to
 * AboutUsItemClickListener. openUrl and showDialog are package-visible, so that listener can open
 * the item's page in a web view or show its text in a dialog.
 */
package com.iqiyi.snap.ui.usercenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.ui.usercenter.bean.AboutUsInfoBean;

import app.ads.CommonWebViewHelper;

import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;

public class AboutUsItemView extends BaseRvItemView {
    private RelativeLayout rlBg;
    private TextView tvTitle;

    public AboutUsItemView(BaseUiFragment baseUiFragment, ViewGroup container) {
        super(baseUiFragment, container);
    }

    public AboutUsItemView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    protected void initView(Context context, View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        rlBg = (RelativeLayout) view.findViewById(R.id.rl_bg);
    }

    @Override
    protected void setView() {
        // getData() must hold an AboutUsContentItemData or be null; any other type throws
        // ClassCastException here.
        AboutUsInfoBean.AboutUsContentItemData aboutUsContentItemData = (AboutUsInfoBean.AboutUsContentItemData) getData();
        // With null data the row keeps whatever title and click listener it had before.
        if (aboutUsContentItemData != null) {
            tvTitle.setText(aboutUsContentItemData.itemName);
            rlBg.setOnClickListener(new AboutUsItemClickListener(this, aboutUsContentItemData));
        }
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_about_us;
    }

    @Override
    protected String tag() {
        return super.tag();
    }

    /**
     * The first argument is the URL and the second is the page title; the web view's option menu
     * is turned off.
     */
    final void openUrl(String str, String str2) {
        CommonWebViewHelper.getInstance().openWebView(getActivity(), new WebViewConfiguration.Builder().setTitle(str2).setLoadUrl(str).setOptionEnabled(false).build());
    }

    final void showDialog(AboutUsInfoBean.AboutUsContentItemData aboutUsContentItemData) {
        UiAlertDialog.Builder builder = new UiAlertDialog.Builder(getContext());
        builder.setTitle(aboutUsContentItemData.itemName);
        // showData is cast to CharSequence, so it must hold text or null.
        builder.setMessage((CharSequence) aboutUsContentItemData.showData);
        // The single button only dismisses the dialog and triggers nothing else.
        builder.setFirstButton("我知道了", (dialog, which) -> dialog.dismiss());
        UiAlertDialog create = builder.create();
        create.show();
    }
}
