package app.pago.ravara.lib

import androidx.recyclerview.widget.RecyclerView
import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ravara.models.RavaraBaseViewHolder
import app.pago.ravara.models.RavaraCell

/**
 * Holds the rows of one list and the cells that draw them; a cell's index is its view type. Every
 * change of dataList goes through here and is reported to the adapter.
 */
open class RavaraController(
    val cells: List<RavaraCell<*, *>>,
    val dataList: MutableList<RavaraBaseItem>,
    private val decorators: List<RavaraDecorator>,
    private val adapter: RecyclerView.Adapter<RavaraBaseViewHolder>
) {
    init {
        cells.forEachIndexed { index, cell ->
            cell.controller = this
            cell.viewType = index
        }
    }

    /** The view type of item: the index of the cell made for exactly its class. */
    fun getViewType(item: RavaraBaseItem): Int = cells.indexOfFirst { it.dataType == item.javaClass }
        .also { check(it >= 0) { "No cell for ${item.javaClass.name}" } }

    /** Binds the item at position: PRE_BIND decorators, the cell, then POST_BIND decorators. */
    fun bindViewHolder(holder: RavaraBaseViewHolder, position: Int) {
        val item = dataList[position]
        val itemDecorators = holder.getDecorators(item) + decorators
        itemDecorators.filter { it.strategy == RavaraDecorator.DecoratorStrategy.PRE_BIND }.forEach { it.apply(item) }
        holder.bindViewHolder(item, itemDecorators)
        itemDecorators.filter { it.strategy == RavaraDecorator.DecoratorStrategy.POST_BIND }.forEach { it.apply(item) }
    }

    fun notifyDataSetChanged() = adapter.notifyDataSetChanged()

    /** Appends list, or replaces the rows with it when clearItems is true. */
    fun addList(list: List<RavaraBaseItem>, clearItems: Boolean) {
        if (clearItems) dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun addItem(item: RavaraBaseItem) {
        dataList.add(item)
        adapter.notifyItemInserted(dataList.lastIndex)
    }

    /** Removes every row with this id. */
    fun removeItem(id: String) {
        if (dataList.removeAll { it.id == id }) notifyDataSetChanged()
    }

    fun clearList() {
        dataList.clear()
        notifyDataSetChanged()
    }
}
