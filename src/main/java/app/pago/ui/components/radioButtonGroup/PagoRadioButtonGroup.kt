/*
 * A RadioGroup that builds one radio button per string in a list, styles the buttons from XML
 * attributes and the global radio-group config, and exposes the checked button as a zero-based
 * child index. selectedOptionIndex and the checked-change listener feed each other: setting the
 * index checks the matching child, and a check change writes the index back. The setter's equality
 * guard ends that round trip after one step. The UIBehaviour overrides forward each call to a
 * single UIBehaviourDelegation instance.
 */
package app.pago.ui.components.radioButtonGroup

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.pago.ui.R
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.components.PagoInputView
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.config.models.PagoBorder
import app.pago.ui.config.models.PagoShadow
import app.pago.ui.config.models.PagoUiRadioGroupConfig
import app.pago.ui.getFromDpToPx
import app.pago.ui.setBackground
import app.pago.ui.setRadioButtonColors
import app.pago.ui.setTextStyle
import app.pago.ui.updateMargins
import com.google.android.material.appbar.MaterialToolbar

class PagoRadioButtonGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RadioGroup(context, attrs),
    UIBehaviour {

    /**
     * Assigning this property stores the value first and then checks or clears the matching
     * button. A non-null value must be a valid child index at that moment.
     */
    var selectedOptionIndex: Int? = null
        set(value) {
            val previousValue = field
            field = value
            handleSetSelectedOptionIndex(value, previousValue)
        }

    private val uiBehaviourDelegation = UIBehaviourDelegation()
    /**
     * This config is read once when the view is constructed and supplies the background, border,
     * shadow, corner radius and text style.
     */
    private val radioGroupConfig: PagoUiRadioGroupConfig = PagoUiConfigurator.configValue.radioGroup

    /**
     * The margins and padding are read as dimensions from XML and truncated to whole pixels. A
     * missing attribute gives 0.
     */
    private val buttonsHorizontalMargin: Int
    private val buttonsVerticalMargin: Int
    private val radioRightPadding: Int
    /**
     * This flag decides whether setOptions turns on the middle dividers; it defaults to false.
     */
    private val shouldHaveDivider: Boolean

    init {
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.PagoRadioButtonGroup,
                0,
                0,
            )

        buttonsVerticalMargin =
            typedArray.getDimension(
                R.styleable.PagoRadioButtonGroup_pago_radio_buttonsVerticalMargin,
                0f,
            ).toInt()

        buttonsHorizontalMargin =
            typedArray.getDimension(
                R.styleable.PagoRadioButtonGroup_pago_radio_buttonsHorizontalMargin,
                0f,
            ).toInt()

        radioRightPadding =
            typedArray.getDimension(
                R.styleable.PagoRadioButtonGroup_pago_radio_radioRightPadding,
                0f,
            ).toInt()

        shouldHaveDivider =
            typedArray.getBoolean(
                R.styleable.PagoRadioButtonGroup_pago_radio_shouldHaveDivider,
                false,
            )

        // setRadioList reads from the same typed array, so it must run before recycle.
        setRadioList(this, typedArray)

        // A listener with no handler is installed at once, so selectedOptionIndex stays in sync
        // even if the caller never registers one.
        setOnOptionPicked(null)
        typedArray.recycle()
    }

    private fun setRadioList(radioList: RadioGroup, typedArray: TypedArray) {
        // The general padding defaults to 16dp. The horizontal and vertical attributes override it
        // on their own sides and fall back to it when absent.
        val padding =
            typedArray.getDimensionPixelSize(
                R.styleable.PagoRadioButtonGroup_pago_radio_padding,
                16.getFromDpToPx(),
            )

        radioList.setPadding(
            typedArray.getDimensionPixelSize(
                R.styleable.PagoRadioButtonGroup_pago_radio_paddingHorizontal,
                padding,
            ),
            typedArray.getDimensionPixelSize(
                R.styleable.PagoRadioButtonGroup_pago_radio_paddingVertical,
                padding,
            ),
            typedArray.getDimensionPixelSize(
                R.styleable.PagoRadioButtonGroup_pago_radio_paddingHorizontal,
                padding,
            ),
            typedArray.getDimensionPixelSize(
                R.styleable.PagoRadioButtonGroup_pago_radio_paddingVertical,
                padding,
            ),
        )

        val shouldHaveBorder =
            typedArray.getBoolean(
                R.styleable.PagoRadioButtonGroup_pago_radio_shouldHaveBorder,
                true,
            )

        // Border, shadow and rounded corners are all on by default. Turning one off passes null,
        // or a radius of 0, to setBackground.
        val border: PagoBorder? = if (shouldHaveBorder) radioGroupConfig.border else null

        val shouldEnableElevation =
            typedArray.getBoolean(
                R.styleable.PagoRadioButtonGroup_pago_radio_shouldEnableElevation,
                true,
            )

        val shadow: PagoShadow? = if (shouldEnableElevation) radioGroupConfig.shadow else null

        val shouldHaveRoundedCorners =
            typedArray.getBoolean(
                R.styleable.PagoRadioButtonGroup_pago_radio_haveRoundedCorners,
                true,
            )

        val cornerRadius =
            if (shouldHaveRoundedCorners) radioGroupConfig.cornerRadius else 0

        radioList.setBackground(
            radioGroupConfig.backgroundColor,
            cornerRadius,
            border,
            shadow,
        )
    }

    private fun handleSetSelectedOptionIndex(selectedIndex: Int?, previousSelectedIndex: Int?) {
        // check() below fires the checked-change listener, which sets this index again to the same
        // value. This early return makes that second pass a no-op.
        if (selectedIndex == previousSelectedIndex) return

        val optionsList = children.toList()
        if (selectedIndex != null) {
            // The index is looked up among all current children and must be in range, otherwise
            // the list access throws.
            check(optionsList[selectedIndex].id)
        } else {
            // clearCheck also fires the listener with -1, which sets the index back to null and is
            // stopped by the guard above.
            clearCheck()
        }
    }

    /**
     * Reuses existing children, inflates more until there are as many as options, then restyles
     * the first options.size children and removes the rest. For example, 2 children and 4 options
     * inflate 2 more; 5 children and 3 options remove the last 2.
     */
    fun setOptions(options: List<String>) {
        // children is a live sequence, so the snapshot taken below already includes the buttons
        // inflated in the loop.
        val foundRadioButtons = children

        var currentButtonsCount = childCount

        while (currentButtonsCount < options.size) {
            val inflater = LayoutInflater.from(context)
            // Inflating with attachToRoot true adds each new button to the end of this group.
            inflater.inflate(
                R.layout.pago_radio_button,
                this,
                true,
            )
            currentButtonsCount++
        }

        // Iterate over a snapshot so that removing surplus views does not skip any child
        foundRadioButtons.toList().forEachIndexed { index, view ->
            if (index < options.size) {
                // Every child kept for an option is cast to RadioButton, so a child of another
                // type makes this throw.
                view as RadioButton

                view.setRadioButtonColors()

                // Only the left padding is set, giving the space between the radio circle and the
                // label.
                view.setPadding(radioRightPadding, 0, 0, 0)

                view.updateMargins(
                    buttonsHorizontalMargin,
                    buttonsVerticalMargin,
                    buttonsHorizontalMargin,
                    buttonsVerticalMargin,
                )
                view.setTextStyle(radioGroupConfig.textStyle)
                view.text = options[index]
            } else {
                removeView(view)
            }
        }
        // Dividers are only ever switched on here. A group with shouldHaveDivider false never
        // changes its divider settings in setOptions.
        if (shouldHaveDivider) {
            showDividers = SHOW_DIVIDER_MIDDLE
            setRadioGroupDivider()
        }
    }

    fun setOnOptionPicked(handler: ((Int?) -> Unit)?) {
        // Each call replaces the previous listener, so only the latest handler receives picks.
        setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == -1) {
                selectedOptionIndex = null
                handler?.invoke(null)
            } else {
                val checkedButton: View = group.findViewById(checkedId)
                // The reported index is the button's position among all children, which matches
                // the order of the options list passed to setOptions.
                val index = group.indexOfChild(checkedButton)
                selectedOptionIndex = index
                handler?.invoke(index)
            }
        }
    }

    /**
     * From here on, every UIBehaviour member only forwards to uiBehaviourDelegation and keeps no
     * state of its own in this class.
     */
    override fun createListBehaviour(
        list: List<PagoInputView>,
        scrollView: ScrollView,
        offset: Int,
    ) {
        uiBehaviourDelegation.createListBehaviour(list, scrollView, offset)
    }

    @Deprecated(
        message = "This function is deprecated, use MaterialToolbar.setBackButton() instead",
    )
    override fun AppCompatActivity.setBackButton() {
        uiBehaviourDelegation.apply {
            setBackButton()
        }
    }

    /**
     * apply makes the delegate an implicit receiver, so the inner call runs with both the delegate
     * and the extended toolbar in scope.
     */
    override fun MaterialToolbar.setBackButton() {
        uiBehaviourDelegation.apply {
            setBackButton()
        }
    }

    override fun ActionBar.hideBackButton() {
        uiBehaviourDelegation.apply {
            hideBackButton()
        }
    }

    override fun ActionBar.showBackButton() {
        uiBehaviourDelegation.apply {
            showBackButton()
        }
    }

    override fun CheckBox.makeRounded() {
        uiBehaviourDelegation.apply {
            makeRounded()
        }
    }

    @Deprecated(
        message = "This function is deprecated, use MaterialToolbar.setXButton() instead",
    )
    override fun Fragment.setUpXButton() {
        uiBehaviourDelegation.apply {
            setUpXButton()
        }
    }

    override fun MaterialToolbar.setXButton() {
        uiBehaviourDelegation.apply {
            setXButton()
        }
    }

    override fun setXBtnColor(view: ImageView?) {
        uiBehaviourDelegation.apply {
            setXBtnColor(view)
        }
    }

    override fun setArrowColor(view: ImageView?) {
        uiBehaviourDelegation.apply {
            setArrowColor(view)
        }
    }

    override fun setHighlightedBackground(view: View?) {
        uiBehaviourDelegation.apply {
            setHighlightedBackground(view)
        }
    }

    override fun setSecondaryTintBackground(view: View?) {
        uiBehaviourDelegation.apply {
            setSecondaryTintBackground(view)
        }
    }

    override fun setButtonsBackground(view: View?) {
        uiBehaviourDelegation.apply {
            setButtonsBackground(view)
        }
    }

    override fun setQuaternaryTintBackground(view: View?) {
        uiBehaviourDelegation.apply {
            setQuaternaryTintBackground(view)
        }
    }

    override fun setPrimaryBackground(view: View?) {
        uiBehaviourDelegation.apply {
            setPrimaryBackground(view)
        }
    }

    override fun setGradientPrimaryBackground(view: View?) {
        uiBehaviourDelegation.apply {
            setGradientPrimaryBackground(view)
        }
    }

    override fun setTertiaryBackground(view: View?) {
        uiBehaviourDelegation.apply {
            setTertiaryBackground(view)
        }
    }

    override fun setTertiaryTintBackground(view: View?) {
        uiBehaviourDelegation.apply {
            setTertiaryTintBackground(view)
        }
    }

    override fun setSecondaryBackground(view: View?) {
        uiBehaviourDelegation.apply {
            setSecondaryBackground(view)
        }
    }

    override fun setTertiaryBackgroundWithCornerRadius(view: View?) {
        uiBehaviourDelegation.apply {
            setTertiaryBackgroundWithCornerRadius(view)
        }
    }

    override fun setWarningBackgroundWithCornerRadius(view: View?) {
        uiBehaviourDelegation.apply {
            setWarningBackgroundWithCornerRadius(view)
        }
    }

    override fun setDividerBackground(view: View?) {
        // The divider background is set by the delegate, as are all the colour and background
        // helpers above.
        uiBehaviourDelegation.apply {
            setDividerBackground(view)
        }
    }

    override fun ViewGroup.setViewGroupTextStyle(textStyleKey: String) {
        uiBehaviourDelegation.apply {
            setViewGroupTextStyle(textStyleKey)
        }
    }

    override fun setDividerItemDecoration(recyclerView: RecyclerView?) {
        uiBehaviourDelegation.apply {
            setDividerItemDecoration(recyclerView)
        }
    }

    /**
     * The keyboard and scrolling helpers act on the view passed in, not on this group.
     */
    override fun hideKeyboard(view: View?) {
        uiBehaviourDelegation.apply {
            hideKeyboard(view)
        }
    }

    override fun openKeyboard(view: View) {
        uiBehaviourDelegation.apply {
            openKeyboard(view)
        }
    }

    override fun scrollToField(view: View, shouldScroll: Boolean) {
        uiBehaviourDelegation.apply {
            scrollToField(view, shouldScroll)
        }
    }

    override fun setStatusBarColor(window: Window) {
        uiBehaviourDelegation.apply {
            setStatusBarColor(window)
        }
    }

    /**
     * setOptions calls this with the group itself as receiver once middle dividers are enabled.
     */
    override fun RadioGroup.setRadioGroupDivider() {
        uiBehaviourDelegation.apply {
            setRadioGroupDivider()
        }
    }
}
