/*
 * Holds named int identifiers as public static final fields, so other code can use a name such as
 * title instead of the raw number 2131363147. Some fields take their value in the declaration.
 * That makes them constant variables, whose values are copied into other classes when those
 * classes are compiled. The rest are declared blank and take their value in the static initializer
 * at the bottom, which runs once when the class is initialized. In declaration order the values go
 * up by one, and the static initializer fills the numbers skipped between inline declarations. The
 * class has no methods and no instance state, and no field refers to another.
 */
package app.resources;

/**
 * Final, so it cannot be subclassed. Every field in it is static, so each identifier is read as
 * ResourceIds.name without creating an instance.
 */
public final class ResourceIds {

    /**
     * The smallest value here is 2131361792, and each following declaration is one higher:
     * BOTTOM_END is 2131361793, and Wave, 28 declarations on, is 2131361820. Because it is
     * initialized with a literal, it is a constant variable. A class that reads it has 2131361792
     * written into its own compiled form, so renumbering this field only reaches that class after
     * that class is recompiled.
     */
    public static final int ALT = 2131361792;

    public static final int BOTTOM_END = 2131361793;

    public static final int BOTTOM_START = 2131361794;

    public static final int CTRL = 2131361795;

    /**
     * CTRL (2131361795) comes before ChasingDots (2131361796) because names in this run are
     * ordered by character code, and capital T, code 84, precedes lowercase h, code 104. For the
     * same reason every capitalised name, ending with Wave, comes ahead of the first lowercase
     * one, ab_tower_pay_events.
     */
    public static final int ChasingDots = 2131361796;

    public static final int Circle = 2131361797;

    public static final int CropOverlayView = 2131361798;

    public static final int CropProgressBar = 2131361799;

    public static final int CubeGrid = 2131361800;

    public static final int DoubleBounce = 2131361801;

    public static final int FUNCTION = 2131361802;

    public static final int FadingCircle = 2131361803;

    public static final int FoldingCube = 2131361804;

    /**
     * Java names are case-sensitive, so this field (2131361805) and imageView further down, which
     * the static initializer sets to 2131362434, are unrelated fields. Writing one where the other
     * was meant still compiles and quietly uses the other identifier.
     */
    public static final int ImageView_image = 2131361805;

    public static final int LinearLayout1 = 2131361806;

    public static final int META = 2131361807;

    public static final int MultiplePulse = 2131361808;

    public static final int MultiplePulseRing = 2131361809;

    public static final int Pulse = 2131361810;

    public static final int PulseRing = 2131361811;

    public static final int RotatingCircle = 2131361812;

    public static final int RotatingPlane = 2131361813;

    public static final int SHIFT = 2131361814;

    public static final int SYM = 2131361815;

    /**
     * TOP_END (2131361816) precedes TOP_START (2131361817) because E sorts before S, the same
     * pattern as BOTTOM_END and BOTTOM_START at 2131361793 and 2131361794. The 23 values between
     * the two pairs belong to the capitalised names declared in between.
     */
    public static final int TOP_END = 2131361816;

    public static final int TOP_START = 2131361817;

    public static final int ThreeBounce = 2131361818;

    public static final int WanderingCubes = 2131361819;

    public static final int Wave = 2131361820;

    /**
     * Declared without a value, so it is a blank final that the static initializer sets to
     * 2131361821. That is the first of the two numbers between Wave (2131361820) and
     * accessibility_action_clickable_span (2131361823); ab_tower_prod takes the other. The
     * language demands that the initializer assign it exactly once, so removing that statement or
     * adding a second one stops the class from compiling.
     */
    public static final int ab_tower_pay_events;

    /**
     * Also blank, set to 2131361822 below. A blank final is not a constant variable, so this field
     * cannot serve as a case label in a switch or as an annotation element value. Code that must
     * branch on it has to compare it in an if chain.
     */
    public static final int ab_tower_prod;

    /**
     * Inline again, at 2131361823. The two blank fields just above hold 2131361821 and 2131361822,
     * so the numbering runs on without a break where blank and inline declarations alternate.
     */
    public static final int accessibility_action_clickable_span = 2131361823;

    /**
     * The numeric suffixes run in text order, not numeric order. _0 is 2131361824 and _1 is
     * 2131361825; then _10 through _19 take 2131361826 to 2131361835, and only after them comes _2
     * at 2131361836. Code that wants action n therefore cannot compute it as the _0 value plus n;
     * it has to name the field.
     */
    public static final int accessibility_custom_action_0 = 2131361824;

    public static final int accessibility_custom_action_1 = 2131361825;

    public static final int accessibility_custom_action_10 = 2131361826;

    public static final int accessibility_custom_action_11 = 2131361827;

    public static final int accessibility_custom_action_12 = 2131361828;

    public static final int accessibility_custom_action_13 = 2131361829;

    public static final int accessibility_custom_action_14 = 2131361830;

    public static final int accessibility_custom_action_15 = 2131361831;

    public static final int accessibility_custom_action_16 = 2131361832;

    public static final int accessibility_custom_action_17 = 2131361833;

    public static final int accessibility_custom_action_18 = 2131361834;

    public static final int accessibility_custom_action_19 = 2131361835;

    /**
     * With n = 2 the value is 2131361836, twelve above _0's 2131361824, because _0, _1 and the ten
     * suffixes _10 to _19 all sort ahead of it.
     */
    public static final int accessibility_custom_action_2 = 2131361836;

    public static final int accessibility_custom_action_20 = 2131361837;

    public static final int accessibility_custom_action_21 = 2131361838;

    public static final int accessibility_custom_action_22 = 2131361839;

    public static final int accessibility_custom_action_23 = 2131361840;

    public static final int accessibility_custom_action_24 = 2131361841;

    public static final int accessibility_custom_action_25 = 2131361842;

    public static final int accessibility_custom_action_26 = 2131361843;

    public static final int accessibility_custom_action_27 = 2131361844;

    public static final int accessibility_custom_action_28 = 2131361845;

    public static final int accessibility_custom_action_29 = 2131361846;

    /**
     * _3 lands at 2131361847. After _2, the ten suffixes _20 to _29 take 2131361837 to 2131361846.
     * After _3, _30 and _31 take 2131361848 and 2131361849, and then comes _4 at 2131361850.
     */
    public static final int accessibility_custom_action_3 = 2131361847;

    public static final int accessibility_custom_action_30 = 2131361848;

    public static final int accessibility_custom_action_31 = 2131361849;

    public static final int accessibility_custom_action_4 = 2131361850;

    public static final int accessibility_custom_action_5 = 2131361851;

    public static final int accessibility_custom_action_6 = 2131361852;

    public static final int accessibility_custom_action_7 = 2131361853;

    public static final int accessibility_custom_action_8 = 2131361854;

    /**
     * _9 closes the run at 2131361855, which is 31 above _0's 2131361824. The 32 suffixes from 0
     * to 31 fill 32 consecutive values, only in text order.
     */
    public static final int accessibility_custom_action_9 = 2131361855;

    public static final int account_activity_root_layout = 2131361856;

    public static final int account_info_done = 2131361857;

    /**
     * action0 (2131361858) sorts ahead of action_bar (2131361859) because the digit 0, code 48, is
     * below the underscore, code 95. A name with a digit right after a shared prefix is therefore
     * numbered before the underscore names that share it.
     */
    public static final int action0 = 2131361858;

    public static final int action_bar = 2131361859;

    public static final int action_bar_activity_content = 2131361860;

    public static final int action_bar_container = 2131361861;

    public static final int action_bar_root = 2131361862;

    public static final int action_bar_spinner = 2131361863;

    public static final int action_bar_subtitle = 2131361864;

    public static final int action_bar_title = 2131361865;

    public static final int action_close_edit_team_mode = 2131361866;

    public static final int action_container = 2131361867;

    public static final int action_context_bar = 2131361868;

    public static final int action_divider = 2131361869;

    public static final int action_done = 2131361870;

    public static final int action_edit_team = 2131361871;

    public static final int action_empty_trash = 2131361872;

    public static final int action_filter = 2131361873;

    public static final int action_image = 2131361874;

    public static final int action_info = 2131361875;

    public static final int action_menu_divider = 2131361876;

    public static final int action_menu_presenter = 2131361877;

    public static final int action_mode_bar = 2131361878;

    public static final int action_mode_bar_stub = 2131361879;

    public static final int action_mode_close_button = 2131361880;

    public static final int action_save = 2131361881;

    public static final int action_search = 2131361882;

    public static final int action_settings = 2131361883;

    public static final int action_text = 2131361884;

    public static final int action_trash_delete = 2131361885;

    public static final int action_trash_restore = 2131361886;

    /**
     * actions (2131361887) follows the action_ names rather than preceding them, since the
     * underscore, code 95, sorts below the letter s, code 115. Every action_ field therefore
     * carries a smaller value than actions, the last being action_trash_restore at 2131361886.
     */
    public static final int actions = 2131361887;

    public static final int activity_chooser_view_content = 2131361888;

    /**
     * Inline and blank fields alternate in this run. add is 2131361889; the next three are blank
     * and get 2131361890 to 2131361892 in the static initializer; add_fields_or_text_button is
     * back inline at 2131361893; and add_group_fab is blank again at 2131361894. A blank field's
     * value is found only in the static initializer, not at its declaration.
     */
    public static final int add = 2131361889;

    public static final int add_actions;

    public static final int add_document_fab;

    public static final int add_document_to_group_fab;

    public static final int add_fields_or_text_button = 2131361893;

    public static final int add_group_fab;

    public static final int add_source_card_entry_widget = 2131361895;

    public static final int add_source_error_container = 2131361896;

    public static final int adjust_height = 2131361897;

    /**
     * Another class reading this blank field performs a real field access at run time. The first
     * such access runs this class's static initializer, so the value 2131361898 is in place before
     * the read returns. Reading an inline constant such as adjust_height does not start
     * initialization at all, because its value was copied in when the reading class was compiled.
     */
    public static final int adjust_size;

    public static final int adjust_size_separator;

    public static final int adjust_width = 2131361900;

    public static final int advanced_options_list;

    public static final int alertTitle = 2131361902;

    public static final int all = 2131361903;

    public static final int always = 2131361904;

    public static final int anchor;

    public static final int app_version;

    public static final int appbar = 2131361907;

    public static final int appbar_doc_info_header;

    public static final int apply_host;

    public static final int arrow = 2131361910;

    public static final int async = 2131361911;

    public static final int attachment_counter;

    public static final int attachment_menu;

    public static final int auth_recycler;

    public static final int auth_row_check;

    public static final int auth_row_text;

    public static final int auto = 2131361917;

    public static final int autocomplete_country_cat = 2131361918;

    public static final int autofill_fields_with_the_same_labels_switch;

    public static final int automatic = 2131361920;

    /**
     * b_accept (2131361921) starts the b_ names, which all sort before back_arrow and banner
     * because the underscore, code 95, is below the letter a, code 97.
     */
    public static final int b_accept = 2131361921;

    public static final int b_action;

    public static final int b_action_next = 2131361923;

    public static final int b_add_action;

    public static final int b_add_actions;

    public static final int b_add_documents;

    public static final int b_change_password_confirm;

    public static final int b_close;

    public static final int b_delete_acc;

    public static final int b_deny = 2131361930;

    public static final int b_doc_info_open;

    public static final int b_explore_1;

    public static final int b_explore_2;

    public static final int b_explore_3;

    public static final int b_get_now = 2131361935;

    public static final int b_home;

    public static final int b_next = 2131361937;

    /**
     * b_next (2131361937), b_plan_price (2131361938) and b_previous (2131361939) are consecutive
     * because the second letters after b_p, l and r, order plan before previous. b_next comes
     * first since n sorts before p.
     */
    public static final int b_plan_price = 2131361938;

    public static final int b_previous = 2131361939;

    public static final int b_primary_action;

    public static final int b_ready;

    public static final int b_secondary_actions;

    public static final int b_single_action = 2131361943;

    public static final int b_sort_apply = 2131361944;

    public static final int b_sort_default = 2131361945;

    /**
     * The static initializer gives this field 2131361946 and back_arrow 2131361947, so the last b_
     * name and the first back_ name are neighbours even though both are blank.
     */
    public static final int b_upgrade_renew_plan;

    public static final int back_arrow;

    public static final int backup_container = 2131361948;

    public static final int banner;

    public static final int banner_background;

    public static final int banner_button_upgrade;

    /**
     * barrier (2131361952) follows the three banner fields, all blank at 2131361949 to 2131361951,
     * since r sorts after n in the fourth letter.
     */
    public static final int barrier = 2131361952;

    public static final int beginning = 2131361953;

    public static final int biometric_auth_switch;

    public static final int black_white_photos_switch;

    public static final int block_activity_editor_preview = 2131361956;

    public static final int block_activity_upgrade_subscription = 2131361957;

    public static final int block_payment_plan_page_current_plan;

    public static final int blocking = 2131361959;

    public static final int blue_background = 2131361960;

    public static final int bm_editor;

    public static final int bm_invite_signers_signing_step;

    /**
     * bnt_register and btn_register (2131362029, further down) are distinct fields with different
     * values. Replacing one name with the other still compiles but selects a different identifier.
     */
    public static final int bnt_register = 2131361963;

    public static final int body = 2131361964;

    public static final int bottom = 2131361965;

    public static final int bottom_actions_create_team;

    public static final int bottom_actions_invite_team_members;

    public static final int bottom_bar = 2131361968;

    public static final int bottom_menu;

    public static final int bottom_menu_close_icon;

    public static final int bottom_menu_title;

    public static final int bottom_menu_title_container;

    public static final int bottom_navigation;

    public static final int bottom_navigation_view;

    public static final int bottom_sheet;

    public static final int bottom_sheet_coordinator_layout;

    public static final int box_account_description = 2131361977;

    public static final int box_account_initials = 2131361978;

    public static final int box_account_title = 2131361979;

    public static final int box_avatar_image = 2131361980;

    public static final int box_avatar_initials = 2131361981;

    public static final int box_count = 2131361982;

    public static final int box_files_list;

    public static final int boxsdk_accounts_list = 2131361984;

    public static final int browser_actions_header_text = 2131361985;

    public static final int browser_actions_menu_item_icon = 2131361986;

    public static final int browser_actions_menu_item_text = 2131361987;

    public static final int browser_actions_menu_items = 2131361988;

    public static final int browser_actions_menu_view = 2131361989;

    /**
     * bsav_add_signature and bsav_device_files are blank, at 2131361990 and 2131361991, and sit
     * right after an inline run ending at 2131361989. Searching the declarations alone shows no
     * number for them; their values appear only in the static initializer.
     */
    public static final int bsav_add_signature;

    public static final int bsav_device_files;

    public static final int btn_activity_signers_send;

    public static final int btn_activity_upgrade;

    public static final int btn_apply;

    public static final int btn_attemp;

    public static final int btn_auth_continue;

    public static final int btn_auth_facebook = 2131361997;

    public static final int btn_auth_google = 2131361998;

    public static final int btn_begin_kiosl_mode;

    public static final int btn_close;

    public static final int btn_contact_support = 2131362001;

    public static final int btn_copy = 2131362002;

    public static final int btn_create_folder;

    public static final int btn_crop_reset;

    public static final int btn_dev;

    public static final int btn_dont_show;

    public static final int btn_error_bbb = 2131362007;

    public static final int btn_fb_login = 2131362008;

    public static final int btn_forgot_pass = 2131362009;

    public static final int btn_forgot_password_continue;

    public static final int btn_google_login = 2131362011;

    public static final int btn_item_document_preview;

    public static final int btn_item_invites_add_cc = 2131362013;

    public static final int btn_item_signing_step;

    public static final int btn_login;

    public static final int btn_login_support = 2131362016;

    /**
     * btn_negative (2131362017) and btn_neutral (2131362018) are adjacent, while btn_positive sits
     * at 2131362025 with six other btn_ names in between. Related names are not numbered as a
     * group, so code must not derive one from another by adding an offset.
     */
    public static final int btn_negative = 2131362017;

