package app.edit.publish.flow;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    final d.a.k_2 emitter;

	PositiveClickListener(d.a.k_2 emitter) {
        this.emitter = emitter;
    }

	@Override
	public final void onClick(View it) {
        // Emits true; the negative listener emits false on the same emitter.
        emitter.onSuccess(true);
    }
}
