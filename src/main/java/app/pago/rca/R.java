package app.pago.rca;

public final class R {
    private R() {}

    public static final class anim {
        public static final int pago_slide_in_left = 2130772020;

        public static final int pago_slide_out_right = 2130772021;

        public static final int pago_wait = 2130772022;

        private anim() {}
    }

    public static final class color {
        public static final int pago_background = 2131100553;

        public static final int pago_bg_gray_transparent = 2131100555;

        public static final int pago_camera_overlay = 2131100584;

        public static final int pago_rca_drawable_color = 2131100603;

        public static final int pago_rca_talon_background = 2131100604;

        public static final int pago_rca_talon_hint_text_left = 2131100605;

        public static final int pago_rca_talon_hint_text_right = 2131100606;

        public static final int pago_rca_talon_left = 2131100607;

        public static final int pago_rca_talon_prev_button = 2131100608;

        public static final int pago_rca_talon_right = 2131100609;

        public static final int pago_rca_talon_text = 2131100610;

        public static final int pago_red_warning = 2131100613;

        public static final int pago_red_warning_bg = 2131100614;

        private color() {}
    }

    public static final class dimen {
        public static final int fab_margin = 2131165376;

        public static final int general_elevation = 2131165403;

        public static final int offer_list_loading_animation_height = 2131166096;

        public static final int pago_logo_height = 2131166107;

        public static final int pago_rca_empty_state_image_size = 2131166121;

        public static final int pago_rca_offer_logo_size = 2131166122;

        public static final int pago_renomia_logo_height = 2131166123;

        public static final int pago_renomia_logo_width = 2131166124;

        public static final int pago_size_25 = 2131166136;

        public static final int pago_terms_divider = 2131166148;

        private dimen() {}
    }

    public static final class drawable {
        public static final int pago_arrow_right = 2131231722;

        public static final int pago_custom_tab_indicator = 2131231723;

        public static final int pago_ic_about_broker = 2131231725;

        public static final int pago_ic_about_pago = 2131231726;

        public static final int pago_ic_complaint = 2131231733;

        public static final int pago_ic_consent = 2131231734;

        public static final int pago_ic_contact = 2131231735;

        public static final int pago_ic_edit = 2131231736;

        public static final int pago_ic_email = 2131231737;

        public static final int pago_ic_envelope = 2131231738;

        public static final int pago_ic_flash_button = 2131231739;

        public static final int pago_ic_flash_disabled = 2131231740;

        public static final int pago_ic_flash_enabled = 2131231741;

        public static final int pago_ic_gallery = 2131231742;

        public static final int pago_ic_info_s_normal_gray = 2131231743;

        public static final int pago_ic_location_home_s = 2131231744;

        public static final int pago_ic_pdf = 2131231747;

        public static final int pago_ic_privacy = 2131231749;

        public static final int pago_ic_search_s_grey_inactive = 2131231750;

        public static final int pago_ic_take_photo = 2131231751;

        public static final int pago_ic_terms = 2131231752;

        public static final int pago_ic_x_close = 2131231754;

        public static final int pago_ic_zoom_in = 2131231755;

        public static final int pago_ic_zoom_out = 2131231756;

        public static final int pago_input_text_rectangle = 2131231757;

        public static final int pago_logo_updated = 2131231761;

        public static final int pago_next_icon = 2131231762;

        public static final int pago_prev_icon = 2131231764;

        public static final int pago_rounded_12_blue = 2131231770;

        public static final int pago_rounded_blue_green_gradient = 2131231771;

        public static final int pago_rounded_border = 2131231772;

        public static final int pago_rounded_left_rectangle_rca = 2131231777;

        public static final int pago_rounded_right_rectangle_rca = 2131231779;

        public static final int pago_rounded_white_8_ripple = 2131231783;

        public static final int renomia_logo = 2131231807;

        public static final int renomia_logo_xs = 2131231808;

        private drawable() {}
    }

    public static final class id {
        public static final int acceptConsentCb = 2131361893;

        public static final int action = 2131361930;

        public static final int actionInfo = 2131361935;

        public static final int actionToCarIntro = 2131361936;

        public static final int actionToCarSummary = 2131361937;

        public static final int actionToSummary = 2131361938;

        public static final int action_addressDetailsPageFragment_to_addressAliasFragment = 2131361940;

        public static final int action_addressDetailsPageFragment_to_addressDataListFragment = 2131361941;

        public static final int action_carIntroFragment_to_cameraFragment = 2131361949;

        public static final int action_global_addressDetailsPageFragment = 2131361956;

        public static final int action_global_carIntroFragment = 2131361957;

        public static final int action_global_carSummaryFragment = 2131361958;

        public static final int action_global_rcaSummaryFragment = 2131361959;

        public static final int action_global_termsConditionsFragment = 2131361960;

        public static final int action_global_toConsentFragment = 2131361961;

        public static final int action_global_toEmailInputFragment = 2131361962;

        public static final int action_global_toPDF = 2131361963;

        public static final int action_global_webViewFragment = 2131361964;

        public static final int action_periodDetailsFragment_to_radioGroupFragment = 2131361976;

        public static final int action_personDetailFragment_to_cameraFragment = 2131361977;

        public static final int action_rcaFragment_to_carTalonFragment = 2131361978;

        public static final int action_rcaFragment_to_rcaOffersPageFragment = 2131361979;

        public static final int action_toActiveRcaFragment = 2131361982;

        public static final int action_toAddressDetail = 2131361983;

        public static final int action_toCamera = 2131361984;

        public static final int action_toCarSummary = 2131361985;

        public static final int action_toCarTalonFragment = 2131361986;

        public static final int action_toEmailValidationScreen = 2131361987;

        public static final int action_toPeriodDetails = 2131361988;

        public static final int action_toPersonDetail = 2131361989;

        public static final int action_toPersonList = 2131361990;

        public static final int action_toRadioGroupFragment = 2131361991;

        public static final int action_toRcaOffersListFragment = 2131361992;

        public static final int action_toRcaSummary = 2131361993;

        public static final int action_toRenomiaAbout = 2131361994;

        public static final int action_toSavedOffersCalendar = 2131361995;

        public static final int action_to_addressList = 2131361996;

        public static final int action_to_termsConditionsFragment = 2131361997;

        public static final int activeRcaFragment = 2131362004;

        public static final int activeRcaImage = 2131362005;

        public static final int addAddressBtn = 2131362010;

        public static final int addAddressBtnEmpty = 2131362011;

        public static final int addCarBtn = 2131362012;

        public static final int addPersonSecondaryBtn = 2131362015;

        public static final int addPersonsBtn = 2131362016;

        public static final int addPersonsBtnEmpty = 2131362017;

        public static final int address = 2131362023;

        public static final int addressAliasFragment = 2131362030;

        public static final int addressDataListFragment = 2131362031;

        public static final int addressDetailsPageFragment = 2131362032;

