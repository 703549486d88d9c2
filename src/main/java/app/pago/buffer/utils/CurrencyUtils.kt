/*
 * Turns a Double into display text with a currency label, which is chosen by the configured theme
 * and, for LEI, also by the amount.
 */
package app.pago.buffer.utils

import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.model.PagoCurrencyTypeEnum

fun Double.toLocalCurrency(shouldStripDecimals: Boolean = false): String {
    val currencyName = getCurrencyName(this)

    val amountInt = this.toInt()
    return when {
        // With stripping on, 5.0 prints as 5 but 5.5 still prints as 5.50.
        shouldStripDecimals && this == amountInt.toDouble() -> String.format("$amountInt $currencyName")
        else -> String.format("%.2f $currencyName", this)
    }
}

private fun getCurrencyName(amount: Double): String {
    return when (PagoUiConfigurator.configValue.theme.currencyValue) {
        PagoCurrencyTypeEnum.RON -> PagoCurrencyTypeEnum.RON.currency
        PagoCurrencyTypeEnum.LEI -> {
            when {
                // Only amounts above 1 get Lei, so 1.0 and 0 get Leu.
                amount > 1 -> "Lei"
                else -> "Leu"
            }
        }
    }
}
