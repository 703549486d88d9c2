/*
 * Launches the Pago RCA flow from a fragment hosted in UserListActivity, then closes that activity
 * once the user returns. The companion flag canPresent lets the flow start only for an instance
 * created after open(); onCreate consumes it and calls PagoHandler.startRca. The first onResume
 * only marks the screen as shown. A later resume means the user came back from the flow, so
 * finishing is scheduled about one second later. onPause cancels any pending finish.
 */
package com.talnetix.amparcat.utils.pago

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.talnetix.amparcat.ui.base.BaseLoadingFragment
import com.talnetix.amparcat.ui.base.UserListActivity

class PagoPresenterFragment: BaseLoadingFragment() {
    companion object {
        const val Name = "PagoPresenterFragment"
        /**
         * Shared by every instance: set by open() and cleared by the first onCreate that reads it,
         * so a recreated fragment does not restart the flow.
         */
        private var canPresent = false

        fun open(context: Context?) {
            context ?: return
            canPresent = true
            UserListActivity.start(context, Name)
        }

        fun create(): PagoPresenterFragment {
            Log.d(Name, "create")
            return PagoPresenterFragment()
        }
    }

    private var hasPresented = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Adds its own 1000 ms delay when run, so the activity finishes about one second after the
     * resume that posted it.
     */
    private val runnable = Runnable {
        handler.postDelayed({
            finish()
        }, 1000L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(Name, "onCreate canPresent=$canPresent")
        if (!canPresent) return
        // Cleared before starting so that only one startRca call happens per open().
        canPresent = false

        Log.d(Name, "onCreate::startRca")
        PagoHandler.startRca(activity) { success ->
            Log.d(Name, "onCreate::startRca callback success=$success")
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(Name, "onResume hasPresented=$hasPresented")
        // False on the first resume after creation, true on any later one.
        if (hasPresented) {
            handler.post(runnable)
        }

        hasPresented = true
    }

    override fun onPause() {
        super.onPause()
        Log.d(Name, "onPause hasPresented=$hasPresented")
        // Drops the runnable and any delayed finish task it has already queued.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Finishes the host activity; any exception is only printed.
     */
    private fun finish() {
        try {
            activity?.finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
