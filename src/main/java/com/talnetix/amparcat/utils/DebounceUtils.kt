package com.talnetix.amparcat.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Debouncing of repeated calls. */
object DebounceUtils {
    /** A function that runs [action] with the last value given, once no new value came for [waitMs]. */
    fun <T> debounce(waitMs: Long, scope: CoroutineScope, action: (T) -> Unit): (T) -> Unit {
        var job: Job? = null
        return { value ->
            job?.cancel()
            job = scope.launch {
                delay(waitMs)
                action(value)
            }
        }
    }
}
