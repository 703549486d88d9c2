/*
 * Feeds invoices to the shared list view model and fetches the details of a single invoice. Both
 * are asynchronous API calls whose callbacks pass on the payload and the error message. loadItems
 * passes offset and limit straight to the API and returns the invoices list, or null when the
 * response or its data is missing.
 */
package com.talnetix.amparcat.ui.account.invoice

import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.compose.AppListViewModel

class InvoicesViewModel : AppListViewModel<Invoice>() {

    override fun loadItems(offset: Int, limit: Int, onDone: (List<Invoice>?, String?) -> Unit) {
        ApiHelper.getApi()
            .getInvoices(offset, limit)
            .enqueue(ApiCallbackKt(
                { _, response, errorMessage, _ ->
                    onDone(response?.data?.invoices, errorMessage)
                },
                true
            ))
    }

    /**
     * onDone is called from the enqueued callback, and InvoicesScreen lowers its loading flag only
     * there, so every outcome reaches it.
     */
    fun getInvoiceDetails(invoice: Invoice, onDone: (InvoiceDetails?, String?) -> Unit) {
        ApiHelper.getApi()
            .getInvoiceDetails(invoice.id)
            .enqueue(ApiCallbackKt(
                { _, response, errorMessage, _ ->
                    onDone(response?.data, errorMessage)
                },
                true
            ))
    }
}
