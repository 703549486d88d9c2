package app.pago.ui;

public final class R {
  private R() {}

  public static final class anim {
    public static final int pago_anim_rotate = 0x7f010033;

    public static final int slide_in_up = 0x7f01003e;

    public static final int slide_out_down = 0x7f01003f;

    private anim() {}
  }

  public static final class attr {
    public static final int hint = 0x7f0402cd;

    public static final int input = 0x7f0402f4;

    public static final int pago_ac_editText_digits = 0x7f040498;

    public static final int pago_ac_has_background = 0x7f040499;

    public static final int pago_ac_inline_hint = 0x7f04049a;

    public static final int pago_ac_input_drawable_right = 0x7f04049b;

    public static final int pago_ac_input_enabled = 0x7f04049c;

    public static final int pago_ac_input_has_drawable_bg = 0x7f04049d;

    public static final int pago_ac_input_hint = 0x7f04049e;

    public static final int pago_ac_input_max_length = 0x7f04049f;

    public static final int pago_ac_input_text = 0x7f0404a0;

    public static final int pago_ac_input_warning = 0x7f0404a1;

    public static final int pago_all_caps = 0x7f0404a2;

    public static final int pago_btn_allCaps = 0x7f0404a3;

    public static final int pago_btn_btnSize = 0x7f0404a4;

    public static final int pago_btn_drawableImageLeft = 0x7f0404a5;

    public static final int pago_btn_drawableImageLeftTint = 0x7f0404a6;

    public static final int pago_btn_isEnabled = 0x7f0404a7;

    public static final int pago_btn_text = 0x7f0404a8;

    public static final int pago_btn_type = 0x7f0404a9;

    public static final int pago_checkbox_description = 0x7f0404aa;

    public static final int pago_checkbox_is_checked = 0x7f0404ab;

    public static final int pago_checkbox_is_enabled = 0x7f0404ac;

    public static final int pago_date_format = 0x7f0404ad;

    public static final int pago_details_description_hint = 0x7f0404ae;

    public static final int pago_details_incomplete_label = 0x7f0404af;

    public static final int pago_details_title = 0x7f0404b0;

    public static final int pago_details_view_number = 0x7f0404b1;

    public static final int pago_input_digits = 0x7f0404b2;

    public static final int pago_input_drawable_right = 0x7f0404b3;

    public static final int pago_input_editable_state = 0x7f0404b4;

    public static final int pago_input_error = 0x7f0404b5;

    public static final int pago_input_has_background = 0x7f0404b6;

    public static final int pago_input_has_drawable_bg = 0x7f0404b7;

    public static final int pago_input_hint = 0x7f0404b8;

    public static final int pago_input_inline_hint = 0x7f0404b9;

    public static final int pago_input_is_password_field = 0x7f0404ba;

    public static final int pago_input_is_sensitive_field = 0x7f0404bb;

    public static final int pago_input_max_length = 0x7f0404bc;

    public static final int pago_input_remove_default_margins = 0x7f0404bd;

    public static final int pago_input_text = 0x7f0404be;

    public static final int pago_input_text_color = 0x7f0404bf;

    public static final int pago_input_tint_type = 0x7f0404c0;

    public static final int pago_input_type = 0x7f0404c1;

    public static final int pago_input_warning = 0x7f0404c2;

    public static final int pago_input_whole_digits = 0x7f0404c3;

    public static final int pago_max_date = 0x7f0404c4;

    public static final int pago_min_date = 0x7f0404c5;

    public static final int pago_radio_buttonsHorizontalMargin = 0x7f0404c6;

    public static final int pago_radio_buttonsVerticalMargin = 0x7f0404c7;

    public static final int pago_radio_haveRoundedCorners = 0x7f0404c8;

    public static final int pago_radio_padding = 0x7f0404c9;

    public static final int pago_radio_paddingHorizontal = 0x7f0404ca;

    public static final int pago_radio_paddingVertical = 0x7f0404cb;

    public static final int pago_radio_radioRightPadding = 0x7f0404cc;

    public static final int pago_radio_shouldEnableElevation = 0x7f0404cd;

