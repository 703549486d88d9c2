/*
 * A compound LinearLayout form for one billing profile, with a two-segment type switch (index 0
 * individual, any other index legal person), text fields, and default and email-notification
 * checkboxes. Segment taps first update the internal type and the visibility of the company
 * fields, then notify the Listener; Enter on the submitting fields calls onEndEdit. The view holds
 * no BillingData of its own: the owner pushes values in with applyValues and pulls them out with
 * saveChanges or getBilling. Two styleable boolean attributes decide at construction whether the
 * default and notification rows are shown.
 */
package com.talnetix.amparcat.ui.account.billing

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ViewBillingDataBinding
import com.talnetix.amparcat.model.BillingData

class BillingDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attach-to-parent true, so the layout's views become children of this view.
     */
    private val binding: ViewBillingDataBinding
    /**
     * Holds "individual" or "legal person"; it gates Enter on the address field and sets the type
     * in getBilling.
     */
    private var billingType: String

    interface Listener {
        fun onChangeType(billingType: String)
        fun onEndEdit()
    }

    /**
     * Notified only by user actions (segment taps and Enter keys), never by setBillingType.
     */
    var listener: Listener? = null

    init {
        var showDefault = true
        var showReceiveEmailNotifications = true

        // Reads attributes at indexes 0 and 1 with a default of true, so both rows are shown when
        // attributes are absent; recycle in finally releases the array even if a read throws.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.BillingDataView,
            0, 0
        ).apply {
            try {
                showDefault = getBoolean(
                        0,
                        true
                )
                showReceiveEmailNotifications = getBoolean(
                    1,
                    true
                )
            } finally {
                recycle()
            }
        }

        val inflater = LayoutInflater.from(context)
        binding = ViewBillingDataBinding.inflate(inflater, this, true)

        setShowDefault(showDefault)
        setShowEmailNotification(showReceiveEmailNotifications)

        // Segment 0 matches the "individual" type set at the end of init, but updateUI is not
        // called here, so the company fields keep their layout visibility until setBillingType or
        // a tap.
        binding.billingDataType.setSelectedSegment(0)
        binding.billingDataType.addOnSegmentClickListener { surface ->
            val index = surface.absolutePosition
            // Internal state and field visibility are updated before the listener hears of the
            // change.
            val type = if(index == 0) {
                "individual"
            } else {
                "legal person"
            }
            onChangeType(type)
            listener?.onChangeType(type)
        }

        // Enter on the address field submits only when it is the last field (individual form)
        binding.address.setOnKeyListener { _, keyCode, keyEvent ->
            if ((keyEvent.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER) && (billingType == "individual")) {
                listener?.onEndEdit()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // Enter on the company name field submits regardless of the current type.
        binding.companyName.setOnKeyListener { _, keyCode, keyEvent ->
            if ((keyEvent.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                listener?.onEndEdit()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // The default flag can only be switched on here
        binding.isDefault.setOnClickListener {
            // Forced on, so a tap can never clear it; only applyValues with a profile whose
            // isDefault is false unchecks it.
            binding.isDefault.isChecked = true
        }

        binding.receiveEmailNotifications.setOnClickListener {
            binding.receiveEmailNotifications.isChecked = !binding.receiveEmailNotifications.isChecked
        }

        // Appends a marker to each label once at construction, turning a label "X" into "X *";
        // this class performs no required-field validation.
        addRequired(binding.firstNameLabel)
        addRequired(binding.lastNameLabel)
        addRequired(binding.emailLabel)
        addRequired(binding.phoneNumberLabel)
        addRequired(binding.addressLabel)
        addRequired(binding.cityLabel)
        addRequired(binding.countyLabel)
        addRequired(binding.cuiCifLabel)
        addRequired(binding.companyNameLabel)

        billingType = "individual"
    }

    /**
     * Updates state and field visibility without notifying the listener; the segment is reselected
     * only when it differs, with index 0 for "individual" and 1 otherwise.
     */
    fun setBillingType(type: String) {
        onChangeType(type)
        val index = if(type == "individual") {
            0
        } else {
            1
        }
        if(binding.billingDataType.lastSelectedAbsolutePosition != index) {
            binding.billingDataType.setSelectedSegment(index)
        }
    }

    private fun onChangeType(value: String) {
        this.billingType = value
        updateUI(value)
    }

    fun setShowDefault(show: Boolean) {
        binding.isDefaultContainer.visibility = if(show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setShowEmailNotification(show: Boolean) {
        binding.receiveEmailNotificationsContainer.visibility = if(show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun addRequired(view: TextView) {
        view.text = view.text.toString() + " *"
    }

    /**
     * The CUI/CIF and company name fields and their labels are hidden for "individual" and shown
     * for any other value.
     */
    private fun updateUI(value: String) {
        val visibility = if(value == "individual") {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.cuiCif?.visibility = visibility
        binding.cuiCifLabel?.visibility = visibility
        binding.companyName?.visibility = visibility
        binding.companyNameLabel?.visibility = visibility
    }

    /**
     * Overwrites every field and both checkboxes, so switching profiles leaves no text from the
     * previous one.
     */
    fun applyValues(b: BillingData) {
        Log.d(TAG, "applyValues $b")
        binding.firstName?.setText(b.firstName)
        binding.lastName?.setText(b.lastName)
        binding.email?.setText(b.email)
        binding.phoneNumber?.setText(b.phoneNumber)
        binding.address?.setText(b.address)
        binding.city?.setText(b.city)
        binding.county?.setText(b.county)
        binding.cuiCif?.setText(b.cuiCif)
        binding.companyName?.setText(b.companyName)
        binding.isDefault?.isChecked = b.isDefault
        binding.receiveEmailNotifications?.isChecked = b.receiveEmailNotifications
    }

    /**
     * Writes into the given object in place, including the company fields while they are hidden
     * for individual, which then hold whatever text remains in them.
     */
    fun saveChanges(b: BillingData) {
        b.firstName = binding.firstName.text.toString()
        b.lastName = binding.lastName.text.toString()
        b.email = binding.email.text.toString()
        b.phoneNumber = binding.phoneNumber.text.toString()
        b.address = binding.address.text.toString()
        b.city = binding.city.text.toString()
        b.county = binding.county.text.toString()
        b.cuiCif = binding.cuiCif.text.toString()
        b.companyName = binding.companyName.text.toString()
        b.isDefault = binding.isDefault.isChecked
        b.receiveEmailNotifications = binding.receiveEmailNotifications.isChecked

        Log.d(TAG, "saveChanges $b")
    }

    /**
     * Builds a new profile tagged with the current type and fills it from the form, leaving the
     * fragment's objects untouched.
     */
    fun getBilling(): BillingData {
        val b = BillingData(null, type = billingType)
        saveChanges(b)
        return b
    }

    /**
     * Toggles every input field and checkbox, but not the type segment switch, which stays usable
     * during a save.
     */
    fun enableUI(enable: Boolean) {
        binding.lastName?.isEnabled = enable
        binding.firstName?.isEnabled = enable
        binding.email?.isEnabled = enable
        binding.phoneNumber?.isEnabled = enable
        binding.address?.isEnabled = enable
        binding.city?.isEnabled = enable
        binding.county?.isEnabled = enable
        binding.cuiCif?.isEnabled = enable
        binding.companyName?.isEnabled = enable
        binding.isDefault?.isEnabled = enable
        binding.receiveEmailNotifications?.isEnabled = enable
    }

    companion object {
        const val TAG = "BillingDataView"
    }
}
