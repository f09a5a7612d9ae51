/*
 * Maps a WebViewConfiguration onto a CommonWebViewConfiguration through its builder, and builds a
 * default configuration when the input is null. The generic web window class names are set first.
 * A coupon branch and a custom-window branch may then set them again, followed by a long run of
 * field copies. Many setters are called several times from different fields in a fixed order, so
 * moving a call can change which field supplies the result.
 */
package app.ads;

import android.text.TextUtils;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;

import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;

public class WebViewConfigConverter {

    public static CommonWebViewConfiguration toCommonConfig(WebViewConfiguration configuration) {
        CommonWebViewConfiguration.Builder builder = new CommonWebViewConfiguration.Builder();
        if (configuration != null) {
            builder.setTitle(configuration.title);

            // A non-empty subtitle also sets a true state, but the state is set again just below
            // from stateEnabled and stateMode.
            if (!TextUtils.isEmpty(configuration.subtitle)) {
                builder.setSubtitle(configuration.subtitle);
                builder.setState(true);
            }

            builder.setUrl(configuration.url);
            builder.setPath(configuration.path);
            builder.setMark(configuration.mark);
            builder.setMessage(configuration.message);
            // Any non-zero stateMode gives 0. A stateMode of 0 gives 3 when stateEnabled is true
            // and 1 otherwise.
            if (configuration.stateEnabled) {
                builder.setState(configuration.stateMode != 0 ? 0 : 3);
            } else {
                builder.setState(configuration.stateMode != 0 ? 0 : 1);
            }
            builder.setSource("QYWebWndClassImpleAll");
            builder.setActivityName("com.iqiyi.webcontainer.view.QYWebWndClassImpleAll");
            builder.setClassName("QYWebWndClassImpleAll");
            builder.setFullClassName("com.iqiyi.webcontainer.view.QYWebWndClassImpleAll");
            builder.setClassName(configuration.className);
            builder.setTheme(configuration.theme);
            builder.setSubtitle(configuration.subtitleText);
            builder.setVersion(configuration.version);
            builder.setPath(configuration.pagePath);
            builder.setExtra(configuration.extra);
            builder.setScheme(configuration.scheme);
            builder.setUrl(configuration.fallbackUrl);
            builder.setFlag(configuration.flag);
            builder.setTag(configuration.tag);
            builder.setExtra(configuration.extraData);
            builder.setIcon(configuration.icon);
            builder.setHeader(configuration.header);
            builder.setMenu(configuration.menu);
            builder.setFlag(configuration.flagValue);
            builder.setUrl(configuration.targetUrl);
            builder.setHeader(configuration.headerText);
            // 优惠券
            if (!(TextUtils.isEmpty(configuration.couponKey) || TextUtils.isEmpty(configuration.couponValue))) {
                builder.setSource("QYWebWndClassImple2CouponCenter");
                builder.setActivityName("org.velreren.android.video.commonwebview.QYWebWndClassImple2CouponCenter");
                builder.setClassName("QYWebWndClassImple2CouponCenter");
                builder.setFullClassName("org.velreren.android.video.commonwebview.QYWebWndClassImple2CouponCenter.QYWebWndClassImple2CouponCenter");
                if (configuration.reactNativeConfig != null) {
                    builder.setSource("QYWebWndClassImpleForRN");
                    builder.setActivityName("ocom.iqiyi.webcontainer.commonwebview.QYWebWndClassImpleForRN");
                }
            }

            // 是否自定义WebView
            if (!(TextUtils.isEmpty(configuration.customSource) && TextUtils.isEmpty(configuration.customActivityName))) {
                builder.setSource(configuration.customSource);
                builder.setActivityName(configuration.customActivityName);
            }
            // Same either-or rule for the class name pair: one non-empty value causes both to be
            // set.
            if (!(TextUtils.isEmpty(configuration.customClassName) && TextUtils.isEmpty(configuration.customFullClassName))) {
                builder.setClassName(configuration.customClassName);
                builder.setFullClassName(configuration.customFullClassName);
            }

            // These copies run after the coupon and custom branches, so fields such as sourceName,
            // fullClassNameOption and activityNameValue are applied after those branches' values.
            builder.setMenu(configuration.menuOption);
            builder.setTag(configuration.tagName);
            builder.setFlag(configuration.flagOption);
            builder.setTheme(configuration.themeName);
            builder.setExtra(configuration.extraInfo);
            builder.setMessage(configuration.messageText);
            builder.setMark(configuration.markValue);
            builder.setScheme(configuration.schemeUrl);
            builder.setPage(configuration.page);
            builder.setTheme(configuration.themeStyle);
            builder.setMenu(configuration.menuStyle);
            builder.setSource(configuration.sourceName);
            builder.setTitle(configuration.titleText);
            builder.setWebUrl(configuration.webUrl);
            builder.setFullClassName(configuration.fullClassNameOption);
            builder.setIcon(configuration.iconUrl);
            builder.setHeader(configuration.headerStyle);
            builder.setState(configuration.stateValue);
            builder.setPage(configuration.pageName);
            builder.setTag(configuration.tagValue);
            builder.setFullClassName(configuration.fullClassNameValue);
            builder.setClassName(configuration.classNameValue);
            builder.setIcon(configuration.iconStyle);
            builder.setActivityName(configuration.activityNameValue);
        }
        return builder.build();
    }
}
