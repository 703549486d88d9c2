/*
 * Hosts the Compose account screen and owns its view model, plus a Google API client that logout
 * uses to sign out of Google. The view model is refreshed on create and on every resume, and the
 * screen's dialogs call back into doLogout and performDelete. Logout clears Google, Facebook,
 * notification and session state, then restarts at the splash route in a fresh task. Deletion
 * reuses logout with the session API call turned off.
 */
package com.talnetix.amparcat.ui.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity

import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.talnetix.amparcat.model.events.LanguageChangedEvent
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.auth.AcceptTermsAuthActivity
import com.talnetix.amparcat.ui.auth.GoogleLoginUtils
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.home.IHomeFragment
import com.talnetix.amparcat.ui.start.SplashScreenActivity
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.utils.NotificationUtils

class AccountV2Fragment : BaseComposeFragment(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, IHomeFragment  {

    companion object {
        const val LANGUAGE_DIALOG_FRAGMENT_REQUEST_CODE = 101
        private const val TAG = "AccountV2Fragment"
    }

    /**
     * Stays null unless setUpGoogleLogin finds both a context and an activity, so every use of it
     * is null-safe.
     */
    private var mGoogleApiClient: GoogleApiClient? = null

    val viewModel = AccountViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.update(this.requireContext())
        setUpGoogleLogin()
    }

    @Composable
    override fun buildComposeContent() {

        AccountScreenView(
            viewModel = viewModel,
            fragmentProvider = { this@AccountV2Fragment }
        )
    }

    override fun updateLanguage() {

    }

    override fun onResume() {
        super.onResume()
        context?.let { viewModel.update(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "onActivityResult requestCode=$requestCode, resultCode=$resultCode")
        // Only a successful result from the language dialog posts the event; any other request
        // code or result is just logged.
        if (requestCode == LANGUAGE_DIALOG_FRAGMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            BusHelper.getBus().post(LanguageChangedEvent())
        }
    }

    fun doLogout(callApi: Boolean = true) {

        // Google sign-out is attempted only while the client is connected; otherwise it is
        // skipped.
        mGoogleApiClient?.let {
            Log.d(TAG, "doLogout mGoogleApiClient isConnected: ${it.isConnected}")
            if (it.isConnected) {
                Auth.GoogleSignInApi.signOut(it)
            }
        }
        LoginManager.getInstance().logOut()
        NotificationUtils.setStatus(NotificationUtils.StatusTag.LoggedOut)
        // Sign-in and session state are cleared before the activity check, so logout still takes
        // effect when the fragment is detached.
        SessionUtils.logout(context, callApi)
        val activity = activity?: return
        AcceptTermsAuthActivity.DEVreset(activity)
        val intent = SplashScreenActivity.getNextScreenIntent(context)
        // Clearing the task removes the current activity stack, so Back cannot return to the
        // logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }

    fun performDelete() {
        // Logout runs only from the deletion callback, and callApi is false so SessionUtils is
        // told not to make its own API call.
        viewModel.deleteAccount {
            AnalyticsUtils.AccountFlow.trackAccountEvent("Delete")
            doLogout(callApi = false)
        }
    }

    override fun onDestroy() {
        // Auto-management is stopped against the activity before disconnecting, so the client is
        // released along with the fragment.
        activity?.let { mGoogleApiClient?.stopAutoManage(it) }
        mGoogleApiClient?.disconnect()
        super.onDestroy()
        viewModel.onDestroy()
    }

    private fun setUpGoogleLogin() {
        context?.let { ctx ->
            activity?.let { act ->
                mGoogleApiClient = GoogleLoginUtils.buildClient(ctx) { builder ->
                    builder.addConnectionCallbacks(this@AccountV2Fragment)
                        .addOnConnectionFailedListener(this@AccountV2Fragment)
                        .enableAutoManage(act, this@AccountV2Fragment)
                }
            }
        }
    }

    override fun onConnectionSuspended(i: Int) {
        // A suspended connection is reconnected at once, while connection success and failure are
        // left unhandled.
        mGoogleApiClient?.connect()
    }

    override fun onConnected(bundle: Bundle?) {

    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

}