    public static final int pago_radio_shouldHaveBorder = 0x7f0404ce;

    public static final int pago_radio_shouldHaveDivider = 0x7f0404cf;

    public static final int pago_selector_arrow_direction = 0x7f0404d0;

    public static final int pago_status_style = 0x7f0404d1;

    public static final int pago_switch_description = 0x7f0404d2;

    public static final int pago_switch_is_checked = 0x7f0404d3;

    public static final int pago_text_style = 0x7f0404d4;

    public static final int section = 0x7f04053e;

    public static final int title = 0x7f04063c;

    private attr() {}
  }

  public static final class color {
    public static final int ic_launcher_background = 0x7f0600b9;

    public static final int pago_arrow_color = 0x7f060388;

    public static final int pago_bg_gray = 0x7f06038a;

    public static final int pago_blue = 0x7f06038c;

    public static final int pago_body_text = 0x7f06038d;

    public static final int pago_button_alpha_background_color = 0x7f06038e;

    public static final int pago_button_alpha_text_color = 0x7f06038f;

    public static final int pago_button_attention_background_color = 0x7f060390;

    public static final int pago_button_attention_text_color = 0x7f060391;

    public static final int pago_button_blue_new_background_color = 0x7f060392;

    public static final int pago_button_blue_new_text_color = 0x7f060393;

    public static final int pago_button_blue_white_background_color = 0x7f060394;

    public static final int pago_button_blue_white_text_color = 0x7f060395;

    public static final int pago_button_deactivated_background_color = 0x7f060396;

    public static final int pago_button_deactivated_text_color = 0x7f060397;

    public static final int pago_button_error_background_color = 0x7f060398;

    public static final int pago_button_error_text_color = 0x7f060399;

    public static final int pago_button_primary_background_color = 0x7f06039a;

    public static final int pago_button_primary_small_background_color = 0x7f06039b;

    public static final int pago_button_primary_small_text_color = 0x7f06039c;

    public static final int pago_button_primary_text_color = 0x7f06039d;

    public static final int pago_button_secondary_background_color = 0x7f06039e;

    public static final int pago_button_secondary_text_color = 0x7f06039f;

    public static final int pago_button_tertiary_background_color = 0x7f0603a0;

    public static final int pago_button_tertiary_deactivated_background_color = 0x7f0603a1;

    public static final int pago_button_tertiary_deactivated_text_color = 0x7f0603a2;

    public static final int pago_button_tertiary_text_color = 0x7f0603a3;

    public static final int pago_button_warning_background_color = 0x7f0603a4;

    public static final int pago_button_warning_text_color = 0x7f0603a5;

    public static final int pago_button_white_background_color = 0x7f0603a6;

    public static final int pago_button_white_text_color = 0x7f0603a7;

    public static final int pago_divider = 0x7f0603a9;

    public static final int pago_drawable_color = 0x7f0603aa;

    public static final int pago_drawable_tertiary_gray = 0x7f0603ab;

    public static final int pago_edit_text_hint_color = 0x7f0603ac;

    public static final int pago_edit_text_icon_bg_color = 0x7f0603ad;

    public static final int pago_edit_text_icon_color = 0x7f0603ae;

    public static final int pago_edit_text_inline_hint_color = 0x7f0603af;

    public static final int pago_edit_text_text_color = 0x7f0603b0;

    public static final int pago_edit_text_underline_color = 0x7f0603b1;

    public static final int pago_edit_text_underline_error_color = 0x7f0603b2;

    public static final int pago_general_black = 0x7f0603b3;

    public static final int pago_inactive_btn = 0x7f0603b4;

    public static final int pago_inactive_text_gray_light = 0x7f0603b5;

    public static final int pago_input_underline = 0x7f0603b6;

    public static final int pago_light_gray_inactive = 0x7f0603b7;

    public static final int pago_person_bg = 0x7f0603b8;

    public static final int pago_primary = 0x7f0603b9;

    public static final int pago_primary_text_black = 0x7f0603ba;

    public static final int pago_red = 0x7f0603c3;

    public static final int pago_red_transparent = 0x7f0603c4;

