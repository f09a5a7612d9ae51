/*
 * Web container plugin that places a holder for text buttons at the trailing edge of the container
 * and registers a bridge handler for intercepted clicks. onContainerCreated keeps the container
 * and registers the JSBRIDGE_INTERCEPTE_CLICK handler. onEvent later creates the holder and adds
 * the voucher button. addTextButton writes into the holder made by addContainerView, so it can
 * only be called after onEvent has run.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.webcontainer.interactive.ContainerState;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.interactive.QYWebContainerConf;
import com.iqiyi.webcontainer.interactive.WebContainerPlugin;
import com.iqiyi.webcontainer.webview.JsHandlerRegistryBase;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.velreren.baselib.utils.StringUtils;

public class ButtonBarPlugin extends WebContainerPlugin {
    private QYWebContainer webContainer;
    JsResponder responseCallback;
    private RelativeLayout buttonContainer;

    private void addContainerView(ContainerState state) {
        // A new holder is created and added to the state on each call, so calling onEvent twice
        // gives two holders, each with its own button.
        buttonContainer = new RelativeLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // End plus vertical centre puts the holder at the trailing side, halfway down the
        // container.
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        buttonContainer.setLayoutParams(layoutParams);
        state.addView(buttonContainer);
    }


    @Override
    public void onEvent(ContainerState state) {
        super.onEvent(state);
        addContainerView(state);

        addTextButton("我的代金券", Color.WHITE, "intercepte_click_for_H5");


    }

    @Override
    public void onContainerCreated(QYWebContainer webContainer, QYWebContainerConf conf, JsHandlerRegistryBase jsRegistry) {
        super.onContainerCreated(webContainer, conf, jsRegistry);
        this.webContainer = webContainer;

        jsRegistry.registerHandler("JSBRIDGE_INTERCEPTE_CLICK", new InterceptClickJsHandler(this));
    }

    public void addTextButton(String text, int color, final String clientFunc) {
        // Empty text adds no button.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        TextView btn = new TextView(getContext());
        btn.setText(text);
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(color);
        btn.setTextSize(14);
        btn.setPadding(0, 0, 20, 0);
        btn.setOnClickListener(new TextButtonClickListener(this));

        // Width wraps the label while height fills the holder, and with centred text gravity the
        // label stays vertically centred; the 20-pixel right padding keeps it off the edge.
        final ViewGroup.LayoutParams rl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        buttonContainer.addView(btn, rl);
    }
}
