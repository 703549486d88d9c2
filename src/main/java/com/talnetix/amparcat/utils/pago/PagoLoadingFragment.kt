/*
 * Shows a loading screen inside UserListActivity and closes that whole activity as soon as a
 * PagoPaymentUrlLoaded event arrives through Otto.
 */
package com.talnetix.amparcat.utils.pago

import android.content.Context

import com.squareup.otto.Subscribe
import com.talnetix.amparcat.ui.base.BaseLoadingFragment
import com.talnetix.amparcat.ui.base.UserListActivity

class PagoLoadingFragment: BaseLoadingFragment() {

    companion object {
        const val Name = "PagoLoadingFragment"

        fun open(context: Context?) {
            if (context == null) return
            UserListActivity.start(context, Name)
        }
    }

    @Subscribe
    fun onPagoPaymentUrlLoaded(event: PagoPaymentUrlLoaded) {
        activity?.finish()
    }
}
