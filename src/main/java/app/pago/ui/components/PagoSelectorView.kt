package app.pago.ui.components

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import app.pago.ui.R
import app.pago.ui.components.PagoSelectorViewInputType.DATE
import app.pago.ui.components.PagoSelectorViewInputType.TEXT
import app.pago.ui.components.base.PagoCalendarImplementation
import app.pago.ui.components.base.PagoCalendarImplementation.PagoSelectorViewDateFormat
import app.pago.ui.components.base.PagoCalendarImplementation.PagoSelectorViewDateFormat.DD_MMM_YYYY_SPACE_SEPARATOR
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.config.models.PagoUiSelectorConfig
import app.pago.ui.databinding.ItemPagoSelectorBinding
import app.pago.ui.getEnumFromOrdinal
import app.pago.ui.getFromDpToPx
import app.pago.ui.getLabelColor
import app.pago.ui.setBackground
import app.pago.ui.setImageTint
import app.pago.ui.setTextStyle

/**
 * Selector row that acts as plain text (TEXT) or opens a date picker (DATE). Calendar handling is
 * delegated to calendarDelegate, and a picked date is written back through setText.
 */
class PagoSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), PagoCalendar {

    private val calendarDelegate = PagoCalendarImplementation()

    /**
     * Stays TEXT until setInputType reads the attribute, so the setText call in init runs under
     * TEXT.
     */
    private var inputType: PagoSelectorViewInputType = TEXT

    private val selectorConfigValue: PagoUiSelectorConfig = PagoUiConfigurator.configValue.selector
    private lateinit var binding: ItemPagoSelectorBinding
    private lateinit var hint: String
    private var disabled = false

    init {
        // Attaches the layout to this view, which is why the binding can bind to this.
        LayoutInflater.from(context).inflate(R.layout.item_pago_selector, this, true)
        binding = ItemPagoSelectorBinding.bind(this)

        val array = context.obtainStyledAttributes(attrs, R.styleable.PagoSelectorView, 0, 0)

        binding.whiteContainer.run {
            setBackground(
                backgroundColor = selectorConfigValue.backgroundColor,
                cornerRadius = selectorConfigValue.cornerRadius,
                border = selectorConfigValue.border,
                shadow = selectorConfigValue.shadow,
            )
        }

        // Must be assigned before setText: an empty input falls back to hint, and reading the
        // lateinit property earlier would throw.
        hint = array.getString(R.styleable.PagoSelectorView_hint).orEmpty()
        val section = array.getString(R.styleable.PagoSelectorView_section).orEmpty()
        setSectionText(section)
        val input = array.getString(R.styleable.PagoSelectorView_input).orEmpty()
        setText(input)
        // Must run before the DATE check below, which reads inputType.
        setInputType(array)
        if (inputType === DATE) {
            setDateFormat(array)
            val minDate: String? = array.getString(R.styleable.PagoSelectorView_pago_min_date)
            setMinDate(minDate)
            val maxDate: String? = array.getString(R.styleable.PagoSelectorView_pago_max_date)
            setMaxDate(maxDate)
            // Passing null still wires the child views, so in DATE mode a tap opens the picker
            // without any external listener.
            setOnClickListener(null)
        }
        // Comes after every read, since setInputType and setDateFormat both read from the array.
        array.recycle()
    }

    private fun setDateFormat(typedArray: TypedArray) {
        val dateFormat = PagoUiConfigurator.configValue.theme.dateFormat
        // The configured theme format is the fallback when the attribute gives no valid ordinal
        val themeDateFormat = PagoSelectorViewDateFormat.values().find { it.format == dateFormat }
        setDateFormat(
            getEnumFromOrdinal(
                PagoSelectorViewDateFormat::class,
                typedArray.getInt(R.styleable.PagoSelectorView_pago_date_format, -1),
                themeDateFormat ?: DD_MMM_YYYY_SPACE_SEPARATOR,
            ),
        )
    }

    fun setCurrentlyPickedDate(timestamp: Long?) {
        setCurrentlyPickedDate(timestamp = timestamp, dateSelected = ::setText)
    }