    public static final int btn_neutral = 2131362018;

    public static final int btn_onboarding_login;

    public static final int btn_onboarding_sign_up;

    public static final int btn_other;

    public static final int btn_payment_with_tabs_annually;

    public static final int btn_payment_with_tabs_monthly;

    public static final int btn_pin_activity;

    public static final int btn_positive = 2131362025;

    public static final int btn_prod;

    public static final int btn_product_info;

    public static final int btn_rc;

    public static final int btn_register = 2131362029;

    public static final int btn_save = 2131362030;

    public static final int btn_save_bbb = 2131362031;

    public static final int btn_save_changes;

    public static final int btn_share = 2131362033;

    public static final int btn_signing_role_selector = 2131362034;

    public static final int btn_submit_payment;

    public static final int btsh_manage_invite;

    /**
     * Character-code order shows clearly here. button is 2131362037; button2 is 2131362038 (the
     * digit 2 is code 50); buttonPanel is 2131362039 (capital P is 80); and buttonsContainer is
     * blank at 2131362040 (lowercase s is 115).
     */
    public static final int button = 2131362037;

    public static final int button2 = 2131362038;

    public static final int buttonPanel = 2131362039;

    public static final int buttonsContainer;

    public static final int by_common = 2131362041;

    public static final int by_common_header = 2131362042;

    public static final int by_org = 2131362043;

    public static final int by_org_header = 2131362044;

    public static final int by_org_unit = 2131362045;

    public static final int by_org_unit_header = 2131362046;

    public static final int cancel_action = 2131362047;

    public static final int cancel_button = 2131362048;

    public static final int cardView = 2131362049;

    public static final int card_input;

    public static final int card_number_label = 2131362051;

    public static final int cb_custom_options;

    public static final int cb_prefilled_state;

    public static final int cb_required;

    public static final int cb_role_selection;

    public static final int cb_validator;

    /**
     * centerCrop (2131362058) and centerInside (2131362059) come before center_horizontal
     * (2131362060) because capital letters, codes 65 to 90, are below the underscore. center
     * itself, a prefix of all of them, comes first at 2131362057.
     */
    public static final int center = 2131362057;

    public static final int centerCrop = 2131362058;

    public static final int centerInside = 2131362059;

    public static final int center_horizontal = 2131362060;

    public static final int center_vertical = 2131362061;

    public static final int chains = 2131362062;

    public static final int change_expiration_button;

    public static final int chb_allow_send_invite = 2131362064;

    public static final int chb_item_trash;

    public static final int chb_question;

    public static final int chb_sign_signing_step_one = 2131362067;

    /**
     * checkBox (2131362068) and checkbox (2131362069) differ only in the case of one letter. Java
     * treats them as two fields with two values, and the capital B sorts first.
     */
    public static final int checkBox = 2131362068;

    public static final int checkbox = 2131362069;

    public static final int checked = 2131362070;

    public static final int checkmarkRoot;

    /**
     * chip (2131362072) is followed by chip1 to chip3 (2131362073 to 2131362075) before any chip_
     * name, because digits, codes 48 to 57, sort below the underscore. chip_forwarding, the first
     * of those, is blank at 2131362076.
     */
    public static final int chip = 2131362072;

    public static final int chip1 = 2131362073;

    public static final int chip2 = 2131362074;

    public static final int chip3 = 2131362075;

    public static final int chip_forwarding;

    public static final int chip_group = 2131362077;

    public static final int chip_item_cc_email;

    public static final int chip_item_signing_role;

    public static final int chip_replace_signer;

    public static final int choose_document_fragment_container = 2131362081;

    public static final int choose_folder_name_title;

    public static final int choose_role_switch;

    public static final int chronometer = 2131362084;

    public static final int chucker_code = 2131362085;

    public static final int chucker_duration = 2131362086;

    public static final int chucker_host = 2131362087;

    public static final int chucker_path = 2131362088;

    public static final int chucker_size = 2131362089;

    public static final int chucker_ssl = 2131362090;

    public static final int chucker_time_guideline = 2131362091;

    public static final int chucker_time_start = 2131362092;

    /**
     * cl_parent is blank (2131362093), cl_title_container is inline (2131362094), and cl_validator
     * and cl_view_navigation are blank again (2131362095 and 2131362096). Whether a field is blank
     * or inline cannot be told from its prefix.
     */
    public static final int cl_parent;

    public static final int cl_title_container = 2131362094;

    public static final int cl_validator;

    public static final int cl_view_navigation;

    public static final int clazz = 2131362097;

    public static final int clear = 2131362098;

    public static final int clear_data_on_logout_switch;

    public static final int clear_text = 2131362100;

    public static final int clip_horizontal = 2131362101;

    public static final int clip_vertical = 2131362102;

    /**
     * A name that is a prefix of another sorts first. close (2131362103) precedes close_seek_bar
     * (blank, 2131362104), and collapseActionView follows at 2131362105 because o sorts after l.
     */
    public static final int close = 2131362103;

    public static final int close_seek_bar;

    public static final int collapseActionView = 2131362105;

    public static final int collapse_toolbar = 2131362106;

    public static final int com_facebook_body_frame = 2131362107;

    public static final int com_facebook_button_xout = 2131362108;

    public static final int com_facebook_device_auth_instructions = 2131362109;

    public static final int com_facebook_fragment_container = 2131362110;

    public static final int com_facebook_login_fragment_progress_bar = 2131362111;

    public static final int com_facebook_smart_instructions_0 = 2131362112;

    public static final int com_facebook_smart_instructions_or = 2131362113;

    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362114;

    public static final int com_facebook_tooltip_bubble_view_text_body = 2131362115;

    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362116;

    public static final int com_microsoft_aad_adal_editDummyText = 2131362117;

    public static final int com_microsoft_aad_adal_progressBar = 2131362118;

    public static final int com_microsoft_aad_adal_webView1 = 2131362119;

    /**
     * confirm (2131362120), confirm_button (2131362121) and confirmation_code (2131362122) are
     * ordered this way because after the shared confirm, the underscore (95) sorts before the
     * letter a (97).
     */
    public static final int confirm = 2131362120;

    public static final int confirm_button = 2131362121;

    public static final int confirmation_code = 2131362122;

    public static final int container = 2131362123;

    public static final int container_action_sheet = 2131362124;

    public static final int container_auth = 2131362125;

    public static final int container_bottom_dialog = 2131362126;

    public static final int container_bottom_sheet_content = 2131362127;

    public static final int container_bottom_sheet_title = 2131362128;

    public static final int container_forgot_password = 2131362129;

    public static final int container_trash_bin = 2131362130;

    /**
     * content is blank (2131362131) while contentPanel right after it is inline (2131362132).
     * Neighbouring names do not share a kind, so check each field's own declaration before using
     * it where a constant expression is required.
     */
    public static final int content;

    public static final int contentPanel = 2131362132;

    public static final int content_container;

    public static final int content_holder;

    public static final int content_icon;

    public static final int content_name;

    public static final int coordinator = 2131362137;

    public static final int coordinator_layout;

    public static final int counter;

    public static final int country_autocomplete_aaw = 2131362140;

    public static final int credentials = 2131362141;

    /**
     * cropImageView (2131362142) precedes the crop_image_menu_ fields (2131362143 to 2131362148)
     * because at the fifth character capital I, code 73, is below the underscore, code 95.
     */
    public static final int cropImageView = 2131362142;

    public static final int crop_image_menu_crop = 2131362143;

    public static final int crop_image_menu_flip = 2131362144;

    public static final int crop_image_menu_flip_horizontally = 2131362145;

    public static final int crop_image_menu_flip_vertically = 2131362146;

    public static final int crop_image_menu_rotate_left = 2131362147;

    public static final int crop_image_menu_rotate_right = 2131362148;

    public static final int current_month_field = 2131362149;

    public static final int current_month_text = 2131362150;

    public static final int custom = 2131362151;

    public static final int customPanel = 2131362152;

    public static final int custom_view_or_separator;

    public static final int custom_view_or_text;

    public static final int cut = 2131362155;

    public static final int cv_rate_us;

    public static final int cv_role_edit = 2131362157;

    public static final int cv_sn_image_with_elevation;

    public static final int cv_subscription_data;

    public static final int dark = 2131362160;

    public static final int date = 2131362161;

    /**
     * datePicker is blank (2131362162) while date_picker_actions is inline (2131362163). Besides
     * differing in kind, the two names differ in case and underscore, so each has to be written
     * exactly as declared.
     */
    public static final int datePicker;

    public static final int date_picker_actions = 2131362163;

    public static final int decor_content_parent = 2131362164;

    public static final int default_activity_button = 2131362165;

    public static final int default_label;

    public static final int delete_account_container = 2131362167;

    public static final int description;

    public static final int design_bottom_sheet = 2131362169;

    public static final int design_menu_item_action_area = 2131362170;

    public static final int design_menu_item_action_area_stub = 2131362171;

    public static final int design_menu_item_text = 2131362172;

    public static final int design_navigation_view = 2131362173;

    public static final int destination_folder_title;

    public static final int devider = 2131362175;

    public static final int dg_actions;

    public static final int di_attachments_block;

    public static final int di_history_block;

    public static final int di_signers_block;

    public static final int dialog_actions = 2131362180;

    public static final int dialog_area = 2131362181;

    public static final int dialog_button = 2131362182;

    public static final int dialog_message;

    public static final int dialog_title;

    public static final int dimensions = 2131362185;

    public static final int direct = 2131362186;

    public static final int disableHome = 2131362187;

    public static final int display_always = 2131362188;

    /**
     * divider is blank at 2131362189, and the seven divider_ names after it through
     * divider_product_info_bottom are inline at 2131362190 to 2131362197. divider_simple_toolbar
     * breaks that run as a blank field at 2131362198.
     */
    public static final int divider;

    public static final int divider_bottom_sheet = 2131362190;

    public static final int divider_forwarding = 2131362191;

    public static final int divider_item_document = 2131362192;

    public static final int divider_item_invites_add_cc = 2131362193;

    public static final int divider_payment_with_tabs = 2131362194;

    public static final int divider_product_block = 2131362195;

    public static final int divider_product_info = 2131362196;

    public static final int divider_product_info_bottom = 2131362197;

    public static final int divider_simple_toolbar;

    public static final int doc_checked_checkbox;

    public static final int doc_checked_icon;

    public static final int doc_info_header_content = 2131362201;

    public static final int doc_interaction_icon;

    public static final int doc_interaction_text;

    public static final int doc_preview;

    public static final int docs_settings;

    /**
     * docs_used_field (2131362206) and docs_used_text (2131362207) are inline between two blank
     * fields, docs_settings (2131362205) and document_date (2131362208). docs_ sorts before
     * document_ because s (115) is above c (99)... rather, docs_ comes first since the shared doc
     * is followed by s versus u, and s sorts lower.
     */
    public static final int docs_used_field = 2131362206;

    public static final int docs_used_text = 2131362207;

    public static final int document_date;

    public static final int document_email;

    public static final int document_fragment_root_layout;

    public static final int document_import;

    public static final int document_import_layout;

    public static final int document_merging;

    public static final int document_more;

    public static final int document_payment_status;

    public static final int document_preview;

    public static final int document_preview_sn;

    public static final int document_setting_bar;

    public static final int document_status;

    public static final int document_status_sn;

    public static final int document_title;

    /**
     * documents is blank (2131362222) and documents_list is inline (2131362223). A caller that
     * must switch on both can only use documents_list as a case label.
     */
    public static final int documents;

    public static final int documents_list = 2131362223;

    public static final int done;

    public static final int download_progress;

    public static final int download_progress_uploading;

    public static final int download_progress_uploading_sk = 2131362227;

    public static final int drawerMenuRecyclerView;

    public static final int drawer_layout;

    public static final int drawer_menu_item_icon;

    public static final int drawer_menu_item_text;

    public static final int dropdown_menu = 2131362232;

    public static final int duration = 2131362233;

    public static final int ed_subject;

    public static final int ed_team_name;

    public static final int edit;

    /**
     * editPassword (2131362237) and editUserName (2131362238) come after edit (blank, 2131362236)
     * and before edit_invites_list (blank, 2131362239), because capital P and U sort below the
     * underscore.
     */
    public static final int editPassword = 2131362237;

    public static final int editUserName = 2131362238;

    public static final int edit_invites_list;

    public static final int edit_query = 2131362240;

    public static final int edit_separator;

    public static final int edit_text;

    public static final int egnyte_auth_progress = 2131362243;

    public static final int egnyte_auth_webview = 2131362244;

    public static final int egnyte_files_list;

    public static final int el_base_doc_info_block;

    /**
     * email (2131362247), email_field, email_hint and email_input (up to 2131362250) are inline.
     * email_input_container and email_input_separator, at 2131362251 and 2131362252, are blank and
     * get their values in the static initializer.
     */
    public static final int email = 2131362247;

    public static final int email_field = 2131362248;

    public static final int email_hint = 2131362249;

    public static final int email_input = 2131362250;

    public static final int email_input_container;

    public static final int email_input_separator;

    public static final int email_text = 2131362253;

    public static final int email_via_signnow_switch;

    public static final int empty_folder_layout = 2131362255;

    public static final int empty_folder_text;

    public static final int empty_folder_title;

    public static final int empty_message;

    public static final int empty_teams;

    /**
     * end (2131362260) and end_padder (2131362261) precede enterAlways (2131362262) and
     * enterAlwaysCollapsed (2131362263). The shorter name sorts ahead of the longer one that
     * extends it, and the underscore sorts below t.
     */
    public static final int end = 2131362260;

    public static final int end_padder = 2131362261;

    public static final int enterAlways = 2131362262;

    public static final int enterAlwaysCollapsed = 2131362263;

    public static final int errorView;

    public static final int et;

    public static final int et_access_token;

    /**
     * The four et_add_source_ fields take 2131362267 to 2131362270 inline. They follow
     * et_access_token (blank, 2131362266) because c sorts before d, and come before
     * et_address_line_one_aaw (2131362271) because after et_add the underscore sorts below r.
     */
    public static final int et_add_source_card_number_ml = 2131362267;

    public static final int et_add_source_cvc_ml = 2131362268;

    public static final int et_add_source_expiry_ml = 2131362269;

    public static final int et_add_source_postal_ml = 2131362270;

    public static final int et_address_line_one_aaw = 2131362271;

    public static final int et_address_line_two_aaw = 2131362272;

    public static final int et_auto_email;

    public static final int et_card_number = 2131362274;

    public static final int et_chip_view;

    public static final int et_city_aaw = 2131362276;

    public static final int et_config_dialog = 2131362277;

    public static final int et_country;

    public static final int et_create_cf_formula;

    public static final int et_custom;

    public static final int et_custom_prefilled_value;

    public static final int et_cvc_number = 2131362282;

    public static final int et_decline_message;

    public static final int et_dialog = 2131362284;

    public static final int et_done_message;

    public static final int et_done_text;

    public static final int et_email_login = 2131362287;

    public static final int et_expiry_date = 2131362288;

    public static final int et_feedback_comment;

    public static final int et_first_name;

    public static final int et_folder_name;

    public static final int et_group_name;

    public static final int et_host;

    public static final int et_input_activity;

    public static final int et_item_advanced_options_email_message;

    public static final int et_item_advanced_options_email_subject;

    public static final int et_item_advanced_options_password;

    public static final int et_item_cc_email_name;

    public static final int et_item_email_data_message;

    public static final int et_item_email_data_subject;

    public static final int et_label;

    public static final int et_last_name;

    public static final int et_message;

    /**
     * et_name (2131362304) and et_name_aaw (2131362305) are inline, while et_option_name right
     * after them is blank (2131362306). A switch that lists all three compiles only if the last is
     * handled outside it.
     */
    public static final int et_name = 2131362304;

    public static final int et_name_aaw = 2131362305;

    public static final int et_option_name;

    public static final int et_pass = 2131362307;

    public static final int et_pass_login = 2131362308;

