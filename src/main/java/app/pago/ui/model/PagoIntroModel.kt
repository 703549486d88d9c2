/*
 * Carries the content of an intro view (background and image resources, an image URL, lottie
 * sources, title, message, button texts and type, body items) plus two callbacks, and can be
 * written to a Parcel. The primary constructor holds the data; the secondary constructor and copy
 * also take the callbacks, which live as mutable properties. writeToParcel and
 * Creator.createFromParcel must stay in step field by field, because each read consumes exactly
 * what the matching write produced. equals and hashCode compare only some of the fields.
 */
package app.pago.ui.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ui.components.PagoButton
import app.pago.ui.containers.IntroFragment
import java.io.Serializable

class PagoIntroModel(
    val introType: IntroFragment.IntroType? = null,
    @DrawableRes val bgResId: Int? = null,
    @RawRes @DrawableRes val imgResId: Int? = null,
    val imageUrl: String? = null,
    val lottieRes: String? = null,
    val lottieResUrl: String? = null,
    val title: String? = null,
    val message: CharSequence? = null,
    val messageHasLinks: Boolean = false,
    val btnText: String? = null,
    val btnType: PagoButton.PagoUiBtnType = PagoButton.PagoUiBtnType.Primary,
    val otherText: String? = null,
    val shouldDismissOtherBtn: Boolean = false,
    val bodyItems: List<RavaraBaseItem> = listOf()
) : Parcelable, Serializable {

    /**
     * Both callbacks sit outside the primary constructor, so equals and hashCode ignore them, and
     * a model rebuilt from a Parcel has them null until they are set again.
     */
    var confirmListener: (() -> Unit)? = null
    var otherListener: (() -> Unit)? = null

    /**
     * Runs the primary constructor with the data fields, then stores the two callbacks, so a
     * caller can build a complete model in one call.
     */
    constructor(
        introType: IntroFragment.IntroType? = null,
        @DrawableRes bgResId: Int? = null,
        @RawRes @DrawableRes imgResId: Int? = null,
        imageUrl: String? = null,
        lottieRes: String? = null,
        lottieResUrl: String? = null,
        title: String? = null,
        message: CharSequence? = null,
        messageHasLinks: Boolean = false,
        btnText: String? = null,
        btnType: PagoButton.PagoUiBtnType = PagoButton.PagoUiBtnType.Primary,
        otherText: String? = null,
        shouldDismissOtherBtn: Boolean = false,
        bodyItems: List<RavaraBaseItem> = listOf(),
        confirmListener: (() -> Unit)? = null,
        otherListener: (() -> Unit)? = null
    ) : this(
        introType, bgResId, imgResId, imageUrl, lottieRes, lottieResUrl, title, message, messageHasLinks,
        btnText, btnType, otherText, shouldDismissOtherBtn, bodyItems
    ) {
        this.confirmListener = confirmListener
        this.otherListener = otherListener
    }

    /**
     * Written by hand because the class is not a data class; unlike a Parcel round trip, it
     * carries the current callbacks into the new instance unless they are overridden.
     */
    fun copy(
        introType: IntroFragment.IntroType? = this.introType,
        bgResId: Int? = this.bgResId,
        imgResId: Int? = this.imgResId,
        imageUrl: String? = this.imageUrl,
        lottieRes: String? = this.lottieRes,
        lottieResUrl: String? = this.lottieResUrl,
        title: String? = this.title,
        message: CharSequence? = this.message,
        messageHasLinks: Boolean = this.messageHasLinks,
        btnText: String? = this.btnText,
        btnType: PagoButton.PagoUiBtnType = this.btnType,
        otherText: String? = this.otherText,
        shouldDismissOtherBtn: Boolean = this.shouldDismissOtherBtn,
        bodyItems: List<RavaraBaseItem> = this.bodyItems,
        confirmListener: (() -> Unit)? = this.confirmListener,
        otherListener: (() -> Unit)? = this.otherListener
    ): PagoIntroModel = PagoIntroModel(
        introType, bgResId, imgResId, imageUrl, lottieRes, lottieResUrl, title, message, messageHasLinks,
        btnText, btnType, otherText, shouldDismissOtherBtn, bodyItems, confirmListener, otherListener
    )

    // Nullable values are written as a presence flag followed by the value; listeners are not parcelled
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Writes flag 1 and then the enum name, or only flag 0 when null; createFromParcel
            // reads the flag first and reads the name only after a nonzero flag.
            introType?.let {
                writeInt(0x1)
                writeString(it.name)
            } ?: writeInt(0x0)
            bgResId?.let {
                writeInt(0x1)
                writeInt(it)
            } ?: writeInt(0x0)
            imgResId?.let {
                writeInt(0x1)
                writeInt(it)
            } ?: writeInt(0x0)
            // Strings need no flag because writeString accepts null and readString gives it back.
            writeString(imageUrl)
            writeString(lottieRes)
            writeString(lottieResUrl)
            writeString(title)
            // TextUtils keeps the supported spans of the CharSequence, which writeString would
            // drop.
            TextUtils.writeToParcel(message, this, flags)
            writeInt(if (messageHasLinks) 0x1 else 0x0)
            writeString(btnText)
            // Never null, so it is written without a flag; the reader looks it up again with
            // valueOf.
            writeString(btnType.name)
            writeString(otherText)
            writeInt(if (shouldDismissOtherBtn) 0x1 else 0x0)
            // The count comes first so the reader knows how many items follow, for example 2
            // followed by two parcelables.
            writeInt(bodyItems.size)
            bodyItems.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * messageHasLinks, btnType, bodyItems and both callbacks are not compared, so models that
     * differ only in those count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PagoIntroModel

        if (introType != other.introType) return false
        if (bgResId != other.bgResId) return false
        if (imgResId != other.imgResId) return false
        if (imageUrl != other.imageUrl) return false
        if (lottieRes != other.lottieRes) return false
        if (lottieResUrl != other.lottieResUrl) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (btnText != other.btnText) return false
        if (otherText != other.otherText) return false
        if (shouldDismissOtherBtn != other.shouldDismissOtherBtn) return false

        return true
    }

    /**
     * Uses the same fields as equals. With only bgResId = 5 set, result is 5 after that step and
     * is then multiplied by 31 at each of the nine later steps, wrapping on Int overflow; the last
     * of those steps adds false.hashCode(), 1237.
     */
    override fun hashCode(): Int {
        var result = introType?.hashCode() ?: 0
        result = 31 * result + (bgResId ?: 0)
        result = 31 * result + (imgResId ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (lottieRes?.hashCode() ?: 0)
        result = 31 * result + (lottieResUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (btnText?.hashCode() ?: 0)
        result = 31 * result + (otherText?.hashCode() ?: 0)
        result = 31 * result + shouldDismissOtherBtn.hashCode()
        return result
    }

    class Creator : Parcelable.Creator<PagoIntroModel> {
        /**
         * Named arguments are evaluated top to bottom, matching the write order. Each takeIf reads
         * the presence flag and reads the value only when the flag is nonzero. The suppressions
         * cover the deprecated readParcelable overload and the cast of the read list.
         */
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(parcel: Parcel): PagoIntroModel = PagoIntroModel(
            introType = parcel.readInt().takeIf { it != 0 }?.let { IntroFragment.IntroType.valueOf(parcel.readString()!!) },
            bgResId = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            imgResId = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            imageUrl = parcel.readString(),
            lottieRes = parcel.readString(),
            lottieResUrl = parcel.readString(),
            title = parcel.readString(),
            message = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            messageHasLinks = parcel.readInt() != 0,
            btnText = parcel.readString(),
            btnType = PagoButton.PagoUiBtnType.valueOf(parcel.readString()!!),
            otherText = parcel.readString(),
            shouldDismissOtherBtn = parcel.readInt() != 0,
            bodyItems = List(parcel.readInt()) {
                // Uses this class's loader to resolve the concrete RavaraBaseItem classes recorded
                // in the Parcel.
                parcel.readParcelable<RavaraBaseItem>(PagoIntroModel::class.java.classLoader)
            } as List<RavaraBaseItem>
        )

        override fun newArray(size: Int): Array<PagoIntroModel?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by reflection when
         * unparcelling the class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PagoIntroModel> = Creator()
    }
}