        public static final int addressIcon = 2131362033;

        public static final int addressListFragment = 2131362035;

        public static final int addressName = 2131362036;

        public static final int addressText = 2131362037;

        public static final int amParcatPicker = 2131362074;

        public static final int apartmentInput = 2131362091;

        public static final int arrowImage = 2131362116;

        public static final int arrowView = 2131362117;

        public static final int autocompleteInputView = 2131362129;

        public static final int backBtn = 2131362135;

        public static final int barrier = 2131362141;

        public static final int bodyView = 2131362166;

        public static final int border = 2131362170;

        public static final int bottomButtons = 2131362174;

        public static final int bottomSection = 2131362176;

        public static final int bottomSectionHint = 2131362177;

        public static final int bottomText = 2131362178;

        public static final int brandInput = 2131362187;

        public static final int brandSection = 2131362188;

        public static final int brandView = 2131362189;

        public static final int btPicker = 2131362202;

        public static final int btnBackgroundView = 2131362206;

        public static final int buildingInput = 2131362208;

        public static final int calendarDate = 2131362229;

        public static final int calendarList = 2131362230;

        public static final int calendarOffersStartDate = 2131362231;

        public static final int calendarPeriod = 2131362232;

        public static final int cameraFragment = 2131362238;

        public static final int camera_overlay = 2131362239;

        public static final int capture = 2131362245;

        public static final int captureState = 2131362246;

        public static final int carBrand = 2131362247;

        public static final int carCategory = 2131362248;

        public static final int carCiv = 2131362249;

        public static final int carColor = 2131362250;

        public static final int carDestination = 2131362251;

        public static final int carEngineCapacity = 2131362252;

        public static final int carEnginePower = 2131362253;

        public static final int carFuelType = 2131362254;

        public static final int carIntroFragment = 2131362255;

        public static final int carIntroImage = 2131362256;

        public static final int carLeasing = 2131362257;

        public static final int carLicenseNumber = 2131362258;

        public static final int carListFragment = 2131362259;

        public static final int carListHeader = 2131362260;

        public static final int carManufacturingYear = 2131362261;

        public static final int carMaximumMass = 2131362262;

        public static final int carModel = 2131362263;

        public static final int carRegistrationNumber = 2131362269;

        public static final int carRegistrationNumberSection = 2131362270;

        public static final int carSeatsNumber = 2131362271;

        public static final int carSummaryFragment = 2131362272;

        public static final int carTalonFragment = 2131362273;

        public static final int carVin = 2131362274;

        public static final int cardConstraintLayout = 2131362279;

        public static final int categorySection = 2131362292;

        public static final int changeBtn = 2131362301;

        public static final int changeDataButton = 2131362303;

        public static final int chassisNumberInput = 2131362305;

        public static final int chassisNumberView = 2131362306;

        public static final int checkboxNo = 2131362315;

        public static final int checkboxQuestionView = 2131362316;

        public static final int checkboxYes = 2131362317;

        public static final int chooseFromGallery = 2131362321;

        public static final int ci = 2131362324;

        public static final int civInput = 2131362335;

        public static final int civSection = 2131362336;

        public static final int civView = 2131362337;

        public static final int closeBtn = 2131362348;

        public static final int closeFlow = 2131362350;

        public static final int cnp = 2131362352;

        public static final int colorInput = 2131362355;

        public static final int colorSection = 2131362356;

        public static final int colorView = 2131362357;

        public static final int companyCui = 2131362370;

        public static final int companyName = 2131362371;

        public static final int confirmPicture = 2131362380;

        public static final int confirmationCheckBox = 2131362382;

        public static final int consentAdv = 2131362386;

        public static final int consentFragment = 2131362387;

        public static final int consentImage = 2131362388;

        public static final int consentRadioGroup = 2131362389;

        public static final int consentRadioGroupTitle = 2131362390;

        public static final int consentReadMore = 2131362391;

        public static final int consultancyInfoMessage = 2131362393;

        public static final int contact = 2131362395;

        public static final int contactNameView = 2131362396;

        public static final int container = 2131362397;

        public static final int containerView = 2131362398;

        public static final int continueBtn = 2131362406;

        public static final int continueButton = 2131362407;

        public static final int countySelectorTitle = 2131362424;

        public static final int countySelectorView = 2131362425;

        public static final int currency = 2131362437;

        public static final int customPeriodView = 2131362441;

        public static final int datePicker = 2131362456;

        public static final int datePickerTitle = 2131362457;

        public static final int debugField = 2131362463;

        public static final int decontCurrency = 2131362466;

        public static final int decontPrice = 2131362467;

        public static final int deleteAddressBtn = 2131362476;

        public static final int deleteBtn = 2131362477;

        public static final int deleteCar = 2131362479;

        public static final int deletePersonBtn = 2131362482;

        public static final int demo_nav_graph = 2131362484;

        public static final int description = 2131362486;

        public static final int directClaimCheckbox = 2131362503;

        public static final int directClaimInfo = 2131362504;

        public static final int directDecontTitle = 2131362505;

        public static final int driverDetails = 2131362536;

        public static final int driverInput = 2131362537;

        public static final int driverSwitchView = 2131362538;

        public static final int driverView = 2131362539;

        public static final int editBtn = 2131362554;

        public static final int emailField = 2131362566;

        public static final int emailInputCheckbox = 2131362568;

        public static final int emailInputFragment = 2131362569;

        public static final int emptyDescriptionView = 2131362576;

        public static final int emptyGroup = 2131362577;

        public static final int emptyImageView = 2131362578;

        public static final int emptyState = 2131362579;

        public static final int emptyStateGroup = 2131362580;

        public static final int emptyStateImage = 2131362581;

        public static final int emptyStateMessage = 2131362582;

        public static final int emptyStateTitle = 2131362583;

        public static final int emptyTitleView = 2131362586;

        public static final int engineCapacitySection = 2131362595;

        public static final int enginePowerSection = 2131362596;

        public static final int engineSizeInput = 2131362597;

        public static final int engineSizeView = 2131362598;

        public static final int expirationDate = 2131362626;

        public static final int expirationDateView = 2131362628;

        public static final int extraScreens = 2131362637;

        public static final int firstCheckbox = 2131362653;

        public static final int firstName = 2131362654;

        public static final int firstNameInput = 2131362655;

        public static final int firstNameView = 2131362657;

        public static final int flashButton = 2131362673;

        public static final int footer = 2131362681;

        public static final int givePayment = 2131362726;

        public static final int guideline = 2131362747;

        public static final int image = 2131362780;

        public static final int imageCarLogo = 2131362781;

        public static final int imageOption1 = 2131362782;

        public static final int imageOption2 = 2131362783;

        public static final int imagePreview = 2131362785;

        public static final int incompleteAddressView = 2131362803;

        public static final int incompleteCarView = 2131362804;

