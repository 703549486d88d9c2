/*
 * Wraps an inflated inner button in a FrameLayout and styles it from the global UI config
 * according to a button type and a size. During construction, XML attributes set the text, caps, a
 * tinted left drawable, the enabled state, the size and the type. changeType then picks a config
 * entry (or built-in colour resources) and applies elevation, colours, font and background, while
 * changeBtnSize sets padding, text size, layout params and margins. Enabled state is kept as a
 * "true"/"false" string in the inner button's tag, and lastBtnState remembers the last
 * non-deactivated type so that enabling can restore it. Click listeners and clicks are forwarded
 * to the inner button.
 */
package app.pago.ui.components

import android.animation.StateListAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.pago.ui.R
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.config.models.PagoUiButtonConfig
import app.pago.ui.databinding.BtnPrimaryBinding
import app.pago.ui.getFromDpToPx
import app.pago.ui.setTypeface
import app.pago.ui.updateMargins

class PagoButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The setter pushes the value to the inner button, so it depends on binding; it is first
     * assigned in init, which runs after every property initializer, including binding.
     */
    var text: String? = null
        set(value) {
            field = value
            binding.activeBtn.text = value
        }
    private val uiConfig = PagoUiConfigurator.configValue
    /**
     * Last active type applied; Deactivated and TertiaryDeactivated are never stored here, so
     * setEnabled(true) can restore the look the button had before it was disabled.
     */
    private var lastBtnState = PagoUiBtnType.Primary
    // inflating with attachToRoot = true returns this view, which the binding is bound to
    private val binding = BtnPrimaryBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.btn_primary, this, true)
    )
    /**
     * Pressed-state animator taken from the inner button, kept so that handleElevation can put it
     * back after nulling it for flat styles.
     */
    private var currentStateListAnimator: StateListAnimator? = null
    /**
     * Read by changeType to choose the small Primary and Warning configs; null until init sets it.
     */
    private var btnSize: PagoUiBtnSize? = null

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.PagoButton, 0, 0
        )
        var text = typedArray.getString(R.styleable.PagoButton_pago_btn_text)
        val allCaps = typedArray.getBoolean(R.styleable.PagoButton_pago_btn_allCaps, false)
        val isEnabled = typedArray.getBoolean(R.styleable.PagoButton_pago_btn_isEnabled, true)
        var drawableImageLeft: Drawable? =
            typedArray.getDrawable(R.styleable.PagoButton_pago_btn_drawableImageLeft)
        val drawableImageLeftTint = typedArray.getResourceId(
            R.styleable.PagoButton_pago_btn_drawableImageLeftTint, R.color.pago_drawable_color
        )

        this.text = text
        drawableImageLeft?.let {
            setLeftDrawable(drawableImageLeft, ContextCompat.getColor(context, drawableImageLeftTint))
        }
        binding.activeBtn.isAllCaps = allCaps
        // This runs before any type has been applied, while lastBtnState is still Primary; its
        // styling is overwritten by changeType below.
        isEnabled?.apply {
            setEnabled(isEnabled)
        }
        currentStateListAnimator = binding.activeBtn.stateListAnimator

        // Attribute values map 1 to Small, 2 to Normal (also the default when unset) and 3 to
        // Custom; any other integer throws, so the view fails to construct.
        val size = when (typedArray.getInt(R.styleable.PagoButton_pago_btn_btnSize, 2)) {
            1 -> PagoUiBtnSize.Small
            2 -> PagoUiBtnSize.Normal
            3 -> PagoUiBtnSize.Custom
            else -> {
                throw RuntimeException("Invalid btn size")
            }
        }
        // Stored before changeType so that Primary and Warning pick their small configs for Small
        // buttons.
        btnSize = size

        val type = typedArray.getInt(R.styleable.PagoButton_pago_btn_type, 0)

        // The type attribute is an ordinal into PagoUiBtnType, for example 0 is Primary, 2 is
        // Tertiary and 11 is TertiaryDeactivated; any value outside 0..11, negative ones included,
        // falls back to Primary.
        try {
            changeType(PagoUiBtnType.values()[type])
        } catch (e: ArrayIndexOutOfBoundsException) {
            changeType(PagoUiBtnType.Primary)
        }
        // changeType above restyles the button as active but leaves the "false" tag untouched, so
        // a disabled button is disabled again here; lastBtnState now holds the XML type, so a
        // Tertiary button becomes TertiaryDeactivated rather than Deactivated.
        if (!isEnabled) setEnabled(false)
        // Size is applied after type, so Small and Custom overwrite the elevation that
        // handleElevation set from the config with 0.
        changeBtnSize(size)

        typedArray.recycle()
    }

    /**
     * Only the inner button receives the listener; the frame itself keeps none.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.activeBtn.setOnClickListener(l)
    }

    /**
     * The tag is written first, so isEnabled() below already reports the new value. Enabling
     * reapplies lastBtnState, and disabling picks TertiaryDeactivated or Deactivated depending on
     * whether that state is Tertiary.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.activeBtn.tag = enabled.toString()
        if (this.isEnabled) {
            binding.activeBtn.bringToFront()
            changeType(lastBtnState)
        } else {
            if (lastBtnState == PagoUiBtnType.Tertiary) changeType(PagoUiBtnType.TertiaryDeactivated)
            else changeType(PagoUiBtnType.Deactivated)
        }
    }

    /**
     * Enabled state comes only from the inner button's tag: anything other than the string "true",
     * including a null tag, reads as disabled.
     */
    override fun isEnabled(): Boolean {
        return binding.activeBtn.tag == "true"
    }

    /**
     * Clicks the inner button, which fires the listener set through setOnClickListener, and then
     * runs the frame's own click handling.
     */
    override fun performClick(): Boolean {
        binding.activeBtn.performClick()
        return super.performClick()
    }

    /**
     * A null id is ignored as well, leaving the current text in place.
     */
    fun setText(@StringRes text: Int?) {
        text?.let {
            // ignore empty resources
            if (it != 0) this.text = context.getString(it)
        }
    }

    /**
     * When a colour is given, the tint is set on the passed drawable itself before it goes into
     * the left slot at its intrinsic size; a null drawable clears that slot.
     */
    fun setLeftDrawable(drawable: Drawable?, @ColorInt color: Int? = null) {
        color?.apply { drawable?.setTint(this) }
        binding.activeBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    /**
     * Both values are in dp and converted to px. A zero elevation removes the animator so that
     * pressing cannot animate a shadow onto a flat button, and a non-zero elevation puts back the
     * captured animator if it had been removed.
     */
    private fun handleElevation(elevationValue: Float, translationZ: Float = 0f) {
        val btn = binding.activeBtn
        btn.elevation = getFromDpToPx(elevationValue)
        btn.translationZ = getFromDpToPx(translationZ)
        if (elevationValue == 0f) {
            btn.stateListAnimator = null
        } else {
            if (btn.stateListAnimator == null) {
                btn.stateListAnimator = currentStateListAnimator
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            btn.outlineAmbientShadowColor = if (elevationValue == 0f) 0 else 0
            btn.outlineSpotShadowColor = if (elevationValue == 0f || btn.translationZ == 0f) 0 else Color.parseColor("#D9000000")
        }
    }

    /**
     * Captures only once: later calls keep the first animator, even if the button's own animator
     * has since been nulled.
     */
    private fun updateCurrentStateAnimator() {
        currentStateListAnimator ?: run {
            currentStateListAnimator = binding.activeBtn.stateListAnimator
        }
    }

    /**
     * Only the layout is redone; the choice between the small and normal Primary/Warning configs
     * is made inside changeType, so the current style stays until changeType runs again.
     */
    fun setBtnSize(size: PagoUiBtnSize) {
        btnSize = size
        changeBtnSize(size)
    }

    private fun changeBtnSize(btnSize: PagoUiBtnSize) {
        val btn = binding.activeBtn

        when (btnSize) {
            // Wrapped width at a fixed 36 dp height, 8 dp side padding and no margins.
            PagoUiBtnSize.Small -> {
                binding.frameView.setPadding(0, 0, 0, 0)

                btn.elevation = 0f
                btn.textSize = 14f
                btn.setPadding(
                    getFromDpToPx(8),
                    0,
                    getFromDpToPx(8),
                    0
                )
                btn.layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    getFromDpToPx(36)
                )
                btn.updateMargins(
                    0,
                    0,
                    0,
                    0
                )
            }
            // Full width and wrapped height, with side margins from the button config, a 6 dp top
            // margin and a 12 dp bottom margin; the existing layout params are edited in place
            // rather than replaced.
            PagoUiBtnSize.Normal -> {
                var margin = getFromDpToPx(uiConfig.buttons.marginHorizontal)
                var marginBottom = getFromDpToPx(12)

                binding.frameView.setPadding(0, 0, 0, 0)

                btn.textSize = 16f
                btn.layoutParams.also { it ->
                    it.height = LayoutParams.WRAP_CONTENT
                    it.width = LayoutParams.MATCH_PARENT
                }
                btn.updateMargins(
                    margin, getFromDpToPx(6), margin, marginBottom
                )
            }
            // Full width and wrapped height like Normal, but with no margins, zero elevation and
            // 14 sp text.
            PagoUiBtnSize.Custom -> {
                binding.frameView.setPadding(0, 0, 0, 0)
                btn.elevation = 0f
                btn.textSize = 14f
                btn.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                btn.updateMargins(
                    0,
                    0,
                    0,
                    0
                )
            }
        }
    }

    /**
     * Applies one config entry: shadow through handleElevation, then text colour, font,
     * background, caps and, when a height is set, a minimum height in dp. config.allCaps replaces
     * the pago_btn_allCaps value set in init.
     */
    private fun updateButtonUiConfig(config: PagoUiButtonConfig) {
        val btn = binding.activeBtn

        handleElevation(config.shadow.elevationPx, config.shadow.translationZ)
        btn.setTextColor(config.getTextColorValue())
        btn.setTypeface(config.font)
        btn.background = config.getBackgroundDrawable()
        btn.isAllCaps = config.allCaps
        config.height?.apply {
            btn.minHeight = getFromDpToPx(this)
        }
    }

    fun changeType(btnType: PagoUiBtnType) {
        // Captures the animator before any branch can null it through handleElevation.
        updateCurrentStateAnimator()
        val btn = binding.activeBtn

        if (btnType != PagoUiBtnType.Deactivated && btnType != PagoUiBtnType.TertiaryDeactivated) {
            this.lastBtnState = btnType
        }

        when (btnType) {
            PagoUiBtnType.Primary -> {
                updateButtonUiConfig(
                    if (btnSize == PagoUiBtnSize.Small) uiConfig.buttons.primarySmallButton
                    else uiConfig.buttons.primaryButton
                )
            }
            PagoUiBtnType.Secondary -> {
                updateButtonUiConfig(uiConfig.buttons.secondaryButton)
            }
            PagoUiBtnType.Tertiary -> {
                updateButtonUiConfig(uiConfig.buttons.tertiaryButton)
            }
            PagoUiBtnType.TertiaryDeactivated -> {
                updateButtonUiConfig(uiConfig.buttons.tertiaryDeactivatedButton)
                // The deactivated styles force the tag to "false", so isEnabled() reports disabled
                // even when changeType is called directly.
                binding.activeBtn.tag = false.toString()
            }
            PagoUiBtnType.Deactivated -> {
                updateButtonUiConfig(uiConfig.buttons.deactivatedButton)
                binding.activeBtn.tag = false.toString()
            }
            PagoUiBtnType.Warning -> {
                updateButtonUiConfig(
                    if (btnSize == PagoUiBtnSize.Small) uiConfig.buttons.warningSmallButton else uiConfig.buttons.warningButton
                )
            }
            PagoUiBtnType.Attention -> {
                updateButtonUiConfig(uiConfig.buttons.attentionButton)
            }

            PagoUiBtnType.White -> {
                updateButtonUiConfig(uiConfig.buttons.whiteButton)
            }
            // BlueNew, BlueWhite, Alpha and Error use colour resources instead of the config: a
            // flat elevation and a solid rounded background built as a two-stop gradient of one
            // colour, with the corner radius borrowed from primaryButton.
            PagoUiBtnType.BlueNew -> {
                handleElevation(0f, 0f)
                // handleElevation(0f) has just nulled the animator; only BlueNew puts it back, so
                // it keeps its press animation while flat.
                if (btn.stateListAnimator == null) btn.stateListAnimator = currentStateListAnimator

                btn.setTextColor(
                    ContextCompat.getColor(
                        btn.context, R.color.pago_button_blue_new_text_color
                    )
                )
                val backgroundColor = ContextCompat.getColor(
                    btn.context, R.color.pago_button_blue_new_background_color
                )
                btn.background = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(backgroundColor, backgroundColor)
                ).apply {
                    cornerRadius = getFromDpToPx(uiConfig.buttons.primaryButton.cornerRadius).toFloat()
                }
            }
            PagoUiBtnType.BlueWhite -> {
                handleElevation(0f, 0f)

                btn.setTextColor(
                    ContextCompat.getColor(
                        btn.context, R.color.pago_button_blue_white_text_color
                    )
                )
                val backgroundColor = ContextCompat.getColor(
                    btn.context, R.color.pago_button_blue_white_background_color
                )
                btn.background = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(backgroundColor, backgroundColor)
                ).apply {
                    cornerRadius = getFromDpToPx(uiConfig.buttons.primaryButton.cornerRadius).toFloat()
                }
            }
            PagoUiBtnType.Alpha -> {
                handleElevation(0f, 0f)

                btn.setTextColor(
                    ContextCompat.getColor(
                        btn.context, R.color.pago_button_alpha_text_color
                    )
                )
                val backgroundColor = ContextCompat.getColor(
                    btn.context, R.color.pago_button_alpha_background_color
                )
                btn.background = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(backgroundColor, backgroundColor)
                ).apply {
                    cornerRadius = getFromDpToPx(uiConfig.buttons.primaryButton.cornerRadius).toFloat()
                }
            }

            PagoUiBtnType.Error -> {
                handleElevation(0f, 0f)

                btn.setTextColor(
                    ContextCompat.getColor(
                        btn.context, R.color.pago_button_error_text_color
                    )
                )
                val backgroundColor = ContextCompat.getColor(
                    btn.context, R.color.pago_button_error_background_color
                )
                btn.background = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(backgroundColor, backgroundColor)
                ).apply {
                    cornerRadius = getFromDpToPx(uiConfig.buttons.primaryButton.cornerRadius).toFloat()
                }
            }
        }
    }

    enum class PagoUiBtnType {
        Primary, Secondary, Tertiary, Deactivated, BlueNew, BlueWhite, Alpha, Warning, Attention, Error, White, TertiaryDeactivated
    }

    enum class PagoUiBtnSize {
        Small, Custom, Normal
    }
}
