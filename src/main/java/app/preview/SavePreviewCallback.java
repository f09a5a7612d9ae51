package app.preview;

import app.evneria.PlaybackCallback;

import com.iqiyi.snap.R;

//保存预览回调
class SavePreviewCallback implements PlaybackCallback {

    final String savedPath;
    final ExportClickListener owner;


    SavePreviewCallback(ExportClickListener exportClickListener, String path) {
        this.owner = exportClickListener;
        savedPath = path;
    }

    /**
     * Hides the dialog shown in onStart, then on success passes savedPath to saveVideoInfoAsync and shows the
     * success toast.
     */
    public void onFinished(boolean success) {
        this.owner.host.hideLoadingDialog();
        if (!success) {
            return;
        }
        this.owner.host.saveVideoInfoAsync(this.savedPath);
        this.owner.host.showToast(R.string.camera_preview_save_success);
    }

    //保存进度
    public void onProgress(int progress) {
    }

    public void onStart() {
        this.owner.host.showLoadingDialog();
    }
}
