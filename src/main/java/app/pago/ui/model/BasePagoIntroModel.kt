/*
 * Holds the content of an intro screen and moves it across a Parcel: its type, image or animation
 * sources, texts, button setup and body items. writeToParcel and Creator.createFromParcel must
 * handle the same fields in the same order, or every later field is read at the wrong offset.
 * Nullable ints and the intro type carry a 0/1 presence flag ahead of the value. Enums travel by
 * their name and are restored with valueOf.
 */
package app.pago.ui.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ui.components.PagoButton
import app.pago.ui.containers.IntroFragment
import java.io.Serializable

open class BasePagoIntroModel(
    val introType: IntroFragment.IntroType? = null,
    val bgResId: Int? = null,
    val imgResId: Int? = null,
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
    val bodyItems: List<RavaraBaseItem> = listOf(),
) : Parcelable, Serializable {

    /**
     * Builds a new instance in which each omitted argument keeps this object's value; the
     * bodyItems list reference is passed on, not copied.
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
    ): BasePagoIntroModel {
        return BasePagoIntroModel(
            introType, bgResId, imgResId, imageUrl, lottieRes, lottieResUrl, title, message,
            messageHasLinks, btnText, btnType, otherText, shouldDismissOtherBtn, bodyItems
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 means null and nothing follows; 1 is followed by the enum name, which createFromParcel
        // reads only after seeing a nonzero flag.
        if (introType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(introType.name)
        }
        if (bgResId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bgResId)
        }
        if (imgResId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imgResId)
        }
        // Strings need no presence flag, since Parcel.writeString and readString carry null
        // themselves.
        parcel.writeString(imageUrl)
        parcel.writeString(lottieRes)
        parcel.writeString(lottieResUrl)
        parcel.writeString(title)
        // TextUtils keeps the spans of the CharSequence, such as links, and CHAR_SEQUENCE_CREATOR
        // reads them back.
        TextUtils.writeToParcel(message, parcel, flags)
        parcel.writeInt(if (messageHasLinks) 1 else 0)
        parcel.writeString(btnText)
        // btnType is non-null, so no flag is written and the reader applies !! to the name.
        parcel.writeString(btnType.name)
        parcel.writeString(otherText)
        parcel.writeInt(if (shouldDismissOtherBtn) 1 else 0)
        // The count is written first so the reader knows how many readParcelable calls to make; an
        // empty list writes just 0.
        bodyItems.run {
            parcel.writeInt(size)
            forEach { parcel.writeParcelable(it, flags) }
        }
    }

    /**
     * 0 declares that no file descriptors are among the written contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BasePagoIntroModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): BasePagoIntroModel {
            return BasePagoIntroModel(
                parcel.readInt().let {
                    // A nonzero flag with a missing or unknown name makes !! or valueOf throw.
                    if (it == 0) null else IntroFragment.IntroType.valueOf(parcel.readString()!!)
                },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString(),
                PagoButton.PagoUiBtnType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readInt() != 0,
                ArrayList<RavaraBaseItem?>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        // readParcelable needs a class loader to build the concrete item class
                        // recorded in the parcel; this class's loader is used.
                        add(parcel.readParcelable(BasePagoIntroModel::class.java.classLoader))
                    }
                } as List<RavaraBaseItem>,
            )
        }

        override fun newArray(size: Int): Array<BasePagoIntroModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasePagoIntroModel> = Creator()
    }

}