    public static final int pago_red_warning = 0x7f0603c5;

    public static final int pago_ripple_color = 0x7f0603c7;

    public static final int pago_rounded_number_bg = 0x7f0603c8;

    public static final int pago_secondary_text_gray_dark = 0x7f0603c9;

    public static final int pago_tertiary_text_gray = 0x7f0603ca;

    public static final int pago_text_green = 0x7f0603cb;

    public static final int pago_text_view_background = 0x7f0603cc;

    public static final int pago_text_white = 0x7f0603cd;

    public static final int pago_transparent = 0x7f0603ce;

    public static final int pago_white = 0x7f0603cf;

    public static final int pago_yellow = 0x7f0603d0;

    public static final int pago_yellow_bg = 0x7f0603d1;

    public static final int pago_yellow_dark = 0x7f0603d2;

    public static final int pago_yellow_transparent = 0x7f0603d3;

    private color() {}
  }

  public static final class dimen {
    public static final int pago_button_margin_between_views = 0x7f070396;

    public static final int pago_button_margin_bottom = 0x7f070397;

    public static final int pago_corner_radius_8 = 0x7f070398;

    public static final int pago_font_size_16 = 0x7f070399;

    public static final int pago_font_size_20 = 0x7f07039a;

    public static final int pago_margin_10 = 0x7f07039c;

    public static final int pago_margin_100 = 0x7f07039d;

    public static final int pago_margin_12 = 0x7f07039e;

    public static final int pago_margin_16 = 0x7f07039f;

    public static final int pago_margin_22 = 0x7f0703a0;

    public static final int pago_margin_24 = 0x7f0703a1;

    public static final int pago_margin_8 = 0x7f0703a2;

    public static final int pago_pago_text_10 = 0x7f0703a3;

    public static final int pago_pago_text_12 = 0x7f0703a4;

    public static final int pago_pago_text_14 = 0x7f0703a5;

    public static final int pago_pago_text_16 = 0x7f0703a6;

    public static final int pago_pago_text_20 = 0x7f0703a7;

    public static final int pago_pago_text_24 = 0x7f0703a8;

    public static final int pago_rounded_12 = 0x7f0703ad;

    public static final int pago_rounded_24 = 0x7f0703ae;

    public static final int pago_rounded_8 = 0x7f0703af;

    public static final int pago_size_1 = 0x7f0703b0;

    public static final int pago_size_10 = 0x7f0703b1;

    public static final int pago_size_12 = 0x7f0703b2;

    public static final int pago_size_128 = 0x7f0703b3;

    public static final int pago_size_14 = 0x7f0703b4;

    public static final int pago_size_16 = 0x7f0703b5;

    public static final int pago_size_2 = 0x7f0703b6;

    public static final int pago_size_24 = 0x7f0703b7;

    public static final int pago_size_32 = 0x7f0703b9;

    public static final int pago_size_36 = 0x7f0703ba;

    public static final int pago_size_4 = 0x7f0703bb;

    public static final int pago_size_40 = 0x7f0703bc;

    public static final int pago_size_48 = 0x7f0703bd;

    public static final int pago_size_56 = 0x7f0703be;

    public static final int pago_size_6 = 0x7f0703bf;

    public static final int pago_size_60 = 0x7f0703c0;

    public static final int pago_size_64 = 0x7f0703c1;

    public static final int pago_size_72 = 0x7f0703c2;

    public static final int pago_size_8 = 0x7f0703c3;

    public static final int pago_text_32 = 0x7f0703c5;

    public static final int pago_text_lh_13 = 0x7f0703c6;

    public static final int pago_text_lh_18 = 0x7f0703c7;

    public static final int pago_text_lh_20 = 0x7f0703c8;

    public static final int pago_text_lh_22 = 0x7f0703c9;

    public static final int pago_text_lh_28 = 0x7f0703ca;

    public static final int pago_text_lh_30 = 0x7f0703cb;

    private dimen() {}
  }

  public static final class drawable {
    public static final int pago_divider_one = 0x7f0803ec;

    public static final int pago_ic_arrow_down = 0x7f0803ef;

