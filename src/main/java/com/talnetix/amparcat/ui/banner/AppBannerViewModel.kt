/*
 * Backs a single banner's UI: it resolves the image URLs into Compose state, sends a button press
 * to a URL, an in-app screen or a web-view dialog by the banner's action type, and reports the
 * open. start must be called before the image state is filled, and it returns the view model so
 * the call can be chained. The Activity is fetched lazily from activityProvider, and actions that
 * need one do nothing when it is missing.
 */
package com.talnetix.amparcat.ui.banner

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.account.document.CarDocumentFragment
import com.talnetix.amparcat.ui.loto.LotoTabsFragment
import com.talnetix.amparcat.ui.revolut.RevolutPromotionalFragment
import com.talnetix.amparcat.ui.rewards.RewardsTabsFragment
import com.talnetix.amparcat.utils.UIUtil
import com.talnetix.amparcat.utils.UrlUtils
import com.talnetix.amparcat.utils.media.MediaManager
import com.talnetix.amparcat.utils.pago.PagoHandler

class AppBannerViewModel(
    val banner: AppBanner,
    private val onOpen: (AppBanner) -> Unit,
    val onDismiss: (id: String) -> Unit,
    private val activityProvider: (() -> Activity?)? = null
) : ViewModel() {

    companion object {
        private const val TAG = "AppBannerViewModel"
    }

    /**
     * Compose state, so UI reading these recomposes when the asynchronous media lookup fills them
     * in.
     */
    var imageUrl by mutableStateOf<String?>(null)
    var backgroundImageUrl by mutableStateOf<String?>(null)

    fun start(context: Context) = apply {
        initImage(context)
        initBackgroundImage(context)
    }

    private fun initImage(context: Context) {
        // Picks the first source present: the appData image, then the banner image, then an
        // asynchronous media lookup; a null lookup result leaves imageUrl unchanged.
        if (banner.appData?.imageUrl != null) {
            imageUrl = banner.appData?.imageUrl
            return
        }

        if (banner.image?.url != null) {
            imageUrl = banner.image?.url
            return
        }

        MediaManager.loadUrl(context, banner.media) { url, _ ->
            if (url != null) imageUrl = url
        }
    }

    private fun initBackgroundImage(context: Context) {
        if (banner.background_image?.url != null) {
            backgroundImageUrl = banner.background_image?.url
        }
    }

    fun onButtonPress(context: Context) {
        // The open is reported before the action runs, even when the action later returns early or
        // the type is unknown.
        AppBannerStatsManager.opened(banner)
        Log.d(TAG, "onButtonPress action_type='${banner.action_type}'")

        when(banner.action_type) {
            "url" -> {
                Log.d(TAG, "onButtonPress open url='${banner.link}'")
                // Returning here exits onButtonPress, so onOpen is skipped when there is no
                // activity or link.
                val activity = activityProvider?.invoke() ?: return
                val link = banner.link ?: return
                if (link.isEmpty()) return

                UrlUtils.openUrlIn(activity, link)
            }
            "app-screen" -> {
                Log.d(TAG, "onButtonPress app_screen='${banner.app_screen}'")
                when(banner.app_screen) {
                    "loto" -> LotoTabsFragment.checkOpenActivity(context, activityProvider = activityProvider)
                    "loto-scheduled" -> LotoTabsFragment.checkOpenActivity(context, LotoTabsFragment.Destination.Scheduled, activityProvider)
                    "available-rewards" -> RewardsTabsFragment.openActivity(context)
                    "revolut" -> RevolutPromotionalFragment.open(context)
                    "car-document" -> {
                        // Needs a document type id, a known DocumentType and a car number; any
                        // missing one ends the press without calling onOpen. The document stored
                        // in the session for that car and type is passed along.
                        val typeId = banner.app_screen_item_id ?: return
                        val type = DocumentType.getById(typeId) ?: return
                        val carNumber = banner.car_number ?: return
                        val doc = SessionUtils.getCarDocuments().get(carNumber, typeId)
                        CarDocumentFragment.openActivity(context, type, carNumber, document = doc)
                    }
                    "pago" -> PagoHandler.startRca(activityProvider?.invoke()) { completed ->
                        PagoHandler.showFinishAlert(activityProvider?.invoke(), completed)
                    }
                    else -> {}
                }
            }
            "web-view" -> {
                Log.d(TAG, "onButtonPress open webview='${banner.link}'")
                val activity = activityProvider?.invoke() ?: return
                val link = banner.link ?: return
                if (link.isEmpty()) return

                UIUtil.showWebViewAlert(activity, link)
            }
        }

        // Reached only when no branch returned early.
        onOpen(banner)
    }

    fun dismiss() {
        // Banners without an id cannot be dismissed.
        banner.id?.let { onDismiss(it) }
    }
}
