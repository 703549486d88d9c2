/*
 * Shows the payment options of one payment type as a list of tappable cost buttons. Assigning
 * `options` or `paymentType` calls `update`, which rebuilds `visibleOptions`, and the item count
 * and bindings read only that filtered list. Each holder builds its label from the option's name
 * or duration plus price. It styles the button from the option's action type and colours, loads an
 * optional image with Picasso, and sends taps to the shared `Listener`.
 */
package com.talnetix.amparcat.ui.payment.paymentOptions

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.arlib.floatingsearchview.util.Util
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemCostButtonBinding
import com.talnetix.amparcat.model.PaymentOption
import com.talnetix.amparcat.model.Place
import kotlin.math.floor
import kotlin.math.roundToInt

class PaymentOptionsAdapterV2(
    place: Place,
    private val listener: Listener,
) :
    RecyclerView.Adapter<PaymentOptionsAdapterV2.PaymentOptionHolder>() {

    companion object {
        private const val Tag = "PaymentOptionsAdapterV2"

    }

    /**
     * Every assignment, even of the same list, refilters and redraws the whole list through
     * `update`.
     */
    var options: List<PaymentOption> = arrayListOf()
        set(value) {
            field = value
            update()
        }

    /**
     * Defaults to "card", so until it is changed only options whose `uiPaymentType` equals "card"
     * are shown.
     */
    var paymentType: String = "card"
        set(value) {
            field = value
            update()
        }

    private var visibleOptions: List<PaymentOption> = arrayListOf()

    fun update() {
        Log.d(Tag, "update paymentType=$paymentType options=${options.size} => visibleOptions=${visibleOptions.size}")
        // Matching is exact string equality, so an empty `options` list or an unmatched type
        // leaves zero rows.
        visibleOptions = options.filter { it.uiPaymentType == paymentType }
        notifyDataSetChanged()
    }

    class PaymentOptionHolder(
        val binding: ItemCostButtonBinding,
        private val listener: Listener,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Kept so the pending image request can be cancelled when this recycled holder is bound to
         * another option.
         */
        private var imageTarget: Target? = null

        @SuppressLint("SetTextI18n")
        fun bind(option: PaymentOption, isLast: Boolean = false) {
            val text = StringBuilder()
            if (option.name.isNullOrEmpty()) {
                // The duration is divided by 60 and rounded to whole minutes, then split into
                // hours and remainder. For example, 7200 gives 120 minutes, which is 2 hours and 0
                // left, so the minutes part is skipped.
                val minutes = (option.duration / 60f).roundToInt()
                val hours = floor(minutes / 60f).roundToInt()
                val remainingMinutes = minutes - (hours * 60)
                if (hours > 0) {
                    text.append(hours)
                    text.append(" ")
                    if (hours == 1) {
                        text.append(binding.root.resources.getString(R.string.hour))
                    } else {
                        text.append(binding.root.resources.getString(R.string.hours))
                    }
                }
                // If the duration rounds to zero minutes, both parts are skipped and the label
                // stays empty apart from any price.
                if (remainingMinutes > 0) {
                    if (text.isNotEmpty()) {
                        text.append(" ")
                    }
                    text.append(remainingMinutes)
                    text.append(" ")
                    text.append(binding.root.resources.getString(R.string.minutes))
                }
            } else {
                text.append(option.name)
            }
            // A null price counts as zero, so the " = price" suffix appears only for a positive
            // price.
            if ((option.price ?: 0f) > 0f) {
                text.append(" = ")
                text.append(option.pricePretty)
            }

            // Padding is saved because setting a background resource can replace the view's
            // padding with the drawable's padding. It is restored after styling.
            val left = binding.costButton.paddingLeft
            val top = binding.costButton.paddingTop
            val right = binding.costButton.paddingRight
            val bottom = binding.costButton.paddingBottom

            when (option.actionType) {
                "subscription" -> {
                    binding.costButton.setBackgroundResource(R.drawable.btn_cost_violet_rounded_corners_bg)
                }

                else -> {
                    binding.costButton.setBackgroundResource(R.drawable.btn_cost_blue_rounded_corners_bg)
                }
            }

            // The tint is cleared first so a recycled button does not keep the previous option's
            // colour when this option has none.
            binding.costButton.backgroundTintList = null
            option.getBackgroundColor()?.let {
                binding.costButton.backgroundTintList = ColorStateList.valueOf(it)
            }
            // One colour, white by default, drives both the text and the arrow tint, so they
            // always match.
            val textColor = option.getForegroundColor() ?: binding.root.context.getColor(R.color.white)

            val drawable = ResourcesCompat.getDrawable(itemView.resources, R.drawable.ic_right_arrow_white, null)
            drawable?.let {
                it.setTintList(ColorStateList.valueOf(textColor))
            }

            // Only the end arrow is set here; the start slot is cleared until an image, if any,
            // arrives.
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                binding.costButton,
                null,
                null,
                drawable,
                null
            )

            // Cancelling the old target stops a late bitmap from an earlier option landing on this
            // reused button.
            imageTarget?.let { Picasso.get().cancelRequest(it) }
            imageTarget = null
            option.photo?.absoluteUrl?.let {
                Picasso.get()
                    .load(it)
                    .resizeDimen(R.dimen.item_cost_image_size, R.dimen.item_cost_image_size)
                    .centerInside()
                    .into(object : Target {
                        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                            // A null bitmap leaves the start slot empty while the arrow stays at
                            // the end.
                            val d = bitmap?.let { BitmapDrawable(itemView.resources, it) }
                            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                binding.costButton,
                                d,
                                null,
                                drawable,
                                null
                            )
                        }

                        // On failure the button keeps its arrow-only look.
                        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                        }

                        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                        }
                    }.also { imageTarget = it })
            }
            binding.costButton.setTextColor(textColor)
            binding.costButton.setPadding(left, top, right, bottom)

            val layoutParam =
                binding.costButton.layoutParams as ViewGroup.MarginLayoutParams
            // The negative margin makes each button overlap the next by 22dp; the last button gets
            // no overlap.
            layoutParam.bottomMargin = if (isLast) 0 else Util.dpToPx(-22)
            binding.costButton.layoutParams = layoutParam

            binding.costButton.text = text.toString()
            // The listener is replaced on each bind, so a tap always reports the option currently
            // shown.
            binding.costButton.setOnClickListener {
                listener.onPaymentOptionSelected(option)
            }

        }
    }

    interface Listener {

        fun onPaymentOptionSelected(option: PaymentOption)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PaymentOptionHolder(
            ItemCostButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener
        )

    override fun getItemCount() = visibleOptions.size

    override fun onBindViewHolder(holder: PaymentOptionHolder, position: Int) {
        // The last visible row gets `isLast` so its bottom margin is zero.
        holder.bind(visibleOptions[position], position == visibleOptions.size - 1)
    }
}
