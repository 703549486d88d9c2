package com.talnetix.amparcat.model

/** A driving school of the penalty-points list. */
class DrivingSchool(val id: String? = null, val name: String? = null, val url: String? = null, val image_url: String? = null)
