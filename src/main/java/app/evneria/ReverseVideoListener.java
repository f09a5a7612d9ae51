package app.evneria;

import com.iqiyi.nle_evneria.evneria.INLEReverseVideoProgressListener;

import d.a.a.b.b_2;
import d.a.c_2;

/**
 * 接收 ReverseVideo 结果
 */
final class ReverseVideoListener implements INLEReverseVideoProgressListener {

    final c_2 callback;

    ReverseVideoListener(c_2 callback) {
        this.callback = callback;
    }

    @Override
    public void OnStart() {

    }

    @Override
    public void OnEnd(boolean result, String tag, String videoPath) {
        // The result is reported inside b_2.a().a(...) rather than in this callback. A false
        // result becomes an exception.
        b_2.a().a(() -> {
            if (result) {
                callback.f();
            } else {
                callback.a(new Exception("ReverseVideo failed"));
            }
        });
    }
}
