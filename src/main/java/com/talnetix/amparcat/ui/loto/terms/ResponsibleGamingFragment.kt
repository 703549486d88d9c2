/*
 * Hosts the responsible-gaming page as a Compose screen inside the lottery base fragment, titled
 * with the responsible lottery string.
 */
package com.talnetix.amparcat.ui.loto.terms

import androidx.compose.runtime.Composable
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.loto.LotoBaseFragment

class ResponsibleGamingFragment: LotoBaseFragment(R.string.responsible_lottery_title) {
    companion object {
        const val Name = "responsible_gaming"
    }
    @Composable
    override fun buildComposeContent() {
        ResponsibleGamingView()
    }
}