    public static final int pago_ic_arrow_dropdown = 0x7f0803f0;

    public static final int pago_ic_arrow_right = 0x7f0803f1;

    public static final int pago_ic_change_due_date = 0x7f0803f2;

    public static final int pago_ic_checkeed_checkbox = 0x7f0803f3;

    public static final int pago_ic_close_simple_black = 0x7f0803f4;

    public static final int pago_ic_edit = 0x7f0803f8;

    public static final int pago_ic_password_hidden = 0x7f080401;

    public static final int pago_ic_password_visible = 0x7f080402;

    public static final int pago_ic_placeholder_photo = 0x7f080404;

    public static final int pago_ic_search_s_grey_inactive = 0x7f080406;

    public static final int pago_ic_unchecked_checkbox = 0x7f080409;

    public static final int pago_ic_x_close = 0x7f08040a;

    public static final int pago_input_text_rectangle = 0x7f08040d;

    public static final int pago_input_text_rectangle_blue_transparent_15 = 0x7f08040e;

    public static final int pago_list_divider_full_width = 0x7f08040f;

    public static final int pago_loading_icon = 0x7f080410;

    public static final int pago_password_switch = 0x7f080413;

    public static final int pago_rectangle_white_not_rounded = 0x7f080415;

    public static final int pago_rectangle_white_not_rounded_ripple = 0x7f080416;

    public static final int pago_rounded_10_bg_gray_full = 0x7f080417;

    public static final int pago_rounded_12_bg_gray_stroke = 0x7f080418;

    public static final int pago_rounded_12_bg_light_gray_inactive_full = 0x7f080419;

    public static final int pago_rounded_bottom_white = 0x7f08041d;

    public static final int pago_rounded_full = 0x7f08041e;

    public static final int pago_rounded_gradient_bottom = 0x7f08041f;

    public static final int pago_rounded_inactive_gray_full = 0x7f080420;

    public static final int pago_rounded_profile_picture_light_gray = 0x7f080422;

    public static final int pago_rounded_top_white_24 = 0x7f080424;

    public static final int pago_rounded_white_12 = 0x7f080425;

    public static final int pago_rounded_white_8 = 0x7f080426;

    public static final int pago_selector_tab_indicator = 0x7f080428;

    public static final int pago_tab_indicator_default = 0x7f080429;

    public static final int pago_tab_indicator_selected = 0x7f08042a;

    public static final int pago_text_view_rounded_12_bg_full = 0x7f08042b;

    public static final int pago_white_rectangle_rounded_10 = 0x7f08042c;

    public static final int rectangle_gray_not_rounded = 0x7f08043d;

    public static final int rectangle_gray_not_rounded_ripple = 0x7f08043e;

    public static final int rounded_rectangle_gray_all = 0x7f080449;

    public static final int rounded_rectangle_gray_all_ripple = 0x7f08044a;

    public static final int rounded_rectangle_gray_bottom = 0x7f08044b;

    public static final int rounded_rectangle_gray_bottom_ripple = 0x7f08044c;

    public static final int rounded_rectangle_gray_top = 0x7f08044d;

    public static final int rounded_rectangle_gray_top_ripple = 0x7f08044e;

    private drawable() {}
  }

  public static final class id {
    public static final int activeBtn = 0x7f0a00d3;

    public static final int allCaps = 0x7f0a0115;

    public static final int alpha = 0x7f0a0118;

    public static final int arrowView = 0x7f0a0145;

    public static final int attention = 0x7f0a0149;

    public static final int barrier = 0x7f0a015d;

    public static final int bgView = 0x7f0a016c;

    public static final int blueNew = 0x7f0a0173;

    public static final int blueWhite = 0x7f0a0174;

    public static final int bodyView = 0x7f0a0176;

    public static final int btnBackgroundView = 0x7f0a019e;

    public static final int buttonExplanation = 0x7f0a01a4;

    public static final int cardIcon = 0x7f0a01e8;

    public static final int cardText = 0x7f0a01e9;

    public static final int checkbox = 0x7f0a0208;

    public static final int checkmarkView = 0x7f0a020f;

