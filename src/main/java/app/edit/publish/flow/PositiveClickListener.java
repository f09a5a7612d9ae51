/*
 * Click handler that ends the wrapped MaybeEmitter with true, answering a yes-or-no choice as yes.
 */
package app.edit.publish.flow;

import android.view.View;
import io.reactivex.MaybeEmitter;

final class PositiveClickListener implements View.OnClickListener {
    final MaybeEmitter emitter;

	PositiveClickListener(MaybeEmitter emitter) {
        this.emitter = emitter;
    }

	@Override
	public final void onClick(View it) {
        emitter.onSuccess(true);
    }
}