        public static final int incompleteView = 2131362805;

        public static final int info = 2131362807;

        public static final int infoBtn = 2131362809;

        public static final int initialsView = 2131362819;

        public static final int inputDescription = 2131362824;

        public static final int inputField = 2131362825;

        public static final int isSelectedView = 2131362891;

        public static final int itemTitle = 2131362895;

        public static final int lastName = 2131362907;

        public static final int laterBtn = 2131362909;

        public static final int leasingCB = 2131362932;

        public static final int leasingCompanyInput = 2131362933;

        public static final int leasingCompanyView = 2131362934;

        public static final int leasingSection = 2131362935;

        public static final int licenseNumberInput = 2131362941;

        public static final int licenseNumberView = 2131362942;

        public static final int licenseStartDate = 2131362943;

        public static final int licenseSwitch = 2131362944;

        public static final int line = 2131362947;

        public static final int listStateGroup = 2131362957;

        public static final int loadingMessage = 2131362969;

        public static final int loadingState = 2131362972;

        public static final int loadingTitle = 2131362973;

        public static final int localitySelectorTitle = 2131362976;

        public static final int localitySelectorView = 2131362977;

        public static final int locationAlias = 2131362978;

        public static final int locationDetailsContainer = 2131362980;

        public static final int locationIcon = 2131362982;

        public static final int locationName = 2131362983;

        public static final int locationNameInput = 2131362984;

        public static final int locationType = 2131362985;

        public static final int locationTypeContainer = 2131362986;

        public static final int locationTypeTitle = 2131362987;

        public static final int lottieView = 2131362994;

        public static final int mainContainer = 2131363000;

        public static final int manufacturingYearInput = 2131363002;

        public static final int manufacturingYearSection = 2131363003;

        public static final int manufacturingYearView = 2131363004;

        public static final int maximumMassInput = 2131363036;

        public static final int maximumMassSection = 2131363037;

        public static final int maximumMassView = 2131363038;

        public static final int menuInfo = 2131363057;

        public static final int modelInput = 2131363070;

        public static final int modelSection = 2131363071;

        public static final int modelView = 2131363072;

        public static final int multiSelectGroup = 2131363105;

        public static final int nav_graph = 2131363116;

        public static final int nav_host_fragment_content_demo_rca = 2131363118;

        public static final int nav_host_fragment_content_rca = 2131363119;

        public static final int nextBtn = 2131363136;

        public static final int notification_text = 2131363154;

        public static final int notification_title = 2131363155;

        public static final int offersLabel = 2131363164;

        public static final int offersList = 2131363165;

        public static final int optionsScrollList = 2131363188;

        public static final int orLabel = 2131363189;

        public static final int otherPeriod = 2131363197;

        public static final int ownerDetails = 2131363202;

        public static final int pago = 2131363205;

        public static final int pagoPicker = 2131363207;

        public static final int pago_logo = 2131363208;

        public static final int parentView = 2131363213;

        public static final int pdfFragment = 2131363231;

        public static final int periodDetails = 2131363237;

        public static final int periodDetailsFragment = 2131363238;

        public static final int periodLengthRadioGroup = 2131363239;

        public static final int periodPickerError = 2131363240;

        public static final int periodPickerTitle = 2131363241;

        public static final int personDetailFragment = 2131363242;

        public static final int personListFragment = 2131363243;

        public static final int personListHeader = 2131363244;

        public static final int personTypeView = 2131363245;

        public static final int pfView = 2131363247;

        public static final int phoneNumber = 2131363250;

        public static final int phoneOne = 2131363252;

        public static final int phoneTwo = 2131363254;

        public static final int pickerTitle = 2131363256;

        public static final int pictureView = 2131363257;

        public static final int pjView = 2131363259;

        public static final int policyRenewBtn = 2131363264;

        public static final int policyRenewMessage = 2131363265;

        public static final int policyRenewTitle = 2131363266;

        public static final int policyRenewView = 2131363267;

        public static final int policyStateBtn = 2131363268;

        public static final int policyStateText = 2131363269;

        public static final int policyStateView = 2131363270;

        public static final int powerInput = 2131363280;

        public static final int powerView = 2131363281;

        public static final int prevBtn = 2131363284;

        public static final int previewState = 2131363286;

        public static final int primaryBtn = 2131363294;

        public static final int profileImage = 2131363299;

        public static final int radioBtn = 2131363311;

        public static final int radioGroup = 2131363312;

        public static final int radioGroupFragment = 2131363313;

        public static final int rcaDemoFragment = 2131363317;

        public static final int rcaFragment = 2131363318;

        public static final int rcaImage = 2131363319;

        public static final int rcaName = 2131363320;

        public static final int rcaOffersListFragment = 2131363321;

        public static final int rcaOffersPageFragment = 2131363322;

        public static final int rcaPrice = 2131363323;

        public static final int recyclerView = 2131363332;

        public static final int recyclerViewAddress = 2131363333;

        public static final int refreshLayout = 2131363338;

        public static final int registerParent = 2131363339;

        public static final int registrationNumberET = 2131363340;

        public static final int renomiaAboutFragment = 2131363345;

        public static final int renomia_logo = 2131363346;

        public static final int resendPolicy = 2131363349;

        public static final int retakePicture = 2131363351;

        public static final int saveBtn = 2131363401;

        public static final int savedOffers = 2131363405;

        public static final int savedOffersCalendarFragment = 2131363406;

        public static final int savedOffersIntro = 2131363407;

        public static final int scanBtn = 2131363411;

        public static final int scanGroup = 2131363412;

        public static final int scanLabel = 2131363413;

        public static final int scanLeftDivider = 2131363414;

        public static final int scanOcr = 2131363415;

        public static final int scanRightDivider = 2131363416;

        public static final int scrollView = 2131363423;

        public static final int searchInput = 2131363427;

        public static final int seatsNumberInput = 2131363447;

        public static final int seatsNumberSection = 2131363448;

        public static final int seatsNumberView = 2131363449;

        public static final int secondCheckbox = 2131363450;

        public static final int secondView = 2131363451;

        public static final int secondaryBtn = 2131363455;

        public static final int selectDateBtn = 2131363459;

        public static final int selectPersonListBtn = 2131363461;

        public static final int selectorBarrier = 2131363469;

        public static final int selectorBarrierHelper = 2131363470;

        public static final int service_text = 2131363477;

        public static final int showBeError = 2131363488;

        public static final int showGeneralError = 2131363490;

        public static final int showOffersBtn = 2131363493;

        public static final int streetName = 2131363551;

        public static final int streetNumber = 2131363552;

        public static final int styleGroupPicker = 2131363563;

        public static final int subtitle = 2131363568;

        public static final int subtitleView = 2131363569;

        public static final int tabLayout = 2131363581;

        public static final int talonLeftSideView = 2131363604;

        public static final int talonParentView = 2131363605;

        public static final int talonRightSideView = 2131363606;

