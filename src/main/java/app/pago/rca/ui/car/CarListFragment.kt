/*
 * Shows the user's saved cars and their insurance expiry dates. The list can be refreshed, a car's
 * date edited, cars deleted, and info and consent screens opened. setUp runs from onViewCreated;
 * setUpUi and setUpObservers override BaseFragment hooks. The view model's flows are collected
 * into the adapter, the views and the menu, and every user action is forwarded back to the view
 * model. listController is assigned in setUpUi, and updateListDeleteMode needs it, so setUpUi must
 * have run before any delete-mode event arrives. The options menu's delete item is driven by a
 * separate collector whose job is kept in deleteItemAttrsJob, so a rebuilt menu replaces the old
 * collector.
 */
package app.pago.rca.ui.car

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.pago.buffer.base.BaseFragment
import app.pago.ravara.RavaraRecyclerViewAdapter
import app.pago.rca.R
import app.pago.rca.databinding.FragmentCarListBinding
import app.pago.rca.ui.misc.BottomSheetAction
import app.pago.rca.ui.misc.BottomSheetListener
import app.pago.rca.ui.misc.RcaBottomSheetDialogFragment
import app.pago.ui.createImageUrl
import app.pago.ui.datePickerStyle
import app.pago.ui.getDrawableFromUrl
import app.pago.ui.loadImage
import app.pago.ui.show
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.containers.PagoIntroParentDialog
import app.pago.ui.model.PagoIntroModel
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.Pair
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CarListFragment : BaseFragment(), BottomSheetListener {

    lateinit var binding : FragmentCarListBinding
    private lateinit var listController: CarListController
    /**
     * Koin builds the view model with activityViewModel as its constructor parameter, so it can
     * reach state shared at activity level.
     */
    private val viewModel: CarListViewModel by viewModel { parametersOf(activityViewModel) }
    /**
     * Created once per fragment instance, not per view; setUpUi attaches its controller and sets
     * it on the RecyclerView.
     */
    private val carAdapter = RavaraRecyclerViewAdapter()
    /**
     * Kept so the previous menu collector can be cancelled before a new one starts for a freshly
     * created Menu.
     */
    private var deleteItemAttrsJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCarListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Menu and result listeners are registered before startLoadDataFlow, so nothing the load
        // triggers is missed by the fragment.
        setUp()
    }

    fun setUp() {
        setUpOptionsMenu()
        setUpListeners()
        viewModel.startLoadDataFlow()
    }

    override fun setUpUi() {
        with(binding){
            setPrimaryBackground(parentView)
            setButtonsBackground(footer)
            setTertiaryBackground(line)

            // The view model builds the terms text with the theme's link color; the movement
            // method on the next line is what makes those link spans respond to taps.
            viewModel.initTermsAndConditions(PagoUiConfigurator.configValue.theme.linkTextColor.color)
            termsText.movementMethod = LinkMovementMethod.getInstance()
            addCarBtn.setOnClickListener { viewModel.addCar() }

            val list = recyclerView
            // Row callbacks only forward the car id, or the id and plate, to the view model or to
            // the date picker; CarCell holds no state of its own here.
            val cell = CarCell(
                selectListener = { carId -> viewModel.navigateToRcaSummary(carId) },
                editDateListener = { carId -> openCalendarForCar(carId) },
                deleteListener = { carId, licensePlate -> viewModel.showDeleteIntroDialog(carId, licensePlate) }
            )

            // This assignment must happen before updateListDeleteMode is called, because
            // listController is lateinit and reading it earlier throws.
            listController = CarListController(listOf(cell), carAdapter)
            carAdapter.setController(listController)

            list.adapter = carAdapter
            list.layoutManager = LinearLayoutManager(list.context)
            setDividerItemDecoration(list)

            // Pull-to-refresh forces a download; the isLoading collector below turns the spinner
            // off when loading ends.
            refreshLayout.setOnRefreshListener { viewModel.forceDownloadCarList() }

            emptyImageView.loadImage("img_car_list_empty")
        }
    }

    override fun setUpObservers() {
        // Each flow gets its own child launch because collect suspends until cancelled.
        // repeatOnLifecycle cancels all of them when the view drops below STARTED and relaunches
        // them on the next start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.carList.collect {
                        // Every emission is handed to the controller, which updates carAdapter.
                        carAdapter.controller.addList(it, true)
                    }
                }
                launch {
                    viewModel.isLoading.collect {
                        binding.refreshLayout.isRefreshing = it
                    }
                }
                launch {
                    // collectLatest drops an unfinished handler when a newer value arrives, so
                    // only the latest empty-state value is applied.
                    viewModel.emptyState.collectLatest {
                        handleEmptyState(it)
                    }
                }
                launch {
                    viewModel.emptyListMessage.collectLatest {
                        binding.emptyDescriptionView.setText(getString(it))
                    }
                }
                launch {
                    viewModel.showDeleteIntroEvent.collectLatest {
                        showDeleteIntroDialog(it)
                    }
                }
                launch {
                    viewModel.bottomTextTermsAndConditions.collectLatest {
                        binding.termsText.setText(it)
                    }
                }
                launch {
                    viewModel.bottomBarVisibility.collectLatest { visibility ->
                        PagoUiConfigurator.configValue.theme.integratorName?.let {
                            binding.serviceText.text = getString(R.string.pago_terms_and_conditions_services_token_1, it)
                        }
                        binding.footer.visibility = visibility
                    }
                }
                launch {
                    viewModel.showHeaderLabel.collect {
                        // The header shows the list title only while there are cars.
                        binding.carListHeader.visibility = if (it != null) View.VISIBLE else View.GONE
                        it?.let { title -> binding.carListHeader.text = getString(title) }
                    }
                }
                launch {
                    viewModel.openInfoScreen.collect {
                        openInfoScreen(it)
                    }
                }

            }
        }
    }

    private fun setUpListeners() {
        // Listens on parentFragmentManager, so results posted under these keys by sibling
        // fragments reach this one; binding to viewLifecycleOwner removes the listeners when the
        // view is destroyed.
        setFragmentResultListenerForKeys(
            listOf(
                "CONSENT_SCREEN_STATE_DISMISSED",
                "CONSENT_SCREEN_STATE_UPDATED"
            ),
            parentFragmentManager
        )
    }

    private fun setFragmentResultListenerForKeys(
        keys: List<String>,
        fragmentManager: FragmentManager = childFragmentManager,
    ) {
        keys.forEach {
            fragmentManager.setFragmentResultListener(it, viewLifecycleOwner) { requestKey, bundle ->
                handleFragmentResponse(requestKey, bundle)
            }
        }
    }

    private fun handleFragmentResponse(
        requestKey: String,
        bundle: Bundle,
    ) {
        when (requestKey) {
            "CONSENT_SCREEN_STATE_DISMISSED" -> {
                // Both consent results are only consumed by removing their key from the bundle;
                // neither triggers any other action here.
                bundle.remove("CONSENT_SCREEN_STATE_DISMISSED")
            }
            "CONSENT_SCREEN_STATE_UPDATED" -> {
                bundle.remove("CONSENT_SCREEN_STATE_UPDATED")
            }
        }
    }

    private fun handleEmptyState(isEmptyState: Boolean) {
        if (isEmptyState) {
            binding.emptyState.visibility = View.VISIBLE
        } else {
            binding.emptyState.visibility = View.GONE
        }
    }

    private fun openCalendarForCar(carId: String) {
        // Today in UTC serves both as the picker's initial date and as its minDate, so days before
        // today cannot be chosen.
        val date = Calendar.getInstance(TimeZone.getTimeZone("utc"))
        // The upper bound is one year from now in the default time zone, so the selectable range
        // spans exactly one year forward from today.
        val maxDate = Calendar.getInstance().apply {
            add(Calendar.YEAR, 1)
        }.timeInMillis
        val dialog = DatePickerDialog(requireActivity(), datePickerStyle, { _, year, month, day ->
            date[Calendar.YEAR] = year
            date[Calendar.MONTH] = month
            date[Calendar.DAY_OF_MONTH] = day
            date[Calendar.HOUR_OF_DAY] = 3
            date[Calendar.MINUTE] = 0
            viewModel.saveExpirationDate(carId, year, month, day)
        }, date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH])
        // Read before any selection, so minDate is the moment the dialog was opened.
        dialog.datePicker.minDate = date.timeInMillis
        dialog.datePicker.maxDate = maxDate
        dialog.show()
    }

    private fun showDeleteIntroDialog(pair: Pair<PagoIntroModel, String>) {
        val model = pair.first
        val carId = pair.second
        // The intro dialog shows the view model's prepared model, and its confirm action deletes
        // the car whose id came paired with it.
        PagoIntroParentDialog
            .newInstance(arrayListOf(model), { viewModel.deleteCar(carId) })
            .show(childFragmentManager)
    }

    override fun onStart() {
        // Re-enabled on every start so the Up arrow returns after other screens change the action
        // bar.
        super.onStart()
        (requireActivity() as AppCompatActivity).let {
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setUpOptionsMenu() {
        // Tied to viewLifecycleOwner at STARTED, the provider is removed when the view stops and
        // added again on start. onCreateMenu therefore runs again, and a new collector is started
        // for the new Menu.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Each call of onCreateMenu replaces the earlier collector, so a rebuilt menu gets
                // its own observer bound to that Menu instance.
                startDeleteItemAttrsObserver(menu, menuInflater)
                setInfoDrawable(menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.menuInfo -> {
                        viewModel.openInfoScreen()
                        true
                    }
                    R.id.deleteCar -> {
                        viewModel.updateDeleteMode()
                        true
                    }
                    android.R.id.home -> {
                        // Respond to the action bar's Up/Home button
                        activity?.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    private fun startDeleteItemAttrsObserver(menu: Menu, menuInflater: MenuInflater) {
        // Cancelling first ensures only one collector writes to a menu; an old one would keep
        // updating a stale Menu instance.
        deleteItemAttrsJob?.cancel()
        deleteItemAttrsJob = viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.deleteCarEventAttrs.collectLatest {
                        handleDeleteEvent(
                            deleteCarEventAttrs = it,
                            menu = menu
                        )
                        // The info item is made visible after every delete-attributes emission,
                        // whatever delete mode it carries.
                        menu.findItem(R.id.menuInfo).isVisible = true
                    }
                }
            }
        }
    }

    private fun setInfoDrawable(menu: Menu) {
        // The icon is fetched asynchronously at size 36, and the callback swaps it in when it
        // arrives; until then the item keeps its inflated icon.
        requireContext().getDrawableFromUrl("ic_menu_info".createImageUrl(), 36) {
            menu.findItem(R.id.menuInfo).icon = it
        }
    }

    /**
     * One emission updates both the menu item and the list rows, so the toolbar and the row delete
     * buttons stay in the same mode.
     */
    private fun handleDeleteEvent(deleteCarEventAttrs: DeleteCarEventAttrs, menu: Menu) = with(deleteCarEventAttrs) {
        handleDeleteMenuItem(this, menu)
        updateListDeleteMode(isCarDeleteButtonVisible)
    }

    private fun handleDeleteMenuItem(deleteCarEventAttrs: DeleteCarEventAttrs, menu: Menu) = with(deleteCarEventAttrs) {

        // Visibility is set at once, while the icon named by deleteDrawableName is loaded later by
        // the callback below.
        menu.findItem(R.id.deleteCar)?.isVisible = isDeleteMenuItemVisible

        requireContext().getDrawableFromUrl(deleteDrawableName.createImageUrl(), 36) {
            menu.findItem(R.id.deleteCar).icon = it
        }
    }

    private fun updateListDeleteMode(shouldBeVisible: Boolean) {
        // Forwards the flag to the controller, which updates the rows' delete mode.
        listController.updateDeleteMode(shouldBeVisible)
    }

    override fun onOptionSelected(option: BottomSheetAction) {
        // Options picked in the bottom sheet go to the view model, which decides where to
        // navigate.
        viewModel.navigateToInfo(option)
    }

    private fun openInfoScreen(isConsentDisabled: Boolean) {
        // The consent flag from the view model is passed into the sheet so it can adapt its
        // options; the tag on show identifies it in childFragmentManager.
        val dialogFragment = RcaBottomSheetDialogFragment.newInstance(
            RcaBottomSheetDialogFragment.BottomSheetType.RENOMIA_ABOUT,
            isConsentDisabled
        )
        dialogFragment.show(childFragmentManager, "CustomBottomSheetDialogFragment")
    }

}
