/*
 * Relays download callbacks to the ResultCallback that TemplateCache.instance holds by weak
 * reference. onStart calls TemplateCache.notifyFailure, onStep and onFinish are forwarded, and
 * onError launches TemplateDownloadSuccessCoroutine on the main dispatcher, passing this relay
 * along.
 */
package app.template2;

import com.iqiyi.snap.utils.ResultCallback;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import com.iqiyi.snap.utils.CoroutineUtil;
import kotlinx.coroutines.GlobalScope;

import java.io.File;
import java.lang.ref.WeakReference;

public final class TemplateCallbackRelay implements ResultCallback {
    /**
     * The files and scope reference are fixed at construction and travel with this relay into the
     * coroutine launched by onError.
     */
    final File templateFile;
    final ObjectRef scope;
    final File cacheFile;

    TemplateCallbackRelay(File cacheFile, File templateFile, ObjectRef scope) {
        this.cacheFile = cacheFile;
        this.templateFile = templateFile;
        this.scope = scope;
    }

    @Override
    public void onStart() {
        TemplateCache.notifyFailure(TemplateCache.instance);
    }

    @Override
    public void onStep(int i) {
        WeakReference<ResultCallback> callbackRef = TemplateCache.getCallback(TemplateCache.instance);
        // A missing reference or a collected callback drops the step silently, so a screen that is
        // gone gets no calls.
        if (null != callbackRef) {
            ResultCallback callback = callbackRef.get();
            if (null != callback) {
                callback.onStep(i);
            }
        }
    }

    @Override
    public void onFinish() {
        WeakReference<ResultCallback> callbackRef = TemplateCache.getCallback(TemplateCache.instance);
        if (null != callbackRef) {
            ResultCallback callback = callbackRef.get();
            if (null != callback) {
                callback.onFinish();
            }
        }
    }

    @Override
    public void onError() {
        // Switches to the main dispatcher before the coroutine runs, whichever thread reported the
        // error.
        CoroutineUtil.launchWithDefaults(Dispatchers.getMain(), null, new TemplateDownloadSuccessCoroutine(this, null), 2, null);
    }
}
