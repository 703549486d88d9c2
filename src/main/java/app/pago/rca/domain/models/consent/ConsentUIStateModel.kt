/*
 * Holds consent view state; both controls default to View.GONE with null selections, and only the
 * continue flag is required.
 */
package app.pago.rca.domain.models.consent

import android.view.View

data class ConsentUIStateModel(
  val checkBoxVisibility: Int = View.GONE,
  val radioGroupVisibility: Int = View.GONE,
  val isCheckBoxChecked: Boolean? = null,
  val radioGroupSelectedOption: Int? = null,
  val isContinueButtonEnabled: Boolean
)
