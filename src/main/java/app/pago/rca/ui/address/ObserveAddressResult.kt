package app.pago.rca.ui.address

/**
 * Suspends while routing the view model's address results into an AddressResultCollector for the
 * fragment.
 */
suspend fun observeAddressResult(
    model: AddressDetailsPageViewModel,
    fragment: AddressDetailsPageFragment
) {

    model.addressResult.collect(
        AddressResultCollector(
            fragment,
            model
        )
    )
}
