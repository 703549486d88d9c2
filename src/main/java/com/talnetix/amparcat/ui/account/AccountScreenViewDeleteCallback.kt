/*
 * Dialog button callback that runs the fragment's account deletion when pressed, whichever dialog
 * or button fired it.
 */
package com.talnetix.amparcat.ui.account

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal class AccountScreenViewDeleteCallback(private val fragment: AccountV2Fragment) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        fragment.performDelete()
    }
}
