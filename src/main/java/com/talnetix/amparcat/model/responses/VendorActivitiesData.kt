/*
 * Holds the vendor activities that a response returns, alongside BaseData.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.model.VendorActivity

class VendorActivitiesData(val activities : List<VendorActivity>) : BaseData()