    public static final int et_pass_to_del;

    public static final int et_phone_auth;

    public static final int et_phone_number_aaw = 2131362311;

    public static final int et_postal_code;

    public static final int et_postal_code_aaw = 2131362313;

    public static final int et_prefilled_text;

    public static final int et_problem;

    public static final int et_rate_feedback;

    public static final int et_review_text;

    public static final int et_review_title;

    public static final int et_search_query;

    public static final int et_second_name = 2131362320;

    public static final int et_state;

    public static final int et_state_aaw = 2131362322;

    public static final int et_street;

    public static final int et_team_name;

    public static final int et_token = 2131362325;

    public static final int et_unique_name = 2131362326;

    public static final int et_welcome_text;

    public static final int et_welcome_title;

    /**
     * exitUntilCollapsed (2131362329) follows every et_ field, the last being et_welcome_title at
     * 2131362328, since t (116) sorts below x (120).
     */
    public static final int exitUntilCollapsed = 2131362329;

    public static final int expand_activities_button = 2131362330;

    public static final int expandable_role_setting;

    public static final int expanded_menu = 2131362332;

    public static final int expires_on = 2131362333;

    public static final int expires_on_header = 2131362334;

    public static final int expiry_date_label = 2131362335;

    public static final int f_invites_tip = 2131362336;

    public static final int f_onboarding_content = 2131362337;

    /**
     * fab_add starts fourteen consecutive blank fields ending with fab_view_stub, which take
     * 2131362338 to 2131362351. fade, the next inline field, is 2131362352, so the whole stretch
     * lives in the static initializer.
     */
    public static final int fab_add;

    public static final int fab_add_button;

    public static final int fab_add_dg;

    public static final int fab_add_document;

    public static final int fab_add_email;

    public static final int fab_add_team;

    public static final int fab_documents_add;

    public static final int fab_forwarding_add_email;

    public static final int fab_invite_signers_add_email;

    public static final int fab_upload;

    public static final int fab_upload_box;

    public static final int fab_upload_egnyte;

    public static final int fab_upload_salesforce;

    public static final int fab_view_stub;

    /**
     * fade (2131362352) is the first inline value after fourteen blank ones. Its number confirms
     * the count, since 2131362352 minus the 2131362338 of fab_add is fourteen.
     */
    public static final int fade = 2131362352;

    public static final int feedbackEditText;

    public static final int field;

    public static final int file_picker_fragment_holder = 2131362355;

    public static final int filepicker_fragment_container = 2131362356;

    public static final int files_list;

    public static final int fill = 2131362358;

    public static final int fill_horizontal = 2131362359;

    public static final int fill_vertical = 2131362360;

    public static final int filled = 2131362361;

    public static final int filter_arrow;

    public static final int filter_icon = 2131362363;

    public static final int fingerprint_container = 2131362364;

    public static final int fingerprint_description = 2131362365;

    public static final int fingerprint_error = 2131362366;

    public static final int fingerprint_icon = 2131362367;

    public static final int fingerprint_status = 2131362368;

    public static final int fingerprint_subtitle = 2131362369;

    public static final int fingerprint_switch = 2131362370;

    public static final int first_name_field = 2131362371;

    public static final int first_name_text = 2131362372;

    /**
     * fitCenter (2131362373) and fitToContents (2131362374) precede fixed (2131362375): capital C
     * sorts below capital T, and t sorts below x.
     */
    public static final int fitCenter = 2131362373;

    public static final int fitToContents = 2131362374;

    public static final int fixed = 2131362375;

    public static final int fl_container_for_choose_document = 2131362376;

    public static final int fl_container_for_choose_folder = 2131362377;

    public static final int fl_document_import = 2131362378;

    public static final int fl_expandable_part_in_document_info_base_block;

    public static final int fl_login_with_facebook_layout = 2131362380;

    public static final int fl_login_with_google_layout = 2131362381;

    public static final int fl_plan_status;

    public static final int fl_prefilled = 2131362383;

    public static final int fl_profile_icon_container = 2131362384;

    public static final int fl_reauth_by_time;

    public static final int fl_step_indicator = 2131362386;

    public static final int fl_toolbar_ab_test;

    public static final int floating = 2131362388;

    public static final int focus_next_field_switch;

    public static final int folder_name;

    public static final int folder_name_text;

    public static final int folder_title;

    public static final int folder_title_dialog_field = 2131362393;

    public static final int forever = 2131362394;

    public static final int frame_container = 2131362395;

    public static final int ghost_view = 2131362396;

    public static final int ghost_view_holder = 2131362397;

    public static final int glide_custom_view_target_tag = 2131362398;

    public static final int gone = 2131362399;

    public static final int group_actions;

    public static final int group_divider = 2131362401;

    public static final int group_name;

    public static final int groups = 2131362403;

    public static final int guideline = 2131362404;

    /**
     * header (2131362405), header_title (blank, 2131362406) and headers (2131362407) show the
     * underscore, code 95, sorting below s, code 115, so the plural comes after the underscore
     * name.
     */
    public static final int header = 2131362405;

    public static final int header_title;

    public static final int headers = 2131362407;

    public static final int help_icon = 2131362408;

    public static final int hideable = 2131362409;

    public static final int highlight = 2131362410;

    public static final int highlight_badge;

    public static final int history_event_date;

    public static final int history_event_title;

    public static final int history_header_client_app;

    public static final int history_header_email;

    public static final int history_list;

    public static final int home = 2131362417;

    public static final int homeAsUp = 2131362418;

    public static final int how_to_edit_document_guide = 2131362419;

    public static final int how_to_sign_document_guide = 2131362420;

    public static final int http_logs_notif;

    public static final int i_auth_disabled;

    public static final int i_auth_pass;

    public static final int i_auth_phone_sms;

    public static final int i_folder_toolbar;

    public static final int i_search_empty_layout;

    public static final int ic_folder = 2131362427;

    public static final int ic_group = 2131362428;

    public static final int icon = 2131362429;

    public static final int icon_group = 2131362430;

    public static final int icon_only = 2131362431;

    public static final int ifRoom = 2131362432;

    public static final int image = 2131362433;

    /**
     * imageView itself is blank and gets 2131362434 in the static initializer. The suffixed names
     * are inline and follow text order: imageView10 to imageView12 (2131362435 to 2131362437) come
     * before imageView2 (2131362438), and imageView9 ends the run at 2131362445.
     */
    public static final int imageView;

    public static final int imageView10 = 2131362435;

    public static final int imageView11 = 2131362436;

    public static final int imageView12 = 2131362437;

    public static final int imageView2 = 2131362438;

    public static final int imageView3 = 2131362439;

    public static final int imageView4 = 2131362440;

    public static final int imageView5 = 2131362441;

    public static final int imageView6 = 2131362442;

    public static final int imageView7 = 2131362443;

    public static final int imageView8 = 2131362444;

    public static final int imageView9 = 2131362445;

    public static final int image_picker_add = 2131362446;

    public static final int image_preview;

    public static final int image_watermark;

    public static final int in_access_by;

    public static final int include = 2131362450;

    public static final int include2 = 2131362451;

    public static final int include_prefilled_value = 2131362452;

    public static final int include_sort_additional_block = 2131362453;

    public static final int include_sort_order_block = 2131362454;

    public static final int include_sort_status_block = 2131362455;

    /**
     * indicator (2131362456) and indicator_welcome_tutorial (2131362457) are inline, and
     * indicators_payment_plans is blank at 2131362458. It comes after them because s sorts above
     * the underscore.
     */
    public static final int indicator = 2131362456;

    public static final int indicator_welcome_tutorial = 2131362457;

    public static final int indicators_payment_plans;

    public static final int info = 2131362459;

    public static final int info_text_about_signing_step_one = 2131362460;

    public static final int inline = 2131362461;

    public static final int input_activity_contacts = 2131362462;

    public static final int input_activity_tick = 2131362463;

    public static final int invisible = 2131362464;

    public static final int invite_cc_email = 2131362465;

    public static final int invite_cc_email_input = 2131362466;

    public static final int invite_cc_email_text = 2131362467;

    public static final int invite_cc_ic_cross = 2131362468;

    public static final int invite_signers;

    public static final int invite_signers_send = 2131362470;

    public static final int invite_signers_tip_next = 2131362471;

    public static final int issued_by_header = 2131362472;

    public static final int issued_on = 2131362473;

    public static final int issued_on_header = 2131362474;

    public static final int issued_to_header = 2131362475;

    public static final int italic = 2131362476;

    public static final int item_account = 2131362477;

    public static final int item_add = 2131362478;

    public static final int item_documents = 2131362479;

    public static final int item_templates = 2131362480;

    public static final int item_touch_helper_previous_elevation = 2131362481;

    public static final int item_trash_bin = 2131362482;

    public static final int iv;

    public static final int iv_action_icon;

    public static final int iv_action_in_sheet;

    public static final int iv_arrow;

    public static final int iv_arrow_back;

    /**
     * iv_attachment is inline at 2131362488, while its neighbours iv_arrow_back (2131362487) and
     * iv_auth_back_arrow (2131362489) are blank. In this region inline fields are the exception,
     * so most of the surrounding values sit in the static initializer.
     */
    public static final int iv_attachment = 2131362488;

    public static final int iv_auth_back_arrow;

    public static final int iv_back_from_search;

    public static final int iv_banner_icon;

    public static final int iv_calc;

    public static final int iv_card_icon = 2131362493;

    public static final int iv_check;

    public static final int iv_clear_search;

    public static final int iv_close;

    public static final int iv_cropping_activity;

    public static final int iv_cross;

    public static final int iv_doc_in_group;

    public static final int iv_doc_info_arrow;

    public static final int iv_doc_info_preview;

    public static final int iv_doc_info_signer_status;

    public static final int iv_document_action_sheet_preview;

    public static final int iv_document_status_icon;

    public static final int iv_drag_icon;

    public static final int iv_drawer_icon;

    public static final int iv_drawer_logo = 2131362507;

    public static final int iv_editor_more;

    public static final int iv_empty_folder_icon;

    public static final int iv_end_action;

    public static final int iv_eye = 2131362511;

    public static final int iv_fields_count_preview;

    public static final int iv_file_type;

    public static final int iv_folder_icon;

    public static final int iv_folder_leading_icon;

    public static final int iv_forgot_password_back_arrow;

    public static final int iv_icon;

    public static final int iv_icon_role;

    public static final int iv_icon_tool;

    public static final int iv_image;

    /**
     * iv_image is blank (2131362520), but iv_image_1, iv_image_2 and iv_image_3 are inline at
     * 2131362521 to 2131362523. The numbered suffixes here happen to line up with consecutive
     * values; that holds only while no suffix reaches two digits.
     */
    public static final int iv_image_1 = 2131362521;

    public static final int iv_image_2 = 2131362522;

    public static final int iv_image_3 = 2131362523;

    public static final int iv_item_advanced_options_password_type;

    public static final int iv_item_cc_email_remove;

    public static final int iv_item_document_preview;

    public static final int iv_item_edit_invite_decline;

    public static final int iv_item_image_picker;

    public static final int iv_item_page_edit;

    public static final int iv_item_signer_cc_close = 2131362530;

    public static final int iv_item_signer_cc_letter = 2131362531;

    public static final int iv_item_signer_drag_n_drop;

    public static final int iv_item_signer_letter;

    public static final int iv_item_signing_role_drag;

    public static final int iv_item_signing_roles_options;

    public static final int iv_item_signing_step_help;

    public static final int iv_item_signing_step_remove;

    public static final int iv_item_signing_step_settings;

    public static final int iv_item_trash_image;

    public static final int iv_item_trash_template_water_mark;

    /**
     * iv_mark, inline at 2131362541, sits between two blank fields,
     * iv_item_trash_template_water_mark (2131362540) and iv_options (2131362542). The ordering
     * holds because iv_it sorts before iv_ma, which sorts before iv_op.
     */
    public static final int iv_mark = 2131362541;

    public static final int iv_options;

    public static final int iv_page;

    public static final int iv_page_preview;

    public static final int iv_payment_plan_more;

    public static final int iv_payment_plan_option_sign;

    public static final int iv_payment_plan_status;

    public static final int iv_pdf_logo_preview;

    public static final int iv_pin_back_arrow;

    public static final int iv_preview;

    public static final int iv_product_block_more = 2131362551;

    public static final int iv_profile_icon = 2131362552;

    public static final int iv_remove_action;

    public static final int iv_remove_doc;

    public static final int iv_remove_email;

    public static final int iv_remove_member;

    public static final int iv_remove_option;

    public static final int iv_remove_step;

    public static final int iv_role_icon;

    public static final int iv_role_indicator;

    public static final int iv_role_info;

    public static final int iv_roles_count;

    public static final int iv_selected;

    public static final int iv_selected_icon = 2131362564;

    public static final int iv_selection_indicator;

    public static final int iv_settings = 2131362566;

    public static final int iv_share = 2131362567;

    public static final int iv_signature = 2131362568;

    public static final int iv_signers_count_preview;

    public static final int iv_signing_role_selector;

    public static final int iv_signnow_logo;

    public static final int iv_sn_image_with_elevation;

    public static final int iv_sptb_arrow;

    public static final int iv_team_member_arrow;

    public static final int iv_thumbnail;

    public static final int labeled = 2131362576;

    public static final int large = 2131362577;

    public static final int largeLabel = 2131362578;

    public static final int last_name_field = 2131362579;

    public static final int last_name_text = 2131362580;

    public static final int left = 2131362581;

    public static final int light = 2131362582;

    public static final int line = 2131362583;

    public static final int line1 = 2131362584;

    public static final int line3 = 2131362585;

    /**
     * list is blank (2131362586), listMode is inline (2131362587), list_item is inline
     * (2131362588) and list_members is blank (2131362589). Capital M sorts below the underscore,
     * so listMode comes before the list_ names.
     */
    public static final int list;

    public static final int listMode = 2131362587;

    public static final int list_item = 2131362588;

    public static final int list_members;

    public static final int list_teams;

    public static final int listview_background_shape = 2131362591;

    public static final int ll_access_type_details;

    /**
     * ll_advanced_options (2131362593) and ll_advanced_options_click_zone (2131362594) are inline,
     * and ll_advanced_settings is blank at 2131362595, since after ll_advanced_ the letter o sorts
     * before s.
     */
    public static final int ll_advanced_options = 2131362593;

    public static final int ll_advanced_options_click_zone = 2131362594;

    public static final int ll_advanced_settings;

    public static final int ll_biometric_login;

    public static final int ll_block_questions = 2131362597;

    public static final int ll_buttons = 2131362598;

    public static final int ll_change_email;

    public static final int ll_change_password;

    public static final int ll_container;

    public static final int ll_custom_options_label = 2131362602;

    public static final int ll_doc_info_more;

    public static final int ll_document_status_parent;

    public static final int ll_email_subject = 2131362605;

    public static final int ll_error;

    public static final int ll_expandable_part_in_role_settings = 2131362607;

    public static final int ll_file = 2131362608;

    public static final int ll_group_name = 2131362609;

    public static final int ll_header = 2131362610;

    public static final int ll_host;

    public static final int ll_info = 2131362612;

    public static final int ll_item_edit_invite_actions_block;

    public static final int ll_label;

    public static final int ll_member_folders = 2131362615;

    public static final int ll_personal_data;

    public static final int ll_plan_container_experiment;

    public static final int ll_prefilled = 2131362618;

    public static final int ll_prefilled_setting;

    public static final int ll_remove_group;

    public static final int ll_replace_signer_block;

    public static final int ll_require_label = 2131362622;

    public static final int ll_review_step = 2131362623;

    public static final int ll_search_holder = 2131362624;

    public static final int ll_seek_bar;

    public static final int ll_start_actions_container;

    public static final int ll_static_part_in_document_info_base_block;

    public static final int ll_static_part_in_role_settings;

    public static final int ll_subject = 2131362629;

    /**
     * loading is inline at 2131362630, loadingView is blank at 2131362631, and login_button goes
     * back to inline at 2131362632.
     */
    public static final int loading = 2131362630;

