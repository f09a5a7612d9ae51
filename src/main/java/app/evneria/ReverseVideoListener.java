/*
 * Turns the end of a native video reversal into either completion or an error of a Completable,
 * switching to the main thread first; OnStart, and the tag and path given to OnEnd, are not used.
 */
package app.evneria;

import com.iqiyi.nle_evneria.evneria.INLEReverseVideoProgressListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.CompletableEmitter;

/**
 * 接收 ReverseVideo 结果
 */
final class ReverseVideoListener implements INLEReverseVideoProgressListener {

    final CompletableEmitter callback;

    ReverseVideoListener(CompletableEmitter callback) {
        this.callback = callback;
    }

    @Override
    public void OnStart() {

    }

    @Override
    public void OnEnd(boolean result, String tag, String videoPath) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (result) {
                callback.onComplete();
            } else {
                callback.onError(new Exception("ReverseVideo failed"));
            }
        });
    }
}
