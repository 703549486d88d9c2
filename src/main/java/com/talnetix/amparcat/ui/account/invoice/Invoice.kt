/*
 * Models one backend invoice, with mostly optional fields, plus its list response wrapper. Date
 * strings stay raw and are parsed only when requested, through FormatUtils.
 */
package com.talnetix.amparcat.ui.account.invoice

import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.utils.FormatUtils
import java.util.Date

data class Invoice(
        val id: String,
        val added_date: String? = null,
        val series_name: String? = null,
        val issue_date:String? = null,
        val company_name:String? = null,
        val number:String? = null,
        val type:String? = null,
        val invoice_type:String? = null,
        val invoice_url:String? = null,
        val full_amount:Float? = null
){
    /**
     * Response payload for invoice lists; the list itself may be null.
     */
    class ListData(val invoices: MutableList<Invoice>?) : BaseData()

    fun getParsedIssueDate():Date? {
        return FormatUtils.parseBackendDate(issue_date)
    }

    fun getParsedAddedDate():Date? {
        return FormatUtils.parseBackendDate(added_date)
    }

}