    public static final int clearSearchBtn = 0x7f0a0224;

    public static final int closeBtn = 0x7f0a022c;

    public static final int contentLayout = 0x7f0a0261;

    public static final int continueBtn = 0x7f0a0266;

    public static final int continueButton = 0x7f0a0267;

    public static final int custom = 0x7f0a0287;

    public static final int date = 0x7f0a0297;

    public static final int dd_MMM_yyyy = 0x7f0a029c;

    public static final int dd_MM_yyyy = 0x7f0a029b;

    public static final int deactivated = 0x7f0a029d;

    public static final int description = 0x7f0a02b6;

    public static final int descriptionView = 0x7f0a02b7;

    public static final int disabled = 0x7f0a02cf;

    public static final int divider = 0x7f0a02d5;

    public static final int down = 0x7f0a02db;

    public static final int dueDateImg = 0x7f0a02f1;

    public static final int editTextParentView = 0x7f0a02fb;

    public static final int email = 0x7f0a0305;

    public static final int enabled = 0x7f0a031d;

    public static final int error = 0x7f0a032b;

    public static final int errorView = 0x7f0a032c;

    public static final int focusSeparator = 0x7f0a0378;

    public static final int frameView = 0x7f0a0398;

    public static final int general = 0x7f0a03a2;

    public static final int iconView = 0x7f0a03d4;

    public static final int incompleteView = 0x7f0a03f5;

    public static final int infoView = 0x7f0a0401;

    public static final int inlineHint = 0x7f0a0405;

    public static final int inputHint = 0x7f0a040a;

    public static final int inputView = 0x7f0a040d;

    public static final int internal = 0x7f0a0410;

    public static final int itemView = 0x7f0a0450;

    public static final int logo = 0x7f0a04ad;

    public static final int lottieView = 0x7f0a04b2;

    public static final int message = 0x7f0a04f5;

    public static final int noComplete = 0x7f0a0541;

    public static final int normal = 0x7f0a0548;

    public static final int number = 0x7f0a0555;

    public static final int numberBackground = 0x7f0a0556;

    public static final int numberDecimal = 0x7f0a0557;

    public static final int numberView = 0x7f0a0558;

    public static final int pagoCardLayout = 0x7f0a0586;

    public static final int parentView = 0x7f0a058d;

    public static final int password = 0x7f0a0593;

    public static final int phone = 0x7f0a05b1;

    public static final int pictureView = 0x7f0a05b9;

    public static final int primary = 0x7f0a05dd;

    public static final int progress_dialog_animation_view = 0x7f0a05e8;

    public static final int recyclerView = 0x7f0a0604;

    public static final int recyclerViewIntro = 0x7f0a0606;

    public static final int right = 0x7f0a0621;

    public static final int rightDrawable = 0x7f0a0626;

    public static final int rootView = 0x7f0a0633;

    public static final int rootViewLayout = 0x7f0a0634;

    public static final int searchInput = 0x7f0a0663;

    public static final int searchRegion = 0x7f0a0664;

    public static final int secondary = 0x7f0a067e;

    public static final int secondaryBtn = 0x7f0a067f;

    public static final int section = 0x7f0a0680;

    public static final int selectOffer = 0x7f0a0684;

    public static final int separator = 0x7f0a0692;

    public static final int showPassword = 0x7f0a06a6;

    public static final int simpleParentView = 0x7f0a06aa;

    public static final int small = 0x7f0a06b2;

    public static final int subTitleView = 0x7f0a06ec;

    public static final int switchDescriptionView = 0x7f0a06fa;

    public static final int switchView = 0x7f0a06fb;

    public static final int tabLabel = 0x7f0a06fc;

    public static final int tabLayout = 0x7f0a06fd;

    public static final int tertiary = 0x7f0a071e;

    public static final int tertiaryDeactivated = 0x7f0a071f;

    public static final int text = 0x7f0a0722;

    public static final int textButton = 0x7f0a0724;

    public static final int textRight = 0x7f0a0728;

    public static final int textView = 0x7f0a072d;

    public static final int title = 0x7f0a074b;

    public static final int titleBottom = 0x7f0a074c;

