/*
 * Wraps a search field with a clear button. Init inflates the layout, tints the icon, hint and
 * underline from the theme, reads the hint attribute and wires the listeners. Each text change
 * reaches the listener set by setQueryUpdateListener and toggles the clear button, and updateQuery
 * replaces the text from code while keeping the cursor where it can.
 */
package app.pago.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import app.pago.ui.R
import app.pago.ui.afterTextChanged
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.databinding.ItemPagoSearchInputBinding
import app.pago.ui.setTextStyle

class PagoSearchInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ItemPagoSearchInputBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.item_pago_search_input, this, true)
        binding = ItemPagoSearchInputBinding.bind(this)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.PagoSearchInput, 0, 0)

        with(binding.searchInput) {
            TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(PagoUiConfigurator.configValue.theme.searchBarIconColor.color))
            setHintTextColor(ColorStateList.valueOf(PagoUiConfigurator.configValue.theme.searchBarHintColor.color))
            setTextStyle("blackRegular16")
            background.setTint(PagoUiConfigurator.configValue.input.underlineColor.color)
        }

        setSearchHint(ta.getString(R.styleable.PagoSearchInput_hint))

        // Clearing goes through updateQuery with an empty string, which also hides the button and
        // moves the cursor to 0.
        binding.clearSearchBtn.setOnClickListener {
            updateQuery("")
        }

        binding.searchInput.afterTextChanged {
            queryUpdatedListener?.invoke(it)
            decideClearBtnVisibility(it)
        }

        ta.recycle()
    }

    fun setSearchHint(hint: String?) {
        binding.searchInput.hint = hint
    }

    fun updateQuery(query: String) {
        binding.run {
            decideClearBtnVisibility(query)
            with(searchInput) {
                // The old cursor is read before setText and then clamped: a cursor at 5 with query
                // "ab" lands at 2, and an empty query puts it at 0.
                val cursorPosition = selectionStart
                setText(query)
                setSelection(if (query.isEmpty()) 0 else minOf(cursorPosition, query.length))
            }
        }
    }

    private fun decideClearBtnVisibility(query: String) {
        binding.clearSearchBtn.visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * This is null until setQueryUpdateListener is called, so edits made before then are not
     * reported.
     */
    private var queryUpdatedListener: ((String) -> Unit)? = null

    fun setQueryUpdateListener(listener: ((String) -> Unit)) {
        queryUpdatedListener = listener
    }
}
