/*
 * Shows the lottery ticket purchase screen for one game type, either empty or prefilled with the
 * variants of an existing ticket. Both factory methods set the fields directly and also copy them
 * into the arguments, so onCreate can restore them when the system recreates the fragment.
 * onCreate must run before buildComposeContent, which builds the view model from the restored game
 * type and variants. The latest view model is kept in a field so back presses reach it first.
 */
package com.talnetix.amparcat.ui.loto.ticket

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import com.talnetix.amparcat.ui.loto.LotoBaseFragment
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType

class LogoTicketFragment : LotoBaseFragment()
{
    companion object
    {
        private const val GAME_TYPE = "gameType"
        private const val STARTING_VARIANTS = "startingVariants"

        fun createWith(gameType : LotoGameType) : LogoTicketFragment
        {
            return LogoTicketFragment().also {
                it.gameType = gameType
                it.title = gameType.name
                it.arguments = bundleOf(GAME_TYPE to gameType.slug)
            }
        }

        fun createWith(ticket : LotoTicket) : LogoTicketFragment {
            return LogoTicketFragment().also {
                it.gameType = ticket.gameType
                it.title = ticket.gameType.name
                // Each ticket list is sorted by the game variant at the same index; lists beyond
                // the game type's variant count are copied unchanged, so a three-list ticket on a
                // two-variant game keeps its third list as it is.
                it.startingVariants = ticket.variants.mapIndexed { index, list ->
                    val gameVariant = ticket.gameType.variants.getOrNull(index)
                    gameVariant?.sortOptions(list) ?: list.toList()
                }
                // Nested ArrayLists are used because ArrayList is Serializable, which lets the
                // Bundle store the whole structure.
                it.arguments = bundleOf(GAME_TYPE to ticket.gameType.slug,
                    STARTING_VARIANTS to ArrayList(it.startingVariants.map { variant -> ArrayList(variant) }))
            }
        }
    }

    private var viewModel : LotoTicketBuyViewModel? = null
    /**
     * This default applies only when no game type slug arrives in the arguments.
     */
    private var gameType : LotoGameType = LotoGameType.Pick6of49
    private var startingVariants : List<List<String>> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The game and starting variants come back from the arguments when the system recreates
        // this fragment through its no-argument constructor.
        arguments?.getString(GAME_TYPE)?.let {
            gameType = LotoGameType.getBySlug(it)
            title = gameType.name
        }
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (arguments?.getSerializable(STARTING_VARIANTS) as? List<List<String>>)?.let { startingVariants = it }
        super.onCreate(savedInstanceState)
    }

    @Composable
    override fun buildComposeContent() {
        // The listener gives the view model the host activity and, after a purchase, leaves this
        // screen through the user-list activity's back handling.
        val vm = LotoTicketBuyViewModel(gameType, startingVariants, object : LotoTicketBuyViewModel.Listener{
            override fun provideActivity(): Activity? {
                return activity
            }

            override fun onBuy(payment_url : String) {
                getUserListActivity()?.onBackPressed()
            }
        })
        viewModel = vm
        LotoTicketBuyStack(vm)
    }

    override fun onBackPressed(): Boolean {
        // The view model gets the first chance to consume the back press; before anything is
        // composed, viewModel is null and super decides.
        if (viewModel?.onBackPressed() ?: false) {
            return true
        }
        return super.onBackPressed()
    }
}
