/*
 * Builds a labelled switch by inflating a layout with a description view and a switch, then
 * styling both from the global switch configuration. The description text and initial checked
 * state come from XML attributes at construction. Checked state, enabled state, clickable state
 * and listeners are all forwarded to the inner switch. The enabled and clickable getters and
 * setters act on the inner switch instead of the container's own state.
 */
package app.pago.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.pago.ui.R
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.config.models.PagoUiSwitchConfig
import app.pago.ui.databinding.ItemPagoSwitchViewBinding
import app.pago.ui.setTextStyle

/**
 * @suppress
 */
internal class PagoSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Read once when the view is created, so later changes to configValue's switch entry do not
     * restyle this view.
     */
    private val switchConfigValue: PagoUiSwitchConfig = PagoUiConfigurator.configValue.switch
    private val binding: ItemPagoSwitchViewBinding

    init {
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // bind(this) then finds.
        LayoutInflater.from(context).inflate(R.layout.item_pago_switch_view, this, true)
        binding = ItemPagoSwitchViewBinding.bind(this)

        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.PagoSwitchView, 0, 0
        )
        val switchDescription =
            typedArray.getString(R.styleable.PagoSwitchView_pago_switch_description)

        val isChecked =
            typedArray.getBoolean(R.styleable.PagoSwitchView_pago_switch_is_checked, false)
        binding.switchDescriptionView.run {
            setTextStyle(switchConfigValue.textLabelStyle)
            text = switchDescription
        }
        // Colors are set before the checked state so the first drawn state uses configured tints.
        binding.switchView.setSwitchColors()
        binding.switchView.isChecked = isChecked
        typedArray.recycle()
    }

    /**
     * ColorStateList uses the first spec that matches, so index 0 (not checked) and index 1
     * (checked) must line up with both color arrays; the track uses the secondary colors and the
     * thumb uses the primary colors.
     */
    private fun SwitchCompat.setSwitchColors() {
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )

        val trackColors = intArrayOf(
            switchConfigValue.secondaryUncheckedColor.color,
            switchConfigValue.secondaryCheckedColor.color
        )

        val thumbColors = intArrayOf(
            switchConfigValue.primaryUncheckedColor.color,
            switchConfigValue.primaryCheckedColor.color
        )

        trackTintList = ColorStateList(states, trackColors)
        thumbTintList = ColorStateList(states, thumbColors)
    }

    var switchChecked: Boolean
        get() = binding.switchView.isChecked
        set(isChecked) {
            // Setting a new value goes through the switch's setChecked, so any listener from
            // setOnSwitchCheckedChangeListener also fires.
            binding.switchView.isChecked = isChecked
        }

    @JvmSynthetic
    fun setOnSwitchCheckedChangeListener(listener: ((Boolean) -> Unit)?) {
        // A null listener still installs a wrapper that ignores changes, replacing any earlier
        // listener.
        binding.switchView.setOnCheckedChangeListener { _, isChecked ->
            listener?.invoke(isChecked)
        }
    }

    override fun isEnabled(): Boolean = binding.switchView.isEnabled

    override fun setEnabled(enabled: Boolean) {
        binding.switchView.isEnabled = enabled
    }

    override fun setClickable(clickable: Boolean) {
        binding.switchView.isClickable = clickable
    }

    override fun isClickable(): Boolean = binding.switchView.isClickable

    @JvmSynthetic
    fun setDisabledViewListener(listener: () -> Unit) {
        binding.switchView.actionDownListener = listener
    }
}