        public static final int talonSectionHeader = 2131363607;

        public static final int talonView = 2131363608;

        public static final int termsConditionsFragment = 2131363610;

        public static final int terms_text = 2131363612;

        public static final int textOption1 = 2131363622;

        public static final int textOption2 = 2131363623;

        public static final int title = 2131363659;

        public static final int titleView = 2131363665;

        public static final int toolbar = 2131363682;

        public static final int topSection = 2131363689;

        public static final int triggerAuthBtn = 2131363708;

        public static final int validateBtn = 2131363731;

        public static final int validateEmailFragment = 2131363732;

        public static final int validationCodeField = 2131363733;

        public static final int validationInfo = 2131363734;

        public static final int validationSuccess = 2131363735;

        public static final int validationTimer = 2131363736;

        public static final int vehicleCategoryInput = 2131363743;

        public static final int vehicleCategoryView = 2131363744;

        public static final int vehicleDetails = 2131363745;

        public static final int viewPager = 2131363752;

        public static final int view_finder = 2131363753;

        public static final int vinET = 2131363762;

        public static final int vinSection = 2131363763;

        public static final int warningView = 2131363769;

        public static final int webView = 2131363770;

        public static final int webViewFragment = 2131363771;

        public static final int zoomBtn = 2131363800;

        public static final int zoomImage = 2131363801;

        public static final int zoomLayout = 2131363802;

        private id() {}
    }

    public static final class layout {
        public static final int activity_pago_rca_demo = 2131558441;

        public static final int activity_rca = 2131558448;

        public static final int address_data_list_item = 2131558458;

        public static final int content_demo_rca = 2131558517;

        public static final int content_rca = 2131558518;

        public static final int custom_notification_collapsed = 2131558522;

        public static final int custom_notification_expanded = 2131558523;

        public static final int fragment_active_rca = 2131558558;

        public static final int fragment_address_alias = 2131558559;

        public static final int fragment_address_data_list = 2131558560;

        public static final int fragment_address_details_page = 2131558561;

        public static final int fragment_address_list = 2131558562;

        public static final int fragment_camera = 2131558568;

        public static final int fragment_car_input = 2131558572;

        public static final int fragment_car_intro = 2131558573;

        public static final int fragment_car_list = 2131558574;

        public static final int fragment_car_summary = 2131558575;

        public static final int fragment_car_talon = 2131558576;

        public static final int fragment_consent = 2131558579;

        public static final int fragment_email_input = 2131558583;

        public static final int fragment_email_validation = 2131558584;

        public static final int fragment_leasing_car_intro = 2131558587;

        public static final int fragment_pago_rca_demo = 2131558592;

        public static final int fragment_pdf_list = 2131558603;

        public static final int fragment_period_details = 2131558607;

        public static final int fragment_person_consulting = 2131558608;

        public static final int fragment_person_detail = 2131558609;

        public static final int fragment_person_list = 2131558610;

        public static final int fragment_radio_group = 2131558614;

        public static final int fragment_rca_offer_list = 2131558615;

        public static final int fragment_rca_offers_page = 2131558616;

        public static final int fragment_rca_summary = 2131558617;

        public static final int fragment_renomia_about = 2131558620;

        public static final int fragment_saved_offers_calendar = 2131558622;

        public static final int fragment_terms_conditions = 2131558626;

        public static final int fragment_web_view = 2131558629;

        public static final int integrator_picker = 2131558637;

        public static final int list_item_address = 2131558700;

        public static final int list_item_address_alias = 2131558701;

        public static final int list_item_car = 2131558702;

        public static final int list_item_pdf = 2131558706;

        public static final int list_item_person = 2131558707;

        public static final int list_item_rca_offer = 2131558708;

        public static final int list_item_rca_offers_info = 2131558709;

        public static final int list_item_saved_offers_calendar = 2131558710;

        public static final int other_period_tab = 2131558810;

        public static final int pago_talon_view = 2131558817;

        private layout() {}
    }

    public static final class menu {
        public static final int app_menu = 2131689473;

        private menu() {}
    }

    public static final class navigation {
        public static final int demo_nav_graph = 2131820544;

        public static final int nav_graph = 2131820545;

        private navigation() {}
    }

    public static final class plurals {
        public static final int pago_policy_days_remaining = 2131886081;

        public static final int pago_resend_email_blocked_message = 2131886082;

        private plurals() {}
    }

    public static final class string {
        public static final int complete_address_name = 2132017610;

        public static final int hello_blank_fragment = 2132018115;

        public static final int pago_Observations = 2132018460;

        public static final int pago_about_broker = 2132018461;

        public static final int pago_about_insurance = 2132018462;

        public static final int pago_about_p1 = 2132018463;

        public static final int pago_about_p2 = 2132018464;

        public static final int pago_about_p3 = 2132018465;

        public static final int pago_about_p4 = 2132018466;

        public static final int pago_about_p5 = 2132018467;

        public static final int pago_accessibility_take_photo = 2132018468;

        public static final int pago_active_rca_info = 2132018469;

        public static final int pago_active_rca_later = 2132018470;

        public static final int pago_active_rca_title = 2132018471;

        public static final int pago_active_until = 2132018472;

        public static final int pago_add_address = 2132018473;

        public static final int pago_add_car = 2132018474;

        public static final int pago_add_car_description = 2132018475;

        public static final int pago_add_car_title = 2132018476;

        public static final int pago_add_code_from_email = 2132018477;

        public static final int pago_add_date = 2132018478;

        public static final int pago_add_new_car = 2132018479;

        public static final int pago_add_new_person = 2132018480;

        public static final int pago_add_person = 2132018481;

        public static final int pago_add_person_body_text_checkbox_conditions = 2132018482;

        public static final int pago_add_person_by_hand = 2132018483;

        public static final int pago_add_person_contact_broker_checkbox_conditions = 2132018484;

        public static final int pago_add_person_description = 2132018485;

        public static final int pago_add_person_first_checkbox_conditions = 2132018486;

        public static final int pago_add_person_second_checkbox_conditions = 2132018487;

        public static final int pago_add_person_title = 2132018488;

        public static final int pago_add_person_title_checkbox_conditions = 2132018489;

        public static final int pago_address_alias_input_error = 2132018490;

        public static final int pago_address_alias_location_name = 2132018491;

        public static final int pago_address_alias_title = 2132018492;

        public static final int pago_address_data_list_search_county = 2132018493;

        public static final int pago_address_data_list_search_locality = 2132018494;

        public static final int pago_address_details_invalid_field = 2132018495;

        public static final int pago_address_details_page_choose_county = 2132018496;

        public static final int pago_address_details_page_choose_locality = 2132018497;

        public static final int pago_address_details_page_choose_street_name_inline_hint = 2132018498;

        public static final int pago_address_details_page_county = 2132018499;

        public static final int pago_address_details_page_create_address = 2132018500;

