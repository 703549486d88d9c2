/*
 * Wraps a styled checkbox in a rounded, colored container whose look comes from the shared
 * checkbox config. The init block inflates the layout, reads the description, checked and enabled
 * XML attributes, and pushes them into the inner checkbox and the container background. Checked,
 * enabled and clickable state live on the inner checkbox and are read and written through it.
 * Callers wire behavior through setCheckBoxListeners. animateOnError plays a short flash to error
 * colors and back, and calls that overlap a running flash are dropped.
 */
package app.pago.ui.components

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.pago.ui.R
import app.pago.ui.delayOnLifecycle
import app.pago.ui.getLabelColor
import app.pago.ui.setBackground
import app.pago.ui.setCheckBoxColors
import app.pago.ui.setTextStyle
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.databinding.ItemPagoCheckboxBinding

class PagoCheckBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init, right after inflation; every member reaches the views through it, so
     * nothing may use it before that point.
     */
    private val binding: ItemPagoCheckboxBinding

    var checked: Boolean
        get() = binding.checkbox.isChecked
        set(value) {
            binding.checkbox.isChecked = value
        }

    /**
     * Must stay above the init block: Kotlin runs property initializers and init blocks top to
     * bottom, so this value is ready when init applies the text style and background.
     */
    private val checkboxConfig = PagoUiConfigurator.configValue.checkbox

    init {
        val inflater = LayoutInflater.from(context)
        // The layout is attached to this view (attachToRoot true), which is why the binding is
        // bound to this rather than to a returned child.
        inflater.inflate(R.layout.item_pago_checkbox, this, true)
        binding = ItemPagoCheckboxBinding.bind(this)

        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.PagoCheckBoxView, 0, 0
        )

        // Attribute defaults when absent: no description, unchecked, enabled.
        val description = typedArray.getString(R.styleable.PagoCheckBoxView_pago_checkbox_description)
        val isChecked = typedArray.getBoolean(R.styleable.PagoCheckBoxView_pago_checkbox_is_checked, false)
        val isEnabled = typedArray.getBoolean(R.styleable.PagoCheckBoxView_pago_checkbox_is_enabled, true)

        binding.checkbox.setTextStyle(checkboxConfig.textStyle)
        binding.checkbox.text = description
        // Goes through the checked setter, which needs the binding already assigned.
        this.checked = isChecked
        setEnabledCB(isEnabled)

        typedArray.recycle()
    }

    /**
     * Reports the inner checkbox's state, not this layout's own flag, which setEnabledCB leaves
     * untouched.
     */
    override fun isEnabled(): Boolean = binding.checkbox.isEnabled

    fun setEnabledCB(isEnabled: Boolean) {
        binding.checkbox.isEnabled = isEnabled
        // Only the color differs between enabled and disabled; the corner radius is the same in
        // both.
        val backgroundColor = if (isEnabled) checkboxConfig.backgroundColor else checkboxConfig.disabledBackgroundColor
        binding.itemView.setBackground(
           backgroundColor,
           checkboxConfig.cornerRadius
        )
    }

    /**
     * Only the inner checkbox changes; the container's own clickable flag is left as is.
     */
    override fun setClickable(clickable: Boolean) {
        binding.checkbox.isClickable = clickable
    }

    override fun isClickable(): Boolean {
        return binding.checkbox.isClickable
    }

    fun setCheckBoxListeners(onCheckChangeListener: ((Boolean) -> Unit)?, disabledListener: (() -> Unit)?) {
        binding.checkbox.apply {
            // The listener flips the checked state itself, then reports the new value; e.g. a tap
            // on an unchecked box sets isChecked to true and the callback receives true.
            this.listener = {
                this.isChecked = !isChecked
                onCheckChangeListener?.invoke(isChecked)
            }
            // Passing null clears this listener.
            this.disabledListener = disabledListener
        }
    }

    private var isAnimationRunning = false
    fun animateOnError() {
        // Calls made during a cycle are ignored until the flag is cleared at the end of the
        // reverse phase.
        if (isAnimationRunning) {
            return
        }
        isAnimationRunning = true

        val backgroundColor = checkboxConfig.backgroundColor
        val errorTextStyle = checkboxConfig.errorTextStyle
        val errorTextStyleColor = errorTextStyle.getLabelColor()

        // Colors for text
        val startTextColor = binding.checkbox.currentTextColor
        val endTextColor = errorTextStyleColor

        // Colors for checkbox background
        // Tint in place before the cycle; null when the background has no tint yet.
        val originalBackgroundTint = binding.itemView.backgroundTintList
        // With no tint set, falls back to the configured color for the current enabled state.
        val startBackgroundColor = originalBackgroundTint?.defaultColor
            ?: (if (isEnabled) backgroundColor else checkboxConfig.disabledBackgroundColor).getSingleColor()
        val endBackgroundColor = checkboxConfig.errorBackgroundColor.getSingleColor()

        // Colors for checkbox button tint
        val startCheckboxTintColor = binding.checkbox.buttonTintList?.defaultColor
            ?: checkboxConfig.uncheckedColor.color
        val endCheckboxTintColor = checkboxConfig.errorColor.color

        // Forward animation
        val forwardTextAnimator = getValueAnimator(startTextColor, endTextColor) { color ->
            binding.checkbox.setTextColor(color)
        }
        val forwardCheckboxTintAnimator = getValueAnimator(startCheckboxTintColor, endCheckboxTintColor) { color ->
            binding.checkbox.buttonTintList = ColorStateList.valueOf(color)
        }
        val forwardBackgroundAnimator = getValueAnimator(startBackgroundColor, endBackgroundColor) { color ->
            binding.itemView.backgroundTintList = ColorStateList.valueOf(color)
        }

        // Reverse animation
        val backwardTextAnimator = getValueAnimator(endTextColor, startTextColor) { color ->
            binding.checkbox.setTextColor(color)
        }
        // Ignores the interpolated value: each frame reapplies setCheckBoxColors, so the button
        // tint returns to those configured colors rather than fading from the error color.
        val backwardCheckboxTintAnimator = getValueAnimator(endCheckboxTintColor, startCheckboxTintColor) { _ ->
            binding.checkbox.setCheckBoxColors()
        }
        val backwardBackgroundAnimator = getValueAnimator(endBackgroundColor, startBackgroundColor) { color ->
            binding.itemView.backgroundTintList = ColorStateList.valueOf(color)
        }

        val forwardSet = AnimatorSet()
        forwardSet.playTogether(
                forwardCheckboxTintAnimator,
                forwardTextAnimator,
                forwardBackgroundAnimator
        )
        forwardSet.interpolator = AccelerateDecelerateInterpolator()
        // The set's duration overrides each child's, so all three tracks run the same 150 ms.
        forwardSet.duration = CONFIRM_BUTTON_ERROR_ANIMATION_DURATION

        val backwardSet = AnimatorSet()
        backwardSet.playTogether(
                backwardCheckboxTintAnimator,
                backwardTextAnimator,
                backwardBackgroundAnimator
        )
        backwardSet.interpolator = AccelerateDecelerateInterpolator()
        backwardSet.duration = CONFIRM_BUTTON_ERROR_ANIMATION_DURATION
        backwardSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Restores the exact tint present before the cycle, null included, so the last
                // animated color does not stay on the container.
                binding.itemView.backgroundTintList = originalBackgroundTint
            }
        })

        forwardSet.start()

        // Timeline: forward flash from 0 to 150 ms, reverse from 150 to 300 ms, and the guard is
        // released at 300 ms.
        this.delayOnLifecycle(CONFIRM_BUTTON_ERROR_ANIMATION_DURATION) {
            backwardSet.start()
            this.delayOnLifecycle(CONFIRM_BUTTON_ERROR_ANIMATION_DURATION) {
                isAnimationRunning = false
            }
        }
    }

    fun setText(text: String?) {
        binding.checkbox.text = text
        // Keeps the accessibility description in step with the visible label.
        binding.checkbox.contentDescription = text
    }

    /**
     * Milliseconds; used for every animator, both sets and both delays.
     */
    private val CONFIRM_BUTTON_ERROR_ANIMATION_DURATION = 150L

    private fun getValueAnimator(
        startColor: Int,
        endColor: Int,
        animatedUpdateListener: (Int) -> Unit
    ) = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor).apply {
        duration = CONFIRM_BUTTON_ERROR_ANIMATION_DURATION
        // ArgbEvaluator yields a packed ARGB Int, hence the cast.
        addUpdateListener { animator ->
            animatedUpdateListener(animator.animatedValue as Int)
        }
    }
}