    public static final int titleView = 0x7f0a0751;

    public static final int topHintView = 0x7f0a0767;

    public static final int uneditable = 0x7f0a078b;

    public static final int viewPager = 0x7f0a07a8;

    public static final int warning = 0x7f0a07b8;

    public static final int webView = 0x7f0a07ba;

    public static final int white = 0x7f0a07c1;

    public static final int whiteContainer = 0x7f0a07c2;

    private id() {}
  }

  public static final class layout {
    public static final int btn_primary = 0x7f0d005f;

    public static final int dialog_core_bottom_sheet = 0x7f0d008e;

    public static final int dummy_view = 0x7f0d0096;

    public static final int fragment_intro = 0x7f0d00b9;

    public static final int fragment_intro_dialog = 0x7f0d00ba;

    public static final int fragment_web_view = 0x7f0d00e5;

    public static final int item_pago_auto_complete_edit_text = 0x7f0d010d;

    public static final int item_pago_button = 0x7f0d010e;

    public static final int item_pago_card = 0x7f0d010f;

    public static final int item_pago_checkbox = 0x7f0d0110;

    public static final int item_pago_custom_text = 0x7f0d0111;

    public static final int item_pago_details_view = 0x7f0d0112;

    public static final int item_pago_edit_text = 0x7f0d0113;

    public static final int item_pago_search_input = 0x7f0d0114;

    public static final int item_pago_selector = 0x7f0d0115;

    public static final int item_pago_sub_title = 0x7f0d0116;

    public static final int item_pago_switch_view = 0x7f0d0117;

    public static final int list_item_header_with_logo = 0x7f0d012f;

    public static final int list_item_offer_description = 0x7f0d0131;

    public static final int list_item_simple_bottom_sheet = 0x7f0d0137;

    public static final int list_item_spacer = 0x7f0d0138;

    public static final int pago_autocomplete_adapter_item = 0x7f0d019c;

    public static final int pago_progress_dialog = 0x7f0d019d;

    public static final int pago_radio_button = 0x7f0d019e;

    public static final int pago_tab_layout_view = 0x7f0d019f;

    public static final int pago_tab_view = 0x7f0d01a0;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f100000;

    public static final int ic_launcher_foreground = 0x7f100002;

    public static final int ic_launcher_round = 0x7f100003;

    private mipmap() {}
  }

  public static final class string {
    public static final int pago_close_btn_text_ui = 0x7f1405b4;

    public static final int pago_incomplete_data_flag_ui = 0x7f140608;

    public static final int pago_principal_btn_text_ui = 0x7f140669;

    public static final int pago_secondary_btn_text_ui = 0x7f1406d6;

    public static final int this_is_the_icon_for_card = 0x7f14089b;

    private string() {}
  }

  public static final class style {
    public static final int PagoUi_ActionButtonStyle = 0x7f15019b;

    public static final int PagoUi_AppBarOverlay = 0x7f15019c;

    public static final int PagoUi_CustomTab = 0x7f15019d;

    public static final int PagoUi_CustomTabLayout = 0x7f15019e;

    public static final int PagoUi_PlatformTheme = 0x7f15019f;

    public static final int PagoUi_Theme_White = 0x7f1501a0;

    public static final int pago_ui_bottom_sheet_style_wrapper = 0x7f150551;

    public static final int pago_ui_button_style = 0x7f150552;

    public static final int pago_ui_date_picker_style_1 = 0x7f150553;

    public static final int pago_ui_date_picker_style_2 = 0x7f150554;

    public static final int pago_ui_date_picker_style_3 = 0x7f150555;

    public static final int pago_ui_dialog_full_screen = 0x7f150556;

    public static final int pago_ui_dialog_full_screen_slide_tp = 0x7f150557;

    public static final int pago_ui_intro_tab_layout = 0x7f150558;

    public static final int pago_ui_loading_theme = 0x7f150559;

    public static final int pago_ui_rounded_bottom_sheet_dialog = 0x7f15055a;

    private style() {}
  }

  public static final class styleable {
    public static final int PagoAutoCompleteEditText_pago_ac_editText_digits = 0x00000000;

