/*
 * Dialog contract exposing a tag, with shared screen-tag and dismiss-result keys.
 */
package app.pago.buffer.models.core

interface PagoComposeDialogModel {
    val TAG: String

    companion object {
        const val SCREEN_TAG = "SCREEN_TAG"
        const val DISMISS_RESULT = "DISMISS_RESULT"
    }
}
