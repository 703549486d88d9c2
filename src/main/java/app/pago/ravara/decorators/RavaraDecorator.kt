package app.pago.ravara.decorators

import android.view.View
import app.pago.ravara.models.RavaraBaseItem

/**
 * Changes targetView for one item; the controller runs PRE_BIND decorators before the cell binds
 * the item and POST_BIND ones after, so POST_BIND can override what the cell set.
 */
abstract class RavaraDecorator(protected val targetView: View, val strategy: DecoratorStrategy) {

    enum class DecoratorStrategy { PRE_BIND, POST_BIND }

    abstract fun apply(item: RavaraBaseItem)
}
