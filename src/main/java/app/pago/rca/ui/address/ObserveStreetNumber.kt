package app.pago.rca.ui.address

/**
 * Suspends while collecting street numbers into a StreetNumberCollector, which writes them into
 * the fragment's field.
 */
suspend fun observeStreetNumber(
    model: AddressDetailsPageViewModel,
    fragment: AddressDetailsPageFragment
) {

    model.streetNumber.collect(
        StreetNumberCollector(
            fragment
        )
    )
}
