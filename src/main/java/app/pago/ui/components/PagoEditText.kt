/*
 * Builds a labelled text input from a layout inflated into this view. The constructor reads styled
 * attributes in a fixed order: hint, text, warning, filters, input type, drawable, editable state
 * and date format, and it attaches a text watcher. One errorView shows either an error or a stored
 * warning. The watcher calls hideError before each change, which brings back the stored warning,
 * and the underline colours follow the error and focus states. The tracked inputType field decides
 * whether clicks open a date picker, and the date methods shown forward to a
 * PagoCalendarImplementation instance.
 */
package app.pago.ui.components

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.StringRes

import app.pago.ui.DecimalInputFilter
import app.pago.ui.R
import app.pago.ui.afterPhoneNumberTextChange
import app.pago.ui.beforeTextChanged
import app.pago.ui.components.base.PagoCalendarImplementation
import app.pago.ui.components.base.PagoCalendarImplementation.PagoSelectorViewDateFormat
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.databinding.ItemPagoEditTextBinding
import app.pago.ui.getEnumFromOrdinal
import app.pago.ui.setTextStyle

import java.util.Locale

/**
 * Compound input view. The layout inflated in init supplies inputView, the hint, info and error
 * views, the two underline views and the showPassword toggle that the methods below drive.
 */
class PagoEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PagoInputView(context, attrs, defStyleAttr), PagoCalendar {

    /**
     * Kept apart from the EditText's own listener because enable() installs a single listener on
     * inputView. That listener forwards to this one and to the scroll one, then swaps the
     * underline views.
     */
    private var focusChangeListener: OnFocusChangeListener? = null
    private var focusChangeForScrollListener: OnFocusChangeListener? = null
    /**
     * Holds the min and max dates, the format and the date-change listener; the date methods here
     * forward to it.
     */
    private val calendar = PagoCalendarImplementation()

    private lateinit var binding: ItemPagoEditTextBinding

    /**
     * Called with the toggle's checked state after the transformation method has changed.
     */
    var showPasswordListener: ((Boolean) -> Unit)? = null

    /**
     * Last warning text shown. hideError restores it, and clearWarning sets it back to null.
     */
    private var warning: String? = null

    /**
     * Tracks the PagoInputType last passed to setInputType, separate from the EditText's integer
     * input type. setOnClickListener and setDate read it to decide on the date picker.
     */
    private var inputType: PagoInputType? = null

