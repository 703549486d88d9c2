/*
 * Holds one Variant per light and dark mode, with contrasting defaults.
 */
package com.brivabex.revolutpay.api.params

data class VariantModes(val lightMode: Variant = Variant.DARK, val darkMode: Variant = Variant.LIGHT)
