/*
 * Shows a list of persons, owners or drivers depending on the arguments, and passes the user's
 * choice back through fragment results on the activity's FragmentManager. The Bundle arguments are
 * packed into a PersonDataModel and given, with the activity view model, to PersonListViewModel.
 * The fragment then only renders that view model's flows and forwards clicks and incoming results
 * to it. Add and delete results are heard on the activity's FragmentManager. Terms acceptance is
 * heard on the child FragmentManager, because the terms dialog is shown there.
 */
package app.pago.rca.ui.person.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.pago.buffer.base.BaseFragment
import app.pago.ravara.RavaraRecyclerViewAdapter
import app.pago.rca.databinding.FragmentPersonListBinding
import app.pago.rca.domain.models.person.PagoPerson
import app.pago.rca.domain.models.person.PersonDataModel
import app.pago.rca.domain.models.person.PersonType
import app.pago.rca.sdkApi.models.BasePagoPerson
import app.pago.rca.ui.person.PersonTermsDialogFragment
import app.pago.ui.loadImage
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PersonListFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so any access before that throws, being lateinit.
     */
    lateinit var binding: FragmentPersonListBinding

    /**
     * This lambda runs when the view model is first requested, so arguments must be set by then.
     * PERSON_TYPE is required, because the cast to a non-null PersonType throws on null. Other
     * keys fall back: selected drivers to an empty list, multi-select to false, the registration
     * number to "" when arguments exist but lack the key, or null when arguments themselves are
     * null.
     */
    private val personsListViewModel: PersonListViewModel by viewModel {
        parametersOf(
            activityViewModel,
            PersonDataModel(
                personType = arguments?.get(PERSON_TYPE) as PersonType,
                selectedDrivers = arguments?.getStringArray(SELECTED_PERSON_LIST)?.toMutableList()
                    ?: mutableListOf(),
                isSelectingDrivers = arguments?.getBoolean(IS_MULTI_SELECT_FLOW) ?: false,
                initialSelectedOwnerId = arguments?.getString(INITIAL_SELECTED_OWNER_ID),
                carRegistrationNumber = arguments?.getString(CAR_REGISTRATION_NUMBER, "")
            )
        )
    }

    /**
     * The adapter and controller belong to the fragment instance, not the view, so they survive
     * view recreation and are re-attached in setUpUi.
     */
    private val personListAdapter = RavaraRecyclerViewAdapter()
    private val listController = PersonListController(personListAdapter)

    /**
     * The first five keys are argument keys read in the view model factory; the rest name entries
     * and request keys of the results this fragment posts.
     */
    companion object {
        const val INITIAL_SELECTED_OWNER_ID = "initialSelectedOwnerId"
        const val CAR_REGISTRATION_NUMBER = "carRegistrationNumber"
        const val PERSON_TYPE = "personType"
        const val SELECTED_PERSON_LIST = "selectedPersonList"
        const val IS_MULTI_SELECT_FLOW = "isMultiSelectFlow"

        const val KEY_RETURNED_PERSON = "KEY_RETURNED_PERSON"
        const val KEY_ADDED_PERSON = "KEY_ADDED_PERSON"
        const val KEY_UPDATED_PERSON = "KEY_UPDATED_PERSON"
        const val KEY_DELETED_PERSONS = "KEY_DELETED_PERSONS_IDS"
        const val KEY_PERSON_RESPONSE = "KEY_PERSON_RESPONSE"
        const val KEY_UPDATED_PERSON_RESPONSE = "KEY_UPDATED_PERSON_RESPONSE"
        const val KEY_RETURNED_DRIVER = "KEY_RETURNED_DRIVER"
        const val KEY_DRIVER_RESPONSE = "KEY_DRIVER_RESPONSE"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentPersonListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are tied to viewLifecycleOwner, so they are dropped when the view is destroyed
        // and registered again when it is recreated.
        loadListeners()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here and the destroyed RecyclerView is
        // not kept reachable from the fragment.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun setUpUi() {
        setPrimaryBackground(binding.parentView)
        binding.emptyImageView.loadImage("img_person_list_empty")
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            setDividerItemDecoration(this)
            // The controller is given to the adapter before the adapter is attached, so the list
            // is never bound without it.
            personListAdapter.setController(listController)
            adapter = personListAdapter
        }
        // The spinner is not stopped here; it follows the isLoading flow collected in
        // setUpObservers.
        binding.refreshLayout.setOnRefreshListener { personsListViewModel.forceDownloadCarList() }
        with(binding) {
            // All three add buttons trigger the same navigation; which of them is visible depends
            // on the screen state and layout groups.
            addPersonsBtnEmpty.setOnClickListener { personsListViewModel.navigateToAddPerson() }
            addPersonsBtn.setOnClickListener { personsListViewModel.navigateToAddPerson() }
            addPersonSecondaryBtn.setOnClickListener { personsListViewModel.navigateToAddPerson() }
            selectPersonListBtn.setOnClickListener { personsListViewModel.selectDriverList() }
        }
    }

    override fun setUpObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled when the view drops below STARTED and relaunched when it
            // returns, so each flow is collected afresh on every start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    personsListViewModel.personList.collect { personList ->
                        personListAdapter.controller.addList(personList, true)
                    }
                }

                launch {
                    personsListViewModel.screenState.collect { screenState ->
                        handleScreenState(screenState)
                    }
                }

                launch {
                    // Each pair carries the returned drivers first and the ids of deleted persons
                    // second.
                    personsListViewModel.driverResult.collect { result ->
                        setFragmentResultForDrivers(result.first, result.second)
                    }
                }

                launch {
                    personsListViewModel.isLoading.collect { isLoading ->
                        binding.refreshLayout.isRefreshing = isLoading
                    }
                }
                launch {
                    personsListViewModel.selectListBtnText.collect {
                        binding.selectPersonListBtn.setText(it)
                    }
                }
                launch {
                    personsListViewModel.isBtnEnabled.collect { enable ->
                        binding.selectPersonListBtn.isEnabled = enable
                    }
                }
                launch {
                    // Each pair carries the chosen owner, possibly null, and the deleted ids.
                    personsListViewModel.ownerResult.collect { result ->
                        setFragmentResultForOwner(
                            result.first,
                            result.second
                        )
                    }
                }
                launch {
                    personsListViewModel.updatedPerson.collect { person ->
                        setFragmentResultForUpdatedPerson(person)
                    }
                }
                launch {
                    personsListViewModel.shouldShowRadioButtons.collect { show ->
                        listController.shouldShowRadioButton = show
                    }
                }
                launch {
                    // The emitted value is assigned straight to visibility, so it must be a View
                    // visibility constant such as View.VISIBLE or View.GONE.
                    personsListViewModel.showHeaderLabel.collect { showLabel ->
                        binding.personListHeader.visibility = showLabel
                    }
                }

                launch {
                    // The emitted registration number is passed on to the terms dialog.
                    personsListViewModel.navigateToPersonTerms.collect { registrationNumber ->
                        openPersonTermsDialog(registrationNumber)
                    }
                }
            }
        }
    }

    /**
     * Maps each screen type to one visibility set. For example, MULTI_SELECT shows the
     * multi-select group and button background and hides the empty group and the single add
     * button. EMPTY hides the button background too.
     */
    private fun handleScreenState(state: PersonListViewModel.ScreenType) {
        when (state) {

            PersonListViewModel.ScreenType.EMPTY -> {
                binding.emptyGroup.visibility = View.VISIBLE
                binding.multiSelectGroup.visibility = View.GONE
                binding.addPersonsBtn.visibility = View.GONE
                binding.btnBackgroundView.visibility = View.GONE
            }

            PersonListViewModel.ScreenType.SINGLE_SELECT -> {
                binding.emptyGroup.visibility = View.GONE
                binding.multiSelectGroup.visibility = View.GONE
                binding.addPersonsBtn.visibility = View.VISIBLE
                binding.btnBackgroundView.visibility = View.VISIBLE
            }

            PersonListViewModel.ScreenType.MULTI_SELECT -> {
                binding.emptyGroup.visibility = View.GONE
                binding.multiSelectGroup.visibility = View.VISIBLE
                binding.addPersonsBtn.visibility = View.GONE
                binding.btnBackgroundView.visibility = View.VISIBLE
            }
        }
    }

    private fun loadListeners() {
        // Registered on the activity's FragmentManager, so a result set there under this key by
        // any fragment reaches this listener.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "ADDED_PERSON_KEY",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            handleResponse(requestKey, bundle)
        }

        activity?.supportFragmentManager?.setFragmentResultListener(
            "DELETED_PERSON_KEY",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            handleResponse(requestKey, bundle)
        }

        // Registered on the child FragmentManager to match openPersonTermsDialog, which shows the
        // dialog as a child.
        childFragmentManager.setFragmentResultListener("ACCEPTED_PERSON_TERMS", viewLifecycleOwner) { requestKey, bundle ->
            handleResponse(requestKey, bundle)
        }
    }

    /**
     * Dispatches on the request key; a result whose bundle lacks the expected entry is ignored,
     * and unknown keys do nothing.
     */
    private fun handleResponse(requestKey: String, bundle: Bundle) {
        when (requestKey) {
            "ADDED_PERSON_KEY" -> {
                val addedPerson = bundle.getParcelable<PagoPerson>("ADDED_PERSON_RESULT")
                addedPerson?.let { person ->
                    personsListViewModel.addOrUpdatePerson(person)
                }
            }

            "DELETED_PERSON_KEY" -> {
                val deletedPersonId = bundle.getString("DELETED_PERSON_RESULT")
                deletedPersonId?.let { personId ->
                    personsListViewModel.removeItem(personId)
                    // The row is removed from the controller directly as well as from the view
                    // model, so the list updates without waiting for a new personList emission.
                    personListAdapter.controller.removeItem(personId)
                }
            }

            "ACCEPTED_PERSON_TERMS" -> {
                personsListViewModel.onPersonTermsAccepted()
            }
        }
    }

    private fun setFragmentResultForOwner(
        returnedPerson: BasePagoPerson?,
        deletedPersons: List<String> = emptyList()
    ) {
        // The result is posted even when returnedPerson is null, so deletions reach the listener
        // on their own. The id list is turned into an array so the bundle stores a String array.
        activity?.supportFragmentManager?.setFragmentResult(
            KEY_PERSON_RESPONSE,
            bundleOf(
                KEY_RETURNED_PERSON to returnedPerson,
                KEY_DELETED_PERSONS to deletedPersons.toTypedArray()
            )
        )
        // Only an actual selection closes the screen; a deletion-only result keeps the list open.
        if (returnedPerson != null) {
            personsListViewModel.navigateUp()
        }
    }

    private fun setFragmentResultForDrivers(
        returnedDrivers: List<BasePagoPerson>?,
        deletedPersons: List<String> = emptyList()
    ) {
        // Unlike the owner path, this does not navigate up after posting.
        activity?.supportFragmentManager?.setFragmentResult(
            KEY_DRIVER_RESPONSE,
            bundleOf(
                KEY_RETURNED_DRIVER to returnedDrivers,
                KEY_DELETED_PERSONS to deletedPersons.toTypedArray()
            )
        )
    }

    /**
     * Posted under its own request key, so listeners for owner or driver results do not receive
     * updates.
     */
    private fun setFragmentResultForUpdatedPerson(
        updatedPerson: BasePagoPerson?
    ) {
        activity?.supportFragmentManager?.setFragmentResult(
            KEY_UPDATED_PERSON_RESPONSE,
            bundleOf(KEY_UPDATED_PERSON to updatedPerson)
        )
    }

    private fun openPersonTermsDialog(carRegistrationNumber: String) {
        // isAddPersonFlow is false because the dialog is opened from the list rather than from
        // adding a person; acceptance comes back through the child listener in loadListeners.
        PersonTermsDialogFragment.newInstance(
            isAddPersonFlow = false,
            registrationNumber = carRegistrationNumber
        ).show(childFragmentManager, "PersonTermsDialogFragment")
    }
}
