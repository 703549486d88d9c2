/*
 * Builds the list for a card screen from the cards held on the session user, with an optional
 * add-new entry at the end, and keeps the selection in step with the session's default card.
 * Deleting a card removes it from the list at once, then rebuilds the list from the session when
 * the request returns, whether it succeeds or fails. Selecting a card sets the session default
 * before the request and rolls it back if the request fails.
 */
package com.talnetix.amparcat.ui.account.card

import com.talnetix.amparcat.model.Card
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.AppUserData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.compose.AppListViewModel

/**
 * showAddNewCard is kept so that every rebuild in refreshItems adds the same last entry as the
 * first build.
 */
class CardsV2ViewModel(
    private val showAddNewCard: Boolean,
) : AppListViewModel<CardItem>(
    startItems = buildItems(showAddNewCard),
    autoLoadAtStart = false,
) {

    // Cards come from the session user, so there is nothing to page in.
    override fun loadItems(
        offset: Int,
        limit: Int,
        onDone: (List<CardItem>?, errorMessage: String?) -> Unit,
    ) = Unit

    private fun setCardItems(items: List<CardItem>) {
        this.items = items
    }

    /**
     * Only existing cards count, so a list holding just the add-new entry reports no cards.
     */
    fun hasCards(): Boolean = items.any { it is CardItem.ExistingCard }

    /**
     * Preselects the session's default card; with no session user or no default card, nothing is
     * selected.
     */
    init {
        SessionUtils.appUser?.defaultCard?.let {
            val cardItem = CardItem.ExistingCard(it)
            select(cardItem)
        }
    }

    fun deleteCard(card: Card) {
        // A card without an id cannot be matched to list items, so it is neither removed nor sent
        // for deletion.
        val id = card.id ?: return
        val updated = items.toMutableList()
        updated.removeAll { it.cardId == id }
        setCardItems(updated)

        SessionUtils.deleteCard(card, object : ApiCallback<BaseResponse<AppUserData>>() {
            override fun success(genericResponse: BaseResponse<AppUserData>) {
                // Both outcomes rebuild from the session's cards, so a card whose deletion failed
                // reappears if the session still holds it.
                refreshItems()
            }

            override fun failure(error: String) {
                super.failure(error)
                refreshItems()
            }
        })
    }

    fun selectCard(card: Card) {
        // The session default changes before the request and is restored if the request fails.
        val previous = SessionUtils.appUser?.defaultCard
        SessionUtils.appUser?.defaultCard = card
        SessionUtils.setDefaultCard(card, object : ApiCallback<BaseResponse<AppUserData>>() {
            override fun success(data: BaseResponse<AppUserData>) {
            }

            override fun failure(error: String) {
                super.failure(error)
                // The identity check skips the rollback if a later selectCard has already replaced
                // the default: after selecting A and then B, a failure for A leaves B selected.
                if (SessionUtils.appUser?.defaultCard === card) {
                    SessionUtils.appUser?.defaultCard = previous
                    previous?.let { select(CardItem.ExistingCard(it)) } ?: deselectItem()
                }
            }
        })

        select(CardItem.ExistingCard(card))
    }

    fun refreshItems() {
        setCardItems(buildItems(showAddNewCard))
    }

    companion object {
        /**
         * For example, two session cards with showAddNewCard true give [ExistingCard,
         * ExistingCard, NewCard]; with no session user the list is [NewCard], or empty if
         * showAddNewCard is false.
         */
        private fun buildItems(showAddNewCard: Boolean): MutableList<CardItem> {
            val cards = SessionUtils.appUser?.cards
            val items = mutableListOf<CardItem>()
            cards?.forEach {
                items.add(CardItem.ExistingCard(it))
            }
            if (showAddNewCard) items.add(CardItem.NewCard)
            return items
        }
    }
}