    init {
        // Inflated with attachToRoot true, so bind(this) on the next line finds the child views
        // inside this view.
        LayoutInflater.from(context).inflate(R.layout.item_pago_edit_text, this, true)

        binding = ItemPagoEditTextBinding.bind(this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagoEditText, 0, 0)

        val hint = typedArray.getString(R.styleable.PagoEditText_pago_input_hint)
        setHint(hint)

        val inlineHint = typedArray.getString(R.styleable.PagoEditText_pago_input_inline_hint)
        setInlineHint(inlineHint)

        val text = typedArray.getString(R.styleable.PagoEditText_pago_input_text)
        setInputText(text)

        val warning = typedArray.getString(R.styleable.PagoEditText_pago_input_warning)
        if (!warning.isNullOrEmpty()) {
            showWarning(warning)
        }

        val isSensitiveField = typedArray.getBoolean(
            R.styleable.PagoEditText_pago_input_is_sensitive_field,
            false
        )
        disableSensitiveFields(isSensitiveField)

        val digits = typedArray.getString(R.styleable.PagoEditText_pago_input_digits)
        // Null or blank digits leave the input unrestricted.
        setAcceptedCharacters(digits)

        binding.showPassword.setOnCheckedChangeListener { _, isChecked ->
            setShowPassword(isChecked)
        }

        val hasBackground = typedArray.getBoolean(
            R.styleable.PagoEditText_pago_input_has_background,
            false
        )
        setHasBackground(hasBackground)

        // Both underline views are coloured once here. showError later recolours only separator,
        // and setUnderlineDefaultColor restores it.
        setUnderlineDefaultColor()
        setUnderlineFocusColor()

        val inputWholeNumbers = typedArray.getInteger(
            R.styleable.PagoEditText_pago_input_whole_digits,
            -1
        )
        // When whole digits are styled, the decimal filters replace the filter array and
        // pago_input_max_length is ignored. Otherwise the max length defaults to 9999.
        if (inputWholeNumbers != -1) {
            setInputFiltersForDecimalNumber(inputWholeNumbers)
        } else {
            val maxLength = typedArray.getInteger(
                R.styleable.PagoEditText_pago_input_max_length,
                9999
            )
            setMaxLength(maxLength)
        }

        val isPassword = typedArray.getBoolean(
            R.styleable.PagoEditText_pago_input_is_password_field,
            false
        )
        // The password flag wins over pago_input_type. An ordinal outside PagoInputType.values()
        // falls back to TEXT.
        if (isPassword) {
            setInputType(PagoInputType.PASSWORD)
        } else {
            val typeOrdinal = typedArray.getInt(
                R.styleable.PagoEditText_pago_input_type,
                0
            )
            try {
                setInputType(PagoInputType.values()[typeOrdinal])
            } catch (e: ArrayIndexOutOfBoundsException) {
                setInputType(PagoInputType.TEXT)
            }
        }

        setDrawableRight(
            binding.dueDateImg,
            typedArray.getResourceId(R.styleable.PagoEditText_pago_input_drawable_right, 0),
            typedArray.getBoolean(R.styleable.PagoEditText_pago_input_has_drawable_bg, true),
            typedArray.getInt(R.styleable.PagoEditText_pago_input_tint_type, 0)
        )

        // Must run after the input type is set, because it checks the EditText's integer type
        // once. The choice between the phone watcher and the generic watcher is fixed here, and a
        // later setInputType(PHONE) does not switch it. The inline hint captured here is the one
        // the watcher keeps checking.
        bindTextChangeListener(inlineHint)

        // Applied after setInputType, so the styled editable state has the last word. For a DATE
        // field, the uneditable() call made by setInputType can be followed by enable() or
        // disable() here.
        setDisabledState(
            typedArray.getInt(
                R.styleable.PagoEditText_pago_input_editable_state,
                0
            )
        )

        // Needs inputType set above, since only a DATE field reads min and max dates and gets the
        // date-picker click.
        setDate(typedArray)

        typedArray.recycle()

        // The tracked type falls back to TEXT only when none was set above, so later
        // setOnClickListener calls still see a styled DATE and keep the date picker.
        inputType = inputType ?: PagoInputType.TEXT
    }

    /**
     * Runs the action with inputView as receiver, for EditText settings this class does not
     * expose.
     */
    fun applyOnEditText(action: (EditText.() -> Unit)) {
        binding.inputView.action()
    }

    /**
     * Applies the configured input style before setting the text. Unlike the public setText, it
     * does not skip text equal to the current value.
     */
    private fun setInputText(text: String?) = with(binding.inputView) {
        setTextStyle(inputConfigValue.inputStyle)
        setText(text)
    }

    /**
     * Only sets the text and style. Visibility is switched by the text watcher from
     * bindTextChangeListener.
     */
    fun setInlineHint(hintValue: String?) = with(binding.inlineHint) {
        text = hintValue
        setTextStyle(inputConfigValue.inlineHintStyle)
    }

