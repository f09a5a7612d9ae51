/*
 * Declares 1910 int constants and nothing else: there are no methods, no instance fields and no
 * mutable state, so there is no call order to respect and no data passes between members. The
 * names are listed in character-code order, the same order String.compareTo gives, which puts
 * digits before capitals, capitals before an underscore, and an underscore before lower-case
 * letters. The values follow that same order, starting at 2131296256 and rising by one per field
 * to 2131298165. Every value is distinct, so other code can compare these numbers or switch on
 * them without two fields clashing.
 */
package app.res2;

/**
 * The class is final, so it cannot be extended, and every member is a static constant, so an
 * instance would hold nothing. Each field is a constant variable in the Java sense, which means
 * the compiler copies its number into any class that names it. If a value here is renumbered, only
 * the classes compiled again see the change; already compiled readers keep the old number. The
 * same rule lets each field appear as a case label in a switch statement. Because the values are
 * distinct, any subset of them can share one switch without a duplicate-label error.
 */
public final class ViewIdResources {

    /**
     * ALT through UP form an 18-field block of names that begin with a capital letter, with values
     * 2131296256 to 2131296273. They come first only because capitals sort below every lower-case
     * letter. A field's zero-based place in the whole list is its value minus 2131296256, so ALT
     * is place 0 and UP is place 17.
     */
    public static final int ALT = 2131296256;

    public static final int CTRL = 2131296257;

    /**
     * CropOverlayView and CropProgressBar fall between CTRL and DOWN. Comparing character by
     * character, the capital 'T' in CTRL is below the lower-case 'r' in Crop, so CTRL at
     * 2131296257 comes first. A leading 'C' is below 'D', so both Crop names come before DOWN at
     * 2131296260.
     */
    public static final int CropOverlayView = 2131296258;

    public static final int CropProgressBar = 2131296259;

    public static final int DOWN = 2131296260;

    public static final int FUNCTION = 2131296261;

    /**
     * FixedBehind and FixedFront come after FUNCTION because their second letter, lower-case 'i',
     * has a higher code than the capital 'U'. Names that share a first letter are therefore
     * ordered by character code, not grouped by whether they are all capitals or mixed case.
     */
    public static final int FixedBehind = 2131296262;

    public static final int FixedFront = 2131296263;

    /**
     * ImageView_image, at 2131296264, is kept in this capital block by its first letter alone. It
     * is a different field from the lower-case imageView at 2131296709, which is 445 higher.
     */
    public static final int ImageView_image = 2131296264;

    /**
     * LEFT and the lower-case left further down are two separate fields, because Java names are
     * case-sensitive. Their values, 2131296265 and 2131296950, lie 685 apart. Using one name in
     * place of the other still compiles but gives a different number.
     */
    public static final int LEFT = 2131296265;

    public static final int META = 2131296266;

    public static final int MatchLayout = 2131296267;

    /**
     * RIGHT at 2131296268 has a lower-case twin, right, at 2131297318, which is 1050 higher. As
     * with LEFT, nothing but letter case tells the two names apart.
     */
    public static final int RIGHT = 2131296268;

    public static final int SHIFT = 2131296269;

    public static final int SYM = 2131296270;

    public static final int Scale = 2131296271;

    public static final int Translate = 2131296272;

    /**
     * UP is the last name that starts with a capital, at 2131296273. Its lower-case twin, up, sits
     * at 2131297998, which is 1725 higher.
     */
    public static final int UP = 2131296273;

    /**
     * The four aboutus_ fields take 2131296274 to 2131296277, the first values after the capital
     * block. Inserting another name in sorted order while keeping the one-step numbering would
     * move every later field up by one. Each class that reads those fields would then need
     * recompiling.
     */
    public static final int aboutus_bg_top = 2131296274;

    public static final int aboutus_icon = 2131296275;

    public static final int aboutus_name = 2131296276;

    public static final int aboutus_version = 2131296277;

    /**
     * action0, at 2131296278, comes before action_bar because the digit '0' has a lower code than
     * '_'. The seventeen action_ names then run from 2131296279 to action_text at 2131296295. The
     * plural actions follows at 2131296296 because 's' is above '_'.
     */
    public static final int action0 = 2131296278;

    /**
     * Seven names share the action_bar prefix, 2131296279 to 2131296285. The bare action_bar comes
     * first because a name sorts before any longer name that begins with it. Likewise
     * action_bar_activity_content precedes action_bar_container, since 'a' is below 'c'.
     */
    public static final int action_bar = 2131296279;

    public static final int action_bar_activity_content = 2131296280;

    public static final int action_bar_container = 2131296281;

    public static final int action_bar_root = 2131296282;

    public static final int action_bar_spinner = 2131296283;

    public static final int action_bar_subtitle = 2131296284;

    public static final int action_bar_title = 2131296285;

    public static final int action_container = 2131296286;

    public static final int action_context_bar = 2131296287;

    public static final int action_divider = 2131296288;

    public static final int action_image = 2131296289;

    public static final int action_menu_divider = 2131296290;

    public static final int action_menu_presenter = 2131296291;

    public static final int action_mode_bar = 2131296292;

    public static final int action_mode_bar_stub = 2131296293;

    public static final int action_mode_close_button = 2131296294;

    public static final int action_text = 2131296295;

    public static final int actions = 2131296296;

    public static final int activity_chooser_view_content = 2131296297;

    public static final int add = 2131296298;

    public static final int alertTitle = 2131296299;

    /**
     * all and always are separate constants exactly one apart, 2131296300 and 2131296301. all
     * comes first because it is a prefix of always.
     */
    public static final int all = 2131296300;

    public static final int always = 2131296301;

    public static final int appBarLayout = 2131296302;

    /**
     * arrowSelectCover, at 2131296303, comes before arrow_userinfo, at 2131296304, because the
     * capital 'S' sorts below '_'. The same rule puts every camel-case name ahead of the
     * underscore names that share its stem.
     */
    public static final int arrowSelectCover = 2131296303;

    public static final int arrow_userinfo = 2131296304;

    public static final int async = 2131296305;

    public static final int auto = 2131296306;

    /**
     * The eight avatar_ fields span 2131296307 to 2131296314. In the avatar_popup_menu_choice_
     * subgroup the order is alphabetical, so choice_one is 2131296310 and choice_two is
     * 2131296312, with choice_qq at 2131296311 between them. Number words in a name give no hint
     * of its value.
     */
    public static final int avatar_layout = 2131296307;

    public static final int avatar_popup_cancel = 2131296308;

    public static final int avatar_popup_menu = 2131296309;

    public static final int avatar_popup_menu_choice_one = 2131296310;

    public static final int avatar_popup_menu_choice_qq = 2131296311;

    public static final int avatar_popup_menu_choice_two = 2131296312;

    public static final int avatar_popup_menu_choice_wechat = 2131296313;

    public static final int avatar_root_layout = 2131296314;

    public static final int barrier = 2131296315;

    public static final int baseline = 2131296316;

    /**
     * Five beauty_ fields run from 2131296317 to 2131296321. beauty_listView precedes beauty_root
     * because 'l' is below 'r'. Within beauty_thumb_, image comes before name for the same reason.
     */
    public static final int beauty_listView = 2131296317;

    public static final int beauty_root = 2131296318;

    public static final int beauty_text = 2131296319;

    public static final int beauty_thumb_image = 2131296320;

    public static final int beauty_thumb_name = 2131296321;

    public static final int beginning = 2131296322;

    /**
     * bgBottom, bgOperate, bgOperateSubmenu and bgTitle take 2131296323 to 2131296326. bg_tab
     * comes after them at 2131296327, because each capital after "bg" sorts below the underscore.
     */
    public static final int bgBottom = 2131296323;

    public static final int bgOperate = 2131296324;

    public static final int bgOperateSubmenu = 2131296325;

    public static final int bgTitle = 2131296326;

    public static final int bg_tab = 2131296327;

    public static final int big_pic = 2131296328;

    public static final int bind_phone_layout = 2131296329;

    public static final int birth_layout = 2131296330;

    public static final int bitmap = 2131296331;

    public static final int bl_clip_cut_bg = 2131296332;

    public static final int blocking = 2131296333;

    public static final int body = 2131296334;

    /**
     * bold and bold_italic are adjacent, at 2131296335 and 2131296336. The plain italic field is
     * far off at 2131296735, because its name starts with 'i'. Nothing in the numbers links the
     * three styles.
     */
    public static final int bold = 2131296335;

    public static final int bold_italic = 2131296336;

    public static final int bottom = 2131296337;

    public static final int bottom_stub = 2131296338;

    public static final int boy = 2131296339;

    public static final int boy_choice = 2131296340;

    public static final int brightness = 2131296341;

    /**
     * The three bt_ fields, 2131296342 to 2131296344, come before btn because '_' is below 'n'.
     * They are separate constants from any similarly named btn field, such as bt_login versus
     * btnLogin at 2131296371.
     */
    public static final int bt_chainanim = 2131296342;

    public static final int bt_fuwei = 2131296343;

    public static final int bt_login = 2131296344;

    /**
     * btn is 2131296345. The 45 camel-case btn names follow, from btnBack at 2131296346 to
     * btnSubtitle at 2131296390, and only then the underscore names. A capital after "btn" always
     * sorts below '_'.
     */
    public static final int btn = 2131296345;

    public static final int btnBack = 2131296346;

    public static final int btnChange = 2131296347;

    public static final int btnChangeSound = 2131296348;

    public static final int btnClip = 2131296349;

    public static final int btnClose = 2131296350;

    public static final int btnCopy = 2131296351;

    public static final int btnCut = 2131296352;

    /**
     * The five btnDelete names run from 2131296353 to 2131296357. The bare btnDelete leads, and
     * the suffixes Cover, Effect, Music and Title follow alphabetically. Each is its own constant,
     * and nothing groups them beyond adjacent values.
     */
    public static final int btnDelete = 2131296353;

    public static final int btnDeleteCover = 2131296354;

    public static final int btnDeleteEffect = 2131296355;

    public static final int btnDeleteMusic = 2131296356;

    public static final int btnDeleteTitle = 2131296357;

    public static final int btnDub = 2131296358;

    public static final int btnDummy = 2131296359;

    public static final int btnEffect = 2131296360;

    public static final int btnEncode = 2131296361;

    public static final int btnExportVideo = 2131296362;

    public static final int btnFilter = 2131296363;

    public static final int btnFinish = 2131296364;

    public static final int btnFollow = 2131296365;

    public static final int btnGetFrame = 2131296366;

    public static final int btnInsert = 2131296367;

    /**
     * btnInverted, btnInvertedIcon and btnInvertedTxt hold 2131296368, 2131296369 and 2131296370.
     * The shortest name again sorts first because it is a prefix of the others.
     */
    public static final int btnInverted = 2131296368;

    public static final int btnInvertedIcon = 2131296369;

    public static final int btnInvertedTxt = 2131296370;

    public static final int btnLogin = 2131296371;

    public static final int btnMaterial = 2131296372;

    public static final int btnMessage = 2131296373;

    public static final int btnModify = 2131296374;

    public static final int btnMusic = 2131296375;

    public static final int btnOk = 2131296376;

    /**
     * btnPlay is 2131296377, so its zero-based place in the list is 2131296377 minus 2131296256,
     * which is 121. btnPlayPause, at 2131296378, follows at once because it extends the same name.
     */
    public static final int btnPlay = 2131296377;

    public static final int btnPlayPause = 2131296378;

    public static final int btnPublish = 2131296379;

    public static final int btnRecommend = 2131296380;

    public static final int btnRetry = 2131296381;

    public static final int btnRotate = 2131296382;

    public static final int btnSaveDraft = 2131296383;

    public static final int btnSearch = 2131296384;

    public static final int btnSelectCover = 2131296385;

    public static final int btnSound = 2131296386;

    public static final int btnSpeed = 2131296387;

    public static final int btnSplit = 2131296388;

    public static final int btnSticker = 2131296389;

    public static final int btnSubtitle = 2131296390;

    /**
     * Thirteen btn_ names span 2131296391 to 2131296403. btn_OpenBeautyView leads because its
     * capital 'O' sorts below every lower-case letter. btn_closeBeautyView, which differs mainly
     * in the case of that letter, sits 7 higher at 2131296398.
     */
    public static final int btn_OpenBeautyView = 2131296391;

    public static final int btn_album = 2131296392;

    public static final int btn_bottom = 2131296393;

    public static final int btn_cancel = 2131296394;

    public static final int btn_capture = 2131296395;

    public static final int btn_center = 2131296396;

    public static final int btn_click = 2131296397;

    public static final int btn_closeBeautyView = 2131296398;

    public static final int btn_confirm = 2131296399;

    public static final int btn_left = 2131296400;

    public static final int btn_right = 2131296401;

    public static final int btn_template_use = 2131296402;

    public static final int btn_top = 2131296403;

    /**
     * button, at 2131296404, follows btn_top at 2131296403 directly. Its thirteen camel-case
     * extensions, buttonEffect to buttonTakePicture, fill 2131296405 to 2131296417. So the btn and
     * button families sit back to back but in separate runs.
     */
    public static final int button = 2131296404;

    public static final int buttonEffect = 2131296405;

    public static final int buttonFilterIntensity = 2131296406;

    public static final int buttonOpenVideo = 2131296407;

    public static final int buttonPanel = 2131296408;

    public static final int buttonRotate = 2131296409;

    public static final int buttonScaleFrame = 2131296410;

    public static final int buttonSprite = 2131296411;

    public static final int buttonStart = 2131296412;

    public static final int buttonStartCapture = 2131296413;

    public static final int buttonStop = 2131296414;

    public static final int buttonStopCapture = 2131296415;

    /**
     * buttonSwitchCamera, at 2131296416, is unrelated in value to iv_switchCamera at 2131296910.
     * Similar wording in two names does not make their numbers equal or interchangeable.
     */
    public static final int buttonSwitchCamera = 2131296416;

    public static final int buttonTakePicture = 2131296417;

    /**
     * cancel, cancel_action and cancel_btn are 2131296418, 2131296419 and 2131296420. Other cancel
     * names, such as btn_cancel at 2131296394 and dialog_cancel at 2131296503, are placed by their
     * own leading words.
     */
    public static final int cancel = 2131296418;

    public static final int cancel_action = 2131296419;

    public static final int cancel_btn = 2131296420;

    public static final int cast_out_icon_first_show_tips = 2131296421;

    public static final int cb_guide_vlogger_cb = 2131296422;

    public static final int cb_selector = 2131296423;

    public static final int cb_show_passwd = 2131296424;

    /**
     * center is 2131296425. Its camel-case forms centerCrop and centerInside take 2131296426 and
     * 2131296427, ahead of center_horizontal and center_vertical at 2131296428 and 2131296429. A
     * capital sorts below the underscore.
     */
    public static final int center = 2131296425;

    public static final int centerCrop = 2131296426;

    public static final int centerInside = 2131296427;

    public static final int center_horizontal = 2131296428;

    public static final int center_vertical = 2131296429;

    public static final int chains = 2131296430;

    /**
     * Seven check_permission_ fields span 2131296431 to 2131296437. Each _icon name directly
     * follows its base name, such as camera at 2131296431 and camera_icon at 2131296432, because
     * the base is a prefix.
     */
    public static final int check_permission_camera = 2131296431;

    public static final int check_permission_camera_icon = 2131296432;

    public static final int check_permission_desc = 2131296433;

    public static final int check_permission_microphone = 2131296434;

