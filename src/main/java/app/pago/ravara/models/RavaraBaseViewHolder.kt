package app.pago.ravara.models

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import app.pago.ravara.decorators.RavaraDecorator

/**
 * Keeps the cell that created it, so binding always runs that cell's logic.
 */
@Suppress("UNCHECKED_CAST")
class RavaraBaseViewHolder(val binding: ViewBinding, val cell: RavaraCell<*, *>): RecyclerView.ViewHolder(binding.root) {
	// The adapter picks the cell by the item's class, so the item fits the cell's model type
	private val typedCell get() = cell as RavaraCell<ViewBinding, RavaraBaseItem>

	fun getDecorators(item: RavaraBaseItem): List<RavaraDecorator> = typedCell.getDecorators(binding, item)

	fun bindViewHolder(item: RavaraBaseItem, decorators: List<RavaraDecorator>) {
		typedCell.onBindViewHolder(binding, item, decorators)
	}
}
