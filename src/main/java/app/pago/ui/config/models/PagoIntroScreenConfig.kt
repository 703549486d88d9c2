/*
 * Intro screen settings; body text alignment defaults to "center".
 */
package app.pago.ui.config.models

data class PagoIntroScreenConfig(
  val bodyTextAlign: String = "center",
)