        public static final int pago_address_details_page_delete_address = 2132018501;

        public static final int pago_address_details_page_locality = 2132018502;

        public static final int pago_address_details_page_location_alias_choose = 2132018503;

        public static final int pago_address_details_page_location_alias_home = 2132018504;

        public static final int pago_address_details_page_location_type = 2132018505;

        public static final int pago_address_details_page_street_apartment = 2132018506;

        public static final int pago_address_details_page_street_building = 2132018507;

        public static final int pago_address_details_page_street_name = 2132018508;

        public static final int pago_address_details_page_street_number = 2132018509;

        public static final int pago_address_details_page_title = 2132018510;

        public static final int pago_address_list_screen_add_address_button = 2132018511;

        public static final int pago_address_list_screen_add_address_description = 2132018512;

        public static final int pago_address_list_screen_add_address_title = 2132018513;

        public static final int pago_address_list_screen_incomplete_address = 2132018514;

        public static final int pago_address_list_screen_rca_screen_title = 2132018515;

        public static final int pago_address_list_talon_section = 2132018516;

        public static final int pago_address_select_btn_text = 2132018517;

        public static final int pago_address_talon = 2132018518;

        public static final int pago_autocomplete_error = 2132018519;

        public static final int pago_autocomplete_warning = 2132018520;

        public static final int pago_backend_destination_1 = 2132018521;

        public static final int pago_backend_destination_10 = 2132018522;

        public static final int pago_backend_destination_2 = 2132018523;

        public static final int pago_backend_destination_3 = 2132018524;

        public static final int pago_backend_destination_4 = 2132018525;

        public static final int pago_backend_destination_5 = 2132018526;

        public static final int pago_backend_destination_6 = 2132018527;

        public static final int pago_backend_destination_7 = 2132018528;

        public static final int pago_backend_destination_8 = 2132018529;

        public static final int pago_backend_destination_9 = 2132018530;

        public static final int pago_backend_fuel_1 = 2132018531;

        public static final int pago_backend_fuel_2 = 2132018532;

        public static final int pago_backend_fuel_3 = 2132018533;

        public static final int pago_backend_fuel_4 = 2132018534;

        public static final int pago_backend_fuel_5 = 2132018535;

        public static final int pago_backend_fuel_6 = 2132018536;

        public static final int pago_backend_location_1 = 2132018537;

        public static final int pago_backend_location_2 = 2132018538;

        public static final int pago_backend_location_3 = 2132018539;

        public static final int pago_backend_location_4 = 2132018540;

        public static final int pago_backend_location_5 = 2132018541;

        public static final int pago_backend_location_6 = 2132018542;

        public static final int pago_backend_location_7 = 2132018543;

        public static final int pago_backend_location_8 = 2132018544;

        public static final int pago_bottom_sheet_comission = 2132018545;

        public static final int pago_bottom_sheet_direct_decont = 2132018546;

        public static final int pago_bottom_sheet_direct_decont_price = 2132018547;

        public static final int pago_bottom_sheet_distribution_expenses = 2132018548;

        public static final int pago_bottom_sheet_included_commision = 2132018549;

        public static final int pago_bottom_sheet_insurance_class = 2132018550;

        public static final int pago_bottom_sheet_no_direct_decont = 2132018551;

        public static final int pago_bottom_sheet_no_direct_decont_price = 2132018552;

        public static final int pago_bottom_sheet_no_insurance_in = 2132018553;

        public static final int pago_bottom_sheet_offer_bonus_malus = 2132018554;

        public static final int pago_bottom_sheet_offer_instalments = 2132018555;

        public static final int pago_bottom_sheet_offer_insurance_terms = 2132018556;

        public static final int pago_bottom_sheet_offer_reference_premium = 2132018557;

        public static final int pago_bottom_sheet_offer_terms = 2132018558;

        public static final int pago_bottom_sheet_offer_terms_title = 2132018559;

        public static final int pago_bottom_sheet_offer_valid_until = 2132018560;

        public static final int pago_brand = 2132018561;

        public static final int pago_caen_hint = 2132018562;

        public static final int pago_calendar_offers_start_date = 2132018563;

        public static final int pago_camera_permission_denied = 2132018564;

        public static final int pago_camera_permission_denied_body = 2132018565;

        public static final int pago_camera_permission_denied_cancel = 2132018566;

        public static final int pago_camera_permission_denied_ok = 2132018567;

        public static final int pago_camera_permission_denied_title = 2132018568;

        public static final int pago_camera_title_car = 2132018569;

        public static final int pago_camera_title_person = 2132018570;

        public static final int pago_car_identified_btn = 2132018571;

        public static final int pago_car_identified_message = 2132018572;

        public static final int pago_car_identified_title = 2132018573;

        public static final int pago_car_intro_leasing = 2132018574;

        public static final int pago_car_intro_registration_info = 2132018575;

        public static final int pago_car_intro_scan = 2132018576;

        public static final int pago_car_intro_title = 2132018577;

        public static final int pago_car_intro_vin_hint = 2132018578;

        public static final int pago_car_intro_vin_info = 2132018579;

        public static final int pago_car_license_number = 2132018580;

        public static final int pago_car_list_subtitle = 2132018581;

        public static final int pago_car_list_title = 2132018582;

        public static final int pago_car_registration_error = 2132018583;

        public static final int pago_car_registration_found = 2132018584;

        public static final int pago_car_talon_A = 2132018585;

        public static final int pago_car_talon_B = 2132018586;

        public static final int pago_car_talon_C2C21 = 2132018587;

        public static final int pago_car_talon_C2C21_ios = 2132018588;

        public static final int pago_car_talon_C3C31_ios = 2132018589;

        public static final int pago_car_talon_D1 = 2132018590;

        public static final int pago_car_talon_D3 = 2132018591;

        public static final int pago_car_talon_E = 2132018592;

        public static final int pago_car_talon_F1 = 2132018593;

        public static final int pago_car_talon_J = 2132018594;

        public static final int pago_car_talon_P1 = 2132018595;

        public static final int pago_car_talon_P2 = 2132018596;

        public static final int pago_car_talon_R = 2132018597;

        public static final int pago_car_talon_S_1 = 2132018598;

        public static final int pago_car_talon_X = 2132018599;

        public static final int pago_car_talon_c21 = 2132018600;

        public static final int pago_car_talon_c22 = 2132018601;

        public static final int pago_car_talon_title = 2132018602;

        public static final int pago_car_vin_error = 2132018603;

        public static final int pago_car_vin_found = 2132018604;

        public static final int pago_change = 2132018605;

        public static final int pago_change_informations = 2132018606;

        public static final int pago_choose_expiration_hint = 2132018607;

        public static final int pago_choose_person_body_text_checkbox_conditions = 2132018608;

        public static final int pago_choose_person_title_checkbox_conditions = 2132018609;

        public static final int pago_ci_not_valid = 2132018610;