    public static final int check_permission_microphone_icon = 2131296435;

    public static final int check_permission_title = 2131296436;

    public static final int check_permission_total = 2131296437;

    public static final int checkbox = 2131296438;

    public static final int chronometer = 2131296439;

    public static final int city_layout = 2131296440;

    /**
     * The fifteen cl_ fields run from cl_blogger at 2131296441 to cl_titleBar at 2131296455.
     * cl_root and cl_root_layout are adjacent, at 2131296449 and 2131296450.
     */
    public static final int cl_blogger = 2131296441;

    public static final int cl_body = 2131296442;

    public static final int cl_camera_privacy = 2131296443;

    public static final int cl_click_to_user = 2131296444;

    public static final int cl_gap = 2131296445;

    public static final int cl_microphone_privacy = 2131296446;

    public static final int cl_photo_privacy = 2131296447;

    public static final int cl_preview_area = 2131296448;

    public static final int cl_root = 2131296449;

    public static final int cl_root_layout = 2131296450;

    public static final int cl_search_title = 2131296451;

    public static final int cl_subtitle_container = 2131296452;

    public static final int cl_template = 2131296453;

    public static final int cl_tips = 2131296454;

    public static final int cl_titleBar = 2131296455;

    public static final int clip_horizontal = 2131296456;

    public static final int clip_vertical = 2131296457;

    /**
     * colection_empty_layout, at 2131296458, sorts ahead of collapseActionView, at 2131296459,
     * because its fourth letter 'e' is below 'l'. It therefore sits outside the collection_ run.
     * Code must use the name exactly as spelled here to reach this value.
     */
    public static final int colection_empty_layout = 2131296458;

    public static final int collapseActionView = 2131296459;

    /**
     * Six collection_ fields take 2131296460 to 2131296465. collection_quickly_login_button
     * precedes collection_quickly_login_text because 'b' is below 't'.
     */
    public static final int collection_bottom_protocol_btn = 2131296460;

    public static final int collection_empty_image = 2131296461;

    public static final int collection_empty_text = 2131296462;

    public static final int collection_login_button = 2131296463;

    public static final int collection_quickly_login_button = 2131296464;

    public static final int collection_quickly_login_text = 2131296465;

    public static final int color = 2131296466;

    public static final int column = 2131296467;

    public static final int column_reverse = 2131296468;

    public static final int commonSeekBar = 2131296469;

    public static final int common_webview_menu_parent = 2131296470;

    public static final int confirm_btn = 2131296471;

    public static final int constraintLayout = 2131296472;

    /**
     * container and containor are two distinct fields one apart, 2131296473 and 2131296474. Their
     * names differ only in their second-to-last letter, so a one-letter slip in a reader selects
     * the neighbouring number without any compile error.
     */
    public static final int container = 2131296473;

    public static final int containor = 2131296474;

    public static final int content = 2131296475;

    public static final int contentPanel = 2131296476;

    public static final int coordinator = 2131296477;

    public static final int coorl_root = 2131296478;

    public static final int coverOutline = 2131296479;

    /**
     * cropImageView, at 2131296480, precedes the six crop_image_menu_ fields at 2131296481 to
     * 2131296486, because the capital 'I' sorts below '_'. In the menu group, flip sorts before
     * flip_horizontally and flip_vertically.
     */
    public static final int cropImageView = 2131296480;

    public static final int crop_image_menu_crop = 2131296481;

    public static final int crop_image_menu_flip = 2131296482;

    public static final int crop_image_menu_flip_horizontally = 2131296483;

    public static final int crop_image_menu_flip_vertically = 2131296484;

    public static final int crop_image_menu_rotate_left = 2131296485;

    public static final int crop_image_menu_rotate_right = 2131296486;

    public static final int custom = 2131296487;

    public static final int customPanel = 2131296488;

    public static final int cv_operate_filter = 2131296489;

    public static final int cv_tab = 2131296490;

    /**
     * datePicker and datePicker_holder are 2131296491 and 2131296492. psdk_half_info_datepicker,
     * written with a lower-case 'p', is a different field at 2131297207.
     */
    public static final int datePicker = 2131296491;

    public static final int datePicker_holder = 2131296492;

    public static final int decor_content_parent = 2131296493;

    public static final int default_activity_button = 2131296494;

    public static final int demoVideoPreview = 2131296495;

    /**
     * The five design_ fields fill 2131296496 to 2131296500. design_menu_item_action_area and its
     * _stub extension are adjacent, at 2131296497 and 2131296498.
     */
    public static final int design_bottom_sheet = 2131296496;

    public static final int design_menu_item_action_area = 2131296497;

    public static final int design_menu_item_action_area_stub = 2131296498;

    public static final int design_menu_item_text = 2131296499;

    public static final int design_navigation_view = 2131296500;

    public static final int detail_line = 2131296501;

    public static final int device_line = 2131296502;

    public static final int dialog_cancel = 2131296503;

    public static final int dialog_icon = 2131296504;

    public static final int dialog_sub_title = 2131296505;

    public static final int dimensions = 2131296506;

    public static final int direct = 2131296507;

    public static final int disableHome = 2131296508;

    public static final int divider = 2131296509;

    public static final int dragView = 2131296510;

    /**
     * editDesc and editTitle, at 2131296511 and 2131296512, come before every edit_ name because
     * their capitals sort below '_'.
     */
    public static final int editDesc = 2131296511;

    public static final int editTitle = 2131296512;

    /**
     * Twelve edit_generate_ fields span 2131296513 to 2131296524. Within them the cover names come
     * first, at 2131296513 to 2131296517, and title_back is last, because title is a prefix of
     * title_back.
     */
    public static final int edit_generate_cover = 2131296513;

    public static final int edit_generate_cover_area = 2131296514;

    public static final int edit_generate_cover_gray = 2131296515;

    public static final int edit_generate_cover_mask = 2131296516;

    public static final int edit_generate_cover_progress = 2131296517;

    public static final int edit_generate_generating = 2131296518;

    public static final int edit_generate_save = 2131296519;

    public static final int edit_generate_save_icon = 2131296520;

    public static final int edit_generate_save_tip = 2131296521;

    public static final int edit_generate_tip = 2131296522;

    public static final int edit_generate_title = 2131296523;

    public static final int edit_generate_title_back = 2131296524;

    public static final int edit_info_content_relativelayout = 2131296525;

    public static final int edit_info_layout = 2131296526;

    public static final int edit_query = 2131296527;

    /**
     * The five empty_ fields run from 2131296528 to 2131296532. empty_page_container falls between
     * empty_layout and empty_text, because 'p' lies between 'l' and 't'.
     */
    public static final int empty_btn = 2131296528;

    public static final int empty_image = 2131296529;

    public static final int empty_layout = 2131296530;

    public static final int empty_page_container = 2131296531;

    public static final int empty_text = 2131296532;

    public static final int enableFlash = 2131296533;

    public static final int enablePoints = 2131296534;

    public static final int enableSticker = 2131296535;

    public static final int end = 2131296536;

    public static final int end_padder = 2131296537;

    public static final int enterAlways = 2131296538;

    public static final int enterAlwaysCollapsed = 2131296539;

    /**
     * enter_pwd_block1 to enter_pwd_block6 take 2131296540 to 2131296545 in numeric order, which
     * here matches character order because every suffix is one digit. enter_pwd_edits follows at
     * 2131296546, since letters sort above digits.
     */
    public static final int enter_pwd_block1 = 2131296540;

    public static final int enter_pwd_block2 = 2131296541;

    public static final int enter_pwd_block3 = 2131296542;

    public static final int enter_pwd_block4 = 2131296543;

    public static final int enter_pwd_block5 = 2131296544;

    public static final int enter_pwd_block6 = 2131296545;

    public static final int enter_pwd_edits = 2131296546;

    public static final int error_view = 2131296547;

    /**
     * The thirteen et__ fields, with a double underscore, run from 2131296548 to 2131296560 in
     * character order, not numeric order. et__10, et__11 and et__12 come right after et__1, so
     * et__2 is 2131296552, four above et__1. et__6_ is placed at 2131296557, between et__6 and
     * et__7.
     */
    public static final int et__1 = 2131296548;

    public static final int et__10 = 2131296549;

    public static final int et__11 = 2131296550;

    public static final int et__12 = 2131296551;

    public static final int et__2 = 2131296552;

    public static final int et__3 = 2131296553;

    public static final int et__4 = 2131296554;

    public static final int et__5 = 2131296555;

    public static final int et__6 = 2131296556;

    public static final int et__6_ = 2131296557;

    public static final int et__7 = 2131296558;

    public static final int et__8 = 2131296559;

    public static final int et__9 = 2131296560;

    /**
     * The single-underscore et_ names, fourteen fields from et_areacode at 2131296561 to
     * et_verify_code at 2131296574, all follow the et__ run. At the third character, a second '_'
     * sorts below any lower-case letter.
     */
    public static final int et_areacode = 2131296561;

    public static final int et_input = 2131296562;

    public static final int et_input_content = 2131296563;

    public static final int et_passwd = 2131296564;

    public static final int et_passwd2 = 2131296565;

    public static final int et_personal_info_edit_introduction = 2131296566;

    public static final int et_personal_info_edit_nickname = 2131296567;

    public static final int et_phone = 2131296568;

    public static final int et_pwd = 2131296569;

    public static final int et_search = 2131296570;

    public static final int et_search_music_search_key = 2131296571;

    public static final int et_sign = 2131296572;

    public static final int et_subtitle_input = 2131296573;

    public static final int et_verify_code = 2131296574;

    public static final int exitUntilCollapsed = 2131296575;

    public static final int expand_activities_button = 2131296576;

    public static final int expanded_menu = 2131296577;

    /**
     * fIntensitySeekBar, at 2131296578, precedes feedVideoPlayView, at 2131296579, because the
     * capital 'I' is below lower-case 'e'. A lower-case first letter followed by a capital can
     * therefore sort ahead of an all-lower-case neighbour.
     */
    public static final int fIntensitySeekBar = 2131296578;

    public static final int feedVideoPlayView = 2131296579;

    /**
     * Five feed_comment_ fields take 2131296580 to 2131296584, and twelve feed_detail_ fields
     * follow at 2131296585 to 2131296596. feed_comment_send and feed_comment_send_animation are
     * adjacent because of the shared prefix.
     */
    public static final int feed_comment_content = 2131296580;

    public static final int feed_comment_emoji_list = 2131296581;

    public static final int feed_comment_input = 2131296582;

    public static final int feed_comment_send = 2131296583;

    public static final int feed_comment_send_animation = 2131296584;

    public static final int feed_detail_bottom_comment_area = 2131296585;

    public static final int feed_detail_bottom_comment_emoji = 2131296586;

    public static final int feed_detail_bottom_comment_input = 2131296587;

    public static final int feed_detail_bottom_comment_send = 2131296588;

    public static final int feed_detail_empty_icon = 2131296589;

    public static final int feed_detail_title_area = 2131296590;

    public static final int feed_detail_title_left_btn = 2131296591;

    public static final int feed_detail_title_left_btn_standalone = 2131296592;

    public static final int feed_detail_title_more = 2131296593;

    public static final int feed_detail_title_root = 2131296594;

    public static final int feed_detail_title_share = 2131296595;

    public static final int feed_detail_title_text = 2131296596;

    /**
     * fill, fill_horizontal and fill_vertical are 2131296597 to 2131296599. filled follows at
     * 2131296600, because '_' sorts below 'e'.
     */
    public static final int fill = 2131296597;

    public static final int fill_horizontal = 2131296598;

    public static final int fill_vertical = 2131296599;

    public static final int filled = 2131296600;

    public static final int filter_text = 2131296601;

    /**
     * The five fit names, fitBottomStart to fitXY, hold 2131296602 to 2131296606. fitXY is last
     * because 'X' is the highest capital among their suffixes.
     */
    public static final int fitBottomStart = 2131296602;

    public static final int fitCenter = 2131296603;

    public static final int fitEnd = 2131296604;

    public static final int fitStart = 2131296605;

    public static final int fitXY = 2131296606;

    public static final int fixed = 2131296607;

    public static final int fixedInterval = 2131296608;

    public static final int fixedWidth = 2131296609;

    /**
     * Fifteen fl_ fields span 2131296610 to 2131296624. flex_end and flex_start come after them,
     * at 2131296625 and 2131296626, since '_' is below 'e'.
     */
    public static final int fl_body = 2131296610;

    public static final int fl_btn_privacy = 2131296611;

    public static final int fl_clip_cut = 2131296612;

    public static final int fl_filter_image_mask = 2131296613;

    public static final int fl_head_bg = 2131296614;

    public static final int fl_image_root = 2131296615;

    public static final int fl_privacy_setting = 2131296616;

    public static final int fl_root = 2131296617;

    public static final int fl_search_result = 2131296618;

    public static final int fl_select_sys_media_bottom_bar = 2131296619;

    public static final int fl_service = 2131296620;

    public static final int fl_template_clips_container = 2131296621;

    public static final int fl_title = 2131296622;

    public static final int fl_top_root = 2131296623;

    public static final int fl_user_privacy_title = 2131296624;

    public static final int flex_end = 2131296625;

    public static final int flex_start = 2131296626;

    public static final int focusCrop = 2131296627;

    public static final int footer = 2131296628;

    public static final int forever = 2131296629;

    public static final int fragment_container = 2131296630;

    public static final int frameRateLabel_text = 2131296631;

    public static final int gendergroup = 2131296632;

    public static final int ghost_view = 2131296633;

    public static final int girl = 2131296634;

    public static final int girl_choice = 2131296635;

    /**
     * glide_enable and glide_tag are adjacent, at 2131296636 and 2131296637. They stay distinct
     * even though both appear alongside other library names in this list.
     */
    public static final int glide_enable = 2131296636;

    public static final int glide_tag = 2131296637;

    public static final int gone = 2131296638;

    public static final int gp_bottom = 2131296639;

    public static final int groupChange = 2131296640;

    public static final int groupPublish = 2131296641;

    public static final int group_divider = 2131296642;

    public static final int group_layouttransition_backup = 2131296643;

    public static final int groups = 2131296644;

    public static final int gv_main = 2131296645;

    public static final int gv_share = 2131296646;

    public static final int header = 2131296647;

    /**
     * home is 2131296648 and homeAsUp is 2131296649. Fourteen home_demo_ fields follow, from
     * 2131296650 to 2131296663. home_demo_edit_generate sorts before home_demo_edit_preview
     * because 'g' is below 'p'.
     */
    public static final int home = 2131296648;

    public static final int homeAsUp = 2131296649;

    public static final int home_demo_camera = 2131296650;

    public static final int home_demo_camera_preview = 2131296651;

    public static final int home_demo_edit = 2131296652;

    public static final int home_demo_edit_generate = 2131296653;

    public static final int home_demo_edit_preview = 2131296654;

    public static final int home_demo_feed_detail = 2131296655;

    public static final int home_demo_kotlin = 2131296656;

    public static final int home_demo_list = 2131296657;

    public static final int home_demo_publish_clip = 2131296658;

    public static final int home_demo_video_clip = 2131296659;

    public static final int home_demo_video_clip_demo = 2131296660;

    public static final int home_demo_video_edit = 2131296661;

    public static final int home_demo_video_play = 2131296662;

    public static final int home_demo_webview = 2131296663;

    public static final int horizontal = 2131296664;

