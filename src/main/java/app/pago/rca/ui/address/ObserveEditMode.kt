package app.pago.rca.ui.address

/**
 * Suspends while feeding edit-mode flags into an EditModeCollector, which toggles the fragment's
 * delete button.
 */
suspend fun observeEditMode(
    model: AddressDetailsPageViewModel,
    fragment: AddressDetailsPageFragment
) {

    model.isEditMode.collect(
        EditModeCollector(
            fragment
        )
    )
}
