package app.edit.publish.flow;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    final d.a.k_2 emitter;

	NegativeClickListener(d.a.k_2 emitter) {
        this.emitter = emitter;
    }

	@Override
	public final void onClick(View it) {
        // Emits false; the positive listener emits true on the same emitter.
        emitter.onSuccess(false);
    }
}
