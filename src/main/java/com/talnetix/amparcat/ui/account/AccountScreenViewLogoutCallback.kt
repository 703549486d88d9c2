/*
 * Dialog button callback that runs the fragment's logout, with its default API call, whatever
 * button fired it.
 */
package com.talnetix.amparcat.ui.account

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal class AccountScreenViewLogoutCallback(private val fragment: AccountV2Fragment) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        fragment.doLogout()
    }
}
