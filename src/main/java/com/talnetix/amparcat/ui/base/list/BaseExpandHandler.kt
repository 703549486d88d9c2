/*
 * Tracks which list rows are expanded, keyed by the string id the adapter derives from each item,
 * and after a press tells the adapter which positions to redraw. Multi toggles each id on its own,
 * while Single keeps at most one id expanded and collapses the previous one when another is
 * pressed.
 */
package com.talnetix.amparcat.ui.base.list

import android.util.Log

abstract class BaseExpandHandler<T> {
    abstract fun handleOnPress(itemId: String, adapter: BaseListAdapter<T>)
    abstract fun isExpanded(itemId: String?): Boolean

    class Multi<T> : BaseExpandHandler<T>() {
        /**
         * Ids that were never pressed are absent and read as collapsed; collapsed ids remain as
         * false entries.
         */
        private val expandedItems = hashMapOf<String, Boolean>()
        override fun isExpanded(itemId: String?): Boolean {
            return itemId?.let { expandedItems[itemId] } == true
        }

        override fun handleOnPress(itemId: String, adapter: BaseListAdapter<T>) {
            val isItemExpanded = isExpanded(itemId)
            expandedItems[itemId] = !isItemExpanded
            adapter.getItemPosition(itemId)?.also {
                adapter.notifyItemChanged(it)
            }
        }

    }

    class Single<T> : BaseExpandHandler<T>() {
        companion object {
            private const val TAG = "BaseExpandHandler.Single"
        }

        private var selectedItemId: String? = null
        override fun isExpanded(itemId: String?): Boolean {
            return itemId != null && selectedItemId == itemId
        }

        override fun handleOnPress(itemId: String, adapter: BaseListAdapter<T>) {
            // Pressing the selected id clears the selection, and any other id becomes selected.
            // The old position is looked up before the change so both rows are redrawn: with a
            // selected, pressing b refreshes a's row and b's row.
            val newSelectedIndex = if (selectedItemId != null && selectedItemId == itemId) null
            else itemId
            val deselectPosition = selectedItemId?.let { adapter.getItemPosition(it) }
            selectedItemId = newSelectedIndex

            val selectPosition = selectedItemId?.let { adapter.getItemPosition(it) }
            Log.d(
                TAG,
                "set selectedIndex $selectedItemId, prevPosition=$deselectPosition, currentPosition=$selectPosition"
            )
            deselectPosition?.also {
                adapter.notifyItemChanged(it)
            }
            selectPosition?.also {
                adapter.notifyItemChanged(it)
            }
        }

    }
}
