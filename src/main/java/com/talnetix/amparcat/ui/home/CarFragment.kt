/*
 * Shows one car for editing and lets the user save it, make it the default or delete it. The car
 * arrives wrapped in the fragment arguments. Each spinner first gets a local "Select a value"
 * list, then is refilled with server form options; after that the car's current vehicle type,
 * engine type, brand and model are preselected. One row per car-only document type is built when
 * the view is created and filled by updateUI from the session's cached documents, which onResume
 * fetches again. Save and delete go through SessionUtils with the inputs disabled until the
 * callback returns, and then the fragment closes itself.
 */
package com.talnetix.amparcat.ui.home

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.afollestad.materialdialogs.MaterialDialog
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentCarBinding
import com.talnetix.amparcat.model.Car
import com.talnetix.amparcat.model.CarDocument
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.model.carOnly
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.AppUserData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.CarDocumentsResponse
import com.talnetix.amparcat.model.responses.CarFormOptionsResponseData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.account.car.BillingDataType
import com.talnetix.amparcat.ui.account.car.Brand
import com.talnetix.amparcat.ui.account.car.CarAlertsFragment
import com.talnetix.amparcat.ui.account.car.EngineType
import com.talnetix.amparcat.ui.account.car.Model
import com.talnetix.amparcat.ui.account.car.VehicleType
import com.talnetix.amparcat.ui.account.document.CarDocumentFragment
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.subscription.VendorListFragment
import com.talnetix.amparcat.ui.widgets.AppSpinner
import com.talnetix.amparcat.ui.widgets.CarDocumentRow
import com.talnetix.amparcat.utils.pago.PagoHandler

import org.parceler.Parcels

/**
 * Implements AppSpinner.Listener, but only the brand spinner gets this fragment as its listener,
 * so only brand changes reach onItemSelected.
 */
class CarFragment : BaseBindingFragment<FragmentCarBinding>(), AppSpinner.Listener {

