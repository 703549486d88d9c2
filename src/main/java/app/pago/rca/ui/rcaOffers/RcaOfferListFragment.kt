/*
 * Shows the RCA offers for a request passed in through fragment arguments, and lets the user open
 * details for an offer or start payment for it. The view model is built from those arguments, the
 * activity view model and a view model shared with the parent fragment. setUpUi wires the recycler
 * view to offer and info cells through RcaOffersListController. setUpObservers maps the view
 * model's flows onto the label, the list, the loading animation, the empty state and whether
 * offers can be selected. An offer chosen in a child fragment comes back as a fragment result
 * under "RCA_OFFER_KEY" and takes the same payment path as a tap on a cell.
 */
package app.pago.rca.ui.rcaOffers

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.bold
import androidx.core.text.color
import androidx.core.text.underline
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.pago.buffer.base.BaseFragment
import app.pago.ravara.RavaraRecyclerViewAdapter
import app.pago.rca.R
import app.pago.rca.databinding.FragmentRcaOfferListBinding
import app.pago.rca.domain.models.rca.RcaOfferModel
import app.pago.rca.domain.models.rca.RcaOfferRequestModel
import app.pago.rca.domain.models.rca.RcaOffersListExtraInfoModel
import app.pago.rca.extensions.appendUrl
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.containers.IntroFragment
import app.pago.ui.createLottieUrl
import app.pago.ui.loadImage
import app.pago.ui.model.PagoIntroModel
import com.airbnb.lottie.LottieDrawable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RcaOfferListFragment : BaseFragment() {

    /**
     * Built lazily on first access, so the arguments are read at that point; with no argument
     * bundle, the request and saved list are null, isCustomPeriod is false and the email is null.
     */
    private val viewModel: RcaOfferListViewModel by viewModel {
        parametersOf(
            arguments?.getParcelable(RCA_REQUEST_ARG_KEY),
            arguments?.getParcelable(SAVED_OFFERS_LIST_MODEL),
            RcaOffersListExtraInfoModel(
                isCustomPeriod = arguments?.getBoolean(IS_CUSTOM_PERIOD) ?: false,
                userEmail = arguments?.getString(KEY_USER_EMAIL)
            ),
            activityViewModel,
            // The shared view model is scoped to the parent fragment
            getViewModel<RcaOffersSharedViewModel>(ownerProducer = { requireParentFragment() })
        )
    }

    private lateinit var binding: FragmentRcaOfferListBinding
    private lateinit var listController: RcaOffersListController
    private lateinit var rcaOffersAdapter: RavaraRecyclerViewAdapter
    /**
     * Read again from the arguments in onViewCreated; it supplies the registration number for
     * payment lookups.
     */
    private var rcaOfferRequestModel: RcaOfferRequestModel? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRcaOfferListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rcaOfferRequestModel = arguments?.getParcelable(RCA_REQUEST_ARG_KEY)
        // Registered here because the listener is bound to viewLifecycleOwner, which exists only
        // once the view has been created.
        loadListeners()
    }

    private fun openHardCopyInfoIntroScreen() {
        // Builds the intro message as spans: plain text, then an underlined link in the theme's
        // link colour, then alternating plain and bold pieces, each followed by a space.
        val builder = SpannableStringBuilder()
            .append(getString(R.string.pago_rca_policy_info_screen_sub1))
            .append(" ")

        builder.color(PagoUiConfigurator.configValue.theme.linkTextColor.color) {
            underline {
                // appendUrl attaches the sub2 text to a fixed external web address.
                appendUrl(
                    getString(R.string.pago_rca_policy_info_screen_sub2),
                    "https://www.baar.ro/culoarea-politei-de-asigurare-carte-verde-incepand-cu-data-de-01-07-2020/"
                )
            }
        }

        builder
            .append(" ")
            .append(getString(R.string.pago_rca_policy_info_screen_sub3))
            .append(" ")
            .bold {
                append(getString(R.string.pago_rca_policy_info_screen_sub4))
                append(" ")
            }
            .append(getString(R.string.pago_rca_policy_info_screen_sub5))
            .append(" ")
            .bold {
                append(getString(R.string.pago_rca_policy_info_screen_sub6))
                append(" ")
            }
            .append(getString(R.string.pago_rca_policy_info_screen_sub7))
            .append(" ")
            .bold {
                append(getString(R.string.pago_rca_policy_info_screen_sub8))
                append(" ")
            }
            .append(getString(R.string.pago_rca_policy_info_screen_sub9))
            .append(" ")

        val introModel = PagoIntroModel(
            introType = IntroFragment.IntroType.STYLED,
            bgResId = R.drawable.pago_rounded_blue_green_gradient,
            imgResId = R.drawable.pago_ic_envelope,
            title = getString(R.string.pago_rca_offers_title),
            message = builder,
            btnText = getString(R.string.pago_continue)
        )

        // displayIntro is called inside a coroutine, so it may suspend; the launch is bound to the
        // fragment's lifecycleScope and is cancelled if the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.displayIntro(introModel)
        }
    }

    override fun setUpUi() {
        setPrimaryBackground(binding.parentView)
        setTertiaryBackground(binding.offersLabel)

        // The loading animation is loaded by name and loops without end; the showLoading collector
        // starts and pauses it.
        with(binding.lottieView) {
            setAnimationFromUrl("lottie_rca_offers_loading".createLottieUrl())
            repeatCount = LottieDrawable.INFINITE
        }

        val rcaOfferCell =
            RcaOfferCell({ model -> openMoreDetailsModal(model) },
                {
                    // Starts the payment lookup for a tapped offer; if the request or its car is
                    // absent, an empty registration number is passed, the same as in
                    // handleResponse.
                    viewModel.getPaymentEntity(it, rcaOfferRequestModel?.car?.registrationNumber ?: "")
                },
                {})
        val rcaOffersInfoCell = RcaOffersInfoCell { openHardCopyInfoIntroScreen() }

        rcaOffersAdapter = RavaraRecyclerViewAdapter()
        // The adapter and controller reference each other: the controller receives the adapter
        // here and the adapter receives the controller on the next line. The cell-list collector
        // later reaches the controller through rcaOffersAdapter.controller.
        listController = RcaOffersListController(listOf(rcaOfferCell, rcaOffersInfoCell), rcaOffersAdapter)
        rcaOffersAdapter.setController(listController)
        binding.offersList.let {
            it.adapter = rcaOffersAdapter
            it.layoutManager = LinearLayoutManager(it.context)
        }

        binding.changeDataButton.setOnClickListener {
            viewModel.navigateUpAndInvalidateCache()
        }

        binding.emptyStateImage.loadImage("img_no_offers")
    }

    override fun setUpObservers() {
        lifecycleScope.launch {
            // Collectors run only while the view is at least STARTED; they are cancelled on stop
            // and launched again on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.savedOffersLabel.collectLatest {
                        // Null labels are skipped, so once the label is shown it stays visible
                        // with its last text.
                        it?.let { label ->
                            binding.offersLabel.apply {
                                text = label
                                visibility = View.VISIBLE
                            }
                        }
                    }
                }

                launch {
                    viewModel.getCellList().collect {
                        rcaOffersAdapter.controller.addList(it, true)
                    }
                }

                // hasActiveRca drives areOffersEnabled: an emission of true sets enabled to false,
                // and the next collector turns that into isSelectionDisabled = true.
                launch {
                    viewModel.hasActiveRca
                        .collect {
                            viewModel.setAreOffersEnabled(!it)
                        }
                }

                launch {
                    viewModel.areOffersEnabled
                        .collect {
                            listController.isSelectionDisabled = !it
                        }
                }

                launch {
                    // While loading, the list is hidden and the animation plays; when loading
                    // ends, the animation is paused rather than stopped.
                    viewModel.showLoading.collect { showLoading ->
                        binding.loadingState.isVisible = showLoading
                        binding.offersList.isVisible = !showLoading
                        if (showLoading) {
                            binding.lottieView.playAnimation()
                        } else {
                            binding.lottieView.pauseAnimation()
                        }
                    }
                }

                launch {
                    // A non-null message shows the empty state and hides the list, and null
                    // reverses both. This collector and the loading collector both set the list's
                    // visibility, so whichever emits last decides it.
                    viewModel.errorMessage.collect {
                        binding.emptyStateGroup.isVisible = it != null
                        binding.offersList.isVisible = it == null
                        binding.emptyStateMessage.text = it
                    }
                }
            }
        }
    }

    private fun loadListeners() {
        // Listens on childFragmentManager, the same manager the details sheet is shown with;
        // results that arrive while the view is below STARTED are held until it reaches STARTED.
        childFragmentManager.setFragmentResultListener(
            "RCA_OFFER_KEY",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            handleResponse(requestKey, bundle)
        }
    }

    private fun handleResponse(requestKey: String, bundle: Bundle) {
        // Only RCA_OFFER_KEY is handled; any other key is ignored.
        when (requestKey) {
            "RCA_OFFER_KEY" -> {
                val rcaOfferModel =
                    bundle.getParcelable<RcaOfferModel>("RCA_OFFER_KEY")
                // A bundle without an offer starts no payment lookup.
                rcaOfferModel?.let {
                    viewModel.getPaymentEntity(it, rcaOfferRequestModel?.car?.registrationNumber ?: "")
                }
                // The key is removed from the received bundle once it has been read.
                bundle.remove("RCA_OFFER_KEY")
            }
        }
    }

    private fun openMoreDetailsModal(rcaOfferModel: RcaOfferModel) {
        RcaOfferMoreInfoBottomSheet
            .newInstance(rcaOfferModel)
            .show(childFragmentManager, "RcaOfferMoreInfoBottomSheet")
    }

    companion object {
        private const val KEY_USER_EMAIL = "userEmail"
        private const val RCA_REQUEST_ARG_KEY = "rcaOfferRequest"
        private const val SAVED_OFFERS_LIST_MODEL = "savedOffersListModel"
        private const val IS_CUSTOM_PERIOD = "isCustomPeriod"

        /**
         * Stores the request, the email and the custom-period flag under the keys that the view
         * model factory reads back.
         */
        fun newInstance(
            rcaOfferRequestModel: RcaOfferRequestModel?,
            userEmail: String?,
            isCustomPeriod: Boolean
        ): RcaOfferListFragment =
            RcaOfferListFragment().apply {
                arguments = bundleOf(
                    RCA_REQUEST_ARG_KEY to rcaOfferRequestModel,
                    KEY_USER_EMAIL to userEmail,
                    IS_CUSTOM_PERIOD to isCustomPeriod,
                )
            }
    }
}
