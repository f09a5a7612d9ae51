/*
 * Click handler that ends the wrapped MaybeEmitter with false, answering a yes-or-no choice as no.
 */
package app.edit.publish.flow;

import android.view.View;
import io.reactivex.MaybeEmitter;

final class NegativeClickListener implements View.OnClickListener {
    final MaybeEmitter emitter;

	NegativeClickListener(MaybeEmitter emitter) {
        this.emitter = emitter;
    }

	@Override
	public final void onClick(View it) {
        emitter.onSuccess(false);
    }
}
