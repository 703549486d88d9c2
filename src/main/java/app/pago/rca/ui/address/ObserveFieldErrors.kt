package app.pago.rca.ui.address

/**
 * Suspends while feeding the view model's field error lists into a FieldErrorsCollector.
 */
suspend fun observeFieldErrors(
    model: AddressDetailsPageViewModel,
    fragment: AddressDetailsPageFragment
) {

    model.fieldErrors.collect(
        FieldErrorsCollector(
            fragment
        )
    )
}
