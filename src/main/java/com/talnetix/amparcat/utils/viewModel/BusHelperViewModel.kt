/*
 * Registers each instance on the shared bus as it is built; callers must call destroy to
 * unregister it.
 */
package com.talnetix.amparcat.utils.viewModel

import androidx.lifecycle.ViewModel

import com.talnetix.amparcat.utils.BusHelper

open class BusHelperViewModel : ViewModel() {

    init {
        initialize();
    }

    private fun initialize() {
        BusHelper.getBus().register(this)
    }

    fun destroy() {
        BusHelper.getBus().unregister(this)
    }
}
