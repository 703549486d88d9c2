/*
 * Sends the errors to the field-error flow only when display is requested, and always sets
 * submit-enabled to the opposite of haveError.
 */
package app.pago.rca.ui.address

internal suspend fun AddressDetailsPageViewModel.emitValidationState(
  shouldDisplayError: Boolean,
  haveError: Boolean,
  errorList: List<Pair<Int, Int>>,
) {
  if (shouldDisplayError && haveError) {
    _fieldErrors.emit(errorList)
  }
  _isSubmitEnabled.emit(!haveError)
}
