/*
 * Shows the order screen for a windshield note: the note arrives wrapped with Parceler in the
 * fragment arguments and is read back once the view exists. createWith is the intended way to
 * build the fragment, because it stores the note under the same "note" key that onViewCreated
 * reads. The total starts at "0 RON", and the billing form is preloaded from the session user's
 * default billing, or from an individual profile when the user has none.
 */
package com.talnetix.amparcat.ui.utils.windshieldNote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentWindshieldNoteOrderBinding
import com.talnetix.amparcat.model.BillingData
import com.talnetix.amparcat.model.WindshieldNoteLocal
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseBindingFragment

import org.parceler.Parcels

class WindshieldNoteOrderFragment : BaseBindingFragment<FragmentWindshieldNoteOrderBinding>(R.string.windshield_note) {

    private var note: WindshieldNoteLocal? = null

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentWindshieldNoteOrderBinding {
        return FragmentWindshieldNoteOrderBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Parcels.unwrap reverses the Parcels.wrap done in buildBundle; with no arguments the note
        // stays null.
        note = Parcels.unwrap(arguments?.getParcelable("note"))
        binding?.totalPrice?.setValue("0 RON")
        // Fall back to an individual billing profile when the user has none
        val defaultBilling = SessionUtils.getAppUser()?.defaultBilling
                ?: BillingData(null, type = "individual")
        binding?.billingDataView?.setBillingType(defaultBilling.type)
        binding?.billingDataView?.applyValues(defaultBilling)

    }




    companion object {

        fun createWith(note: WindshieldNoteLocal): WindshieldNoteOrderFragment {
            val fragment = WindshieldNoteOrderFragment()
            fragment.arguments = buildBundle(note)
            return fragment
        }

        /**
         * The "note" key must match the one read in onViewCreated.
         */
        private fun buildBundle(note: WindshieldNoteLocal): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("note", Parcels.wrap(note))
            return bundle
        }

    }

}
