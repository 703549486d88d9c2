package app.pago.ui.behaviour

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.annotation.RestrictTo
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.pago.ui.components.PagoInputView
import com.google.android.material.appbar.MaterialToolbar

/**
 * Interface that defines the contract class the is responsible for handling the app themes, colors
 * and UI behaviour
 */
interface UIBehaviour {
    /**
     * Handle the coloring of the view's drawable in order to have dynamic and instant changes into
     * the app
     */
    fun setArrowColor(view: ImageView?)

    /**
     * Handle the coloring of the view's drawable in order to have dynamic and instant changes into
     * the app
     */
    fun setXBtnColor(view: ImageView?)

    /**
     * Sets highlighted background to a view
     */
    fun setHighlightedBackground(view: View?)

    /**
     * Sets primary background to a view
     */
    fun setPrimaryBackground(view: View?)

    /**
     * Sets gradient primary background to a view
     */
    fun setGradientPrimaryBackground(view: View?)

    /**
     * Sets secondary background to a view
     */
    fun setSecondaryBackground(view: View?)

    /**
     * Sets secondary tint background to a view
     */
    fun setSecondaryTintBackground(view: View?)

    /**
     * Sets clickable primary button background style to a view
     */
    fun setButtonsBackground(view: View?)

    /**
     * Sets tertiary background to a view
     */
    fun setTertiaryBackground(view: View?)

    /**
     * Sets tertiary background with corner radius to a view
     */
    fun setTertiaryBackgroundWithCornerRadius(view: View?)

    /**
     * Sets tertiary tint background to a view
     */
    fun setTertiaryTintBackground(view: View?)

    /**
     * Sets quaternary tint background to a view
     */
    fun setQuaternaryTintBackground(view: View?)

    /**
     * Sets warning background with corner radius to a view
     */
    fun setWarningBackgroundWithCornerRadius(view: View?)

    /**
     * Used for a view acting as a divider
     */
    fun setDividerBackground(view: View?)

    /**
     * Horizontal divider for RecyclerView
     */
    fun setDividerItemDecoration(recyclerView: RecyclerView?)

    /**
     * Applies the text style with the given key to the view group
     */
    fun ViewGroup.setViewGroupTextStyle(textStyleKey: String)

    /**
     * Make the CheckBox's drawable rounded
     */
    fun CheckBox.makeRounded()

    /**
     * Hide keyboard
     */
    fun hideKeyboard(view: View? = null)

    /**
     * Opens the keyboard located on the specified view
     */
    fun openKeyboard(view: View)

    /**
     * Sets a click listener in the XButton and cancel the parent Fragment
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Deprecated("This function is deprecated, use MaterialToolbar.setXButton() instead")
    fun Fragment.setUpXButton()

    /**
     * Sets a click listener in the back button and cancel the parent AppCompatActivity
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Deprecated("This function is deprecated, use MaterialToolbar.setBackButton() instead")
    fun AppCompatActivity.setBackButton()

    /**
     * Sets XButton and a click listener in the X and cancel the parent MaterialToolbar
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun MaterialToolbar.setXButton()

    /**
     * Sets Back Button and a click listener in the Back and cancel the parent MaterialToolbar
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun MaterialToolbar.setBackButton()

    /**
     * Restricted to the library group, so lint flags calls from outside it. As a member extension,
     * it can only be called where a UIBehaviour is in scope, e.g. inside an implementing class or
     * a with block.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun ActionBar.showBackButton()

    /**
     * Counterpart of showBackButton, with the same library-group restriction and the same need for
     * a UIBehaviour receiver in scope.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun ActionBar.hideBackButton()

    /**
     * Sets a click listener in the back button to focus the corresponding input (PagoInputView)
     * that has an error
     */
    fun createListBehaviour(
        list: List<PagoInputView>,
        scrollView: ScrollView,
        offset: Int = 0
    )

    /**
     * Scrolls to the given view
     */
    fun scrollToField(view: View, shouldScroll: Boolean)

    /**
     * Takes the Window itself, so any window owner can apply it. It is restricted to the library
     * group like the toolbar helpers.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setStatusBarColor(window: Window)

    /**
     * Not restricted, unlike the toolbar and action bar helpers. Defaults declared in this
     * interface, such as hideKeyboard's null view and createListBehaviour's zero offset, apply to
     * every implementation, because Kotlin overrides cannot redeclare default values.
     */
    fun RadioGroup.setRadioGroupDivider()
}
