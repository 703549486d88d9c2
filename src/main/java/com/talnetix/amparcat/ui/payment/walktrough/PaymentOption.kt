/*
 * Describes one payment choice: its mode string, icon with optional tint, and title resource.
 */
package com.talnetix.amparcat.ui.payment.walktrough

import com.talnetix.amparcat.model.ParkingPaymentMode

data class PaymentOption(
    @ParkingPaymentMode val type: String,
    val iconResId: Int,
    val iconTintResId: Int? = null,
    val titleResId: Int,
)
