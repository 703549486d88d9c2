/*
 * Hosts three offer tabs over a ViewPager2 that cannot be swiped, so tab changes come only from
 * taps or from the view model's selectedTab and changeTabEvent flows. Bottom-sheet results arrive
 * through childFragmentManager listeners and go to both the page view model and the shared view
 * model. Resuming re-checks the start date. A passed date sends RCA_WRONG_START_DATE to the
 * parent, shows a toast and navigates up.
 */
package app.pago.rca.ui.rcaOffers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.pago.buffer.base.BaseFragment
import app.pago.rca.R
import app.pago.rca.databinding.FragmentRcaOffersPageBinding
import app.pago.rca.databinding.OtherPeriodTabBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Offers for the request in three tabs: 6 months, 12 months and another period chosen in a bottom
 * sheet. Each tab is an RcaOfferListFragment; the chosen other period reaches the third one
 * through RcaOffersSharedViewModel.
 */
class RcaOffersPageFragment : BaseFragment() {

    private lateinit var binding: FragmentRcaOffersPageBinding

    private val args by lazy { RcaOffersPageFragmentArgs.fromBundle(requireArguments()) }

    /**
     * The view model is built on first access with the request, the email and the activity view
     * model. Args are resolved lazily at that moment.
     */
    private val viewModel: RcaOffersPageViewModel by viewModel {
        parametersOf(args.rcaOfferRequest, args.userEmail, activityViewModel)
    }

    // Owned by this fragment: the offer lists resolve it from their parent.
    private val sharedViewModel: RcaOffersSharedViewModel by viewModel()

    /**
     * Set only when the mediator builds the third tab. Until then, otherPeriodLength updates are
     * dropped.
     */
    private var otherPeriodTab: OtherPeriodTabBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRcaOffersPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOptionsMenu()
        // Listeners tied to viewLifecycleOwner are removed with the view. A result posted while
        // stopped waits until the view is started again.
        childFragmentManager.setFragmentResultListener(
            RcaOfferOtherPeriodBottomSheet.SELECTED_PERIOD_RESULT_KEY, viewLifecycleOwner
        ) { _, bundle ->
            val period = bundle.getInt(RcaOfferOtherPeriodBottomSheet.SELECTED_PERIOD_RESULT_BUNDLE_KEY)
            // Both view models get the period, so the tab label and the third offer list stay in
            // agreement.
            viewModel.setOtherPeriodLength(period)
            sharedViewModel.updateOtherPeriodValue(period)
        }
        childFragmentManager.setFragmentResultListener(
            RcaOfferOtherPeriodBottomSheet.DISMISSED_RESULT_KEY, viewLifecycleOwner
        ) { _, _ -> viewModel.onPeriodModalDismissed() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a start date that passed while the app was in the background is
        // caught on return.
        viewModel.verifyRcaStartDate()
    }

    override fun setUpUi() = with(binding) {
        setPrimaryBackground(parentView)
        lifecycleScope.launch { activityViewModel.setTitle(R.string.pago_rca_offers_title) }
        // Disabling swipe keeps tab changes routed through the tab listener and the view model.
        viewPager.isUserInputEnabled = false
        // The adapter lambda lets child pages push a period into the shared view model directly.
        viewPager.adapter = RcaOffersViewPagerAdapter(
            this@RcaOffersPageFragment, args.rcaOfferRequest, args.userEmail
        ) { sharedViewModel.updateOtherPeriodValue(it) }
        // With autoRefresh and smoothScroll false, tabs are not rebuilt on adapter changes and
        // page changes jump without animation.
        TabLayoutMediator(tabLayout, viewPager, false, false) { tab, position ->
            when (position) {
                RcaOffersPageViewModel.HALF_YEAR_TAB_INDEX -> tab.setText(R.string.pago_period_details_half_year)
                RcaOffersPageViewModel.ONE_YEAR_TAB_INDEX -> tab.setText(R.string.pago_period_details_one_year)
                else -> {
                    // Any position other than the two fixed indexes gets the custom tab, and its
                    // binding is kept for the label updates below.
                    otherPeriodTab = OtherPeriodTabBinding.inflate(layoutInflater)
                    tab.customView = otherPeriodTab?.root
                }
            }
        }.attach()
        // Added after attach, so it runs alongside the mediator's own listener.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = viewModel.onTabSelected(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            // Reselecting the third tab asks the view model again, for example to reopen the
            // period sheet.
            override fun onTabReselected(tab: TabLayout.Tab) {
                if (tab.position == RcaOffersPageViewModel.OTHER_PERIOD_TAB_INDEX) viewModel.trySelectingOtherPeriodTab()
            }
        })
    }

    override fun setUpObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.selectedTab.collect { index ->
                        binding.viewPager.setCurrentItem(index, false)
                        // select() runs only when the tab is not already selected, so
                        // onTabSelected does not fire again for the same index.
                        binding.tabLayout.getTabAt(index)?.takeIf { !it.isSelected }?.select()
                    }
                }
                launch {
                    viewModel.changeTabEvent.collect { index ->
                        binding.tabLayout.getTabAt(index)?.select()
                    }
                }
                launch {
                    // With no period, the tab shows the plain label. With 9 months, it shows the
                    // label followed by " (9)".
                    viewModel.otherPeriodLength.collect { months ->
                        otherPeriodTab?.otherPeriod?.text = if (months == null) getString(R.string.pago_rca_offers_other_period)
                        else resources.getString(R.string.pago_rca_offers_other_period) + " ($months)"
                    }
                }
                launch {
                    viewModel.openOtherPeriodBottomSheetEvent.collect {
                        // Shown in childFragmentManager so its results reach the listeners
                        // registered in onViewCreated.
                        RcaOfferOtherPeriodBottomSheet.newInstance()
                            .show(childFragmentManager, RcaOfferOtherPeriodBottomSheet.TAG)
                    }
                }
                launch {
                    viewModel.showStartDateIntro.collect { formattedDate ->
                        // The start date has passed: the summary asks for a new one.
                        parentFragmentManager.setFragmentResult("RCA_WRONG_START_DATE", bundleOf())
                        android.widget.Toast.makeText(
                            requireContext(),
                            getString(R.string.pago_rca_offers_list_start_date_error_title) + " " + formattedDate,
                            android.widget.Toast.LENGTH_LONG
                        ).show()
                        // Leaving the page is what lets the listener on the previous screen act on
                        // the result.
                        viewModel.navigateUp()
                    }
                }
            }
        }
    }

    private fun setUpOptionsMenu() {
        // Bound to viewLifecycleOwner at STARTED, so the menu changes apply only while this view
        // is started and are removed with it.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onPrepareMenu(menu: Menu) {
                // findItem returns null when the item is absent, and the safe call then skips it.
                // onCreateMenu inflates nothing here.
                menu.findItem(R.id.savedOffers)?.isVisible = true
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit

            // Returning false for other items lets the rest of the menu handlers deal with them.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
                R.id.savedOffers -> {
                    viewModel.showSavedOffersCalendar()
                    true
                }
                else -> false
            }
        }, viewLifecycleOwner, Lifecycle.State.STARTED)
    }
}
