/*
 * Holds Compose state for the Loto init screen: masked tokens, loading, error, initialized and an
 * age-confirmation flag kept in the "LotoInitViewModel" preferences file. Callers chain applyWith
 * after construction to restore that flag, then call login. Login initializes LotoSession with the
 * AmParcat credentials and, if that works, loads game-type infos before judging success. A
 * session-expired bus event marks the model uninitialized, and resetLotoInitViewModel deletes the
 * stored flag.
 */
package com.talnetix.amparcat.ui.loto.sync

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.squareup.otto.Subscribe
import com.talnetix.amparcat.ui.loto.gameType.LotoGameTypeSession
import com.talnetix.amparcat.ui.loto.profile.LotoProfile
import com.talnetix.amparcat.utils.maskToken
import com.talnetix.amparcat.utils.viewModel.BusHelperViewModel

class LotoInitViewModel(
    private val userId: String,
    private val amParcatAccessToken: String,
    private val defaultProfile: LotoProfile? = null,
    private val onInitialized: (() -> Unit)? = null,
    private val onConfirmAge: (() -> Unit)? = null,
) : BusHelperViewModel() {

    /**
     * Masked once at construction; nothing in this class updates it afterwards.
     */
    private val amParcatMaskedTokenState: MutableState<String> = mutableStateOf(maskToken(amParcatAccessToken))
    var amParcatMaskedToken by amParcatMaskedTokenState

    /**
     * Snapshot of LotoSession's token at construction; a successful login does not refresh this
     * value.
     */
    private val lotoMaskedTokenState: MutableState<String> = mutableStateOf(maskToken(LotoSession.lotoAccessToken))
    var lotoMaskedToken by lotoMaskedTokenState

    private val initializedState: MutableState<Boolean> = mutableStateOf(false)
    var initialized by initializedState

    private val initErrorState: MutableState<String?> = mutableStateOf(null)
    var initError by initErrorState

    private val loadingState: MutableState<Boolean> = mutableStateOf(false)
    var loading by loadingState

    private val confirmedAgeState: MutableState<Boolean> = mutableStateOf(false)
    var confirmedAge by confirmedAgeState

    /**
     * Returns this so it can be chained. A null context leaves confirmedAge at false.
     */
    fun applyWith(context: Context?): LotoInitViewModel {
        context?.let {
            confirmedAge = getSharedPref(it).getBoolean("confirmedAge", false)
        }

        return this
    }

    /**
     * Sets the flag in memory first so the UI reacts at once, then persists it asynchronously with
     * apply, then notifies the callback.
     */
    fun onConfirmAge(context: Context) {
        confirmedAge = true
        getSharedPref(context)
            .edit()
            .putBoolean("confirmedAge", true)
            .apply()

        onConfirmAge?.invoke()
    }

    fun login(context: Context) {
        loading = true
        LotoSession.initWithAmParcat(
            applicationContext = context,
            loginRequest = LotoApiScheme.LoginRequest(userId, amParcatAccessToken),
            profile = defaultProfile
        ) { _, err ->
            initError = err
            // On a login error the model stays uninitialized and game-type infos are never loaded.
            if (err != null) {
                // error on login with AmParcat, return
                loading = false
                return@initWithAmParcat
            }

            // load more data
            LotoGameTypeSession.loadInfos {
                loading = false
                // Success depends on LotoSession holding a token, not only on err being null: a
                // null err with a null token leaves initialized false, and no callbacks fire.
                initialized = LotoSession.lotoAccessToken != null

                // send success on callback
                if (initialized) {
                    onInitialized?.invoke()
                    // An age confirmed earlier (restored by applyWith) fires onConfirmAge right
                    // after onInitialized, so the user is not asked again.
                    if (confirmedAge) {
                        onConfirmAge?.invoke()
                    }
                }
            }
        }
    }

    // AmParcat Otto Bus Subscribers
    @Subscribe
    fun onSessionExpired(event: LotoSession.ExpiredEvent) {
        // Only initialized and initError change; loading and the stored age flag are kept.
        initialized = false
        initError = "Session expired"
    }
}

/**
 * Without a context nothing is removed. After removal, the next applyWith reads the default false.
 */
fun resetLotoInitViewModel(context: Context?) {
    if (context == null) return

    getSharedPref(context)
        .edit()
        .remove("confirmedAge")
        .apply()
}

/**
 * This is a different preferences file from the private "loto" one used for the access token.
 */
private fun getSharedPref(context: Context): SharedPreferences {
    return context.getSharedPreferences("LotoInitViewModel", Context.MODE_PRIVATE)
}
