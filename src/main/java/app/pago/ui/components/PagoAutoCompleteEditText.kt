/*
 * A compound input view that wraps an autocomplete edit field inside an inflated layout. The
 * layout also holds a top hint, an inline hint, an info line, a shared error/warning line, a plain
 * underline and a focus underline. The constructor reads the styled attributes and applies them in
 * order, then attaches a text watcher and sets the enabled state. Errors and warnings share the
 * bottom line: a stored warning outlives an error, so clearing the error brings the warning back.
 * Focus changes swap the two underlines and are forwarded to two optional caller listeners.
 */
package app.pago.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import app.pago.ui.R
import app.pago.ui.databinding.ItemPagoAutoCompleteEditTextBinding
import app.pago.ui.setTextStyle
import java.util.Locale

@SuppressLint("ClickableViewAccessibility")
class PagoAutoCompleteEditText @JvmOverloads constructor(
    context: Context, attrs: android.util.AttributeSet? = null, defStyleAttr: Int = 0
) : PagoInputView(context, attrs, defStyleAttr) {

    /**
     * Assigned in init right after inflation; every other member reads the child views through it.
     */
    private lateinit var binding: ItemPagoAutoCompleteEditTextBinding
    /**
     * Kept so hideError can restore the warning after an error is cleared; only clearWarning or
     * showWarning(null) resets it.
     */
    private var warning : String? = null
    /**
     * This and the scroll listener below are called only from the focus listener that enable
     * installs, before the underlines are swapped.
     */
    private var focusChangeListener: OnFocusChangeListener? = null
    private var focusChangeForScrollListener : OnFocusChangeListener? = null

    init {
        // Inflated with this view as root and attached, so the binding is made from this view
        // itself rather than from a returned root.
        LayoutInflater.from(context)
            .inflate(R.layout.item_pago_auto_complete_edit_text, this, true)

        binding = ItemPagoAutoCompleteEditTextBinding.bind(this)

        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.PagoAutoCompleteEditText, 0, 0
        )

        setHint(typedArray.getString(R.styleable.PagoAutoCompleteEditText_pago_ac_input_hint))
        val inlineHint = typedArray.getString(R.styleable.PagoAutoCompleteEditText_pago_ac_inline_hint)
        setInlineHint(inlineHint)
        setInputText(typedArray.getString(R.styleable.PagoAutoCompleteEditText_pago_ac_input_text))

        // An empty or missing warning attribute leaves no warning stored, so hideError simply
        // hides the bottom line.
        val warning = typedArray.getString(R.styleable.PagoAutoCompleteEditText_pago_ac_input_warning)
        if (!warning.isNullOrEmpty()) {
            showWarning(warning)
        }

        setAcceptedCharacters(typedArray.getString(R.styleable.PagoAutoCompleteEditText_pago_ac_editText_digits))
        setHasBackground(
            typedArray.getBoolean(
                R.styleable.PagoAutoCompleteEditText_pago_ac_has_background,
                false
            )
        )

        setUnderlineDefaultColor()
        setUnderlineFocusColor()
        // Resets the field to capitalized text; a later setInputType(PagoInputType) or
        // setAutocompleteAndSuggestionsOff replaces this.
        setInputType()

        // Falls back to 9999 when the attribute is absent.
        val maxLength =
            typedArray.getInteger(R.styleable.PagoAutoCompleteEditText_pago_ac_input_max_length, 9999)
        setMaxLength(maxLength)

        // Resource id 0 when no drawable is set; enable later shows dueDateImg only if a drawable
        // ended up on it.
        val drawableRight = typedArray.getResourceId(
            R.styleable.PagoAutoCompleteEditText_pago_ac_input_drawable_right, 0
        )
        val drawableHasBg = typedArray.getBoolean(
            R.styleable.PagoAutoCompleteEditText_pago_ac_input_has_drawable_bg,
            true
        )
        setDrawableRight(
            binding.dueDateImg, drawableRight, drawableHasBg, typedArray.getInt(
                R.styleable.PagoAutoCompleteEditText_pago_input_tint_type, 0
            )
        )

        // Attached after the initial text is set, so that text triggers neither hideError nor
        // afterTextChangedListener, and the inline hint is not updated for it.
        bindTextChangeListener(inlineHint)

        val isEnable = typedArray.getBoolean(R.styleable.PagoAutoCompleteEditText_pago_ac_input_enabled, true)
        // Only enable installs the focus listener, so a view built disabled has no underline
        // swapping until enable is called.
        if (isEnable) enable() else disable()

        typedArray.recycle()
    }

    private fun bindTextChangeListener(inlineHint: String?) {
        binding.inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Runs before every edit, so typing clears an error and restores any stored
                // warning.
                hideError()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(inputValue: Editable?) {
                afterTextChangedListener?.invoke(inputValue.toString())
                // inlineHint is the value captured at construction; the inline hint shows only
                // while the field is empty and that value was non-empty.
                if (inputValue.isNullOrEmpty() && !inlineHint.isNullOrEmpty()) {
                    binding.inlineHint.visibility = VISIBLE
                } else {
                    binding.inlineHint.visibility = GONE
                }
            }
        })
    }

    private fun setHasBackground(hasBackground: Boolean) {
        if (hasBackground) {
            setParentViewBackground(binding.editTextParentView)
        }
    }

    /**
     * Skipping identical text avoids firing the watcher, and therefore hideError and
     * afterTextChangedListener, when nothing changed.
     */
    override fun setText(text: String?) {
        if (text != binding.inputView.text.toString()) {
            binding.inputView.setText(text)
        }
    }

    override fun getText(): String {
        return binding.inputView.text.toString()
    }

    /**
     * Expects errorView text to be set already; it also hides the info line and turns the plain
     * underline to the error color.
     */
    private fun showError() {
        binding.infoView.visibility = GONE
        binding.errorView.visibility = VISIBLE
        binding.errorView.setTextStyle(inputConfigValue.errorStyle)
        binding.separator.setBackgroundColor(inputConfigValue.underlineErrorColor.color)
    }

    fun showError(errorText : String?) {
        // Null or blank text behaves like hideError rather than showing an empty error.
        if (errorText.isNullOrBlank()) {
            hideError()
            return
        }

        binding.errorView.text = errorText
        showError()
    }

    fun showError(errorRes : Int?) {
        // A null or 0 resource id is treated as "no error".
        if(errorRes ==null || errorRes == 0) {
            hideError()
            return
        }
        showError(context.getString(errorRes))
    }

    /**
     * The warning reuses errorView with the bottom hint style and the default underline, and
     * unlike an error it leaves the info line as it is.
     */
    private fun showWarning() {
        binding.errorView.visibility = VISIBLE
        binding.errorView.setTextStyle(inputConfigValue.bottomHintStyle)
        setUnderlineDefaultColor()
    }

    override fun showWarning(warningText: String?) {
        // Stored even when null, so showWarning(null) forgets the warning yet still shows the line
        // with no text.
        warning = warningText
        binding.errorView.text = warningText
        showWarning()
    }

    override fun showWarning(warningResource: Int) {
        showWarning(context.getString(warningResource))
    }

    fun hideError() {
        // With a stored warning the bottom line switches back to it. Otherwise the line is hidden.
        // In both cases the info line is shown again.
        if(!warning.isNullOrEmpty()) {
            showWarning(warning)
        } else {
            binding.errorView.visibility = GONE
        }

        setUnderlineDefaultColor()
        binding.infoView.visibility = VISIBLE
    }

    /**
     * Hides the line but keeps the stored warning, so the next hideError (for example on the next
     * keystroke) shows it again; clearWarning forgets it for good.
     */
    fun hideWarning() {
        binding.errorView.visibility = GONE
        setUnderlineDefaultColor()
    }

    fun clearWarning() {
        warning = null
        binding.errorView.visibility = GONE
        setUnderlineDefaultColor()
    }

    override fun setHint(hintValue: String?) {
        val hintUpperCase = inputConfigValue.isTopHintUppercase
        binding.topHintView.setTextStyle(inputConfigValue.topHintStyle)

        var hint = hintValue
        // Example: "amount" becomes "AMOUNT" when uppercase hints are configured, otherwise
        // "Amount". An empty hint is left as is, and null clears the top hint.
        if(hint!=null) {
            if(hintUpperCase) {
                hint = hint.uppercase(Locale.getDefault())
            } else if (hint.isNotEmpty()) {
                hint = hint.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
            }
        }
        binding.topHintView.text = hint
    }

    private fun setUnderlineDefaultColor() {
        binding.separator.setBackgroundColor(inputConfigValue.underlineColor.color)
    }

    private fun setUnderlineFocusColor() {
        binding.focusSeparator.setBackgroundColor(inputConfigValue.underlineFocusColor.color)
    }

    private fun setInputText(text : String?) {
        val editText = binding.inputView
        editText.setTextStyle(inputConfigValue.inputStyle)
        editText.setText(text)
    }

    private fun setInlineHint(hintValue: String?) {
        binding.inlineHint.apply {
            text = hintValue
            setTextStyle(inputConfigValue.inlineHintStyle)
        }
    }

    fun setInfo(text: String?) {
        binding.infoView.text = text
        binding.infoView.visibility = VISIBLE
    }

    fun showInfoView() {
        binding.infoView.visibility = VISIBLE
    }

    fun hideInfoView() {
        binding.infoView.visibility = INVISIBLE
    }

    fun setMaxLength(max : Int) {
        // Appends a new LengthFilter to the existing filters instead of replacing one. Calling it
        // again stacks limits and the smallest wins: after the 9999 default, setMaxLength(20)
        // yields 20, and a later setMaxLength(50) still leaves 20.
        binding.inputView.filters = binding.inputView.filters?.plus(InputFilter.LengthFilter(max))
    }

    override fun setImeAction(onEditorActionListener: TextView.OnEditorActionListener,imeOption: Int) {
        binding.inputView.imeOptions = imeOption
        binding.inputView.setOnEditorActionListener(onEditorActionListener)
    }

    override fun requestFocusInput() {
        binding.inputView.requestFocus()
    }

    /**
     * Restores text color, selection and touch focus. It installs the focus listener again, so
     * repeated calls replace rather than stack it.
     */
    fun enable() {
        val editText = binding.inputView
        editText.setEnabledTextColor()
        editText.setTextIsSelectable(true)
        editText.isFocusableInTouchMode = true
        // Forwards the event to both caller listeners first, then shows the focus underline while
        // focused and the plain one otherwise.
        editText.onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            focusChangeListener?.onFocusChange(view, hasFocus)
            focusChangeForScrollListener?.onFocusChange(view, hasFocus)
            if (hasFocus) {
                binding.separator.visibility = INVISIBLE
                binding.focusSeparator.visibility = VISIBLE
            } else {
                binding.separator.visibility = VISIBLE
                binding.focusSeparator.visibility = INVISIBLE
            }
        }
        if (binding.dueDateImg.drawable != null) {
            binding.dueDateImg.visibility = VISIBLE
        }
    }

    /**
     * Leaves the focus listener and dueDateImg in place; it only blocks touch focus and selection
     * and applies the disabled color.
     */
    fun disable() {
        val editText = binding.inputView
        editText.setDisabledTextColor()
        editText.setTextIsSelectable(false)
        editText.isFocusableInTouchMode = false
    }

    override fun setOnFocusListener(listener: OnFocusChangeListener) {
        focusChangeListener = listener
    }

    override fun setOnFocusForScrollListener(listener: OnFocusChangeListener) {
        focusChangeForScrollListener = listener
    }

    fun setAutocompleteAndSuggestionsOff() {
        // Overwrites the input type set earlier, and any later setInputType call undoes this.
        binding.inputView.privateImeOptions = "nm"
        // Visible-password variation keeps keyboards from offering suggestions
        binding.inputView.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        // The autofill flag exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.inputView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }
    }

    private fun setInputType() {
        binding.inputView.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Set on both the parent and the input so a tap on either area reaches the same listener.
        binding.editTextParentView.setOnClickListener(listener)
        binding.inputView.setOnClickListener(listener)
    }

    /**
     * The adapter is built over the given list, which is passed to it directly.
     */
    fun setAutoCompleteAdapter(itemLayoutRes: Int,list: MutableList<String>) {
        binding.inputView.setAdapter(ArrayAdapter(context,itemLayoutRes, list))
    }

    override fun setInputType(type: PagoInputType) {
        when (type) {
            PagoInputType.TEXT -> {
                binding.inputView.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }

            PagoInputType.EMAIL -> {
                binding.inputView.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }

            PagoInputType.NUMBER -> {
                binding.inputView.inputType = InputType.TYPE_CLASS_NUMBER
            }

            PagoInputType.PHONE -> {
                binding.inputView.inputType = InputType.TYPE_CLASS_PHONE
            }

            PagoInputType.TEXT_HIDE_AUTOCOMPLETEE -> {
                binding.inputView.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            }
            // Unlike the other cases this keeps the current input type and only appends an AllCaps
            // filter, stacking like setMaxLength.
            PagoInputType.TEXT_ALL_CAPS -> {
                binding.inputView.filters =
                    binding.inputView.filters?.plus(InputFilter.AllCaps())
            }

            else -> throw Exception("Invalid input type for autocomplete field")
        }
    }

    override fun setAcceptedCharacters(digits : String?) {
        // Null or blank values are ignored, so no character filter is added.
        if(!digits.isNullOrBlank()) {
            setFilter(binding.inputView,digits)
        }
    }
}