    /**
     * Picks the date format first. For DATE fields it then reads the styled min and max date
     * strings and calls setOnClickListener(null), which installs the date-picker click because
     * inputType is DATE.
     */
    private fun setDate(typedArray: TypedArray) {
        val styleDateFormat = PagoUiConfigurator.configValue.theme.dateFormat
        // The theme's format, or DD_MMM_YYYY_SPACE_SEPARATOR if no enum value matches it, is
        // used when no format is styled and passed as the fallback for the styled ordinal.
        val format = PagoSelectorViewDateFormat.values().firstOrNull { it.format == styleDateFormat }
        val dateFormat = if (typedArray.hasValue(R.styleable.PagoEditText_pago_date_format)) getEnumFromOrdinal(
            PagoSelectorViewDateFormat::class,
            typedArray.getInt(R.styleable.PagoEditText_pago_date_format, 0),
            format ?: PagoSelectorViewDateFormat.DD_MMM_YYYY_SPACE_SEPARATOR
        ) else format ?: PagoSelectorViewDateFormat.DD_MMM_YYYY_SPACE_SEPARATOR
        setDateFormat(dateFormat)

        if (inputType == PagoInputType.DATE) {
            setMinDate(typedArray.getString(R.styleable.PagoEditText_pago_min_date))
            setMaxDate(typedArray.getString(R.styleable.PagoEditText_pago_max_date))
            setOnClickListener(null)
        }
    }

    /**
     * Returning false from onCreateActionMode keeps the copy and paste action mode from starting.
     * Together with disabled long click and selection, this blocks copying from the field. When
     * the flag is false nothing is changed.
     */
    private fun disableSensitiveFields(isSensitiveField: Boolean) {
        binding.inputView.apply {
            if (isSensitiveField) {
                isLongClickable = false
                setTextIsSelectable(false)
                customSelectionActionModeCallback =
                    object : ActionMode.Callback {
                        override fun onCreateActionMode(
                            mode: ActionMode?,
                            menu: Menu,
                        ): Boolean {
                            return false
                        }

                        override fun onPrepareActionMode(
                            mode: ActionMode?,
                            menu: Menu,
                        ): Boolean {
                            return false
                        }

                        override fun onActionItemClicked(
                            mode: ActionMode?,
                            item: MenuItem,
                        ): Boolean {
                            return false
                        }

                        override fun onDestroyActionMode(mode: ActionMode?) {}
                    }
            }
        }
    }

    /**
     * Ordinals outside PagoInputEditableState.values() fall back to ENABLED, which calls enable().
     */
    private fun setDisabledState(editableStateOrdinal: Int) {
        val editableStateEnum = try {
            PagoInputEditableState.values()[editableStateOrdinal]
        } catch (e: ArrayIndexOutOfBoundsException) {
            PagoInputEditableState.ENABLED
        }

        when (editableStateEnum) {
            PagoInputEditableState.DISABLED -> disable()
            PagoInputEditableState.UNEDITABLE -> uneditable()
            PagoInputEditableState.ENABLED -> enable()
            else -> {}
        }
    }

