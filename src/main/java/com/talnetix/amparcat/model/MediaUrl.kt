package com.talnetix.amparcat.model

/** A media item given directly by its URL. */
class MediaUrl(val id: String? = null, val url: String? = null)
