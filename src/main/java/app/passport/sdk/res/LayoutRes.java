/*
 * Constant holder that maps the passport SDK's layout names to the app module's R.layout ids, one
 * public static final int per layout, so code can refer to LayoutRes instead of R. It has no
 * methods and no state beyond these ids.
 */
package app.passport.sdk.res;

import com.iqiyi.snap.R;

/**
 * Each field copies the R.layout entry of the same name. Renaming or removing a layout resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class LayoutRes {
    /**
     * Each value is the integer id the resource build assigned, good for inflating or looking up
     * resources in this build only; it is not a stable identifier to save or send elsewhere.
     */
    public static final int psdk_pendant_handle_layout = R.layout.psdk_pendant_handle_layout;
    public static final int psdk_pendant_item = R.layout.psdk_pendant_item;
    public static final int psdk_edit_personal_info = R.layout.psdk_edit_personal_info;
    public static final int psdk_fragment_date = R.layout.psdk_fragment_date;
    public static final int psdk_fragment_edit_nickname_selfinfo = R.layout.psdk_fragment_edit_nickname_selfinfo;
    public static final int psdk_multieditinfo_birthday = R.layout.psdk_multieditinfo_birthday;
    public static final int psdk_multieditinfo_gender = R.layout.psdk_multieditinfo_gender;
    public static final int psdk_multieditinfo_nameicon = R.layout.psdk_multieditinfo_nameicon;
    public static final int psdk_sex_modify_popup_menu = R.layout.psdk_sex_modify_popup_menu;
    public static final int psdk_half_info_birth = R.layout.psdk_half_info_birth;
    public static final int psdk_half_info_single_avatar = R.layout.psdk_half_info_single_avatar;
    public static final int psdk_half_info_single_nickname = R.layout.psdk_half_info_single_nickname;
    public static final int psdk_layout_youth_appeal = R.layout.psdk_layout_youth_appeal;
    public static final int psdk_layout_youth_indetity_info = R.layout.psdk_layout_youth_indetity_info;
    public static final int psdk_phonenumber = R.layout.psdk_phonenumber;
    public static final int psdk_verify_code_dialog = R.layout.psdk_verify_code_dialog;
    public static final int psdk_authorization = R.layout.psdk_authorization;
    public static final int psdk_interflow = R.layout.psdk_interflow;
    public static final int psdk_city_selector = R.layout.psdk_city_selector;
    public static final int psdk_birthday_picker = R.layout.psdk_birthday_picker;
    public static final int psdk_online_device = R.layout.psdk_online_device;
}
