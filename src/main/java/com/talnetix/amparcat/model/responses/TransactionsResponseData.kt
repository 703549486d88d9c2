/*
 * Data payload of the transactions answer; total stays 0 when absent.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.model.Transaction

class TransactionsResponseData(val transactions: List<Transaction>? = null, val total: Int = 0) : BaseData()
