/*
 * Lets a user either request a recovery code for an email address or, once they have one, send the
 * email and code to restore an account. One mode field switches between the two flows. updateUI
 * rewrites labels, keyboard actions and field visibility from it, and onPressAction uses it to
 * pick which API call to send. Inputs are locked while a request runs and unlocked in every
 * callback. A code request that succeeds shows a confirmation, a successful recovery saves the
 * returned session and opens the next screen in a fresh task, and failures show an error dialog.
 */
package com.talnetix.amparcat.ui.account

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.appcompat.app.AlertDialog

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentDataRecoveryBinding
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.LoginV2ResponseData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.start.SplashScreenActivity

class DataRecoveryFragment : BaseBindingFragment<FragmentDataRecoveryBinding>(R.string.data_recovery) {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentDataRecoveryBinding {
        return FragmentDataRecoveryBinding.inflate(inflater, container, false)
    }
    /**
     * Starts in generate mode; nothing here saves it across state restoration, so a recreated
     * fragment starts in generate mode again.
     */
    private var mode: UIMode = UIMode.generate;
    private enum class UIMode {
        generate,
        recover
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Done on the email field submits only in generate mode. In recover mode updateUI sets
        // this field to Next, so focus moves on to the code field instead.
        binding?.email?.setOnEditorActionListener { v, actionId, event ->
                if (mode == UIMode.generate && actionId == EditorInfo.IME_ACTION_DONE) {
                    onPressAction();
                    return@setOnEditorActionListener true;
                }
                return@setOnEditorActionListener false;
            }
        // This field submits on Done in either mode, but it is visible only in recover mode.
        binding?.recoveryCode?.setOnEditorActionListener { v, actionId, event ->
            Log.d("DataRecovery", " actionId="+actionId)
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onPressAction();
                return@setOnEditorActionListener true;
            }
            return@setOnEditorActionListener false;
        }

        // Toggles between the two modes and redraws the screen; text already typed into the fields
        // is kept.
        binding?.iHaveGeneratedCodeButton?.setOnClickListener { v: View? ->
            mode = if (mode == UIMode.generate) UIMode.recover else UIMode.generate
            updateUI()
        }

        binding?.generateCodeButton?.setOnClickListener { onPressAction() }

        // Applies the starting mode's texts, keyboard actions and visibility before any toggle
        // happens.
        updateUI()
    }

    private fun onPressAction() {
        // Locks all four inputs so a second request cannot start while one is pending; every
        // success and failure callback below unlocks them again.
        enableUI(false)
        if (mode == UIMode.generate) {
            // If the binding or the text is missing, an empty email string is sent; the call is
            // still made.
            ApiHelper.getApi().generateRecoveryCode(binding?.email?.text?.toString() ?: "")
                .enqueue(object : ApiCallback<BaseResponse<BaseData>>() {
                    override fun success(data: BaseResponse<BaseData>) {
                        enableUI(true)
                        showSuccessGeneratedCode()
                    }

                    override fun failure(error: String?) {
                        enableUI(true)
                        showFail(error)
                    }
                })
        } else {
            // Sends the guest access token together with the email and recovery code.
            ApiHelper.getApi().recoverAccount(binding?.email?.text?.toString() ?: "", binding?.recoveryCode?.text?.toString() ?:"", SessionUtils.getGuestAccessToken())
                .enqueue(object : ApiCallback<BaseResponse<LoginV2ResponseData>?>() {
                    override fun success(data: BaseResponse<LoginV2ResponseData>?) {
                        enableUI(true)
                        // A null body is ignored: inputs are already unlocked, no dialog is shown,
                        // and the user stays on this screen.
                        if (data != null) {
                            SessionUtils.saveUserSession(data.data?.user, data.data?.accessToken);

                            // If the fragment has no activity, the session is still saved but no
                            // navigation happens.
                            val ctx = this@DataRecoveryFragment.activity ?: return;
                            val intent = SplashScreenActivity.getNextScreenIntent(ctx);
                            // Start the next screen in a fresh task
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            ctx.startActivity(intent);
                            ctx.finish();
                        }
                    }

                    override fun failure(error: String?) {
                        enableUI(true)
                        showFail(error)
                    }
                })
        }
    }

    /**
     * Close leaves the screen through the activity's back handling. Back only dismisses the
     * dialog, so the user can switch to recover mode.
     */
    private fun showSuccessGeneratedCode() {
        val ctx = this.context ?: return;
        AlertDialog.Builder(ctx, android.R.style.Theme_Material_Light_Dialog_Alert)
            .setTitle(R.string.successfully_generated_recovery_code)
            .setPositiveButton(R.string.close) { dialogInterface, i -> this@DataRecoveryFragment.activity?.onBackPressed() }
            .setNegativeButton(R.string.back, null)
            .show()
    }

    private fun showFail(message: String?) {
        val ctx = this.context ?: return;

        AlertDialog.Builder(ctx, android.R.style.Theme_Material_Light_Dialog_Alert)
            .setTitle(message ?: getResources().getString(R.string.unknown_server_error))
            .setNegativeButton(R.string.back, null)
            .show()
    }

    private fun enableUI(enable: Boolean) {
        binding?.email?.isEnabled = enable
        binding?.recoveryCode?.isEnabled = enable
        binding?.generateCodeButton?.isEnabled = enable
        binding?.iHaveGeneratedCodeButton?.isEnabled = enable
    }

    private fun updateUI() {
        binding?.infoBox?.setMessage(if (mode == UIMode.generate) R.string.data_recovery_info_message else R.string.data_recovery_have_account_info_message)
        binding?.emailLabel?.setText(if (mode == UIMode.generate) R.string.enter_data_recovery_email else R.string.enter_data_recovery_anonymous_email)
        // In generate mode only the email field is shown, so it ends input with Done; in recover
        // mode Next leads on to the code field.
        binding?.email?.imeOptions = if (mode == UIMode.generate) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT;
        binding?.recoveryCode?.imeOptions = EditorInfo.IME_ACTION_DONE;

        binding?.iHaveGeneratedCodeButton?.setText(if (mode == UIMode.generate) R.string.i_have_a_generated_code else R.string.i_want_to_generate_code)
        binding?.generateCodeButton?.setText(if (mode == UIMode.generate) R.string.generate_code else R.string.recover_data)

        // Outside recover mode, the code label and field are set to GONE, so they take no layout
        // space.
        binding?.enterRecoveryCodeLabel?.visibility = if (mode == UIMode.recover) View.VISIBLE else View.GONE
        binding?.recoveryCode?.visibility = if (mode == UIMode.recover) View.VISIBLE else View.GONE
    }
}
