/*
 * Validates and fills ShareParams for a Weibo share, then opens ShareSinaActivity with them.
 * checkArgs dispatches on the share type. Webpage and video shares get a tagged channel URL and a
 * description ending in a link, text shares get a title, image shares get a description and a file
 * check, and GIF shares get only a file check. The fill methods write into the passed ShareParams,
 * which startWeiboActivity then parcels for the activity.
 */
package com.velreren.share.model.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velreren.share.helper.SharePanelHelper;
import com.velreren.share.model.ShareSinaActivity;
import com.velreren.share.util.ShareUtils;

import org.velreren.share.bean.ShareParams;

public class SinaSharePlatform extends SharePlatform {

    private String buildWeiboUrl(ShareParams shareParams) {
        return ShareUtils.appendUrlParam(shareParams.getUrl(), "social_platform=weibo");
    }

    /**
     * Uses the same "bean" inside "bundle" layout as the QQ target, and closes the panel after
     * starting the activity.
     */
    private void startWeiboActivity(Activity context, ShareParams shareParams) {
        Intent weiboIntent = new Intent(context, ShareSinaActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", shareParams);

        weiboIntent.putExtra("bundle", bundle);

        context.startActivity(weiboIntent);
        SharePanelHelper.closePanel(context);
    }

    private boolean isValidImage(String filePath) {
        return ShareUtils.fileExists(filePath);
    }

    /**
     * The description is written before the file check, so it stays set even when the check fails.
     */
    private boolean fillImageParams(Context context, ShareParams shareParams) {
        shareParams.setChannelDes(buildWeiboDescription(context, shareParams));
        return isValidImage(shareParams.getImgUrl());
    }

    private boolean fillTextParams(Context context, ShareParams shareParams) {
        shareParams.setChannelTitle(buildWeiboTitle(context, shareParams));
        return true;
    }

    private boolean fillWebpageParams(Context context, ShareParams shareParams) {
        if (!ShareUtils.checkUrlPair(shareParams.getUrl(), shareParams.getImgUrl())) {
            return false;
        }
        // The channel URL must be set first, because buildDescriptionWithUrl appends
        // getChannelUrl, which would otherwise still hold its value from before this call.
        shareParams.setChannelUrl(buildWeiboUrl(shareParams));
        shareParams.setChannelDes(buildDescriptionWithUrl(context, shareParams));
        return true;
    }

    /**
     * A nonempty Sina description replaces the general one. If the text contains no "http", the
     * channel URL is appended with no separator, so "Great clip" with "page?social_platform=weibo"
     * gives "Great clippage?social_platform=weibo".
     */
    private String buildDescriptionWithUrl(Context context, ShareParams shareParams) {
        String description = shareParams.getDescription();
        if (!TextUtils.isEmpty(shareParams.getSinaDes())) {
            description = shareParams.getSinaDes();
        }
        if (!description.contains("http")) {
            description = String.format("%s%s", description, shareParams.getChannelUrl());
        }
        return description;
    }

    /**
     * Picks the description the same way as buildDescriptionWithUrl but appends no link. A lone
     * space is turned into "", as are null and empty, so the result is never null.
     */
    private String buildWeiboDescription(Context context, ShareParams shareParams) {
        String description = shareParams.getDescription();
        if (!TextUtils.isEmpty(shareParams.getSinaDes())) {
            description = shareParams.getSinaDes();
        }

        if (" ".equals(description)) {
            description = "";
        }

        if (TextUtils.isEmpty(description)) {
            description = "";
        }
        return description;
    }

    /**
     * A nonempty Sina description, not a title field, replaces the title. If the final title is
     * empty it becomes a single space.
     */
    private String buildWeiboTitle(Context context, ShareParams shareParams) {
        String title = shareParams.getTitle();
        if (!TextUtils.isEmpty(shareParams.getSinaDes())) {
            title = shareParams.getSinaDes();
        }
        // For text shares this class sets no channel URL. Without one the title is kept as is.
        if (!title.contains("http") && !TextUtils.isEmpty(shareParams.getChannelUrl())) {
            title = String.format("%s%s", title, shareParams.getChannelUrl());
        }
        if (TextUtils.isEmpty(title)) {
            title = " ";
        }
        return title;
    }

    private void launchWeibo(Context context, ShareParams shareParams) {
        // The context must be an Activity, or the cast throws ClassCastException.
        startWeiboActivity((Activity) context, shareParams);
    }

    @Override
    protected boolean checkArgs(Context context, ShareParams shareParams) {
        boolean isValid = false;
        // Each case's check is also its fill step, so only the fields that case's method writes
        // are updated. GIF shares prefer the GIF path when set, and any unlisted type fails the
        // check.
        switch (shareParams.getShareType()) {
            case "video":
            case "webpage":
                isValid = isValid || fillWebpageParams(context, shareParams);
                break;
            case "text":
                isValid = isValid || fillTextParams(context, shareParams);
                break;
            case "image":
                isValid = isValid || fillImageParams(context, shareParams);
                break;
            case "gif":
                String imagePath = shareParams.getImgUrl();
                if (!ShareUtils.isNullOrEmpty(shareParams.getGifImagPath())) {
                    imagePath = shareParams.getGifImagPath();
                }
                isValid = isValid || isValidImage(imagePath);
                break;
        }
        return isValid;
    }

    @Override
    protected void performShare(Context context, ShareParams shareParams) {
        launchWeibo(context, shareParams);
    }
}
