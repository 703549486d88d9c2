/*
 * A full-screen fragment with no title or toolbar that starts a session-renewal check when it is
 * created. On success it shows ChangePasswordDialog and passes the entered password to the
 * continuation the check supplies. On error it opens the splash screen's next-screen intent and
 * finishes the current activity. The companion decides whether the screen should open and builds
 * the fragment or its hosting intent.
 */
package com.talnetix.amparcat.ui.renew

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.talnetix.amparcat.databinding.FragmentRenewSessionBinding
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.start.SplashScreenActivity

class RenewSessionFragment :
    BaseBindingFragment<FragmentRenewSessionBinding>(title = "", hidesToolbar = true) {

    companion object {
        private const val TAG = "RenewSessionFragment"

        /**
         * The screen is wanted only when an access token exists and renewal has not been checked
         * yet.
         */
        fun shouldOpen(): Boolean {
            return SessionUtils.accessToken != null && !SessionUtils.renew.checked
        }

        fun createWith(bundle: Bundle): RenewSessionFragment {
            return RenewSessionFragment().apply {
                arguments = bundle
            }
        }

        /**
         * UserListActivity picks this screen by the "renew_session" key.
         */
        fun getIntent(context: Context): Intent {
            return UserListActivity.createIntent(
                context,
                "renew_session",
                null,
                true
            )
        }
    }

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentRenewSessionBinding {
        return FragmentRenewSessionBinding.inflate(layoutInflater, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)

        // The check runs in onCreate, so every creation, including a recreated fragment, starts a
        // new one.
        SessionUtils.renew.check(
            callbackSuccess = { callback ->
                val activeActivity = activity ?: return@check
                ChangePasswordDialog(activeActivity) {
                    callback(it)
                }
            },
            callbackError = {
                activity?.apply {
                    // The splash route starts first and the current activity finishes after, so
                    // the user is not left on this screen.
                    startActivity(SplashScreenActivity.getNextScreenIntent(this))
                    finish()
                }
            }
        )
    }
}
