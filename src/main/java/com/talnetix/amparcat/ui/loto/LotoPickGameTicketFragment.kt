package com.talnetix.amparcat.ui.loto

import androidx.compose.runtime.Composable
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.loto.ticket.LogoTicketFragment

class LotoPickGameTicketFragment : LotoBaseFragment(
    R.string.pick_game
) {

    @Composable
    override fun buildComposeContent() {
        // When userListActivity is null the safe call skips the swap, so the pick does nothing.
        LotoPickGameScreen { gameType ->
            userListActivity?.replaceFragment(
                LogoTicketFragment.createWith(gameType),
                false
            )
        }
    }
}
