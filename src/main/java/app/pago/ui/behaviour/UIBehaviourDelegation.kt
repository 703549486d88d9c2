/*
 * Implements UIBehaviour by applying colours, corner radii and icons read from
 * PagoUiConfigurator.configValue to views, windows, action bars and toolbars, and by wiring
 * keyboard and focus handling for input forms. Each styling method reads the configuration at the
 * moment it is called, so a view keeps the values from that moment and does not follow later
 * configuration changes. Most methods take a nullable view and do nothing on null. The form
 * helpers chain PagoInputView fields so the IME action moves focus down the list, the last field
 * hides the keyboard, and gaining focus scrolls the enclosing ScrollView to the field.
 */
package app.pago.ui.behaviour

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import app.pago.ui.R
import app.pago.ui.components.PagoInputView
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.config.models.PagoColor
import app.pago.ui.fromDpToPx
import app.pago.ui.onGlobalLayout
import app.pago.ui.setBackground
import app.pago.ui.setBackgroundTintRGB
import app.pago.ui.setImageTint
import app.pago.ui.setTextStyle

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.divider.MaterialDividerItemDecoration

class UIBehaviourDelegation : UIBehaviour {

    override fun hideKeyboard(view: View?) {
        // A null view, or a view for which no insets controller is returned, is ignored.
        view?.let { androidx.core.view.ViewCompat.getWindowInsetsController(it)?.hide(WindowInsetsCompat.Type.ime()) }
    }

    override fun openKeyboard(view: View) {
        // Focus and the IME request run inside the onGlobalLayout block rather than straight away.
        view.onGlobalLayout {
            view.requestFocus()
            ViewCompat.getWindowInsetsController(view)?.show(WindowInsetsCompat.Type.ime())
        }
    }

    /**
     * An empty list installs nothing; a one-element list only takes the last-field branch.
     */
    override fun createListBehaviour(list: List<PagoInputView>, scrollView: ScrollView, offset: Int) {
        list.forEachIndexed { i, view ->
            view.setOnFocusForScrollListener { _, hasFocus ->
                if (hasFocus) {
                    // The target is the field's y inside its parent plus offset, e.g. a field at y
                    // = 300 with offset 40 scrolls to 340; the scroll is posted 200 ms later on
                    // the field instead of running inside the focus callback.
                    val scrollY = offset + view.y.toInt()
                    view.postDelayed({ scrollView.smoothScrollTo(0, scrollY) }, 200L)
                }
            }
            // Every field but the last moves focus to the next field and returns true for its
            // IME_ACTION_NEXT action.
            if (i != list.lastIndex) {
                view.setImeAction({ _, _, _ ->
                    list[i + 1].requestFocus()
                    true
                }, EditorInfo.IME_ACTION_NEXT)
            } else {
                view.setImeAction({ _, _, _ ->
                    hideKeyboard(view)
                    view.clearFocus()
                    false
                })
            }
        }
    }

    override fun scrollToField(view: View, shouldScroll: Boolean) {
        if (!shouldScroll) return
        val location = view.y
        // The ScrollView is looked for exactly two levels up; if the grandparent is any other
        // type, nothing scrolls.
        val parent = view.parent.parent.let { if (it is ScrollView) it else null }
        parent?.smoothScrollTo(0, location.toInt())
    }

    override fun setPrimaryBackground(view: View?) {
        view?.setBackgroundColor(PagoUiConfigurator.configValue.theme.primaryBackgroundColor.color)
    }
    override fun setButtonsBackground(view: View?) {
        view?.setBackgroundColor(PagoUiConfigurator.configValue.buttonsBackground.backgroundColor.color)
    }

    override fun setStatusBarColor(window: Window) {
        window.statusBarColor = PagoUiConfigurator.configValue.theme.statusBarColor.color
    }

    override fun setSecondaryBackground(view: View?) {
        view?.setBackgroundColor(PagoUiConfigurator.configValue.theme.secondaryBackgroundColor.color)
    }

