/*
 * Names the string resources of the share module in one place, for copy results, share outcomes,
 * missing-app hints and the titles of each share target. Each constant is read from this package's
 * R.string when the class initialises, so it follows the ids that the resource build assigns. The
 * private constructor stops instances.
 */
package com.velreren.share.core;

/**
 * String resources of the share module by name.
 */
public final class ShareStrings {

    private ShareStrings() {
    }

    /**
     * A string resource that is renamed or removed makes the matching line fail to compile, which
     * shows every use that must change with it.
     */
    public static final int sns_copy_failed = R.string.sns_copy_failed;
    public static final int sns_copy_success = R.string.sns_copy_success;
    public static final int sns_need_install_qq = R.string.sns_need_install_qq;
    public static final int sns_need_install_weibo = R.string.sns_need_install_weibo;
    public static final int sns_net_error = R.string.sns_net_error;
    public static final int sns_share_cancel = R.string.sns_share_cancel;
    public static final int sns_share_fail = R.string.sns_share_fail;
    public static final int sns_share_success = R.string.sns_share_success;
    public static final int sns_title_link = R.string.sns_title_link;
    public static final int sns_title_paopao = R.string.sns_title_paopao;
    public static final int sns_title_qq = R.string.sns_title_qq;
    public static final int sns_title_qzone = R.string.sns_title_qzone;
    public static final int sns_title_weibo = R.string.sns_title_weibo;
    public static final int sns_title_weixin_friends = R.string.sns_title_weixin_friends;
    public static final int sns_title_weixin_friendsquan = R.string.sns_title_weixin_friendsquan;
    public static final int weixin_dialog_msg_no_weixin_app = R.string.weixin_dialog_msg_no_weixin_app;
    public static final int weixin_dialog_msg_weixin_not_support = R.string.weixin_dialog_msg_weixin_not_support;
}
