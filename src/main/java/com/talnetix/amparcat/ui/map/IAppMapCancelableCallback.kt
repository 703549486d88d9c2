package com.talnetix.amparcat.ui.map

/** App-level cancelable callback. */
interface IAppMapCancelableCallback {
    /**
     * Passed to animateCamera; the two callbacks separate completion from interruption.
     */
    fun onFinish()
    fun onCancel()
}
