/*
 * Request body serialized as a "remove_card" object naming the card to delete.
 */
package com.talnetix.amparcat.model.requests

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.Card

class DeleteCardRequest(@field:SerializedName("remove_card")
                        var card: Card.RequestCard)
