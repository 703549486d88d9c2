/*
 * Base fragment that builds its view from a subclass-supplied view binding and holds that binding
 * only while the view exists.
 */
package com.talnetix.amparcat.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<B : ViewBinding>(titleResId: Int = -1, title: String? = null, menuResId: Int? = null, hidesToolbar: Boolean = false, showAdultsOnly: Boolean = false) : BaseFragment(titleResId, title, menuResId, hidesToolbar, showAdultsOnly) {

    private var _binding: B? = null
    internal val binding: B?
        get() = _binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here means binding reads null between onDestroyView and the next
        // onCreateView, so callers must use it null-safely.
        _binding = null
    }

    abstract fun inflate(inflater: LayoutInflater, container: ViewGroup?): B

}
