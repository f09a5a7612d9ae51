package org.velreren.android.corejar.deliver.share;

import android.content.Context;
import android.os.Bundle;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * What a page hands the share module: the text, link and picture to share, the platform and the
 * listener that hears the result. The action tells the module what to do with it (108 asks for
 * the platforms on offer).
 */
public class ShareBean extends ModuleBean {

    /** Hears how a share ended. */
    public interface ShareResultListener {
    }

    /** Hears the share panel's own events. */
    public interface ShareListener extends ShareResultListener {
    }

    public Context context;
    private String title;
    private String des;
    private String url;
    private String bitmapUrl;
    private String platform;
    private int shareType;
    private Bundle extraInfo;
    private ShareResultListener resultListener;
    private String[] customizedPlatforms;
    private String subTitle;
    private String customText;
    private String pageName;

    public ShareBean() {
    }

    public ShareBean(int action) {
        this.action = action;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBitmapUrl(String bitmapUrl) {
        this.bitmapUrl = bitmapUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setResultListener(ShareResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setCustomizedPlatforms(String[] customizedPlatforms) {
        this.customizedPlatforms = customizedPlatforms;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
