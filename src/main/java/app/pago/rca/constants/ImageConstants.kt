/*
 * Holds image and icon names as compile-time string constants in one object, so callers use a
 * constant instead of repeating the literal. Because each is a const val, its string is copied
 * into every use site, so changing a value means recompiling those callers.
 */
package app.pago.rca.constants

object ImageConstants {
    /**
     * Despite IMAGE in the constant name, the value uses the ic_ prefix.
     */
    const val PAGO_BASE_INTRO_IMAGE_ERROR = "ic_error_image"
    const val PAGO_PERSON_DELETE = "img_delete_person"
    const val PAGO_CAR_DELETE_INTRO = "img_delete_car"
    /**
     * Unlike the others, this value has neither the img_ nor the ic_ prefix.
     */
    const val PAGO_LOTTIE_JSON = "lottie_rca_offers_loading"
    const val PAGO_NO_OFFERS = "img_no_offers"
    const val PAGO_CAMERA_CAR_PERMISSION = "img_camera_car"
    const val PAGO_CAMERA_PERSON_PERMISSION = "img_camera_person"
    const val PAGO_CAR_INTRO = "img_car_intro"
    const val PAGO_CAR_IDENTIFIED = "img_car_identified"
    const val PAGO_CAR_LEASING = "img_car_leasing"
    const val PAGO_INCOMPLETE_CAR = "img_car_incomplete"
    const val PAGO_PERSON_CONSULTING = "img_person_confirmation"
    const val PAGO_DIRECT_CLAIM = "img_direct_claim"
    const val PAGO_DATA_SAFETY = "img_data_safety"
    const val PAGO_GALLERY_PERMISSION = "img_gallery_permission"
    const val PAGO_IC_SCAN_BTN = "ic_scan_btn"
    const val PAGO_IC_INFO = "ic_info"
    const val PAGO_IC_MENU_HISTORY = "ic_menu_history"
    const val PAGO_IC_MENU_INFO = "ic_menu_info"
    /**
     * These two constants form a pair whose values differ only in the final on or off suffix.
     */
    const val PAGO_IC_MENU_DELETE_ON = "ic_menu_delete_on"
    const val PAGO_IC_MENU_DELETE_OFF = "ic_menu_delete_off"
    const val PAGO_IC_EDIT = "ic_edit"
    const val PAGO_IC_CANCEL_BTN = "ic_cancel_btn"
    const val PAGO_IC_CONFIRM_BTN = "ic_confirm_btn"
    const val PAGO_CAMERA_ID_SCAN_SUCCESS = "img_id_scan_success"
    const val PAGO_CAMERA_ID_SCAN_FAIL = "img_id_scan_fail"
    /**
     * The constant names say TALON, but both values say registration, so searching by one term
     * will not find the other.
     */
    const val PAGO_CAMERA_TALON_SCAN_SUCCESS = "img_registration_scan_success"
    const val PAGO_CAMERA_TALON_SCAN_FAIL = "img_registration_scan_fail"
    const val PAGO_WRONG_EXPIRATION_DATE = "img_wrong_expiration"
    const val PAGO_EMPTY_STATE_CAR = "img_car_list_empty"
    const val PAGO_EMPTY_STATE_PERSON = "img_person_list_empty"
    const val PAGO_EMPTY_STATE_ADDRESS = "img_address_list_empty"
    const val PAGO_ADDRESS_DELETE = "img_address_delete"
    const val PAGO_ACTIVE_RCA = "img_car_active_rca"
    const val PAGO_HISTORY_OFFERS_INTRO = "img_history_offers"
    const val PAGO_CAR = "img_car"
}
