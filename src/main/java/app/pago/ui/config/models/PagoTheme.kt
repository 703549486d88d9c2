/*
 * Holds the SDK UI's theme and locale settings in one immutable data class. Every constructor
 * parameter has a default, so a caller passes only the values it wants to change, or derives a
 * variant from an existing theme with copy(). Grouped settings such as the offer cell border and
 * shadow, tab navbars, intro screen and card border colours are nested config objects. The raw
 * currency string stays private and is read only through the typed currencyValue getter.
 */
package app.pago.ui.config.models

import app.pago.ui.constants.GENERAL_BACKGROUND_CORNER_RADIUS
import app.pago.ui.constants.VIEW_NO_BLUR
import app.pago.ui.constants.VIEW_NO_BORDER
import app.pago.ui.constants.VIEW_NO_SHADOW
import app.pago.ui.model.PagoCurrencyTypeEnum

/**
 * Theme configuration for the Pago SDK UI.
 *
 * All properties have default values.
 */
data class PagoTheme(
    val baseUrl: String = "https://assets.sdk.example/sdk/",
    val integratorPrefix: String = "bt/",
    val integratorName: String? = "Example Bank",
    val applicationName: String? = "Demo Wallet",
    private val currencyType: String? = "LEI",

    // Date formats
    val dateFormat: String = "dd.MM.yyyy",
    val shortDateFormat: String = "dd.MM",

    // Toolbar
    val toolbarTitleStyle: String = "blackBold18",

    // Colors
    val statusBarColor: PagoColor = PagoColor("#FFFFFF"),
    val primaryBackgroundColor: PagoColor = PagoColor("#FCFCFC"),
    val secondaryBackgroundColor: PagoColor = PagoColor("#FFFFFF"),
    val tertiaryBackgroundColor: PagoColor = PagoColor("#F3F3F3"),
    val quaternaryBackgroundColor: PagoColor = PagoColor("#FFECA9"),
    val warningBackgroundColor: PagoColor = PagoColor("#FCE7EA"),

    val initialsColor: PagoColor = PagoColor("#222222"),
    val iconsColor: PagoColor = PagoColor("#666666"),
    val selectedIconsColor: PagoColor = PagoColor("#036FD3"),
    val backButtonColor: PagoColor = PagoColor("#222222"),
    val xBtnColor: PagoColor = PagoColor("#222222"),
    val searchBarIconColor: PagoColor = PagoColor("#666666"),
    val searchBarHintColor: PagoColor = PagoColor("#666666"),
    val highlightedOfferColor: PagoColor = PagoColor("#F3F3F3"),

    // Offer cell
    val offersCellBorder: PagoBorder = PagoBorder(PagoColor(null), VIEW_NO_BORDER),
    val offersCellShadow: PagoShadow = PagoShadow(VIEW_NO_SHADOW, VIEW_NO_BLUR),

    // General
    val generalArrowsColor: PagoColor = PagoColor("#222222"),
    val generalDividerColor: PagoColor = PagoColor("#FFFFFF"),
    val tabSelectedLineColor: PagoColor = PagoColor("#FBC400"),
    val tabUnselectedLineColor: PagoColor = PagoColor("#F3F3F3"),
    val generalViewCornerRadius: Int = GENERAL_BACKGROUND_CORNER_RADIUS,
    val linkTextColor: PagoColor = PagoColor("#036FD3"),
    val highLightColor: PagoColor = PagoColor("#2CC84D"),

    val locationIcon: PagoLocationIconConfig = PagoLocationIconConfig.DEFAULT,

    // Navigation bars
    val tabNavbar: PagoTabNavbarConfig = PagoTabNavbarConfig(),
    val tabNavbarLight: PagoTabNavbarConfig = PagoTabNavbarConfig(),

    // Intro screen
    val introScreen: PagoIntroScreenConfig = PagoIntroScreenConfig(),

    // Card border colors
    val borderColor: PagoUiCardBorderColorConfig = PagoUiCardBorderColorConfig()
) {
    // This getter has no backing field, so currencyType is run through
    // PagoCurrencyTypeEnum.safeValueOf on every read rather than once at construction. Because
    // currencyType is a primary constructor property, it still counts in the generated equals,
    // hashCode and toString even though it is private. So two themes whose currency strings differ
    // are unequal even if both map to the same enum value.
    val currencyValue: PagoCurrencyTypeEnum
        get() = PagoCurrencyTypeEnum.safeValueOf(currencyType)
}
