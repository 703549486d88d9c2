/*
 * An abstract FrameLayout that shows a parking place in a bubble. Subclasses supply the child
 * views: parkButton and parkLoading are required, and every other view may be null and is written
 * only through safe calls. Callers set a listener, then call updateUI with a BubbleState. updateUI
 * stores that state and fills in the place count, schedule, credits, logo or area and name, price
 * and car plate. updateParkButton then chooses one park button mode, and setupParkForPark reads
 * the stored state for a custom button text, so updateUI should run first. Credits, car plate and
 * car documents come from SessionUtils on each call, not from the state.
 */
package com.talnetix.amparcat.ui.parking.bubble.place

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.squareup.picasso.Picasso
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.AbstractDocument
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.ParkingSubscription
import com.talnetix.amparcat.model.PaymentOption
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.model.responses.PlaceDetailsData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.parking.bubble.BubbleState
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.UIUtils
import com.talnetix.amparcat.utils.map.PlaceDetailsManager

abstract class BasePlaceBubbleView : FrameLayout, IPlaceBubbleView {

    /**
     * The click lambdas read this field when a tap happens, so they always reach the listener that
     * is current at that moment.
     */
    private var listener: IPlaceBubbleListener? = null

    /**
     * Holds the last state passed to updateUI. While it is null, setupParkForPark keeps the
     * default button text.
     */
    protected var state: BubbleState? = null

    /**
     * Subclasses decide which of these views exist in their layout. A null view is skipped without
     * error.
     */
    protected abstract val backgroundView: View?
    protected abstract val parkButton: TextView
    protected abstract val availableCreditsView: TextView?
    protected abstract val priceView: TextView?
    protected abstract val nrPlaces: TextView?
    protected abstract val scheduleView: TextView?
    protected abstract val maxScheduleView: TextView?
    protected abstract val logoView: ImageView?
    protected abstract val areaView: TextView?
    protected abstract val placeNameView: TextView?
    protected abstract val carNumberView: TextView?
    protected abstract val iconFleetView: View?
    protected abstract val rcaAlertView: TextView?
    protected abstract val parkLoading: ProgressBar
    protected abstract val changeCarButton: ImageButton?

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    /**
     * The alert view is re-enabled first, so swapping the listener during the one-second tap lock
     * leaves it clickable. Passing null clears all three click handlers.
     */
    override fun setBubbleListener(listener: IPlaceBubbleListener?) {
        this.listener = listener

        rcaAlertView?.isEnabled = true
        if (listener == null) {
            parkButton.setOnClickListener(null)
            changeCarButton?.setOnClickListener(null)
            rcaAlertView?.setOnClickListener(null)
        } else {
            parkButton.setOnClickListener { v ->
                this.listener?.onParkClicked()
            }

            changeCarButton?.setOnClickListener { v ->
                this.listener?.onPressChangeCarNumber()
            }
            // For example, taps at 0 ms and 400 ms fire onPressRcaAlert only once, because the
            // view is disabled until the delayed post runs at 1000 ms.
            rcaAlertView?.setOnClickListener { v ->
                // Ignore repeated taps for a second
                rcaAlertView?.isEnabled = false
                postDelayed({
                    rcaAlertView?.isEnabled = true
                }, 1000)
                this.listener?.onPressRcaAlert()
            }
        }
    }

    /**
     * The state is stored before anything else so that later park button setup can read its
     * config.
     */
    override fun updateUI(state: BubbleState) {
        this.state = state
        updateNrPlacesUI(state.place, state.details)
        updateScheduleUI(state)

        // The view is hidden whatever text the next line gives it.
        maxScheduleView?.visibility = View.GONE
        maxScheduleView?.text = UIUtils.getStringFromPlaceDurationEnd(state.place)
        // A missing user or credit is shown as 0.
        availableCreditsView?.text =
            FormatUtils.formatCredits(SessionUtils.appUser?.credit?.toFloat() ?: 0f, context, 4)

        // A non-blank image URL shows the logo, loaded with Picasso, in place of the area and
        // place name. Otherwise the logo is hidden and the two text views are filled.
        if (state.place?.config?.anyImageUrl.isNullOrBlank().not()) {
            logoView?.visibility = View.VISIBLE
            areaView?.visibility = View.GONE
            placeNameView?.visibility = View.GONE

            logoView?.apply {
                Picasso.get().load(state.place?.config?.anyImageUrl).into(this)
            }
        } else {
            logoView?.visibility = View.GONE
            areaView?.visibility = View.VISIBLE
            placeNameView?.visibility = View.VISIBLE

            areaView?.text = state.place?.areaName
            placeNameView?.text = state.place?.name
        }

        updatePriceUI(state)
        updateCarNumber()
    }

