/*
 * Describes a bundled windshield note design: a drawable, plus the text color, font size and
 * rectangle for the phone number and for the credits text placed on it. The companion's notes list
 * holds three preset designs built with createRect, which turns x, y, width and height into a
 * RectF. As a BaseListItem it can be shown in a list. As a Parcelable it crosses components
 * through writeToParcel and the private Parcel constructor, which must read the seven fields in
 * the same order they are written.
 */
package com.talnetix.amparcat.model

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.base.list.BaseListItem

class WindshieldNoteLocal(@DrawableRes val imageResId: Int,
                          @ColorRes val phoneNumberTextColorResId: Int = 0,
                          val phoneNumberFontSize: Float = 70F,
                          val phoneNumberRect: RectF = createRect(0F, 0F, 100F, 100F),
                          @ColorRes
                          val creditsTextColorResId: Int = 0,
                          val creditsFontSize: Float = 24F,
                          val creditsRect: RectF = createRect(0F, 0F, 100F, 100F)) : BaseListItem(),
                                                                                     Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WindshieldNoteLocal> =
            object : Parcelable.Creator<WindshieldNoteLocal> {
                override fun createFromParcel(source: Parcel): WindshieldNoteLocal = WindshieldNoteLocal(source)
                override fun newArray(size: Int): Array<WindshieldNoteLocal?> = arrayOfNulls(size)
            }

        /**
         * Converts a position plus a size into RectF edges; for example, createRect(40F, 195F,
         * 530F, 90F) gives left 40, top 195, right 570 and bottom 285.
         */
        private fun createRect(x: Float, y: Float, w: Float, h: Float): RectF = RectF(x, y, x+w, y+h)

        /**
         * The presets keep the default font sizes of 70 and 24 and differ only in drawable, colors
         * and rectangles.
         */
        val notes: ArrayList<WindshieldNoteLocal> = ArrayList<WindshieldNoteLocal>().apply {
            add(WindshieldNoteLocal(imageResId = R.drawable.windshield_note_1,
                                    phoneNumberTextColorResId = R.color.blue_text,
                                    phoneNumberRect = createRect(40F, 195F, 530F, 90F),
                                    creditsTextColorResId = R.color.white,
                                    creditsRect = createRect(153F, 352F, 35F, 16F)))
            add(WindshieldNoteLocal(imageResId = R.drawable.windshield_note_2,
                                    phoneNumberTextColorResId = R.color.blue_text,
                                    phoneNumberRect = createRect(100F, 240F, 480F, 90F),
                                    creditsTextColorResId = R.color.blue_text,
                                    creditsRect = createRect(230F, 361F, 35F, 16F)))
            add(WindshieldNoteLocal(imageResId = R.drawable.windshield_note_3,
                                    phoneNumberTextColorResId = R.color.white,
                                    phoneNumberRect = createRect(45F, 195F, 515F, 90F),
                                    creditsTextColorResId = R.color.white,
                                    creditsRect = createRect(153F, 365F, 35F, 16F)))
        }
    }

    /**
     * Reads int, int, float, RectF, int, float, RectF to match writeToParcel; a missing rectangle
     * fails the non-null assertion.
     */
    private constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readFloat(),
                                       parcel.readParcelable<RectF>(WindshieldNoteLocal::class.java.classLoader)!!,
                                       parcel.readInt(), parcel.readFloat(),
                                       parcel.readParcelable<RectF>(WindshieldNoteLocal::class.java.classLoader)!!)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(imageResId)
        dest.writeInt(phoneNumberTextColorResId)
        dest.writeFloat(phoneNumberFontSize)
        // writeParcelable stores the RectF's class name, so the constructor can rebuild it using
        // this class's class loader.
        dest.writeParcelable(phoneNumberRect, flags)
        dest.writeInt(creditsTextColorResId)
        dest.writeFloat(creditsFontSize)
        dest.writeParcelable(creditsRect, flags)
    }
}