    public static final int loadingView;

    public static final int login_button = 2131362632;

    public static final int login_page_indicator = 2131362633;

    public static final int login_welcome_text = 2131362634;

    public static final int login_with_different_account = 2131362635;

    public static final int login_with_finger_text = 2131362636;

    public static final int login_with_fingerprint = 2131362637;

    public static final int logout_button = 2131362638;

    public static final int long_date_switch;

    public static final int longform_text;

    public static final int lv_document_groups;

    public static final int lv_filters;

    public static final int lv_options;

    public static final int m_cancel_invite = 2131362644;

    public static final int m_send_invite = 2131362645;

    public static final int m_setup_invite = 2131362646;

    public static final int main_collapsing = 2131362647;

    public static final int main_content = 2131362648;

    public static final int main_fragment_container = 2131362649;

    public static final int main_toolbar = 2131362650;

    public static final int manage_space_layout = 2131362651;

    public static final int masked = 2131362652;

    public static final int masked_card_info_view = 2131362653;

    public static final int masked_card_item = 2131362654;

    public static final int masked_check_icon = 2131362655;

    public static final int masked_icon_view = 2131362656;

    /**
     * max_message is blank at 2131362657, between two inline fields, masked_icon_view (2131362656)
     * and media_actions (2131362658). masked_ sorts before max_ because s is below x.
     */
    public static final int max_message;

    public static final int media_actions = 2131362658;

    public static final int member_docs_arrow;

    public static final int member_status;

    public static final int menu_logout = 2131362661;

    public static final int menu_new_folder = 2131362662;

    public static final int menu_place = 2131362663;

    public static final int message;

    public static final int messenger_send_button = 2131362665;

    public static final int method = 2131362666;

    public static final int middle = 2131362667;

    public static final int mini = 2131362668;

    public static final int month_grid = 2131362669;

    public static final int month_navigation_bar = 2131362670;

    public static final int month_navigation_fragment_toggle = 2131362671;

    public static final int month_navigation_next = 2131362672;

    public static final int month_navigation_previous = 2131362673;

    public static final int month_title = 2131362674;

    public static final int move_document_actions;

    public static final int move_documents_title;

    public static final int move_fragment_holder = 2131362677;

    /**
     * mtrl_calendar_day_selector_frame begins twenty consecutive inline fields ending with
     * mtrl_picker_title_text. They cover 2131362678 to 2131362697, so within this run each can
     * appear as a case label.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131362678;

    public static final int mtrl_calendar_days_of_week = 2131362679;

    public static final int mtrl_calendar_frame = 2131362680;

    public static final int mtrl_calendar_main_pane = 2131362681;

    public static final int mtrl_calendar_months = 2131362682;

    public static final int mtrl_calendar_selection_frame = 2131362683;

    public static final int mtrl_calendar_text_input_frame = 2131362684;

    public static final int mtrl_calendar_year_selector_frame = 2131362685;

    public static final int mtrl_card_checked_layer_id = 2131362686;

    public static final int mtrl_child_content_container = 2131362687;

    public static final int mtrl_internal_children_alpha_tag = 2131362688;

    public static final int mtrl_picker_fullscreen = 2131362689;

    public static final int mtrl_picker_header = 2131362690;

    public static final int mtrl_picker_header_selection_text = 2131362691;

    public static final int mtrl_picker_header_title_and_selection = 2131362692;

    public static final int mtrl_picker_header_toggle = 2131362693;

    public static final int mtrl_picker_text_input_date = 2131362694;

    public static final int mtrl_picker_text_input_range_end = 2131362695;

    public static final int mtrl_picker_text_input_range_start = 2131362696;

    public static final int mtrl_picker_title_text = 2131362697;

    /**
     * multiply (2131362698) is inline and multisignature_rv (2131362699) is blank. At the sixth
     * character p (112) sorts below s (115).
     */
    public static final int multiply = 2131362698;

    public static final int multisignature_rv;

    public static final int navigation;

    public static final int navigation_header_container = 2131362701;

    public static final int negative_button;

    public static final int net_suite;

    public static final int neutral_button;

    public static final int never = 2131362705;

    public static final int never_display = 2131362706;

    public static final int new_fingerprint_enrolled_description = 2131362707;

    public static final int noScroll = 2131362708;

    public static final int none = 2131362709;

    public static final int normal = 2131362710;

    public static final int notNowButton;

    public static final int notNowButtonDivider = 2131362712;

    public static final int notification_background = 2131362713;

    public static final int notification_main_column = 2131362714;

    public static final int notification_main_column_container = 2131362715;

    public static final int nsv_account_root;

    public static final int nsv_doc_info;

    public static final int number = 2131362718;

    public static final int oauth_container = 2131362719;

    public static final int oauthview = 2131362720;

    public static final int off = 2131362721;

    /**
     * ok (2131362722), okButton (blank, 2131362723) and okButtonDivider (2131362724) are three
     * distinct fields. on (2131362725) and onTouch (2131362726) follow, since k sorts below n.
     */
    public static final int ok = 2131362722;

    public static final int okButton;

    public static final int okButtonDivider = 2131362724;

    public static final int on = 2131362725;

    public static final int onTouch = 2131362726;

    /**
     * The onboarding_page_ fields run inline from 2131362727 to 2131362732. onboarding_page_image,
     * image2, image3 and image4 take 2131362728 to 2131362731, with no image1 among them, so the
     * image names cannot be built from a loop counter.
     */
    public static final int onboarding_page_description = 2131362727;

    public static final int onboarding_page_image = 2131362728;

    public static final int onboarding_page_image2 = 2131362729;

    public static final int onboarding_page_image3 = 2131362730;

    public static final int onboarding_page_image4 = 2131362731;

    public static final int onboarding_page_title = 2131362732;

    public static final int onboarding_popup;

    public static final int onedrive_files_list;

    public static final int open_graph = 2131362735;

    public static final int options__security_authentication_value;

    public static final int options_arrow_right = 2131362737;

    public static final int options_fragment_container = 2131362738;

    public static final int outline = 2131362739;

    public static final int oval = 2131362740;

    public static final int overlay_view;

    public static final int packed = 2131362742;

    public static final int page = 2131362743;

    public static final int page_indicator;

    public static final int page_invite_tip_description = 2131362745;

    public static final int page_invite_tip_image = 2131362746;

    public static final int page_invite_tip_title = 2131362747;

    public static final int parallax = 2131362748;

    /**
     * parent (2131362749) and parentLayout (2131362750) are blank, while parentPanel (2131362751),
     * parent_layout (2131362752) and parent_matrix (2131362753) are inline. parentLayout and
     * parent_layout are separate fields, and capital L and P sort below the underscore.
     */
    public static final int parent;

    public static final int parentLayout;

    public static final int parentPanel = 2131362751;

    public static final int parent_layout = 2131362752;

    public static final int parent_matrix = 2131362753;

    public static final int paris_tag_view_style = 2131362754;

    public static final int pass_method_bottom_menu;

    /**
     * pass_method_bottom_menu (blank, 2131362755) precedes the password fields because after pass
     * the underscore sorts below w. password through password_view then run inline from 2131362756
     * to 2131362760.
     */
    public static final int password = 2131362756;

    public static final int password_description = 2131362757;

    public static final int password_edit = 2131362758;

    public static final int password_toggle = 2131362759;

    public static final int password_view = 2131362760;

    public static final int payment_methods_add_payment_container = 2131362761;

    public static final int payment_methods_progress_bar = 2131362762;

    public static final int payment_methods_recycler = 2131362763;

    public static final int payment_methods_toolbar = 2131362764;

    /**
     * pb_document_groups, pb_documents and pb_item_page_edit are blank (2131362765 to 2131362767),
     * pb_item_trash is inline (2131362768) and pb_teams is blank (2131362769). A single inline
     * field sits inside a blank stretch.
     */
    public static final int pb_document_groups;

    public static final int pb_documents;

    public static final int pb_item_page_edit;

    public static final int pb_item_trash = 2131362768;

    public static final int pb_teams;

    public static final int peekHeight = 2131362770;

    public static final int percent = 2131362771;

    public static final int persistent_menu;

    public static final int pin = 2131362773;

    public static final int pin_view;

    public static final int pin_view_confirm;

    public static final int placeholder = 2131362776;

    public static final int positive_button;

    public static final int pps_product_info;

    /**
     * ppv_activity_upgrade_12_month_business (2131362779) and its _premium form (2131362780) come
     * before ppv_activity_upgrade_1_month_business (2131362781). After the 1, the digit 2 (code
     * 50) sorts below the underscore (code 95), so twelve comes ahead of one.
     */
    public static final int ppv_activity_upgrade_12_month_business;

    public static final int ppv_activity_upgrade_12_month_business_premium;

    public static final int ppv_activity_upgrade_1_month_business;

    public static final int ppv_activity_upgrade_1_month_business_premium;

    public static final int ppv_activity_upgrade_type_selector;

    public static final int preview_initials;

    public static final int preview_signature;

    public static final int price_container = 2131362786;

    public static final int privacy_policy = 2131362787;

    public static final int progressBar2 = 2131362788;

    public static final int progress_bar = 2131362789;

    public static final int progress_bar_as = 2131362790;

    public static final int progress_circular = 2131362791;

    public static final int progress_horizontal = 2131362792;

    public static final int prompt_see_sample;

    public static final int protocol = 2131362794;

    public static final int push_notifications;

    public static final int radio = 2131362796;

    public static final int radio_group;

    public static final int rateButton;

    public static final int ratingBar;

    /**
     * rb_additional_inbox begins fifteen consecutive inline fields ending with
     * rb_status_waiting_for_other. They cover 2131362800 to 2131362814, so a switch over the whole
     * group can use every one as a case label.
     */
    public static final int rb_additional_inbox = 2131362800;

    public static final int rb_additional_outbox = 2131362801;

    public static final int rb_additional_show_all = 2131362802;

    public static final int rb_do_not_email_doc_or_any_attachments = 2131362803;

    public static final int rb_email_doc_and_any_attachments_only_to_signers = 2131362804;

    public static final int rb_email_doc_and_attachments_to_all_parties = 2131362805;

    public static final int rb_email_only_doc_to_all_parties = 2131362806;

    /**
     * rb_order_creation_date, rb_order_document_name and rb_order_recently_updated take 2131362807
     * to 2131362809. Their order follows the letters c, d and r, not any order of meaning.
     */
    public static final int rb_order_creation_date = 2131362807;

    public static final int rb_order_document_name = 2131362808;

    public static final int rb_order_recently_updated = 2131362809;

    public static final int rb_status_pending_payment = 2131362810;

    public static final int rb_status_show_all = 2131362811;

    public static final int rb_status_signed = 2131362812;

    public static final int rb_status_waiting_for_me = 2131362813;

    public static final int rb_status_waiting_for_other = 2131362814;

    public static final int realZoom = 2131362815;

    public static final int reauth_by_time_text = 2131362816;

    public static final int rectangle = 2131362817;

    public static final int registration_date_field = 2131362818;

    public static final int registration_date_text = 2131362819;

    /**
     * remove is blank (2131362820), and remove_text_cross right after it is inline (2131362821).
     */
    public static final int remove;

    public static final int remove_text_cross = 2131362821;

    public static final int renewal_date = 2131362822;

    public static final int renewal_date_field = 2131362823;

    public static final int replace_signer_button;

    public static final int request_size = 2131362825;

    public static final int request_time = 2131362826;

    public static final int resend_invite_button;

    public static final int resize_bar;

    public static final int response = 2131362829;

    public static final int response_size = 2131362830;

    public static final int response_time = 2131362831;

    public static final int review_see_sample;

    public static final int rg_on_completion;

    /**
     * rg_single_selection_sheet is inline at 2131362834, between rg_on_completion (blank,
     * 2131362833) and rg_sort_additional (inline, 2131362835).
     */
    public static final int rg_single_selection_sheet = 2131362834;

    public static final int rg_sort_additional = 2131362835;

    public static final int rg_sort_order = 2131362836;

    public static final int rg_sort_status = 2131362837;

    public static final int right = 2131362838;

    public static final int right_icon = 2131362839;

    public static final int right_side = 2131362840;

    public static final int rl_base_settings = 2131362841;

    public static final int role_title;

    public static final int root;

    public static final int root_input_activity = 2131362844;

    public static final int root_layout;

    public static final int root_signing_role_selector;

    public static final int rounded = 2131362847;

    public static final int row_index_key = 2131362848;

    public static final int rv_action_sheet = 2131362849;

    public static final int rv_actions;

    public static final int rv_actions_in_step;

    public static final int rv_content_for_placing_items;

    public static final int rv_content_for_selection;

    public static final int rv_device_files;

    public static final int rv_docs_to_collect;

    public static final int rv_document_groups;

    public static final int rv_documents;

    public static final int rv_documents_in_group;

    public static final int rv_features;

    public static final int rv_folder_content;

    public static final int rv_formula_popup;

    public static final int rv_group_invites;

    public static final int rv_group_status;

    /**
     * rv_guides is inline at 2131362864, between rv_group_status (blank, 2131362863) and
     * rv_image_picker (blank, 2131362865). In the rv_ run only a handful of names carry a value at
     * the declaration.
     */
    public static final int rv_guides = 2131362864;

    public static final int rv_image_picker;

    public static final int rv_invite_signers;

    public static final int rv_left_drawer_item = 2131362867;

    public static final int rv_member_documents = 2131362868;

    public static final int rv_move_documents;

    public static final int rv_notifications;

    public static final int rv_options;

    public static final int rv_payment_plan;

    public static final int rv_payment_plan_page_option;

    public static final int rv_payment_with_blocks;

    public static final int rv_plans = 2131362875;

    public static final int rv_prefilled_values;

    public static final int rv_preview_docs;

    public static final int rv_product_info;

    public static final int rv_roles;

    public static final int rv_roles_to_edit;

    public static final int rv_search_documents;

    public static final int rv_shipping_methods_ssmw = 2131362882;

    public static final int rv_steps;

    public static final int rv_subscriptions;

    public static final int rv_team_members;

    public static final int rv_teams;

    public static final int rv_tools;

    public static final int rv_topic_questions = 2131362888;

    public static final int rv_topics;

    public static final int rv_validators;

    public static final int s_fill_only_required_fields;

    public static final int s_show_team_documents;

    public static final int salesforce_files_list;

    public static final int save_here_button;

    /**
     * save_here_button is blank (2131362894), while save_invite_options (2131362895),
     * save_non_transition_alpha and save_overlay_view (up to 2131362897) are inline.
     */
    public static final int save_invite_options = 2131362895;

    public static final int save_non_transition_alpha = 2131362896;

    public static final int save_overlay_view = 2131362897;

    public static final int sb_filled_status = 2131362898;

    public static final int sb_subscription_status;

    public static final int scale = 2131362900;

    public static final int scg_create_dropdown;

    public static final int scg_dest_email;

    public static final int scg_item_cc_chip_emails;

    public static final int scg_item_document_preview;

    public static final int scg_team_edit_emails;

    public static final int schv_action_email;

    public static final int screen = 2131362907;

    /**
     * Capitals and the underscore set this order: scroll is 2131362908; scrollIndicatorDown and
     * scrollIndicatorUp are 2131362909 and 2131362910; scrollView to scrollView3 are 2131362911 to
     * 2131362913; scroll_auth is 2131362914; scroll_bar_recycler_view is blank at 2131362915; and
     * scrollable is 2131362916.
     */
    public static final int scroll = 2131362908;

    public static final int scrollIndicatorDown = 2131362909;

    public static final int scrollIndicatorUp = 2131362910;

    public static final int scrollView = 2131362911;

    public static final int scrollView2 = 2131362912;

    public static final int scrollView3 = 2131362913;

    public static final int scroll_auth = 2131362914;

    public static final int scroll_bar_recycler_view;

    public static final int scrollable = 2131362916;

    public static final int search = 2131362917;

    public static final int search_badge = 2131362918;

    public static final int search_bar = 2131362919;

