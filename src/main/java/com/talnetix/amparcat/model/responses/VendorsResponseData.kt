/*
 * Holds a nullable list of document vendors from a response.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.model.DocumentVendor

class VendorsResponseData(val vendors: List<DocumentVendor>? = null) : BaseData()
