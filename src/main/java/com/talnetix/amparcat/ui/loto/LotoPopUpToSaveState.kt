/*
 * Pop-up-to setup that saves popped destinations' state for later restore.
 */
package com.talnetix.amparcat.ui.loto

import androidx.navigation.PopUpToBuilder

internal object LotoPopUpToSaveState : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.saveState = true
    }
}
