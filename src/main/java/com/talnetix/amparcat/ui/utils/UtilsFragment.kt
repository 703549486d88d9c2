/*
 * Builds a dashboard for the user's default car: a two-column grid of car document rows, several
 * shortcut buttons, a penalty points and medical insurance summary, and a strip of vendor activity
 * buttons loaded from the API. onViewCreated creates the grid rows once, wires every click
 * listener and requests the vendor activities. Every refresh path (onResume, onResumeActivity, the
 * three bus events and the document fetch callbacks) ends in updateUI, which rereads SessionUtils
 * each time and rewrites the grid and the summary values. The grid rows live in documentViews
 * between calls, so updateUI can only fill rows that onViewCreated has already built.
 */
package com.talnetix.amparcat.ui.utils

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import com.squareup.otto.Subscribe
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentUtilsBinding
import com.talnetix.amparcat.databinding.ToolbarBinding
import com.talnetix.amparcat.model.CarDocument
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.model.VendorActivity
import com.talnetix.amparcat.model.carGridOnly
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.events.CarDocumentsUpdatedEvent
import com.talnetix.amparcat.model.events.RegionChangedEvent
import com.talnetix.amparcat.model.events.UserDocumentsUpdatedEvent
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.CarDocumentsResponse
import com.talnetix.amparcat.model.responses.UserDocumentsResponse
import com.talnetix.amparcat.model.responses.VendorActivitiesData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.account.car.CarAlertsFragment
import com.talnetix.amparcat.ui.account.car.CarNumbersActivity
import com.talnetix.amparcat.ui.account.document.CarDocumentFragment
import com.talnetix.amparcat.ui.account.document.UserDocumentFragment
import com.talnetix.amparcat.ui.account.penaltyPoints.ActivateDrivingLicenseFragment
import com.talnetix.amparcat.ui.account.penaltyPoints.PenaltyPointsFragment
import com.talnetix.amparcat.ui.credits.CreditsTransfListFragment
import com.talnetix.amparcat.ui.home.HomeBindingFragment
import com.talnetix.amparcat.ui.loto.LotoTabsFragment
import com.talnetix.amparcat.ui.subscription.VendorListFragment
import com.talnetix.amparcat.ui.utils.nearby.NearbyPlacesFragment
import com.talnetix.amparcat.ui.utils.nearby.NearbyVendorsFragment
import com.talnetix.amparcat.ui.utils.windshieldNote.WindshieldNotesFragment
import com.talnetix.amparcat.ui.widgets.CarDocumentDialog
import com.talnetix.amparcat.ui.widgets.CarDocumentRow
import com.talnetix.amparcat.utils.DateUtils
import com.talnetix.amparcat.utils.UIUtils
import com.talnetix.amparcat.utils.dpToPx
import java.util.concurrent.TimeUnit

class UtilsFragment : HomeBindingFragment<FragmentUtilsBinding>(), VendorActivityButton.ClickListener {

    /**
     * One row per DocumentType.carGridOnly entry, in that order; updateUI walks this list to
     * attach or clear each row's document.
     */
    private val documentViews = ArrayList<CarDocumentRow>()

    /**
     * With a document, the dialog shows it; without one, the document screen opens for the user's
     * default car number. If the fragment has no activity or the user has no default car number,
     * the click does nothing.
     */
    private val documentClickCallback : (DocumentType, CarDocument?) -> Unit = documentClickCallback@ { type, document ->
        val ctx = activity ?: return@documentClickCallback

        if (document != null) {
            CarDocumentDialog(ctx, type, document).show()
        } else {
            val defaultCarNumber = SessionUtils.getAppUser()?.defaultCarNumber
            if (defaultCarNumber != null) {
                CarDocumentFragment.openActivity(ctx, type, defaultCarNumber)
            }
        }
    }

