/*
 * Routes lookups made by implementers to the SDK's Koin application instead of the global one.
 */
package app.pago.buffer.koin

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface PagoKoinComponent : KoinComponent {
    override fun getKoin(): Koin {
        return PagoKoinManager.getKoin()
    }
}
