/*
 * Holds one icon name string as a compile-time constant for shared use.
 */
package app.pago.ui.constants

const val IC_STEP_COMPLETED_DETAILS_VIEW = "ic_step_completed"
