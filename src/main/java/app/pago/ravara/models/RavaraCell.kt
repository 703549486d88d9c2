package app.pago.ravara.models

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.lib.RavaraController

abstract class RavaraCell(inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding, val dataType: Class<*>) {
	private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding = inflate

	var controller: RavaraController? = null
	var viewType: Int? = null

	abstract fun onBindViewHolder(binding: ViewBinding, item: RavaraBaseItem, decorators: List<RavaraDecorator>)

	open fun getDecorators(binding: ViewBinding, item: RavaraBaseItem): List<RavaraDecorator> {
		return listOf()
	}

	fun createViewHolder(parent: ViewGroup): RavaraBaseViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		// attachToRoot stays false because RecyclerView attaches item views itself; parent is
		// still passed so the layout's params are resolved against it.
		val binding = inflate(inflater, parent, false)
		return RavaraBaseViewHolder(binding, this)
	}
}