    public static final int PagoAutoCompleteEditText_pago_ac_has_background = 0x00000001;

    public static final int PagoAutoCompleteEditText_pago_ac_inline_hint = 0x00000002;

    public static final int PagoAutoCompleteEditText_pago_ac_input_drawable_right = 0x00000003;

    public static final int PagoAutoCompleteEditText_pago_ac_input_enabled = 0x00000004;

    public static final int PagoAutoCompleteEditText_pago_ac_input_has_drawable_bg = 0x00000005;

    public static final int PagoAutoCompleteEditText_pago_ac_input_hint = 0x00000006;

    public static final int PagoAutoCompleteEditText_pago_ac_input_max_length = 0x00000007;

    public static final int PagoAutoCompleteEditText_pago_ac_input_text = 0x00000008;

    public static final int PagoAutoCompleteEditText_pago_ac_input_warning = 0x00000009;

    public static final int PagoAutoCompleteEditText_pago_input_tint_type = 0x0000000a;

    public static final int PagoButton_pago_btn_allCaps = 0x00000000;

    public static final int PagoButton_pago_btn_btnSize = 0x00000001;

    public static final int PagoButton_pago_btn_drawableImageLeft = 0x00000002;

    public static final int PagoButton_pago_btn_drawableImageLeftTint = 0x00000003;

    public static final int PagoButton_pago_btn_isEnabled = 0x00000004;

    public static final int PagoButton_pago_btn_text = 0x00000005;

    public static final int PagoButton_pago_btn_type = 0x00000006;

    public static final int PagoCheckBoxView_pago_checkbox_description = 0x00000000;

    public static final int PagoCheckBoxView_pago_checkbox_is_checked = 0x00000001;

    public static final int PagoCheckBoxView_pago_checkbox_is_enabled = 0x00000002;

    public static final int PagoDetailsView_pago_details_description_hint = 0x00000000;

    public static final int PagoDetailsView_pago_details_incomplete_label = 0x00000001;

    public static final int PagoDetailsView_pago_details_title = 0x00000002;

    public static final int PagoDetailsView_pago_details_view_number = 0x00000003;

    public static final int PagoEditText_pago_date_format = 0x00000000;

    public static final int PagoEditText_pago_input_digits = 0x00000001;

    public static final int PagoEditText_pago_input_drawable_right = 0x00000002;

    public static final int PagoEditText_pago_input_editable_state = 0x00000003;

    public static final int PagoEditText_pago_input_error = 0x00000004;

    public static final int PagoEditText_pago_input_has_background = 0x00000005;

    public static final int PagoEditText_pago_input_has_drawable_bg = 0x00000006;

    public static final int PagoEditText_pago_input_hint = 0x00000007;

    public static final int PagoEditText_pago_input_inline_hint = 0x00000008;

    public static final int PagoEditText_pago_input_is_password_field = 0x00000009;

    public static final int PagoEditText_pago_input_is_sensitive_field = 0x0000000a;

    public static final int PagoEditText_pago_input_max_length = 0x0000000b;

    public static final int PagoEditText_pago_input_remove_default_margins = 0x0000000c;

    public static final int PagoEditText_pago_input_text = 0x0000000d;

    public static final int PagoEditText_pago_input_text_color = 0x0000000e;

    public static final int PagoEditText_pago_input_tint_type = 0x0000000f;

    public static final int PagoEditText_pago_input_type = 0x00000010;

    public static final int PagoEditText_pago_input_warning = 0x00000011;

    public static final int PagoEditText_pago_input_whole_digits = 0x00000012;

    public static final int PagoEditText_pago_max_date = 0x00000013;

    public static final int PagoEditText_pago_min_date = 0x00000014;

    public static final int PagoRadioButtonGroup_pago_radio_buttonsHorizontalMargin = 0x00000000;

    public static final int PagoRadioButtonGroup_pago_radio_buttonsVerticalMargin = 0x00000001;

    public static final int PagoRadioButtonGroup_pago_radio_haveRoundedCorners = 0x00000002;

