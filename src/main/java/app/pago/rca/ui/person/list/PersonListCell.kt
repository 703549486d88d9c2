/*
 * Binds a PagoListPerson into a ListItemPersonBinding row and chooses, on every bind, one of three
 * selection layouts: a driver checkbox when the item's select flow is active, a radio button when
 * the owning PersonListController has shouldShowRadioButton set, or a plain row otherwise.
 * onBindViewHolder first sets the name, initials, background and edit button, then runs the chosen
 * setup, then handleIncomplete, and installs the row click handler last. Each setup sets the
 * visibility of the selector barrier, checkbox, radio button and warning view and the row's
 * enabled state, so a recycled view keeps none of these from an earlier item. The UIBehaviour
 * members forward every call to one UIBehaviourDelegation.
 */
package app.pago.rca.ui.person.list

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
import app.pago.rca.databinding.ListItemPersonBinding
import app.pago.rca.domain.models.person.PagoListPerson
import app.pago.rca.extensions.loadEditBtn
import app.pago.ui.setRadioButtonColors
import app.pago.ui.setCheckBoxColors
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import app.pago.ui.components.PagoInputView
import app.pago.ui.config.PagoUiConfigurator

import com.google.android.material.appbar.MaterialToolbar

class PersonListCell() : RavaraCell<ViewBinding, RavaraBaseItem>(ListItemPersonBinding::inflate, PagoListPerson::class.java),
    UIBehaviour {

    /**
     * Both casts are unchecked, so a binding or item of any other type throws ClassCastException
     * here.
     */
    override fun onBindViewHolder(
        binding: ViewBinding,
        item: RavaraBaseItem,
        decorators: List<RavaraDecorator>
    ) {
        val personBinding = binding as ListItemPersonBinding
        val personItem = item as PagoListPerson

        // A null controller gives null, which the `== true` test below treats as false; a non-null
        // controller of another type throws on the cast.
        val showRadioButton = (controller as PersonListController?)?.shouldShowRadioButton

        setSecondaryBackground(personBinding.parentView)
        // The edit button is wired in every layout, and a null editListener makes the tap do
        // nothing.
        personBinding.editBtn.apply {
            this.loadEditBtn()
            this.setOnClickListener {
                personItem.editListener?.invoke()
            }
        }
        personBinding.contactNameView.text = personItem.fullName

        personBinding.initialsView.apply {
            text = personItem.initials
            // The initials colour is read from the global configuration on each bind, so a theme
            // change shows up on the next rebind.
            setTextColor(PagoUiConfigurator.configValue.theme.initialsColor.color)
        }

        when {
            // Branch order matters: an active select flow wins over the radio flag, so
            // isSelectFlowActive=true with showRadioButton=true still gives the checkbox layout.
            personItem.isSelectFlowActive -> setUpDriverFlow(personBinding, personItem)
            showRadioButton == true -> setUpPersonFlowSelectOn(personBinding, personItem)
            else -> setUpPersonFlowSelectOff(personBinding, personItem)
        }
        // Runs after the flow setup, so the incomplete marker depends only on isValid, whatever
        // layout was chosen.
        handleIncomplete(personBinding, personItem)
        // Invalid items always open the editor on a row tap, before any selection logic. Disabled
        // rows (valid, no driver licence) get no click at all.
        personBinding.parentView.setOnClickListener {
            when {
                !personItem.isValid -> personItem.editListener?.invoke()
                personItem.isSelectFlowActive -> {
                    // For a valid item with a licence this toggle fires the
                    // OnCheckedChangeListener from setUpDriverFlow, so selection reaches
                    // selectListener through that listener rather than directly.
                    personBinding.isSelectedView.isChecked = !personBinding.isSelectedView.isChecked
                }
                else ->             personItem.selectListener?.invoke()
            }
        }
    }

    /**
     * Plain layout: every selection control and the warning are GONE, so they take no space, and
     * the row stays clickable.
     */
    private fun setUpPersonFlowSelectOff(binding: ListItemPersonBinding, personItem: PagoListPerson) {
        setQuaternaryTintBackground(binding.profileImage)
        binding.parentView.isEnabled = true
        binding.selectorBarrierHelper.visibility = View.GONE
        binding.isSelectedView.visibility = View.GONE
        binding.warningView.visibility = View.GONE
        binding.radioBtn.visibility = View.GONE
    }

    /**
     * Radio layout: the checkbox and warning are hidden and the selector barrier is shown.
     */
    private fun setUpPersonFlowSelectOn(binding: ListItemPersonBinding, personItem: PagoListPerson) {
        setQuaternaryTintBackground(binding.profileImage)
        binding.parentView.isEnabled = true
        binding.selectorBarrierHelper.visibility = View.VISIBLE
        binding.isSelectedView.visibility = View.GONE
        binding.warningView.visibility = View.GONE

        val radioBtn = binding.radioBtn
        // Invalid items keep the radio slot INVISIBLE, not GONE, so the slot still takes its space
        // and the row keeps the layout of its valid neighbours.
        if (personItem.isValid) {
            radioBtn.visibility = View.VISIBLE
            radioBtn.setRadioButtonColors()
            // The button is unchecked right after the click, so a checked state only appears from
            // personItem.isSelected when the row is bound again.
            radioBtn.setOnClickListener { personItem.selectListener?.invoke(); radioBtn.isChecked = false }

            radioBtn.isChecked = personItem.isSelected
        } else {
            radioBtn.visibility = View.INVISIBLE
            // Clearing the listener keeps a recycled view from carrying a select action over from
            // a valid item.
            radioBtn.setOnClickListener(null)
            radioBtn.isChecked = false
        }
    }

    /**
     * Three cases: valid with a licence shows a live checkbox; invalid hides the checkbox but
     * keeps the row enabled so a tap opens the editor; valid without a licence disables the row
     * and shows the warning.
     */
    private fun setUpDriverFlow(binding: ListItemPersonBinding, personItem: PagoListPerson) {
        binding.selectorBarrierHelper.visibility = View.VISIBLE

        binding.radioBtn.visibility = View.GONE

        if (personItem.hasDriverLicense && personItem.isValid) {
            binding.parentView.isEnabled = true

            binding.isSelectedView.apply {
                setCheckBoxColors()
                visibility = View.VISIBLE
                // Swap in a no-op listener so restoring the checked state doesn't trigger selection
                setOnCheckedChangeListener { _, _ -> }
                isChecked = personItem.isSelected
                // Installed only after the checked state is restored, so from here any toggle,
                // including the row tap in onBindViewHolder, calls selectListener.
                setOnCheckedChangeListener { _, _ -> personItem.selectListener?.invoke() }
            }

            setQuaternaryTintBackground(binding.profileImage)
            binding.warningView.visibility = View.GONE
        } else if (!personItem.isValid){
            binding.parentView.isEnabled = true

            binding.isSelectedView.visibility = View.INVISIBLE

            setQuaternaryTintBackground(binding.profileImage)
            binding.warningView.visibility = View.GONE
        } else {
            // Reached for example with hasDriverLicense=false and isValid=true. The disabled row
            // ignores taps, and the tertiary tint and warning mark it as not selectable.
            binding.parentView.isEnabled = false

            binding.isSelectedView.visibility = View.INVISIBLE

            setTertiaryTintBackground(binding.profileImage)
            binding.warningView.visibility = View.VISIBLE
        }
    }

    /**
     * The incomplete marker is shown exactly when the item is not valid.
     */
    private fun handleIncomplete(binding: ListItemPersonBinding, personItem: PagoListPerson) {
        if (personItem.isValid) {
            binding.incompleteView.visibility = View.GONE
        } else {
            binding.incompleteView.visibility = View.VISIBLE
        }
    }

    /**
     * One delegation instance per cell; every UIBehaviour override below forwards to it.
     */
    private val uiBehaviourDelegation = UIBehaviourDelegation()
    override fun createListBehaviour(list: List<PagoInputView>, scrollView: ScrollView, offset: Int) {
        uiBehaviourDelegation.createListBehaviour(list, scrollView, offset)
    }

    /**
     * Extension members of the delegation can only be called inside its scope, so with(...)
     * supplies it as dispatch receiver while this@hideBackButton passes the ActionBar on as
     * extension receiver; the other extension overrides follow the same pattern.
     */
    override fun ActionBar.hideBackButton() {
        with(uiBehaviourDelegation) { this@hideBackButton.hideBackButton() }
    }

    override fun hideKeyboard(view: View?) {
        uiBehaviourDelegation.hideKeyboard(view)
    }

    override fun CheckBox.makeRounded() {
        with(uiBehaviourDelegation) { this@makeRounded.makeRounded() }
    }

    override fun openKeyboard(view: View) {
        uiBehaviourDelegation.openKeyboard(view)
    }

    override fun scrollToField(view: View, shouldScroll: Boolean) {
        uiBehaviourDelegation.scrollToField(view, shouldScroll)
    }

    override fun setArrowColor(view: ImageView?) {
        uiBehaviourDelegation.setArrowColor(view)
    }

    @Deprecated("This function is deprecated, use MaterialToolbar.setBackButton() instead")
    override fun AppCompatActivity.setBackButton() {
        with(uiBehaviourDelegation) { this@setBackButton.setBackButton() }
    }

    /**
     * Same name as the AppCompatActivity overload above; Kotlin tells them apart by receiver type.
     */
    override fun MaterialToolbar.setBackButton() {
        with(uiBehaviourDelegation) { this@setBackButton.setBackButton() }
    }

    override fun setButtonsBackground(view: View?) {
        uiBehaviourDelegation.setButtonsBackground(view)
    }

    override fun setDividerBackground(view: View?) {
        uiBehaviourDelegation.setDividerBackground(view)
    }

    override fun setDividerItemDecoration(recyclerView: RecyclerView?) {
        uiBehaviourDelegation.setDividerItemDecoration(recyclerView)
    }

    override fun setGradientPrimaryBackground(view: View?) {
        uiBehaviourDelegation.setGradientPrimaryBackground(view)
    }

    override fun setHighlightedBackground(view: View?) {
        uiBehaviourDelegation.setHighlightedBackground(view)
    }

    override fun setPrimaryBackground(view: View?) {
        uiBehaviourDelegation.setPrimaryBackground(view)
    }

    /**
     * Used by the layout setups to tint the profile image of selectable and invalid rows.
     */
    override fun setQuaternaryTintBackground(view: View?) {
        uiBehaviourDelegation.setQuaternaryTintBackground(view)
    }

    override fun RadioGroup.setRadioGroupDivider() {
        with(uiBehaviourDelegation) { this@setRadioGroupDivider.setRadioGroupDivider() }
    }

    override fun setSecondaryBackground(view: View?) {
        uiBehaviourDelegation.setSecondaryBackground(view)
    }

    override fun setSecondaryTintBackground(view: View?) {
        uiBehaviourDelegation.setSecondaryTintBackground(view)
    }

    override fun setStatusBarColor(window: Window) {
        uiBehaviourDelegation.setStatusBarColor(window)
    }

    override fun setTertiaryBackground(view: View?) {
        uiBehaviourDelegation.setTertiaryBackground(view)
    }

    override fun setTertiaryBackgroundWithCornerRadius(view: View?) {
        uiBehaviourDelegation.setTertiaryBackgroundWithCornerRadius(view)
    }

    /**
     * Used only for the disabled no-licence driver row.
     */
    override fun setTertiaryTintBackground(view: View?) {
        uiBehaviourDelegation.setTertiaryTintBackground(view)
    }

    @Deprecated("This function is deprecated, use MaterialToolbar.setXButton() instead")
    override fun Fragment.setUpXButton() {
        with(uiBehaviourDelegation) { this@setUpXButton.setUpXButton() }
    }

    override fun ViewGroup.setViewGroupTextStyle(textStyleKey: String) {
        with(uiBehaviourDelegation) { this@setViewGroupTextStyle.setViewGroupTextStyle(textStyleKey) }
    }

    override fun setWarningBackgroundWithCornerRadius(view: View?) {
        uiBehaviourDelegation.setWarningBackgroundWithCornerRadius(view)
    }

    override fun setXBtnColor(view: ImageView?) {
        uiBehaviourDelegation.setXBtnColor(view)
    }

    override fun MaterialToolbar.setXButton() {
        with(uiBehaviourDelegation) { this@setXButton.setXButton() }
    }

    override fun ActionBar.showBackButton() {
        with(uiBehaviourDelegation) { this@showBackButton.showBackButton() }
    }


}
