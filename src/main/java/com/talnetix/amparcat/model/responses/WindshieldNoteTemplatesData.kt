/*
 * Holds the windshield note templates that a response returns.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.WindshieldNoteTemplate

class WindshieldNoteTemplatesData(
    @SerializedName("windshield_notes")
    val templates: List<WindshieldNoteTemplate>
) : BaseData()
