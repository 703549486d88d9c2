/*
 * Copies each emitted brand value into the shared object reference, so once collection ends the
 * reference holds the last value emitted.
 */
package app.pago.rca.ui.car

import app.pago.rca.domain.models.RcaStaticModel
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

private class CarListViewModelBrandCollector<T> (
    private val brand: Ref.ObjectRef<RcaStaticModel?>
) : FlowCollector<RcaStaticModel?> {
    override suspend fun emit(value: RcaStaticModel?) {
        brand.element = value
    }
}
