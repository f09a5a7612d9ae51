/*
 * Watches the clip cut previewer and updates the play button the first time playback actually
 * begins.
 */
package app.template.clips.ui;

import app.evneria.Previewer;

import com.iqiyi.snap.common.Logger;

final class PlayerStateListener implements Previewer.StateListener {
    final TemplateClipCutFragment fragment;

    @Override
    public final void onStateChanged(Previewer.PlayState state) {
        Logger.logDebug("TemplateClipCutFragment", "onStateChanged:state = " + state);
        // The started flag is set before the button is updated. Later Playing events, and every
        // other state, leave the button alone.
        if (state == Previewer.PlayState.Playing && !TemplateClipCutFragment.hasStartedPlaying(fragment)) {
            TemplateClipCutFragment.markPlayingStarted(fragment);
            TemplateClipCutFragment.updatePlayButton(fragment, true);
        }
    }

    PlayerStateListener(TemplateClipCutFragment fragment) {
        this.fragment = fragment;
    }
}