    /**
     * Only the road assistance type opens the vendor list; every other type is only logged.
     */
    private val documentActiveSubscriptionCallback : (DocumentType) -> Unit = { type ->
        activity?.let { ctx ->
            Log.d(TAG, "documentActiveSubscriptionCallback type=" + type)
            if (type.id == DocumentType.RoadAssistance.id) {
                VendorListFragment.openActivity(ctx, type.id)
            }
        }
    }

    /**
     * Kept so the next rebuild in updateVendorActivities can detach this fragment as listener from
     * the old buttons.
     */
    private val vendorButtons = arrayListOf<VendorActivityButton>()


    /**
     * The fragment supplies no toolbar of its own.
     */
    override fun getToolbarContainer() : ToolbarBinding? {
        return null
    }

    override fun updateLanguage() {

    }

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentUtilsBinding {
        return FragmentUtilsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding?.gridLayout?.alignmentMode = GridLayout.ALIGN_BOUNDS
        binding?.gridLayout?.columnCount = 2
        // Two columns need ceil(n / 2) rows, e.g. 5 grid types give 3 rows; the bottom-margin
        // check below depends on this count.
        binding?.gridLayout?.rowCount = Math.ceil(DocumentType.carGridOnly.size / 2.0).toInt()

        Log.d(TAG, "onViewCreated gridLayout.width=" + binding?.gridLayout?.width)

        val ctx = context
        if (ctx != null) {

            // Cleared so a recreated view does not keep rows from the previous grid, which
            // updateUI would otherwise keep filling.
            documentViews.clear()
            for ((index,type) in DocumentType.carGridOnly.withIndex()) {
                val row = CarDocumentRow(ctx,null,0,true)
                row.clickCallback = documentClickCallback
                row.documentActiveSubscriptionCallback = documentActiveSubscriptionCallback
                row.update(type)
                documentViews.add(row)

                var params = GridLayout.LayoutParams()

                // Cells fill left to right, then down: index 0 is (row 0, col 0), index 1 is (row
                // 0, col 1), index 2 is (row 1, col 0).
                val columnIndex = index % 2
                val rowIndex = index / 2

                params.height = GridLayout.LayoutParams.WRAP_CONTENT
                // Width 0 with the column weight of 1f makes both columns share the grid width
                // equally.
                params.width = 0

                params.columnSpec = GridLayout.spec(columnIndex,1,1f)
                params.rowSpec = GridLayout.spec(rowIndex,1, 1f)

                // Every cell draws a 1px top and right margin, while only the left column adds a
                // left margin and only the last row a bottom margin, so adjacent cells never
                // double a gap. With 5 types, index 4 has rowIndex 2 = rowCount - 1 and gets the
                // bottom margin.
                params.rightMargin = 1
                params.topMargin = 1
                params.leftMargin = if (columnIndex == 0) 1 else 0
                params.bottomMargin = if (rowIndex == (binding?.gridLayout?.rowCount ?: 0) - 1) 1 else 0

                params.setGravity(Gravity.FILL_HORIZONTAL)

                binding?.gridLayout?.addView(row, params)
            }
        }

        binding?.alertsButton?.setOnClickListener {
            activity?.let {
                CarAlertsFragment.openActivity(it)
            }
        }

        // The lottery button is hidden when LotoTabsFragment.canShowLoto says the lottery cannot
        // be shown.
        binding?.lotoButton?.visibility = if (LotoTabsFragment.canShowLoto(context)) View.VISIBLE else View.GONE
        binding?.lotoButton?.setOnClickListener {
            LotoTabsFragment.checkOpenActivity(activity)
        }
        binding?.lotoButton?.setAdultsOnly(false)


        // A suspended license sends the user to the activation screen instead of the penalty
        // points list.
        binding?.penaltyPointsButton?.setOnClickListener {
            activity?.let { ctx ->
                if (SessionUtils.getLicenseIsSuspended()) {
                    ActivateDrivingLicenseFragment.start(ctx)
                } else {
                    PenaltyPointsFragment.start(ctx)
                }
            }
        }
        binding?.medicalInsuranceButton?.setOnClickListener {
            activity?.let { ctx ->
                val userDocument = SessionUtils.getUserDocument(DocumentType.MedicalInsurance)

                UserDocumentFragment.openActivity(ctx, DocumentType.MedicalInsurance, userDocument)
            }
        }

        binding?.windshieldNotesButton?.setOnClickListener {
            activity?.let {
                WindshieldNotesFragment.openActivity(it)
            }
        }

        binding?.creditsTransferButton?.setOnClickListener {
            activity?.let {
                CreditsTransfListFragment.start(it)
            }
        }

        binding?.changeCarButton?.setOnClickListener {
            // Opens car selection in the map flow with request code 1101.
            var intent = Intent(activity, CarNumbersActivity::class.java)

            intent.putExtra("flow_type", CarNumbersActivity.MAP_FLOW)

            startActivityForResult(intent, 1101)
        }

        binding?.tvNewCar?.setOnClickListener {
            // Same car selection flow, additionally asking the screen to open its input directly;
            // no result is requested here.
            var intent = Intent(activity, CarNumbersActivity::class.java)

            intent.putExtra("flow_type", CarNumbersActivity.MAP_FLOW)
            intent.putExtra("auto_open_input", true)
            startActivity(intent)
        }

        binding?.nearbyParkings?.setOnClickListener {
            activity?.let {
                NearbyPlacesFragment.openActivity(it)
            }
        }

        binding?.checkParkingRegistrationButton?.setOnClickListener {
            activity?.let {
                CheckParkingRegistrationFragment.openActivity(it)
            }
        }

        binding?.rentACarButton?.setOnClickListener {
            activity?.let {
                RentalCarsFragment.openActivity(it)
            }
        }

        // Each scroll recomputes the fade of the scroll-down hint.
        binding?.content?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            Log.d(TAG, "content setOnScrollChangeListener")
            updateScrollIndicator()
        }