    /**
     * Phone fields use the afterPhoneNumberTextChange and beforeTextChanged helpers and never
     * toggle the inline hint. All other fields get one TextWatcher.
     */
    private fun bindTextChangeListener(hint: String?) = with(binding.inputView) {
        if (getInputType() == InputType.TYPE_CLASS_PHONE) {
            afterPhoneNumberTextChange { editable ->
                afterTextChangedListener?.invoke(editable.toString())
            }
            beforeTextChanged {
                hideError()
            }
        } else {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    // Clearing the error before every edit means an error stays only until the
                    // user types. hideError then restores any stored warning.
                    hideError()
                }

                override fun afterTextChanged(inputValue: Editable?) {
                    afterTextChangedListener?.invoke(inputValue.toString())
                    // The inline hint shows only while the field is empty and a non-empty hint was
                    // given at construction. With hint "0.00", empty text shows it and any typed
                    // character hides it.
                    if (inputValue.isNullOrEmpty() && !hint.isNullOrEmpty()) {
                        binding.inlineHint.visibility = View.VISIBLE
                    } else {
                        binding.inlineHint.visibility = View.GONE
                    }
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            })
        }
    }

    /**
     * With false nothing happens, so the parent keeps its existing background.
     */
    private fun setHasBackground(hasBackground: Boolean) {
        if (hasBackground) {
            setParentViewBackground(binding.editTextParentView)
        }
    }

    /**
     * A null transformation shows plain text, and unchecking restores the password mask.
     */
    private fun setShowPassword(isChecked: Boolean) {
        if (isChecked) {
            binding.inputView.transformationMethod = null
        } else {
            binding.inputView.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        showPasswordListener?.invoke(isChecked)

        // Means: Move cursor to end of text
        binding.inputView.setSelection(binding.inputView.length())
    }

    /**
     * Skipping equal text avoids firing the text watchers and afterTextChangedListener for no
     * change. The date picker callback also goes through here.
     */
    override fun setText(text: String?) {
        if (text != binding.inputView.text.toString()) {
            binding.inputView.setText(text)
        }
    }

    override fun getText(): String {
        return binding.inputView.text.toString()
    }

    private fun getErrorUnderlineColor(): Int =
        inputConfigValue.underlineErrorColor.color

    /**
     * Shows whatever text errorView already holds. Only separator is recoloured, and enable()'s
     * focus listener hides separator while the field has focus, leaving focusSeparator in its
     * focus colour.
     */
    fun showError() = with(binding) {
        errorView.visibility = View.VISIBLE
        errorView.setTextStyle(inputConfigValue.errorStyle)
        separator.setBackgroundColor(getErrorUnderlineColor())
    }

    /**
     * Null, empty or blank text hides the error instead; for example, "  " calls hideError.
     */
    fun showError(errorText: String?) {
        if (!errorText.isNullOrBlank()) {
            binding.errorView.text = errorText
            showError()
        } else {
            hideError()
        }
    }

    /**
     * Null or 0 is treated as no resource, so the error is hidden rather than calling getString.
     */
    fun showError(@StringRes errorRes: Int?) {
        if (errorRes != null && errorRes != 0)
            showError(context.getString(errorRes))
        else
            hideError()
    }

    /**
     * Reuses errorView with the bottom-hint style and the default underline, so a warning and an
     * error cannot show at the same time.
     */
    fun showWarning() {
        binding.errorView.visibility = View.VISIBLE
        binding.errorView.setTextStyle(inputConfigValue.bottomHintStyle)
        setUnderlineDefaultColor()
    }

    /**
     * Stores the text so hideError can bring it back after an error is cleared. If the stored text
     * is null or empty, hideError hides the view instead.
     */
    override fun showWarning(warningText: String?) {
        this.warning = warningText
        binding.errorView.text = warningText
        showWarning()
    }

    override fun showWarning(warningResource: Int) {
        showWarning(context.getString(warningResource))
    }

    private fun setUnderlineDefaultColor() = with(binding) {
        separator.setBackgroundColor(inputConfigValue.underlineColor.color)
    }

    private fun setUnderlineFocusColor() = with(binding) {
        focusSeparator.setBackgroundColor(inputConfigValue.underlineFocusColor.color)
    }

    /**
     * If a warning is stored, it is shown again, which resets errorView's text from the error back
     * to the warning.
     */
    fun hideError() {
        if (!warning.isNullOrEmpty()) {
            showWarning(warning)
        } else {
            binding.errorView.visibility = View.GONE
        }
        setUnderlineDefaultColor()
    }

    /**
     * Hides the view but keeps the stored warning, so the next hideError shows it again, for
     * example on the next keystroke. clearWarning forgets it.
     */
    fun hideWarning() {
        binding.errorView.visibility = View.GONE
        setUnderlineDefaultColor()
    }

    fun clearWarning() {
        this.warning = null
        binding.errorView.visibility = View.GONE
        setUnderlineDefaultColor()
    }

    /**
     * For example, "amount" becomes "AMOUNT" when uppercase is configured and "Amount" otherwise.
     * A null hint stays null.
     */
    override fun setHint(hintValue: String?) {
        with(binding) {
            val isTopHintUppercase = inputConfigValue.isTopHintUppercase
            topHintView.setTextStyle(inputConfigValue.topHintStyle)
            val hint = if (isTopHintUppercase) {
                hintValue?.uppercase(Locale.getDefault())
            } else {
                hintValue?.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
            }
            topHintView.text = hint
        }
    }

    fun setInfo(text: String?) = with(binding) {
        infoView.text = text
        infoView.visibility = View.VISIBLE
    }

    fun showInfoView() = with(binding) {
        infoView.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the info line's space, unlike GONE.
     */
    fun hideInfoView() = with(binding) {
        infoView.visibility = View.INVISIBLE
    }

    /**
     * Appends rather than replaces, so each call adds another LengthFilter and the smallest limit
     * is the one that binds. A later setInputFiltersForDecimalNumber replaces all of them.
     */
    fun setMaxLength(max: Int) = with(binding.inputView) {
        filters = filters?.plus(InputFilter.LengthFilter(max))
    }

    override fun setImeAction(onEditorActionListener: TextView.OnEditorActionListener, imeOption: Int) {
        binding.inputView.imeOptions = imeOption
        binding.inputView.setOnEditorActionListener(onEditorActionListener)
    }

    override fun requestFocusInput() {
        binding.inputView.requestFocus()
    }

    /**
     * The focus listener reads focusChangeListener and focusChangeForScrollListener at focus time,
     * so they can be set after enable(). On focus, the plain underline is swapped for
     * focusSeparator. The date icon is shown only if a drawable was set.
     */
    fun enable() = with(binding) {
        inputView.setEnabledTextColor()
        inputView.setTextIsSelectable(true)
        inputView.isFocusableInTouchMode = true
        inputView.onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            focusChangeListener?.onFocusChange(view, hasFocus)
            focusChangeForScrollListener?.onFocusChange(view, hasFocus)
            if (hasFocus) {
                separator.visibility = View.INVISIBLE
                focusSeparator.visibility = View.VISIBLE
            } else {
                separator.visibility = View.VISIBLE
                focusSeparator.visibility = View.INVISIBLE
            }
        }

        if (dueDateImg.drawable != null) {
            dueDateImg.visibility = View.VISIBLE
        }
    }

    /**
     * Leaves the focus listener from enable() in place, but the field can no longer gain touch
     * focus. hideError may show a stored warning again.
     */
    fun disable() = with(binding) {
        inputView.setDisabledTextColor()
        inputView.setTextIsSelectable(false)
        inputView.isFocusableInTouchMode = false
        inlineHint.visibility = View.GONE
        dueDateImg.visibility = View.GONE
        hideError()
    }

    /**
     * Matches disable() for selection and focus, but keeps the enabled text colour and the date
     * icon, and does not touch errors or the inline hint.
     */
    fun uneditable() = with(binding) {
        inputView.setEnabledTextColor()
        inputView.setTextIsSelectable(false)
        inputView.isFocusableInTouchMode = false

        if (dueDateImg.drawable != null) {
            dueDateImg.visibility = View.VISIBLE
        }
    }

    /**
     * Only stored here; the listener installed by enable() forwards focus changes to it.
     */
    override fun setOnFocusListener(listener: OnFocusChangeListener) {
        focusChangeListener = listener
    }

    override fun setOnFocusForScrollListener(listener: OnFocusChangeListener) {
        focusChangeForScrollListener = listener
    }

    /**
     * Both ',' and '.' are accepted, and the key listener limits typed characters to digits and
     * these two separators.
     */
    fun setInputDecimalNumber() = with(binding.inputView) {
        keyListener =
            @Suppress("DEPRECATION") DigitsKeyListener.getInstance("0123456789,.")
        inputType = InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL
    }

    /**
     * Replaces the whole filter array, dropping filters set earlier on inputView. The length limit
     * is the whole digits plus 3: 5 gives 8 characters, room for 5 whole digits, one separator and
     * the 2 passed to DecimalInputFilter.
     */
    fun setInputFiltersForDecimalNumber(inputWholeDigits: Int) = with(binding.inputView) {
        filters = arrayOf<InputFilter>(
            DecimalInputFilter(inputWholeDigits, 2),
            InputFilter.LengthFilter(inputWholeDigits + 3)
        )
    }

    /**
     * Overwrites any integer input type set by setInputType. The autofill opt-out exists only from
     * API 26 (O), hence the version check.
     */
    fun setAutocompleteAndSuggestionsOff() = with(binding.inputView) {
        privateImeOptions = "nm"
        inputType = InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS +
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }
    }

    /**
     * Updates the tracked type first so setOnClickListener sees it. TEXT_ALL_CAPS only appends an
     * AllCaps filter and leaves the integer type unchanged. DATE sets no integer type and makes
     * the field uneditable, so its text comes from the date picker wired in setOnClickListener.
     */
    override fun setInputType(type: PagoInputType) {
        inputType = type
        when (type) {
            PagoInputType.TEXT -> {
                binding.showPassword.visibility = View.GONE
                binding.inputView.inputType =
                    InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }

            PagoInputType.TEXT_ALL_CAPS -> {
                binding.showPassword.visibility = View.GONE
                binding.inputView.filters = binding.inputView.filters?.plus(InputFilter.AllCaps())
            }

            PagoInputType.TEXT_HIDE_AUTOCOMPLETEE -> {
                binding.showPassword.visibility = View.GONE
                binding.inputView.inputType =
                    InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            }

            PagoInputType.NUMBER -> {
                binding.showPassword.visibility = View.GONE
                binding.inputView.inputType = InputType.TYPE_CLASS_NUMBER
            }

            PagoInputType.NUMBER_DECIMAL -> {
                binding.showPassword.visibility = View.GONE
                setInputDecimalNumber()
            }

            PagoInputType.EMAIL -> {
                binding.showPassword.visibility = View.GONE
                binding.inputView.inputType =
                    InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }

            // Only this branch shows the toggle. The mask applied here is removed and restored by
            // setShowPassword.
            PagoInputType.PASSWORD -> {
                binding.showPassword.visibility = View.VISIBLE
                binding.inputView.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.inputView.transformationMethod = PasswordTransformationMethod.getInstance()
            }

            PagoInputType.PHONE -> {
                binding.showPassword.visibility = View.GONE
                binding.inputView.inputType = InputType.TYPE_CLASS_PHONE
            }

            PagoInputType.DATE -> {
                binding.showPassword.visibility = View.GONE
                uneditable()
            }
        }
    }

    /**
     * For DATE fields the passed listener is ignored: a click opens the picker and writes the
     * chosen string through setText. In both branches the listener goes on inputView, not on this
     * container.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        if (inputType == PagoInputType.DATE) {
            binding.inputView.setOnClickListener {
                openDatePicker(context) {
                    setText(it)
                }
            }
        } else {
            binding.inputView.setOnClickListener(listener)
        }
    }

    /**
     * Null or blank digits change nothing, so any earlier filter stays.
     */
    override fun setAcceptedCharacters(digits: String?) {
        if (!digits.isNullOrBlank()) {
            setFilter(binding.inputView, digits)
        }
    }

    fun togglePasswordOff() {
        // Do nothing
    }

    /**
     * Both the Long and String overloads go to calendar; setDate passes the String form read from
     * styled attributes.
     */
    override fun setMinDate(date: Long) {
        calendar.setMinDate(date)
    }

    override fun setMinDate(dateString: String?) {
        calendar.setMinDate(dateString)
    }

    override fun setMaxDate(date: Long) {
        calendar.setMaxDate(date)
    }

    override fun setMaxDate(dateString: String?) {
        calendar.setMaxDate(dateString)
    }

    /**
     * Reads and writes calendar's listener directly, so only one copy exists.
     */
    override var afterDateChangeListener: ((pickedDate: Long) -> Unit)?
        get() = calendar.afterDateChangeListener
        set(value) {
            calendar.afterDateChangeListener = value
        }

    override fun setCurrentlyPickedDate(date: Long?, dateSelected: ((String) -> Unit)?) {
        calendar.setCurrentlyPickedDate(date, dateSelected)
    }

    override fun setDateFormat(dateFormat: PagoSelectorViewDateFormat) {
        calendar.setDateFormat(dateFormat)
    }

    /**
     * Called by the DATE click handler in setOnClickListener with a callback that calls setText.
     */
    override fun openDatePicker(context: Context, dateSelected: (String) -> Unit) {
        calendar.openDatePicker(context, dateSelected)
    }
}
