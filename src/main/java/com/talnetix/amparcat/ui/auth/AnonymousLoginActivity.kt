/*
 * Decides at each start whether a session already exists; if it does, it goes straight to the home
 * screen, and if not, it sends one anonymous login request. The request carries any pending
 * affiliate reference. Two companion fields are shared by all instances: loginPending keeps a
 * second request from starting while one is in flight, and liveInstance tracks the most recently
 * started activity. The async callbacks act on liveInstance, so a recreated screen still receives
 * the result. On failure, a non-cancelable dialog lets the user retry.
 */
package com.talnetix.amparcat.ui.auth

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.LoginV2ResponseData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.BaseActivity
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.DynamicLinksHandler

/**
 * Performs anonymous login to the server when no user is logged in.
 * Stores access token + user, then navigates to main screen.
 */
class AnonymousLoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
    }

    override fun onStart() {
        super.onStart()
        // Set on every start, so an activity recreated while a request is pending becomes the one
        // the callback navigates or shows its dialog on.
        liveInstance = this
        if (SessionUtils.isUserLoggedIn()) {
            goToHomeActivity()
        } else {
            doLogin()
        }
    }

    override fun onDestroy() {
        // Clear only if it still points here, because a newer instance may already have replaced
        // it in onStart.
        if (liveInstance === this) {
            liveInstance = null
        }
        super.onDestroy()
    }

    private fun doLogin() {
        // onStart runs each time the screen returns to the foreground, so this guard keeps a
        // second request from going out; both callbacks reset the flag.
        if (loginPending) {
            return
        }
        loginPending = true
        // The affiliate reference is read again on every attempt, including retries from the
        // dialog.
        val affiliateRef = DynamicLinksHandler.consumePendingAffiliation(this)
        val call = ApiHelper.getApi().anonymousLogin(affiliateRef)
        call.enqueue(object : ApiCallback<BaseResponse<LoginV2ResponseData>>() {
            override fun success(data: BaseResponse<LoginV2ResponseData>) {
                // The session is saved before any screen check, so even with no live activity the
                // next onStart takes the logged-in branch.
                SessionUtils.saveUserSession(data.data.user, data.data.accessToken)
                loginPending = false
                AnalyticsUtils.OnboardFlow.trackAccountAccessEvent(true, "Anonymous", true)
                // Uses the shared reference rather than the enclosing activity, which may have
                // been destroyed since the request was sent.
                val host = liveInstance
                if (host != null && !host.isDestroyed && !host.isFinishing) {
                    host.goToHomeActivity()
                }
            }

            override fun failure(error: String?) {
                super.failure(error)
                loginPending = false
                AnalyticsUtils.OnboardFlow.trackAccountAccessEvent(true, "Anonymous", false)
                val host = liveInstance
                if (host != null && !host.isDestroyed && !host.isFinishing) {
                    // The dialog cannot be dismissed, so its only way out is the retry button,
                    // which calls doLogin on the instance that was live when the failure arrived.
                    AlertDialog.Builder(host)
                        .setMessage(R.string.login_connectivity_failed)
                        .setCancelable(false)
                        .setPositiveButton(R.string.try_reconnect) { _: DialogInterface, _: Int ->
                            host.doLogin()
                        }
                        .show()
                }
            }
        })
    }

        private fun goToHomeActivity() {
            val intent = Intent(this@AnonymousLoginActivity, HomeActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back from home
                // does not return here.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            finish()
        }

    companion object {
        private var loginPending = false
        private var liveInstance: AnonymousLoginActivity? = null
    }
}
