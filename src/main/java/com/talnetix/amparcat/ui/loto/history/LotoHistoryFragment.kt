/*
 * Shows the history of purchased loto tickets as Compose content, configured through the
 * fragment's arguments bundle. The companion factory writes filter settings under string keys, and
 * onCreate reads them back into a new view model. The composable stack and back handling both use
 * that view model, so onCreate must run first.
 */
package com.talnetix.amparcat.ui.loto.history

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.loto.LotoBaseFragment
import com.talnetix.amparcat.ui.loto.ticket.LogoTicketFragment
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket

class LotoHistoryFragment : LotoBaseFragment(R.string.purchased_tickets_history) {

    private lateinit var viewModel: LotoHistoryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The elvis fallbacks apply only when no arguments bundle exists; a bundle lacking a
        // boolean key yields false. The status travels as its slug string and is restored by
        // getBySlug.
        viewModel = LotoHistoryViewModel(
                canChangeFilters = arguments?.getBoolean("canChangeFilters") ?: true,
                scheduledTicketId = arguments?.getString("scheduledTicketId"),
                startStatus = LotoTicket.Status.getBySlug(arguments?.getString("startStatus")),
                startIncludeArchive = arguments?.getBoolean("includeArchived") ?: false,
        )
    }

    @Composable
    override fun buildComposeContent() {
        LotoHistoryStack(
                viewModel = viewModel,
                onCreateNewTicket = { lotoTicket ->
                    getUserListActivity()?.replaceFragment(LogoTicketFragment.createWith(lotoTicket), false)
                }
        )
    }

    override fun onBackPressed(): Boolean {
        // The view model gets the first chance to consume a back press.
        if (viewModel.onBackPressed()) {
            return true
        }

        return super.onBackPressed()
    }

    companion object {
        fun create(
                canChangeFilters: Boolean = true,
                scheduledTicketId: String? = null,
                startStatus: LotoTicket.Status? = null,
                includeArchived: Boolean = false,
        ): LotoHistoryFragment {
            val fragment = LotoHistoryFragment()
            val bundle = Bundle()
            // These keys must match the ones read in onCreate.
            bundle.putBoolean("canChangeFilters", canChangeFilters)
            bundle.putString("scheduledTicketId", scheduledTicketId)
            bundle.putString("startStatus", startStatus?.slug)
            bundle.putBoolean("includeArchived", includeArchived)
            fragment.arguments = bundle
            return fragment
        }
    }
}
