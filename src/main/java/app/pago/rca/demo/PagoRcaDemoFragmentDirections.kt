/*
 * Builds the navigation action to the camera destination, carrying one boolean flag as its only
 * argument.
 */
package app.pago.rca.demo

import android.os.Bundle
import androidx.navigation.NavDirections
import app.pago.rca.R

class PagoRcaDemoFragmentDirections private constructor() {
  private data class ActionToCamera(
    val isPersonScan: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_toCamera

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, holding the flag under the isPersonScan key.
        val result = Bundle()
        result.putBoolean("isPersonScan", this.isPersonScan)
        return result
      }
  }

  companion object {
    public fun actionToCamera(isPersonScan: Boolean): NavDirections =
        ActionToCamera(isPersonScan)
  }
}
