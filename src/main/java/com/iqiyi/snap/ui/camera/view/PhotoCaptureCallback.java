/*
 * Receives the result of a photo capture started by CaptureClickListener and shows one of two tip
 * texts, chosen by the success flag; the file path is not used.
 */
package com.iqiyi.snap.ui.camera.view;

import ar.ixvenex.ArCamera;

class PhotoCaptureCallback implements ArCamera.RecordCallback {

    final CaptureClickListener captureListener;

    PhotoCaptureCallback(CaptureClickListener captureListener) {
        this.captureListener = captureListener;
    }

    @Override
    public void onResult(boolean success, String filePath) {
        if (success) {
            captureListener.captureView.getFragment().showTipText("拍照成功");
        } else {
            captureListener.captureView.getFragment().showTipText("拍照失败");
        }
    }
}