        public static final int pago_civ = 2132018611;

        public static final int pago_cm3 = 2132018613;

        public static final int pago_cnp_hint = 2132018614;

        public static final int pago_cnp_not_valid = 2132018615;

        public static final int pago_color = 2132018616;

        public static final int pago_company_cui_error = 2132018617;

        public static final int pago_company_cui_hint = 2132018618;

        public static final int pago_company_name_hint = 2132018619;

        public static final int pago_complete_address_name = 2132018620;

        public static final int pago_contact_broker = 2132018621;

        public static final int pago_continue = 2132018622;

        public static final int pago_custom_period_screen_title = 2132018623;

        public static final int pago_del_action = 2132018624;

        public static final int pago_delete_address_cancel = 2132018625;

        public static final int pago_delete_address_dialog_description = 2132018626;

        public static final int pago_delete_address_dialog_title = 2132018627;

        public static final int pago_delete_address_ok = 2132018628;

        public static final int pago_delete_car_cancel_button = 2132018629;

        public static final int pago_delete_car_confirm_button = 2132018630;

        public static final int pago_delete_car_confirm_subtitle = 2132018631;

        public static final int pago_delete_car_confirm_title = 2132018632;

        public static final int pago_delete_ok = 2132018633;

        public static final int pago_delete_person = 2132018634;

        public static final int pago_delete_person_description = 2132018635;

        public static final int pago_delete_person_ok = 2132018636;

        public static final int pago_delete_person_title = 2132018637;

        public static final int pago_details_cell_number_four = 2132018638;

        public static final int pago_details_cell_number_one = 2132018639;

        public static final int pago_details_cell_number_three = 2132018640;

        public static final int pago_details_cell_number_two = 2132018641;

        public static final int pago_direct_claim_modal_message1 = 2132018642;

        public static final int pago_direct_claim_modal_message2 = 2132018643;

        public static final int pago_direct_claim_modal_message3 = 2132018644;

        public static final int pago_direct_claim_modal_message4 = 2132018645;

        public static final int pago_direct_claim_modal_title1 = 2132018646;

        public static final int pago_direct_claim_modal_title2 = 2132018647;

        public static final int pago_direct_claim_modal_title3 = 2132018648;

        public static final int pago_direct_decont_label = 2132018649;

        public static final int pago_driver_license_error = 2132018650;

        public static final int pago_edit_action = 2132018651;

        public static final int pago_edit_person_title = 2132018652;

        public static final int pago_email_address = 2132018653;

        public static final int pago_email_address_info = 2132018654;

        public static final int pago_email_code_send_again = 2132018655;

        public static final int pago_email_code_sent = 2132018656;

        public static final int pago_email_code_wrong = 2132018657;

        public static final int pago_email_input_add_address = 2132018658;

        public static final int pago_email_input_add_address_info = 2132018659;

        public static final int pago_email_input_checkbox_text = 2132018660;

        public static final int pago_email_input_edit_address = 2132018661;

        public static final int pago_email_input_edit_address_info = 2132018662;

        public static final int pago_email_not_valid = 2132018663;

        public static final int pago_email_question_no_code_received = 2132018664;

        public static final int pago_email_resend_code = 2132018665;

        public static final int pago_email_successfuly_confirmed = 2132018666;

        public static final int pago_email_validation_code_error = 2132018667;

        public static final int pago_email_validation_code_label = 2132018668;

        public static final int pago_email_validation_countdown_timer_hours = 2132018669;

        public static final int pago_email_validation_countdown_timer_minutes = 2132018670;

        public static final int pago_email_validation_info = 2132018671;

        public static final int pago_email_validation_resend_code_1 = 2132018672;

        public static final int pago_email_validation_resend_code_2 = 2132018673;

        public static final int pago_email_validation_success = 2132018674;

        public static final int pago_email_validation_title = 2132018675;

        public static final int pago_email_verification_code = 2132018676;

        public static final int pago_empty_field = 2132018677;

        public static final int pago_empty_string = 2132018678;

        public static final int pago_expired_on = 2132018679;

        public static final int pago_expires_today = 2132018680;

        public static final int pago_finalize_complete_data = 2132018681;

        public static final int pago_first_fragment_label = 2132018682;

        public static final int pago_first_name_hint = 2132018683;

        public static final int pago_first_name_invalid = 2132018684;

        public static final int pago_fn_min_2_chars = 2132018685;

        public static final int pago_gallery_permission_denied = 2132018686;

        public static final int pago_gallery_permission_denied_body = 2132018687;

        public static final int pago_gallery_permission_denied_cancel = 2132018688;

        public static final int pago_gallery_permission_denied_title = 2132018689;

        public static final int pago_general_error_title = 2132018690;

        public static final int pago_has_driver_license = 2132018691;

        public static final int pago_hello_first_fragment = 2132018692;

        public static final int pago_hello_second_fragment = 2132018693;

        public static final int pago_i_understand = 2132018694;

        public static final int pago_id_series_hint = 2132018695;

        public static final int pago_information_note_agree = 2132018697;

        public static final int pago_insurance_starts_on = 2132018698;

        public static final int pago_invalid_max_mass = 2132018699;

        public static final int pago_last_name_hint = 2132018700;

        public static final int pago_last_name_invalid = 2132018701;

        public static final int pago_leasing_company = 2132018702;

        public static final int pago_leasing_confirmation_message = 2132018703;

        public static final int pago_leasing_intro_body = 2132018704;

        public static final int pago_leasing_intro_checkbox_no = 2132018705;

        public static final int pago_leasing_intro_checkbox_question = 2132018706;

        public static final int pago_leasing_intro_checkbox_yes = 2132018707;

        public static final int pago_leasing_intro_subtitle = 2132018708;

        public static final int pago_leasing_intro_title = 2132018709;

        public static final int pago_leasing_off_confirmation_title = 2132018710;

        public static final int pago_leasing_on_confirmation_title = 2132018711;

        public static final int pago_license_start_date = 2132018712;

        public static final int pago_ln_min_2_chars = 2132018713;

        public static final int pago_location_alias_location_type = 2132018714;

        public static final int pago_mandatory_field = 2132018718;

        public static final int pago_manufacturing_year = 2132018719;

        public static final int pago_maximum_mass = 2132018720;

        public static final int pago_model = 2132018721;

        public static final int pago_month_april = 2132018722;

        public static final int pago_month_august = 2132018723;

        public static final int pago_month_december = 2132018724;

        public static final int pago_month_february = 2132018725;

        public static final int pago_month_january = 2132018726;

        public static final int pago_month_july = 2132018727;

        public static final int pago_month_june = 2132018728;

        public static final int pago_month_march = 2132018729;

        public static final int pago_month_may = 2132018730;

        public static final int pago_month_november = 2132018731;

        public static final int pago_month_october = 2132018732;

        public static final int pago_month_september = 2132018733;

