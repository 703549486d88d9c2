/*
 * Turns a route string into a loto screen pushed onto the activity. Most routes build their
 * fragment right away. The ticket route first runs an asynchronous availability check and opens
 * the picker only when it reports Available. Other results go to the shared invalid-result
 * handler, which can send the user on to the schedule.
 */
package com.talnetix.amparcat.ui.loto

import android.util.Log

import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.loto.LotoTabsFragment.Companion.canBuyLotoTicketAsync
import com.talnetix.amparcat.ui.loto.LotoTabsFragment.Companion.handleInvalidResult
import com.talnetix.amparcat.ui.loto.LotoTabsFragment.Destination
import com.talnetix.amparcat.ui.loto.history.LotoHistoryFragment
import com.talnetix.amparcat.ui.loto.schedule.LotoScheduleFragment

object LotoHomeScreenHelper {
    /**
     * Passes the destination's route to handleRoute with the same activity and loading callback.
     */
    fun handleDestination(
        activity: UserListActivity?,
        destination: Destination,
        onLoading: ((Boolean) -> Unit)? = null
    ) {
        handleRoute(activity, destination.route, onLoading)
    }

    fun handleRoute(
        activity: UserListActivity?,
        route: String,
        onLoading: ((Boolean) -> Unit)? = null
    ) {
        Log.d("LotoHomeScreenHelper", "handleRoute $route")

        // Stays null for the ticket route and for unknown routes, so the final block adds nothing
        // for them.
        var newFragment: LotoBaseFragment? = null

        if (route == Destination.PickGameForTicket.route) {
            // Loading is turned on before the check and turned off at the start of its callback,
            // whatever the result.
            onLoading?.invoke(true)
            canBuyLotoTicketAsync(activity, false) { data ->
                onLoading?.invoke(false)
                Log.d("LotoHomeScreenHelper", "canBuyLotoTicketAsync result: $data")

                when (data.result) {
                    LotoCanOpenResult.Available -> {
                        activity?.addFragment(LotoPickGameTicketFragment(), true)
                    }
                    else -> handleInvalidResult(activity, data, null) {
                        handleRoute(activity, Destination.Scheduled.route)
                    }
                }
            }
        } else if (route == Destination.History.route) {
            newFragment = LotoHistoryFragment.create()
        } else if (route == Destination.Scheduled.route) {
            newFragment = LotoScheduleFragment()
        } else if (route == Destination.PickGameForResults.route) {
            newFragment = LotoPickGameResultFragment()
        }

        // When activity is null the fragment is still created but never added.
        newFragment?.let {
            activity?.addFragment(it, true)
        }
    }
}
