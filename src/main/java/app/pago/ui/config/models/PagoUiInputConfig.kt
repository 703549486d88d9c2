package app.pago.ui.config.models

/**
 * Every property has a default, so PagoUiInputConfig() gives a complete style. As a data class,
 * copy() can override single fields, and equality compares values.
 */
data class PagoUiInputConfig(
    val isTopHintUppercase: Boolean = false,
    val topHintStyle: String = "greyRegular12",
    val inlineHintStyle: String = "greyRegular16",
    val bottomHintStyle: String = "greyRegular12",
    val inputStyle: String = "blackRegular16",
    val errorStyle: String = "redRegular12",
    val iconColor: PagoColor = PagoColor("#614C00"),
    val iconBackgroundColor: PagoBackground = PagoBackground("#FFECA9"),
    val iconBackgroundCornerRadius: Int = 8,
    val backgroundColor: PagoBackground = PagoBackground("#FFFFFF"),
    val cornerRadius: Int = 12,
    val underlineColor : PagoColor = PagoColor("#666666"),
    val underlineFocusColor : PagoColor = PagoColor("#FBC400"),
    val underlineErrorColor : PagoColor = PagoColor("#E0132B"),
    val border: PagoBorder = PagoBorder(PagoColor(null), 0),
    val shadow: PagoShadow = PagoShadow(
        offset = 2,
        blur = 10
    )
)
