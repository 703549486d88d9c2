/*
 * Edit form for penalty points, with a points input, date picker, observations input and delete
 * button. The save item inflated into the options menu routes to onPressSave. When no date has
 * been picked, onPressSave shows a long toast. The fragment registers itself as the date picker's
 * listener so it can close the keyboard just before the picker dialog opens.
 */
package com.talnetix.amparcat.ui.account.penaltyPoints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentPenaltyPointsEditBinding
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.widgets.AppFormDatePicker
import com.talnetix.amparcat.utils.UIUtils

class EditPenaltyPointsFragment : BaseBindingFragment<FragmentPenaltyPointsEditBinding>(R.string.penalty_points),
    AppFormDatePicker.Listener {

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPenaltyPointsEditBinding {
        return FragmentPenaltyPointsEditBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true);
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_penalty_points, menu);
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The save item is handled here and reported as consumed. Every other item falls through
        // to the default handling.
        return if (item.itemId == R.id.save) {
            onPressSave();
            true
        } else {
            super.onOptionsItemSelected(item);
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Registering as listener lets the picker call datePickerDialogWillOpen before showing its
        // dialog.
        binding?.datePicker?.listener = this;
    }

    /**
     * Switches the points input, date picker, observations input and delete button on or off
     * together.
     */
    private fun enableUI(enable: Boolean) {
        binding?.penaltyPointsInput?.setEnabled(enable);

        binding?.datePicker?.setEnabled(enable);

        binding?.observationsInput?.setEnabled(enable);

        binding?.deleteButton?.setEnabled(enable);
    }

    private fun onPressSave() {
        val date = binding?.datePicker?.date;
        // A null date, meaning none has been chosen yet, triggers a long toast asking the user to
        // select one.
        if (date == null) {
            Toast.makeText(context, "Please select a date", Toast.LENGTH_LONG).show();
        }

    }

    override fun datePickerDialogWillOpen(picker: AppFormDatePicker) {
        // Closes the soft keyboard, which a text input may have opened, before the picker dialog
        // appears.
        UIUtils.hideKeyboard(activity);
    }
}
