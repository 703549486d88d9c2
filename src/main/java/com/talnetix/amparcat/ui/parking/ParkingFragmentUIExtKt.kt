/*
 * Tints the shadow of the pin's bubble container, in particular with the colour of the current RCA
 * document's expiry state when it has expired or expires soon.
 */
@file:JvmName("ParkingFragmentUIExtKt")

package com.talnetix.amparcat.ui.parking

import android.os.Build

import androidx.annotation.ColorRes

import com.talnetix.amparcat.model.AbstractDocument
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.session.SessionUtils

fun ParkingFragment.setBubbleShadowColor(@ColorRes colorRes: Int) {
    // Outline shadow colours exist only from API 28, so older devices keep their default shadow.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        return
    }
    val context = context ?: return
    val color = context.getColor(colorRes)
    mCircleParentFL.outlineSpotShadowColor = color
    mCircleParentFL.outlineAmbientShadowColor = color
}

fun ParkingFragment.updateBubbleShadowColorForRca() {
    val rca = SessionUtils.getCarDocuments().getCurrent(DocumentType.Rca.id)
    rca ?: return
    val expiredInfo = rca.expireInfo
    // Any other expiry state, a null state, or no current RCA document leaves the shadow colour
    // unchanged.
    if (expiredInfo != null && (expiredInfo == AbstractDocument.ExpiredInfo.Expired
                || expiredInfo == AbstractDocument.ExpiredInfo.ExpiresToday
                || expiredInfo == AbstractDocument.ExpiredInfo.ExpiresThisWeek
                || expiredInfo == AbstractDocument.ExpiredInfo.ExpiresSoon)
    ) {
        setBubbleShadowColor(expiredInfo.textColorRes)
    }
}
