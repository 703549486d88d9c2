/*
 * Remembers that a parking was paid or that onLotoTicketBought was called, and on the next
 * checkPendingFeedback call decides whether to show a star-rating dialog. The decision uses two
 * shared-preference values: a time limit in epoch millis and the app version in force when that
 * limit was set. Sending the rating posts it to the API and then shows a thank-you dialog that
 * closes itself after two seconds. A five-star rating then starts the Play in-app review flow. The
 * single feedbackInfo field is the shared state: a record call must come before
 * checkPendingFeedback, which consumes it.
 */
package com.talnetix.amparcat.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.talnetix.amparcat.BuildConfig
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.DialogParkingPaidFeedbackBinding
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.sync.ApiHelper
import java.util.Calendar

object FeedbackUtils {

    private const val TAG = "FeedbackUtils"

    private const val PREF_NAME = "$TAG.Prefs"
    /**
     * Key for the epoch-millis moment before which no prompt is shown, unless the version changed
     * or the flavor is dev.
     */
    private const val ASK_TIME_LIMIT = "$TAG.ASK_TIME_LIMIT"
    /**
     * Key for the version name saved with the time limit; a mismatch with the running version
     * forces a prompt.
     */
    private const val ANSWERED_ON_VERSION = "$TAG.ANSWERED_ON_VERSION"

    private val shouldAskOnNewVersion = true
    /**
     * One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000.
     */
    private val timeDay = 1000 * 60 * 60 * 24L

    /**
     * Pending request; a second record call before a check overwrites the first, so only the
     * latest event is asked about.
     */
    private var feedbackInfo: FeedbackInfo? = null