    /**
     * The 38 hwpush_ fields take 2131296665 to 2131296702. hwpush_bottom_bar leads because, after
     * "bottom", its '_' sorts below the 'b' in the six hwpush_bottombar_ names at 2131296666 to
     * 2131296671.
     */
    public static final int hwpush_bottom_bar = 2131296665;

    public static final int hwpush_bottombar_backward_layout = 2131296666;

    public static final int hwpush_bottombar_collect_layout = 2131296667;

    public static final int hwpush_bottombar_delete_layout = 2131296668;

    public static final int hwpush_bottombar_forward_layout = 2131296669;

    public static final int hwpush_bottombar_refresh_layout = 2131296670;

    public static final int hwpush_bottombar_selectall_layout = 2131296671;

    /**
     * Fourteen hwpush_bt_ fields span 2131296672 to 2131296685. hwpush_bt_delete, at 2131296677,
     * precedes hwpush_bt_delete_img and hwpush_bt_delete_txt because it is their prefix.
     */
    public static final int hwpush_bt_back_img = 2131296672;

    public static final int hwpush_bt_back_txt = 2131296673;

    public static final int hwpush_bt_collect_img = 2131296674;

    public static final int hwpush_bt_collect_tip_img = 2131296675;

    public static final int hwpush_bt_collect_txt = 2131296676;

    public static final int hwpush_bt_delete = 2131296677;

    public static final int hwpush_bt_delete_img = 2131296678;

    public static final int hwpush_bt_delete_txt = 2131296679;

    public static final int hwpush_bt_forward_img = 2131296680;

    public static final int hwpush_bt_forward_txt = 2131296681;

    public static final int hwpush_bt_refresh_img = 2131296682;

    public static final int hwpush_bt_refresh_txt = 2131296683;

    public static final int hwpush_bt_selectall_img = 2131296684;

    public static final int hwpush_bt_selectall_txt = 2131296685;

    public static final int hwpush_collect_tip_layout = 2131296686;

    public static final int hwpush_collection_list = 2131296687;

    public static final int hwpush_delCheck = 2131296688;

    public static final int hwpush_favicon = 2131296689;

    public static final int hwpush_msg_show_view = 2131296690;

    public static final int hwpush_msg_title = 2131296691;

    public static final int hwpush_no_collection_icon = 2131296692;

    public static final int hwpush_no_collection_text = 2131296693;

    public static final int hwpush_no_collection_view = 2131296694;

    public static final int hwpush_progressbar = 2131296695;

    public static final int hwpush_selfshowmsg_content = 2131296696;

    public static final int hwpush_selfshowmsg_layout = 2131296697;

    public static final int hwpush_selfshowmsg_title = 2131296698;

    public static final int hwpush_title_bar_bottom_line = 2131296699;

    public static final int hwpush_titlebar = 2131296700;

    public static final int hwpush_txt_delitem = 2131296701;

    public static final int hwpush_txt_delnum = 2131296702;

    /**
     * icChange and icPublish, at 2131296703 and 2131296704, sort before icon at 2131296705. Their
     * capitals are below lower-case 'o'. icon_group follows at 2131296706.
     */
    public static final int icChange = 2131296703;

    public static final int icPublish = 2131296704;

    public static final int icon = 2131296705;

    public static final int icon_group = 2131296706;

    public static final int ifRoom = 2131296707;

    public static final int image = 2131296708;

    /**
     * imageView, imageView2 and imageViewFrame are 2131296709, 2131296710 and 2131296711. A digit
     * sorts below a capital, so the name ending in 2 comes before Frame.
     */
    public static final int imageView = 2131296709;

    public static final int imageView2 = 2131296710;

    public static final int imageViewFrame = 2131296711;

    /**
     * img is 2131296712, then imgCover and imgSelectCover, then nine img_ fields at 2131296715 to
     * 2131296723. The word-numbered names sort alphabetically: img_four at 2131296718, img_one at
     * 2131296719, img_three at 2131296721 and img_two at 2131296722.
     */
    public static final int img = 2131296712;

    public static final int imgCover = 2131296713;

    public static final int imgSelectCover = 2131296714;

    public static final int img_c = 2131296715;

    public static final int img_delete_b = 2131296716;

    public static final int img_delete_t = 2131296717;

    public static final int img_four = 2131296718;

    public static final int img_one = 2131296719;

    public static final int img_qq = 2131296720;

    public static final int img_three = 2131296721;

    public static final int img_two = 2131296722;

    public static final int img_wx = 2131296723;

    public static final int immersion_fits_layout_overlap = 2131296724;

    public static final int immersion_navigation_bar_view = 2131296725;

    /**
     * indexBar, indexLayout and indicator take 2131296726 to 2131296728. indicator comes last
     * because 'i' is above 'e' at the fourth character.
     */
    public static final int indexBar = 2131296726;

    public static final int indexLayout = 2131296727;

    public static final int indicator = 2131296728;

    public static final int info = 2131296729;

    public static final int info_bind_layout = 2131296730;

    public static final int info_layout = 2131296731;

    public static final int info_other_layout = 2131296732;

    public static final int inside = 2131296733;

    public static final int invisible = 2131296734;

    public static final int italic = 2131296735;

    /**
     * The item_ names form a 52-field run, from item_blog_display at 2131296736 to
     * item_video_progress_pre at 2131296787. Adding one inside it without shifting later fields
     * would break the rule that each value is one more than the one before.
     */
    public static final int item_blog_display = 2131296736;

    /**
     * Twelve item_feed_detail_comment_item_ fields span 2131296737 to 2131296748. reply_more,
     * reply_more_area and reply_more_arrow are consecutive because each longer name extends the
     * shorter one.
     */
    public static final int item_feed_detail_comment_item_content = 2131296737;

    public static final int item_feed_detail_comment_item_publish_time = 2131296738;

    public static final int item_feed_detail_comment_item_reply_area = 2131296739;

    public static final int item_feed_detail_comment_item_reply_list = 2131296740;

    public static final int item_feed_detail_comment_item_reply_more = 2131296741;

    public static final int item_feed_detail_comment_item_reply_more_area = 2131296742;

    public static final int item_feed_detail_comment_item_reply_more_arrow = 2131296743;

    public static final int item_feed_detail_comment_item_user_author_label = 2131296744;

    public static final int item_feed_detail_comment_item_user_icon = 2131296745;

    public static final int item_feed_detail_comment_item_user_reply = 2131296746;

    public static final int item_feed_detail_comment_item_user_user_name = 2131296747;

    public static final int item_feed_detail_comment_item_user_user_name_area = 2131296748;

    /**
     * Twenty-five item_feed_detail_info_ fields run from 2131296749 to 2131296773. The follow
     * names, follow, follow_area and follow_loading, hold 2131296754 to 2131296756. The vlog_list_
     * names close the run.
     */
    public static final int item_feed_detail_info_comment_count = 2131296749;

    public static final int item_feed_detail_info_comment_count_tip = 2131296750;

    public static final int item_feed_detail_info_comment_title = 2131296751;

    public static final int item_feed_detail_info_content = 2131296752;

    public static final int item_feed_detail_info_content_area = 2131296753;

    public static final int item_feed_detail_info_follow = 2131296754;

    public static final int item_feed_detail_info_follow_area = 2131296755;

    public static final int item_feed_detail_info_follow_loading = 2131296756;

    public static final int item_feed_detail_info_interactive_area = 2131296757;

    public static final int item_feed_detail_info_interactive_like = 2131296758;

    public static final int item_feed_detail_info_interactive_play = 2131296759;

    public static final int item_feed_detail_info_like = 2131296760;

    public static final int item_feed_detail_info_publish_time = 2131296761;

    public static final int item_feed_detail_info_share = 2131296762;

    public static final int item_feed_detail_info_title = 2131296763;

    public static final int item_feed_detail_info_title_arrow = 2131296764;

    public static final int item_feed_detail_info_user_area = 2131296765;

    public static final int item_feed_detail_info_user_icon = 2131296766;

    public static final int item_feed_detail_info_user_name = 2131296767;

    public static final int item_feed_detail_info_vlog_item_cover = 2131296768;

    public static final int item_feed_detail_info_vlog_item_hot_score = 2131296769;

    public static final int item_feed_detail_info_vlog_item_title = 2131296770;

    public static final int item_feed_detail_info_vlog_list_recycler_view = 2131296771;

    public static final int item_feed_detail_info_vlog_list_title = 2131296772;

    public static final int item_feed_detail_info_vlog_list_title_area = 2131296773;

    public static final int item_publish_clip_frame_list_image = 2131296774;

    public static final int item_publish_clip_frame_list_image_mask = 2131296775;

    public static final int item_touch_helper_previous_elevation = 2131296776;

    /**
     * Eleven item_video_ fields take 2131296777 to 2131296787. item_video_clipper_end comes before
     * item_video_clipper_start because 'e' is below 's', which is the reverse of any
     * start-then-end reading.
     */
    public static final int item_video_clipper_end = 2131296777;

    public static final int item_video_clipper_start = 2131296778;

    public static final int item_video_frame_image = 2131296779;

    public static final int item_video_list_delete = 2131296780;

    public static final int item_video_list_duration = 2131296781;

    public static final int item_video_list_duration_bg = 2131296782;

    public static final int item_video_list_image = 2131296783;

    public static final int item_video_list_selection_mask = 2131296784;

    public static final int item_video_progress_icon = 2131296785;

    public static final int item_video_progress_post = 2131296786;

    public static final int item_video_progress_pre = 2131296787;

    /**
     * iv is 2131296788. iv_RecordBtn follows at 2131296789, ahead of every other iv_ name, because
     * its capital 'R' is below all lower-case letters. The iv_ run has 146 fields and ends with
     * iv_works at 2131296934.
     */
    public static final int iv = 2131296788;

    public static final int iv_RecordBtn = 2131296789;

    public static final int iv_add = 2131296790;

    public static final int iv_album = 2131296791;

    public static final int iv_arrow = 2131296792;

    public static final int iv_autoAdd = 2131296793;

    public static final int iv_avatar = 2131296794;

    public static final int iv_back = 2131296795;

    public static final int iv_backPreview = 2131296796;

    public static final int iv_beauty = 2131296797;

    public static final int iv_bg = 2131296798;

    public static final int iv_btn_back = 2131296799;

    public static final int iv_camera = 2131296800;

    public static final int iv_check = 2131296801;

    public static final int iv_circle = 2131296802;

    public static final int iv_clear = 2131296803;

    /**
     * Twelve iv_clip_ fields span 2131296804 to 2131296815. iv_clip_cover and iv_clip_cover_mask
     * are adjacent, as are iv_clip_cut_cancel and iv_clip_cut_ok.
     */
    public static final int iv_clip_add = 2131296804;

    public static final int iv_clip_bg = 2131296805;

    public static final int iv_clip_cover = 2131296806;

    public static final int iv_clip_cover_mask = 2131296807;

    public static final int iv_clip_cut_cancel = 2131296808;

    public static final int iv_clip_cut_ok = 2131296809;

    public static final int iv_clip_delete = 2131296810;

    public static final int iv_clip_edit = 2131296811;

    public static final int iv_clip_filter = 2131296812;

    public static final int iv_clip_icon = 2131296813;

    public static final int iv_clip_mask = 2131296814;

    public static final int iv_clip_replace = 2131296815;

    public static final int iv_close = 2131296816;

    public static final int iv_close_btn_text_paster = 2131296817;

    public static final int iv_comment = 2131296818;

    public static final int iv_complete = 2131296819;

    public static final int iv_confirm = 2131296820;

    public static final int iv_container = 2131296821;

    public static final int iv_countDown = 2131296822;

    public static final int iv_del_record = 2131296823;

    public static final int iv_device_platform = 2131296824;

    public static final int iv_draft = 2131296825;

    public static final int iv_edit = 2131296826;

    public static final int iv_feeds = 2131296827;

    public static final int iv_filter = 2131296828;

    public static final int iv_filter_image = 2131296829;

    public static final int iv_finish = 2131296830;

    public static final int iv_follow = 2131296831;

    public static final int iv_followSwitch = 2131296832;

    public static final int iv_gap = 2131296833;

    public static final int iv_go_open = 2131296834;

    public static final int iv_guide_vlogger_portrait = 2131296835;

    public static final int iv_header = 2131296836;

    public static final int iv_hot_music_close_btn = 2131296837;

    public static final int iv_hot_music_search_logo = 2131296838;

    public static final int iv_icon_authorization = 2131296839;

    public static final int iv_icon_logo = 2131296840;

    public static final int iv_inspect = 2131296841;

    public static final int iv_inspecting_inner = 2131296842;

    public static final int iv_inspecting_outer = 2131296843;

    public static final int iv_left = 2131296844;

    public static final int iv_left_btn = 2131296845;

    public static final int iv_like = 2131296846;

    public static final int iv_menu = 2131296847;

    public static final int iv_microphone = 2131296848;

    public static final int iv_mine = 2131296849;

    /**
     * iv_mine is 2131296849, and its four extensions, upload_fail, upload_success, uploading_sel
     * and uploading_unsel, follow at 2131296850 to 2131296853. upload_ sorts before uploading
     * because '_' is below 'i'.
     */
    public static final int iv_mine_upload_fail = 2131296850;

    public static final int iv_mine_upload_success = 2131296851;

    public static final int iv_mine_uploading_sel = 2131296852;

    public static final int iv_mine_uploading_unsel = 2131296853;

    /**
     * iv_msgMask, at 2131296854, precedes the six iv_msg_ fields at 2131296855 to 2131296860,
     * because the capital 'M' sorts below '_'.
     */
    public static final int iv_msgMask = 2131296854;

    public static final int iv_msg_attention = 2131296855;

    public static final int iv_msg_chat_content_cover = 2131296856;

    public static final int iv_msg_cover = 2131296857;

    public static final int iv_msg_empty_state_logo = 2131296858;

    public static final int iv_msg_portrait = 2131296859;

    public static final int iv_msg_portrait_bg = 2131296860;

    public static final int iv_music = 2131296861;

    public static final int iv_music_cover = 2131296862;

    public static final int iv_music_play_btn = 2131296863;

    public static final int iv_network_problem_logo = 2131296864;

    public static final int iv_now_scope = 2131296865;

    public static final int iv_open_camera = 2131296866;

    public static final int iv_open_microphone = 2131296867;

    public static final int iv_open_photo = 2131296868;

    public static final int iv_personal_info_edit_back_btn = 2131296869;

    public static final int iv_personal_info_edit_portrait = 2131296870;

    public static final int iv_phone_avatar = 2131296871;

    public static final int iv_photo = 2131296872;

    public static final int iv_pic = 2131296873;

    public static final int iv_placeholder = 2131296874;

    public static final int iv_play_and_pause = 2131296875;

    public static final int iv_playing = 2131296876;

    public static final int iv_point = 2131296877;

    /**
     * The four iv_praised_feed_ fields take 2131296878 to 2131296881. author_portrait_delete
     * directly follows author_portrait, because it extends that name.
     */
    public static final int iv_praised_feed_author_portrait = 2131296878;

    public static final int iv_praised_feed_author_portrait_delete = 2131296879;

    public static final int iv_praised_feed_cover = 2131296880;

    public static final int iv_praised_feed_like = 2131296881;

    public static final int iv_preview = 2131296882;

    public static final int iv_primary_device_switch = 2131296883;

    public static final int iv_qrlogin = 2131296884;

    public static final int iv_qrlogin_refresh = 2131296885;

    public static final int iv_record = 2131296886;

    public static final int iv_recording = 2131296887;

    public static final int iv_reset = 2131296888;

    public static final int iv_right = 2131296889;

