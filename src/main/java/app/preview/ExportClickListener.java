/*
 * Export handler: it rebuilds the editor's clips from the preview clips in order, each from time 0
 * for its duration, then encodes them to a fresh record path.
 */
package app.preview;

import android.view.View;

//导出下载按钮监听
class ExportClickListener implements View.OnClickListener {

    final CameraPreviewFragment host;

    ExportClickListener(CameraPreviewFragment fragment) {
        host = fragment;
    }

    public void onClick(View view) {
        String rndSavePath = host.getRecordPath();

        PreviewClipManager.Clip[] nlePreviewClips = host.clipManager.getClips();

        // The clips are cleared first so an export does not add to clips left over from an earlier
        // export.
        host.player.editor.clearVideoClips();
        for (int i = 0; i < nlePreviewClips.length; ++i) {
            host.player.editor.addVideoClipAt(nlePreviewClips[i].path, 0, (int) nlePreviewClips[i].duration);
        }

        host.player.encoder.encode(rndSavePath, new SavePreviewCallback(this, rndSavePath));
    }

}
