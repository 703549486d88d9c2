package com.talnetix.amparcat.model

// Car document types that are shown in the grid
val DocumentType.Companion.carGridOnly by lazy(mode = LazyThreadSafetyMode.NONE) {
    // Keeps CarOnly's order and drops types with excludeGrid set.
    DocumentType.carOnly.filter {
        it.excludeGrid.not()
    }
}
