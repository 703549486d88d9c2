/*
 * Shows a payment summary as a RecyclerView list of rows built from flat Item descriptors, where
 * each Item's type chooses one of several row layouts. getItemViewType turns the Item's type into
 * a view-type id, and onCreateViewHolder builds the matching holder, handing it the adapter's
 * callbacks at that moment. Each holder remembers the last Item bound to it. Listeners are
 * registered once when the holder is created and read that remembered Item when they fire, so user
 * actions report the id of the row currently shown. updateItems swaps the whole list and rebinds
 * every visible row.
 */
package com.talnetix.amparcat.ui.payment.summary.base

import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemInfoBoxBinding
import com.talnetix.amparcat.databinding.ItemLargeValueBinding
import com.talnetix.amparcat.databinding.ItemPaymentDetailsBinding
import com.talnetix.amparcat.databinding.ItemPaymentInputBinding
import com.talnetix.amparcat.databinding.ItemPaymentObservationsBinding
import com.talnetix.amparcat.databinding.ItemPaymentSegmentsBinding
import com.talnetix.amparcat.databinding.ItemSimpleButtonBinding

/**
 * Callbacks are keyed by Item.id. The switch, info, quantity, segment and text callbacks are
 * copied into each holder when it is created, so assigning a new value to one of these properties
 * later reaches only holders created afterwards.
 */