        public static final int pago_networking_general_error_message = 2132018734;

        public static final int pago_next = 2132018735;

        public static final int pago_no_driver_license_warning = 2132018736;

        public static final int pago_no_give_up_second_btn = 2132018737;

        public static final int pago_notification_body = 2132018738;

        public static final int pago_notification_body_with_registration_number = 2132018739;

        public static final int pago_notification_reminder_title = 2132018740;

        public static final int pago_notification_success_message = 2132018741;

        public static final int pago_notification_success_title = 2132018742;

        public static final int pago_options_title = 2132018744;

        public static final int pago_owner_type1 = 2132018745;

        public static final int pago_owner_type2 = 2132018746;

        public static final int pago_period_details_10_mo = 2132018747;

        public static final int pago_period_details_11_mo = 2132018748;

        public static final int pago_period_details_2_mo = 2132018749;

        public static final int pago_period_details_3_mo = 2132018750;

        public static final int pago_period_details_4_mo = 2132018751;

        public static final int pago_period_details_5_mo = 2132018752;

        public static final int pago_period_details_7_mo = 2132018753;

        public static final int pago_period_details_8_mo = 2132018754;

        public static final int pago_period_details_9_mo = 2132018755;

        public static final int pago_period_details_another_period = 2132018756;

        public static final int pago_period_details_continue = 2132018757;

        public static final int pago_period_details_date_picker_hint = 2132018758;

        public static final int pago_period_details_date_picker_title = 2132018759;

        public static final int pago_period_details_half_year = 2132018760;

        public static final int pago_period_details_one_year = 2132018761;

        public static final int pago_period_details_period_length_error_message = 2132018762;

        public static final int pago_period_details_period_title = 2132018763;

        public static final int pago_period_details_starting_date_error_message = 2132018764;

        public static final int pago_permission_camera_body_id = 2132018765;

        public static final int pago_permission_camera_body_registration_card = 2132018766;

        public static final int pago_permission_camera_title = 2132018767;

        public static final int pago_permission_cancel = 2132018768;

        public static final int pago_permission_denied_ok = 2132018770;

        public static final int pago_permission_gallery_body = 2132018771;

        public static final int pago_permission_gallery_title = 2132018772;

        public static final int pago_permission_ok = 2132018773;

        public static final int pago_person_driver_title = 2132018774;

        public static final int pago_person_licence_start_date_talon_hint = 2132018775;

        public static final int pago_person_owner_title = 2132018776;

        public static final int pago_person_placeholder_letter = 2132018777;

        public static final int pago_personal_data_consent = 2132018778;

        public static final int pago_personal_data_consent_adv_1 = 2132018779;

        public static final int pago_personal_data_consent_adv_2 = 2132018780;

        public static final int pago_personal_data_consent_adv_3 = 2132018781;

        public static final int pago_personal_data_consent_checkbox = 2132018782;

        public static final int pago_personal_data_consent_read_more = 2132018783;

        public static final int pago_personal_data_consent_read_more_link = 2132018784;

        public static final int pago_personal_data_consent_rg_accept = 2132018785;

        public static final int pago_personal_data_consent_rg_revoke = 2132018786;

        public static final int pago_personal_data_consent_rg_title = 2132018787;

        public static final int pago_personal_data_consent_subtitle = 2132018788;

        public static final int pago_phone_number = 2132018789;

        public static final int pago_power = 2132018790;

        public static final int pago_prepay_phone_number_not_valid = 2132018791;

        public static final int pago_previous = 2132018792;

        public static final int pago_privacy_policy_agree = 2132018794;

        public static final int pago_rca_about_broker = 2132018795;

        public static final int pago_rca_about_us = 2132018796;

        public static final int pago_rca_address = 2132018797;

        public static final int pago_rca_car_details_confirmation = 2132018798;

        public static final int pago_rca_car_summary_confirm_car_details = 2132018799;

        public static final int pago_rca_complaints = 2132018800;

        public static final int pago_rca_contact = 2132018801;

        public static final int pago_rca_details_direct_claim = 2132018802;

        public static final int pago_rca_details_direct_claim_info = 2132018803;

        public static final int pago_rca_details_driver_switch_view_description = 2132018804;

        public static final int pago_rca_details_driver_view_title = 2132018805;

        public static final int pago_rca_details_owner_view_title = 2132018806;

        public static final int pago_rca_details_period_completed_description = 2132018807;

        public static final int pago_rca_details_period_view_description = 2132018808;

        public static final int pago_rca_details_period_view_title = 2132018809;

        public static final int pago_rca_details_person_view_description = 2132018810;

        public static final int pago_rca_details_show_offers_button = 2132018811;

        public static final int pago_rca_details_vehicle_view_description = 2132018812;

        public static final int pago_rca_details_vehicle_view_title = 2132018813;

        public static final int pago_rca_email = 2132018814;

        public static final int pago_rca_email_page_message = 2132018815;

        public static final int pago_rca_email_page_title = 2132018816;

        public static final int pago_rca_fuel_type = 2132018817;

        public static final int pago_rca_invalid_email = 2132018818;

        public static final int pago_rca_no_car_consent_not_accepted = 2132018819;

        public static final int pago_rca_offers_active_rca = 2132018820;

        public static final int pago_rca_offers_calendar_title = 2132018821;

        public static final int pago_rca_offers_dynamic_months = 2132018822;

        public static final int pago_rca_offers_history_calendar_period = 2132018823;

        public static final int pago_rca_offers_history_current = 2132018824;

        public static final int pago_rca_offers_history_intro_message = 2132018825;

        public static final int pago_rca_offers_history_intro_title = 2132018826;

        public static final int pago_rca_offers_list_history_label = 2132018827;

        public static final int pago_rca_offers_list_start_date_error_message = 2132018828;

        public static final int pago_rca_offers_list_start_date_error_title = 2132018829;

        public static final int pago_rca_offers_no_active_rca = 2132018830;

        public static final int pago_rca_offers_no_active_rca_in_app = 2132018831;

        public static final int pago_rca_offers_other_period = 2132018832;

        public static final int pago_rca_offers_other_period_bottom_sheet_title = 2132018833;

        public static final int pago_rca_offers_title = 2132018834;

        public static final int pago_rca_optional_expiration_date = 2132018835;

        public static final int pago_rca_policy_PDF = 2132018836;

        public static final int pago_rca_policy_active_from = 2132018837;

        public static final int pago_rca_policy_active_until = 2132018838;

        public static final int pago_rca_policy_add_date = 2132018839;

        public static final int pago_rca_policy_another_message = 2132018840;

        public static final int pago_rca_policy_another_title = 2132018841;

        public static final int pago_rca_policy_change_data = 2132018842;

        public static final int pago_rca_policy_change_date = 2132018843;

        public static final int pago_rca_policy_empty_state_title = 2132018844;

        public static final int pago_rca_policy_expired_on = 2132018845;