    public static final int search_button = 2131362920;

    public static final int search_close_btn = 2131362921;

    public static final int search_edit_frame = 2131362922;

    public static final int search_go_btn = 2131362923;

    public static final int search_mag_icon = 2131362924;

    public static final int search_plate = 2131362925;

    public static final int search_src_text = 2131362926;

    public static final int search_voice_btn = 2131362927;

    public static final int second_row_layout = 2131362928;

    public static final int security;

    public static final int select_dialog_listview = 2131362930;

    public static final int select_document_actions;

    public static final int select_shipping_method_widget = 2131362932;

    public static final int selected = 2131362933;

    public static final int send = 2131362934;

    public static final int sendButton;

    public static final int send_doc_for_signing_guide = 2131362936;

    public static final int send_email = 2131362937;

    public static final int send_invite;

    public static final int separator = 2131362939;

    public static final int setting;

    /**
     * sf__accounts_group opens 28 consecutive inline fields whose names carry a double underscore,
     * ending with sf__webview. They cover 2131362941 to 2131362968. The double underscore is part
     * of each name, so a single-underscore spelling refers to nothing and fails to compile.
     */
    public static final int sf__accounts_group = 2131362941;

    public static final int sf__apply_button = 2131362942;

    public static final int sf__auth_container_phone = 2131362943;

    public static final int sf__cancel_button = 2131362944;

    public static final int sf__fingerprint_description = 2131362945;

    public static final int sf__fingerprint_icon = 2131362946;

    public static final int sf__fingerprint_status = 2131362947;

    public static final int sf__idp_login_button = 2131362948;

    public static final int sf__layout_root = 2131362949;

    public static final int sf__menu_clear_cookies = 2131362950;

    public static final int sf__menu_clear_custom_url = 2131362951;

    public static final int sf__menu_pick_server = 2131362952;

    public static final int sf__menu_reload = 2131362953;

    public static final int sf__oauth_webview = 2131362954;

    public static final int sf__passcode_error = 2131362955;

    public static final int sf__passcode_forgot = 2131362956;

    public static final int sf__passcode_instructions = 2131362957;

    public static final int sf__passcode_text = 2131362958;

    public static final int sf__passcode_title = 2131362959;

    public static final int sf__picker_custom_label = 2131362960;

    public static final int sf__picker_custom_url = 2131362961;

    public static final int sf__server_list_group = 2131362962;

    public static final int sf__server_name = 2131362963;

    public static final int sf__show_custom_url_edit = 2131362964;

    public static final int sf__use_password_button = 2131362965;

    public static final int sf__user_icon = 2131362966;

    public static final int sf__user_name = 2131362967;

    public static final int sf__webview = 2131362968;

    public static final int share_curl = 2131362969;

    public static final int share_text = 2131362970;

    public static final int shipping_flow_viewpager = 2131362971;

    public static final int shipping_info_widget = 2131362972;

    public static final int shortcut = 2131362973;

    public static final int showCustom = 2131362974;

    public static final int showHome = 2131362975;

    public static final int showTitle = 2131362976;

    public static final int show_hide_advanced;

    public static final int shv_document_import;

    public static final int shv_securiry;

    public static final int shv_signing_sessions;

    /**
     * sign_up_button (2131362981) is inline, and the ten signature_ fields after it,
     * signature_cancel_button through signature_undo_button, are blank at 2131362982 to
     * 2131362991.
     */
    public static final int sign_up_button = 2131362981;

    public static final int signature_cancel_button;

    public static final int signature_clear_button;

    public static final int signature_done_button;

    public static final int signature_draw_layout;

    public static final int signature_draw_view;

    public static final int signature_image;

    public static final int signature_select_black_color;

    public static final int signature_select_blue_color;

    public static final int signature_select_gray_color;

    public static final int signature_undo_button;

    public static final int signing_invitation_switch = 2131362992;

    public static final int signing_link_for_document = 2131362993;

    public static final int signing_sessions;

    public static final int signing_step_action;

    public static final int signing_step_bottom_menu = 2131362996;

    public static final int signow_logo = 2131362997;

    public static final int simple_toolbar;

    public static final int size_seek_bar;

    public static final int size_seek_bar2;

    public static final int sk_item_documents_progress;

    /**
     * sk_item_documents_progress (blank, 2131363001) comes before skipCollapsed (2131363002)
     * because after sk the underscore sorts below i.
     */
    public static final int skipCollapsed = 2131363002;

    public static final int slide = 2131363003;

    public static final int small = 2131363004;

    public static final int smallLabel = 2131363005;

    public static final int snAuthView;

    public static final int snDocumentStatusView;

    public static final int sn_collapsing_toolbar;

    public static final int sn_et_auth_email;

    public static final int sn_et_auth_password;

    public static final int sn_et_forgot_password_email;

    /**
     * sn_image_preview is inline at 2131363012 between blank fields: sn_et_forgot_password_email
     * (2131363011) before it and the sn_setting_ run (2131363013 to 2131363020) after it.
     */
    public static final int sn_image_preview = 2131363012;

    public static final int sn_setting_auto_fill_fields;

    public static final int sn_setting_black_and_white_or_colored_photo;

    public static final int sn_setting_clear_data_on_logout;

    public static final int sn_setting_email_via_signnow;

    public static final int sn_setting_fill_only_required_fields;

    public static final int sn_setting_focus_next_field;

    public static final int sn_setting_long_form_data;

    public static final int sn_setting_use_saved_signature;

    public static final int sn_simple_toolbar = 2131363021;

    public static final int snackbar_action = 2131363022;

    public static final int snackbar_text = 2131363023;

    public static final int snap = 2131363024;

    public static final int snapMargins = 2131363025;

    public static final int sncp_activity_input;

    public static final int sndsv_doc_info_header;

    public static final int snet_confirm_password;

    public static final int snet_current_password;

    public static final int snet_new_password;

    public static final int snic_contact_support;

    public static final int snic_contact_support_delete_account;

    public static final int snic_use_web_interface;

    public static final int sniv_item_document_preview_container;

    public static final int snth_item_signer;

    /**
     * snth_item_signer_cc is inline at 2131363036, between snth_item_signer (blank, 2131363035)
     * and snth_item_team_email (blank, 2131363037). It is the only inline field of the three.
     */
    public static final int snth_item_signer_cc = 2131363036;

    public static final int snth_item_team_email;

    public static final int social_auth;

    public static final int sort_actions = 2131363039;

    public static final int sort_by = 2131363040;

    public static final int sort_menu;

    public static final int sort_text;

    public static final int spacer = 2131363043;

    public static final int spin_kit_doc_info_block = 2131363044;

    public static final int split_action_bar = 2131363045;

    public static final int spread = 2131363046;

    public static final int spread_inside = 2131363047;

    public static final int sptb_send_feedback;

    public static final int sptb_send_feedback_delete_account;

    public static final int srb_rating_account;

    public static final int srb_rating_feedback;

    public static final int src_atop = 2131363052;

    public static final int src_in = 2131363053;

    public static final int src_over = 2131363054;

    public static final int srl_sync;

    public static final int srl_sync_groups;

    public static final int srsv;

    public static final int ssl = 2131363058;

    public static final int st_page_fragment = 2131363059;

    public static final int stacktrace = 2131363060;

    public static final int standard = 2131363061;

    public static final int start = 2131363062;

    public static final int status = 2131363063;

    public static final int status_bar_latest_event_content = 2131363064;

    public static final int stop_screen_txt = 2131363065;

    public static final int stretch = 2131363066;

    public static final int stroke_view_image_picker;

    public static final int stub3 = 2131363068;

    /**
     * stvPager is inline at 2131363069, after stub3 (2131363068), because b sorts below v. The
     * name is used here exactly as declared.
     */
    public static final int stvPager = 2131363069;

    public static final int subj = 2131363070;

    public static final int subject = 2131363071;

    public static final int subject_edit_text = 2131363072;

    public static final int submenuarrow = 2131363073;

    public static final int submit_area = 2131363074;

    public static final int subs_field = 2131363075;

    public static final int subs_text = 2131363076;

    public static final int subscription_webview;

    public static final int subtitle = 2131363078;

    public static final int success_copy = 2131363079;

    public static final int support_login;

    public static final int sw_allow_forwarding;

    public static final int sw_decline_on_signatures;

    public static final int sw_enable_docs;

    public static final int sw_setting_state;

    public static final int sw_use_saved_signatures;

    public static final int swipe_refresh;

    public static final int switch_auto_arhive;

    public static final int switch_auto_email;

    public static final int switch_item_advanced_options_allow_forwarding;

    public static final int switch_item_advanced_options_decline;

    public static final int switch_item_on_completion_email_all;

    public static final int switch_item_on_completion_email_attachments;

    public static final int switch_prompt;

    public static final int switch_tools;

    public static final int tabLayout;

    /**
     * tabLayout (2131363095) and tab_layout (2131363097) are distinct fields, both blank, with
     * tabMode inline at 2131363096 between them: capitals L and M sort below the underscore. tabs
     * (2131363098) comes after, since s is above the underscore.
     */
    public static final int tabMode = 2131363096;

    public static final int tab_layout;

    public static final int tabs = 2131363098;

    public static final int tag = 2131363099;

    public static final int tag_accessibility_actions = 2131363100;

    public static final int tag_accessibility_clickable_spans = 2131363101;

    public static final int tag_accessibility_heading = 2131363102;

    public static final int tag_accessibility_pane_title = 2131363103;

    public static final int tag_screen_reader_focusable = 2131363104;

    public static final int tag_transition_group = 2131363105;

    public static final int tag_unhandled_key_event_manager = 2131363106;

    public static final int tag_unhandled_key_listeners = 2131363107;

    public static final int team_member;

    public static final int team_name;

    public static final int team_status;

    public static final int terms_of_service = 2131363111;

    public static final int terms_of_use = 2131363112;

    public static final int test_checkbox_android_button_tint = 2131363113;

    public static final int test_checkbox_app_button_tint = 2131363114;

    /**
     * text is blank (2131363115), while text2 (2131363116) and textEnd (2131363117) are inline.
     * The digit 2 (code 50) sorts below capital E (code 69).
     */
    public static final int text;

    public static final int text2 = 2131363116;

    public static final int textEnd = 2131363117;

    public static final int textSpacerNoButtons = 2131363118;

    public static final int textSpacerNoTitle = 2131363119;

    public static final int textStart = 2131363120;

    /**
     * textView is 2131363121, and its suffixed forms follow text order: textView10 to textView14
     * (2131363122 to 2131363126), then textView2 (2131363127) through textView9 (2131363134).
     */
    public static final int textView = 2131363121;

    public static final int textView10 = 2131363122;

    public static final int textView11 = 2131363123;

    public static final int textView12 = 2131363124;

    public static final int textView13 = 2131363125;

    public static final int textView14 = 2131363126;

    public static final int textView2 = 2131363127;

    public static final int textView3 = 2131363128;

    public static final int textView4 = 2131363129;

    public static final int textView5 = 2131363130;

    public static final int textView6 = 2131363131;

    public static final int textView7 = 2131363132;

    public static final int textView8 = 2131363133;

    public static final int textView9 = 2131363134;

    public static final int text_input_end_icon = 2131363135;

    public static final int text_input_start_icon = 2131363136;

    public static final int textinput_counter = 2131363137;

    public static final int textinput_error = 2131363138;

    public static final int textinput_helper_text = 2131363139;

    public static final int textinput_placeholder = 2131363140;

    public static final int textinput_prefix_text = 2131363141;

    public static final int textinput_suffix_text = 2131363142;

    /**
     * textview5, with a lowercase v, is not textView5. It is 2131363143, placed after the
     * textinput_ fields because v (118) sorts above i (105), while textView5 is 2131363130.
     */
    public static final int textview5 = 2131363143;

    public static final int thanksTextView;

    public static final int tiet_role_password;

    public static final int time = 2131363146;

    /**
     * title (2131363147), titleDividerNoCustom (2131363148), titleTextView (blank, 2131363149) and
     * title_separator (2131363150) are in this order because D and T sort below the underscore.
     */
    public static final int title = 2131363147;

    public static final int titleDividerNoCustom = 2131363148;

    public static final int titleTextView;

    public static final int title_separator = 2131363150;

    public static final int title_template = 2131363151;

    /**
     * tl_add_source_card_number_ml opens twelve inline fields ending with tl_state_aaw, at
     * 2131363152 to 2131363163. They match et_ fields of similar names, but the numbers are
     * unrelated: et_add_source_card_number_ml is 2131362267.
     */
    public static final int tl_add_source_card_number_ml = 2131363152;

    public static final int tl_add_source_cvc_ml = 2131363153;

    public static final int tl_add_source_expiry_ml = 2131363154;

    public static final int tl_add_source_postal_ml = 2131363155;

    public static final int tl_address_line1_aaw = 2131363156;

    public static final int tl_address_line2_aaw = 2131363157;

    public static final int tl_city_aaw = 2131363158;

    public static final int tl_country_cat = 2131363159;

    public static final int tl_name_aaw = 2131363160;

    public static final int tl_phone_number_aaw = 2131363161;

    public static final int tl_postal_code_aaw = 2131363162;

    public static final int tl_state_aaw = 2131363163;

    public static final int to_common = 2131363164;

    public static final int to_common_header = 2131363165;

    public static final int to_org = 2131363166;

    public static final int to_org_header = 2131363167;

    public static final int to_org_unit = 2131363168;

    public static final int to_org_unit_header = 2131363169;

    public static final int to_recycler_view = 2131363170;

    public static final int toggle;

    public static final int toggle_left;

    public static final int toggle_right;

    /**
     * toolbar and toolbar_archive are blank (2131363174 and 2131363175), toolbar_as through
     * toolbar_container are inline (2131363176 to 2131363178), and the next five toolbar_ names
     * are blank again (2131363179 to 2131363183).
     */
    public static final int toolbar;

    public static final int toolbar_archive;

    public static final int toolbar_as = 2131363176;

    public static final int toolbar_constaint = 2131363177;

    public static final int toolbar_container = 2131363178;

    public static final int toolbar_delete;

    public static final int toolbar_editor;

    public static final int toolbar_layout;

    public static final int toolbar_mail;

    public static final int toolbar_multiselect_layout;

    public static final int toolbar_payment_info = 2131363184;

    public static final int toolbar_payment_tabs;

    public static final int toolbar_payments_blocks;

    public static final int toolbar_selected_items;

    public static final int toolbar_tab_layout;

    public static final int toolbar_title = 2131363189;

    public static final int top = 2131363190;

    public static final int topPanel = 2131363191;

    public static final int total_size = 2131363192;

    public static final int touch_outside = 2131363193;

    public static final int transition_current_scene = 2131363194;

    public static final int transition_layout_save = 2131363195;

    public static final int transition_position = 2131363196;

    public static final int transition_scene_layoutid_cache = 2131363197;

    public static final int transition_transform = 2131363198;

    public static final int triangle = 2131363199;

    /**
     * tvSkip (2131363200) comes before every tv_ field because capital S, code 83, sorts below the
     * underscore, code 95. tv_access_by follows at 2131363201.
     */
    public static final int tvSkip = 2131363200;

    public static final int tv_access_by = 2131363201;

    public static final int tv_access_method;

    public static final int tv_account_documents_count = 2131363203;

    public static final int tv_account_documents_count_v = 2131363204;

    public static final int tv_account_mounthly_doc_count = 2131363205;

    public static final int tv_account_mounthly_doc_count_v = 2131363206;

    public static final int tv_account_upload_limit = 2131363207;

    public static final int tv_account_upload_limit_v = 2131363208;

    public static final int tv_action;

    public static final int tv_action_doc_name;

    public static final int tv_action_email;

    public static final int tv_action_icon;

    public static final int tv_action_in_sheet;

    public static final int tv_action_name;

    public static final int tv_action_role_name;

    public static final int tv_action_status;

    public static final int tv_activity_upgrade_annual;

    public static final int tv_activity_upgrade_month;

