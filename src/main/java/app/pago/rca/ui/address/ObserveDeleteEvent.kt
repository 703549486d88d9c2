package app.pago.rca.ui.address

/**
 * Suspends while routing the view model's delete events to the fragment through a
 * DeleteEventCollector.
 */
suspend fun observeDeleteEvent(
    model: AddressDetailsPageViewModel,
    fragment: AddressDetailsPageFragment
) {

    model.addressDeleteEvent.collect(
        DeleteEventCollector(
            fragment
        )
    )
}
