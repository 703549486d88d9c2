/*
 * Shows a rounded password-renewal dialog as soon as the object is built. The user enters a new
 * password and a confirmation. The send button checks them in turn, and any failure shows a short
 * toast and leaves the dialog open. Only input that passes every check closes the dialog and is
 * handed to the callback, so the caller gets a validated password or nothing.
 */
package com.talnetix.amparcat.ui.renew

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.DialogRenewPasswordBinding
import com.talnetix.amparcat.utils.UIUtils
import com.talnetix.amparcat.utils.ValidationUtils

class ChangePasswordDialog(activity: Activity, callback: (password: String) -> Unit) {

    companion object {
        private const val TAG = "ChangePasswordDialog"
    }

    val binding: DialogRenewPasswordBinding
    val alertDialog: AlertDialog

    init {
        Log.d(TAG, "init")

        // The activity's content view is the inflation parent only so layout params resolve;
        // attachToRoot is false because the dialog, not the activity, hosts the view.
        val viewGroup: ViewGroup = activity.findViewById(android.R.id.content)
        val dialogBuilder: AlertDialog.Builder =
            AlertDialog.Builder(activity, R.style.AlertDialogRounded)
        // With cancel disabled, back presses and outside taps do nothing, so a valid send is the
        // only way the dialog closes.
        dialogBuilder.setCancelable(false)
        binding = DialogRenewPasswordBinding.inflate(
            LayoutInflater.from(
                activity
            ), viewGroup, false
        )
        dialogBuilder.setView(binding.root)
        alertDialog = dialogBuilder.create()
        // Showing happens in init, so building the object is enough to display the dialog.
        alertDialog.show()

        binding.sendButton.setOnClickListener {
            val password = binding.password.value
            // Checks run in a fixed order (empty, then format, then confirmation), and only the
            // first failing check's message appears.
            if (password.isNullOrEmpty()) {
                showMessage(activity, UIUtils.getString(R.string.empty_password_field))
                return@setOnClickListener
            } else if (!ValidationUtils.validatePassword(password)) {
                showMessage(activity, UIUtils.getString(R.string.invalid_password))
                return@setOnClickListener
            }

            val confirmPassword = binding.passwordConfirm.value
            // A null confirmation is compared as an empty string rather than skipped.
            if (!ValidationUtils.confirmPassword(password, confirmPassword ?: "")) {
                showMessage(activity, UIUtils.getString(R.string.invalid_confirm_password))
                return@setOnClickListener
            }

            // The dialog is dismissed before the callback runs, so the callback never sees it
            // open.
            alertDialog.dismiss()
            callback(password)
        }
    }

    private fun showMessage(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