    public static final int iv_rightTotitle = 2131296890;

    public static final int iv_scale = 2131296891;

    public static final int iv_search_clear = 2131296892;

    public static final int iv_search_left = 2131296893;

    public static final int iv_search_music_back_btn = 2131296894;

    public static final int iv_search_music_search_key_delete = 2131296895;

    public static final int iv_search_music_search_logo = 2131296896;

    public static final int iv_select = 2131296897;

    public static final int iv_selectedLine = 2131296898;

    public static final int iv_setting = 2131296899;

    public static final int iv_share = 2131296900;

    public static final int iv_sign = 2131296901;

    public static final int iv_slogan = 2131296902;

    public static final int iv_sound = 2131296903;

    public static final int iv_splash_ad = 2131296904;

    public static final int iv_splash_bg = 2131296905;

    public static final int iv_sticker_cover = 2131296906;

    public static final int iv_sticker_need_download = 2131296907;

    public static final int iv_storage = 2131296908;

    public static final int iv_switch = 2131296909;

    public static final int iv_switchCamera = 2131296910;

    public static final int iv_takePhoto = 2131296911;

    /**
     * Six iv_template_ fields span 2131296912 to 2131296917. The three iv_template_subtitle_
     * names, clear, confirm and control, are ordered by their letters after 'c'.
     */
    public static final int iv_template_icon = 2131296912;

    public static final int iv_template_preview_control = 2131296913;

    public static final int iv_template_preview_cover = 2131296914;

    public static final int iv_template_subtitle_clear = 2131296915;

    public static final int iv_template_subtitle_confirm = 2131296916;

    public static final int iv_template_subtitle_control = 2131296917;

    public static final int iv_timeline = 2131296918;

    public static final int iv_tips = 2131296919;

    public static final int iv_type = 2131296920;

    public static final int iv_video = 2131296921;

    /**
     * iv_video1 and iv_video2, at 2131296922 and 2131296923, come before iv_videoSelected at
     * 2131296924, which comes before iv_video_cut at 2131296925. Digits sort below capitals, and
     * capitals sort below '_'.
     */
    public static final int iv_video1 = 2131296922;

    public static final int iv_video2 = 2131296923;

    public static final int iv_videoSelected = 2131296924;

    public static final int iv_video_cut = 2131296925;

    public static final int iv_video_cut_back = 2131296926;

    public static final int iv_video_image = 2131296927;

    /**
     * iv_work_cover is 2131296928, and its masks 1, 2 and 4 follow at 2131296929 to 2131296931.
     * The name ending in mask_3 starts with lav_, so its value, 2131296944, lies 13 above the
     * mask_4 field.
     */
    public static final int iv_work_cover = 2131296928;

    public static final int iv_work_cover_mask_1 = 2131296929;

    public static final int iv_work_cover_mask_2 = 2131296930;

    public static final int iv_work_cover_mask_4 = 2131296931;

    public static final int iv_work_more = 2131296932;

    public static final int iv_work_more_top = 2131296933;

    public static final int iv_works = 2131296934;

    public static final int jssdkWebview = 2131296935;

    public static final int kotlin_demo_title = 2131296936;

    public static final int lab_footer = 2131296937;

    public static final int lab_footer_circle_loading = 2131296938;

    public static final int labeled = 2131296939;

    public static final int largeLabel = 2131296940;

    /**
     * The four lav_ fields take 2131296941 to 2131296944. lav_sticker_loading precedes
     * lav_work_cover_mask_3 because 's' is below 'w'.
     */
    public static final int lav_like = 2131296941;

    public static final int lav_loading = 2131296942;

    public static final int lav_sticker_loading = 2131296943;

    public static final int lav_work_cover_mask_3 = 2131296944;

    public static final int layout = 2131296945;

    public static final int layout_beauty = 2131296946;

    public static final int layout_beauty_tab = 2131296947;

    public static final int layout_btn = 2131296948;

    public static final int layout_empty_page = 2131296949;

    public static final int left = 2131296950;

    public static final int license_description_scroll = 2131296951;

    /**
     * line is 2131296952, line1 to line3 follow at 2131296953 to 2131296955, then ten line_ fields
     * at 2131296956 to 2131296965. linearLayout1 comes after them at 2131296966, because '_' is
     * below 'a'.
     */
    public static final int line = 2131296952;

    public static final int line1 = 2131296953;

    public static final int line2 = 2131296954;

    public static final int line3 = 2131296955;

    public static final int line_avatar = 2131296956;

    public static final int line_birthday = 2131296957;

    public static final int line_city = 2131296958;

    public static final int line_email = 2131296959;

    public static final int line_gender = 2131296960;

    public static final int line_help = 2131296961;

    public static final int line_nickname = 2131296962;

    public static final int line_phone = 2131296963;

    public static final int line_sign = 2131296964;

    public static final int line_wx = 2131296965;

    public static final int linearLayout1 = 2131296966;

    public static final int linear_buttons = 2131296967;

    public static final int linear_gradient = 2131296968;

    public static final int linear_icons = 2131296969;

    public static final int listMode = 2131296970;

    public static final int list_item = 2131296971;

    public static final int listview_layout = 2131296972;

    /**
     * Forty-five ll_ fields span 2131296973 to 2131297017. ll_btn_01 to ll_btn_04, at 2131296976
     * to 2131296979, keep their numeric order because every suffix has two digits.
     */
    public static final int ll_add_protect_device = 2131296973;

    public static final int ll_body = 2131296974;

    public static final int ll_bottom = 2131296975;

    public static final int ll_btn_01 = 2131296976;

    public static final int ll_btn_02 = 2131296977;

    public static final int ll_btn_03 = 2131296978;

    public static final int ll_btn_04 = 2131296979;

    public static final int ll_cancel = 2131296980;

    public static final int ll_comment_reply = 2131296981;

    public static final int ll_content = 2131296982;

    public static final int ll_device_info = 2131296983;

    public static final int ll_device_lock = 2131296984;

    public static final int ll_device_manage = 2131296985;

    public static final int ll_device_overlimit_warn = 2131296986;

    public static final int ll_edit = 2131296987;

    public static final int ll_finger_content = 2131296988;

    public static final int ll_header = 2131296989;

    public static final int ll_info = 2131296990;

    public static final int ll_login_finger_switch = 2131296991;

    public static final int ll_login_finger_text = 2131296992;

    public static final int ll_menu = 2131296993;

    public static final int ll_mid = 2131296994;

    public static final int ll_new_reply = 2131296995;

    public static final int ll_ok = 2131296996;

    public static final int ll_picker = 2131296997;

    public static final int ll_picker_btn = 2131296998;

    public static final int ll_platform = 2131296999;

    /**
     * ll_point holds 2131297000, which is place 744 in the list. That is 2131297000 minus
     * 2131296256.
     */
    public static final int ll_point = 2131297000;

    public static final int ll_primary_device_switch = 2131297001;

    public static final int ll_primarydevice_text2 = 2131297002;

    public static final int ll_pro = 2131297003;

    public static final int ll_psdk_editinfo_progress = 2131297004;

    public static final int ll_qq = 2131297005;

    public static final int ll_residence_select_select_area = 2131297006;

    public static final int ll_root = 2131297007;

    public static final int ll_save = 2131297008;

    public static final int ll_set_primary_device = 2131297009;

    public static final int ll_share = 2131297010;

    public static final int ll_sms_phone = 2131297011;

    public static final int ll_title = 2131297012;

    public static final int ll_tv_device_manage = 2131297013;

    public static final int ll_txt = 2131297014;

    public static final int ll_user_email = 2131297015;

    public static final int ll_user_pwd = 2131297016;

    public static final int ll_wx = 2131297017;

    public static final int load_error_icon = 2131297018;

    public static final int loadingView = 2131297019;

    /**
     * loading_dialog_image and loading_dialog_tint hold 2131297020 and 2131297021. The
     * small_loading_dialog_ pair with the same endings holds 2131297561 and 2131297562. Each is
     * 541 higher than its counterpart, so the two pairs cannot be swapped.
     */
    public static final int loading_dialog_image = 2131297020;

    public static final int loading_dialog_tint = 2131297021;

    public static final int loading_view = 2131297022;

    public static final int login_tips = 2131297023;

    public static final int lottie = 2131297024;

    public static final int lottie_layer_name = 2131297025;

    public static final int lv_follow_lottie = 2131297026;

    public static final int lv_net_err = 2131297027;

    public static final int lv_problems = 2131297028;

    public static final int mainContainer = 2131297029;

    public static final int masked = 2131297030;

    public static final int mediaUploadViewPager = 2131297031;

    public static final int media_actions = 2131297032;

    public static final int menu_item = 2131297033;

    public static final int menu_item_icon = 2131297034;

    public static final int menu_item_text = 2131297035;

    public static final int message = 2131297036;

    public static final int middle = 2131297037;

    public static final int mini = 2131297038;

    public static final int mtrl_child_content_container = 2131297039;

    public static final int mtrl_internal_children_alpha_tag = 2131297040;

    public static final int multiply = 2131297041;

    public static final int musicEditView = 2131297042;

    public static final int music_setting_line = 2131297043;

    /**
     * Twenty-nine my_center_ fields span 2131297044 to 2131297072. Each count name directly
     * follows its base, such as fans at 2131297049 and fans_num at 2131297050, or praise at
     * 2131297066 and praise_num at 2131297067.
     */
    public static final int my_center_appbar = 2131297044;

    public static final int my_center_auth_mark = 2131297045;

    public static final int my_center_back = 2131297046;

    public static final int my_center_bg = 2131297047;

    public static final int my_center_edit = 2131297048;

    public static final int my_center_fans = 2131297049;

    public static final int my_center_fans_num = 2131297050;

    public static final int my_center_feed_follow = 2131297051;

    public static final int my_center_focus = 2131297052;

    public static final int my_center_focus_num = 2131297053;

    public static final int my_center_follow = 2131297054;

    public static final int my_center_head_img = 2131297055;

    public static final int my_center_img_header = 2131297056;

    public static final int my_center_img_header_deleted = 2131297057;

    public static final int my_center_info = 2131297058;

    public static final int my_center_label = 2131297059;

    public static final int my_center_labels = 2131297060;

    public static final int my_center_logo = 2131297061;

    public static final int my_center_nick_name = 2131297062;

    public static final int my_center_no_feed_animation = 2131297063;

    public static final int my_center_no_feed_state = 2131297064;

    public static final int my_center_no_feed_tv = 2131297065;

    public static final int my_center_praise = 2131297066;

    public static final int my_center_praise_num = 2131297067;

    public static final int my_center_self_intro = 2131297068;

    public static final int my_center_setting = 2131297069;

    public static final int my_center_top_txt_name = 2131297070;

    public static final int my_center_works_line = 2131297071;

    public static final int my_center_works_num = 2131297072;

    public static final int nametext = 2131297073;

    public static final int navigation_header_container = 2131297074;

    public static final int neutral_btn = 2131297075;

    public static final int never = 2131297076;

    public static final int new_empty_layout = 2131297077;

    public static final int nickname_layout = 2131297078;

    public static final int none = 2131297079;

    public static final int normal = 2131297080;

    public static final int notification_background = 2131297081;

    public static final int notification_main_column = 2131297082;

    public static final int notification_main_column_container = 2131297083;

    public static final int nowrap = 2131297084;

    public static final int off = 2131297085;

    public static final int on = 2131297086;

    public static final int onTouch = 2131297087;

    public static final int other_lite_way_view = 2131297088;

    public static final int other_login_btn = 2131297089;

    public static final int other_way_view = 2131297090;

    public static final int otherway_left_line = 2131297091;

    public static final int otherway_right_line = 2131297092;

    public static final int outline = 2131297093;

    public static final int outside = 2131297094;

    public static final int oval = 2131297095;

    public static final int packed = 2131297096;

    public static final int parallax = 2131297097;

    public static final int parent = 2131297098;

    public static final int parentPanel = 2131297099;

    public static final int parent_matrix = 2131297100;

    public static final int percent = 2131297101;

    public static final int personal_layout = 2131297102;

    /**
     * Eleven camel-case phone names, phoneEmptyLayout to phoneTopMyAccountBack, hold 2131297103 to
     * 2131297113. The 27 phone_ fields follow at 2131297114 to 2131297140, because every capital
     * after "phone" sorts below '_'.
     */
    public static final int phoneEmptyLayout = 2131297103;

    public static final int phoneEmptyText = 2131297104;

    public static final int phoneMenuLayout = 2131297105;

    public static final int phoneMyAccountDividerImage = 2131297106;

    public static final int phoneMyAccountEmail = 2131297107;

    public static final int phoneMyAccountEmailLayout = 2131297108;

    public static final int phoneMyAccountEmailText_test = 2131297109;

    public static final int phoneMyAccountPwdLayout = 2131297110;

    public static final int phoneTitle = 2131297111;

    public static final int phoneTitleLayout = 2131297112;

    public static final int phoneTopMyAccountBack = 2131297113;

    public static final int phone_avatar_icon = 2131297114;

    public static final int phone_common_webview_container = 2131297115;

    public static final int phone_common_webview_origin = 2131297116;

    public static final int phone_custom_toast_img = 2131297117;

    public static final int phone_custom_toast_text = 2131297118;

    public static final int phone_empty_layout = 2131297119;

    public static final int phone_menu_item_delete = 2131297120;

    public static final int phone_menu_item_select_all = 2131297121;

    /**
     * Five phone_my_account_ fields take 2131297122 to 2131297126, and three phone_my_setting_
     * fields follow at 2131297127 to 2131297129. "account" sorts below "setting" at the first
     * letter.
     */
    public static final int phone_my_account_bind_phone_protocol = 2131297122;

    public static final int phone_my_account_edit_areacode_layout = 2131297123;

    public static final int phone_my_account_edit_phone_layout = 2131297124;

    public static final int phone_my_account_region_choice = 2131297125;

    public static final int phone_my_account_region_choice_exit = 2131297126;

    public static final int phone_my_setting_exit_login = 2131297127;

    public static final int phone_my_setting_security_center = 2131297128;

    public static final int phone_my_setting_security_center_layout = 2131297129;

    public static final int phone_num_edittext = 2131297130;

    public static final int phone_overseas_register_error_layout = 2131297131;

    public static final int phone_overseas_register_not_network_layout = 2131297132;

    public static final int phone_register_area_code = 2131297133;

    public static final int phone_register_region = 2131297134;

    /**
     * The six phone_title_ fields close the phone_ run at 2131297135 to 2131297140.
     * phone_title_bar comes first because 'b' is below 'c', 'd', 'l', 'm' and 't'.
     */
    public static final int phone_title_bar = 2131297135;

    public static final int phone_title_content_view = 2131297136;

    public static final int phone_title_divider = 2131297137;

    public static final int phone_title_logo = 2131297138;

    public static final int phone_title_menu_container = 2131297139;

    public static final int phone_title_text = 2131297140;

    public static final int pin = 2131297141;

    public static final int pivot = 2131297142;

    public static final int pl_import = 2131297143;

    public static final int pl_multi_account = 2131297144;

    public static final int pl_qr_scan_success = 2131297145;

    public static final int player_view = 2131297146;

    public static final int pop_arrow_down = 2131297147;

    public static final int pop_arrow_up = 2131297148;

    /**
     * Nine popup_ fields span 2131297149 to 2131297157. popup_back and popup_back_arrow are
     * adjacent, as are popup_left_back and popup_left_back_text.
     */
    public static final int popup_back = 2131297149;

