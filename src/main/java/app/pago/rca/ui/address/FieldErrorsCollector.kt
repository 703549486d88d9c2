/*
 * Hands each error pair to the fragment in list order. An empty list does nothing.
 */
package app.pago.rca.ui.address

import kotlinx.coroutines.flow.FlowCollector

class FieldErrorsCollector(
    private val fragment: AddressDetailsPageFragment
) : FlowCollector<List<Pair<Int, Int>>> {

    override suspend fun emit(value: List<Pair<Int, Int>>) {

        value.forEach {
            fragment.gotError(it)
        }
    }
}
