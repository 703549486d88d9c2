/*
 * Runs the two server steps of buying a lottery ticket. checkout sends the game type, the chosen
 * variants and the drawing days, then stores the returned data; buy asks for a payment URL and
 * opens it in a browser. Both calls set Compose state flags that the UI observes. Their callbacks
 * send profile errors to the profile screen. buildTicket only carries a game period after checkout
 * has stored its data, and the back action leaves the checkout state before handing off to the
 * base ticket view model.
 */
package com.talnetix.amparcat.ui.loto.ticket

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.loto.LotoApiCallback
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.gameType.LotoGameTypeSession
import com.talnetix.amparcat.ui.loto.profile.LotoProfileFragment
import com.talnetix.amparcat.ui.loto.sync.LotoApiHelper
import com.talnetix.amparcat.ui.loto.sync.LotoErrorCodes
import com.talnetix.amparcat.ui.loto.sync.LotoSession
import com.talnetix.amparcat.ui.loto.terms.LotoTermsFragment
import com.talnetix.amparcat.ui.loto.ticket.drawing.LotoDrawingDaysViewModel
import com.talnetix.amparcat.utils.FeedbackUtils
import com.talnetix.amparcat.utils.UIUtils
import com.talnetix.amparcat.utils.UrlUtils
import com.talnetix.amparcat.utils.getPresenterActivity

class LotoTicketBuyViewModel(
    gameType: LotoGameType,
    startingVariants: List<List<String>> = emptyList(),
    private var listener: Listener? = null
) : LotoTicketViewModel(gameType, startingVariants) {

    companion object {
        private const val TAG = "LotoTicketBuyViewModel"

        /**
         * Each variant is copied with toList, so the new view model works on its own lists rather
         * than the ticket's collections.
         */
        fun with(ticket: LotoTicket, listener: Listener? = null): LotoTicketBuyViewModel {
            val gameType = ticket.gameType
            val variants = ticket.variants.map { it.toList() }
            return LotoTicketBuyViewModel(gameType, variants, listener)
        }
    }

    /**
     * onBuy receives the non-blank payment URL before feedback is recorded and before the browser
     * opens it.
     */
    interface Listener {
        fun provideActivity(): Activity?
        fun onBuy(payment_url: String)
    }

    /**
     * Set to true when checkout starts and cleared at the start of its callback, whatever the
     * outcome.
     */
    var loadingCheckout by mutableStateOf(false)
        private set

    var checkoutResponseData: LotoTicketCheckoutResponseData? by mutableStateOf(null)
        private set

    var loadingBuy by mutableStateOf(false)
        private set

    /**
     * Set to true only by a checkout response whose error is not shown in a popup, and cleared by
     * the first back press.
     */
    var hasCheckout by mutableStateOf(false)
        private set

    /**
     * Uses the session's drawing days for this game slug, and falls back to defaultDays when the
     * session has none.
     */
    val drawingDays = LotoDrawingDaysViewModel(
        LotoGameTypeSession.getDrawingDays(gameType.slug) ?: LotoDrawingDaysViewModel.defaultDays
    )

    override fun buildTicket(): LotoTicket {
        return super.buildTicket().apply {
            drawingDays = this@LotoTicketBuyViewModel.drawingDays.selectedDrawingDays
            // This stays null until a checkout response with data has arrived.
            gamePeriod = checkoutResponseData?.gamePeriod
        }
    }

    fun checkout(context: Context) {
        val selectedDrawingDays = drawingDays.selectedDrawingDays
        loadingCheckout = true
        LotoApiHelper.getInstance().api.checkoutLotoTicket(
            LotoTicket.Server.with(
                gameType = gameType,
                selectedVariants = variants,
                selectedDrawingDays = selectedDrawingDays
            )
        ).enqueue(LotoApiCallback<LotoTicketCheckoutResponseData>(
            expireSession = false,
            callback = { isSuccess, response, internetErrorMessage, errorResponse ->
                loadingCheckout = false
                // 8000 / 8001: the profile must be completed first
                if (errorResponse?.errorCode == 8000 || errorResponse?.errorCode == 8001) {
                    UIUtils.showAlert(context, R.string.complete_profile_required_message) { _, _ ->
                        context.getPresenterActivity()?.addFragment(LotoProfileFragment())
                    }
                } else {
                    // The server's message wins over the network message. If both are null,
                    // neither branch shows anything.
                    val errorMessage = errorResponse?.errorMessage ?: internetErrorMessage
                    if (LotoErrorCodes.displayErrorInPopup(errorResponse?.errorCode)) {
                        errorMessage?.let { message ->
                            UIUtils.showAlert(context, message) { _, _ -> }
                        }
                    } else {
                        errorMessage?.let { message ->
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }
                        // In this branch the checkout state opens even if a message was just
                        // toasted, and the stored data may be null.
                        hasCheckout = true
                        checkoutResponseData = response?.data
                    }
                }
            }
        ))
    }

    fun buy(context: Context) {
        // A null profile fails this check because of the == true comparison. Profile validity is
        // checked before terms agreement, so an invalid profile always leads to the profile popup
        // first.
        if (LotoSession.profile?.hasValidInfo() == true) {
            if (LotoSession.profile?.hasAgreed() == true) {
                loadingBuy = true
                LotoApiHelper.getInstance().api.buyLotoTicket(
                    LotoTicket.Server.with(gameType, variants)
                ).enqueue(LotoApiCallback<LotoTicketBuyResponseData>(
                    expireSession = false,
                    callback = { isSuccess, response, internetErrorMessage, errorResponse ->
                        loadingBuy = false
                        Log.d(TAG, "buy response data: $response")
                        // 8000 / 8001: the profile must be completed first
                        if (errorResponse?.errorCode == 8000 || errorResponse?.errorCode == 8001) {
                            UIUtils.showAlert(context, R.string.complete_profile_required_message) { _, _ ->
                                context.getPresenterActivity()?.addFragment(LotoProfileFragment())
                            }
                        } else {
                            // When a network error message is present it is always shown as an
                            // alert, and the response data is not read.
                            if (internetErrorMessage != null) {
                                UIUtils.showAlert(context, internetErrorMessage) { _, _ -> }
                            } else {
                                // A missing or blank URL ends the flow silently: there is no
                                // listener call, no feedback and no browser.
                                response?.data?.paymentUrl?.takeIf { it.isNotBlank() }?.let { url ->
                                    Log.d(TAG, "buy url: $url")
                                    listener?.onBuy(url)
                                    FeedbackUtils.onLotoTicketBought()
                                    UrlUtils.openUrlInBrowser(context, url)
                                }
                            }
                        }
                    }
                ))
            } else {
                LotoTermsFragment.presentWithPopup(context)
            }
        } else {
            LotoProfileFragment.presentWithPopup(context)
        }
    }

    override fun onBackPressed(): Boolean {
        // While checkout is showing, a back press only leaves checkout and returns false.
        // Otherwise the base class decides.
        return if (hasCheckout) {
            hasCheckout = false
            false
        } else {
            super.onBackPressed()
        }
    }

}
