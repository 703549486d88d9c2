package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.model.CarDocument

class CarDocumentsResponse(val documents: List<CarDocument>? = null) : BaseData() {

    /** Keeps only the most recently created document of each type. */
    fun cleanDocuments(): MutableList<CarDocument>? {
        if (documents != null)
            // A missing created_at counts as 0, so any dated document of that type wins.
            return documents.groupBy { it._type }.map { it.value.maxByOrNull { it.created_at?.time ?: 0L } }.filterNotNull().toMutableList()
        return null
    }
}
