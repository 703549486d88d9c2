/*
 * Sends shouldShowSelectEntity values to ShouldShowSelectEntityCollector, which hides the person
 * type view whenever a value is false.
 */
package app.pago.rca.ui.person.detail

class ShouldShowSelectEntityObserver(private val fragment : PersonDetailFragment) {

    suspend operator fun invoke() {
        fragment.personDetailViewModel
            .shouldShowSelectEntity.collect(
                ShouldShowSelectEntityCollector(fragment))
    }
}
