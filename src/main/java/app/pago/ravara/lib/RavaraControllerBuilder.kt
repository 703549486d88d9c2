/*
 * Gathers cells and starting rows, then builds a RavaraController over them with an empty
 * decorator list.
 */
package app.pago.ravara.lib

import androidx.recyclerview.widget.RecyclerView
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ravara.models.RavaraBaseViewHolder
import app.pago.ravara.models.RavaraCell

class RavaraControllerBuilder {
    private val cells = mutableListOf<RavaraCell<*, *>>()
    private val data = mutableListOf<RavaraBaseItem>()

    /**
     * Cells keep the order in which they were added, and the controller turns that order into
     * their view types.
     */
    fun useCells(vararg cells: RavaraCell<*, *>) = apply { this.cells += cells }

    /**
     * Both overloads take an array on the JVM, so this one needs its own JVM name to avoid a
     * clash.
     */
    @JvmName("useCellArray")
    fun useCells(cells: Array<RavaraCell<*, *>>) = useCells(*cells)

    fun loadData(list: List<RavaraBaseItem>) = apply { data += list }

    /**
     * Hands over its own lists rather than copies, so the controller's dataList is the list that
     * loadData filled.
     */
    fun build(adapter: RecyclerView.Adapter<RavaraBaseViewHolder>) = RavaraController(cells, data, listOf(), adapter)
}
