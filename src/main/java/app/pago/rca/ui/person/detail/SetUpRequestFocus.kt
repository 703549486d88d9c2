package app.pago.rca.ui.person.detail

/**
 * Suspends while collecting, so run it in its own coroutine.
 */
suspend fun setUpRequestFocus(fragment: PersonDetailFragment) {
    // true focuses the company name field, false the last name field
    fragment.personDetailViewModel.requestFocus.collect { shouldRequestFocus ->
        if (shouldRequestFocus) {
            // The field takes focus before the keyboard is opened for it.
            fragment.binding.companyName.requestFocusInput()
            fragment.openKeyboard(fragment.binding.companyName)
        } else {
            fragment.binding.lastName.requestFocusInput()
            fragment.openKeyboard(fragment.binding.lastName)
        }
    }
}
