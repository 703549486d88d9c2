/*
 * Sets the activity title only when a resource id is given; null does nothing.
 */
package app.pago.rca.ui.car.carTalon

private suspend fun CarTalonViewModel.setTitleOnBackPress(titleResId: Int?) {
    titleResId?.let { activityViewModel.setTitle(it) }
}
