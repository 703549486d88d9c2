/*
 * Marker for functions, kept at runtime so reflection can read it.
 */
package com.talnetix.amparcat.sync

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class DisableApiLog
