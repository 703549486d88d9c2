/*
 * Provides the base for input widgets: subclasses implement the abstract text, hint, focus,
 * warning and IME operations, and this class supplies shared helpers styled from the input section
 * of PagoUiConfigurator. setFilter strips characters outside an accepted set after each edit and
 * repairs the cursor, setParentViewBackground and setDrawableRight style a container and a
 * trailing icon, and the member extensions set an EditText's text colour for enabled and disabled
 * use.
 */
package app.pago.ui.components

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.pago.ui.afterTextChanged
import app.pago.ui.components.viewGroup.ConstraintLayoutCustomView
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.fromDpToPx
import app.pago.ui.getLabelColor
import app.pago.ui.setBackground
import app.pago.ui.setImageTint

abstract class PagoInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayoutCustomView(context, attrs, defStyleAttr) {

    enum class PagoInputEditableState {
        /**
         * The input view is enabled to be edited
         */
        ENABLED,

        /**
         * The input view is disabled to be edited, but the input is editable
         */
        DISABLED,

        /**
         * The input view is disabled to be edited, and its input is grey out to be uneditable
         */
        UNEDITABLE
    }

    enum class PagoInputType {
        TEXT,
        TEXT_HIDE_AUTOCOMPLETEE,
        TEXT_ALL_CAPS,
        EMAIL,
        PASSWORD,
        NUMBER,
        PHONE,
        NUMBER_DECIMAL,
        DATE;

        companion object {
            /**
             * This maps an integer to the constant with that ordinal; an unknown value such as 99
             * or -1 yields TEXT.
             */
            fun safeValueOf(rawValue: Int): PagoInputType = values().find {
                it.ordinal == rawValue
            } ?: TEXT
        }
    }

    enum class PagoDrawableTintType {
        INTERNAL,
        GENERAL
    }

    protected val inputConfigValue = PagoUiConfigurator.configValue.input

    abstract fun setText(text: String?)
    abstract fun getText(): String?

    /**
     * Property form of getText/setText, for callers that write view.text.
     */
    var text: String?
        @JvmName("textValue") get() = getText()
        /**
         * Both accessors are renamed on the JVM because a property named text would otherwise
         * compile to getText and setText, which would clash with the abstract methods of those
         * names.
         */
        @JvmName("textValue") set(value) = setText(value)
    abstract fun setHint(hintValue: String?)
    abstract fun setInputType(type: PagoInputType)
    abstract fun setOnFocusListener(listener: View.OnFocusChangeListener)
    abstract fun setOnFocusForScrollListener(listener: View.OnFocusChangeListener)
    abstract fun requestFocusInput()
    abstract fun showWarning(warningResource: Int)
    abstract fun showWarning(warningText: String?)
    abstract fun setImeAction(onEditorActionListener: TextView.OnEditorActionListener, imeOption: Int = EditorInfo.IME_ACTION_DONE)
    abstract fun setAcceptedCharacters(digits: String?)
    var afterTextChangedListener: ((String?) -> Unit)? = null

    fun setFilter(
        editText: EditText?,
        acceptedCharacters: String
    ) {
        editText?.afterTextChanged { input ->
            val newLength = input.length
            var selection = editText.selectionStart
            val newString = StringBuilder()
            var characterDropped = false
            for (i in 0 until newLength) {
                val current = input[i]
                if (acceptedCharacters.contains(current)) {
                    newString.append(current)
                } else {
                    characterDropped = true
                    // Each dropped character at or before the cursor moves the cursor one place
                    // left, never below zero. For "a1b" with accepted "ab" and the cursor at 3,
                    // dropping "1" at index 1 gives "ab" with the cursor at 2.
                    if (selection >= i && selection > 0) {
                        selection -= 1
                    }
                }
            }
            // The text is rewritten only when something was dropped, so a change made by this
            // setText, which holds only accepted characters, is not rewritten again.
            if (characterDropped) {
                editText.apply {
                    setText(newString.toString())
                    val lastPosition = text.length
                    // The cursor is clamped to the new length in case it still points past the
                    // end.
                    setSelection(if (selection > lastPosition) lastPosition else selection)
                }
            }
        }
    }

    fun setParentViewBackground(parentView: ConstraintLayout) = with(parentView) {
        setBackground(
            inputConfigValue.backgroundColor,
            inputConfigValue.cornerRadius,
            inputConfigValue.border,
            inputConfigValue.shadow
        )
        setPadding(16.fromDpToPx, 16.fromDpToPx, 16.fromDpToPx, 16.fromDpToPx)
    }

    fun setDrawableRight(imageView: ImageView, drawableResId: Int, hasBackgroundDrawable: Boolean, tintTypeInt: Int) = with(imageView) {
        // A resource id of 0 means no icon: the image, tint, background and visibility all stay
        // unchanged.
        if (drawableResId != 0) {
            setImageResource(drawableResId)
            setImageTint(getTint(tintTypeInt))
            if (hasBackgroundDrawable) {
                setBackground(inputConfigValue.iconBackgroundColor, inputConfigValue.iconBackgroundCornerRadius)
            }
            visibility = View.VISIBLE
        }
    }

    private fun getTint(tintTypeInt: Int) : Int {
        // The enum is indexed by ordinal, 0 for INTERNAL and 1 for GENERAL; any other value,
        // negative ones included, throws and falls back to INTERNAL.
        val tintType = try {
            PagoDrawableTintType.values()[tintTypeInt]
        } catch (e: ArrayIndexOutOfBoundsException) {
            PagoDrawableTintType.INTERNAL
        }
        return when (tintType) {
            PagoDrawableTintType.GENERAL -> PagoUiConfigurator.configValue.theme.generalArrowsColor.color
            PagoDrawableTintType.INTERNAL -> inputConfigValue.iconColor.color
        }
    }

    /**
     * As member extensions, these can be called only inside this class and its subclasses.
     */
    fun EditText.setEnabledTextColor() {
        setTextColor(inputConfigValue.inputStyle.getLabelColor())
    }

    fun EditText.setDisabledTextColor() {
        setTextColor(Color.parseColor("#666666"))
    }
}
