/*
 * Every field except the three listeners is written by writeToParcel and read back by the Parcel
 * constructor in one fixed order: twenty-two strings, two booleans as ints, the image bytes, the
 * mini-app Bundle and the platform list. Builder sets only title, description, url, imgUrl,
 * shareType, platfrom and the result listener, and build returns its one instance rather than a
 * copy.
 */
package org.velreren.share.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * What one share carries (texts, links and images, per channel where they differ) and the listeners
 * that hear how it went. It travels to the share screens as a Parcelable; the listeners stay in this
 * process and are not parcelled.
 */
public class ShareParams implements Parcelable {

    /**
     * Told the outcome of a share as a status string and a platform string.
     */
    public interface IOnShareResultListener {
        void onShareResult(String status, String platform);
    }

    /**
     * Told which platform entry was picked, by its platform string.
     */
    public interface IOnShareItemClickListener {
        void onShareItemClick(String platform);
    }

    /**
     * Told of a dismissal; it carries no data.
     */
    public interface IOnDismissListener {
        void onDismiss();
    }
    private String title;
    private String description;
    private String url;
    private String imgUrl;
    private String shareType;
    /**
     * Set only through Builder.platfrom or by unparcelling, since the class has no setter for it.
     */
    private String platfrom;
    private String channel;
    private String channelTitle;
    private String channelDes;
    private String channelUrl;
    private String gifImagPath;
    private String sinaDes;
    private String weChatTitle;
    private String weChatPYQTitle;
    private String weChatDes;
    private String qqZoneTitle;
    private String qqZoneDes;
    private String qqTitle;
    private String qqDes;
    private String logoUrl;
    private String dialogTitle;
    private String dialogSubTitle;
    private boolean showPaopao;
    private boolean checkWechat;
    /**
     * Written with writeByteArray and read with createByteArray, so null comes back null and an
     * array comes back as a new array in the receiving object.
     */
    private byte[] imageDatas;
    /**
     * Starts as an empty Bundle and has no setter; getMiniAppBundle returns this instance, so
     * callers fill it in place.
     */
    private Bundle miniAppBundle = new Bundle();
    /**
     * Same pattern as miniAppBundle: an empty list that callers fill in place through
     * getOrderPlatfroms.
     */
    private ArrayList<String> orderPlatfroms = new ArrayList<>();
    /**
     * Parcelable ignores the transient keyword. These three stay out of the parcel only because
     * writeToParcel never writes them, so an unparcelled copy has all three null.
     */
    private transient IOnShareResultListener shareResultListener;
    private transient IOnShareItemClickListener shareItemClickListener;
    private transient IOnDismissListener dismissListener;

    /**
     * Leaves every field at its default except the bundle and the list, which start empty.
     */
    public ShareParams() {
    }

    /**
     * Reads must match writeToParcel step for step. Adding a field means adding it at the same
     * position in both, or every later field is read as the wrong one.
     */
    protected ShareParams(Parcel in) {
        title = in.readString();
        description = in.readString();
        url = in.readString();
        imgUrl = in.readString();
        shareType = in.readString();
        platfrom = in.readString();
        channel = in.readString();
        channelTitle = in.readString();
        channelDes = in.readString();
        channelUrl = in.readString();
        gifImagPath = in.readString();
        sinaDes = in.readString();
        weChatTitle = in.readString();
        weChatPYQTitle = in.readString();
        weChatDes = in.readString();
        qqZoneTitle = in.readString();
        qqZoneDes = in.readString();
        qqTitle = in.readString();
        qqDes = in.readString();
        logoUrl = in.readString();
        dialogTitle = in.readString();
        dialogSubTitle = in.readString();
        // Booleans travel as ints: writeToParcel writes 1 or 0, and any nonzero value reads as
        // true.
        showPaopao = in.readInt() != 0;
        checkWechat = in.readInt() != 0;
        imageDatas = in.createByteArray();
        // The class loader given here is used to unmarshal the values inside the Bundle.
        miniAppBundle = in.readBundle(getClass().getClassLoader());
        orderPlatfroms = in.createStringArrayList();
    }