    /**
     * Set from the arguments in onViewCreated. It stays null when createWith got a null car, and
     * then save, alerts and the delete confirmation do nothing.
     */
    var car: Car? = null
    /**
     * Local copy of the default flag. The set-default button can only turn it true, and it reaches
     * the server only when the user presses save.
     */
    private var isDefault = false
    /**
     * Rows are kept in DocumentType.carOnly order so updateUI can refill each one from the cached
     * documents.
     */
    private val documentViews = ArrayList<CarDocumentRow>()

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentCarBinding {
        return FragmentCarBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the delete menu item does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_car, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The menu item and the delete button both go through onPressDelete, so both show the
            // same confirmation dialog.
            R.id.delete -> {
                onPressDelete()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // clears the focus of the chassis series input when tapping a free area of the screen
        view.setOnTouchListener { _, _ ->
            binding?.chassisSeriesInput?.clearFocus()
            // Returning true consumes the touch on the background view after clearing focus from
            // the chassis input.
            true
        }

        // The key "car" matches the one createWith writes. openActivity stores the car under
        // CAR_KEY instead.
        car = Parcels.unwrap<Car>(arguments?.getParcelable<Parcelable>("car"))

        // Fleet fields are shown only for a car that belongs to a fleet, and the name input is
        // read-only there.
        if (car?.fleet != null) {
            binding?.fleetNameLabel?.visibility    = View.VISIBLE
            binding?.fleetNameInput?.visibility    = View.VISIBLE
            binding?.fleetNameDetail?.visibility    = View.VISIBLE
            binding?.fleetNameInput?.isEnabled     = false
            binding?.fleetNameInput?.setText(car?.fleet?.name)
        } else {
            binding?.fleetNameLabel?.visibility    = View.GONE
            binding?.fleetNameInput?.visibility    = View.GONE
            binding?.fleetNameDetail?.visibility    = View.GONE
        }

        // Spinners get placeholder-only lists at once so they have content before
        // getCarFormOptions returns; the success callback replaces these lists.
        binding?.vehicleType?.setData(VehicleTypes)
        binding?.engineType?.setData(EngineTypes)
        binding?.brand?.setData(Brands)
        binding?.brand?.listener = this
        binding?.model?.setData(Models)
        binding?.billingDataType?.setData(BillingDataTypes)

        // The stored VIN is uppercased for display. The new filters are appended to the field's
        // existing ones instead of replacing them, so any filters already set in the layout keep
        // working.
        binding?.chassisSeriesInput?.setText(car?.vehicleIdentificationNumber?.toUpperCase())
        binding?.chassisSeriesInput?.let { et ->
            et.filters = et.filters.plus(InputFilter.AllCaps())
            et.filters = et.filters.plus(AlphaNumericInputFilter())
        }

        // Rows are built only while a context is attached. Each row gets its document type first;
        // a matching document, if any, is added later by updateUI.
        context?.also {
            val typesArray = DocumentType.carOnly
            for (i in typesArray.indices) {
                val documentType = typesArray[i]
                val docView = CarDocumentRow(it)
                docView.clickCallback = onClickDocument
                docView.documentActiveSubscriptionCallback = this.documentActiveSubscriptionCallback
                docView.update(documentType)
                binding?.documentsContainer?.addView(docView)
                documentViews.add(docView)
            }
        }

        // The billing data type spinner is filled but kept hidden.
        binding?.billingDataType?.visibility = View.GONE

        isDefault = car?.isDefault ?: false
        binding?.setDefaultButton?.setOnClickListener {
            // Only updates the icon; the server learns of the change when the user presses save.
            isDefault = true
            updateUI()
        }
        binding?.defaultLoading?.visibility = View.GONE

        binding?.deleteButton?.setOnClickListener { onPressDelete() }
        binding?.deleteLoading?.visibility = View.GONE

        binding?.alertsButton?.setOnClickListener {
            Log.d("CarFragment", "onClick alertsButton")
            car ?: return@setOnClickListener
            // The car is looked up again in the session user by its number, so the alerts screen
            // gets the session's copy and opens only if that car still exists there.
            SessionUtils.appUser?.getCarWithNumber(car!!.carNumber)?.also { car ->
                (activity as? UserListActivity)?.addFragment(CarAlertsFragment.createWith(car))
            }
        }

        binding?.saveButton?.setOnClickListener {
            car?.also{car ->
                enableUI(false)
                // The selections are passed exactly as the spinners return them, so a spinner left
                // on "Select a value" sends that placeholder item. The inputs stay disabled until
                // one of the two callbacks runs.
                SessionUtils.editCar(car,
                    binding?.vehicleType?.getSelectedItem() as VehicleType?,
                    binding?.engineType?.getSelectedItem() as EngineType?,
                    binding?.brand?.getSelectedItem() as Brand?,
                    binding?.model?.getSelectedItem() as Model?,
                    isDefault,
                    binding?.chassisSeriesInput?.text.toString(),
                    object: ApiCallback<BaseResponse<AppUserData>>() {
                        override fun success(result: BaseResponse<AppUserData>?) {
                            enableUI(true)
                            // On success the screen closes. On failure the base handling runs
                            // first and the form is enabled again for another try.
                            activity?.onBackPressed()
                        }
                        override fun failure(errorMessage: String?) {
                            super.failure(errorMessage)
                            enableUI(true)
                        }
                    })
            }
        }

        // Requested each time the view is created. Every later access goes through binding?., so a
        // response that arrives after the view is gone changes nothing.
        ApiHelper.getApi().getCarFormOptions().enqueue(object : ApiCallback<BaseResponse<CarFormOptionsResponseData>>() {
                override fun success(result: BaseResponse<CarFormOptionsResponseData>?) {
                    result?.also {
                        // The server lists come after the single placeholder, so index 0 is always
                        // "Select a value" and server item i sits at index i+1.
                        val vehicleTypesData = VehicleTypes + it.data?.vehicleTypes.orEmpty()
                        val engineTypesData = EngineTypes + it.data?.engineTypes.orEmpty()
                        val brandsData = Brands + it.data?.carBrands.orEmpty()

                        binding?.vehicleType?.setData(vehicleTypesData)
                        binding?.engineType?.setData(engineTypesData)
                        binding?.brand?.setData(brandsData)

                        Log.d("CarFragment", "carFormOptions car=${car}")

                        car?.also { car ->
                            car.vehicleType?.also {  vehicleType ->
                                var vtIndex = -1
                                binding?.vehicleType?.also { spinner ->
                                    for ((index, type) in vehicleTypesData.withIndex()) {
                                        if (type.id == vehicleType.id) {
                                            vtIndex = index
                                            break
                                        }
                                    }

                                    spinner.selectedItemPosition = vtIndex
                                }
                            }

                            car.engineType?.also { engineType ->
                                var etIndex = -1
                                binding?.engineType?.also { spinner ->
                                    for ((index, type) in engineTypesData.withIndex()) {
                                        if (type.id == engineType.id) {
                                            etIndex = index
                                            break
                                        }
                                    }

                                    spinner.selectedItemPosition = etIndex
                                }
                            }

                            // Brand matching works like the loops above, but it also drives the
                            // model list, because models come from the selected brand.
                            car.brand?.also { brand ->
                                var brIndex = -1
                                for ((index, br) in brandsData.withIndex()) {
                                    if (br.id == brand.id) {
                                        brIndex = index
                                        break
                                    }
                                }
                                binding?.brand?.setSelectedItemPositionWith(brIndex, true)
                                Log.d("CarFragment", "carFormOptions brIndex=${brIndex}")

                                // Skips both "not found" (-1) and the placeholder (0). Example:
                                // the car's brand is third in the server list, so brIndex is 3 and
                                // brandsData[3] supplies the models.
                                if (brIndex > 0) {
                                    val br = brandsData[brIndex]
                                    // Models have the same placeholder offset as brands, so the
                                    // model found at index 1 is the brand's first model.
                                    val modelsData = Models + br.models
                                    binding?.model?.setData(modelsData)
                                    Log.d("CarFragment", "carFormOptions modelData=${modelsData}")

                                    val carModel = car.model
                                    if (carModel != null) {
                                        Log.d("CarFragment", "carFormOptions setModel selection")
                                        binding?.model?.also { spinner ->
                                            var mIndex = -1
                                            // This counter goes up only when there is no match, so
                                            // when the loop stops it equals the index of the
                                            // matching model.
                                            var index = 0
                                            for (m in modelsData) {
                                                if (m.id == carModel.id) {
                                                    mIndex = index
                                                    break
                                                } else {
                                                    index++
                                                }
                                            }

                                            spinner.selectedItemPosition = mIndex
                                        }
                                    } else {
                                        // A car with a brand but no model shows the placeholder.
                                        binding?.model?.also{ spinner ->
                                            spinner.selectedItemPosition = 0
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            })

        updateUI()
    }

    override fun onResume() {
        super.onResume()
        Log.d("CarFragment", "onResume")

        // Shows the cached documents right away, before the fetch below refreshes them.
        updateUI()

        car?.apply {
            this.carNumber?.also { carNumber ->
                val appUser      = SessionUtils.appUser
                val existingCar = appUser?.getCarWithNumber(carNumber)
                // The car number is missing from the session user when the car was deleted while
                // this screen was in the back stack, so the screen leaves instead of showing a car
                // that is gone.
                if (existingCar == null) {
                    Log.d("CarFragment", "onResume car has been deleted")
                    activity?.onBackPressed()
                } else {
                    SessionUtils.getCarDocuments().fetch(carNumber, object : ApiCallback<BaseResponse<CarDocumentsResponse>>() {
                        override fun success(result: BaseResponse<CarDocumentsResponse>?) {
                            updateUI()
                        }

                        override fun failure(errorMessage: String?) {
                            Log.d("CarFragment", "fetch docs error: ${errorMessage}")
                            // Exact text match on the server message. Any other error goes to the
                            // base failure handling.
                            if (errorMessage == "Car not found") {
                                Log.d("CarFragment", "fetch docs, car not found, should go back")
                                activity?.onBackPressed()
                            } else {
                                super.failure(errorMessage)
                            }
                        }
                    })
                }
            }
        }
    }

    override fun onBackInStack() {
        super.onBackInStack()

        updateUI()
    }

    private fun updateUI() {
        // The icon shows the local isDefault, which may not be saved yet.
        binding?.defaultIcon?.setImageResource(if (isDefault) R.drawable.checked else R.drawable.circle_notify_when_expired)

        // Every row is cleared first, so a row with no cached document of its type stays empty. If
        // several documents share a type, update runs for each and the last one is what the row
        // shows. With no car number, every row is left cleared.
        for (row in documentViews) {
            row.clearDocument()
            car?.carNumber?.also {
                for (doc in SessionUtils.getCarDocuments().get(it)) {
                    if (doc._type == row.type?.id) {
                        row.update(doc)
                    }
                }
            }
        }
    }

    /**
     * Does not touch the chassis series input, which stays editable while a request is running.
     */
    fun enableUI(enable: Boolean) {
        binding?.vehicleType?.isEnabled       = enable
        binding?.engineType?.isEnabled        = enable
        binding?.brand?.isEnabled             = enable
        binding?.model?.isEnabled             = enable
        binding?.billingDataType?.isEnabled   = enable
        binding?.setDefaultButton?.isEnabled  = enable
        binding?.saveButton?.isEnabled        = enable
        binding?.deleteButton?.isEnabled      = enable
    }

    // callback
    private val onClickDocument: (DocumentType?, CarDocument?) -> Unit = { type, document ->
        type?.also {
            car?.carNumber?.also { carNumber ->
                (activity as? UserListActivity)?.addFragment(
                    CarDocumentFragment.createWith(
                        carNumber,
                        type,
                        document
                    )
                )
            }
        }
    }

    private fun onPressDelete() {
        context?.also {
            // Auto-dismiss closes the dialog on either button, and outside taps cannot cancel it.
            MaterialDialog.Builder(it)
                .title(R.string.delete_car_plate)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .autoDismiss(true)
                .onPositive { _, _ ->
                    car?.also {car ->
                        enableUI(false)
                        // The loading indicator and the disabled inputs stay until one of the
                        // callbacks runs.
                        binding?.deleteLoading?.visibility = View.VISIBLE
                        SessionUtils.removeCarNumber(car.carNumber, object : ApiCallback<BaseResponse<AppUserData>>() {
                            override fun success(data: BaseResponse<AppUserData>) {
                                enableUI(true)
                                binding?.deleteLoading?.visibility = View.GONE
                                activity?.onBackPressed()
                                // Runs after onBackPressed, so PagoHandler is told about the
                                // removed car even though this screen is already closing.
                                PagoHandler.removeCar(car)
                            }
                            override fun failure(errorMessage: String?) {
                                super.failure(errorMessage)
                                enableUI(true)
                                binding?.deleteLoading?.visibility = View.GONE
                            }
                        })
                    }
                }
                .canceledOnTouchOutside(false)
                .build()
                .show()
        }
    }

    // AppSpinner.Listener
    override fun onItemSelected( appSpinner: AppSpinner,position: Int,item: AppSpinner.SpinnerData?) {
        when (appSpinner) {
            // Matches by the spinner instance, so only events from the brand spinner are handled.
            binding?.brand -> {
                (item as? Brand)?.let {brand ->
                    Log.d("CarFragment", "onItemSelected brand=${brand}")
                    // Rebuilds the model list from the chosen brand and resets it to the
                    // placeholder, so a model from the previous brand cannot stay selected.
                    binding?.model?.setData(Models + brand.models)
                    binding?.model?.selectedItemPosition = 0
                }
            }
        }

    }

    companion object {
        /**
         * Key under which openActivity puts the wrapped car.
         */
        const val CAR_KEY   = "CAR_KEY"

        /**
         * Single-item placeholder lists. The form options response is appended to them, and they
         * are what the spinners show until it arrives.
         */
        private val VehicleTypes        = listOf(VehicleType(null, "Select a value", true))
        private val EngineTypes         = listOf(EngineType(null, "Select a value", true))
        private val Brands              = listOf(Brand(null, "Select a value", emptyList(), true))
        private val Models              = listOf(Model(null, "Select a value", true))
        /**
         * Billing types are built locally and never fetched from the server; the placeholder is
         * first, as in the other lists.
         */
        private val BillingDataTypes    = listOf(
            BillingDataType("Select a value",true),
            BillingDataType("persoana fizica"),
            BillingDataType("persoana juridica"),
            BillingDataType("flota x")
        )

        /**
         * A null car gives empty arguments and no title, and the fragment then opens with a null
         * car.
         */
        fun createWith(car: Car?): CarFragment {
            return CarFragment().apply {
                arguments = Bundle().apply {
                    car?.let {
                        putParcelable("car", Parcels.wrap(it))
                        title = it.carNumber
                    }
                }
            }
        }

        fun openActivity(activity: Activity, car: Car) {
            // Hands the wrapped car to UserListActivity under CAR_KEY, with "car" as the first
            // string argument.
            return UserListActivity.start(
                activity,
                "car",
                object : HashMap<String, Any>() {
                    init {
                        put(CAR_KEY, Parcels.wrap(car))
                    }
                })
        }

        /**
         * Expose the placeholder lists so other code can reuse the same first entries.
         */
        fun getVehicleTypes() = VehicleTypes
        fun getEngineTypes() = EngineTypes
        fun getBrands() = Brands
        fun getModels() = Models
        fun getBillingDataTypes() = BillingDataTypes
    }

    private val documentActiveSubscriptionCallback = { documentType: DocumentType ->
        activity?.also { activity ->
            Log.d("CarFragment", "documentActiveSubscriptionCallback type=${documentType}")
            // Only the RoadAssistance type opens the vendor list; every other document type is
            // logged and ignored.
            when (documentType.id) {
                DocumentType.RoadAssistance.id -> {
                    VendorListFragment.openActivity(activity, documentType.id)
                }
            }
        }
            Unit
    }

}
