/*
 * Keeps paged list state for Compose screens: items, the selected item and a loading flag, each
 * held in observable state. Subclasses implement loadItems; loadMore asks for the next page at
 * offset items.size and appends the result through updateItems. reload clears the list and bumps a
 * generation counter so callbacks from earlier requests are dropped.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.talnetix.amparcat.utils.AsyncUtils

abstract class AppListViewModel<T>(
    startItems: List<T> = listOf(),
    autoLoadAtStart: Boolean = true,
    private val limit: Int = 20
) : ViewModel() {

    var items by mutableStateOf(startItems)
        protected set
    var selectedItem by mutableStateOf<T?>(null)
        private set
    var loading by mutableStateOf<Boolean>(false)
        protected set
    private var generation = 0

    init {
        if (autoLoadAtStart) {
            // Setting loading here makes any loadMore call during the 200 ms wait return early.
            loading = true
            AsyncUtils.waitFor(200) {
                reload()
            }
        }
    }

    open fun select(item: T) {
        selectedItem = item
    }

    open fun deselectItem() {
        selectedItem = null
    }

    fun reload() {
        items = emptyList()
        generation++
        loading = false
        loadMore()
    }

    fun loadMore() {
        // A partial last page means there is nothing more to load
        if (items.size % limit != 0) {
            return
        }
        if (loading) {
            return
        }
        loading = true
        val size = items.size
        val gen = generation
        loadItems(items.size, limit) { list, error ->
            // Results of a request started before the latest reload are ignored.
            if (gen != generation) {
                return@loadItems
            }
            loading = false
            // Drop results that no longer match the current list
            if (items.size != size) {
                return@loadItems
            }
            list?.let {
                updateItems { list -> list.addAll(it) }
            }
        }
    }

    fun updateItems(change: (ArrayList<T>) -> Unit) {
        // A new list is assigned instead of mutating in place, so the state changes reference and
        // observers recompose.
        val list = ArrayList(items)
        change(list)
        items = list
    }

    abstract protected fun loadItems(offset: Int, limit: Int, onDone: (List<T>?, String?) -> Unit)

    protected fun remove(item: T) {
        updateItems { list ->
            list.remove(item)
        }
    }

    open fun onBackPressed(): Boolean {
        if (selectedItem != null) {
            deselectItem()
            return true
        }
        return false
    }
}
