/*
 * Loads the subscription definitions for a document type once, then fetches each one's image URL.
 * Loading, the list and the id-to-URL map are all kept in Compose state for
 * SubscriptionListScreen. start requests the definitions, and their callback fires one media
 * request per definition that has an image id. Each of those requests adds its own entry to the
 * map when it arrives.
 */
package com.talnetix.amparcat.ui.subscription

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.talnetix.amparcat.model.DocumentVendor
import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper

open class SubscriptionListViewModel : ViewModel() {

    var loading: Boolean by mutableStateOf(false)
    var subscriptions: List<DocumentVendor.SubscriptionDefinition> by mutableStateOf(emptyList())
    var imageUrls: HashMap<String, String> by mutableStateOf(hashMapOf())

    private var initialized: Boolean = false

    fun start(documentType: String) {
        // This flag turns repeated calls from recomposition into no-ops. A later call with a
        // different documentType therefore does not reload.
        if (initialized) {
            return
        }
        initialized = true

        loading = true

        ApiHelper.api.getVendorSubscriptionDefinitions(documentType)
            .enqueue(ApiCallbackKt({ _, response, _, _ ->

                loading = false

                // If the response has no definitions, the list stays empty and no media requests
                // are made.
                response?.data?.subscription_definitions?.let { definitions ->
                    subscriptions = definitions.toMutableList()

                    val token = SessionUtils.getAccessToken()
                    // Without an access token no image lookups are made, so every item keeps a
                    // null URL.
                    if (token != null) {
                        for (subscription in subscriptions) {

                            // A definition with a null id stops the whole loop, so later
                            // definitions get no image lookup. A null image_id skips only that one
                            // definition.
                            val id = subscription.id ?: break
                            val image_id = subscription.image_id ?: continue

                            // Responses can arrive in any order. Each one copies the map as it
                            // stands at that moment and adds its own id.
                            ApiHelper.api.getMedia(image_id, token)
                                .enqueue(ApiCallbackKt({ _, mediaResponse, _, _ ->
                                    val url = mediaResponse?.data?.url
                                    // A new map is assigned so the screen reading imageUrls
                                    // is told of the change and shows the image.
                                    if (url != null) {
                                        imageUrls = HashMap(imageUrls).apply { put(id, url) }
                                    }
                                }, false))
                        }
                    }
                }
            }))
    }

    override fun toString(): String {
        return "SubscriptionListViewModel(" +
                "loading=$loading, " +
                "subscriptions=$subscriptions, " +
                "imageUrls=$imageUrls, " +
                "initialized=$initialized" +
                ")"
    }
}
