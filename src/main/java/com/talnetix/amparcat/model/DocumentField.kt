package com.talnetix.amparcat.model

import androidx.annotation.StringRes

/** One extra field of a document form: its key in extra_details, its label and its kind. */
class DocumentField(val id: String, @StringRes val titleResId: Int, val type: DocumentFieldType)