    private fun Activity.getPrefs(): SharedPreferences {
        return getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun onParkingPaid(placeId: String?, parkingId: String?) {
        feedbackInfo = FeedbackInfo.Parking(placeId, parkingId)
    }

    /**
     * A null parking still records a request, as Parking(null, null).
     */
    fun onParkingPaid(parking: Parking?) {
        val placeId = parking?.place?.id
        val parkingId = parking?.id
        onParkingPaid(placeId, parkingId)
    }

    fun onLotoTicketBought() {
        feedbackInfo = FeedbackInfo.Loto
    }

    fun checkPendingFeedback(activity: Activity) {
        Log.d(TAG, "checkPendingFeedback")
        if (feedbackInfo == null) {
            return
        }

        val oldVersion = activity.getPrefs().getString(ANSWERED_ON_VERSION, null)
        // True when no version was ever stored or it differs, e.g. stored "1.2" with running
        // "1.3".
        val resetOnNewVersion = if ((oldVersion == null || oldVersion != BuildConfig.VERSION_NAME)) true else false
        // Defaults to 0, so with nothing stored the current time always passes the limit check.
        val timeLimit = activity.getPrefs().getLong(ASK_TIME_LIMIT, 0)

        Log.d(TAG, "checkPendingFeedback resetOnNewVersion=$resetOnNewVersion")
        // Any one condition is enough. Example: "Not now" on day 0 sets the limit to day 14; a
        // check on day 10 on the same version takes the else branch.
        if (BuildConfig.FLAVOR.contains("dev") || (resetOnNewVersion && shouldAskOnNewVersion) || Calendar.getInstance()
                .timeInMillis >= timeLimit
        ) {
            feedbackInfo?.let { feedbackInfo ->
                showFeedbackDialog(
                    activity, feedbackInfo
                )
            }
            // Cleared in both branches, so each recorded event gets exactly one check.
            feedbackInfo = null
        } else {
            Log.d(TAG, "checkPendingFeedback dismiss")
            feedbackInfo = null
        }
    }

    /**
     * Saving the current version too keeps the new-version condition false until the app is
     * updated.
     */
    private fun setAskTimeLimit(activity: Activity, duration: Long) {
        activity.getPrefs().edit()
            .putLong(ASK_TIME_LIMIT, Calendar.getInstance().timeInMillis + duration)
            .putString(ANSWERED_ON_VERSION, BuildConfig.VERSION_NAME).apply()
    }

    private fun showFeedbackDialog(activity: Activity, feedbackInfo: FeedbackInfo) {
        Log.d(TAG, "showParkingPaidFeedbackDialog")
        // Runs only after a send finishes; the thank-you dialog's onFinish opens the store review
        // only for exactly five stars.
        FeedbackDialog(activity, feedbackInfo) { success, numStars ->
            Log.d(TAG, "showParkingPaidFeedbackDialog success=$success, numStars=$numStars")
            showThankYouFeedbackDialog(activity) {
                if (numStars == 5) {
                    openStoreReview(activity)
                }
            }
        }
    }

    /**
     * Shows itself on construction and cannot be cancelled by back or outside touch; the callback
     * fires only from closeAfterFeedbackSent.
     */
    internal class FeedbackDialog(activity: Activity, feedbackInfo: FeedbackInfo, private val callback: (Boolean, Int) -> Unit) {

        val alertDialog: AlertDialog
        val binding: DialogParkingPaidFeedbackBinding

        init {
            Log.d(TAG, "ParkingPaidFeedbackDialog init")
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(activity, R.style.AlertDialogRounded).apply {
                    setCancelable(false)
                }

            // Parented to the content view for layout params but not attached, since the dialog
            // adds the view itself.
            binding = DialogParkingPaidFeedbackBinding.inflate(
                LayoutInflater.from(activity),
                activity.findViewById(android.R.id.content),
                false
            )
            builder.setView(binding.root)
            alertDialog = builder.create()
            alertDialog.show()

            AnalyticsUtils.ParkingFlow.trackParkingEvent("ParkedFeedback Popup Afisat")

            binding.sendButton.setOnClickListener {
                // The float rating is truncated, e.g. 4.5 stars becomes 4.
                val numStars = binding.rating.rating.toInt()
                // Disables every control while the request is in flight, preventing repeat sends.
                enableUI(false)
                // Sending postpones the next ask by 30 days, versus 14 days for "Not now".
                setAskTimeLimit(activity, 30 * timeDay)

                if (feedbackInfo is FeedbackInfo.Parking) {
                    // The dialog closes whether or not the call succeeds; only success logs the
                    // sent event.
                    ApiHelper.getApi().sendFeedback(numStars, binding.input.value, feedbackInfo.parkingId).enqueue(ApiCallbackKt({ success, body, errorMessage, errorResponse ->
                        if (success) {
                            AnalyticsUtils.ParkingFlow.trackParkingEvent("ParkedFeedback Trimis")
                        }
                        closeAfterFeedbackSent()
                    }))
                } else if (feedbackInfo is FeedbackInfo.Loto) {
                    // Loto feedback carries no parking id.
                    ApiHelper.getApi().sendFeedback(numStars, binding.input.value, null).enqueue(ApiCallbackKt({ success, body, errorMessage, errorResponse ->
                        closeAfterFeedbackSent()
                    }))
                }
            }

            binding.notNowButton.setOnClickListener {
                setAskTimeLimit(activity, 14 * timeDay)
                AnalyticsUtils.ParkingFlow.trackParkingEvent("ParkedFeedback Ignorat")
                alertDialog.dismiss()
            }

            Log.d(TAG, "ParkingPaidFeedbackDialog init finish")
        }

        /**
         * Reads the star count again from the rating bar.
         */
        internal fun closeAfterFeedbackSent() {
            val numStars = binding.rating.rating.toInt()
            enableUI(true)
            alertDialog.dismiss()
            callback.invoke(false, numStars)
        }

        private fun enableUI(enable: Boolean) {
            binding.rating.setEnabled(enable)
            binding.sendButton.setEnabled(enable)
            binding.notNowButton.setEnabled(enable)
            binding.input.setEnabled(enable)
        }
    }

    /**
     * All buttons and the store prompt are hidden, so this dialog closes through the timer;
     * onFinish runs from the dismiss listener.
     */
    internal fun showThankYouFeedbackDialog(activity: Activity, onFinish:  () -> Unit) {
        Log.d(TAG, "showThankYouFeedbackDialog")
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(activity, R.style.AlertDialogRounded).apply {
                setCancelable(false)
            }
        val root = LayoutInflater.from(activity).inflate(R.layout.dialog_thank_you, activity.findViewById(android.R.id.content), false)
        builder.setView(root)
        val alertDialog = builder.create()
        alertDialog.show()

        val storeButton = root.findViewById<AppCompatButton>(R.id.storeButton)
        val notNowButton = root.findViewById<AppCompatButton>(R.id.notNowButton)
        val okButton = root.findViewById<AppCompatButton>(R.id.okButton)
        root.findViewById<AppCompatTextView>(R.id.likeToLeaveReviewInStore).setVisibility(View.GONE)
        storeButton.setVisibility(View.GONE)
        notNowButton.setVisibility(View.GONE)
        okButton.setVisibility(View.GONE)

        storeButton.setOnClickListener {
            alertDialog.dismiss()
            onFinish?.invoke()
        }

        notNowButton.setOnClickListener {
            alertDialog.dismiss()
        }

        okButton.setOnClickListener {
            alertDialog.dismiss()
        }

        // Handler() binds to the calling thread's Looper, so the runnable runs on that thread.
        val handler = Handler()
        val runnable = Runnable {
            if (alertDialog.isShowing) {
                // Avoids dismissing a dialog whose activity window is going away.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    alertDialog.dismiss()
                }
            }
        }

        // Removing the runnable stops the timer after an earlier dismiss; onFinish runs however
        // the dialog closes.
        alertDialog.setOnDismissListener {
            handler.removeCallbacks(runnable)
            onFinish?.invoke()
        }

        // auto-dismiss the thank-you dialog after a short delay
        handler.postDelayed(runnable, 2000)
    }

    /**
     * Launches the review flow only when the request returns a ReviewInfo; a failed request ends
     * silently.
     */
    internal fun openStoreReview(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { request ->
            Log.d(TAG, "openStoreReview isSuccessful=" + request.isSuccessful)
            val reviewInfo = if (request.isSuccessful) request.result else null
            if (reviewInfo != null) {
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                }
            }
        }
    }

    private fun openStoreReviewFlow(manager: ReviewManager, activity: Activity, reviewInfo: ReviewInfo) {
    }

    /**
     * The dialog branches on the subtype: Parking carries ids, Loto carries none.
     */
    sealed class FeedbackInfo {
        data class Parking(val placeId: String?, val parkingId: String?) : FeedbackInfo()
        object Loto : FeedbackInfo()
    }

    class ParkingPaidInfo(val placeId: String?, val parkingId: String?)
}