    public static final int popup_back_arrow = 2131297150;

    public static final int popup_close = 2131297151;

    public static final int popup_container = 2131297152;

    public static final int popup_content = 2131297153;

    public static final int popup_guide = 2131297154;

    public static final int popup_left_back = 2131297155;

    public static final int popup_left_back_text = 2131297156;

    public static final int popup_logo = 2131297157;

    public static final int popwindow_rl = 2131297158;

    public static final int pr_on_loading = 2131297159;

    public static final int pr_qr = 2131297160;

    public static final int present_hot_music = 2131297161;

    public static final int preview_header_delete = 2131297162;

    public static final int preview_progress_bar = 2131297163;

    public static final int preview_surfaceView = 2131297164;

    /**
     * Twelve privacy_ fields take 2131297165 to 2131297176. The four privacy_btn_request_ names
     * come first, at 2131297165 to 2131297168, because "btn" is the lowest second word.
     */
    public static final int privacy_btn_request_camera = 2131297165;

    public static final int privacy_btn_request_location = 2131297166;

    public static final int privacy_btn_request_microphone = 2131297167;

    public static final int privacy_btn_request_photo = 2131297168;

    public static final int privacy_camera = 2131297169;

    public static final int privacy_camera_reason = 2131297170;

    public static final int privacy_location_reason = 2131297171;

    public static final int privacy_microphone_reason = 2131297172;

    public static final int privacy_photo = 2131297173;

    public static final int privacy_photo_reason = 2131297174;

    public static final int privacy_title_album = 2131297175;

    public static final int privacy_title_microphone = 2131297176;

    public static final int process_debug = 2131297177;

    public static final int progress_circular = 2131297178;

    public static final int progress_horizontal = 2131297179;

    public static final int protocols_of_tips = 2131297180;

    /**
     * The 107 psdk_ fields span 2131297181 to 2131297287. Together with tv_ at 306 fields, iv_ at
     * 146 and rl_ at 133, they form one of the four longest runs in the list. Renumbering inside
     * any of them shifts many later values.
     */
    public static final int psdk_avatar_default = 2131297181;

    public static final int psdk_change_left_tv = 2131297182;

    public static final int psdk_change_middle_line = 2131297183;

    public static final int psdk_change_middle_tv = 2131297184;

    public static final int psdk_change_right_line = 2131297185;

    public static final int psdk_change_right_tv = 2131297186;

    public static final int psdk_click_upload_tv = 2131297187;

    public static final int psdk_common_title_include = 2131297188;

    public static final int psdk_container = 2131297189;

    public static final int psdk_et_nickname = 2131297190;

    public static final int psdk_et_phone_num = 2131297191;

    public static final int psdk_et_realname = 2131297192;

    public static final int psdk_et_self_intro = 2131297193;

    public static final int psdk_et_tail_identity_card = 2131297194;

    public static final int psdk_fm = 2131297195;

    public static final int psdk_forbid_btn = 2131297196;

    public static final int psdk_forbid_tv = 2131297197;

    public static final int psdk_forbidden_layout = 2131297198;

    public static final int psdk_frame_view = 2131297199;

    /**
     * Twenty-five psdk_half_ fields run from 2131297200 to 2131297224, and 22 of them share the
     * psdk_half_info_ prefix, 2131297201 to 2131297222. psdk_half_qq and psdk_half_wx close the
     * group.
     */
    public static final int psdk_half_from_qq_ll = 2131297200;

    public static final int psdk_half_info_avatar = 2131297201;

    public static final int psdk_half_info_back = 2131297202;

    public static final int psdk_half_info_better = 2131297203;

    public static final int psdk_half_info_close = 2131297204;

    public static final int psdk_half_info_confirm = 2131297205;

    public static final int psdk_half_info_content = 2131297206;

    public static final int psdk_half_info_datepicker = 2131297207;

    public static final int psdk_half_info_edit_count = 2131297208;

    public static final int psdk_half_info_edit_delete = 2131297209;

    public static final int psdk_half_info_edit_layout = 2131297210;

    /**
     * psdk_half_info_edit_name, at 2131297211, is place 955. With 1910 fields, places 0 to 954
     * make up the first half of the list, so this field begins the second half.
     */
    public static final int psdk_half_info_edit_name = 2131297211;

    public static final int psdk_half_info_gender_group = 2131297212;

    public static final int psdk_half_info_images_left = 2131297213;

    public static final int psdk_half_info_images_right = 2131297214;

    public static final int psdk_half_info_nickanme = 2131297215;

    public static final int psdk_half_info_nickname_already_used = 2131297216;

    public static final int psdk_half_info_other = 2131297217;

    public static final int psdk_half_info_other2 = 2131297218;

    public static final int psdk_half_info_save = 2131297219;

    public static final int psdk_half_info_text_default = 2131297220;

    public static final int psdk_half_info_title = 2131297221;

    public static final int psdk_half_info_title_layout = 2131297222;

    public static final int psdk_half_qq = 2131297223;

    public static final int psdk_half_wx = 2131297224;

    public static final int psdk_ic_bottom = 2131297225;

    public static final int psdk_identity_clear = 2131297226;

    public static final int psdk_info_from_wx_ll = 2131297227;

    public static final int psdk_inspect_verify_layout = 2131297228;

    public static final int psdk_iv_cancel = 2131297229;

    public static final int psdk_iv_full_pic = 2131297230;

    public static final int psdk_iv_identity_pic = 2131297231;

    public static final int psdk_iv_nickname_clear = 2131297232;

    public static final int psdk_iv_real_name_clear = 2131297233;

    public static final int psdk_iv_tail_real_name_clear = 2131297234;

    public static final int psdk_iv_vip_guide = 2131297235;

    public static final int psdk_lite_avatar_iv = 2131297236;

    public static final int psdk_lite_empty_view = 2131297237;

    public static final int psdk_ll_avatar_real = 2131297238;

    public static final int psdk_ll_change = 2131297239;

    public static final int psdk_ll_full_pic = 2131297240;

    public static final int psdk_ll_identity_layout = 2131297241;

    public static final int psdk_ll_identity_tail_layout = 2131297242;

    public static final int psdk_ll_nick_rec = 2131297243;

    public static final int psdk_ll_top_guide = 2131297244;

    public static final int psdk_mobile_verify_layout = 2131297245;

    public static final int psdk_nick_rec = 2131297246;

    public static final int psdk_normal_verify_layout = 2131297247;

    public static final int psdk_on_key_verify = 2131297248;

    public static final int psdk_other_login = 2131297249;

    public static final int psdk_pendant_bottom_img = 2131297250;

    public static final int psdk_pendant_list_rv = 2131297251;

    public static final int psdk_pendant_preview_img = 2131297252;

    public static final int psdk_pendent_save_tex = 2131297253;

    public static final int psdk_phone_clear = 2131297254;

    public static final int psdk_pic_change_tv = 2131297255;

    public static final int psdk_protocl_title = 2131297256;

    public static final int psdk_protocl_webview = 2131297257;

    public static final int psdk_rl_change_account = 2131297258;

    public static final int psdk_rl_forbidden = 2131297259;

    public static final int psdk_rl_identity = 2131297260;

    public static final int psdk_rv_forbid = 2131297261;

    public static final int psdk_src_img = 2131297262;

    public static final int psdk_tail_identity_clear = 2131297263;

    public static final int psdk_tail_real_name_tips = 2131297264;

    public static final int psdk_tips = 2131297265;

    public static final int psdk_tips_tv = 2131297266;

    public static final int psdk_top_empty_view = 2131297267;

    /**
     * Eighteen psdk_tv_ fields span 2131297268 to 2131297285. The psdk_tv_tail_ names sit together
     * at 2131297280 to 2131297283, between psdk_tv_submit_check and psdk_tv_tips.
     */
    public static final int psdk_tv_bottom_tips = 2131297268;

    public static final int psdk_tv_change_accout = 2131297269;

    public static final int psdk_tv_identity_id = 2131297270;

    public static final int psdk_tv_identity_tips = 2131297271;

    public static final int psdk_tv_next = 2131297272;

    public static final int psdk_tv_nickname_num_tips = 2131297273;

    public static final int psdk_tv_protocol = 2131297274;

    public static final int psdk_tv_real_name_tips = 2131297275;

    public static final int psdk_tv_realname = 2131297276;

    public static final int psdk_tv_secure_phonenum = 2131297277;

    public static final int psdk_tv_self_intro_num_tips = 2131297278;

    public static final int psdk_tv_submit_check = 2131297279;

    public static final int psdk_tv_tail_identity_tips = 2131297280;

    public static final int psdk_tv_tail_real_name = 2131297281;

    public static final int psdk_tv_tail_submit = 2131297282;

    public static final int psdk_tv_tail_top_tips = 2131297283;

    public static final int psdk_tv_tips = 2131297284;

    public static final int psdk_tv_title = 2131297285;

    public static final int psdk_view_trans = 2131297286;

    public static final int psdk_youth_pic_tips = 2131297287;

    public static final int ptv_other_way = 2131297288;

    /**
     * Eight publish_clip_ fields take 2131297289 to 2131297296. publish_clip_loading and
     * publish_clip_loading_image are adjacent because of the shared prefix.
     */
    public static final int publish_clip_back = 2131297289;

    public static final int publish_clip_bottom_bar = 2131297290;

    public static final int publish_clip_confirm = 2131297291;

    public static final int publish_clip_frame_list = 2131297292;

    public static final int publish_clip_loading = 2131297293;

    public static final int publish_clip_loading_image = 2131297294;

    public static final int publish_clip_surface_view = 2131297295;

    public static final int publish_clip_title_bar = 2131297296;

    /**
     * pullRefreshLayout, at 2131297297, precedes the four pull_to_refresh_ fields at 2131297298 to
     * 2131297301 because of the capital 'R'. The separate refreshLayout field is 16 higher, at
     * 2131297313.
     */
    public static final int pullRefreshLayout = 2131297297;

    public static final int pull_to_refresh_foot = 2131297298;

    public static final int pull_to_refresh_footer_loading = 2131297299;

    public static final int pull_to_refresh_header = 2131297300;

    public static final int pull_to_refresh_header_text = 2131297301;

    public static final int pv_2 = 2131297302;

    public static final int qiyi_sdk_phone_common_webview_more_operation_menu = 2131297303;

    public static final int quickly_login_button_of_tips = 2131297304;

    public static final int radio = 2131297305;

    public static final int rcv_add_trust = 2131297306;

    public static final int rcv_online_device = 2131297307;

    public static final int rcv_protect_device = 2131297308;

    public static final int rect = 2131297309;

    public static final int rectangle = 2131297310;

    /**
     * recycleView and recyclerView are distinct fields one apart, 2131297311 and 2131297312. One
     * extra letter in a reader's reference moves it to the neighbouring value.
     */
    public static final int recycleView = 2131297311;

    public static final int recyclerView = 2131297312;

    public static final int refreshLayout = 2131297313;

    public static final int registerStrengthLayout = 2131297314;

    public static final int relativeLayout = 2131297315;

    public static final int restart = 2131297316;

    public static final int reverse = 2131297317;

    public static final int right = 2131297318;

    public static final int right_btn = 2131297319;

    public static final int right_icon = 2131297320;

    public static final int right_side = 2131297321;

    public static final int rightest_btn = 2131297322;

    public static final int riv_head = 2131297323;

    public static final int riv_media = 2131297324;

    public static final int riv_tips = 2131297325;

    /**
     * The 133 rl_ fields run from 2131297326 to 2131297458. rl_2btn and rl_3btn lead because
     * digits sort below every letter.
     */
    public static final int rl_2btn = 2131297326;

    public static final int rl_3btn = 2131297327;

    public static final int rl_add = 2131297328;

    public static final int rl_addComment = 2131297329;

    public static final int rl_add_sticker = 2131297330;

    public static final int rl_album = 2131297331;

    public static final int rl_all = 2131297332;

    public static final int rl_autoAdd = 2131297333;

    public static final int rl_background = 2131297334;

    public static final int rl_bg = 2131297335;

    public static final int rl_body = 2131297336;

    public static final int rl_bottom = 2131297337;

    public static final int rl_boy = 2131297338;

    public static final int rl_btl = 2131297339;

    public static final int rl_btm = 2131297340;

    public static final int rl_btn = 2131297341;

    public static final int rl_camera = 2131297342;

    public static final int rl_center = 2131297343;

    public static final int rl_clear = 2131297344;

    public static final int rl_comment = 2131297345;

    public static final int rl_commentContent = 2131297346;

    public static final int rl_commentCount = 2131297347;

    public static final int rl_container = 2131297348;

    public static final int rl_date_select_interact_area = 2131297349;

    public static final int rl_defaultConsole = 2131297350;

    public static final int rl_delete = 2131297351;

    public static final int rl_deleteBtn = 2131297352;

    public static final int rl_deleteSubtitle = 2131297353;

    public static final int rl_dialog = 2131297354;

    public static final int rl_downloadPanel = 2131297355;

    public static final int rl_draft = 2131297356;

    public static final int rl_duration = 2131297357;

    public static final int rl_edit = 2131297358;

    public static final int rl_editBtn = 2131297359;

    public static final int rl_editConsole = 2131297360;

    public static final int rl_editSubtitle = 2131297361;

    public static final int rl_feed_detail = 2131297362;

    public static final int rl_finishBtn = 2131297363;

    public static final int rl_first = 2131297364;

    public static final int rl_follow = 2131297365;

    public static final int rl_forth = 2131297366;

    public static final int rl_four = 2131297367;

    public static final int rl_getsms = 2131297368;

    public static final int rl_girl = 2131297369;

    public static final int rl_header = 2131297370;

    public static final int rl_img = 2131297371;

    public static final int rl_importqq = 2131297372;

    public static final int rl_importwx = 2131297373;

    public static final int rl_input_content_area = 2131297374;

    public static final int rl_inspect = 2131297375;

    public static final int rl_inspecting = 2131297376;

    public static final int rl_inspecting_loading = 2131297377;

    public static final int rl_interaction = 2131297378;

    public static final int rl_item_root = 2131297379;

    public static final int rl_layout = 2131297380;

    public static final int rl_leftBtn = 2131297381;

    public static final int rl_lite_areacode = 2131297382;

    public static final int rl_menu = 2131297383;

    public static final int rl_message = 2131297384;

    public static final int rl_microphone = 2131297385;

    public static final int rl_modifypwd_emailaddress = 2131297386;

    public static final int rl_msg_hot_area = 2131297387;

    public static final int rl_music = 2131297388;

    public static final int rl_musicClipBtn = 2131297389;

    public static final int rl_musicDeleteBtn = 2131297390;

    public static final int rl_musicSetting = 2131297391;

    public static final int rl_musicVolumeBtn = 2131297392;

    public static final int rl_nickname = 2131297393;

    public static final int rl_no_network = 2131297394;

    public static final int rl_one = 2131297395;

    public static final int rl_page = 2131297396;

    public static final int rl_panel = 2131297397;

    /**
     * Seven rl_personal_info_edit_ fields take 2131297398 to 2131297404. The fifteen
     * tv_personal_info_edit_ fields, at 2131297827 to 2131297841, are a separate run 429 places
     * later.
     */
    public static final int rl_personal_info_edit_birthday_area = 2131297398;

    public static final int rl_personal_info_edit_gender_area = 2131297399;

    public static final int rl_personal_info_edit_gender_female = 2131297400;

    public static final int rl_personal_info_edit_gender_male = 2131297401;

