/*
 * Supplies credit transactions page by page to the shared list view model. Each page is requested
 * from the API with the given offset and limit. An UpdateTransactionListEvent arriving on the Otto
 * bus triggers a full reload.
 */
package com.talnetix.amparcat.ui.credits

import com.squareup.otto.Subscribe
import com.talnetix.amparcat.model.Transaction
import com.talnetix.amparcat.model.callback.apiCallback
import com.talnetix.amparcat.model.events.UpdateTransactionListEvent
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.compose.AppListViewModel

class CreditTransactionsViewModel(
    startItems: List<Transaction> = emptyList()
) : AppListViewModel<Transaction>(startItems) {

    override fun loadItems(offset: Int, limit: Int, onDone: (List<Transaction>?, String?) -> Unit) {
        ApiHelper.getApi().getTransactionList(offset, limit)
            .enqueue(apiCallback { success, response, error, errorResponse ->
                val creditTransactionsList: List<Transaction>? = response?.data?.transactions
                // A missing body or missing transaction list reaches onDone as null, together with
                // whatever error text the callback supplied.
                onDone(creditTransactionsList, error)
            })
    }

    @Subscribe
    fun updateTransactionList(event: UpdateTransactionListEvent?) {
        reload()
    }
}
