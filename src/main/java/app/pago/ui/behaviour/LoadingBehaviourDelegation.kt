/*
 * Shows and hides one cached progress dialog, either at once or after a delay that runs as a
 * coroutine on the main dispatcher. showLoadingWithDelay cancels any pending job before it
 * schedules a new one. hideLoadingWithDelay cancels the pending job and then dismisses the dialog,
 * so a hide that arrives before the delay ends stops the dialog from appearing. The job and the
 * dialog are state shared by these calls. The dialog is built on the first show from that call's
 * context and cancelable flag, and later calls reuse it.
 */
package app.pago.ui.behaviour

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import app.pago.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LoadingBehaviourDelegation : LoadingBehaviour, LoadingWithDelayBehaviour {
    private var loadingJob: Job? = null
    private var progressDialog: AlertDialog? = null

    override fun showLoadingWithDelay(context: Context?, delayMillis: Long) {
        loadingJob?.cancel()
        // The scope itself is not stored, so the returned Job is the only handle used to cancel
        // the pending show.
        loadingJob = CoroutineScope(Dispatchers.Main).launch {
            delay(delayMillis)
            showLoading(context, false)
        }
    }

    override fun hideLoadingWithDelay() {
        loadingJob?.cancel()
        loadingJob = null
        hideLoading()
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
    }

    override fun showLoading(context: Context?, isCancelable: Boolean) {
        // The dialog is created once and reused afterwards
        if (progressDialog == null) {
            // Because the dialog is cached, a null context on the first call leaves it null and
            // the next call tries again; isCancelable only takes effect when the dialog is
            // created.
            progressDialog = getProgressDialog(context, isCancelable)
        }
        progressDialog?.show()
    }

    @SuppressLint("InflateParams")
    private fun getProgressDialog(context: Context?, cancelable: Boolean): AlertDialog? {
        if (context != null) {
            val builder = AlertDialog.Builder(context, R.style.pago_ui_loading_theme).create()
            val convertView: View =
                LayoutInflater.from(context).inflate(R.layout.pago_progress_dialog, null)
            val animationImage = convertView.findViewById<View>(R.id.progress_dialog_animation_view)

            val rotationAnimation = AnimationUtils.loadAnimation(context, R.anim.pago_anim_rotate)
            // With an infinite repeat count the spinner keeps turning for as long as it is
            // running.
            rotationAnimation.repeatCount = Animation.INFINITE

            builder.setView(convertView)
            builder.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            builder.setCancelable(cancelable)
            // Starting the animation on show rather than at build time restarts it each time the
            // cached dialog is shown again.
            builder.setOnShowListener {
                animationImage.startAnimation(rotationAnimation)
            }

            return builder
        } else {
            return null
        }
    }
}
