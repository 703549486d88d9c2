/*
 * A cell inflates its binding in createViewHolder and returns it wrapped in a
 * RavaraBaseViewHolder, which sends getDecorators and onBindViewHolder calls back to this cell.
 */
package app.pago.ravara.models

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.lib.RavaraController

/**
 * Binds items of dataType to views of binding B. Cells that check types themselves use
 * RavaraCell<ViewBinding, RavaraBaseItem>.
 */
abstract class RavaraCell<B : ViewBinding, M : RavaraBaseItem>(bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B, val dataType: Class<out M>) {
	private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B = bindingInflater

	var controller: RavaraController? = null
	var viewType: Int? = null

	abstract fun onBindViewHolder(binding: B, item: M, decorators: List<RavaraDecorator>)

	/**
	 * By default no decorators are added, so onBindViewHolder gets an empty list.
	 */
	open fun getDecorators(binding: B, item: M): List<RavaraDecorator> {
		return listOf()
	}

	fun createViewHolder(parent: ViewGroup): RavaraBaseViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		// Passing parent with false gives the view layout params from the parent but leaves
		// attaching it to RecyclerView.
		val binding = inflate(inflater, parent, false)
		return RavaraBaseViewHolder(binding, this)
	}
}
