/*
 * Developer panel that lets a tester override the API base URL and sign in by pasting an access
 * token. The host activity must call onCreate before use and onDestroy afterwards, because
 * keyboard hiding and navigation use the held activity. Saving normalizes the typed URL and writes
 * it to ApiHelper.userBaseUrl. Impersonation saves the token and fetches the user; on success it
 * stores the session and restarts the task at HomeActivity.
 */
package com.talnetix.amparcat.ui.widgets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.talnetix.amparcat.databinding.DevApiPanelBinding
import com.talnetix.amparcat.model.responses.AppUserData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.utils.UIUtils

import java.util.Locale

class DevApiPanel @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = DevApiPanelBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.baseUrlInput.hint = "https://api.v2.service.example/api/"
        binding.baseUrlInput.setText(ApiHelper.userBaseUrl)
        binding.saveBaseUrlButton.setOnClickListener { saveBaseUrl() }
        // Saves on Enter key-down and returns true to consume the event; other keys pass through.
        binding.baseUrlInput.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                saveBaseUrl()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        binding.impersonateButton.setOnClickListener { impersonate() }
        // The panel is only shown for development build variants
        val variant = "appProductionHuawei"
        visibility = if (variant.lowercase(Locale.ROOT).contains("development")) VISIBLE else GONE
    }

    /**
     * Only held between onCreate and onDestroy. After onDestroy, keyboard hiding runs with a null
     * activity and navigation is skipped.
     */
    private var activity: Activity? = null

    fun onCreate(activity: Activity) {
        this.activity = activity
    }

    fun onDestroy() {
        activity = null
    }

    private fun saveBaseUrl() {
        UIUtils.hideKeyboard(activity)
        var url = binding.baseUrlInput.text.toString().lowercase(Locale.ROOT).trim { it <= ' ' }
        if (!url.startsWith("http")) url = ""
        binding.baseUrlInput.setText(url)
        // An empty result is stored as null rather than as an empty string.
        ApiHelper.userBaseUrl = url.ifEmpty { null }
    }

    private fun impersonate() {
        UIUtils.hideKeyboard(activity)
        val accessToken = binding.impersonateInput.text.toString().trim { it <= ' ' }
        // The token is saved before getUser is enqueued, and the user session is written only in
        // the success callback.
        SessionUtils.saveAccessToken(accessToken)
        ApiHelper.api.getUser().enqueue(object : ApiCallback<BaseResponse<AppUserData>>() {
            override  fun success(data: BaseResponse<AppUserData>) {
                SessionUtils.saveUserSession(data.data.user, accessToken)
                goToHomeActivity()
            }
        })
    }

    fun goToHomeActivity() {
        // Returns without navigating when no activity is held, for example when the response
        // arrives after onDestroy.
        val activity = activity ?: return
        val intent = Intent(activity, HomeActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the back stack, so HomeActivity becomes the
        // task's only activity.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity?.startActivity(intent)
        activity?.finish()
    }
}
