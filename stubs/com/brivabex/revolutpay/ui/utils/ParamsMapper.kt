// Stand-in for the Revolut Pay SDK's attribute mappers (com.brivabex.revolutpay.ui.utils, a renamed SDK, not served):
// XML enum indexes of the RevolutPayButton attributes (res/values/attrs_parking.xml) to params; -1 = the default.
package com.brivabex.revolutpay.ui.utils

import com.brivabex.revolutpay.api.params.BoxText
import com.brivabex.revolutpay.api.params.BoxTextCurrency
import com.brivabex.revolutpay.api.params.BoxTextValue
import com.brivabex.revolutpay.api.params.Radius
import com.brivabex.revolutpay.api.params.Size
import com.brivabex.revolutpay.api.params.Variant

object ParamsMapper {
    private inline fun <reified T : Enum<T>> at(index: Int, default: T): T = enumValues<T>().getOrElse(index) { default }
    fun toRadius(index: Int) = at(index, Radius.NONE)
    fun toSize(index: Int) = at(index, Size.LARGE)
    fun toVariantFromIndex(index: Int) = at(index, Variant.DARK)
    fun toVariantFromCode(code: Int) = at(code, Variant.LIGHT)
    fun toBoxText(index: Int) = at(index, BoxText.NONE)
    fun toBoxTextCurrency(index: Int) = at(index, BoxTextCurrency.GBP)
    fun toBoxTextValue(index: Int) = at(index, BoxTextValue.HIGH)
}

object ThemeModeResolver {
    /** The theme of the system's current mode: the light-mode variant under a light system theme. */
    fun resolve(lightTheme: Variant, darkTheme: Variant): Int =
        if (lightTheme == Variant.DARK) android.R.style.Theme_Material else android.R.style.Theme_Material_Light
}
