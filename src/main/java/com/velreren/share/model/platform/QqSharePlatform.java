/*
 * Validates and prepares a share for QQ friends or QQ Zone, then hands the parameters to
 * ShareQQActivity. checkArgs branches on the channel that SharePlatformFactory wrote into
 * ShareParams: "qq" goes through a per-share-type check, and any other channel goes through the QQ
 * Zone fill. The fill methods overwrite fields of the passed ShareParams in place, and
 * performShare parcels that same object into the activity's intent. Titles and descriptions prefer
 * a QQ-specific value, fall back to the general one, and are padded or cut to a per-target limit.
 */
package com.velreren.share.model.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velreren.share.core.config.ShareDefaults;
import com.velreren.share.helper.SharePanelHelper;
import com.velreren.share.model.ShareQQActivity;
import com.velreren.share.util.ShareUtils;

import org.velreren.share.bean.ShareParams;

public class QqSharePlatform extends SharePlatform {

    /**
     * A nonempty QQ Zone title wins over the general title. An empty result becomes a single
     * space, and a longer one keeps its first maxLengthLimit characters, so with a limit of 200 a
     * 250-character title is cut to 200.
     */
    private String buildQqZoneTitle(Context context, ShareParams shareParams, int maxLengthLimit) {
        String title = shareParams.getTitle();
        if (!TextUtils.isEmpty(shareParams.getQqZoneTitle())) {
            title = shareParams.getQqZoneTitle();
        }
        if (TextUtils.isEmpty(title)) {
            title = " ";
        } else if (title.length() > maxLengthLimit) {
            title = title.substring(0, maxLengthLimit);
        }
        return title;
    }

    /**
     * Falls back in order from the image URL to the logo URL, then to ShareDefaults.logoUrl.
     */
    private String buildImageUrl(ShareParams shareParams) {
        String imageUrl = shareParams.getImgUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            if (!TextUtils.isEmpty(shareParams.getLogoUrl())) {
                imageUrl = shareParams.getLogoUrl();
            }
        }
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = ShareDefaults.logoUrl;
        }
        return imageUrl;
    }

    private String buildQqDescription(ShareParams shareParams, int maxLengthLimit) {
        String description = shareParams.getDescription();
        if (!TextUtils.isEmpty(shareParams.getQqDes())) {
            description = shareParams.getQqDes();
        }
        // Empty descriptions become two spaces, where empty titles become one.
        if (TextUtils.isEmpty(description)) {
            description = "  ";
        } else if (description.length() > maxLengthLimit) {
            description = description.substring(0, maxLengthLimit);
        }
        return description;
    }

    /**
     * The parameters travel as a Parcelable under "bean" inside a Bundle stored as the "bundle"
     * extra, so the receiving activity has to read those same keys. The panel closes only after
     * the activity is started.
     */
    private void startQqActivity(Activity context, ShareParams shareParams) {
        Intent qqIntent = new Intent(context, ShareQQActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", shareParams);

        qqIntent.putExtra("bundle", bundle);

        context.startActivity(qqIntent);
        SharePanelHelper.closePanel(context);
    }

    private boolean isValidImage(String filePath) {
        return ShareUtils.fileExists(filePath);
    }

    /**
     * Channel "qq" appends social_platform=qq_friend and "qqzone" appends social_platform=qq_zone;
     * any other channel leaves the URL unchanged.
     */
    private String buildChannelUrl(ShareParams shareParams) {
        String url = shareParams.getUrl();
        switch (shareParams.getChannel()) {
            case "qq":
                url = ShareUtils.appendUrlParam(url, "social_platform=qq_friend");
                break;
            case "qqzone":
                url = ShareUtils.appendUrlParam(url, "social_platform=qq_zone");
                break;
        }
        return url;
    }

    private String buildQqZoneDescription(ShareParams shareParams, int maxLengthLimit) {
        String description = shareParams.getDescription();
        if (!TextUtils.isEmpty(shareParams.getQqZoneDes())) {
            description = shareParams.getQqZoneDes();
        }
        if (TextUtils.isEmpty(description)) {
            description = "  ";
        } else if (description.length() > maxLengthLimit) {
            description = description.substring(0, maxLengthLimit);
        }
        return description;
    }

    private String buildQqTitle(ShareParams shareParams, int maxLengthLimit) {
        String title = shareParams.getTitle();
        if (!TextUtils.isEmpty(shareParams.getQqTitle())) {
            title = shareParams.getQqTitle();
        }
        if (TextUtils.isEmpty(title)) {
            title = " ";
        } else if (title.length() > maxLengthLimit) {
            title = title.substring(0, maxLengthLimit);
        }
        return title;
    }

    private boolean shareQqByType(Context context, ShareParams shareParams) {
        boolean isValid = false;
        // Text, webpage and video shares get the full friend fill. Image shares are only checked
        // for an existing file at the image URL. GIF shares check the GIF path when one is set,
        // else the image URL. Any other type returns false, so share shows the failure toast.
        switch (shareParams.getShareType()) {
            case "video":
            case "webpage":
            case "text":
                isValid = isValid || fillQqFriendParams(context, shareParams);
                break;
            case "image":
                isValid = isValidImage(shareParams.getImgUrl());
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

    // 发送到qq空间 url,img_url必填
    private boolean fillQqZoneParams(Context context, ShareParams shareParams) {
        if (!ShareUtils.checkUrlPair(shareParams.getUrl(), shareParams.getImgUrl())) {
            return false;
        }
        // QQ Zone allows titles up to 200 and descriptions up to 600 characters, against 30 and 40
        // for friend shares.
        shareParams.setChannelTitle(buildQqZoneTitle(context, shareParams, 200));
        shareParams.setChannelDes(buildQqZoneDescription(shareParams, 600));
        shareParams.setImgUrl(buildImageUrl(shareParams));
        shareParams.setChannelUrl(buildChannelUrl(shareParams));
        return true;
    }

    //  发送到qq好友 url,img_url必填
    private boolean fillQqFriendParams(Context context, ShareParams shareParams) {
        if (!ShareUtils.checkUrlPair(shareParams.getUrl(), shareParams.getImgUrl())) {
            return false;
        }
        shareParams.setChannelUrl(buildChannelUrl(shareParams));
        shareParams.setChannelDes(buildQqDescription(shareParams, 40));
        shareParams.setChannelTitle(buildQqTitle(shareParams, 30));
        shareParams.setImgUrl(buildImageUrl(shareParams));
        return true;
    }

    @Override
    protected boolean checkArgs(Context context, ShareParams shareParams) {
        // Only the exact "qq" channel takes the per-type path. "qqzone" and every other channel go
        // to the QQ Zone fill whatever the share type.
        if ("qq".equals(shareParams.getChannel())) {
            return shareQqByType(context, shareParams);
        } else {
            return fillQqZoneParams(context, shareParams);
        }
    }

    @Override
    protected void performShare(Context context, ShareParams shareParams) {
        // The context must be an Activity, or the cast throws ClassCastException.
        startQqActivity((Activity) context, shareParams);
    }
}
