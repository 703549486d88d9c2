/*
 * Data payload of the credit packages answer; packages null when absent.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.model.CreditBundle

class CreditsPackagesResponseData(val packages: List<CreditBundle>? = null) : BaseData()
