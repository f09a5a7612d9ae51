package com.iqiyi.webcontainer.webview;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.iqiyi.snap.common.Logger;

/** The answer to a page timing pingback: only logged, the page waits for nothing. */
class PingbackCallback implements Callback {
    final PingbackThread thread;

    PingbackCallback(PingbackThread thread) {
        this.thread = thread;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.error("CommonJSCollector", e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Logger.debug("CommonJSCollector", "timing pingback ", thread.url, " ", response.code());
        response.close();
    }
}
