/*
 * Declares an empty class with only an empty companion object.
 */
package com.talnetix.amparcat.ui.rewards

class RewardPopup {
    companion object
}
