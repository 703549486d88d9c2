/*
 * A parcelable description of an error screen in which every field is optional and defaults to
 * null; the companion constants hold the fullscreen and popup screen-type strings.
 */
package app.pago.core.sdkApi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PagoErrorResponse(
    val title: String? = null,
    val message: String? = null,
    val subtitle: String? = null,
    val logoUrl: String? = null,
    val screenType: String? = null,
    val actions: List<PagoDynamicErrorAction>? = null
) : Parcelable {

    companion object {
        const val PAYMENT_ERROR_FULL_SCREEN = "fullscreen"
        const val PAYMENT_ERROR_POPUP = "popup"
    }
}