    override fun setSecondaryTintBackground(view: View?) {
        view?.setBackgroundTintRGB(PagoUiConfigurator.configValue.theme.secondaryBackgroundColor.color)
    }

    override fun setTertiaryBackground(view: View?) {
        view?.setBackgroundColor(PagoUiConfigurator.configValue.theme.tertiaryBackgroundColor.color)
    }

    override fun setTertiaryTintBackground(view: View?) {
        view?.setBackgroundTintRGB(PagoUiConfigurator.configValue.theme.tertiaryBackgroundColor.color)
    }

    override fun setQuaternaryTintBackground(view: View?) {
        view?.setBackgroundTintRGB(PagoUiConfigurator.configValue.theme.quaternaryBackgroundColor.color)
    }

    override fun setDividerBackground(view: View?) {
        view?.setBackgroundColor(PagoUiConfigurator.configValue.theme.generalDividerColor.color)
    }

    override fun setHighlightedBackground(view: View?) {
        view?.setBackgroundColor(PagoUiConfigurator.configValue.theme.highlightedOfferColor.color)
    }

    override fun setXBtnColor(view: ImageView?) {
        view?.setImageTint(PagoUiConfigurator.configValue.theme.xBtnColor.color)
    }

    override fun setArrowColor(view: ImageView?) {
        view?.setImageTint(PagoUiConfigurator.configValue.theme.generalArrowsColor.color)
    }

    /**
     * If toPagoBackground returns null the view is left unchanged; the radius comes from
     * generalViewCornerRadius, shared with the warning variant below.
     */
    override fun setTertiaryBackgroundWithCornerRadius(view: View?) {
        view?.let {
            val backgroundValue = PagoUiConfigurator.configValue.theme.tertiaryBackgroundColor
            val cornerRadiusValue = PagoUiConfigurator.configValue.theme.generalViewCornerRadius
            (backgroundValue.toPagoBackground()?.let {
                view.setBackground(it, cornerRadiusValue)
            })
        }
    }

    override fun setWarningBackgroundWithCornerRadius(view: View?) {
        view?.let {
            val backgroundValue = PagoUiConfigurator.configValue.theme.warningBackgroundColor
            val cornerRadiusValue = PagoUiConfigurator.configValue.theme.generalViewCornerRadius
            (backgroundValue.toPagoBackground()?.let {
                view.setBackground(it, cornerRadiusValue)
            })
        }
    }

    override fun setDividerItemDecoration(recyclerView: RecyclerView?) {
        recyclerView?.apply {
            // Each call adds one more decoration, so calling this twice on the same RecyclerView
            // draws two dividers per gap.
            addItemDecoration(
                MaterialDividerItemDecoration(
                    context,
                    MaterialDividerItemDecoration.VERTICAL
                ).apply {
                    // No divider after the final item; the thickness is 1 dp converted to pixels.
                    isLastItemDecorated = false
                    dividerThickness = 1.fromDpToPx
                    dividerColor = PagoUiConfigurator.configValue.theme.generalDividerColor.color
                }
            )
        }
    }