    public static final int rl_personal_info_edit_introduction_area = 2131297402;

    public static final int rl_personal_info_edit_nickname_area = 2131297403;

    public static final int rl_personal_info_edit_residence_area = 2131297404;

    public static final int rl_photo = 2131297405;

    public static final int rl_pic = 2131297406;

    public static final int rl_preview = 2131297407;

    public static final int rl_previewVideo = 2131297408;

    public static final int rl_publish_hint_area = 2131297409;

    public static final int rl_publish_see_progress_bubble_layer = 2131297410;

    public static final int rl_publish_see_progress_bubble_tips = 2131297411;

    public static final int rl_qq_import = 2131297412;

    public static final int rl_qr = 2131297413;

    public static final int rl_record = 2131297414;

    public static final int rl_recording = 2131297415;

    public static final int rl_reply = 2131297416;

    public static final int rl_reset = 2131297417;

    public static final int rl_residence_select_interact_area = 2131297418;

    public static final int rl_residence_select_title = 2131297419;

    public static final int rl_retry = 2131297420;

    public static final int rl_rightBtn = 2131297421;

    public static final int rl_rvBottom = 2131297422;

    public static final int rl_rvHeader = 2131297423;

    public static final int rl_second = 2131297424;

    /**
     * rl_seekBar and rl_seekbar differ only in the case of one letter and are two constants,
     * 2131297425 and 2131297426. The capital 'B' sorts below lower-case 'b', which fixes their
     * order.
     */
    public static final int rl_seekBar = 2131297425;

    public static final int rl_seekbar = 2131297426;

    public static final int rl_select_color_area = 2131297427;

    public static final int rl_selectedLine = 2131297428;

    public static final int rl_self_intro = 2131297429;

    public static final int rl_setting = 2131297430;

    public static final int rl_statusBar = 2131297431;

    public static final int rl_sticker = 2131297432;

    public static final int rl_stickerPreview = 2131297433;

    public static final int rl_sticker_top = 2131297434;

    public static final int rl_storage = 2131297435;

    public static final int rl_submit = 2131297436;

    public static final int rl_subtitle = 2131297437;

    public static final int rl_subtitleTemp = 2131297438;

    public static final int rl_tab = 2131297439;

    public static final int rl_third = 2131297440;

    public static final int rl_three = 2131297441;

    public static final int rl_tips = 2131297442;

    public static final int rl_title = 2131297443;

    public static final int rl_titleAndMessage = 2131297444;

    public static final int rl_titleBar = 2131297445;

    public static final int rl_toast = 2131297446;

    public static final int rl_top = 2131297447;

    public static final int rl_two = 2131297448;

    public static final int rl_type = 2131297449;

    public static final int rl_user = 2131297450;

    public static final int rl_user_info = 2131297451;

    public static final int rl_verify_code = 2131297452;

    public static final int rl_video = 2131297453;

    public static final int rl_videoVolume = 2131297454;

    public static final int rl_videoVolumeBtn = 2131297455;

    public static final int rl_view = 2131297456;

    public static final int rl_wv = 2131297457;

    public static final int rl_wx_import = 2131297458;

    public static final int root_layout = 2131297459;

    public static final int root_view = 2131297460;

    public static final int router_empty_view = 2131297461;

    public static final int router_loading_view = 2131297462;

    public static final int router_title_bar = 2131297463;

    public static final int row = 2131297464;

    public static final int row_reverse = 2131297465;

    /**
     * rv is 2131297466 and rvTimeline is 2131297467. Fifteen rv_ fields follow, at 2131297468 to
     * 2131297482.
     */
    public static final int rv = 2131297466;

    public static final int rvTimeline = 2131297467;

    public static final int rv_city = 2131297468;

    public static final int rv_colors_text_paster = 2131297469;

    /**
     * The three rv_date_select_ fields are day at 2131297470, month at 2131297471 and year at
     * 2131297472. The order is alphabetical, and it happens to match the order of the names'
     * smallest to largest unit.
     */
    public static final int rv_date_select_day_select = 2131297470;

    public static final int rv_date_select_month_select = 2131297471;

    public static final int rv_date_select_year_select = 2131297472;

    public static final int rv_episodes = 2131297473;

    public static final int rv_media_list = 2131297474;

    public static final int rv_prov = 2131297475;

    public static final int rv_record_control = 2131297476;

    public static final int rv_residence_select_city_select = 2131297477;

    public static final int rv_residence_select_province_select = 2131297478;

    public static final int rv_template_clips = 2131297479;

    public static final int rv_template_segment_list = 2131297480;

    public static final int rv_thumbs = 2131297481;

    public static final int rv_video_images = 2131297482;

    public static final int sapi_webview = 2131297483;

    public static final int save_image_matrix = 2131297484;

    public static final int save_img = 2131297485;

    public static final int save_img_baseline = 2131297486;

    public static final int save_non_transition_alpha = 2131297487;

    public static final int save_scale_type = 2131297488;

    public static final int sb_back = 2131297489;

    public static final int sb_transparent = 2131297490;

    public static final int scheme_root = 2131297491;

    public static final int screen = 2131297492;

    public static final int scroll = 2131297493;

    public static final int scrollIndicatorDown = 2131297494;

    public static final int scrollIndicatorUp = 2131297495;

    public static final int scrollView = 2131297496;

    public static final int scrollable = 2131297497;

    public static final int sct_segments_subtitle = 2131297498;

    public static final int sct_segments_video = 2131297499;

    /**
     * Twelve search_ fields span 2131297500 to 2131297511. search_history and search_hot are
     * adjacent because they differ only from the fourth letter after the prefix.
     */
    public static final int search_badge = 2131297500;

    public static final int search_bar = 2131297501;

    public static final int search_button = 2131297502;

    public static final int search_close_btn = 2131297503;

    public static final int search_edit_frame = 2131297504;

    public static final int search_go_btn = 2131297505;

    public static final int search_history = 2131297506;

    public static final int search_hot = 2131297507;

    public static final int search_mag_icon = 2131297508;

    public static final int search_plate = 2131297509;

    public static final int search_src_text = 2131297510;

    public static final int search_voice_btn = 2131297511;

    public static final int second_line = 2131297512;

    /**
     * seekBar is 2131297513. seekBarLeft, seekBarMiddle and seekBarRight follow at 2131297514 to
     * 2131297516, an alphabetical order that also matches left, middle, right.
     */
    public static final int seekBar = 2131297513;

    public static final int seekBarLeft = 2131297514;

    public static final int seekBarMiddle = 2131297515;

    public static final int seekBarRight = 2131297516;

    public static final int select_dialog_listview = 2131297517;

    public static final int select_sys_media_select = 2131297518;

    public static final int selected = 2131297519;

    public static final int selector_preview = 2131297520;

    public static final int separator_line = 2131297521;

    public static final int set_password_icon = 2131297522;

    /**
     * Thirteen setting_ fields span 2131297523 to 2131297535. The nine setting_btn_ names come
     * first, then setting_title at 2131297532, then the three setting_txt_ names. "title" sorts
     * below "txt" because 'i' is below 'x'.
     */
    public static final int setting_btn_aboutus = 2131297523;

    public static final int setting_btn_back = 2131297524;

    public static final int setting_btn_clearcache = 2131297525;

    public static final int setting_btn_delete_account = 2131297526;

    public static final int setting_btn_feedback = 2131297527;

    public static final int setting_btn_logout = 2131297528;

    public static final int setting_btn_phonenum = 2131297529;

    public static final int setting_btn_privacy = 2131297530;

    public static final int setting_btn_video_mobile = 2131297531;

    public static final int setting_title = 2131297532;

    public static final int setting_txt_cache = 2131297533;

    public static final int setting_txt_phonenum = 2131297534;

    public static final int setting_txt_video_mobile = 2131297535;

    public static final int sex_layout = 2131297536;

    /**
     * Eight share_debug_ fields take 2131297537 to 2131297544. share_img and share_img_baseline
     * follow, then five share_type_ fields at 2131297547 to 2131297551.
     */
    public static final int share_debug_cancel = 2131297537;

    public static final int share_debug_confirm = 2131297538;

    public static final int share_debug_des = 2131297539;

    public static final int share_debug_img_url = 2131297540;

    public static final int share_debug_repeal = 2131297541;

    public static final int share_debug_share_type = 2131297542;

    public static final int share_debug_title = 2131297543;

    public static final int share_debug_url = 2131297544;

    public static final int share_img = 2131297545;

    public static final int share_img_baseline = 2131297546;

    public static final int share_type_gif = 2131297547;

    public static final int share_type_img = 2131297548;

    public static final int share_type_text = 2131297549;

    public static final int share_type_video = 2131297550;

    public static final int share_type_webpage = 2131297551;

    public static final int shortcut = 2131297552;

    public static final int showCustom = 2131297553;

    public static final int showHome = 2131297554;

    public static final int showTitle = 2131297555;

    public static final int sign_layout = 2131297556;

    public static final int single_line = 2131297557;

    public static final int skin_title_bar = 2131297558;

    public static final int smallLabel = 2131297559;

    public static final int small_btn = 2131297560;

    public static final int small_loading_dialog_image = 2131297561;

    public static final int small_loading_dialog_tint = 2131297562;

    public static final int smallicon = 2131297563;

    public static final int snackbar_action = 2131297564;

    public static final int snackbar_text = 2131297565;

    public static final int snap = 2131297566;

    public static final int snapMargins = 2131297567;

    /**
     * space_around, space_between and space_input_top_margin are 2131297568 to 2131297570. spacer
     * comes after them at 2131297571, since '_' is below 'e'.
     */
    public static final int space_around = 2131297568;

    public static final int space_between = 2131297569;

    public static final int space_input_top_margin = 2131297570;

    public static final int spacer = 2131297571;

    public static final int spinnerAspectRatio = 2131297572;

    public static final int spinnerScaleMode = 2131297573;

    public static final int splash_title = 2131297574;

    public static final int split_action_bar = 2131297575;

    public static final int spread = 2131297576;

    public static final int spread_inside = 2131297577;

    /**
     * src_atop, src_in and src_over take 2131297578 to 2131297580, in alphabetical order of their
     * suffixes.
     */
    public static final int src_atop = 2131297578;

    public static final int src_in = 2131297579;

    public static final int src_over = 2131297580;

    public static final int standard = 2131297581;

    public static final int start = 2131297582;

    public static final int state_tv = 2131297583;

    public static final int status_bar_latest_event_content = 2131297584;

    public static final int status_bar_mask = 2131297585;

    public static final int stickerEditView = 2131297586;

    public static final int stretch = 2131297587;

    public static final int strong = 2131297588;

    /**
     * Eleven stub names span 2131297589 to 2131297599. stubSubTitle, at 2131297597, comes after
     * stubSticker because 'u' is above 't', and before stubTransition because 'S' is below 'T'.
     */
    public static final int stubClip = 2131297589;

    public static final int stubFilter = 2131297590;

    public static final int stubFilterSubmenu = 2131297591;

    public static final int stubSound = 2131297592;

    public static final int stubSoundSubmenu = 2131297593;

    public static final int stubSpeed = 2131297594;

    public static final int stubSpeedSubmenu = 2131297595;

    public static final int stubSticker = 2131297596;

    public static final int stubSubTitle = 2131297597;

    public static final int stubTransition = 2131297598;

    public static final int stubTransitionSubmenu = 2131297599;

    public static final int stv_music_use_shield = 2131297600;

    public static final int stv_template_subtitle = 2131297601;

    public static final int submenuarrow = 2131297602;

    public static final int submit_area = 2131297603;

    public static final int subtitleEditView = 2131297604;

    public static final int surfaceView = 2131297605;

    public static final int sv_clip = 2131297606;

    public static final int sv_edit_info = 2131297607;

    public static final int sv_history_rec = 2131297608;

    public static final int sv_message = 2131297609;

    public static final int sv_scroll_view = 2131297610;

    public static final int svga = 2131297611;

    /**
     * sw_dev_toggle, at 2131297612, precedes switchAllVisible at 2131297613 because '_' is below
     * 'i'. The four switch names then run to switchSaveLocal at 2131297616.
     */
    public static final int sw_dev_toggle = 2131297612;

    public static final int switchAllVisible = 2131297613;

    public static final int switchApplyAll = 2131297614;

    public static final int switchPitch = 2131297615;

    public static final int switchSaveLocal = 2131297616;

    public static final int tabMode = 2131297617;

    /**
     * Nine tag_ fields take 2131297618 to 2131297626, and six of them share the
     * tag_key_player_bubble_ prefix. Within that prefix, hide names come before show names, and
     * within each the alpha, listener and scale names come in that order.
     */
    public static final int tag_key_player_bubble_hide_alpha_anim = 2131297618;

    public static final int tag_key_player_bubble_hide_anim_listener = 2131297619;

    public static final int tag_key_player_bubble_hide_scale_anim = 2131297620;

    public static final int tag_key_player_bubble_show_alpha_anim = 2131297621;

    public static final int tag_key_player_bubble_show_anim_listener = 2131297622;

    public static final int tag_key_player_bubble_show_scale_anim = 2131297623;

    public static final int tag_transition_group = 2131297624;

    public static final int tag_unhandled_key_event_manager = 2131297625;

    public static final int tag_unhandled_key_listeners = 2131297626;

    public static final int template_root = 2131297627;

    public static final int testStickerBySdcard = 2131297628;

    public static final int tex_left_title = 2131297629;

    /**
     * text is 2131297630 and text2 is 2131297631. The camel-case names through textView1 follow at
     * 2131297632 to 2131297637, then text_input_password_toggle at 2131297638. The textinput_
     * names come last because lower-case 'i' is above '_'.
     */
    public static final int text = 2131297630;

    public static final int text2 = 2131297631;

    public static final int textRecordSpeed = 2131297632;

    public static final int textSpacerNoButtons = 2131297633;

    public static final int textSpacerNoTitle = 2131297634;

    public static final int textStart = 2131297635;

    public static final int textView = 2131297636;

    public static final int textView1 = 2131297637;

    public static final int text_input_password_toggle = 2131297638;

    public static final int textinput_counter = 2131297639;

    public static final int textinput_error = 2131297640;

    public static final int textinput_helper_text = 2131297641;

    public static final int thirdpartyWebView = 2131297642;

    public static final int time = 2131297643;

    public static final int timeline = 2131297644;

    public static final int tips_hint = 2131297645;

    public static final int tips_img = 2131297646;

    public static final int tips_loading = 2131297647;

    /**
     * title is 2131297648. titleBg and titleDividerNoCustom follow, and title_template comes last
     * at 2131297651.
     */
    public static final int title = 2131297648;

    public static final int titleBg = 2131297649;

    public static final int titleDividerNoCustom = 2131297650;

    public static final int title_template = 2131297651;

    public static final int tl_sticker_categories = 2131297652;

    public static final int tlv_downloading = 2131297653;

    public static final int toolbar = 2131297654;

    public static final int top = 2131297655;

    public static final int topPanel = 2131297656;

    public static final int touch_outside = 2131297657;

    public static final int tppv_template_preview = 2131297658;

    /**
     * Five transition_ fields span 2131297659 to 2131297663. transition_scene_layoutid_cache
     * precedes transition_transform because 's' is below 't'.
     */
    public static final int transition_current_scene = 2131297659;

    public static final int transition_layout_save = 2131297660;

    public static final int transition_position = 2131297661;

    public static final int transition_scene_layoutid_cache = 2131297662;

    public static final int transition_transform = 2131297663;

