/*
 * Groups the appearance settings for a button (corner radius, size, per-mode variants, box text)
 * into one immutable value; only currency and value have defaults.
 */
package com.brivabex.revolutpay.api.params

data class ButtonParams(
    val radius: Radius,
    val buttonSize: Size,
    val variantModes: VariantModes, //Light mode: DARK, Dark Mode: LIGHT
    val boxText: BoxText,
    val boxTextCurrency: BoxTextCurrency = BoxTextCurrency.GBP,
    val boxTextValue: BoxTextValue = BoxTextValue.HIGH
) {

    companion object {
        /**
         * Sets just the four required fields, so currency stays GBP and value stays HIGH.
         */
        fun default(): ButtonParams = ButtonParams(
            radius = Radius.NONE,
            buttonSize = Size.LARGE,
            variantModes = VariantModes(),
            boxText = BoxText.NONE
        )
    }
}
