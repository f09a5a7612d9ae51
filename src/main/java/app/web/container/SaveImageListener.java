/*
 * Click handler that calls notifyDownloadStatus with the image URL, shows the save-to-album toast,
 * then closes the popup. The toast follows the call directly, with no result checked.
 */
package app.web.container;

import android.view.View;
import android.widget.PopupWindow;

import app.identity.DeviceIdentity;
import app.resources.StringIds;

import org.velreren.basecore.widget.ToastUtils;

class SaveImageListener implements View.OnClickListener {

    final WebAdDownloadHelper owner;
    final String url;
    final PopupWindow window;

    SaveImageListener(WebAdDownloadHelper owner, String url, PopupWindow window) {
        this.owner = owner;
        this.url = url;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        owner.notifyDownloadStatus(url);
        ToastUtils.showResource(DeviceIdentity.getAppContext(), StringIds.save_img_2_album);
        window.dismiss();
    }
}