    public static final int tv_activity_upgrade_title = 2131363219;

    public static final int tv_add_action;

    public static final int tv_add_icon = 2131363221;

    public static final int tv_add_option;

    public static final int tv_add_role;

    public static final int tv_add_source_error = 2131363224;

    public static final int tv_add_step;

    public static final int tv_additional_text;

    public static final int tv_all_roles;

    public static final int tv_allow_send_invite = 2131363228;

    public static final int tv_amount;

    public static final int tv_amount_smv = 2131363230;

    public static final int tv_amount_title = 2131363231;

    public static final int tv_archive_folder;

    public static final int tv_auth_description = 2131363233;

    public static final int tv_auth_footer;

    public static final int tv_auth_title = 2131363235;

    public static final int tv_banner_content;

    public static final int tv_billing_policy;

    public static final int tv_block_title;

    public static final int tv_body;

    public static final int tv_build_version = 2131363240;

    public static final int tv_cc_email_item_title = 2131363241;

    public static final int tv_chip_view;

    public static final int tv_config;

    public static final int tv_content_empty_view;

    public static final int tv_create_cf_formula_error;

    public static final int tv_create_cf_formula_label = 2131363246;

    public static final int tv_create_cf_name_label = 2131363247;

    public static final int tv_create_cf_precision_regulator;

    public static final int tv_create_cf_round_to;

    public static final int tv_create_cf_rounder_label = 2131363250;

    public static final int tv_create_cf_signers_label = 2131363251;

    public static final int tv_custom_options_label = 2131363252;

    public static final int tv_days_left;

    public static final int tv_delete_account = 2131363254;

    public static final int tv_delete_account_clear_data;

    public static final int tv_description;

    public static final int tv_descrition_about_creation;

    public static final int tv_destination_folder;

    public static final int tv_detail_smv = 2131363259;

    public static final int tv_dg_created_date;

    public static final int tv_dg_name;

    public static final int tv_dialog_message = 2131363262;

    public static final int tv_dialog_title = 2131363263;

    public static final int tv_doc_info_attachment_name;

    public static final int tv_doc_info_date;

    public static final int tv_doc_info_doc_name;

    public static final int tv_doc_info_error;

    public static final int tv_doc_info_loading;

    public static final int tv_doc_info_signer_email;

    public static final int tv_doc_name;

    public static final int tv_doc_name_preview;

    public static final int tv_docname_in_group;

    public static final int tv_docs_left_count;

    public static final int tv_document_name;

    public static final int tv_document_name_action_sheet;

    public static final int tv_document_status;

    public static final int tv_document_updated_time_action_sheet;

    public static final int tv_documents;

    public static final int tv_documents_in_group = 2131363279;

    public static final int tv_documents_setting_bar_title;

    public static final int tv_drawer_help = 2131363281;

    public static final int tv_drawer_logout = 2131363282;

    public static final int tv_drawer_text;

    public static final int tv_edit_invites_role_title;

    public static final int tv_email;

    public static final int tv_empty_layout_content;

    public static final int tv_error;

    public static final int tv_error_all_fields_empty;

    public static final int tv_example;

    public static final int tv_export_import_signatures;

    public static final int tv_fields_count;

    public static final int tv_fields_count_preview;

    public static final int tv_file_name;

    public static final int tv_folder_date;

    public static final int tv_folder_name;

    public static final int tv_forgot_pass;

    public static final int tv_forgot_pass_appliance;

    public static final int tv_forgot_password_description = 2131363298;

    public static final int tv_forgot_password_support;

    public static final int tv_forgot_password_title = 2131363300;

    public static final int tv_forwarding_info = 2131363301;

    public static final int tv_group_status;

    public static final int tv_hint_label;

    public static final int tv_history_content;

    public static final int tv_history_date;

    public static final int tv_history_time;

    public static final int tv_host;

    public static final int tv_inner_items_count;

    public static final int tv_invitation_expires_in;

    public static final int tv_item_advanced_options_country_code;

    public static final int tv_item_advanced_options_expires;

    public static final int tv_item_advanced_options_reminder;

    public static final int tv_item_advanced_options_role;

    public static final int tv_item_cc_chip_title;

    public static final int tv_item_document_preview_date;

    public static final int tv_item_document_preview_label_message;

    public static final int tv_item_document_preview_label_subject;

    public static final int tv_item_document_preview_message;

    public static final int tv_item_document_preview_subject;

    public static final int tv_item_document_preview_title;

    public static final int tv_item_drag_n_drop_stub = 2131363321;

    public static final int tv_item_edit_invite_email;

    public static final int tv_item_edit_invite_info;

    public static final int tv_item_edit_invites_header;

    public static final int tv_item_image_picker_index;

    public static final int tv_item_page_edit_index;

    public static final int tv_item_payment_plan_feature_name;

    public static final int tv_item_payment_policies;

    public static final int tv_item_payment_policies_privacy;

    public static final int tv_item_payment_policies_tos;

    public static final int tv_item_popup_formula;

    public static final int tv_item_signing_role;

    public static final int tv_item_signing_roles_options_add_step;

    public static final int tv_item_signing_step;

    public static final int tv_item_signing_step_title;

    public static final int tv_item_trash_modified;

    public static final int tv_item_trash_title;

    public static final int tv_label;

    public static final int tv_label_smv = 2131363339;

    public static final int tv_last_payment = 2131363340;

    public static final int tv_learn_more = 2131363341;

    public static final int tv_left_title;

    public static final int tv_limit_value;

    public static final int tv_loading_text = 2131363344;

    public static final int tv_member_email;

    public static final int tv_member_role;

    public static final int tv_message;

    public static final int tv_middle_text;

    public static final int tv_name;

    public static final int tv_name_filed;

    public static final int tv_new_upgrade_policy;

    public static final int tv_new_upgrade_terms;

    public static final int tv_option_items = 2131363353;

    public static final int tv_options_dropdown_label = 2131363354;

    public static final int tv_order_title = 2131363355;

    public static final int tv_other;

    /**
     * tv_other is blank (2131363356), while tv_other1 right after it is inline (2131363357). The
     * shorter name sorts first.
     */
    public static final int tv_other1 = 2131363357;

    public static final int tv_page_welcome = 2131363358;

    public static final int tv_payment_plan_best_value;

    public static final int tv_payment_plan_current;

    public static final int tv_payment_plan_features_title;

    public static final int tv_payment_plan_name;

    public static final int tv_payment_plan_option_title;

    public static final int tv_payment_plan_page_current_name;

    public static final int tv_payment_plan_price;

    public static final int tv_payment_plan_price_currency_sign;

    public static final int tv_payment_plan_price_description;

    public static final int tv_payment_plan_price_type = 2131363368;

    public static final int tv_payment_tab_description = 2131363369;

    public static final int tv_payment_tab_title = 2131363370;

    public static final int tv_payment_with_tabs_price_per_month;

    public static final int tv_pin_activity_description;

    public static final int tv_pin_activity_resend;

    public static final int tv_plan_status;

    public static final int tv_plan_term = 2131363375;

    public static final int tv_plan_type;

    public static final int tv_prefilled;

    public static final int tv_prefilled_text;

    public static final int tv_product_block_description;

    public static final int tv_product_block_name;

    public static final int tv_product_block_per_month_price;

    public static final int tv_product_block_tag;

    public static final int tv_product_info_annually_per_month_price;

    public static final int tv_product_info_name;

    public static final int tv_product_info_tag;

    public static final int tv_progress_text;

    public static final int tv_question;

    public static final int tv_reauth_by_time_setting_value;

    public static final int tv_requester;

    public static final int tv_requester_title = 2131363390;

    public static final int tv_required_label = 2131363391;

    public static final int tv_role;

    public static final int tv_role_email_message;

    public static final int tv_role_name;

    public static final int tv_roles_in_doc;

    public static final int tv_roles_label = 2131363396;

    public static final int tv_section;

    public static final int tv_selectable_item;

    public static final int tv_send_feedback = 2131363399;

    public static final int tv_send_reminder_in;

    public static final int tv_setting_description;

    public static final int tv_setting_holder_name;

    public static final int tv_sign_signing_step_one = 2131363403;

    public static final int tv_signers_count;

    public static final int tv_signers_count_preview;

    public static final int tv_signing_role_selector;

    public static final int tv_single_selection_action_sheet_header = 2131363407;

    public static final int tv_skip_tutorial;

    public static final int tv_slide_description;

    public static final int tv_sptb;

    public static final int tv_sso_login;

    public static final int tv_status_title = 2131363412;

    public static final int tv_step_action;

    public static final int tv_step_number;

    public static final int tv_step_number_footer;

    public static final int tv_steps_number;

    public static final int tv_subject;

    public static final int tv_subscription_renews_on;

    public static final int tv_subtitle;

    public static final int tv_team_created_date;

    public static final int tv_team_docs = 2131363421;

    public static final int tv_team_members = 2131363422;

    public static final int tv_team_name;

    public static final int tv_text;

    public static final int tv_timastamp_preview;

    public static final int tv_timestamp;

    public static final int tv_title;

    /**
     * tv_title is blank (2131363427), and tv_title_1 to tv_title_3 are inline at 2131363428 to
     * 2131363430, followed by tv_title_text at 2131363431.
     */
    public static final int tv_title_1 = 2131363428;

    public static final int tv_title_2 = 2131363429;

    public static final int tv_title_3 = 2131363430;

    public static final int tv_title_text = 2131363431;

    public static final int tv_title_tool;

    public static final int tv_tool;

    public static final int tv_toolbar_text = 2131363434;

    public static final int tv_toolbar_title;

    public static final int tv_top;

    public static final int tv_topic_title;

    public static final int tv_unique_name = 2131363438;

    public static final int tv_update = 2131363439;

    public static final int tv_use_saved_signatures = 2131363440;

    public static final int tv_use_signature = 2131363441;

    public static final int tv_used_value;

    public static final int tv_user_name;

    public static final int tv_validator;

    public static final int tv_validator_subtext;

    public static final int unchecked = 2131363446;

    public static final int underline = 2131363447;

    public static final int uniform = 2131363448;

    public static final int uninvite_all = 2131363449;

    public static final int uninvite_button;

    public static final int unknown = 2131363451;

    public static final int unlabeled = 2131363452;

    public static final int up = 2131363453;

    public static final int up_button = 2131363454;

    public static final int up_button_sign_up = 2131363455;

    public static final int url = 2131363456;

    public static final int useLogo = 2131363457;

    public static final int use_fingerprint_in_future_check = 2131363458;

    public static final int username_edit = 2131363459;

    public static final int username_view = 2131363460;

    public static final int v_access_by_divider;

    public static final int v_divider_feedback_text_bloc;

    public static final int v_divider_under_list = 2131363463;

    public static final int validity_header = 2131363464;

    /**
     * view is blank at 2131363465. Its suffixed forms are inline in text order: view10 to view14
     * (2131363466 to 2131363470), then view2 (2131363471) through view9 (2131363478).
     */
    public static final int view;

    public static final int view10 = 2131363466;

    public static final int view11 = 2131363467;

    public static final int view12 = 2131363468;

    public static final int view13 = 2131363469;

    public static final int view14 = 2131363470;

    public static final int view2 = 2131363471;

    public static final int view3 = 2131363472;

    public static final int view4 = 2131363473;

    public static final int view5 = 2131363474;

    public static final int view6 = 2131363475;

    public static final int view7 = 2131363476;

    public static final int view8 = 2131363477;

    public static final int view9 = 2131363478;

    /**
     * viewPager (2131363479), view_pager (blank, 2131363486) and viewpager (blank, 2131363492) are
     * three separate fields that differ only in case and underscore. Which one a caller names
     * decides which value it gets.
     */
    public static final int viewPager = 2131363479;

    public static final int viewPager_help;

    public static final int view_auth_or = 2131363481;

    public static final int view_detail;

    public static final int view_detail_separator;

    public static final int view_empty_folder;

    public static final int view_offset_helper = 2131363485;

    /**
     * view_pager is blank and sits at 2131363486, after view_offset_helper (2131363485), since
     * after view_ the letter o sorts below p.
     */
    public static final int view_pager;

    public static final int view_pager_welcome_tutorial;

    public static final int view_payment_plan_price;

    public static final int view_payment_plan_root;

    public static final int view_signing_role_selector = 2131363490;

    public static final int view_that_handle_click;

    /**
     * viewpager, all lowercase, is blank at 2131363492. It comes after view_that_handle_click
     * (2131363491) because lowercase p (112) sorts above the underscore.
     */
    public static final int viewpager;

    public static final int visible = 2131363493;

    public static final int vp_team_details;

    public static final int webView = 2131363495;

    public static final int webView1 = 2131363496;

    public static final int webView_blank;

    public static final int welcome_include = 2131363498;

    public static final int welcome_include_log_in = 2131363499;

    public static final int welcome_include_sign_up = 2131363500;

    public static final int welcome_page_image = 2131363501;

    public static final int wide = 2131363502;

    public static final int widget_viewstub_as = 2131363503;

    public static final int withText = 2131363504;

    public static final int withinBounds = 2131363505;

    public static final int wrap = 2131363506;

    public static final int wrap_content = 2131363507;

    /**
     * zoom (2131363508) is the last inline field. Only zoom_layout, assigned in the static
     * initializer, carries a higher value.
     */
    public static final int zoom = 2131363508;

    /**
     * The highest value, 2131363509, set by the final statement of the static initializer. The
     * range from ALT's 2131361792 up to here is 1718 consecutive numbers, all well inside the
     * positive int range, whose maximum is 2147483647.
     */
    public static final int zoom_layout;

