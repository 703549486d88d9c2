package app.pago.rca.ui.address

/**
 * Suspends while collecting the view model's street name values into a StreetNameCollector for the
 * fragment.
 */
suspend fun observeStreetName(
    model: AddressDetailsPageViewModel,
    fragment: AddressDetailsPageFragment
) {

    model.streetName.collect(
        StreetNameCollector(
            fragment
        )
    )
}
