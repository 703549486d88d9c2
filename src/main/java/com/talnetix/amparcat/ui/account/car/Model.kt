/*
 * Car model entry for an AppSpinner; its title is the plain name, and the empty flag marks a
 * placeholder row via isEmptySelection.
 */
package com.talnetix.amparcat.ui.account.car

import android.content.Context
import android.os.Parcelable

import com.talnetix.amparcat.ui.widgets.AppSpinner

import kotlinx.parcelize.Parcelize

@Parcelize
data class Model(
    val id: String?,
    val name: String,
    private val empty: Boolean = false,
) : AppSpinner.SpinnerData, Parcelable{

    override fun getTitle(context: Context): String {
        return name;
    }

    override val isEmptySelection: Boolean
        get() = empty
}
