/*
 * Fragment that only shows the loading layout from its binding and sets hidesToolbar to true; it
 * adds no behaviour of its own.
 */
package com.talnetix.amparcat.ui.base

import android.view.LayoutInflater
import android.view.ViewGroup

import com.talnetix.amparcat.databinding.FragmentLoadingTransparentBinding

open class BaseLoadingFragment : BaseBindingFragment<FragmentLoadingTransparentBinding>(hidesToolbar = true) {

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLoadingTransparentBinding {
        return FragmentLoadingTransparentBinding.inflate(inflater, container, false)
    }
}
