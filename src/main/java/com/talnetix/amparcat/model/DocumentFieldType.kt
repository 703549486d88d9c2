/*
 * Describes the kinds of input a document field can take, each subclass carrying its own flags or
 * option list. Being sealed, a when over these kinds can be exhaustive without an else branch. The
 * flags default to false, so a bare constructor gives an editable, always-visible field.
 */
package com.talnetix.amparcat.model

import com.talnetix.amparcat.ui.widgets.AppSpinner

sealed class DocumentFieldType {
    class TextInput(
        val readOnly: Boolean = false,
        val visibleOnlyIfExists: Boolean = false,
        val showSearchIcon: Boolean = false
    ) : DocumentFieldType()

    class DatePicker(
        val range: Boolean = false,
        val readOnly: Boolean = false,
        val visibleOnlyIfExists: Boolean = false
    ) : DocumentFieldType()

    class RadioGroup(val options: List<RadioData>) : DocumentFieldType()

    class Checkbox(val readOnly: Boolean = false) : DocumentFieldType()

    /**
     * Options are AppSpinner.SpinnerData, whereas RadioGroup takes RadioData.
     */
    class DropDown(val options: List<AppSpinner.SpinnerData>) : DocumentFieldType()

    /**
     * Unlike the other types, Status defaults to visibleOnlyIfExists = true.
     */
    class Status(val visibleOnlyIfExists: Boolean = true) : DocumentFieldType()

}
