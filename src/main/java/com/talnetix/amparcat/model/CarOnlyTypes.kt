/*
 * Lazily lists document types that pass isForCar(), computed once without locking.
 */
package com.talnetix.amparcat.model

val DocumentType.Companion.carOnly by lazy(mode = LazyThreadSafetyMode.NONE) {
    DocumentType.values().filter { it.isForCar() }
}