class PaymentDetailsAdapter(
    var clickCallback: ((String) -> Unit)? = null,
    var switchCallback: ((String, Boolean) -> Unit)? = null,
    var infoCallback: ((String) -> Unit)? = null,
    var segmentSelectCallback: ((String, String) -> Unit)? = null,
    var quantityCallback: ((String, Int) -> Unit)? = null,
    var textChangeCallback: ((String, String) -> Unit)? = null,
) : RecyclerView.Adapter<PaymentDetailsAdapter.BaseViewHolder>() {

    companion object {
        const val TAG = "PaymentDetailsAdapter"
    }

    /**
     * The int values are the view-type ids returned by getItemViewType. Normal has no branch of
     * its own in onCreateViewHolder and falls to the else branch, which builds the generic
     * ViewHolder. Message's 0 is also the value returned for out-of-range positions.
     */
    enum class ItemType(val type: Int) {
        Message(0),
        Normal(1),
        Segments(2),
        SimpleButton(3),
        LargeValue(4),
        TextArea(5),
        TextInput(6),
    }

    /**
     * One descriptor serves every row kind, and each holder reads only the fields its layout uses.
     * LargeValueViewHolder uses only label and value, and InfoViewHolder uses only message and
     * messageResId. Colour and drawable fields hold resource ids that are resolved against the
     * row's context at bind time.
     */
    class Item(
        val id: String,
        val type: ItemType = ItemType.Normal,
        @DrawableRes
        val iconResId: Int? = null,
        @ColorRes
        val iconTintResId: Int? = null,
        val label: String? = null,
        @ColorRes
        val labelColorResId: Int = R.color.gray_text,
        val value: String? = null,
        @ColorRes
        val valueColorResId: Int = R.color.blue_text,
        val valueTextSize: Float = 20f,
        val valueStrike: String? = null,
        @ColorRes
        val valueStrikeColorResId: Int = R.color.tractor_red,
        val buttons: List<Button>? = null,
        val tag: String? = null,

        val showSwitch: Boolean = false,
        val checked: Boolean = false,

        val infoTitle: String? = null,
        @ColorRes
        val infoColor: Int = R.color.blue_text,

        val showQuantity: Boolean = false,
        val quantity: Int = 1,

        val message: String? = null,
        @StringRes
        val messageResId: Int? = null,

        val segments: List<Segment>? = null,
        val selectedSegmentId: String? = null,
    ) {

        companion object {
            /**
             * A shortcut for a row with at most one button. Fields it does not take, such as tag,
             * switch, quantity, message, segments and valueTextSize, keep the Item defaults.
             */
            fun build(
                id: String,
                type: ItemType = ItemType.Normal,
                @DrawableRes
                iconResId: Int? = null,
                @ColorRes
                iconTintResId: Int? = null,
                label: String? = null,
                @ColorRes
                labelColorResId: Int = R.color.gray_text,
                value: String? = null,
                @ColorRes
                valueColorResId: Int = R.color.blue_text,
                valueStrike: String? = null,
                @ColorRes
                valueStrikeColorResId: Int = R.color.tractor_red,
                buttonTitle: String? = null,
                buttonCallback: (() -> Unit)? = null,
                infoTitle: String? = null,
                @ColorRes
                infoColor: Int = R.color.blue_text,
            ): Item {
                return Item(
                    id = id,
                    type = type,
                    iconResId = iconResId,
                    iconTintResId = iconTintResId,
                    label = label,
                    labelColorResId = labelColorResId,
                    value = value,
                    valueColorResId = valueColorResId,
                    valueStrike = valueStrike,
                    valueStrikeColorResId = valueStrikeColorResId,
                    buttons = buttonTitle?.let {
                        // A button is created only when buttonTitle is non-null. For example,
                        // buttonTitle = "Pay" gives one Button("Pay", callback), but a null title
                        // gives null buttons and drops any callback passed in.
                        listOf(
                            Button(
                                buttonTitle,
                                buttonCallback,
                            )
                        )
                    },
                    infoTitle = infoTitle,
                    infoColor = infoColor,
                )
            }


        }

        /**
         * The title is the button's text and callback runs on click. Either may be null, and a
         * null callback makes the click do nothing.
         */
        class Button(
            val title: String? = null,
            val callback: (() -> Unit)? = null,
        )

        class Segment(
            val id: String,
            @StringRes
            val titleResId: Int,
        ) {
            /**
             * Segment is a plain class, so == would compare identity. This compares id and title
             * resource instead, so that SegmentsViewHolder can tell whether a newly bound list
             * matches the one already drawn.
             */
            fun isSame(segment: Segment): Boolean {
                return id == segment.id &&
                    titleResId == segment.titleResId
            }
        }
    }

    /**
     * Starts empty and is replaced as a whole by updateItems. The list is kept as given rather
     * than copied.
     */
    private var items: List<Item> = mutableListOf()
    fun updateItems(items: List<Item>) {
        this.items = items
        // Redraws every row without diffing. Holders that need to avoid work, like
        // SegmentsViewHolder, compare against their previous Item themselves.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the end report 0, which is the Message type. onBindViewHolder has no such
        // guard and indexes items directly.
        return if (position >= items.size)
            0
        else
            items[position].type.type
    }

    /**
     * The view-type id from getItemViewType picks the layout and holder. Each holder receives only
     * the callbacks its row can trigger.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            ItemType.Message.type -> InfoViewHolder(
                ItemInfoBoxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            ItemType.Segments.type -> SegmentsViewHolder(
                ItemPaymentSegmentsBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ),
                segmentSelectCallback
            )

            ItemType.SimpleButton.type -> SimpleButtonViewHolder(
                ItemSimpleButtonBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )

            ItemType.LargeValue.type -> LargeValueViewHolder(
                ItemLargeValueBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )

            ItemType.TextArea.type -> TextAreaViewHolder(
                ItemPaymentObservationsBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ),
                textChangeCallback
            )

            ItemType.TextInput.type -> TextInputViewHolder(
                ItemPaymentInputBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ),
                textChangeCallback
            )

            else -> ViewHolder(
                ItemPaymentDetailsBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                switchCallback = switchCallback,
                infoCallback = infoCallback,
                quantityCallback = quantityCallback,
            )
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Declared as an open inner class so that subclasses can reach adapter members such as TAG and
     * clickCallback. item stays null until the first bind, so listener events fired before then
     * are ignored.
     */
    open inner class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var item: Item? = null
            private set

        /**
         * Subclasses must call this to record the new Item, because their listeners read it.
         * SegmentsViewHolder deliberately inspects the old item before calling it.
         */
        open fun bind(item: Item) {
            this.item = item
        }
    }

    inner class LargeValueViewHolder(private val binding: ItemLargeValueBinding) :
        BaseViewHolder(binding.root) {
        override fun bind(item: Item) {
            super.bind(item)

            binding.apply {
                label.text = item.label
                // The currency label is a fixed literal; no Item field sets it.
                currency.text = "RON"
                value.text = item.value
            }
        }
    }

    inner class SegmentsViewHolder(
        private val binding: ItemPaymentSegmentsBinding,
        private val segmentSelectCallback: ((String, String) -> Unit)?,
    ) : BaseViewHolder(binding.root) {

        init {
            // Maps the clicked absolute position to a segment of the currently bound Item and
            // reports the pair of item id and segment id.
            binding.segmentedControl.addOnSegmentClickListener {
                item?.apply {
                    val position = it.absolutePosition
                    // Null segments count as size 0, so no callback fires. With three segments,
                    // position 3 is ignored and positions 0 to 2 are reported.
                    if (position < (segments?.size ?: 0)) {
                        val selectedSegment = segments!![position]
                        segmentSelectCallback?.invoke(
                            id,
                            selectedSegment.id,
                        )
                    }
                }
            }
        }

        override fun bind(item: Item) {
            // This must run before super.bind, because sameSegments compares against this.item,
            // and super.bind overwrites it.
            var isSame = sameSegments(item)
            super.bind(item)
            // When segments is null, bind returns early and the control keeps whatever a previous
            // row drew.
            val segments = item.segments ?: return

            // Gives -1 when selectedSegmentId is null or matches no segment, and -1 is passed on
            // to setSelectedSegment unchanged.
            val selectedSegmentIndex = segments.indexOfFirst { it.id == item.selectedSegmentId }

            // The control is cleared and refilled only when the segment list changed. A plain
            // rebind with the same segments keeps the existing buttons.
            if (!isSame) {
                binding.segmentedControl.apply {
                    removeAllSegments()
                    setColumnCount(segments.size)
                    addSegments(segments.map { itemView.context.getString(it.titleResId) })
                }
            }

            // Skips the call when the control already shows the wanted index.
            if (binding.segmentedControl.lastSelectedAbsolutePosition != selectedSegmentIndex)
                binding.segmentedControl.setSelectedSegment(selectedSegmentIndex)
        }

        /**
         * Compares element by element in order. It returns false when either list is null, so the
         * first bind of a holder always builds the segments.
         */
        private fun sameSegments(item: Item): Boolean {
            val oldSegments = this.item?.segments ?: return false
            val newSegments = item.segments ?: return false
            if (oldSegments.size != newSegments.size) return false

            for (i in 0 until oldSegments.size) {
                if (!oldSegments[i].isSame(newSegments[i]))
                    return false
            }
            return true
        }
    }

    /**
     * The general row: an optional icon, label, value, struck-through value and tag, up to three
     * buttons, a switch, an info button and a quantity picker.
     */
    inner class ViewHolder(
        private val binding: ItemPaymentDetailsBinding,
        private val switchCallback: ((String, Boolean) -> Unit)? = null,
        private val infoCallback: ((String) -> Unit)? = null,
        val quantityCallback: ((String, Int) -> Unit)? = null,
    ) : BaseViewHolder(binding.root) {

        init {
            // Buttons are matched to buttons list entries by index. getOrNull makes a missing
            // entry or callback a no-op.
            binding.button.setOnClickListener {
                item?.buttons?.getOrNull(0)?.callback?.invoke()
            }
            binding.button2.setOnClickListener {
                item?.buttons?.getOrNull(1)?.callback?.invoke()
            }
            binding.button3.setOnClickListener {
                item?.buttons?.getOrNull(2)?.callback?.invoke()
            }
            // Android calls this listener when isChecked is set in code as well. If bind changes
            // the switch state, switchCallback therefore fires with the newly bound item's id,
            // because super.bind has already run by then.
            binding.switchView.setOnCheckedChangeListener { _, isChecked ->
                item?.id?.let { switchCallback?.invoke(it, isChecked) }
            }
            binding.infoButton.setOnClickListener {
                item?.id?.let { infoCallback?.invoke(it) }
            }

            binding.quantityPicker.listener = { quantity ->
                item?.id?.let { quantityCallback?.invoke(it, quantity) }
            }
        }

        /**
         * Every optional view is first hidden and then shown only if its field is present. This
         * keeps recycled rows from showing the previous Item's content. The icon is made invisible
         * rather than gone, so it keeps its space in the layout.
         */
        override fun bind(item: Item) {
            super.bind(item)

            binding.iconView.isInvisible = true
            binding.label.isGone = true
            binding.label.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    item.labelColorResId
                )
            )
            binding.value.isGone = true
            binding.value.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    item.valueColorResId
                )
            )
            binding.value.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.valueTextSize)
            binding.valueStrike.isGone = true
            binding.valueStrike.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    item.valueStrikeColorResId,
                )
            )
            // Adding the strike-through flag with OR has the same effect however many times bind
            // runs.
            binding.valueStrike.setPaintFlags(binding.valueStrike.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            binding.tag.isGone = true
            binding.switchView.isGone = true
            binding.button.isGone = true
            binding.button2.isGone = true
            binding.button3.isGone = true
            binding.infoButton.isGone = true
            binding.quantityPicker.isGone = true

            item.iconResId?.let {
                binding.iconView.isVisible = true
                binding.iconView.setImageResource(it)
                // A null iconTintResId passes a null tint list, which clears any tint left from an
                // earlier row.
                binding.iconView.setImageTintList(
                    item.iconTintResId?.let {
                        ContextCompat.getColorStateList(
                            itemView.context,
                            it
                        )
                    }
                )
            }
            item.label?.let {
                binding.label.isVisible = true
                // Text is set only when the field is present; hidden views may keep old text, but
                // they are gone.
                binding.label.text = it
            }
            item.value?.let {
                binding.value.isVisible = true
                binding.value.text = it
            }
            item.valueStrike?.let {
                binding.valueStrike.isVisible = true
                binding.valueStrike.text = it
            }
            item.tag?.let {
                binding.tag.isVisible = true
                binding.tag.text = it
            }
            if (item.showSwitch) {
                binding.switchView.isVisible = true
                binding.switchView.isChecked = item.checked
            }
            if (item.showQuantity) {
                binding.quantityPicker.isVisible = true
                binding.quantityPicker.valueInt = item.quantity
            }
            // The first three entries map to button, button2 and button3. Later entries map to
            // null and are not shown, so with four buttons the fourth is never displayed or
            // clickable.
            item.buttons?.let { buttons ->
                buttons.forEachIndexed { index, button ->
                    when (index) {
                        0 -> binding.button
                        1 -> binding.button2
                        2 -> binding.button3
                        else -> null
                    }.also {
                        it?.isVisible = true
                        it?.text = button.title
                    }
                }
            }
            // infoColor tints both the text and the compound drawable of the info button.
            item.infoTitle?.let {
                binding.infoButton.apply {
                    text = it
                    isVisible = true
                    setTextColor(ContextCompat.getColor(itemView.context, item.infoColor))
                    setCompoundDrawableTintList(
                        ContextCompat.getColorStateList(
                            itemView.context,
                            item.infoColor
                        )
                    )
                }
            }
        }
    }

    /**
     * A labelled multi-line input that reports every edit to textChangeCallback together with the
     * bound item's id.
     */
    inner class TextAreaViewHolder(
        private val binding: ItemPaymentObservationsBinding,
        val textChangeCallback: ((String, String) -> Unit)? = null,
    ) : BaseViewHolder(binding.root) {

        init {
            val textView: TextView = binding.input.inputValue
            textView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Fires on every change to inputValue, including changes not made by the user, and
                // reports the whole current text.
                override fun afterTextChanged(s: Editable?) {
                    item?.apply {
                        id?.let { itemId -> textChangeCallback?.invoke(itemId, s.toString()) }
                    }
                }
            })
        }

        /**
         * The input is always visible. Its value is written only when item.value is non-null;
         * otherwise the existing text is left in place.
         */
        override fun bind(item: Item) {
            super.bind(item)

            binding.iconView.isInvisible = true
            binding.label.isGone = true
            binding.input.isVisible = true

            item.iconResId?.let {
                binding.iconView.isVisible = true
                // Unlike the general row, no tint is applied to the icon here.
                binding.iconView.setImageResource(item.iconResId)
            }
            item.label?.let { label ->
                binding.label.apply {
                    isVisible = true
                    text = label
                }
            }
            item.value?.let { value ->
                binding.input.value = value
            }
        }
    }

    /**
     * Works the same way as TextAreaViewHolder, but over the single-line input layout.
     */
    inner class TextInputViewHolder(
        private val binding: ItemPaymentInputBinding,
        val textChangeCallback: ((String, String) -> Unit)? = null,
    ) : BaseViewHolder(binding.root) {

        init {
            val textView: TextView = binding.input.inputValue
            textView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Reports the full text after each change, keyed by the bound item's id.
                override fun afterTextChanged(s: Editable?) {
                    item?.apply {
                        id?.let { itemId -> textChangeCallback?.invoke(itemId, s.toString()) }
                    }
                }
            })
        }

        override fun bind(item: Item) {
            super.bind(item)

            binding.iconView.isInvisible = true
            binding.label.isGone = true
            binding.input.isVisible = true

            item.iconResId?.let {
                binding.iconView.isVisible = true
                binding.iconView.setImageResource(item.iconResId)
            }
            item.label?.let { label ->
                binding.label.apply {
                    isVisible = true
                    text = label
                }
            }
            item.value?.let { value ->
                binding.input.value = value
            }
        }
    }

    inner class InfoViewHolder(private val binding: ItemInfoBoxBinding) : BaseViewHolder(binding.root) {
        override fun bind(item: Item) {
            super.bind(item)
            // messageResId takes priority over message. When both are null, the box shows an empty
            // string.
            item.messageResId?.let {
                binding.infoBox.setMessage(it)
            } ?: run {
                binding.infoBox.setMessage(item.message ?: "")
            }
        }
    }

    /**
     * A row that shows only the first entry of buttons as a single button.
     */
    inner class SimpleButtonViewHolder(private val binding: ItemSimpleButtonBinding) :
        BaseViewHolder(binding.root) {

        init {
            binding.button.setOnClickListener {
                // The log line is for debugging; the click is handled by the first button's own
                // callback.
                Log.d(TAG, "SimpleButtonViewHolder ${item?.id} clickCallback=$clickCallback")
                item?.buttons?.firstOrNull()?.callback?.invoke()
            }
        }

        override fun bind(item: Item) {
            super.bind(item)

            // With no buttons, the button shows an empty title, and clicking it does nothing.
            binding.button.text = item.buttons?.firstOrNull()?.title ?: ""
        }
    }
}

/**
 * An alias for a String that may be null.
 */
typealias ActionFragmentId = String?
