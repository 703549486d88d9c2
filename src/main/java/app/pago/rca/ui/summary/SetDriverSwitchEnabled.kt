/*
 * Enables or disables the driver switch view on the given fragment.
 */
package app.pago.rca.ui.summary

suspend fun setDriverSwitchEnabled(fragment: RcaSummaryFragment, enabled: Boolean) {
    fragment.binding.driverSwitchView.setEnabled(enabled)
}