    static {
        // The JVM runs this initializer once, on the class's first active use, such as the first
        // read of a blank field. It only stores literals, in the same order as the declarations,
        // so ab_tower_pay_events receives 2131361821 first. No statement reads another field, so
        // reordering the statements would not change any result.
        ab_tower_pay_events = 2131361821;
        ab_tower_prod = 2131361822;
        add_actions = 2131361890;
        add_document_fab = 2131361891;
        add_document_to_group_fab = 2131361892;
        add_group_fab = 2131361894;
        adjust_size = 2131361898;
        adjust_size_separator = 2131361899;
        advanced_options_list = 2131361901;
        anchor = 2131361905;
        app_version = 2131361906;
        appbar_doc_info_header = 2131361908;
        apply_host = 2131361909;
        attachment_counter = 2131361912;
        attachment_menu = 2131361913;
        auth_recycler = 2131361914;
        auth_row_check = 2131361915;
        auth_row_text = 2131361916;
        autofill_fields_with_the_same_labels_switch = 2131361919;
        // b_action gets 2131361922, one above b_accept's inline 2131361921 and one below
        // b_action_next's inline 2131361923. Each value here fills a place the declarations
        // skipped.
        b_action = 2131361922;
        b_add_action = 2131361924;
        b_add_actions = 2131361925;
        b_add_documents = 2131361926;
        b_change_password_confirm = 2131361927;
        b_close = 2131361928;
        b_delete_acc = 2131361929;
        b_doc_info_open = 2131361931;
        b_explore_1 = 2131361932;
        b_explore_2 = 2131361933;
        b_explore_3 = 2131361934;
        b_home = 2131361936;
        b_primary_action = 2131361940;
        b_ready = 2131361941;
        b_secondary_actions = 2131361942;
        b_upgrade_renew_plan = 2131361946;
        back_arrow = 2131361947;
        banner = 2131361949;
        banner_background = 2131361950;
        banner_button_upgrade = 2131361951;
        biometric_auth_switch = 2131361954;
        black_white_photos_switch = 2131361955;
        block_payment_plan_page_current_plan = 2131361958;
        bm_editor = 2131361961;
        bm_invite_signers_signing_step = 2131361962;
        bottom_actions_create_team = 2131361966;
        bottom_actions_invite_team_members = 2131361967;
        bottom_menu = 2131361969;
        bottom_menu_close_icon = 2131361970;
        bottom_menu_title = 2131361971;
        bottom_menu_title_container = 2131361972;
        bottom_navigation = 2131361973;
        bottom_navigation_view = 2131361974;
        bottom_sheet = 2131361975;
        bottom_sheet_coordinator_layout = 2131361976;
        box_files_list = 2131361983;
        bsav_add_signature = 2131361990;
        bsav_device_files = 2131361991;
        btn_activity_signers_send = 2131361992;
        btn_activity_upgrade = 2131361993;
        btn_apply = 2131361994;
        btn_attemp = 2131361995;
        btn_auth_continue = 2131361996;
        btn_begin_kiosl_mode = 2131361999;
        btn_close = 2131362000;
        btn_create_folder = 2131362003;
        btn_crop_reset = 2131362004;
        btn_dev = 2131362005;
        btn_dont_show = 2131362006;
        btn_forgot_password_continue = 2131362010;
        btn_item_document_preview = 2131362012;
        btn_item_signing_step = 2131362014;
        btn_login = 2131362015;
        btn_onboarding_login = 2131362019;
        btn_onboarding_sign_up = 2131362020;
        btn_other = 2131362021;
        btn_payment_with_tabs_annually = 2131362022;
        btn_payment_with_tabs_monthly = 2131362023;
        btn_pin_activity = 2131362024;
        btn_prod = 2131362026;
        btn_product_info = 2131362027;
        btn_rc = 2131362028;
        btn_save_changes = 2131362032;
        btn_submit_payment = 2131362035;
        btsh_manage_invite = 2131362036;
        // buttonsContainer gets 2131362040, directly above buttonPanel's inline 2131362039, the
        // one place in the button stretch left for a blank field.
        buttonsContainer = 2131362040;
        card_input = 2131362050;
        cb_custom_options = 2131362052;
        cb_prefilled_state = 2131362053;
        cb_required = 2131362054;
        cb_role_selection = 2131362055;
        cb_validator = 2131362056;
        change_expiration_button = 2131362063;
        chb_item_trash = 2131362065;
        chb_question = 2131362066;
        checkmarkRoot = 2131362071;
        chip_forwarding = 2131362076;
        chip_item_cc_email = 2131362078;
        chip_item_signing_role = 2131362079;
        chip_replace_signer = 2131362080;
        choose_folder_name_title = 2131362082;
        choose_role_switch = 2131362083;
        cl_parent = 2131362093;
        cl_validator = 2131362095;
        cl_view_navigation = 2131362096;
        clear_data_on_logout_switch = 2131362099;
        close_seek_bar = 2131362104;
        // content is set to 2131362131. A value assigned here is not a constant expression, so a
        // switch that must match content needs an if test, whereas contentPanel (2131362132) can
        // appear as a case label.
        content = 2131362131;
        content_container = 2131362133;
        content_holder = 2131362134;
        content_icon = 2131362135;
        content_name = 2131362136;
        coordinator_layout = 2131362138;
        counter = 2131362139;
        custom_view_or_separator = 2131362153;
        custom_view_or_text = 2131362154;
        cv_rate_us = 2131362156;
        cv_sn_image_with_elevation = 2131362158;
        cv_subscription_data = 2131362159;
        datePicker = 2131362162;
        default_label = 2131362166;
        description = 2131362168;
        destination_folder_title = 2131362174;
        dg_actions = 2131362176;
        di_attachments_block = 2131362177;
        di_history_block = 2131362178;
        di_signers_block = 2131362179;
        dialog_message = 2131362183;
        dialog_title = 2131362184;
        divider = 2131362189;
        divider_simple_toolbar = 2131362198;
        doc_checked_checkbox = 2131362199;
        doc_checked_icon = 2131362200;
        doc_interaction_icon = 2131362202;
        doc_interaction_text = 2131362203;
        doc_preview = 2131362204;
        docs_settings = 2131362205;
        document_date = 2131362208;
        document_email = 2131362209;
        document_fragment_root_layout = 2131362210;
        document_import = 2131362211;
        document_import_layout = 2131362212;
        document_merging = 2131362213;
        document_more = 2131362214;
        document_payment_status = 2131362215;
        document_preview = 2131362216;
        document_preview_sn = 2131362217;
        document_setting_bar = 2131362218;
        document_status = 2131362219;
        document_status_sn = 2131362220;
        document_title = 2131362221;
        documents = 2131362222;
        // done gets 2131362224, one past the inline documents_list (2131362223); documents, just
        // above it here, gets 2131362222.
        done = 2131362224;
        download_progress = 2131362225;
        download_progress_uploading = 2131362226;
        drawerMenuRecyclerView = 2131362228;
        drawer_layout = 2131362229;
        drawer_menu_item_icon = 2131362230;
        drawer_menu_item_text = 2131362231;
        ed_subject = 2131362234;
        ed_team_name = 2131362235;
        edit = 2131362236;
        edit_invites_list = 2131362239;
        edit_separator = 2131362241;
        edit_text = 2131362242;
        egnyte_files_list = 2131362245;
        el_base_doc_info_block = 2131362246;
        email_input_container = 2131362251;
        email_input_separator = 2131362252;
        email_via_signnow_switch = 2131362254;
        empty_folder_text = 2131362256;
        empty_folder_title = 2131362257;
        empty_message = 2131362258;
        empty_teams = 2131362259;
        // errorView gets 2131362264, placed after enterAlwaysCollapsed (2131362263) because r
        // sorts above n. et follows at 2131362265.
        errorView = 2131362264;
        et = 2131362265;
        et_access_token = 2131362266;
        et_auto_email = 2131362273;
        et_chip_view = 2131362275;
        et_country = 2131362278;
        et_create_cf_formula = 2131362279;
        et_custom = 2131362280;
        et_custom_prefilled_value = 2131362281;
        et_decline_message = 2131362283;
        et_done_message = 2131362285;
        et_done_text = 2131362286;
        et_feedback_comment = 2131362289;
        et_first_name = 2131362290;
        et_folder_name = 2131362291;
        et_group_name = 2131362292;
        et_host = 2131362293;
        et_input_activity = 2131362294;
        et_item_advanced_options_email_message = 2131362295;
        et_item_advanced_options_email_subject = 2131362296;
        et_item_advanced_options_password = 2131362297;
        et_item_cc_email_name = 2131362298;
        et_item_email_data_message = 2131362299;
        et_item_email_data_subject = 2131362300;
        et_label = 2131362301;
        et_last_name = 2131362302;
        et_message = 2131362303;
        et_option_name = 2131362306;
        et_pass_to_del = 2131362309;
        et_phone_auth = 2131362310;
        et_postal_code = 2131362312;
        et_prefilled_text = 2131362314;
        et_problem = 2131362315;
        et_rate_feedback = 2131362316;
        et_review_text = 2131362317;
        et_review_title = 2131362318;
        et_search_query = 2131362319;
        et_state = 2131362321;
        et_street = 2131362323;
        et_team_name = 2131362324;
        et_welcome_text = 2131362327;
        et_welcome_title = 2131362328;
        expandable_role_setting = 2131362331;
        // From here the fourteen fab_ assignments take 2131362338 through 2131362351 in unbroken
        // order, with no inline declaration anywhere between them.
        fab_add = 2131362338;
        fab_add_button = 2131362339;
        fab_add_dg = 2131362340;
        fab_add_document = 2131362341;
        fab_add_email = 2131362342;
        fab_add_team = 2131362343;
        fab_documents_add = 2131362344;
        fab_forwarding_add_email = 2131362345;
        fab_invite_signers_add_email = 2131362346;
        fab_upload = 2131362347;
        fab_upload_box = 2131362348;
        fab_upload_egnyte = 2131362349;
        fab_upload_salesforce = 2131362350;
        fab_view_stub = 2131362351;
        feedbackEditText = 2131362353;
        field = 2131362354;
        files_list = 2131362357;
        filter_arrow = 2131362362;
        fl_expandable_part_in_document_info_base_block = 2131362379;
        fl_plan_status = 2131362382;
        fl_reauth_by_time = 2131362385;
        fl_toolbar_ab_test = 2131362387;
        focus_next_field_switch = 2131362389;
        folder_name = 2131362390;
        folder_name_text = 2131362391;
        folder_title = 2131362392;
        group_actions = 2131362400;
        group_name = 2131362402;
        header_title = 2131362406;
        highlight_badge = 2131362411;
        history_event_date = 2131362412;
        history_event_title = 2131362413;
        history_header_client_app = 2131362414;
        history_header_email = 2131362415;
        history_list = 2131362416;
        http_logs_notif = 2131362421;
        i_auth_disabled = 2131362422;
        i_auth_pass = 2131362423;
        i_auth_phone_sms = 2131362424;
        i_folder_toolbar = 2131362425;
        i_search_empty_layout = 2131362426;
        // imageView gets 2131362434, the value just below imageView10's inline 2131362435. In this
        // one case the bare name precedes all its suffixed forms.
        imageView = 2131362434;
        image_preview = 2131362447;
        image_watermark = 2131362448;
        in_access_by = 2131362449;
        indicators_payment_plans = 2131362458;
        invite_signers = 2131362469;
        iv = 2131362483;
        iv_action_icon = 2131362484;
        iv_action_in_sheet = 2131362485;
        iv_arrow = 2131362486;
        iv_arrow_back = 2131362487;
        iv_auth_back_arrow = 2131362489;
        iv_back_from_search = 2131362490;
        iv_banner_icon = 2131362491;
        iv_calc = 2131362492;
        iv_check = 2131362494;
        iv_clear_search = 2131362495;
        iv_close = 2131362496;
        iv_cropping_activity = 2131362497;
        iv_cross = 2131362498;
        iv_doc_in_group = 2131362499;
        iv_doc_info_arrow = 2131362500;
        iv_doc_info_preview = 2131362501;
        iv_doc_info_signer_status = 2131362502;
        iv_document_action_sheet_preview = 2131362503;
        iv_document_status_icon = 2131362504;
        iv_drag_icon = 2131362505;
        iv_drawer_icon = 2131362506;
        iv_editor_more = 2131362508;
        iv_empty_folder_icon = 2131362509;
        iv_end_action = 2131362510;
        iv_fields_count_preview = 2131362512;
        iv_file_type = 2131362513;
        iv_folder_icon = 2131362514;
        iv_folder_leading_icon = 2131362515;
        iv_forgot_password_back_arrow = 2131362516;
        iv_icon = 2131362517;
        iv_icon_role = 2131362518;
        iv_icon_tool = 2131362519;
        iv_image = 2131362520;
        iv_item_advanced_options_password_type = 2131362524;
        iv_item_cc_email_remove = 2131362525;
        iv_item_document_preview = 2131362526;
        iv_item_edit_invite_decline = 2131362527;
        iv_item_image_picker = 2131362528;
        iv_item_page_edit = 2131362529;
        iv_item_signer_drag_n_drop = 2131362532;
        iv_item_signer_letter = 2131362533;
        iv_item_signing_role_drag = 2131362534;
        iv_item_signing_roles_options = 2131362535;
        iv_item_signing_step_help = 2131362536;
        iv_item_signing_step_remove = 2131362537;
        iv_item_signing_step_settings = 2131362538;
        iv_item_trash_image = 2131362539;
        iv_item_trash_template_water_mark = 2131362540;
        iv_options = 2131362542;
        iv_page = 2131362543;
        iv_page_preview = 2131362544;
        iv_payment_plan_more = 2131362545;
        iv_payment_plan_option_sign = 2131362546;
        iv_payment_plan_status = 2131362547;
        iv_pdf_logo_preview = 2131362548;
        iv_pin_back_arrow = 2131362549;
        iv_preview = 2131362550;
        iv_remove_action = 2131362553;
        iv_remove_doc = 2131362554;
        iv_remove_email = 2131362555;
        iv_remove_member = 2131362556;
        iv_remove_option = 2131362557;
        iv_remove_step = 2131362558;
        iv_role_icon = 2131362559;
        iv_role_indicator = 2131362560;
        iv_role_info = 2131362561;
        iv_roles_count = 2131362562;
        iv_selected = 2131362563;
        iv_selection_indicator = 2131362565;
        iv_signers_count_preview = 2131362569;
        iv_signing_role_selector = 2131362570;
        iv_signnow_logo = 2131362571;
        iv_sn_image_with_elevation = 2131362572;
        iv_sptb_arrow = 2131362573;
        iv_team_member_arrow = 2131362574;
        iv_thumbnail = 2131362575;
        // list gets 2131362586. It fits between iv_thumbnail (2131362575, set a few statements up)
        // and list_members (2131362589) because the inline names labeled through line3 hold
        // 2131362576 to 2131362585.
        list = 2131362586;
        list_members = 2131362589;
        list_teams = 2131362590;
        ll_access_type_details = 2131362592;
        ll_advanced_settings = 2131362595;
        ll_biometric_login = 2131362596;
        ll_change_email = 2131362599;
        ll_change_password = 2131362600;
        ll_container = 2131362601;
        ll_doc_info_more = 2131362603;
        ll_document_status_parent = 2131362604;
        ll_error = 2131362606;
        ll_host = 2131362611;
        ll_item_edit_invite_actions_block = 2131362613;
        ll_label = 2131362614;
        ll_personal_data = 2131362616;
        ll_plan_container_experiment = 2131362617;
        ll_prefilled_setting = 2131362619;
        ll_remove_group = 2131362620;
        ll_replace_signer_block = 2131362621;
        ll_seek_bar = 2131362625;
        ll_start_actions_container = 2131362626;
        ll_static_part_in_document_info_base_block = 2131362627;
        ll_static_part_in_role_settings = 2131362628;
        loadingView = 2131362631;
        long_date_switch = 2131362639;
        longform_text = 2131362640;
        lv_document_groups = 2131362641;
        lv_filters = 2131362642;
        lv_options = 2131362643;
        max_message = 2131362657;
        member_docs_arrow = 2131362659;
        member_status = 2131362660;
        message = 2131362664;
        move_document_actions = 2131362675;
        move_documents_title = 2131362676;
        multisignature_rv = 2131362699;
        navigation = 2131362700;
        negative_button = 2131362702;
        net_suite = 2131362703;
        neutral_button = 2131362704;
        notNowButton = 2131362711;
        nsv_account_root = 2131362716;
        nsv_doc_info = 2131362717;
        okButton = 2131362723;
        onboarding_popup = 2131362733;
        onedrive_files_list = 2131362734;
        options__security_authentication_value = 2131362736;
        overlay_view = 2131362741;
        page_indicator = 2131362744;
        // parent and parentLayout get 2131362749 and 2131362750 here, while the inline parentPanel
        // and parent_layout take the next two values.
        parent = 2131362749;
        parentLayout = 2131362750;
        pass_method_bottom_menu = 2131362755;
        pb_document_groups = 2131362765;
        pb_documents = 2131362766;
        pb_item_page_edit = 2131362767;
        pb_teams = 2131362769;
        persistent_menu = 2131362772;
        pin_view = 2131362774;
        pin_view_confirm = 2131362775;
        positive_button = 2131362777;
        pps_product_info = 2131362778;
        ppv_activity_upgrade_12_month_business = 2131362779;
        ppv_activity_upgrade_12_month_business_premium = 2131362780;
        ppv_activity_upgrade_1_month_business = 2131362781;
        ppv_activity_upgrade_1_month_business_premium = 2131362782;
        ppv_activity_upgrade_type_selector = 2131362783;
        preview_initials = 2131362784;
        preview_signature = 2131362785;
        prompt_see_sample = 2131362793;
        push_notifications = 2131362795;
        radio_group = 2131362797;
        rateButton = 2131362798;
        ratingBar = 2131362799;
        // remove gets 2131362820, with registration_date_text (2131362819) inline just before it
        // in the declarations.
        remove = 2131362820;
        replace_signer_button = 2131362824;
        resend_invite_button = 2131362827;
        resize_bar = 2131362828;
        review_see_sample = 2131362832;
        rg_on_completion = 2131362833;
        role_title = 2131362842;
        root = 2131362843;
        root_layout = 2131362845;
        root_signing_role_selector = 2131362846;
        // rv_actions starts a stretch of 35 rv_ assignments up to rv_validators, covering
        // 2131362850 to 2131362890 except the six rv_ values declared inline within that range.
        rv_actions = 2131362850;
        rv_actions_in_step = 2131362851;
        rv_content_for_placing_items = 2131362852;
        rv_content_for_selection = 2131362853;
        rv_device_files = 2131362854;
        rv_docs_to_collect = 2131362855;
        rv_document_groups = 2131362856;
        rv_documents = 2131362857;
        rv_documents_in_group = 2131362858;
        rv_features = 2131362859;
        rv_folder_content = 2131362860;
        rv_formula_popup = 2131362861;
        rv_group_invites = 2131362862;
        rv_group_status = 2131362863;
        rv_image_picker = 2131362865;
        rv_invite_signers = 2131362866;
        rv_move_documents = 2131362869;
        rv_notifications = 2131362870;
        rv_options = 2131362871;
        rv_payment_plan = 2131362872;
        rv_payment_plan_page_option = 2131362873;
        rv_payment_with_blocks = 2131362874;
        rv_prefilled_values = 2131362876;
        rv_preview_docs = 2131362877;
        rv_product_info = 2131362878;
        rv_roles = 2131362879;
        rv_roles_to_edit = 2131362880;
        rv_search_documents = 2131362881;
        rv_steps = 2131362883;
        rv_subscriptions = 2131362884;
        rv_team_members = 2131362885;
        rv_teams = 2131362886;
        rv_tools = 2131362887;
        rv_topics = 2131362889;
        rv_validators = 2131362890;
        s_fill_only_required_fields = 2131362891;
        s_show_team_documents = 2131362892;
        salesforce_files_list = 2131362893;
        save_here_button = 2131362894;
        sb_subscription_status = 2131362899;
        scg_create_dropdown = 2131362901;
        scg_dest_email = 2131362902;
        scg_item_cc_chip_emails = 2131362903;
        scg_item_document_preview = 2131362904;
        scg_team_edit_emails = 2131362905;
        schv_action_email = 2131362906;
        scroll_bar_recycler_view = 2131362915;
        security = 2131362929;
        select_document_actions = 2131362931;
        sendButton = 2131362935;
        send_invite = 2131362938;
        setting = 2131362940;
        show_hide_advanced = 2131362977;
        shv_document_import = 2131362978;
        shv_securiry = 2131362979;
        shv_signing_sessions = 2131362980;
        // signature_cancel_button opens ten signature_ assignments, 2131362982 to 2131362991,
        // which fill exactly the places between sign_up_button (2131362981) and
        // signing_invitation_switch (2131362992).
        signature_cancel_button = 2131362982;
        signature_clear_button = 2131362983;
        signature_done_button = 2131362984;
        signature_draw_layout = 2131362985;
        signature_draw_view = 2131362986;
        signature_image = 2131362987;
        signature_select_black_color = 2131362988;
        signature_select_blue_color = 2131362989;
        signature_select_gray_color = 2131362990;
        signature_undo_button = 2131362991;
        signing_sessions = 2131362994;
        signing_step_action = 2131362995;
        simple_toolbar = 2131362998;
        size_seek_bar = 2131362999;
        size_seek_bar2 = 2131363000;
        sk_item_documents_progress = 2131363001;
        snAuthView = 2131363006;
        snDocumentStatusView = 2131363007;
        sn_collapsing_toolbar = 2131363008;
        sn_et_auth_email = 2131363009;
        sn_et_auth_password = 2131363010;
        sn_et_forgot_password_email = 2131363011;
        sn_setting_auto_fill_fields = 2131363013;
        sn_setting_black_and_white_or_colored_photo = 2131363014;
        sn_setting_clear_data_on_logout = 2131363015;
        sn_setting_email_via_signnow = 2131363016;
        sn_setting_fill_only_required_fields = 2131363017;
        sn_setting_focus_next_field = 2131363018;
        sn_setting_long_form_data = 2131363019;
        sn_setting_use_saved_signature = 2131363020;
        sncp_activity_input = 2131363026;
        sndsv_doc_info_header = 2131363027;
        snet_confirm_password = 2131363028;
        snet_current_password = 2131363029;
        snet_new_password = 2131363030;
        snic_contact_support = 2131363031;
        snic_contact_support_delete_account = 2131363032;
        snic_use_web_interface = 2131363033;
        sniv_item_document_preview_container = 2131363034;
        snth_item_signer = 2131363035;
        snth_item_team_email = 2131363037;
        social_auth = 2131363038;
        sort_menu = 2131363041;
        sort_text = 2131363042;
        sptb_send_feedback = 2131363048;
        sptb_send_feedback_delete_account = 2131363049;
        srb_rating_account = 2131363050;
        srb_rating_feedback = 2131363051;
        srl_sync = 2131363055;
        srl_sync_groups = 2131363056;
        srsv = 2131363057;
        stroke_view_image_picker = 2131363067;
        subscription_webview = 2131363077;
        support_login = 2131363080;
        sw_allow_forwarding = 2131363081;
        sw_decline_on_signatures = 2131363082;
        sw_enable_docs = 2131363083;
        sw_setting_state = 2131363084;
        sw_use_saved_signatures = 2131363085;
        swipe_refresh = 2131363086;
        switch_auto_arhive = 2131363087;
        switch_auto_email = 2131363088;
        switch_item_advanced_options_allow_forwarding = 2131363089;
        switch_item_advanced_options_decline = 2131363090;
        switch_item_on_completion_email_all = 2131363091;
        switch_item_on_completion_email_attachments = 2131363092;
        switch_prompt = 2131363093;
        switch_tools = 2131363094;
        // tabLayout gets 2131363095 and tab_layout, in the next statement, 2131363097. The inline
        // tabMode holds the 2131363096 between them.
        tabLayout = 2131363095;
        tab_layout = 2131363097;
        team_member = 2131363108;
        team_name = 2131363109;
        team_status = 2131363110;
        text = 2131363115;
        thanksTextView = 2131363144;
        tiet_role_password = 2131363145;
        titleTextView = 2131363149;
        toggle = 2131363171;
        toggle_left = 2131363172;
        toggle_right = 2131363173;
        // toolbar gets 2131363174. Changing a field between blank and inline changes whether
        // callers copy its value at compile time, so callers compiled against the older form keep
        // that behaviour until they are recompiled.
        toolbar = 2131363174;
        toolbar_archive = 2131363175;
        toolbar_delete = 2131363179;
        toolbar_editor = 2131363180;
        toolbar_layout = 2131363181;
        toolbar_mail = 2131363182;
        toolbar_multiselect_layout = 2131363183;
        toolbar_payment_tabs = 2131363185;
        toolbar_payments_blocks = 2131363186;
        toolbar_selected_items = 2131363187;
        toolbar_tab_layout = 2131363188;
        tv_access_method = 2131363202;
        tv_action = 2131363209;
        tv_action_doc_name = 2131363210;
        tv_action_email = 2131363211;
        tv_action_icon = 2131363212;
        tv_action_in_sheet = 2131363213;
        tv_action_name = 2131363214;
        tv_action_role_name = 2131363215;
        tv_action_status = 2131363216;
        tv_activity_upgrade_annual = 2131363217;
        tv_activity_upgrade_month = 2131363218;
        tv_add_action = 2131363220;
        tv_add_option = 2131363222;
        tv_add_role = 2131363223;
        tv_add_step = 2131363225;
        tv_additional_text = 2131363226;
        tv_all_roles = 2131363227;
        tv_amount = 2131363229;
        tv_archive_folder = 2131363232;
        tv_auth_footer = 2131363234;
        tv_banner_content = 2131363236;
        tv_billing_policy = 2131363237;
        tv_block_title = 2131363238;
        tv_body = 2131363239;
        tv_chip_view = 2131363242;
        tv_config = 2131363243;
        tv_content_empty_view = 2131363244;
        tv_create_cf_formula_error = 2131363245;
        tv_create_cf_precision_regulator = 2131363248;
        tv_create_cf_round_to = 2131363249;
        tv_days_left = 2131363253;
        tv_delete_account_clear_data = 2131363255;
        tv_description = 2131363256;
        tv_descrition_about_creation = 2131363257;
        tv_destination_folder = 2131363258;
        tv_dg_created_date = 2131363260;
        tv_dg_name = 2131363261;
        tv_doc_info_attachment_name = 2131363264;
        tv_doc_info_date = 2131363265;
        tv_doc_info_doc_name = 2131363266;
        tv_doc_info_error = 2131363267;
        tv_doc_info_loading = 2131363268;
        tv_doc_info_signer_email = 2131363269;
        tv_doc_name = 2131363270;
        tv_doc_name_preview = 2131363271;
        tv_docname_in_group = 2131363272;
        tv_docs_left_count = 2131363273;
        tv_document_name = 2131363274;
        tv_document_name_action_sheet = 2131363275;
        tv_document_status = 2131363276;
        tv_document_updated_time_action_sheet = 2131363277;
        tv_documents = 2131363278;
        tv_documents_setting_bar_title = 2131363280;
        tv_drawer_text = 2131363283;
        tv_edit_invites_role_title = 2131363284;
        tv_email = 2131363285;
        tv_empty_layout_content = 2131363286;
        tv_error = 2131363287;
        tv_error_all_fields_empty = 2131363288;
        tv_example = 2131363289;
        tv_export_import_signatures = 2131363290;
        tv_fields_count = 2131363291;
        tv_fields_count_preview = 2131363292;
        tv_file_name = 2131363293;
        tv_folder_date = 2131363294;
        tv_folder_name = 2131363295;
        tv_forgot_pass = 2131363296;
        tv_forgot_pass_appliance = 2131363297;
        tv_forgot_password_support = 2131363299;
        tv_group_status = 2131363302;
        tv_hint_label = 2131363303;
        tv_history_content = 2131363304;
        tv_history_date = 2131363305;
        tv_history_time = 2131363306;
        tv_host = 2131363307;
        tv_inner_items_count = 2131363308;
        tv_invitation_expires_in = 2131363309;
        tv_item_advanced_options_country_code = 2131363310;
        tv_item_advanced_options_expires = 2131363311;
        tv_item_advanced_options_reminder = 2131363312;
        tv_item_advanced_options_role = 2131363313;
        tv_item_cc_chip_title = 2131363314;
        tv_item_document_preview_date = 2131363315;
        tv_item_document_preview_label_message = 2131363316;
        tv_item_document_preview_label_subject = 2131363317;
        tv_item_document_preview_message = 2131363318;
        tv_item_document_preview_subject = 2131363319;
        tv_item_document_preview_title = 2131363320;
        tv_item_edit_invite_email = 2131363322;
        tv_item_edit_invite_info = 2131363323;
        tv_item_edit_invites_header = 2131363324;
        tv_item_image_picker_index = 2131363325;
        tv_item_page_edit_index = 2131363326;
        tv_item_payment_plan_feature_name = 2131363327;
        tv_item_payment_policies = 2131363328;
        tv_item_payment_policies_privacy = 2131363329;
        tv_item_payment_policies_tos = 2131363330;
        tv_item_popup_formula = 2131363331;
        tv_item_signing_role = 2131363332;
        tv_item_signing_roles_options_add_step = 2131363333;
        tv_item_signing_step = 2131363334;
        tv_item_signing_step_title = 2131363335;
        tv_item_trash_modified = 2131363336;
        tv_item_trash_title = 2131363337;
        tv_label = 2131363338;
        tv_left_title = 2131363342;
        tv_limit_value = 2131363343;
        tv_member_email = 2131363345;
        tv_member_role = 2131363346;
        tv_message = 2131363347;
        tv_middle_text = 2131363348;
        tv_name = 2131363349;
        tv_name_filed = 2131363350;
        tv_new_upgrade_policy = 2131363351;
        tv_new_upgrade_terms = 2131363352;
        // tv_other gets 2131363356, one below the inline tv_other1 (2131363357). The two names
        // differ only by the trailing digit.
        tv_other = 2131363356;
        tv_payment_plan_best_value = 2131363359;
        tv_payment_plan_current = 2131363360;
        tv_payment_plan_features_title = 2131363361;
        tv_payment_plan_name = 2131363362;
        tv_payment_plan_option_title = 2131363363;
        tv_payment_plan_page_current_name = 2131363364;
        tv_payment_plan_price = 2131363365;
        tv_payment_plan_price_currency_sign = 2131363366;
        tv_payment_plan_price_description = 2131363367;
        tv_payment_with_tabs_price_per_month = 2131363371;
        tv_pin_activity_description = 2131363372;
        tv_pin_activity_resend = 2131363373;
        tv_plan_status = 2131363374;
        tv_plan_type = 2131363376;
        tv_prefilled = 2131363377;
        tv_prefilled_text = 2131363378;
        tv_product_block_description = 2131363379;
        tv_product_block_name = 2131363380;
        tv_product_block_per_month_price = 2131363381;
        tv_product_block_tag = 2131363382;
        tv_product_info_annually_per_month_price = 2131363383;
        tv_product_info_name = 2131363384;
        tv_product_info_tag = 2131363385;
        tv_progress_text = 2131363386;
        tv_question = 2131363387;
        tv_reauth_by_time_setting_value = 2131363388;
        tv_requester = 2131363389;
        tv_role = 2131363392;
        tv_role_email_message = 2131363393;
        tv_role_name = 2131363394;
        tv_roles_in_doc = 2131363395;
        tv_section = 2131363397;
        tv_selectable_item = 2131363398;
        tv_send_reminder_in = 2131363400;
        tv_setting_description = 2131363401;
        tv_setting_holder_name = 2131363402;
        tv_signers_count = 2131363404;
        tv_signers_count_preview = 2131363405;
        tv_signing_role_selector = 2131363406;
        tv_skip_tutorial = 2131363408;
        tv_slide_description = 2131363409;
        tv_sptb = 2131363410;
        tv_sso_login = 2131363411;
        tv_step_action = 2131363413;
        tv_step_number = 2131363414;
        tv_step_number_footer = 2131363415;
        tv_steps_number = 2131363416;
        tv_subject = 2131363417;
        tv_subscription_renews_on = 2131363418;
        tv_subtitle = 2131363419;
        tv_team_created_date = 2131363420;
        tv_team_name = 2131363423;
        tv_text = 2131363424;
        tv_timastamp_preview = 2131363425;
        tv_timestamp = 2131363426;
        tv_title = 2131363427;
        tv_title_tool = 2131363432;
        tv_tool = 2131363433;
        tv_toolbar_title = 2131363435;
        tv_top = 2131363436;
        tv_topic_title = 2131363437;
        tv_used_value = 2131363442;
        tv_user_name = 2131363443;
        tv_validator = 2131363444;
        tv_validator_subtext = 2131363445;
        uninvite_button = 2131363450;
        v_access_by_divider = 2131363461;
        v_divider_feedback_text_bloc = 2131363462;
        // view gets 2131363465, just below the inline view10 (2131363466), in the same way
        // imageView precedes imageView10.
        view = 2131363465;
        viewPager_help = 2131363480;
        view_detail = 2131363482;
        view_detail_separator = 2131363483;
        view_empty_folder = 2131363484;
        // view_pager gets 2131363486, six below viewpager's 2131363492. Both are set here and both
        // differ from the inline viewPager (2131363479).
        view_pager = 2131363486;
        view_pager_welcome_tutorial = 2131363487;
        view_payment_plan_price = 2131363488;
        view_payment_plan_root = 2131363489;
        view_that_handle_click = 2131363491;
        // viewpager gets 2131363492, next to vp_team_details (2131363494) two statements on.
        // view_signing_role_selector, inline at 2131363490, and visible, inline at 2131363493,
        // take the numbers in between.
        viewpager = 2131363492;
        vp_team_details = 2131363494;
        webView_blank = 2131363497;
        // The last assignment, giving zoom_layout 2131363509. Class initialization runs under the
        // JVM's initialization lock, so any thread that uses the class after initialization
        // finishes sees this and every earlier assignment.
        zoom_layout = 2131363509;
    }
}