    /**
     * flags is not consulted; the same data is written for any flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(imgUrl);
        dest.writeString(shareType);
        dest.writeString(platfrom);
        dest.writeString(channel);
        dest.writeString(channelTitle);
        dest.writeString(channelDes);
        dest.writeString(channelUrl);
        dest.writeString(gifImagPath);
        dest.writeString(sinaDes);
        dest.writeString(weChatTitle);
        dest.writeString(weChatPYQTitle);
        dest.writeString(weChatDes);
        dest.writeString(qqZoneTitle);
        dest.writeString(qqZoneDes);
        dest.writeString(qqTitle);
        dest.writeString(qqDes);
        dest.writeString(logoUrl);
        dest.writeString(dialogTitle);
        dest.writeString(dialogSubTitle);
        dest.writeInt(showPaopao ? 1 : 0);
        dest.writeInt(checkWechat ? 1 : 0);
        dest.writeByteArray(imageDatas);
        dest.writeBundle(miniAppBundle);
        // writeStringList pairs with createStringArrayList; a null list is read back as null.
        dest.writeStringList(orderPlatfroms);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; newArray serves
     * arrays of ShareParams.
     */
    public static final Creator<ShareParams> CREATOR = new Creator<ShareParams>() {
        @Override
        public ShareParams createFromParcel(Parcel in) {
            return new ShareParams(in);
        }

        @Override
        public ShareParams[] newArray(int size) {
            return new ShareParams[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getPlatfrom() {
        return platfrom;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getChannelDes() {
        return channelDes;
    }

    public void setChannelDes(String channelDes) {
        this.channelDes = channelDes;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getGifImagPath() {
        return gifImagPath;
    }

    public String getSinaDes() {
        return sinaDes;
    }

    public String getWeChatTitle() {
        return weChatTitle;
    }

    public String getWeChatPYQTitle() {
        return weChatPYQTitle;
    }

    public String getWeChatDes() {
        return weChatDes;
    }

    public String getQqZoneTitle() {
        return qqZoneTitle;
    }

    public String getQqZoneDes() {
        return qqZoneDes;
    }

    public String getQqTitle() {
        return qqTitle;
    }

    public String getQqDes() {
        return qqDes;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getDialogSubTitle() {
        return dialogSubTitle;
    }

    public boolean isShowPaopao() {
        return showPaopao;
    }

    public boolean isCheckWechat() {
        return checkWechat;
    }

    /**
     * Returns the stored array itself, so the caller's changes reach this object.
     */
    public byte[] getImageDatas() {
        return imageDatas;
    }

    public void setImageDatas(byte[] imageDatas) {
        this.imageDatas = imageDatas;
    }

    public Bundle getMiniAppBundle() {
        return miniAppBundle;
    }

    public ArrayList<String> getOrderPlatfroms() {
        return orderPlatfroms;
    }

    public IOnShareResultListener getShareResultListener() {
        return shareResultListener;
    }

    public IOnShareItemClickListener getShareItemClickListener() {
        return shareItemClickListener;
    }

    public IOnDismissListener getDismissListener() {
        return dismissListener;
    }

    @Override
    public String toString() {
        // Lists only five fields; the image bytes, bundle, per-platform texts and listeners are
        // left out.
        return "ShareParams{platfrom=" + platfrom + ", shareType=" + shareType + ", title=" + title + ", url=" + url
                + ", imgUrl=" + imgUrl + "}";
    }

    /**
     * Every setter writes straight into the one ShareParams the builder created, and build returns
     * that same object. Building twice, or setting after build, therefore changes an instance
     * already handed out.
     */
    public static class Builder {
        private final ShareParams params = new ShareParams();

        public Builder title(String title) {
            params.title = title;
            return this;
        }

        public Builder description(String description) {
            params.description = description;
            return this;
        }

        public Builder url(String url) {
            params.url = url;
            return this;
        }

        public Builder imgUrl(String imgUrl) {
            params.imgUrl = imgUrl;
            return this;
        }

        public Builder shareType(String shareType) {
            params.shareType = shareType;
            return this;
        }

        public Builder platfrom(String platfrom) {
            params.platfrom = platfrom;
            return this;
        }

        /**
         * The listener reaches only this process's object, never a parcelled copy.
         */
        public Builder shareResultListener(IOnShareResultListener listener) {
            params.shareResultListener = listener;
            return this;
        }

        /**
         * No field is checked, so any left unset stays null or false.
         */
        public ShareParams build() {
            return params;
        }
    }
}
