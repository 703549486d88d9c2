/*
 * A labelled EditText whose look and input behaviour are set once from XML attributes: label,
 * hint, a tinted left drawable, an optional clear button and an input mode chosen by the constants
 * above. The init block reads the attributes, inflates the binding, then wires one TextWatcher
 * that refreshes the clear button and forwards the new text to the callback that setTextWatcher
 * stored last. Callers read and write the text through value, valueInt and inputValue. Every text
 * change, including those made by the value setter or the clear button, passes through that
 * watcher.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.TextViewCompat
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.AppFormTextInputBinding

// Values of the inputMode styleable attribute
private const val INPUT_MODE_NORMAL = 0
private const val INPUT_MODE_MULTI_LINE = 1
private const val INPUT_MODE_INTEGER = 2
private const val INPUT_MODE_PASSWORD = 3

/**
 *  An AppFormTextInput is a component that shows a text label for an editbox
 */
class AppFormTextInput
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: AppFormTextInputBinding
    // Holds at most one callback; each setTextWatcher call replaces it, and null removes it.
    private var afterTextChanged: ((Editable?) -> Unit)? = null
    // Read on every text change by updateClearButton, and assigned from the attributes before the
    // watcher is registered.
    private var showClearButton = false

    init {
        var labelText: String? = null
        var hintText: String? = null
        var inputMode: Int = INPUT_MODE_NORMAL
        var drawableLeft: Drawable? = null
        var drawableTint: ColorStateList? = null

        context.theme.obtainStyledAttributes(attrs, R.styleable.AppFormTextInput, 0, 0)
            .apply {
                try {
                    labelText = getString(R.styleable.AppFormTextInput_labelText)
                    hintText = getString(R.styleable.AppFormTextInput_hintText)
                    // A value that matches no branch of the when below leaves the layout's own
                    // input type in place.
                    inputMode = getInteger(R.styleable.AppFormTextInput_inputMode, 0)
                    drawableLeft = getDrawable(R.styleable.AppFormTextInput_drawableLeft)
                    drawableTint = getColorStateList(R.styleable.AppFormTextInput_drawableTint)
                    showClearButton = getBoolean(R.styleable.AppFormTextInput_showClearButton, false)
                } finally {
                    recycle()
                }
            }

        AppFormTextInputBinding.inflate(LayoutInflater.from(context), this, true).also {
            binding = it
        }
                binding.apply {
            inputLabel.text = labelText
                    // A missing labelText attribute removes the label from the layout instead of
                    // leaving an empty gap.
                    inputLabel.visibility = if (labelText != null) View.VISIBLE else View.GONE
            inputValue.hint = hintText
                    inputValue.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
                    TextViewCompat.setCompoundDrawableTintList(inputValue, drawableTint)
                    inputValue.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                            // Clear button visibility is refreshed before the outside callback
                            // runs.
                            updateClearButton()
                            afterTextChanged?.invoke(s)
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    })
                    // Emptying the text fires the watcher, which then hides the button again.
                    clearButton.setOnClickListener { inputValue.setText("") }

                    when (inputMode) {
                INPUT_MODE_INTEGER -> {
                            inputValue.inputType = InputType.TYPE_CLASS_NUMBER
                        }
                INPUT_MODE_PASSWORD -> {
                            // The password variation tells the keyboard what kind of field this
                            // is, while the transformation method masks the characters that are
                            // drawn.
                            inputValue.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                            inputValue.transformationMethod = PasswordTransformationMethod()
                        }
                INPUT_MODE_MULTI_LINE -> {
                            inputValue.setLines(6)
                            inputValue.setSingleLine(false)
                            // With no Enter action flag, the Enter key inserts a new line instead
                            // of triggering an IME action.
                            inputValue.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
                            inputValue.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                            // setLines sets both the minimum and the maximum to its argument, so
                            // this later call to 5 replaces the earlier 6; maxLines = 10 below
                            // then raises the maximum again.
                            inputValue.setLines(5)
                            inputValue.maxLines = 10
                            inputValue.gravity = Gravity.TOP or Gravity.START
                            inputValue.isVerticalScrollBarEnabled = true
                            // Together with the vertical scrollbar, this lets text beyond the
                            // visible lines scroll inside the box.
                            inputValue.movementMethod = ScrollingMovementMethod.getInstance()
                            inputValue.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
                            // Makes the field fill the width and fixes its height at 300, in raw
                            // pixels as LayoutParams take them.
                            val params = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                300
                            )
                            inputValue.layoutParams = params
                            requestLayout()
                        }
                    }
                    // Sets the first visibility, since the watcher only runs once the text
                    // changes.
                    updateClearButton()
                }
    }


    fun setTextWatcher(watcher: ((Editable?) -> Unit)?) {
        this.afterTextChanged = watcher
    }

    // Setting this runs the TextWatcher, so the callback and the clear button react to text set in
    // code as well.
    var value: String?
        get() = binding.inputValue.text?.toString()
        set(value) = binding.inputValue.setText(value)

    // Anything toIntOrNull rejects gives 0: empty text, "12a", or "3000000000", which overflows
    // Int.
    val valueInt: Int
        get() = binding.inputValue.text?.toString()?.toIntOrNull() ?: 0

    // Exposes the inner EditText for uses that the wrappers here do not cover.
    val inputValue: EditText
        get() = binding.inputValue

    // Enabling the layout alone would not reach the child, so the EditText is set here.
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.inputValue.isEnabled = enabled
    }

    // Replaces any hint set from the hintText attribute.
    fun setHint(hint: CharSequence?) {
        binding.inputValue.hint = hint
    }

    private fun updateClearButton() {
        val text = value
        // Shown only when the attribute allowed it and there is text: with showClearButton true,
        // "a" shows the button and "" hides it.
        val shouldShow = showClearButton && !text.isNullOrEmpty()
        binding.clearButton.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }
}
