/*
 * Gathers twenty view ids of the passport pages as public int fields that other classes read in
 * place of R.id. Nothing imports R here, so R resolves to passport.res.R in this same package.
 */
package passport.res;

/**
 * Each field copies the R.id entry of the same name. Renaming or removing a id resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class IdRes {
    /**
     * From here to the end the fields run in name order, which makes a repeated name easy to spot;
     * two fields with one name would not compile.
     */
    public static final int iv_primary_device_switch = R.id.iv_primary_device_switch;
    public static final int line1 = R.id.line1;
    public static final int line2 = R.id.line2;
    public static final int ll_add_protect_device = R.id.ll_add_protect_device;
    public static final int ll_device_lock = R.id.ll_device_lock;
    public static final int ll_device_overlimit_warn = R.id.ll_device_overlimit_warn;
    public static final int ll_primary_device_switch = R.id.ll_primary_device_switch;
    public static final int ll_set_primary_device = R.id.ll_set_primary_device;
    /**
     * These two names also exist in passport.resource.IdRes, which reads them from
     * com.iqiyi.snap.R, so the IdRes a caller imports decides which R class the value comes from.
     */
    public static final int psdk_half_info_images_left = R.id.psdk_half_info_images_left;
    public static final int psdk_half_info_images_right = R.id.psdk_half_info_images_right;
    public static final int rcv_protect_device = R.id.rcv_protect_device;
    public static final int tv_device_lock = R.id.tv_device_lock;
    public static final int tv_need_open_tips = R.id.tv_need_open_tips;
    public static final int tv_nickname = R.id.tv_nickname;
    public static final int tv_online_device = R.id.tv_online_device;
    public static final int tv_open_device_lock_tip = R.id.tv_open_device_lock_tip;
    public static final int tv_primary_device_detail_text = R.id.tv_primary_device_detail_text;
    public static final int tv_psdk_primary_device_tips = R.id.tv_psdk_primary_device_tips;
    public static final int tv_set_primary_device = R.id.tv_set_primary_device;
    public static final int tv_trust_list_title = R.id.tv_trust_list_title;
}
