package com.talnetix.amparcat.model

/** How to use a reward: title, text, image and link, and where (Location). */
class RewardInstructionsInfo(
        val title: String? = null,
        val description: String? = null,
        val image_url: String? = null,
        val link: String? = null
) {
    class Location(val name: String? = null, val latitude: Double = 0.0, val longitude: Double = 0.0)
}
