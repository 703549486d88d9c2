/*
 * Shows saved offers as a vertical list of calendar cells and keeps the action bar title in step
 * with a view model. The view model is built from a Parcelable passed in the fragment arguments
 * together with the activity view model. While the view is started, two coroutines collect the
 * list and title flows from that view model and push each new value into the adapter and the
 * action bar. A menu item with an icon loaded from a URL asks the view model to show the
 * saved-offers intro.
 */
package app.pago.rca.ui.rcaOffers.savedOffers

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import app.pago.buffer.base.BaseFragment
import app.pago.ravara.RavaraRecyclerViewAdapter
import app.pago.ravara.lib.RavaraControllerBuilder
import app.pago.ravara.models.RavaraCell
import app.pago.rca.R
import app.pago.rca.databinding.FragmentSavedOffersCalendarBinding
import app.pago.rca.ui.rcaOffers.savedOffers.controller.CalendarCell
import app.pago.ui.createImageUrl
import app.pago.ui.getDrawableFromUrl

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SavedOffersCalendarFragment : BaseFragment() {
    private lateinit var binding: FragmentSavedOffersCalendarBinding

    private val calendarAdapter = RavaraRecyclerViewAdapter()

    /**
     * Built lazily on first access, so a missing or null argument under the calendar model key
     * throws IllegalArgumentException then, not when the fragment is created.
     */
    private val viewModel: SavedOffersCalendarViewModel by viewModel {
        parametersOf(
            arguments?.getParcelable<Parcelable>(SAVED_OFFERS_CALENDAR_MODEL)
                ?: throw IllegalArgumentException("Required value was null."),
            activityViewModel
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentSavedOffersCalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOptionsMenu()
    }

    override fun setUpUi() {
        setPrimaryBackground(binding.parentView)
        binding.calendarList.apply {
            // Only CalendarCell is registered, so the controller can render only the models that
            // cell handles; the observers below feed lists through this controller.
            calendarAdapter.controller = RavaraControllerBuilder()
                .useCells(arrayOf<RavaraCell<*, *>>(CalendarCell()))
                .build(calendarAdapter)
            adapter = calendarAdapter
            setDividerItemDecoration(this)
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun setUpObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts from scratch
            // on each return to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.apply {
                    launch {
                        // Null emissions are skipped, and clearItems = true makes each list
                        // replace the shown items instead of being appended to them.
                        calendarList.collectLatest { offerList ->
                            offerList?.let {
                                calendarAdapter.controller.addList(
                                    list = it,
                                    clearItems = true
                                )
                            }
                        }
                    }

                    launch {
                        // A null title leaves the current title in place; the cast yields null
                        // when there is no activity, so nothing is set then.
                        screenTitle.collectLatest { title ->
                            title?.let {
                                (activity as AppCompatActivity?)?.supportActionBar?.title = it
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setUpOptionsMenu() {
        // Tied to the view lifecycle at STARTED, so the menu entries are added on start and
        // removed when the view stops or is destroyed.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.findItem(R.id.savedOffersIntro).isVisible = true
                setInfoDrawable(menu)
                menuInflater.inflate(R.menu.app_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning true marks the intro item as handled; false leaves every other item to
                // other handlers.
                return when (menuItem.itemId) {
                    R.id.savedOffersIntro -> {
                        viewModel.displaySavedOffersIntro()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    private fun setInfoDrawable(menu: Menu) {
        // The icon arrives later through the callback, so the menu item shows its previous icon
        // until the drawable has loaded.
        requireContext().getDrawableFromUrl(
            "ic_menu_info".createImageUrl(),
            36
        ) {
            menu.findItem(R.id.savedOffersIntro).icon = it
        }
    }

    companion object {
        /**
         * Key under which callers must put the Parcelable model in the fragment arguments.
         */
        private const val SAVED_OFFERS_CALENDAR_MODEL = "calendarModel"
    }
}
