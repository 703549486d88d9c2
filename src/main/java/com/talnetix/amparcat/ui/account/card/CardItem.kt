/*
 * Card list row: either a saved Card or the add-new-card entry, whose cardId is always null.
 */
package com.talnetix.amparcat.ui.account.card

import com.talnetix.amparcat.model.Card

sealed class CardItem {
    data class ExistingCard(val card: Card) : CardItem()
    object NewCard : CardItem()
    
    val cardId: String?
        get() = when (this) {
            is ExistingCard -> card.id
            else -> null
        }
}
