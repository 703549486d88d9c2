/*
 * Lets the user change their password through a three-field form. The button, or Enter in the
 * confirm field, runs changePassword. It trims the inputs, shows a per-field error from the two
 * validators and sends the request only when every field passes. While the request runs the form
 * is disabled. Success shows a toast and goes back, and failure re-enables the form.
 */
package com.talnetix.amparcat.ui.account

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentChangePasswordBinding
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.AppUserData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.utils.UIUtils

class ChangePasswordFragment : BaseBindingFragment<FragmentChangePasswordBinding>() {

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentChangePasswordBinding {
        return FragmentChangePasswordBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getActivity()?.setTitle(getString(R.string.change_password_title))
        binding?.infoMessage?.setText(R.string.change_password_info_message)
        binding?.changePasswordButton?.setOnClickListener(View.OnClickListener { changePassword() })
        // Only the key-down of Enter submits, so one press sends one request and the event is
        // consumed. All other keys fall through to normal handling.
        binding?.confirmNewPassword?.setOnKeyListener(View.OnKeyListener setOnKeyListener@{ view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                changePassword()
                return@setOnKeyListener true
            }
            false
        })
    }

    /**
     * Keeps the fields and the button locked while a request is in flight, so the request cannot
     * be sent twice.
     */
    private fun enableUI(enable: Boolean) {
        binding?.newPassword?.setEnabled(enable)
        binding?.oldPassword?.setEnabled(enable)
        binding?.confirmNewPassword?.setEnabled(enable)
        binding?.changePasswordButton?.setEnabled(enable)
    }

    private fun changePassword() {
        UIUtils.hideKeyboard(getActivity())
        val oldPassword: String = binding?.oldPassword?.getText().toString().trim()
        val newPassword: String = binding?.newPassword?.getText().toString().trim()
        val confirmNewPassword: String = binding?.confirmNewPassword?.getText().toString().trim()
        val oldPasswordError: String? = getPasswordError(oldPassword)
        val newPasswordError: String? = getPasswordError(newPassword)
        val passwordConfirmError: String? = getPasswordConfirmError(newPassword, confirmNewPassword)
        // A null error clears any message left by an earlier attempt.
        binding?.oldPassword?.setError(oldPasswordError)
        binding?.newPassword?.setError(newPasswordError)
        binding?.confirmNewPassword?.setError(passwordConfirmError)
        if (oldPasswordError == null && newPasswordError == null && passwordConfirmError == null) {
            enableUI(false)
            ApiHelper.getApi().changePassword(oldPassword, newPassword, confirmNewPassword)
                    .enqueue(object : ApiCallback<BaseResponse<AppUserData?>?>() {
                        override fun success(data: BaseResponse<AppUserData?>?) {
                            this@ChangePasswordFragment.onSuccess()
                        }

                        // After the base callback's own handling, the form is unlocked so the user
                        // can retry.
                        override fun failure(error: String?) {
                            super.failure(error)
                            this@ChangePasswordFragment.enableUI(true)
                        }
                    })
        }
    }

    /**
     * Emptiness is checked before length, so "" gets the empty message, "abc" (3 chars) gets the
     * short message and "abcd" passes. The old password is held to the same rule.
     */
    private fun getPasswordError(password: String): String? {
        if (password.isEmpty()) {
            return getResources().getString(R.string.password_empty_error)
        }
        if (password.length < 4) {
            return getResources().getString(R.string.password_short_error)
        }
        return null
    }

    /**
     * Only equality is checked, so two empty strings pass here, and the empty new password is
     * reported by getPasswordError instead.
     */
    private fun getPasswordConfirmError(password: String, confirm: String): String? {
        if (password != confirm) {
            return getResources().getString(R.string.password_not_same_error)
        }
        return null
    }

    /**
     * Runs only on a successful response, and the form stays disabled because the screen is
     * closed.
     */
    private fun onSuccess() {
        Toast.makeText(getActivity(), R.string.change_password_success, Toast.LENGTH_SHORT).show()
        getActivity()?.onBackPressed()
    }
}
