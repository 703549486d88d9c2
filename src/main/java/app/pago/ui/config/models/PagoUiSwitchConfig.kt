package app.pago.ui.config.models

/**
 * Configuración de colores y estilo de texto del switch.
 */
data class PagoUiSwitchConfig(
    val secondaryUncheckedColor: PagoColor = PagoColor("#B0B0B0"), // Gris cuando está apagado
    val secondaryCheckedColor: PagoColor = PagoColor("#FFECA9"),   // Amarillo claro cuando está encendido
    val primaryUncheckedColor: PagoColor = PagoColor("#ECECEC"),   // Color primario cuando está OFF
    val primaryCheckedColor: PagoColor = PagoColor("#FBC400"),     // Color primario cuando está ON
    val textLabelStyle: String = "blackRegular14"                  // Estilo para la etiqueta del switch
)
