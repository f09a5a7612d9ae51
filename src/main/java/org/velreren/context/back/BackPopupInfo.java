package org.velreren.context.back;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 返回框的数据：返回动作、文案、来源应用和显示开关，主进程经QyContextProvider交给其他进程。
 * The decoded drawables stay in the process that made them.
 */
public class BackPopupInfo implements Serializable {
    /** Deeplink that the back button opens. */
    public String action = "";
    public String content = "";
    public String packageName = "";
    public String sourceId = "";
    public String fSid = "";
    /** Remote logo url; when set it wins over the local drawable. */
    public String extra = "";
    public transient Drawable background;
    public transient Drawable logo;
    public boolean showClose = false;
    public boolean showSlideClose = true;
    public boolean displayAll = false;
    public int offsetX = 0;
    /** -9999: no position given, the popup takes its default place. */
    private int popupOffsetY = -9999;

    public int getPopupOffsetY() {
        return popupOffsetY;
    }

    public void setPopupOffsetY(int popupOffsetY) {
        this.popupOffsetY = popupOffsetY;
    }

    public void setAction(String action) {
        this.action = action == null ? "" : action;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName == null ? "" : packageName;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId == null ? "" : sourceId;
    }

    public void setFSid(String fSid) {
        this.fSid = fSid == null ? "" : fSid;
    }

    public void setExtra(String extra) {
        this.extra = extra == null ? "" : extra;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setLogo(Drawable logo) {
        this.logo = logo;
    }

    /**
     * A back target is known: a deeplink or the source app's package.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(action) || !TextUtils.isEmpty(packageName);
    }

    /**
     * Valid and with a text to show.
     */
    public boolean isShowable() {
        return isValid() && !TextUtils.isEmpty(content);
    }

    public void reset() {
        action = "";
        content = "";
        packageName = "";
        sourceId = "";
        fSid = "";
        extra = "";
        background = null;
        logo = null;
        showClose = false;
        showSlideClose = true;
        displayAll = false;
    }

    @Override
    public String toString() {
        return "BackPopupInfo{action=" + action + ", content=" + content + ", packageName=" + packageName
                + ", sourceId=" + sourceId + ", fSid=" + fSid + ", extra=" + extra + ", showClose=" + showClose
                + ", showSlideClose=" + showSlideClose + ", displayAll=" + displayAll
                + ", offsetX=" + offsetX + ", offsetY=" + popupOffsetY + "}";
    }
}