    /**
     * tvSideBarHint, at 2131297664, precedes the tv_ run because of the capital 'S'. The tv_ run
     * itself has 306 fields, 2131297665 to 2131297970, about 16 percent of all 1910.
     */
    public static final int tvSideBarHint = 2131297664;

    /**
     * tv_01 to tv_04, at 2131297665 to 2131297668, open the tv_ run because digits are lowest.
     * tv_CameraTips follows at 2131297669, since capitals come next.
     */
    public static final int tv_01 = 2131297665;

    public static final int tv_02 = 2131297666;

    public static final int tv_03 = 2131297667;

    public static final int tv_04 = 2131297668;

    public static final int tv_CameraTips = 2131297669;

    public static final int tv_ad_skip = 2131297670;

    public static final int tv_add = 2131297671;

    public static final int tv_address = 2131297672;

    public static final int tv_againCamera = 2131297673;

    public static final int tv_age = 2131297674;

    public static final int tv_all = 2131297675;

    public static final int tv_allTime = 2131297676;

    public static final int tv_astro = 2131297677;

    /**
     * Four tv_authorization_ fields take 2131297678 to 2131297681. Here cancel, name, ok and text
     * are ordered alphabetically.
     */
    public static final int tv_authorization_cancel = 2131297678;

    public static final int tv_authorization_name = 2131297679;

    public static final int tv_authorization_ok = 2131297680;

    public static final int tv_authorization_text = 2131297681;

    public static final int tv_autoAdd = 2131297682;

    public static final int tv_avatar_tips = 2131297683;

    public static final int tv_back_to_scan = 2131297684;

    public static final int tv_bind_phone = 2131297685;

    public static final int tv_bind_phone_arrow = 2131297686;

    public static final int tv_bind_phone_title = 2131297687;

    public static final int tv_bindmsg = 2131297688;

    public static final int tv_birth = 2131297689;

    public static final int tv_birth_title = 2131297690;

    public static final int tv_bottom_bar_next = 2131297691;

    /**
     * tv_btn1 to tv_btn4 hold 2131297692 to 2131297695. The suffixes are single digits, so
     * character order and numeric order agree.
     */
    public static final int tv_btn1 = 2131297692;

    public static final int tv_btn2 = 2131297693;

    public static final int tv_btn3 = 2131297694;

    public static final int tv_btn4 = 2131297695;

    public static final int tv_cancel = 2131297696;

    public static final int tv_change = 2131297697;

    public static final int tv_change_accout = 2131297698;

    public static final int tv_chg_login = 2131297699;

    public static final int tv_chose = 2131297700;

    public static final int tv_city = 2131297701;

    public static final int tv_city_title = 2131297702;

    public static final int tv_clip = 2131297703;

    public static final int tv_clip_download = 2131297704;

    public static final int tv_clip_duration = 2131297705;

    public static final int tv_clip_subtitle_content = 2131297706;

    public static final int tv_commentCount = 2131297707;

    public static final int tv_comment_reply1 = 2131297708;

    public static final int tv_comment_reply2 = 2131297709;

    public static final int tv_confirm = 2131297710;

    public static final int tv_congratulation = 2131297711;

    public static final int tv_countdown = 2131297712;

    public static final int tv_currentTime = 2131297713;

    public static final int tv_date_select_content = 2131297714;

    public static final int tv_delete = 2131297715;

    public static final int tv_desc_duration = 2131297716;

    public static final int tv_desc_num_clips = 2131297717;

    public static final int tv_dev_use_test_env = 2131297718;

    public static final int tv_dev_version = 2131297719;

    public static final int tv_device_lock = 2131297720;

    public static final int tv_device_manage = 2131297721;

    public static final int tv_device_name = 2131297722;

    public static final int tv_device_platform = 2131297723;

    public static final int tv_download_cancel = 2131297724;

    public static final int tv_draft = 2131297725;

    public static final int tv_duration = 2131297726;

    public static final int tv_edit = 2131297727;

    public static final int tv_edit_info = 2131297728;

    public static final int tv_emailsent_name = 2131297729;

    public static final int tv_emailsent_resend = 2131297730;

    public static final int tv_emailset = 2131297731;

    public static final int tv_end = 2131297732;

    public static final int tv_export_video = 2131297733;

    public static final int tv_eye = 2131297734;

    public static final int tv_face = 2131297735;

    public static final int tv_feed_title = 2131297736;

    public static final int tv_feedback = 2131297737;

    public static final int tv_filterName = 2131297738;

    public static final int tv_filter_name = 2131297739;

    public static final int tv_finish = 2131297740;

    public static final int tv_finish_btn_text_paster = 2131297741;

    public static final int tv_first = 2131297742;

    public static final int tv_follow = 2131297743;

    public static final int tv_forget_pwd = 2131297744;

    public static final int tv_forth = 2131297745;

    public static final int tv_four = 2131297746;

    public static final int tv_gender = 2131297747;

    public static final int tv_guide_start_module_name = 2131297748;

    public static final int tv_guide_vlogger_desc = 2131297749;

    public static final int tv_guide_vlogger_nickname = 2131297750;

    public static final int tv_help = 2131297751;

    public static final int tv_highSpeed = 2131297752;

    public static final int tv_hint = 2131297753;

    public static final int tv_hint_content = 2131297754;

    public static final int tv_hot_music_search_btn = 2131297755;

    public static final int tv_hot_music_title_name = 2131297756;

    public static final int tv_image_title = 2131297757;

    public static final int tv_info = 2131297758;

    public static final int tv_input_content_title = 2131297759;

    public static final int tv_inspect = 2131297760;

    public static final int tv_inspect_btn1 = 2131297761;

    public static final int tv_inspect_btn2 = 2131297762;

    public static final int tv_inspecting = 2131297763;

    public static final int tv_interflow_name = 2131297764;

    public static final int tv_invite = 2131297765;

    public static final int tv_item_feed_comment_emoji = 2131297766;

    public static final int tv_last_login = 2131297767;

    public static final int tv_last_visit = 2131297768;

    public static final int tv_left = 2131297769;

    public static final int tv_leftBtn = 2131297770;

    public static final int tv_leftpwd = 2131297771;

    public static final int tv_leftpwd2 = 2131297772;

    public static final int tv_likeCount = 2131297773;

    public static final int tv_line = 2131297774;

    public static final int tv_load = 2131297775;

    public static final int tv_load_retry_btn = 2131297776;

    public static final int tv_load_status = 2131297777;

    public static final int tv_login = 2131297778;

    public static final int tv_login_out = 2131297779;

    public static final int tv_lowSpeed = 2131297780;

    public static final int tv_message = 2131297781;

    public static final int tv_midSpeed = 2131297782;

    public static final int tv_milliPos = 2131297783;

    public static final int tv_modifypwd_bindemail = 2131297784;

    public static final int tv_modifypwd_phone = 2131297785;

    public static final int tv_modifypwd_text = 2131297786;

    public static final int tv_more = 2131297787;

    /**
     * Seventeen tv_msg_ fields span 2131297788 to 2131297804. tv_msg_nick_name and tv_msg_nickname
     * are separate fields, at 2131297797 and 2131297798, because the underscore sorts below 'n'.
     */
    public static final int tv_msg_attention = 2131297788;

    public static final int tv_msg_chat_content_sub_title = 2131297789;

    public static final int tv_msg_chat_content_text = 2131297790;

    public static final int tv_msg_chat_content_title = 2131297791;

    public static final int tv_msg_desc = 2131297792;

    public static final int tv_msg_detail = 2131297793;

    public static final int tv_msg_empty_state_hint = 2131297794;

    public static final int tv_msg_fans_num = 2131297795;

    public static final int tv_msg_hint = 2131297796;

    public static final int tv_msg_nick_name = 2131297797;

    public static final int tv_msg_nickname = 2131297798;

    public static final int tv_msg_num = 2131297799;

    public static final int tv_msg_op_time = 2131297800;

    public static final int tv_msg_operation_newest_msg = 2131297801;

    public static final int tv_msg_time = 2131297802;

    public static final int tv_msg_user_name = 2131297803;

    public static final int tv_msg_work_num = 2131297804;

    public static final int tv_multi_account_tip = 2131297805;

    public static final int tv_musicVolume = 2131297806;

    public static final int tv_music_duration = 2131297807;

    public static final int tv_music_name = 2131297808;

    public static final int tv_music_use = 2131297809;

    public static final int tv_name = 2131297810;

    public static final int tv_name_center = 2131297811;

    public static final int tv_need_open_tips = 2131297812;

    public static final int tv_network_problem_hint = 2131297813;

    public static final int tv_network_retry = 2131297814;

    public static final int tv_newdevice_msg = 2131297815;

    public static final int tv_nickname = 2131297816;

    public static final int tv_nickname_title = 2131297817;

    public static final int tv_no_longer_remind = 2131297818;

    public static final int tv_now_scope = 2131297819;

    public static final int tv_num_of_clips = 2131297820;

    public static final int tv_one = 2131297821;

    public static final int tv_online_device = 2131297822;

    public static final int tv_open_device_lock_tip = 2131297823;

    public static final int tv_origin_price = 2131297824;

    public static final int tv_other = 2131297825;

    public static final int tv_percent = 2131297826;

    /**
     * Fifteen tv_personal_info_edit_ fields span 2131297827 to 2131297841. The gender names take
     * 2131297829 to 2131297836, with female before male before secret, and bg before fg in each.
     */
    public static final int tv_personal_info_edit_birthday = 2131297827;

    public static final int tv_personal_info_edit_birthday_prop = 2131297828;

    public static final int tv_personal_info_edit_gender_female_bg = 2131297829;

    public static final int tv_personal_info_edit_gender_female_fg = 2131297830;

    public static final int tv_personal_info_edit_gender_male_bg = 2131297831;

    public static final int tv_personal_info_edit_gender_male_fg = 2131297832;

    public static final int tv_personal_info_edit_gender_prop = 2131297833;

    public static final int tv_personal_info_edit_gender_secret = 2131297834;

    public static final int tv_personal_info_edit_gender_secret_bg = 2131297835;

    public static final int tv_personal_info_edit_gender_secret_fg = 2131297836;

    public static final int tv_personal_info_edit_introduction_prop = 2131297837;

    public static final int tv_personal_info_edit_nickname_prop = 2131297838;

    public static final int tv_personal_info_edit_residence = 2131297839;

    public static final int tv_personal_info_edit_residence_prop = 2131297840;

    public static final int tv_personal_info_edit_save_btn = 2131297841;

    public static final int tv_phone = 2131297842;

    public static final int tv_platform = 2131297843;

    public static final int tv_praised_feed_author_nickname = 2131297844;

    public static final int tv_praised_feed_duration = 2131297845;

    public static final int tv_praised_feed_like_num = 2131297846;

    public static final int tv_praised_feed_title = 2131297847;

    public static final int tv_primary_device_detail_text = 2131297848;

    public static final int tv_primary_device_text = 2131297849;

    /**
     * tv_primary_device_detail_text and tv_primary_device_text are 2131297848 and 2131297849.
     * tv_primarydevice_text1 to text3, without the underscore, follow at 2131297850 to 2131297852,
     * because '_' is below 'd'.
     */
    public static final int tv_primarydevice_text1 = 2131297850;

    public static final int tv_primarydevice_text2 = 2131297851;

    public static final int tv_primarydevice_text3 = 2131297852;

    public static final int tv_problem = 2131297853;

    public static final int tv_problems = 2131297854;

    public static final int tv_progress = 2131297855;

    public static final int tv_progress_bar = 2131297856;

    public static final int tv_prompt2 = 2131297857;

    public static final int tv_prompt3 = 2131297858;

    public static final int tv_psdk_primary_device_tips = 2131297859;

    public static final int tv_publish_progress = 2131297860;

    public static final int tv_publish_retry_btn = 2131297861;

    public static final int tv_publish_state_hint = 2131297862;

    public static final int tv_publish_time = 2131297863;

    public static final int tv_pwd_hint = 2131297864;

    public static final int tv_pwd_level_low_tip = 2131297865;

    public static final int tv_pwdset = 2131297866;

    public static final int tv_qq = 2131297867;

    public static final int tv_qq_bind = 2131297868;

    public static final int tv_qq_name = 2131297869;

    public static final int tv_qrlogin_text = 2131297870;

    public static final int tv_qrlogin_tip = 2131297871;

    public static final int tv_qrverify_smslogin = 2131297872;

    public static final int tv_qrverify_text = 2131297873;

    public static final int tv_recall = 2131297874;

    public static final int tv_record_hint_content = 2131297875;

    public static final int tv_relogin_name = 2131297876;

    public static final int tv_reply = 2131297877;

    public static final int tv_requestAll = 2131297878;

    public static final int tv_resend = 2131297879;

    public static final int tv_reset = 2131297880;

    public static final int tv_residence_select_cancel_btn = 2131297881;

    public static final int tv_residence_select_confirm_btn = 2131297882;

    public static final int tv_residence_select_title = 2131297883;

    public static final int tv_resident_select_content = 2131297884;

    /**
     * tv_right is 2131297885. tv_rightBtn, tv_rightBtn02, tv_rightBtn03 and tv_rightBtnFlag follow
     * at 2131297886 to 2131297889, and tv_right_btn is a separate field at 2131297890.
     */
    public static final int tv_right = 2131297885;

    public static final int tv_rightBtn = 2131297886;

    public static final int tv_rightBtn02 = 2131297887;

    public static final int tv_rightBtn03 = 2131297888;

    public static final int tv_rightBtnFlag = 2131297889;

    public static final int tv_right_btn = 2131297890;

    public static final int tv_save = 2131297891;

    public static final int tv_search_history = 2131297892;

    public static final int tv_second = 2131297893;

    public static final int tv_seekBarValue = 2131297894;

    public static final int tv_segments_count = 2131297895;

    public static final int tv_select_color_title = 2131297896;

    public static final int tv_select_sys_btn_browse = 2131297897;

    public static final int tv_select_sys_media_count = 2131297898;

    public static final int tv_select_sys_media_finish = 2131297899;

    public static final int tv_selector = 2131297900;

    public static final int tv_sendemail = 2131297901;

    /**
     * tv_setPwd_text, tv_setPwd_text0 and tv_setPwd_text2 are 2131297902 to 2131297904.
     * tv_set_primary_device comes after them at 2131297905, because the capital 'P' sorts below
     * '_'.
     */
    public static final int tv_setPwd_text = 2131297902;

    public static final int tv_setPwd_text0 = 2131297903;

    public static final int tv_setPwd_text2 = 2131297904;

    public static final int tv_set_primary_device = 2131297905;

    public static final int tv_sex = 2131297906;

    public static final int tv_sex_title = 2131297907;

    public static final int tv_sexy_ok = 2131297908;

    public static final int tv_share_item = 2131297909;

    public static final int tv_sign = 2131297910;

    public static final int tv_sign_title = 2131297911;

    public static final int tv_skin = 2131297912;

    public static final int tv_skip = 2131297913;

    public static final int tv_sms_phone = 2131297914;

    public static final int tv_smssend = 2131297915;

    public static final int tv_speed = 2131297916;

    public static final int tv_start = 2131297917;

    public static final int tv_startPosition = 2131297918;

    public static final int tv_sticker_size = 2131297919;

    public static final int tv_strength_tips = 2131297920;

    public static final int tv_submit = 2131297921;

    public static final int tv_submit2 = 2131297922;

    public static final int tv_subtitle = 2131297923;

    public static final int tv_subtitleTemp = 2131297924;

