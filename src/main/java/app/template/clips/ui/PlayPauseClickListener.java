/*
 * Click handler for the play/pause button that picks a facade call from the session's preview
 * state; nothing happens when there is no session.
 */
package app.template.clips.ui;

import android.view.View;

import app.preview.callback.EditSession;

final class PlayPauseClickListener implements View.OnClickListener {
    final TemplateEditFragment host;

    PlayPauseClickListener(TemplateEditFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final void onClick(final View view) {
        EditSession ses = TemplateEditFragment.getEditSession(host);
        if (ses != null) {
            EditSession.PreviewState ps = ses.getPreviewState();
            if (ps != null) {
                // PLAYING calls play and returns, PAUSE calls clear, and any other state falls
                // through to seekToStart.
                switch (ps) {
                    case PLAYING:
                        ses.getMusesFacade().play();
                        return;
                    case PAUSE:
                        ses.getMusesFacade().clear();
                        break;
                    default:
                        ses.getMusesFacade().seekToStart();
                }
            }
            else {
                // A null state is handled like an unlisted state: seekToStart.
                ses.getMusesFacade().seekToStart();
            }
        }
    }
}
