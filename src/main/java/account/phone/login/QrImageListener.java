/*
 * Tracks loading of the QR image. A failure marks the code expired, restores the placeholder and
 * logs the throwable; an image that is shown hides the spinner and starts the page's timers
 * through onQrCodeReady, using the token the image was built from.
 */
package account.phone.login;

import android.graphics.drawable.Animatable;

import auth.util.LogBuffer;
import app.passport.settings.PingbackSender2;
import com.facebook.drawee.controller.BaseControllerListener;
import org.velreren.android.video.ui.account.R;

class QrImageListener extends BaseControllerListener {
    final QrCodeCallback outerCallback;
    final String qrCode;

    QrImageListener(QrCodeCallback callback, String qrCode) {
        this.outerCallback = callback;
        this.qrCode = qrCode;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // Set before the attached check, so the expired state is recorded even when the page is
        // detached.
        this.outerCallback.page.qrExpired = true;
        if (!this.outerCallback.page.isAdded()) return;
        this.outerCallback.page.qrImageView.setImageResource(R.drawable.psdk_qrlogin_bg);
        this.outerCallback.page.hideRefresh();
        // A null throwable is logged as a fixed placeholder string.
        LogBuffer.getInstance().append(throwable != null ? throwable.toString() : "nul");
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        if (!this.outerCallback.page.isAdded()) return;
        this.outerCallback.page.hideRefresh();
        this.outerCallback.page.onQrCodeReady(this.qrCode);
        // Only the first image shown on this page sends the psprt_qrcode pingback.
        if (this.outerCallback.page.firstLoad) {
            PingbackSender2.sendPagePingback("psprt_qrcode", this.outerCallback.page.getRpage());
            this.outerCallback.page.firstLoad = false;
        }
    }
}
