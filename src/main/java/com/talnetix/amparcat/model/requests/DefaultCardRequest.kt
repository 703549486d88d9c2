/*
 * Request body that Gson serializes as a "default_card" object wrapping the chosen card.
 */
package com.talnetix.amparcat.model.requests

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.Card

class DefaultCardRequest(@field:SerializedName("default_card")
                         var card: Card.RequestCard)
