package app.pago.rca.ui.person.detail

/** No-op license start date visibility callback for [PersonDetailFragment]. */
internal object LicenseStartDateVisibilityCallback : (Boolean) -> Unit {

    /**
     * Takes either value and does nothing, so no view changes here.
     */
    override fun invoke(value: Boolean) {
        // Intentionally does nothing.
    }
}
