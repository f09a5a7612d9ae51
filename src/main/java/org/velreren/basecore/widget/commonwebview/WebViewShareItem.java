/*
 * Mutable holder for one share request: title, description, content, image, icon and link fields,
 * the target platform, a share type, the platforms to list, a mini-program bundle and a result
 * listener. Values go in through setters and are read back unchanged, except the platform list,
 * which is handed out as an array.
 */
package org.velreren.basecore.widget.commonwebview;

import android.os.Bundle;

import java.util.ArrayList;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * 分享item
 * title = 分享的标题
 * imgUrl = 分享出去的图片
 * link = 分享出去的目标
 * shareType = 分享类型，默认1
 * lastSharePlatformList = 分享列表中的平台
 * ionShareResultListener = 分享回调
 * mMPBundle = 小程序参数
 */

public class WebViewShareItem {

	private String platform;
	private String title;
	private String desc;
	private String imgUrl;
	/**
	 * Starts as an empty string rather than null, so getContent returns "" until setContent is
	 * called.
	 */
	private String content = "";
	private String link;
	private String iconUrl;
	/**
	 * Stays 1 unless setShareType is called.
	 */
	private int shareType = 1;
	private ArrayList<String> lastSharePlatforms;
	private Bundle mpBundle;
	private ShareBean.ShareResultListener shareResultListener;

	public String getDesc() {
		return desc;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public void setMpBundle(Bundle mpBundle) {
		this.mpBundle = mpBundle;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes the caller makes to that list
	 * show up in getLastSharePlatforms.
	 */
	public void setLastSharePlatforms(ArrayList<String> lastSharePlatforms) {
		this.lastSharePlatforms = lastSharePlatforms;
	}

	public void setShareResultListener(ShareBean.ShareResultListener shareResultListener) {
		this.shareResultListener = shareResultListener;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public ShareBean.ShareResultListener getShareResultListener() {
		return shareResultListener;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/**
	 * Copies the list into a new String array on each call. Returns null when no list was set, and
	 * a zero-length array for an empty list.
	 */
	public String[] getLastSharePlatforms() {
		if (lastSharePlatforms != null) {
			String[] platforms = new String[lastSharePlatforms.size()];
			platforms = lastSharePlatforms.toArray(platforms);
			return platforms;
		}
		return null;
	}

	public String getLink() {
		return link;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Bundle getMpBundle() {
		return mpBundle;
	}

	public String getPlatform() {
		return platform;
	}

	public int getShareType() {
		return shareType;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		// Leaves out content and iconUrl. The labels for the platform list, listener and bundle
		// differ from the field names.
		return "WebViewShareItem = platform:" + platform + ";title:" + title + ";desc:" + desc + ";imgUrl:" + imgUrl + ";link:" + link + ";shareType:" + shareType + ";lastSharePlatformList:" + lastSharePlatforms + ";ionShareResultListener" + shareResultListener + ";mMPBundle:" + mpBundle;
	}
}