    public static final int tv_subtitle_count = 2131297925;

    public static final int tv_tag = 2131297926;

    public static final int tv_tail_hint = 2131297927;

    public static final int tv_template_segment_info = 2131297928;

    public static final int tv_template_tips = 2131297929;

    public static final int tv_template_title = 2131297930;

    public static final int tv_text = 2131297931;

    public static final int tv_three = 2131297932;

    public static final int tv_time = 2131297933;

    public static final int tv_timePosition = 2131297934;

    public static final int tv_time_separate = 2131297935;

    public static final int tv_tip = 2131297936;

    public static final int tv_tips = 2131297937;

    /**
     * tv_tips01 and tv_tips02 are 2131297938 and 2131297939. They follow tv_tips at 2131297937
     * because it is their prefix.
     */
    public static final int tv_tips01 = 2131297938;

    public static final int tv_tips02 = 2131297939;

    public static final int tv_title = 2131297940;

    public static final int tv_toast = 2131297941;

    public static final int tv_top_comment_content = 2131297942;

    public static final int tv_top_nick_name = 2131297943;

    public static final int tv_totalTime = 2131297944;

    public static final int tv_total_duration = 2131297945;

    public static final int tv_total_duration_placeholder = 2131297946;

    public static final int tv_transparent = 2131297947;

    public static final int tv_trust_list_title = 2131297948;

    public static final int tv_two = 2131297949;

    public static final int tv_type = 2131297950;

    public static final int tv_uid = 2131297951;

    public static final int tv_use_app_scan = 2131297952;

    public static final int tv_user_email = 2131297953;

    public static final int tv_user_fans_works = 2131297954;

    public static final int tv_user_nickname = 2131297955;

    public static final int tv_user_pwd = 2131297956;

    public static final int tv_user_signature = 2131297957;

    public static final int tv_username = 2131297958;

    public static final int tv_verify_code = 2131297959;

    public static final int tv_video = 2131297960;

    public static final int tv_videoTips = 2131297961;

    public static final int tv_video_cut_finish = 2131297962;

    public static final int tv_video_title = 2131297963;

    public static final int tv_white = 2131297964;

    public static final int tv_work_deadline = 2131297965;

    public static final int tv_work_detail = 2131297966;

    public static final int tv_works = 2131297967;

    public static final int tv_wx = 2131297968;

    public static final int tv_wx_bind = 2131297969;

    public static final int tv_wx_name = 2131297970;

    /**
     * txt is 2131297971. txt1, txt1_2, txt1_4, txt2 and txt4 follow at 2131297972 to 2131297976,
     * digits first. The eighteen camel-case txt names, txtAllVisible to txtTotalTime, fill
     * 2131297977 to 2131297994.
     */
    public static final int txt = 2131297971;

    public static final int txt1 = 2131297972;

    public static final int txt1_2 = 2131297973;

    public static final int txt1_4 = 2131297974;

    public static final int txt2 = 2131297975;

    public static final int txt4 = 2131297976;

    public static final int txtAllVisible = 2131297977;

    public static final int txtApplyAll = 2131297978;

    public static final int txtChange = 2131297979;

    public static final int txtCurrentTime = 2131297980;

    public static final int txtDesc = 2131297981;

    public static final int txtDuration = 2131297982;

    public static final int txtEffectName = 2131297983;

    public static final int txtMessage = 2131297984;

    public static final int txtMusicName = 2131297985;

    public static final int txtNewFeed = 2131297986;

    public static final int txtPitch = 2131297987;

    public static final int txtProgress = 2131297988;

    public static final int txtPublish = 2131297989;

    public static final int txtSelectCover = 2131297990;

    public static final int txtSpeed = 2131297991;

    public static final int txtState = 2131297992;

    public static final int txtTitle = 2131297993;

    public static final int txtTotalTime = 2131297994;

    /**
     * ultraviewpager, uniform, unlabeled, up and useLogo take 2131297995 to 2131297999. up lands
     * here, far from its capital twin UP, purely because of sort order.
     */
    public static final int ultraviewpager = 2131297995;

    public static final int uniform = 2131297996;

    public static final int unlabeled = 2131297997;

    public static final int up = 2131297998;

    public static final int useLogo = 2131297999;

    /**
     * Thirty-one v_ fields span 2131298000 to 2131298030. v_divider, v_divider2, v_divider3,
     * v_divider4 and v_divider_rv hold 2131298005 to 2131298009, with digits before the
     * underscore.
     */
    public static final int v_bottom = 2131298000;

    public static final int v_bottom_bar_bg = 2131298001;

    public static final int v_cursor = 2131298002;

    public static final int v_dark_left = 2131298003;

    public static final int v_dark_right = 2131298004;

    public static final int v_divider = 2131298005;

    public static final int v_divider2 = 2131298006;

    public static final int v_divider3 = 2131298007;

    public static final int v_divider4 = 2131298008;

    public static final int v_divider_rv = 2131298009;

    public static final int v_hot_music_search_bar = 2131298010;

    public static final int v_hot_music_title_view_above = 2131298011;

    public static final int v_hot_music_title_view_below = 2131298012;

    public static final int v_light = 2131298013;

    public static final int v_mask = 2131298014;

    public static final int v_place_holder_horizontal = 2131298015;

    public static final int v_place_holder_vertical = 2131298016;

    public static final int v_player_background = 2131298017;

    public static final int v_praised_feed_cover_bottom_mask = 2131298018;

    public static final int v_record_separator = 2131298019;

    public static final int v_select_sys_media_bottom_bar = 2131298020;

    public static final int v_subtitle_input_background = 2131298021;

    public static final int v_template_background = 2131298022;

    public static final int v_template_subtitle_border = 2131298023;

    public static final int v_texture_paster_frame = 2131298024;

    public static final int v_texture_paster_select_flag = 2131298025;

    public static final int v_texture_paster_solid = 2131298026;

    public static final int v_titleBar = 2131298027;

    public static final int v_top = 2131298028;

    public static final int v_transp = 2131298029;

    public static final int v_virtual_ref = 2131298030;

    /**
     * vcode_line1 to vcode_line6 take 2131298031 to 2131298036, numeric and character order
     * agreeing for one-digit suffixes.
     */
    public static final int vcode_line1 = 2131298031;

    public static final int vcode_line2 = 2131298032;

    public static final int vcode_line3 = 2131298033;

    public static final int vcode_line4 = 2131298034;

    public static final int vcode_line5 = 2131298035;

    public static final int vcode_line6 = 2131298036;

    public static final int vertical = 2131298037;

    public static final int videoView = 2131298038;

    /**
     * videoView, at 2131298038, precedes the video_ names because of the capital 'V'. Thirty
     * video_clip_ fields follow at 2131298039 to 2131298068, and thirteen of them share the
     * video_clip_demo_ prefix, at 2131298042 to 2131298054.
     */
    public static final int video_clip_back = 2131298039;

    public static final int video_clip_bottom_bar = 2131298040;

    public static final int video_clip_clipper = 2131298041;

    public static final int video_clip_demo_bottom = 2131298042;

    public static final int video_clip_demo_btn_pause = 2131298043;

    public static final int video_clip_demo_btn_progress_area = 2131298044;

    public static final int video_clip_demo_btn_progress_bar = 2131298045;

    public static final int video_clip_demo_btn_progress_icon = 2131298046;

    public static final int video_clip_demo_btn_start = 2131298047;

    public static final int video_clip_demo_btn_stop = 2131298048;

    public static final int video_clip_demo_btn_video_clip = 2131298049;

    public static final int video_clip_demo_frame_viewer = 2131298050;

    public static final int video_clip_demo_progress_bg = 2131298051;

    public static final int video_clip_demo_progress_icon_post = 2131298052;

    public static final int video_clip_demo_progress_icon_pre = 2131298053;

    public static final int video_clip_demo_surface_view = 2131298054;

    public static final int video_clip_loading = 2131298055;

    public static final int video_clip_loading_icon = 2131298056;

    public static final int video_clip_loading_image = 2131298057;

    public static final int video_clip_multi_video = 2131298058;

    public static final int video_clip_multi_video_list = 2131298059;

    public static final int video_clip_play = 2131298060;

    public static final int video_clip_surface_view = 2131298061;

    public static final int video_clip_tip = 2131298062;

    public static final int video_clip_tip_duration = 2131298063;

    public static final int video_clip_tip_duration_area = 2131298064;

    public static final int video_clip_tip_duration_s = 2131298065;

    public static final int video_clip_title = 2131298066;

    public static final int video_clip_title_bar = 2131298067;

    public static final int video_clip_upload = 2131298068;

    /**
     * Nine video_play_demo_ fields take 2131298069 to 2131298077, and four video_preview_ fields
     * follow at 2131298078 to 2131298081. video_surfaceView and then videolayout, at 2131298082
     * and 2131298083, close the group, since lower-case 'l' is above '_'.
     */
    public static final int video_play_demo_mute = 2131298069;

    public static final int video_play_demo_next = 2131298070;

    public static final int video_play_demo_pause = 2131298071;

    public static final int video_play_demo_seek = 2131298072;

    public static final int video_play_demo_start = 2131298073;

    public static final int video_play_demo_stop = 2131298074;

    public static final int video_play_demo_title = 2131298075;

    public static final int video_play_demo_video_play_cover = 2131298076;

    public static final int video_play_demo_video_play_view = 2131298077;

    public static final int video_preview_duration = 2131298078;

    public static final int video_preview_pause = 2131298079;

    public static final int video_preview_play_control = 2131298080;

    public static final int video_preview_progress = 2131298081;

    public static final int video_surfaceView = 2131298082;

    public static final int videolayout = 2131298083;

    /**
     * view is 2131298084, then view1 to view4. Nine camel-case view names follow at 2131298089 to
     * 2131298097, then twelve view_ names at 2131298098 to 2131298109.
     */
    public static final int view = 2131298084;

    public static final int view1 = 2131298085;

    public static final int view2 = 2131298086;

    public static final int view3 = 2131298087;

    public static final int view4 = 2131298088;

    public static final int viewChangeSound = 2131298089;

    public static final int viewEffect = 2131298090;

    public static final int viewLoading = 2131298091;

    public static final int viewMaterial = 2131298092;

    public static final int viewMessageMark = 2131298093;

    public static final int viewMusic = 2131298094;

    public static final int viewNoSegmentTip = 2131298095;

    public static final int viewPager = 2131298096;

    public static final int viewSelectCover = 2131298097;

    public static final int view_album = 2131298098;

    public static final int view_bg = 2131298099;

    public static final int view_center = 2131298100;

    public static final int view_centerPoint = 2131298101;

    public static final int view_cut = 2131298102;

    public static final int view_horizontalSeparator3 = 2131298103;

    public static final int view_horizontalSeparator4 = 2131298104;

    public static final int view_musicSetting = 2131298105;

    public static final int view_offset_helper = 2131298106;

    public static final int view_separator = 2131298107;

    public static final int view_settingBtn = 2131298108;

    public static final int view_verticalSeparator5 = 2131298109;

    public static final int visible = 2131298110;

    public static final int volume = 2131298111;

    /**
     * Four vp_ fields take 2131298112 to 2131298115, then two vs_ fields at 2131298116 and
     * 2131298117, ordered by the second letter.
     */
    public static final int vp_content = 2131298112;

    public static final int vp_media_page = 2131298113;

    public static final int vp_sticker_tabs = 2131298114;

    public static final int vp_tab = 2131298115;

    public static final int vs_loading = 2131298116;

    public static final int vs_status = 2131298117;

    /**
     * Five wb_ fields span 2131298118 to 2131298122, then weak at 2131298123, then seven webview_
     * fields at 2131298124 to 2131298130.
     */
    public static final int wb_backward = 2131298118;

    public static final int wb_close_separator = 2131298119;

    public static final int wb_close_tv = 2131298120;

    public static final int wb_closed = 2131298121;

    public static final int wb_title = 2131298122;

    public static final int weak = 2131298123;

    public static final int webview_btn_back = 2131298124;

    public static final int webview_progress = 2131298125;

    public static final int webview_progressbar_container = 2131298126;

    public static final int webview_title = 2131298127;

    public static final int webview_toolbar = 2131298128;

    public static final int webview_toolbar_right_view_RL = 2131298129;

    public static final int webview_webview = 2131298130;

    /**
     * Twenty-eight widget_feed_detail_video_play_ fields run from 2131298131 to 2131298158. The
     * five replay_mask names, at 2131298153 to 2131298157, are consecutive, with
     * replay_mask_replay directly before its _btn_area extension.
     */
    public static final int widget_feed_detail_video_play_control = 2131298131;

    public static final int widget_feed_detail_video_play_cover = 2131298132;

    public static final int widget_feed_detail_video_play_duration = 2131298133;

    public static final int widget_feed_detail_video_play_duration_area = 2131298134;

    public static final int widget_feed_detail_video_play_end_stub = 2131298135;

    public static final int widget_feed_detail_video_play_error_mask = 2131298136;

    public static final int widget_feed_detail_video_play_error_retry = 2131298137;

    public static final int widget_feed_detail_video_play_full_screen = 2131298138;

    public static final int widget_feed_detail_video_play_gesture_brightness = 2131298139;

    public static final int widget_feed_detail_video_play_gesture_progress = 2131298140;

    public static final int widget_feed_detail_video_play_gesture_volume = 2131298141;

    public static final int widget_feed_detail_video_play_info = 2131298142;

    public static final int widget_feed_detail_video_play_loading = 2131298143;

    public static final int widget_feed_detail_video_play_mobile_7days = 2131298144;

    public static final int widget_feed_detail_video_play_mobile_continue = 2131298145;

    public static final int widget_feed_detail_video_play_mobile_dynamic_tips = 2131298146;

    public static final int widget_feed_detail_video_play_mobile_mask = 2131298147;

    public static final int widget_feed_detail_video_play_mobile_tips = 2131298148;

    public static final int widget_feed_detail_video_play_mute = 2131298149;

    public static final int widget_feed_detail_video_play_pause = 2131298150;

    public static final int widget_feed_detail_video_play_progress = 2131298151;

    public static final int widget_feed_detail_video_play_progress_lite = 2131298152;

    public static final int widget_feed_detail_video_play_replay_mask = 2131298153;

    public static final int widget_feed_detail_video_play_replay_mask_follow = 2131298154;

    public static final int widget_feed_detail_video_play_replay_mask_replay = 2131298155;

    public static final int widget_feed_detail_video_play_replay_mask_replay_btn_area = 2131298156;

    public static final int widget_feed_detail_video_play_replay_mask_share = 2131298157;

    public static final int widget_feed_detail_video_play_touch = 2131298158;

    /**
     * widget_template_preview_play_error_mask, at 2131298159, and the two widget_video_gesture_
     * fields, at 2131298160 and 2131298161, end the widget_ names. "template" sorts below "video".
     */
    public static final int widget_template_preview_play_error_mask = 2131298159;

    public static final int widget_video_gesture_progress_bar_icon = 2131298160;

    public static final int widget_video_gesture_progress_bar_progress = 2131298161;

    public static final int withText = 2131298162;

    public static final int wrap = 2131298163;

    public static final int wrap_content = 2131298164;

    /**
     * wrap_reverse is the last field, at 2131298165, which is place 1909 and so the 1910th
     * constant. The room left below Integer.MAX_VALUE, 2147483647, is 16185482, so appending with
     * the same one-step rule stays within int range for that many more fields.
     */
    public static final int wrap_reverse = 2131298165;
}
