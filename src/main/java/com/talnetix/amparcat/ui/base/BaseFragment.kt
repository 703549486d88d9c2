/*
 * Common fragment base that carries per-screen toolbar settings (title, menu, hidesToolbar,
 * showAdultsOnly), gives typed access to the host activity, and declares no-op hooks for the host
 * to call on results, back presses, location changes and resume. It registers on the shared bus in
 * onCreate and unregisters in onDestroy. It also owns one lazily built progress dialog, which
 * showProgress shows, dismissProgress hides and onDestroy releases.
 */
package com.talnetix.amparcat.ui.base

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.talnetix.amparcat.R
import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.utils.language.LanguageUtils

open class BaseFragment(
    var titleResId: Int = -1,
    var title: String? = null,
    var menuResId: Int? = null,
    var hidesToolbar: Boolean = false,
    var showAdultsOnly: Boolean = false
) : Fragment() {

    private var mDialog: ProgressDialog? = null

    /**
     * Returns null when the fragment is not attached or the host is another activity type.
     */
    fun getUserListActivity(): UserListActivity? {
        return activity as? UserListActivity
    }

    /** The host activity (screens built on this class call it by this name). */
    val lifecycleActivity: FragmentActivity?
        get() = activity

    fun getAppCompatActivity(): AppCompatActivity? {
        return activity as? AppCompatActivity
    }

    open fun onUserListActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onBackInStack() {}

    open fun onBackPressed(): Boolean { return false }

    open fun onLocationStatusChange() {}

    open fun onUserListRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BusHelper.getBus().register(this)
        LanguageUtils.setSettingsLanguageToContext(context)
        // The options menu callbacks run only for fragments given a menuResId.
        setHasOptionsMenu(menuResId != null)

    }

    open fun onResumeActivity() {}

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if(menuResId != null) {
            // Clears the items already in the menu before inflating this fragment's menu, so only
            // its own entries show.
            menu.clear()
            inflater.inflate(menuResId!!, menu)
        } else {
            super.onCreateOptionsMenu(menu, inflater)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BusHelper.getBus().unregister(this)
        mDialog?.dismiss()
        mDialog = null
    }

    protected fun showProgress() {
        // The dialog is built once and then reused; each call resets the message and shows the
        // dialog again.
        if (mDialog == null) {
            mDialog = ProgressDialog(activity)
            mDialog!!.setCanceledOnTouchOutside(false)
        }
        mDialog!!.setMessage(getString(R.string.login_progress_message))
        mDialog!!.show()
    }

    protected fun dismissProgress() {
        mDialog?.dismiss()
    }
}
