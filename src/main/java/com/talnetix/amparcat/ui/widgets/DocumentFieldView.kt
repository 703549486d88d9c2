/*
 * Shared contract for document form widgets: the bound field, a nullable text value in and out,
 * and enabling.
 */
package com.talnetix.amparcat.ui.widgets

import com.talnetix.amparcat.model.DocumentField

interface DocumentFieldView {
    val field: DocumentField

    fun setValue(value: String?)
    fun getValue(): String?

    fun enableUI(enable: Boolean)

    interface Listener {
        fun onFieldValueChange(field: DocumentField, value: String?)
    }
}
