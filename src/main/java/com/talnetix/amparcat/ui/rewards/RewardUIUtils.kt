/*
 * Fills one reward list item from a Reward. The image, distance and validity rows are reset first
 * and then set from the reward's fields. The caller's type string picks which date is shown. The
 * expanded flag controls the large details image, its divider and the arrow direction. The
 * reward's status sets the redeem and use buttons. Images load through Picasso, and the grey logo
 * is used whenever a URL is blank or loading fails.
 */
package com.talnetix.amparcat.ui.rewards

import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import com.squareup.picasso.Picasso
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemRewardBinding
import com.talnetix.amparcat.model.Reward
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.formatDistance
import java.util.Date

object RewardUIUtils {
    fun bind(
        context: Context,
        type: String,
        binding: ItemRewardBinding,
        reward: Reward,
        expanded: Boolean=false) {
        binding.apply {

            // Both optional rows are hidden first, so a binding reused for another reward never
            // keeps stale values.
            validUntil.visibility = View.GONE
            distance.visibility = View.GONE
            val listImage = reward.list_image?.absoluteUrl
            val detailsImage = reward.details_image?.absoluteUrl

            // The placeholder is set before any load, so the view never shows an earlier image
            // while Picasso fetches the new one.
            imageView.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.logo_small_grey
                )
            )
            Log.d("RewardUIUtils", "bind listImage=${listImage}, detailsImage=${detailsImage}")
            if (!listImage.isNullOrBlank()) {
                Picasso.get().load(listImage).error(R.drawable.logo_small_grey).fit().centerCrop()
                    .into(imageView)
            } else {
                imageView.setImageResource(R.drawable.logo_small_grey)
            }

            reward.distance_km?.also {
                distance.visibility = View.VISIBLE

                Log.d("RewardsUIUtils", "distance_km: " + it)
                // formatDistance receives meters, so 2.5 km is passed as 2500.
                distance.text = formatDistance(it * 1000)  // km to m
            }

            // Title and description
            title.text = reward.name
            description.text = reward.description

             // Valid until
            val validUntilDate: Date? = if (type == "pending") reward.validUntil else reward.expirationDate
            // Type "pending" shows the reward's validUntil, and any other type shows its
            // expirationDate. A null date leaves the row hidden.
            validUntilDate?.also { date ->
                this.validUntil.visibility = View.VISIBLE
                this.validUntil.text =
                    context.getString(
                        R.string.valid_until,
                        FormatUtils.dayTimeFormat.format(date),
                    )
            }

            // Redeem button
            redeemButton.isVisible = !reward.activated

            // Large image
            largeImageView.isVisible = expanded
            expandedDivider.isVisible = expanded

            var detailsImageUrl: String? = reward.details_image?.absoluteUrl
            Log.d("RewardsUIUtils", "bind detailsImage url=${detailsImageUrl}")

            // The details image is only loaded when expanded. It falls back to the logo when the
            // URL is blank.
            if (expanded) {
                if (!detailsImage.isNullOrBlank()) {
                    Picasso.get()
                        .load(detailsImage)
                        .error(R.drawable.logo_small_grey)
                        .fit()
                        .centerInside()
                        .into(largeImageView)
                } else {
                    largeImageView.setImageResource(R.drawable.logo_small_grey)
                }
            } else {
                // Clearing the image when collapsed stops a previously loaded details image from
                // reappearing.
                largeImageView.setImageDrawable(null)
            }

            arrow.setImageResource(if (expanded) R.drawable.chevron_up else R.drawable.chevron_down)

            // These assignments set the final button state: "pending" shows only redeem, "claimed"
            // shows only use, and any other status hides both.
            redeemButton.isVisible = reward.status == "pending"
            useButton.isVisible = reward.status == "claimed"
        }
    }
}
