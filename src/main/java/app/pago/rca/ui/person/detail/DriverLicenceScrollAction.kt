/*
 * Callable that scrolls the fragment's scroll view down, then focuses the licence start-date
 * input.
 */
package app.pago.rca.ui.person.detail

/** Driver licence scroll action for [PersonDetailFragment]. */
internal class DriverLicenceScrollAction(
    private val fragment: PersonDetailFragment,
) : () -> Unit {

    override fun invoke() {
        // The target is a fixed y offset, not the field's measured position.
        fragment.binding.scrollView.smoothScrollTo(0, 2_000)
        fragment.binding.licenseStartDate.requestFocusInput()
    }
}