    private fun setInputType(typedArray: TypedArray) {
        // The attribute holds the enum's value rather than its ordinal: 8 selects DATE, and
        // anything unknown becomes TEXT.
        val index = typedArray.getInt(R.styleable.PagoSelectorView_pago_input_type, 0)
        inputType = PagoSelectorViewInputType.safeValueOf(index)
        binding.rightDrawable.run {
            if (inputType === DATE) {
                setImageResource(R.drawable.pago_ic_change_due_date)
                setImageTint(selectorConfigValue.iconColor.color)
            } else {
                // Only 0 and 1 change the icon. Other values keep the layout's drawable but still
                // tint it.
                when (typedArray.getInt(R.styleable.PagoSelectorView_pago_selector_arrow_direction, 0)) {
                    0 -> {
                        setImageResource(R.drawable.pago_ic_arrow_right)
                    }
                    1 -> setImageResource(R.drawable.pago_ic_arrow_down)
                }
                setImageTint(PagoUiConfigurator.configValue.theme.generalArrowsColor.color)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = ItemPagoSelectorBinding.bind(this)
    }

    /**
     * Sets the section text
     *
     * @param sectionText The section text to be set
     */
    fun setSectionText(sectionText: String?) {
        binding.section.run {
            if (!sectionText.isNullOrEmpty()) {
                setTextStyle(selectorConfigValue.titleLabelStyle)
                visibility = View.VISIBLE
                text = sectionText
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Sets the click listener on the input, the section and the arrow
     *
     * @param onClickListener OnClickListener to register
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        // The external listener runs first, then the picker opens when in DATE mode.
        val triggerAction = { view: View ->
            onClickListener?.onClick(view)
            if (inputType === DATE) {
                openDatePicker(
                    context = context,
                    dateSelected = { setText(it) },
                )
            }
        }

        binding.run {
            // Only these three children get the listener. super is never called, so a tap on the
            // root view or on whiteContainer does not run it.
            inputHint.setOnClickListener { triggerAction(it) }
            section.setOnClickListener { triggerAction(it) }
            rightDrawable.setOnClickListener { triggerAction(it) }
        }
    }

    /**
     * Removes the set onClickListener, if any
     */
    fun removeOnClickListener() {
        // In DATE mode taps on the input, section, arrow and the container keep opening the picker,
        // now without the external listener.
        if (inputType == DATE) {
            binding.inputHint.setOnClickListener {
                openDatePicker(
                    context = context,
                    dateSelected = { setText(it) },
                )
            }
            binding.whiteContainer.setOnClickListener {
                openDatePicker(
                    context = context,
                    dateSelected = { setText(it) },
                )
            }
            binding.section.setOnClickListener { binding.inputHint.performClick() }
            binding.rightDrawable.setOnClickListener { binding.inputHint.performClick() }
        } else {
            binding.inputHint.setOnClickListener(null)
            binding.section.setOnClickListener(null)
            binding.rightDrawable.setOnClickListener(null)
        }
    }

    /**
     * Sets the given text
     *
     * @param text The text to be set
     */
    fun setText(text: String?) {
        binding.inputHint.apply {
            // Only an empty string shows the hint. Null takes the filled branch and sets null
            // text.
            if (text?.isEmpty() == true) {
                setTextStyle(selectorConfigValue.hintLabelStyle)
                this.text = this@PagoSelectorView.hint
            } else {
                // Filling in a value clears any visible error.
                hideError()

                setTextStyle(selectorConfigValue.filledLabelStyle)
                // Overrides the style colour so that a disabled selector keeps the hint colour.
                setTextColor(
                    if (disabled) {
                        selectorConfigValue.hintLabelStyle.getLabelColor()
                    } else {
                        selectorConfigValue.filledLabelStyle.getLabelColor()
                    },
                )
                this.text = text
            }
        }
    }

    /**
     * Gets the selector's text
     */
    fun getText(): String {
        // While the hint is shown this returns the hint text, not an empty string.
        return binding.inputHint.text.toString()
    }

    /**
     * Shows the error view
     */
    fun showError() {
        binding.errorView.run {
            visibility = View.VISIBLE
            setTextStyle(selectorConfigValue.errorLabelStyle)
        }
        // Bottom padding drops to 8dp while the error shows. hideError restores 16dp.
        binding.inputHint.setPadding(
            binding.inputHint.paddingLeft,
            binding.inputHint.paddingTop,
            binding.inputHint.paddingRight,
            8.getFromDpToPx(),
        )
    }

    /**
     * Sets the text to the error view and shows it
     *
     * @param errorText The text to be set in the error view
     */
    fun showError(errorText: String?) {
        // Null or blank text hides the error instead of showing an empty one.
        if (!errorText.isNullOrBlank()) {
            binding.errorView.text = errorText
            showError()
        } else {
            hideError()
        }
    }

    /**
     * Shows the error view with the given resource as text
     *
     * @param errorRes The resource to be shown in the error view
     */
    fun showError(errorRes: Int?) {
        // 0 is never a valid Android resource ID, so it is treated as "no error".
        if (errorRes != null && errorRes != 0) {
            showError(errorText = context.getString(errorRes))
        } else {
            hideError()
        }
    }

    /**
     * Hides the error view
     */
    fun hideError() {
        binding.errorView.visibility = View.GONE
        binding.inputHint.setPadding(
            binding.inputHint.paddingLeft,
            binding.inputHint.paddingTop,
            binding.inputHint.paddingRight,
            16.getFromDpToPx(),
        )
    }

    /**
     * Makes the component clickable and changes styling
     */
    fun enable() {
        // Only restyles the input and restores selectability. The disabled flag also decides the
        // colour used by later setText calls.
        disabled = false

        binding.inputHint.run {
            setTextColor(selectorConfigValue.filledLabelStyle.getLabelColor())
            setTextIsSelectable(true)
            isFocusableInTouchMode = true
        }
    }

    /**
     * Makes the component non-clickable and changes styling
     */
    fun disable() {
        // Click listeners are left in place. Only styling and selectability change.
        disabled = true

        binding.inputHint.run {
            setTextColor(selectorConfigValue.hintLabelStyle.getLabelColor())
            setTextIsSelectable(false)
            isFocusableInTouchMode = false
        }
    }

    // <editor-fold desc="PagoCalendar delegate properties">
    /**
     * Sets a listener for received timestamp after the date has
     * been changed to a new value
     */
    override var afterDateChangeListener: ((Long) -> Unit)?
        get() = calendarDelegate.afterDateChangeListener
        set(value) {
            calendarDelegate.afterDateChangeListener = value
        }

    /**
     * Opens a Calendar picker
     *
     * @param context    Context used for the calendar picker
     * @param dateSelected    Callback for the selected date
     */
    override fun openDatePicker(context: Context, dateSelected: (String) -> Unit) {
        calendarDelegate.openDatePicker(context, dateSelected)
    }

    /**
     * Sets the given timestamp as currently picked
     *
     * @param timestamp    Timestamp to set
     * @param dateSelected Callback for the selected date
     */
    override fun setCurrentlyPickedDate(timestamp: Long?, dateSelected: ((String) -> Unit)?) {
        calendarDelegate.setCurrentlyPickedDate(timestamp, dateSelected)
    }

    /**
     * Sets the format to be used in the [dateSelected] callback
     */
    override fun setDateFormat(format: PagoCalendarImplementation.PagoSelectorViewDateFormat) {
        calendarDelegate.setDateFormat(format)
    }

    /**
     * Sets the max allowed date as given [timestamp]
     */
    override fun setMaxDate(timestamp: Long) {
        calendarDelegate.setMaxDate(timestamp)
    }

    /**
     * Sets the max allowed date as given [dateString]
     */
    override fun setMaxDate(dateString: String?) {
        calendarDelegate.setMaxDate(dateString)
    }

    /**
     * Sets the min allowed date as given [timestamp]
     */
    override fun setMinDate(timestamp: Long) {
        calendarDelegate.setMinDate(timestamp)
    }

    /**
     * Sets the min allowed date as given [dateString]
     */
    override fun setMinDate(dateString: String?) {
        calendarDelegate.setMinDate(dateString)
    }

    companion object PagoSelectorViewConstants {
        const val NO_DATE_BOUND = "none"
        const val NO_DATE_BOUND_VALUE = -1L
    }
    // </editor-fold>
}
