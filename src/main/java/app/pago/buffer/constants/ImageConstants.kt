/*
 * Holds image resource names as strings; the intro error and base error constants share one value.
 */
package app.pago.buffer.constants

object ImageConstants {

    const val PAGO_DATA_SAFETY = "img_data_safety"

    const val PAGO_BASE_INTRO_IMAGE_ERROR = "ic_error_x"

    const val PAGO_BASE_IMAGE_ERROR = "ic_error_x"
    const val PAGO_BASE_IMAGE_SUCCESS = "ic_success_check"
    const val PAGO_BASE_IMAGE_WARNING = "ic_warning"

}
