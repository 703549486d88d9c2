/*
 * Tracks the user's acceptance of the lottery legal terms. The privacy, GDPR and terms checkboxes
 * are copied from the session profile into Compose state, while the responsible-gaming agreement
 * lives only in private shared preferences. The view model copies the profile flags when it is
 * built and on update(), but responsibleGaming stays false until initialize(context) reads the
 * stored flag. save() writes that flag locally first, then sends the three policy flags through
 * the session unless the all-required check fails, and refreshes from the profile on success.
 */
package com.talnetix.amparcat.ui.loto.terms

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.loto.profile.LotoProfile
import com.talnetix.amparcat.ui.loto.sync.LotoApiScheme
import com.talnetix.amparcat.ui.loto.sync.LotoSession
import com.talnetix.amparcat.utils.UIUtils

private const val TAG = "LotoTermsViewModel"

private fun getSharedPrefs(context: Context?): SharedPreferences? {
    return context?.getSharedPreferences("LotoTerms", Context.MODE_PRIVATE)
}

/**
 * A null context or a missing key both give false, because the nullable result is compared with
 * true.
 */
internal fun getAgreedResponsible(context: Context?) =
    (getSharedPrefs(context)?.getBoolean("AgreedResponsible", false) == true)

internal fun setAgreedResponsible(context: Context?, value: Boolean) {
    getSharedPrefs(context)?.edit()?.putBoolean("AgreedResponsible", value)?.apply()
}

/**
 * After removal, reads fall back to false, so the next initialize unlocks the toggle again.
 */
fun resetAgreedResponsibleGambling(context: Context?) {
    getSharedPrefs(context)?.edit()?.remove("AgreedResponsible")?.apply()
}

class LotoTermsViewModel(
    val allAgreedRequired: Boolean = false,
    val onSaveSuccess: (() -> Unit)? = null
) : ViewModel() {

    var profile by mutableStateOf<LotoProfile?>(LotoSession.profile)
    var privacyPolicy by mutableStateOf(false)
    var gdprPolicy by mutableStateOf(false)
    var termsConditions by mutableStateOf(false)
    var responsibleGaming by mutableStateOf(false)
    /**
     * Once the user has agreed, the responsible-gaming choice locks; it unlocks only while the
     * stored or saved value is false.
     */
    var canChangeResponsibleGaming by mutableStateOf(true)
    var saving by mutableStateOf(false)

    init {
        Log.d(TAG, "init")
        update()
    }

    fun initialize(context: Context?): LotoTermsViewModel {
        update()
        responsibleGaming = getAgreedResponsible(context)
        // Example: a stored true gives responsibleGaming true and canChangeResponsibleGaming
        // false.
        canChangeResponsibleGaming = !responsibleGaming
        return this
    }

    fun update() {
        Log.d(TAG, "update")

        profile = LotoSession.profile
        privacyPolicy = profile?.hasCheckedPrivacyPolicy ?: false
        gdprPolicy = profile?.hasCheckedGDPRPolicy ?: false
        termsConditions = profile?.hasCheckedTermsAndConditions ?: false
    }

    fun save(context: Context) {
        // The flag is stored before the required-terms check, so it persists even when the alert
        // below aborts the save.
        setAgreedResponsible(context, responsibleGaming)
        canChangeResponsibleGaming = !responsibleGaming

        // Example: allAgreedRequired true and gdprPolicy false shows the alert, makes no network
        // call and leaves saving false.
        if (allAgreedRequired && (!privacyPolicy || !termsConditions || !gdprPolicy)) {
            UIUtils.showAlert(context, context.getString(R.string.all_terms_required_message))
            return
        }

        saving = true
        LotoSession.saveTerms(
            LotoApiScheme.SaveTerms(
                privacyPolicy,
                gdprPolicy,
                termsConditions
            ), {
                    // The second callback argument is ignored; on failure, update is skipped, so
                    // the user's unsaved checkbox edits stay on screen.
                    success, _ ->

                if (success) {
                    // Re-reads the session profile so the checkboxes reflect it before
                    // onSaveSuccess runs.
                    update()
                    onSaveSuccess?.invoke()
                }

                // Cleared on both success and failure, so the saving state never stays set after
                // the callback.
                saving = false
            }
        )
    }
}
