/*
 * Limits how often a user action can run by storing the timestamp of its last success under a
 * preferences key the caller chooses, and drives a one-second countdown for the wait that remains.
 * A caller records the time with setActionSuccessTimestamp, then checks checkShouldBlockAction and
 * getMillisSinceLastTry to decide whether to block, and clears the key with removeActionTimestamp.
 * Only the most recently started countdown is kept in countDownTimer for stopCountDownTimer to
 * cancel.
 */
package app.pago.rca.domain.useCase

import android.os.CountDownTimer

import app.pago.core.prefs.PagoSharedPreferenceManager
import app.pago.rca.data.repository.RcaRepository

import java.util.concurrent.TimeUnit

/*Use this in order to block an action in the application for a certain amount of time*/
class ActionTimerUseCase(
    private val sharedPreferenceManager: PagoSharedPreferenceManager,
    private val rcaRepository: RcaRepository,
) {

    private var countDownTimer: CountDownTimer? = null

    /**
     * Any stored non-zero timestamp counts as blocking, however old it is. A missing key reads as
     * 0 and means not blocked.
     */
    fun checkShouldBlockAction(actionTimestampKey: String): Boolean {
        val actionTimestamp = sharedPreferenceManager.preferences.getLong(actionTimestampKey, 0)
        return actionTimestamp != 0L
    }

    /**
     * With no stored timestamp the default 0 is subtracted, so the result equals the repository's
     * current timestamp.
     */
    fun getMillisSinceLastTry(actionTimestampKey: String): Long {
        val actionTimestamp = sharedPreferenceManager.preferences.getLong(actionTimestampKey, 0)
        return rcaRepository.currentTimestamp() - actionTimestamp
    }

    fun setActionSuccessTimestamp(actionTimestampKey: String) {
        sharedPreferenceManager.preferences.putLong(actionTimestampKey, rcaRepository.currentTimestamp())
    }

    fun removeActionTimestamp(actionTimestampKey: String) {
        sharedPreferenceManager.preferences.removeKey(actionTimestampKey)
    }

    fun startCountDownTimer(millis: Long, onTickCallback: ((Long) -> Unit)? = null, onFinishCallback: () -> Unit) {
        // Ticks every second until millis have elapsed; the timer is only built here and starts
        // running with start() below.
        countDownTimer = object : CountDownTimer(millis, COUNTDOWN_TIME_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                onTickCallback?.invoke(millisUntilFinished)
            }

            override fun onFinish() {
                onFinishCallback()
            }
        }
        countDownTimer?.start()
    }

    /** How long a sent e-mail validation code can be entered before a new one may be asked for. */
    fun getInitialTimerValue(): Long = VALIDATION_CODE_TIMER

    fun stopCountDownTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Hours appear only when at least one full hour remains, and minutes and seconds are taken
     * modulo 60. For example, 3,725,000 ms gives 01:02:05, while 125,000 ms gives 02:05.
     */
    fun getFormattedTime(millis: Long): String {
        return if (TimeUnit.MILLISECONDS.toHours(millis) > 0) {
            java.lang.String.format(
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)
            )
        } else {
            java.lang.String.format(
                "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)
            )
        }
    }

    /**
     * Negative when futureTimestamp is already in the past.
     */
    fun getTimeDiffFromCurrentTime(futureTimestamp: Long): Long {
        return futureTimestamp - rcaRepository.currentTimestamp()
    }

    companion object {
        private const val COUNTDOWN_TIME_INTERVAL = 1000L
        private const val VALIDATION_CODE_TIMER = 5 * 60 * 1000L
    }
}
