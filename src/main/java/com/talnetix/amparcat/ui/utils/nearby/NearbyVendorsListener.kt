/*
 * Callbacks for website, email and phone taps on one vendor.
 */
package com.talnetix.amparcat.ui.utils.nearby

import com.talnetix.amparcat.model.Vendor

interface NearbyVendorsListener {
    fun onPressWebsite(item: Vendor)

    fun onPressEmail(item: Vendor)

    fun onPressPhoneNumber(item: Vendor)
}