        public static final int pago_rca_policy_info_screen_sub1 = 2132018846;

        public static final int pago_rca_policy_info_screen_sub2 = 2132018847;

        public static final int pago_rca_policy_info_screen_sub3 = 2132018848;

        public static final int pago_rca_policy_info_screen_sub4 = 2132018849;

        public static final int pago_rca_policy_info_screen_sub5 = 2132018850;

        public static final int pago_rca_policy_info_screen_sub6 = 2132018851;

        public static final int pago_rca_policy_info_screen_sub7 = 2132018852;

        public static final int pago_rca_policy_info_screen_sub8 = 2132018853;

        public static final int pago_rca_policy_info_screen_sub9 = 2132018854;

        public static final int pago_rca_policy_info_screen_sub_all = 2132018855;

        public static final int pago_rca_policy_info_screen_title = 2132018856;

        public static final int pago_rca_policy_loading_state_body = 2132018857;

        public static final int pago_rca_policy_loading_state_title = 2132018858;

        public static final int pago_rca_policy_resend_email = 2132018859;

        public static final int pago_rca_privacy = 2132018860;

        public static final int pago_rca_private_data = 2132018861;

        public static final int pago_rca_report = 2132018862;

        public static final int pago_rca_resend_policy_success_message = 2132018863;

        public static final int pago_rca_resend_policy_success_title = 2132018864;

        public static final int pago_rca_summary_driver_error_message = 2132018865;

        public static final int pago_rca_summary_driver_error_title = 2132018866;

        public static final int pago_rca_summary_title = 2132018867;

        public static final int pago_rca_tc = 2132018868;

        public static final int pago_rca_terms = 2132018869;

        public static final int pago_rca_vehicle_destination = 2132018870;

        public static final int pago_renomia_about = 2132018871;

        public static final int pago_renomia_about1 = 2132018872;

        public static final int pago_renomia_about2 = 2132018873;

        public static final int pago_renomia_contact = 2132018874;

        public static final int pago_renomia_contact_email = 2132018875;

        public static final int pago_renomia_contact_email_hint = 2132018876;

        public static final int pago_renomia_contact_phone = 2132018877;

        public static final int pago_renomia_contact_phone_1 = 2132018878;

        public static final int pago_renomia_contact_phone_2 = 2132018879;

        public static final int pago_renomia_contact_phone_email = 2132018880;

        public static final int pago_renomia_contact_phone_hint = 2132018881;

        public static final int pago_resend_email_blocked_title = 2132018882;

        public static final int pago_save = 2132018883;

        public static final int pago_save_and_continue = 2132018884;

        public static final int pago_scan = 2132018885;

        public static final int pago_scan_cancel = 2132018886;

        public static final int pago_scan_confirm = 2132018887;

        public static final int pago_scan_confirm_clear = 2132018888;

        public static final int pago_scan_fail_id_body = 2132018889;

        public static final int pago_scan_fail_ok = 2132018890;

        public static final int pago_scan_fail_reg_car_body = 2132018891;

        public static final int pago_scan_fail_title = 2132018892;

        public static final int pago_scan_id = 2132018893;

        public static final int pago_scan_id_hint = 2132018894;

        public static final int pago_scan_processing = 2132018895;

        public static final int pago_scan_reg_card_hint = 2132018896;

        public static final int pago_scan_retake = 2132018897;

        public static final int pago_scan_success_body = 2132018898;

        public static final int pago_scan_success_title = 2132018899;

        public static final int pago_seats_number = 2132018900;

        public static final int pago_second_fragment_label = 2132018901;

        public static final int pago_select_driver = 2132018903;

        public static final int pago_select_driver_multiple = 2132018904;

        public static final int pago_select_offer = 2132018905;

        public static final int pago_talon_click_message = 2132018906;

        public static final int pago_talon_incomplete_confirmation_btn_primary = 2132018907;

        public static final int pago_talon_incomplete_confirmation_btn_secondary = 2132018908;

        public static final int pago_talon_incomplete_confirmation_message = 2132018909;

        public static final int pago_talon_incomplete_confirmation_title = 2132018910;

        public static final int pago_talon_invalid_field = 2132018911;

        public static final int pago_talon_invalid_year = 2132018912;

        public static final int pago_tc_agree = 2132018913;

        public static final int pago_terms_and_conditions = 2132018914;

        public static final int pago_terms_and_conditions_services_token_1 = 2132018915;

        public static final int pago_terms_and_conditions_services_token_2 = 2132018916;

        public static final int pago_terms_and_conditions_services_token_3 = 2132018917;

        public static final int pago_terms_and_conditions_terms_token_1 = 2132018918;

        public static final int pago_terms_and_conditions_terms_token_2 = 2132018919;

        public static final int pago_terms_and_conditions_terms_token_3 = 2132018920;

        public static final int pago_terms_checkbox_disabled = 2132018921;

        public static final int pago_test = 2132018922;

        public static final int pago_title_activity_rca = 2132018924;

        public static final int pago_title_demo_activity_rca = 2132018925;

        public static final int pago_title_destination_type = 2132018926;

        public static final int pago_title_fuel_type = 2132018927;

        public static final int pago_vehicle_category = 2132018928;

        public static final int pago_vehicle_civ_ex = 2132018929;

        public static final int pago_vehicle_engine_ex = 2132018930;

        public static final int pago_vehicle_mass_ex = 2132018931;

        public static final int pago_vehicle_power_ex = 2132018932;

        public static final int pago_vehicle_seats_ex = 2132018933;

        public static final int pago_vehicle_year_ex = 2132018934;

        public static final int pago_vin_hint = 2132018935;

        public static final int pago_your_details_safe_message_id_card = 2132018936;

        public static final int pago_your_details_safe_message_reg_document = 2132018937;

        public static final int pago_your_details_safe_title = 2132018938;

        public static final int pago_zoom_button_for_talon = 2132018939;

        public static final int period_details_another_period = 2132019006;

        public static final int period_details_continue = 2132019007;

        public static final int period_details_date_picker_hint = 2132019008;

        public static final int period_details_date_picker_title = 2132019009;

        public static final int period_details_half_year = 2132019010;

        public static final int period_details_one_year = 2132019011;

        public static final int period_details_period_title = 2132019012;

        public static final int select_exp_date = 2132019216;

        public static final int test_string = 2132019347;

        public static final int test_string_2 = 2132019348;

        private string() {}
    }

    public static final class style {
        public static final int rca_talon_text_left_blue = 2132084060;

        public static final int rca_talon_text_left_yellow = 2132084061;

        public static final int rca_talon_text_right_blue = 2132084062;

        public static final int rca_talon_text_right_yellow = 2132084063;

        private style() {}
    }

    public static final class xml {
        public static final int integrator_picker_widget = 2132213764;

        public static final int provider_paths = 2132213765;

        private xml() {}
    }
}
