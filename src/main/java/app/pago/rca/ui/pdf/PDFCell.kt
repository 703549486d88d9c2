/*
 * Renders one PDF page as a list cell. The Ravara cell base inflates ListItemPdfBinding and hands
 * each bound PDFListModel to onBindViewHolder, which pushes the model's weakly held bitmap into
 * the zoomable image through Glide. The cell also implements UIBehaviour but holds no styling
 * logic of its own. Each member it overrides forwards to one private UIBehaviourDelegation, so
 * behaviour changes belong in that delegate rather than here.
 */
package app.pago.rca.ui.pdf

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.ScrollView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ravara.models.RavaraCell
import app.pago.rca.databinding.ListItemPdfBinding
import app.pago.rca.domain.models.PDFListModel
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.components.PagoInputView

import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar

/**
 * PDFListModel::class.java goes to the base constructor with the inflater, while the type
 * parameters stay at the general ViewBinding and RavaraBaseItem, which is why the bind method has
 * to cast.
 */
class PDFCell :
    RavaraCell<ViewBinding, RavaraBaseItem>(ListItemPdfBinding::inflate, PDFListModel::class.java),
    UIBehaviour {

    /**
     * One delegate per cell instance, shared by every forwarding override below.
     */
    private val delegate = UIBehaviourDelegation()
    /**
     * Nothing is cached on the cell, so a recycled view simply gets a new load for the new item.
     * If the weak reference has been cleared, get() yields null and that null is what reaches
     * Glide. Casting zoomImage to View selects Glide's View overload of with.
     */
    override fun onBindViewHolder(
        binding: ViewBinding,
        item: RavaraBaseItem,
        decorators: List<RavaraDecorator>,
    ) {
        // These casts smart-cast both parameters for the rest of the method. A binding or item of
        // any other type throws ClassCastException here instead of binding the wrong data.
        binding as ListItemPdfBinding
        item as PDFListModel
        // Loads the page bitmap, if it is still held, into the zoomable image
        Glide.with(binding.zoomImage as View).load(item.weakReferenceBitmap.get()).into(binding.zoomImage)
    }

    /**
     * Non-extension members like this one forward directly with the same arguments, and nullable
     * views are passed on unchecked.
     */
    override fun createListBehaviour(list: List<PagoInputView>, scrollView: ScrollView, offset: Int) {
        delegate.createListBehaviour(list, scrollView, offset)
    }

    /**
     * Inside with(delegate) the ActionBar stays the extension receiver while the delegate supplies
     * the member extension, so the call reaches the delegate. Calling hideBackButton() without it
     * would resolve to this override and recurse.
     */
    override fun ActionBar.hideBackButton() {
        with(delegate) {
            hideBackButton()
        }
    }

    override fun hideKeyboard(view: View?) {
        delegate.hideKeyboard(view)
    }

    /**
     * Uses the same receiver pattern as hideBackButton, as every extension override here does.
     */
    override fun CheckBox.makeRounded() {
        with(delegate) {
            makeRounded()
        }
    }

    override fun openKeyboard(view: View) {
        delegate.openKeyboard(view)
    }

    override fun scrollToField(view: View, shouldScroll: Boolean) {
        delegate.scrollToField(view, shouldScroll)
    }

    override fun setArrowColor(view: ImageView?) {
        delegate.setArrowColor(view)
    }

    /**
     * Kept deprecated to match the interface, and it still forwards. The MaterialToolbar overload
     * below is its replacement.
     */
    @Deprecated("This function is deprecated, use MaterialToolbar.setBackButton() instead")
    override fun AppCompatActivity.setBackButton() {
        with(delegate) {
            setBackButton()
        }
    }

    override fun MaterialToolbar.setBackButton() {
        with(delegate) {
            setBackButton()
        }
    }

    override fun setButtonsBackground(view: View?) {
        delegate.setButtonsBackground(view)
    }

    override fun setDividerBackground(view: View?) {
        delegate.setDividerBackground(view)
    }

    override fun setDividerItemDecoration(recyclerView: RecyclerView?) {
        delegate.setDividerItemDecoration(recyclerView)
    }

    override fun setGradientPrimaryBackground(view: View?) {
        delegate.setGradientPrimaryBackground(view)
    }

    override fun setHighlightedBackground(view: View?) {
        delegate.setHighlightedBackground(view)
    }

    override fun setPrimaryBackground(view: View?) {
        delegate.setPrimaryBackground(view)
    }

    override fun setQuaternaryTintBackground(view: View?) {
        delegate.setQuaternaryTintBackground(view)
    }

    override fun RadioGroup.setRadioGroupDivider() {
        with(delegate) {
            setRadioGroupDivider()
        }
    }

    override fun setSecondaryBackground(view: View?) {
        delegate.setSecondaryBackground(view)
    }

    override fun setSecondaryTintBackground(view: View?) {
        delegate.setSecondaryTintBackground(view)
    }

    override fun setStatusBarColor(window: Window) {
        delegate.setStatusBarColor(window)
    }

    override fun setTertiaryBackground(view: View?) {
        delegate.setTertiaryBackground(view)
    }

    override fun setTertiaryBackgroundWithCornerRadius(view: View?) {
        delegate.setTertiaryBackgroundWithCornerRadius(view)
    }

    override fun setTertiaryTintBackground(view: View?) {
        delegate.setTertiaryTintBackground(view)
    }

    /**
     * Deprecated like the AppCompatActivity back button. MaterialToolbar.setXButton further down
     * replaces it, and both forward to the delegate.
     */
    @Deprecated(message = "This function is deprecated, use MaterialToolbar.setXButton() instead")
    override fun Fragment.setUpXButton() {
        with(delegate) {
            setUpXButton()
        }
    }

    /**
     * textStyleKey is passed through untouched, and resolving the key is left to the delegate.
     */
    override fun ViewGroup.setViewGroupTextStyle(textStyleKey: String) {
        with(delegate) {
            setViewGroupTextStyle(textStyleKey)
        }
    }

    override fun setWarningBackgroundWithCornerRadius(view: View?) {
        delegate.setWarningBackgroundWithCornerRadius(view)
    }

    override fun setXBtnColor(view: ImageView?) {
        delegate.setXBtnColor(view)
    }

    override fun MaterialToolbar.setXButton() {
        with(delegate) {
            setXButton()
        }
    }

    /**
     * Counterpart of hideBackButton, forwarded the same way.
     */
    override fun ActionBar.showBackButton() {
        with(delegate) {
            showBackButton()
        }
    }
}