    /**
     * A non-empty custom_price_text wins. Otherwise, when credits are disabled for the area, only
     * the price goes to formatRon; in every other case formatPrice gets both price and
     * priceCredits. Missing area values become 0.
     */
    protected open fun updatePriceUI(state: BubbleState) {
        priceView?.text = if (!state.place?.custom_price_text.isNullOrEmpty())
            state.place?.custom_price_text
        else
            if (state.place?.area?.isCredits_disabled == true)
                FormatUtils.formatRon(state.place?.area?.price ?: 0f, context, 2)
            else
                FormatUtils.formatPrice(
                    state.place?.area?.price ?: 0f,
                    state.place?.area?.priceCredits ?: 0f,
                    true
                )
    }

    /**
     * Without spot reporting the text carries only the maximum, such as 20. With reporting it
     * carries available/max, such as "3/20", and only the available number is styled.
     */
    override fun updateNrPlacesUI(place: Place?, details: PlaceDetailsData?) {
        nrPlaces?.visibility = View.VISIBLE

        val text = String.format(
            context.getString(R.string.num_places),
            (place?.maxNrPlaces ?: 0).toString()
        )
        var span: Spannable = SpannableString(text)

        if (details?.availableSpotsReporting == true) {
            // The spans cover the first left.length characters of the formatted text. For example,
            // "3" covers 0 to 1 and "12" covers 0 to 2.
            val left = "${details.availableSpots}"
            val text =
                String.format(context.getString(R.string.num_places), left + "/" + (place?.maxNrPlaces ?: 0))
            span = SpannableString(text)

            // Zero or a negative count is colored red, and any positive count is colored green.
            val color: Int = details.availableSpots.let { nrPlaces ->
                if (nrPlaces <= 0) R.color.tractor_red else R.color.green_text
            }

            span.setSpan(
                ForegroundColorSpan(ResourcesCompat.getColor(resources, color, null)),
                0,
                left.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(StyleSpan(Typeface.BOLD), 0, left.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(RelativeSizeSpan(1.0f), 0, left.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The TypefaceSpan constructor that takes a Typeface exists only from API 28. Older
            // devices keep the bold style but not the heavy font.
            if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val sfFont = ResourcesCompat.getFont(context, R.font.sf_compact_text_heavy)
                val boldTypeFace = Typeface.create(
                    sfFont,
                    Typeface.BOLD
                )
                span.setSpan(
                    TypefaceSpan(boldTypeFace),
                    0,
                    left.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        nrPlaces?.setText(span, TextView.BufferType.SPANNABLE)
    }

    /**
     * Schedules from the details take precedence over the place's own schedules. If both are null
     * or empty, the text is cleared.
     */
    protected open fun updateScheduleUI(state: BubbleState) {
        scheduleView?.text = when {
            !state.details?.place?.schedules.isNullOrEmpty() -> UIUtils.getStringFormFromSchedules(
                state.details!!.place!!.schedules
            )
            !state.place?.schedules.isNullOrEmpty() -> UIUtils.getStringFormFromSchedules(state.place?.schedules)
            else -> ""
        }
    }

    /**
     * Hiding the button also disables it, and showing it enables it again.
     */
    override fun showParkButton(show: Boolean) {
        parkButton.visibility = if (show) View.VISIBLE else View.GONE
        parkButton.isEnabled = show
    }

    override fun enableParkButton(enable: Boolean) {
        parkButton.isEnabled = enable
    }

    /**
     * The method first resets to a visible button with no subscription and no spinner. It then
     * takes the first case that matches, in this order: loading, active parking, active
     * subscription, then one of the park modes.
     */
    override fun updateParkButton(
        parking: Parking?,
        showLoading: Boolean,
        detailsManager: PlaceDetailsManager,
        activeSubscription: ParkingSubscription?,
        chainedSubscription: SessionUtils.ChainedSubscription?,
        freeOption: PaymentOption?,
        autoOption: PaymentOption?
    ) {
        context ?: return

        showParkButton(true)
        showActiveSubscription(false, null, null)
        parkLoading.visibility = GONE

        if (showLoading) {
            parkLoading.visibility = VISIBLE
            // The spinner tint matches the mode being loaded: violet when the session user has
            // autoParking, green when a free option exists, and blue otherwise.
            parkLoading.indeterminateTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    when {
                        SessionUtils.appUser?.autoParking == true -> R.color.violet
                        freeOption != null -> R.color.green_text
                        else -> R.color.blue_text
                    }, null
                )
            )
            showParkButton(false)
        } else if (parking != null && parking.isActive) {
            parkLoading.visibility = VISIBLE
            showParkButton(false)
        } else if (activeSubscription != null) {
            showActiveSubscription(true, activeSubscription, chainedSubscription)
            setupParkForExtend()
        } else {
            // The user's autoParking flag counts only while details are loading, but a non-null
            // autoOption selects auto parking in any case. For example, with details loaded,
            // autoOption null and freeOption set, free parking is chosen.
            val appUser = SessionUtils.appUser.takeIf { detailsManager.isLoadingDetails }
            if (detailsManager.isLoadingDetails && appUser?.autoParking == true || autoOption != null) {
                setupParkForAutoParking()
            } else if (freeOption != null) {
                setupParkForFreeParking()
            } else {
                setupParkForPark()
            }
        }
    }

    /**
     * Each setupParkFor method falls back to setupParkForPark when the subclass turns off that
     * mode through its support flag.
     */
    protected open fun setupParkForExtend() {
        if (!supportExtend()) {
            setupParkForPark()
            return
        }

        // The background is left unchanged here, so the extend button keeps the drawable set by
        // the previous mode.
        parkButton.setText(R.string.extend)
        parkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        parkButton.visibility = View.VISIBLE
    }


    protected open fun setupParkForAutoParking() {
        if (!supportAutoPark()) {
            setupParkForPark()
            return
        }

        // Auto parking uses a violet background and 7 dip text, where the other modes use 10 dip.
        parkButton.setText(R.string.auto_park_button)
        parkButton.background = ResourcesCompat.getDrawable(
            resources, R.drawable.button_rounded_park_details_violet, null
        )
        parkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7f);
    }

    protected open fun setupParkForFreeParking() {
        if (!supportFreePark()) {
            setupParkForPark()
            return
        }

        parkButton.setText(R.string.park_button)
        parkButton.background = ResourcesCompat.getDrawable(
            resources, R.drawable.button_rounded_park_details, null
        )
        parkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
    }

    /**
     * The default text is set first and then replaced by the place config's button_text when the
     * stored state has one.
     */
    protected open fun setupParkForPark() {
        parkButton.setText(R.string.park_button)
        state?.place?.config?.button_text?.let {
            parkButton.setText(it)
        }

        parkButton.background = ResourcesCompat.getDrawable(
            resources, R.drawable.button_rounded_park_details, null
        )
        parkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
    }

    /**
     * Subclasses override these flags to disable modes. showActiveSubscription does nothing by
     * default.
     */
    open protected fun supportAutoPark() = true
    open protected fun supportExtend() = true
    open protected fun supportFreePark() = true
    open protected fun showActiveSubscription(
        show: Boolean,
        activeSubscription: ParkingSubscription?,
        chainedSubscription: SessionUtils.ChainedSubscription?
    ) {
    }

    /**
     * If the session user's default car has a non-empty number, that number is shown in bold at
     * size 16. Otherwise an add_car prompt is shown in gray at size 10 and both icons are hidden.
     */
    override fun updateCarNumber() {
        val appUser = SessionUtils.appUser
        if (appUser != null && appUser.defaultCar?.carNumber?.isNotEmpty() == true) {
            carNumberView?.text = appUser.defaultCar?.carNumber
            carNumberView?.setTextColor(appUser.defaultCar?.resolvePlateColorStateList(context, R.color.blue_text))
            carNumberView?.textSize = 16f
            if (context != null) {
                carNumberView?.typeface = ResourcesCompat.getFont(context, R.font.sf_compact_text_bold)
            }

            // Looks up this car number's document of type DocumentType.Rca. The result is null
            // when there is no car number or no matching document.
            val document = appUser.defaultCar?.carNumber?.let { SessionUtils.getCarDocuments().get(it, DocumentType.Rca.id) }

            Log.d("BasePlaceBubbleView", "updateCarNumber expireInfo: ${document?.expireInfo}")
            // Any of these four expiry states shows the alert, hides the fleet icon and colors
            // both the alert and the plate with that state's textColorRes. Any other state, or no
            // document, hides the alert and shows the fleet icon only when the car has a fleet.
            if (document?.expireInfo == AbstractDocument.ExpiredInfo.Expired
                || document?.expireInfo == AbstractDocument.ExpiredInfo.ExpiresSoon
                || document?.expireInfo == AbstractDocument.ExpiredInfo.ExpiresToday
                || document?.expireInfo == AbstractDocument.ExpiredInfo.ExpiresThisWeek
            ) {
                iconFleetView?.visibility = View.INVISIBLE
                rcaAlertView?.visibility = View.VISIBLE
                val color = ContextCompat.getColor(context, document?.expireInfo!!.textColorRes)
                rcaAlertView?.setTextColor(color)
                carNumberView?.setTextColor(color)
            } else {
                iconFleetView?.visibility =
                    if (appUser.defaultCar?.fleet == null) View.INVISIBLE else View.VISIBLE;
                rcaAlertView?.visibility = View.INVISIBLE
            }
        } else {
            carNumberView?.setText(R.string.add_car)
            carNumberView?.setTextColor(resources.getColor(R.color.gray_text))
            carNumberView?.textSize = 10f
            if (context != null) {
                carNumberView?.typeface =
                    ResourcesCompat.getFont(context, R.font.sf_compact_text_regular)
            }
            iconFleetView?.visibility = View.INVISIBLE
            rcaAlertView?.visibility = View.INVISIBLE
        }
    }


    /**
     * Only the park button text is reset. A config button_text stays overwritten until
     * setupParkForPark runs again.
     */
    override fun onLanguageChanged() {
        parkButton.setText(R.string.park_button)
    }
}
