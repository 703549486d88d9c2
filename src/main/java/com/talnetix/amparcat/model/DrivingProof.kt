package com.talnetix.amparcat.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/** A proof period of a suspended driving licence. */
class DrivingProof(val id: String? = null, @SerializedName("start_date") val startDate: Date? = null, val days: Int = 0)