    public static final int PagoRadioButtonGroup_pago_radio_padding = 0x00000003;

    public static final int PagoRadioButtonGroup_pago_radio_paddingHorizontal = 0x00000004;

    public static final int PagoRadioButtonGroup_pago_radio_paddingVertical = 0x00000005;

    public static final int PagoRadioButtonGroup_pago_radio_radioRightPadding = 0x00000006;

    public static final int PagoRadioButtonGroup_pago_radio_shouldEnableElevation = 0x00000007;

    public static final int PagoRadioButtonGroup_pago_radio_shouldHaveBorder = 0x00000008;

    public static final int PagoRadioButtonGroup_pago_radio_shouldHaveDivider = 0x00000009;

    public static final int PagoSearchInput_hint = 0x00000000;

    public static final int PagoSelectorView_hint = 0x00000000;

    public static final int PagoSelectorView_input = 0x00000001;

    public static final int PagoSelectorView_pago_date_format = 0x00000002;

    public static final int PagoSelectorView_pago_input_type = 0x00000003;

    public static final int PagoSelectorView_pago_max_date = 0x00000004;

    public static final int PagoSelectorView_pago_min_date = 0x00000005;

    public static final int PagoSelectorView_pago_selector_arrow_direction = 0x00000006;

    public static final int PagoSelectorView_section = 0x00000007;

    public static final int PagoStatusTextView_pago_all_caps = 0x00000000;

    public static final int PagoStatusTextView_pago_status_style = 0x00000001;

    public static final int PagoSwitchView_pago_switch_description = 0x00000000;

    public static final int PagoSwitchView_pago_switch_is_checked = 0x00000001;

    public static final int PagoTextView_pago_text_style = 0x00000000;

    public static final int[] PagoAutoCompleteEditText = {
      0x7f040498, 0x7f040499, 0x7f04049a, 0x7f04049b, 0x7f04049c, 0x7f04049d, 0x7f04049e, 0x7f04049f, 0x7f0404a0, 0x7f0404a1, 0x7f0404c0
    };

    public static final int[] PagoButton = {
      0x7f0404a3, 0x7f0404a4, 0x7f0404a5, 0x7f0404a6, 0x7f0404a7, 0x7f0404a8, 0x7f0404a9
    };

    public static final int[] PagoCardLayout = {
      
    };

    public static final int[] PagoCheckBoxView = {
      0x7f0404aa, 0x7f0404ab, 0x7f0404ac
    };

    public static final int[] PagoDetailsView = {
      0x7f0404ae, 0x7f0404af, 0x7f0404b0, 0x7f0404b1
    };

    public static final int[] PagoEditText = {
      0x7f0404ad, 0x7f0404b2, 0x7f0404b3, 0x7f0404b4, 0x7f0404b5, 0x7f0404b6, 0x7f0404b7, 0x7f0404b8, 0x7f0404b9, 0x7f0404ba, 0x7f0404bb, 0x7f0404bc, 0x7f0404bd, 0x7f0404be, 0x7f0404bf, 0x7f0404c0, 0x7f0404c1, 0x7f0404c2, 0x7f0404c3, 0x7f0404c4, 0x7f0404c5
    };

    public static final int[] PagoRadioButtonGroup = {
      0x7f0404c6, 0x7f0404c7, 0x7f0404c8, 0x7f0404c9, 0x7f0404ca, 0x7f0404cb, 0x7f0404cc, 0x7f0404cd, 0x7f0404ce, 0x7f0404cf
    };

    public static final int[] PagoSearchInput = {
      0x7f0402cd
    };

    public static final int[] PagoSelectorView = {
      0x7f0402cd, 0x7f0402f4, 0x7f0404ad, 0x7f0404c1, 0x7f0404c4, 0x7f0404c5, 0x7f0404d0, 0x7f04053e
    };

    public static final int[] PagoStatusTextView = {
      0x7f0404a2, 0x7f0404d1
    };

    public static final int[] PagoSwitchView = {
      0x7f0404d2, 0x7f0404d3
    };

    public static final int[] PagoTextView = {
      0x7f0404d4
    };

    private styleable() {}
  }
}
