/*
 * Turns a web page's share request into a ShareBean, sends it to the share module, and then
 * records a share-click pingback. The bean takes the item's title, description, link, image, type,
 * extras and result listener. Its platform comes from the item's last-used platforms when there is
 * exactly one. The page name and pingback position depend on the setting string. Both the bean and
 * the pingback use the panel's activity as context.
 */
package app.webview.delegate;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.widget.commonwebview.ShareCallback;
import org.velreren.basecore.widget.commonwebview.WebViewShareItem;
import org.velreren.video.module.deliver.exbean.PingbackQosExBean;
import org.velreren.video.module.icommunication.ModuleManager;

import app.pingback.PingbackSender;

class ShareActionListener implements ShareCallback {
    final WebDependentDelegate owner;
    final QYWebviewCorePanel webView;

    ShareActionListener(WebDependentDelegate owner, QYWebviewCorePanel panel) {
        this.owner = owner;
        this.webView = panel;
    }

    @Override
    public void onShare(WebViewShareItem item, String setting) {

        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(item.getTitle());
        shareBean.setDes(item.getDesc());
        shareBean.setUrl(item.getLink());
        shareBean.setBitmapUrl(item.getImgUrl());
        // With exactly one last-used platform, that platform wins. With none or with several,
        // item.getPlatform() is used, and a non-null array still goes to setCustomizedPlatforms
        // below.
        shareBean.setPlatform(item.getLastSharePlatforms() != null && item.getLastSharePlatforms().length == 1 ? item.getLastSharePlatforms()[0] : item.getPlatform());
        shareBean.setShareType(item.getShareType());
        shareBean.setExtraInfo(item.getMpBundle());
        shareBean.setResultListener(item.getShareResultListener());
        if (item.getLastSharePlatforms() != null)
            shareBean.setCustomizedPlatforms(item.getLastSharePlatforms());
        // The description doubles as the subtitle, and the content becomes custom text, but each
        // only when non-empty.
        if (!StringUtils.isEmpty(item.getDesc()))
            shareBean.setSubTitle(item.getDesc());
        if (!StringUtils.isEmpty(item.getContent()))
            shareBean.setCustomText(item.getContent());

        // Only the exact value "titlebar" gets the webview page name. Any other value, null
        // included, gets the fallback name, and calling equals on the literal avoids a
        // NullPointerException.
        if ("titlebar".equals(setting)) {
            shareBean.setPageName("webview");
        } else {
            shareBean.setPageName("undefinition_page");
        }
        shareBean.context = webView.activity;

        ModuleManager.getInstance().getShareModule().sendDataToModule(shareBean);
        PingbackQosExBean bean = new PingbackQosExBean();
        bean.pageName = "webview";
        bean.action = "share_click";
        bean.position = setting;
        // Logged after the bean has been handed to the share module, with the raw setting as the
        // click position.
        PingbackSender.deliverModuleBean(webView.activity, bean);
    }

}
