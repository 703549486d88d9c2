/*
 * Serves as the base for loto compose screens: it uses the loto menu by default and hides the
 * app-home action while showAdultsOnly is set.
 */
package com.talnetix.amparcat.ui.loto

import android.view.Menu
import android.view.MenuInflater
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.base.BaseComposeFragment

abstract class LotoBaseFragment(
    titleResId: Int = -1,
    title: String? = null,
    menuResId: Int? = R.menu.menu_loto
) : BaseComposeFragment(
    titleResId, title, menuResId, false
) {

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The safe call skips menus that lack this item, such as one inflated from a different
        // menu resource.
        menu.findItem(R.id.action_home_app)?.let {
            it.isVisible = showAdultsOnly.not()
        }
    }
}
