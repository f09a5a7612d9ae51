/*
 * Resolves the shared cover-source Single with true on click, which selects CoverUploadMapper's
 * video branch.
 */
package app.edit.publish.flow;

import android.view.View;
import io.reactivex.SingleEmitter;

final class VideoPickListener implements View.OnClickListener {
    final SingleEmitter<Boolean> emitter;
    VideoPickListener(SingleEmitter emitter) {
        this.emitter = emitter;
    }
    public final void onClick(View it) {
        this.emitter.onSuccess(true);
    }
}
