/*
 * Keeps one process-wide UI configuration and an optional font. loadConfigFile replaces the
 * default PagoUiConfig with one that Gson parses from a JSON string, and loadFont stores a
 * PagoFont. Only these two methods can write either value.
 */
package app.pago.ui.config

import app.pago.ui.PagoException
import app.pago.ui.config.models.PagoFont
import app.pago.ui.config.models.PagoUiConfig
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException

object PagoUiConfigurator {
  var configValue: PagoUiConfig = PagoUiConfig()
    @JvmName("configValue") get
    private set

  fun getConfigValue() = configValue
  var font: PagoFont? = null
    private set

  fun loadConfigFile(config: String) {
    try {
      configValue = Gson().fromJson(config, PagoUiConfig::class.java)
    } catch (exception: JsonSyntaxException) {
      // JsonSyntaxException is a subclass of JsonParseException, so it must be caught first or the
      // syntax message could never be reached.
      throw PagoException("UI config JSON invalid syntax.")
    } catch (exception: JsonParseException) {
      throw PagoException("UI config JSON invalid property value.")
    }
  }

  fun loadFont(font: PagoFont) {
    this.font = font
  }
}
