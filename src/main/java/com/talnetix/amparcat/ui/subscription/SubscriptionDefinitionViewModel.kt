package com.talnetix.amparcat.ui.subscription

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.talnetix.amparcat.model.DocumentVendor
import com.talnetix.amparcat.utils.media.MediaManager

/**
 * The image url is Compose state, so the view redraws when it arrives.
 */
class SubscriptionDefinitionViewModel(
    val subscription: DocumentVendor.SubscriptionDefinition?,
    val documentType: String?,
) : ViewModel() {

    var imageUrl: String? by mutableStateOf(null)

    init {
        loadMediaUrl()
    }

    private fun loadMediaUrl() {
        MediaManager.getUrl(mediaId = subscription?.image_id) { url, _ ->
            if (url != null) {
                imageUrl = url
            }
        }
    }
}