        binding?.scrollDownToSeeMore?.setOnClickListener {
            // Scrolls the content down by 600dp converted to pixels.
            binding?.content?.smoothScrollBy(0, UIUtils.dpToPx(600.0f))
        }

        // Vendor activities are requested once per view creation; on failure the vendor container
        // keeps whatever it showed.
        ApiHelper.getApi().getVendorActivities().enqueue(object : ApiCallback<BaseResponse<VendorActivitiesData>>() {

            override fun success(res: BaseResponse<VendorActivitiesData>) {
                updateVendorActivities(res.data?.activities)
            }

            override fun failure(error: String?) {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The UI is first drawn from cached session data, then redrawn after each successful car
        // or user document fetch.
        updateUI()
        val carNumber = SessionUtils.getAppUser()?.defaultCar?.carNumber
        if (carNumber != null) {
            SessionUtils.getCarDocuments().fetch(carNumber, object : ApiCallback<BaseResponse<CarDocumentsResponse>>() {

                override fun success(res: BaseResponse<CarDocumentsResponse>) {
                    updateUI()
                }
            })
        }
        SessionUtils.getUserDocuments(object : ApiCallback<BaseResponse<UserDocumentsResponse>>() {
            override fun success(res: BaseResponse<UserDocumentsResponse>) {
                updateUI()
            }
        })
    }

    /**
     * Rewrites every data-driven part of the screen from SessionUtils; safe to call repeatedly
     * because each part is fully set, not appended.
     */
    private fun updateUI() {
        Log.d(TAG, "updateUI")
        updateScrollIndicator()

        val defaultCar = SessionUtils.getAppUser()?.defaultCar
        val carNumber = defaultCar?.carNumber

        if (carNumber != null) {
            binding?.content?.visibility = View.VISIBLE
            binding?.noContent?.visibility = View.GONE

            binding?.carNumberText?.text = carNumber

            val ctx = context
            if (ctx != null) {
                binding?.carNumberText?.setTextColor(defaultCar?.resolvePlateColorStateList(
                    ctx,
                    R.color.blue_text
                ))
            }

            for (documentRow in documentViews) {
                // Clearing first resets rows whose document is no longer in the session list.
                documentRow.clearDocument()

                for (document in SessionUtils.getCarDocuments().get(carNumber)) {
                    // Documents for other cars are skipped, then each remaining document is
                    // matched to the row whose type id equals its _type.
                    if (document.car_number != carNumber) continue

                    if (document._type == documentRow.type?.id) {
                        documentRow.update(document)
                    }
                }
            }
        } else {
            binding?.content?.visibility = View.GONE
            binding?.noContent?.visibility = View.VISIBLE
        }

        val penaltyPoints = SessionUtils.getPenaltyPointsStatus()?.count ?: 0
        // When the license is suspended, the status is expected to carry suspendedLicense, since
        // it is dereferenced with !! below.
        if (SessionUtils.getLicenseIsSuspended()) {
            val suspendedLicense = SessionUtils.getPenaltyPointsStatus()?.suspendedLicense
            binding?.penaltyPointsButton?.setValueTextColorRes(R.color.orange_start_color_gradient)

            if (suspendedLicense!!.proof_available_days > 0) {
                binding?.penaltyPointsButton?.setTitle(R.string.proof_of_driving_availability)
                binding?.penaltyPointsButton?.setValue(getString(R.string.num_days, suspendedLicense.proof_available_days.toString()))
            } else {

                // TimeUnit.DAYS.convert truncates toward zero, e.g. an expiry 2.5 days after the
                // current day shows 2 days; a missing expiry shows 0.
                val suspensionDeadlineDays =
                    if (suspendedLicense.expireDate != null) TimeUnit.DAYS.convert(
                        suspendedLicense.expireDate!!.time - DateUtils.getCurrentDay().time,
                        TimeUnit.MILLISECONDS
                    ) else 0L

                binding?.penaltyPointsButton?.setTitle(R.string.driving_license_suspended)
                binding?.penaltyPointsButton?.setValue(getString(R.string.num_days, suspensionDeadlineDays.toString()))
            }
        } else {
            binding?.penaltyPointsButton?.setTitle(R.string.penalty_points)
            binding?.penaltyPointsButton?.setValue(getString(R.string.num_points, penaltyPoints.toString()))
            binding?.penaltyPointsButton?.setValueTextColorRes(
                when {
                    // 0 or fewer points is green, 1 to 6 yellow, 7 to 11 orange and 12 or more
                    // red; e.g. 8 points shows in orange.
                    penaltyPoints <= 0 -> R.color.green_text
                    penaltyPoints <= 6 -> R.color.yellow_text
                    penaltyPoints <= 11 -> R.color.orange_start_color_gradient
                    else -> R.color.tractor_red
                })
        }

        val medicalInsurance = SessionUtils.getUserDocument(DocumentType.MedicalInsurance)
        // Null when there is no insurance document or it has no expiry date; negative once the
        // expiry has passed.
        val medicalInsuranceDays =
            if (medicalInsurance?.expireDate != null) TimeUnit.DAYS.convert(
                medicalInsurance.expireDate!!.time - DateUtils.getCurrentDay().time,
                TimeUnit.MILLISECONDS
            ) else null
        if (medicalInsuranceDays != null) {
            // Expired insurance shows no value but still gets the red color below; e.g. -2 days
            // gives an empty value in red.
            if (medicalInsuranceDays >= 0) {
                binding?.medicalInsuranceButton?.setValue(getString(R.string.num_days, medicalInsuranceDays.toString()))
            } else {
                binding?.medicalInsuranceButton?.setValue("")
            }
            binding?.medicalInsuranceButton?.setValueTextColorRes(
                when {
                    // 5 or more days is green, 3 to 4 yellow, 1 to 2 orange and 0 or fewer red;
                    // e.g. 4 days remaining shows "4" days in yellow.
                    medicalInsuranceDays >= 5 -> R.color.green_text
                    medicalInsuranceDays >= 3 -> R.color.yellow_text
                    medicalInsuranceDays >= 1 -> R.color.orange_start_color_gradient
                    else -> R.color.tractor_red
                })
        } else {
            binding?.medicalInsuranceButton?.setValue("")
        }
    }

    /**
     * Fades and slides out the scroll-down hint as the viewport reaches the last 200px of the
     * content; the hint is hidden entirely when there is no default car.
     */
    private fun updateScrollIndicator() {
        binding?.content?.let { contentScrollView ->
            val defaultCarNumber = SessionUtils.getAppUser()?.defaultCar?.carNumber
            if (defaultCarNumber != null) {
                binding?.scrollDownToSeeMore?.visibility = View.VISIBLE

                val scrollY = contentScrollView.getScrollY()
                val scrollX = contentScrollView.getScrollX()
                val scrollYEnd = scrollY + contentScrollView.height
                // Assumes the scroll view has a first child whose height is the full scrollable
                // content.
                val totalHeight = contentScrollView.getChildAt(0).height.toFloat()

                Log.d(TAG, "content onScroll scrollY=$scrollY, scrollYEnd=$scrollYEnd, totalHeight=$totalHeight")

                // Alpha stays 1 until the viewport end enters the last 200px, then falls linearly;
                // e.g. totalHeight 1000 and scrollYEnd 900 give 1 - 100 / 200 = 0.5 and a 25px
                // downward shift, and at 1000 alpha is 0 with a 50px shift.
                val transitionAlpha = if (scrollYEnd < (totalHeight - 200)) 1f else 1f - ((scrollYEnd - (totalHeight - 200)) / 200f)
                binding?.scrollDownToSeeMore?.alpha = transitionAlpha
                binding?.scrollDownToSeeMore?.translationY = (1f - transitionAlpha) * 50 // add the offset effect

                // The hint stops taking clicks and focus once it is half faded or more.
                binding?.scrollDownToSeeMore?.isClickable = transitionAlpha > 0.5f
                binding?.scrollDownToSeeMore?.isFocusable = transitionAlpha > 0.5f
            } else {
                binding?.scrollDownToSeeMore?.visibility = View.GONE
            }
        }
    }

    /**
     * Refreshes when the host activity resumes, in addition to this fragment's own onResume.
     */
    override fun onResumeActivity() {
        super.onResumeActivity()
        updateUI()
    }

    companion object {
        private val TAG = "UtilsFragment"
    }

    /**
     * Each bus event triggers a full updateUI rather than a targeted update.
     */
    @Subscribe
    fun onCarDocumentsUpdated(event: CarDocumentsUpdatedEvent) {
        updateUI()
    }

    @Subscribe
    fun onUserDocumentsUpdated(event: UserDocumentsUpdatedEvent) {
        updateUI()
    }

    @Subscribe
    fun onRegionChanged(event: RegionChangedEvent) {
        updateUI()
    }

    /**
     * Rebuilds the vendor strip from scratch: old views are removed and their listeners detached
     * before the list is cleared, so no old button still calls back into this fragment. A null
     * list or a missing context leaves the strip empty.
     */
    private fun updateVendorActivities(activities: List<VendorActivity>?) {
        binding?.vendorContainer?.removeAllViews()
        for (b in vendorButtons) {
            b.setOnActivityClickListener(null)
        }
        vendorButtons.clear()

        context?.let { ctx ->
            if (activities != null) {
                for (activity in activities) {
                    var vendorButton = VendorActivityButton(ctx, activity)
                    vendorButton.setElevation(ctx.dpToPx(3f).toFloat())
                    vendorButton.setIconInvisible()
                    vendorButton.setOnActivityClickListener(this)
                    vendorButtons.add(vendorButton)

                    binding?.vendorContainer?.addView(vendorButton)
                }
            }
        }
    }

    /**
     * Opens nearby vendors for the chosen activity; without a context the click is ignored.
     */
    override fun onActivityClick(activity: VendorActivity) {
        context?.let {
            NearbyVendorsFragment.openActivity(it, activity)
        }
    }
}
