/*
 * Keeps the session user's credit as observable Compose state, falling back to 0.0 when there is
 * no user or no credit.
 */
package com.talnetix.amparcat.ui.credits

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.setValue
import com.squareup.otto.Subscribe
import com.talnetix.amparcat.model.events.AppUserUpdatedEvent
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.utils.viewModel.BusHelperViewModel

class CurrentCreditsViewModel : BusHelperViewModel() {
    var credits by mutableDoubleStateOf(SessionUtils.appUser?.credit ?: 0.0)

    /**
     * Otto calls this only while the instance is registered with a bus; it rereads the session the
     * same way reload does.
     */
    @Subscribe
    fun onUserUpdated(event: AppUserUpdatedEvent) {
        credits = SessionUtils.appUser?.credit ?: 0.0
    }

    fun reload() {
        credits = SessionUtils.appUser?.credit ?: 0.0
    }
}
