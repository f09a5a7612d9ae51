/*
 * Resolves the shared cover-source Single with false on click, which marks the album choice.
 */
package app.edit.publish.flow;

import android.view.View;
import io.reactivex.SingleEmitter;

final class AlbumPickListener implements View.OnClickListener {
    final SingleEmitter<Boolean> emitter;
    AlbumPickListener(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    public final void onClick(View it) {
        this.emitter.onSuccess(false);
    }
}
