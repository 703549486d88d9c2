/*
 * Shows the email form for a windshield note. The note arrives wrapped with Parceler in the
 * fragment arguments, set by createWith. onViewCreated unwraps the note into the note field and
 * prefills the email input with the logged-in user's email.
 */
package com.talnetix.amparcat.ui.utils.windshieldNote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentWindshieldNoteEmailBinding
import com.talnetix.amparcat.model.WindshieldNoteLocal
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.utils.UIUtil
import org.parceler.Parcels

class WindshieldNoteEmailFragment : BaseBindingFragment<FragmentWindshieldNoteEmailBinding>(R.string.windshield_note) {

    companion object {

        /**
         * The "note" key must match the key read back in onViewCreated.
         */
        private fun buildBundle(note: WindshieldNoteLocal): Bundle {

            val bundle = Bundle()

            bundle.putParcelable("note", Parcels.wrap(note))

            return bundle
        }

        /**
         * The note is placed in the arguments rather than a field, so it is restored when the
         * framework recreates the fragment.
         */
        fun createWith(note: WindshieldNoteLocal): WindshieldNoteEmailFragment {

            val fragment = WindshieldNoteEmailFragment()

            fragment.arguments = buildBundle(note)

            return fragment
        }
    }

    /**
     * Stays null until onViewCreated, and stays null if the arguments hold no "note" entry.
     */
    private var note: WindshieldNoteLocal? = null

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentWindshieldNoteEmailBinding {
        return FragmentWindshieldNoteEmailBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        note = Parcels.unwrap(arguments?.getParcelable("note"))

        // With no app user, the input is set to null.
        binding?.emailInput?.value = SessionUtils.getAppUser()?.email

        binding?.sendEmailButton?.setOnClickListener {

            UIUtil.hideKeyboard(activity)
        }

    }

}
