/*
 * Shows one car document slot as a row in either a list or a grid layout, picked once at
 * construction. Exactly one of the two view bindings is inflated, and the private getters forward
 * to whichever one exists. Callers first call update(type) to show the empty "add details" state.
 * They then call update(document) to show expiry and attachment state, and clearDocument drops the
 * document and replays update(type). Taps on the row or on the add-details label go to
 * clickCallback with the current type and document.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ImageViewCompat

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemGridCarDocumentBinding
import com.talnetix.amparcat.databinding.ItemListCarDocumentBinding
import com.talnetix.amparcat.model.CarDocument
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.utils.DateUtils
import com.talnetix.amparcat.utils.FormatUtils

class CarDocumentRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, grid: Boolean = false) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Set in init so that exactly one of listBinding and gridBinding is non-null.
     */
    private val listBinding: ItemListCarDocumentBinding?
    private val gridBinding: ItemGridCarDocumentBinding?

    private val root: LinearLayout?
        get() {
            // The grid binding is checked first, and list mode falls through to the list binding;
            // every other view getter below follows the same pattern.
            return if (gridBinding != null) gridBinding!!.root else listBinding?.root
        }

    private val icon: ImageView?
        get() {
            return if (gridBinding != null) gridBinding!!.icon else listBinding?.icon
        }

    private val titleLabel: TextView?
        get() {
            return if (gridBinding != null) gridBinding!!.titleLabel else listBinding?.titleLabel
        }

    private val addDetailsLabel: AppCompatTextView?
        get() {
            return if (gridBinding != null) gridBinding!!.addDetailsLabel else listBinding?.addDetailsLabel
        }

    private val expirationDateTV: TextView?
        get() {
            return if (gridBinding != null) gridBinding!!.expirationDateTV else listBinding?.expirationDateTV
        }

    private val expirationIcon: ImageView?
        get() {
            return if (gridBinding != null) gridBinding!!.expirationIcon else listBinding?.expirationIcon
        }

    private val attachmentIcon: ImageView?
        get() {
            return if (gridBinding != null) gridBinding!!.attachmentIcon else listBinding?.attachmentIcon
        }

    /**
     * Kept by update(document) and cleared by clearDocument; the click listeners read it at tap
     * time rather than capturing it.
     */
    var document: CarDocument? = null
    var type: DocumentType? = null
    /**
     * The document argument is null while the row is in its empty state.
     */
    var clickCallback: ((type: DocumentType, document: CarDocument?) -> Unit)? = null
    var documentActiveSubscriptionCallback: ((type: DocumentType) -> Unit)? = null
    /**
     * Resets the row to its empty state but leaves the document property as it was, so
     * clearDocument clears that first.
     */
    fun update(type: DocumentType) {
        Log.d(TAG, "update type: $type")
        this.type = type
        updateIcon(type, null)
        titleLabel?.setText(type.titleResId)
        addDetailsLabel?.visibility = VISIBLE
        expirationDateTV?.visibility = GONE
        expirationIcon?.visibility = GONE
        attachmentIcon?.visibility = INVISIBLE
        addDetailsLabel?.setText(R.string.add_details)
        addDetailsLabel?.setOnClickListener(null)
        // Captures the type parameter but reads the document property at click time, so a later
        // update(document) reaches the callback.
        addDetailsLabel?.setOnClickListener { v: View? ->
            if (clickCallback != null) {
                clickCallback!!.invoke(type, document)
            }
        }
    }

    /**
     * Applies the type's icon, or clears it when iconResId is null, then picks a tint.
     * RoadAssistance is untinted and every unlisted type is tinted gray. Rca and Casco switch to
     * an untinted shopping cart when the document is null or not valid. For example, update(Casco)
     * passes null and shows the cart. A valid Rca document keeps the type icon and leaves the tint
     * untouched.
     */
    private fun updateIcon(type: DocumentType, document: CarDocument?) {
        val icon = icon ?: return
        val iconResId = type.iconResId
        if (iconResId != null) {
            icon.setImageResource(iconResId)
        } else {
            icon.setImageDrawable(null)
        }
        val id = type.id
        when {
            id == DocumentType.RoadAssistance.id -> {
                ImageViewCompat.setImageTintList(icon, null)
            }
            id == DocumentType.Rca.id || id == DocumentType.Casco.id -> {
                if (document == null || !document.isValid) {
                    icon.setImageResource(R.drawable.ic_shopping_cart)
                    ImageViewCompat.setImageTintList(icon, null)
                }
            }
            else -> {
                ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(context.getColor(R.color.gray_text)))
            }
        }
    }

    /**
     * The icon refreshes only when a type was set earlier. With an expireDate, the row shows the
     * formatted day plus the expireInfo icon and hides add-details; without one, it returns to the
     * add-details state.
     */
    fun update(document: CarDocument) {
        Log.d(TAG, "update document: $document")
        this.document = document
        if (type != null) {
            updateIcon(type!!, document)
        }
        if (document.expireDate != null) {
            expirationDateTV?.text = FormatUtils.formatDateToDay(document.expireDate)
            addDetailsLabel?.visibility = GONE
            expirationDateTV?.visibility = VISIBLE
            // These three locals are used only by the log line below.
            val type = document._type
            val day = document.expireDate
            val yesterday = DateUtils.getCurrentDay(-1)
            Log.d(TAG, "update $type $day - yesterday: $yesterday")
            expirationIcon?.setImageResource(document.expireInfo.iconResId)
            expirationIcon?.visibility = VISIBLE
        } else {
            Log.d(TAG, "update no expireDate")
            addDetailsLabel?.visibility = VISIBLE
            expirationDateTV?.visibility = GONE
            expirationIcon?.visibility = GONE
        }
        // INVISIBLE rather than GONE keeps the icon's space in the layout when there is no media.
        attachmentIcon?.visibility = if (document.media == null) INVISIBLE else VISIBLE
    }

    /**
     * If no type was ever set, only the property is cleared and the views keep showing the old
     * document.
     */
    fun clearDocument() {
        document = null
        if (type != null) {
            update(type!!)
        }
    }

    companion object {
        private const val TAG = "CarDocumentRow"
    }

    init {
        // Index 0 of the styleable is read as an int where 1 means grid; the grid constructor
        // argument can also turn grid mode on. The TypedArray is recycled in finally even if
        // reading throws.
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.CarDocumentRow, 0, 0)
        var gridMode: Boolean
        try {
            gridMode = ta.getInt(0, 0) == 1 || grid
        } finally {
            ta.recycle()
        }
        if (gridMode) {
            listBinding = null
            gridBinding = ItemGridCarDocumentBinding.inflate(LayoutInflater.from(context), this, true)
        } else {
            listBinding = ItemListCarDocumentBinding.inflate(LayoutInflater.from(context), this, true)
            gridBinding = null
        }
        // Taps are ignored until update(type) has run and a callback is set.
        root?.setOnClickListener { v: View? ->
            if (type != null && clickCallback != null) {
                clickCallback!!.invoke(type!!, document)
            }
        }
    }
}