    /**
     * Walks the hierarchy depth-first: nested ViewGroups are recursed into rather than styled, and
     * any TextView, including subclasses such as buttons and edit texts, gets the style; other
     * views are skipped.
     */
    override fun ViewGroup.setViewGroupTextStyle(textStyleKey: String) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            when (child) {
                is ViewGroup -> {
                    child.setViewGroupTextStyle(textStyleKey)
                }
                is TextView -> child.setTextStyle(textStyleKey)
            }
        }
    }

    override fun setGradientPrimaryBackground(view: View?) {
        view?.let {
            val primaryBackground = PagoUiConfigurator.configValue.theme.primaryBackgroundColor
            // Same color with zero alpha, so the gradient fades in from transparent
            val color = PagoColor("#00" + primaryBackground.colorHex?.substringAfter("#"))
            it.background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    color.color,
                    primaryBackground.color
                )
            ).apply {
                // Keeps the drawable itself fully opaque so only the two colour stops decide the
                // transparency.
                alpha = 255
            }
        }
    }

    override fun RadioGroup.setRadioGroupDivider() {
        // If the drawable cannot be loaded, null is passed as the divider; whether dividers show
        // at all depends on the group's showDividers setting, which is not changed here.
        val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.pago_divider_one)
        dividerDrawable?.setTint(PagoUiConfigurator.configValue.theme.generalDividerColor.color)
        setDividerDrawable(dividerDrawable)
    }

    @Deprecated("This function is deprecated, use MaterialToolbar.setXButton() instead")
    override fun Fragment.setUpXButton() {
        (activity as? AppCompatActivity)?.let {
            it.supportActionBar?.setHomeButtonEnabled(true)
            it.setHomeUpButton(
                com.google.android.material.R.drawable.ic_m3_chip_close,
                PagoUiConfigurator.configValue.theme.xBtnColor.color
            )
        }
    }

    @Deprecated("This function is deprecated, use MaterialToolbar.setBackButton() instead")
    override fun AppCompatActivity.setBackButton() {
        // Same path as setUpXButton, but with the back arrow and backButtonColor.
        setHomeUpButton(
            com.google.android.material.R.drawable.abc_ic_ab_back_material,
            PagoUiConfigurator.configValue.theme.backButtonColor.color
        )
    }

    /**
     * Both flags are cleared together, and showBackButton sets both, so the two methods are exact
     * opposites.
     */
    override fun ActionBar.hideBackButton() {
        setHomeButtonEnabled(false)
        setDisplayHomeAsUpEnabled(false)
    }

    override fun ActionBar.showBackButton() {
        setHomeButtonEnabled(true)
        setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Without a support action bar nothing happens; a missing icon resource results in a null
     * indicator being set.
     */
    private fun AppCompatActivity.setHomeUpButton(@DrawableRes icon: Int, @ColorInt iconColorInt: Int) {
        val actionBar = supportActionBar
        if (actionBar != null) {
            val drawable = ContextCompat.getDrawable(this, icon)
            drawable?.setTint(iconColorInt)
            actionBar.setHomeAsUpIndicator(drawable)
        }
    }

    /**
     * Unlike the deprecated action bar versions, this sets the icon and tint on the toolbar
     * itself, so no support action bar is needed.
     */
    override fun MaterialToolbar.setBackButton() {
        setNavigationIcon(com.google.android.material.R.drawable.abc_ic_ab_back_material)
        setNavigationIconTint(PagoUiConfigurator.configValue.theme.backButtonColor.color)
    }

    override fun MaterialToolbar.setXButton() {
        setNavigationIcon(com.google.android.material.R.drawable.ic_m3_chip_close)
        setNavigationIconTint(PagoUiConfigurator.configValue.theme.xBtnColor.color)
    }

    /**
     * The checked and unchecked images are drawn as the view background instead of the button
     * drawable; the button tint is cleared so it does not recolour them. If either resource is
     * missing, the checkbox is left as it was.
     */
    override fun CheckBox.makeRounded() {
        val uncheckedDrawable = context.getDrawable(R.drawable.pago_ic_unchecked_checkbox)
        val checkedDrawable = context.getDrawable(R.drawable.pago_ic_checkeed_checkbox)
        if (uncheckedDrawable != null && checkedDrawable != null) {
            val background = getCheckboxStateDrawable(uncheckedDrawable, checkedDrawable)
            buttonDrawable = null
            this.background = background
            buttonTintList = null
        }
    }

    private fun getCheckboxStateDrawable(uncheckedDrawable: Drawable, checkedDrawable: Drawable): StateListDrawable {
        val states = StateListDrawable()
        val attr = android.R.attr.state_checked

        // A StateListDrawable uses the first entry that matches, so the checked entry goes first;
        // the negated attribute makes the second entry match any state that is not checked.
        states.addState(intArrayOf(attr), checkedDrawable)
        states.addState(intArrayOf(-(attr)), uncheckedDrawable)

        return states
    }
}
