/*
 * Labelled switch row that inflates one of two layouts, chosen by an XML mode attribute. It
 * exposes the title, icon, checked state and a change callback over whichever layout was inflated.
 * Exactly one of the two bindings is non-null after construction, and the private accessors read
 * their views from that one. Enabling the view also enables the switch, and switch toggles are
 * forwarded to onCheckedChange.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ToggleOptionBinding
import com.talnetix.amparcat.databinding.ToggleOptionSettingsBinding

class ToggleOptionView : LinearLayout {

    companion object {
        private const val TAG = "ToggleOptionView"
    }

    private val simpleBinding: ToggleOptionBinding?
    private val settingsBinding: ToggleOptionSettingsBinding?

    var onCheckedChange: ((isChecked: Boolean) -> Unit)? = null

    /**
     * Title setters write straight to the text view. The XML title set in the constructor bypasses
     * them, so this field stays null until it is assigned in code.
     */
    var title: String? = null
        set(value) {
            titleTextView?.text = value
            field = value
        }

    @StringRes
    var titleResId: Int = 0
        set(value) {
            titleTextView?.setText(value)
            field = value
        }

    var iconResId: Int = 0
        @DrawableRes
        set(value) {
            // Zero clears the image. A resource that fails to load is only printed, and the field
            // is still updated.
            if (value != 0) {
                try {
                    toggleIcon?.setImageResource(value)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                toggleIcon?.setImageDrawable(null)
            }
            field = value
        }

    private val titleTextView: TextView? get() = simpleBinding?.titleTextView ?: settingsBinding?.titleTextView
    private val toggleSwitch: SwitchCompat? get() = simpleBinding?.toggleSwitch ?: settingsBinding?.toggleSwitch
    private val toggleIcon: ImageView? get() = simpleBinding?.toggleIcon ?: settingsBinding?.toggleIcon

    /**
     * Reads false when there is no switch, and writing then does nothing.
     */
    var checked: Boolean
        get() = toggleSwitch?.isChecked ?: false
        set(value) {
            toggleSwitch?.isChecked = value
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ToggleOptionView,
            0, 0
        )

        val mode: Int
        val title: String?

        try {
            // Styleable indices: 0 = mode, 1 = title
            mode = attributes.getInteger(0, 0)
            title = attributes.getString(1)
        } finally {
            attributes.recycle()
        }

        // Mode 0 picks the simple layout, and any other value picks the settings layout.
        if (mode == 0) {
            simpleBinding = ToggleOptionBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            )
            settingsBinding = null
        } else {
            simpleBinding = null
            settingsBinding = ToggleOptionSettingsBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            )
        }

        titleTextView?.text = title

        // Fires for user taps and also for changes made through checked, since both go through the
        // switch.
        toggleSwitch?.setOnCheckedChangeListener { _, isChecked ->
            onCheckedChange?.invoke(isChecked)
        }
    }

    override fun isEnabled(): Boolean {
        // Reports the switch's enabled state, or true when no switch is reachable.
        return toggleSwitch?.isEnabled ?: true
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        toggleSwitch?.isEnabled = enabled
    }
}
