/*
 * Builds and shows a full-width rounded dialog that explains how to use a reward, filled from the
 * reward, its usage info and an optional location. Every optional section starts hidden and is
 * revealed only when its data is present, so each call shows just what it was given. Click
 * listeners are attached before the content is set. They read the same captured usage and location
 * values, so the image and the website entry open the same link.
 */
package com.talnetix.amparcat.ui.rewards

import android.app.Activity
import android.app.AlertDialog
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import com.squareup.picasso.Picasso
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.DialogRewardInstructionsBinding
import com.talnetix.amparcat.model.Reward
import com.talnetix.amparcat.model.RewardInstructionsInfo
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.NavigationUtils
import com.talnetix.amparcat.utils.UrlUtils
import com.talnetix.amparcat.utils.formatDuration
import kotlin.math.roundToInt

object RewardInstructionsPopup {
    fun show(
        activity: Activity?,
        reward: Reward?,
        usage: RewardInstructionsInfo?,
        distanceKm: Float?,
        durationMinutes: Float?,
        location: RewardInstructionsInfo.Location?,
    ) {
        // With no activity there is nothing to inflate or show, so the call silently does nothing.
        activity ?: return

        val builder = AlertDialog.Builder(activity, R.style.AlertDialogRounded)
        val binding =
            DialogRewardInstructionsBinding.inflate(LayoutInflater.from(activity), null, false)
        builder.setView(binding.root)
        val dialog = builder.create()

        // Stretch the dialog to the full screen width
        dialog.window?.also { window ->
            val lp = WindowManager.LayoutParams().apply {
                // Copying the current attributes keeps the dialog's existing window settings, and
                // only the width and horizontal margin are overridden.
                copyFrom(window.attributes)
                this.width = WindowManager.LayoutParams.MATCH_PARENT
                this.horizontalMargin = 0f
            }
            window.attributes = lp
        }

        binding.closeButton.setOnClickListener {
            dialog.dismiss()
        }
        binding.imageView.setOnClickListener {
            // A missing usage or link makes the tap do nothing instead of opening an empty URL.
            UrlUtils.openUrlIn(activity, usage?.link ?: return@setOnClickListener)
        }
        binding.directionsButton.setOnClickListener {
            // A tap without a location is ignored; the button is normally hidden in that case
            // anyway.
            location ?: return@setOnClickListener
            NavigationUtils.openNavigation(
                activity,
                location.latitude,
                location.longitude,
            )
        }
        binding.website.setOnClickListener {
            UrlUtils.openUrlIn(activity, usage?.link ?: return@setOnClickListener)
        }

        // These sections default to hidden; the blocks below turn each one on only when its source
        // value is non-null.
        binding.imageView.visibility = View.GONE
        binding.expirationDateTV.visibility = View.GONE
        binding.description.visibility = View.GONE
        binding.locationContainer.visibility = View.GONE

        // Any non-null link shows the website entry, even a blank one.
        binding.website.isVisible = usage?.link != null

        binding.title.text = usage?.title
        // Only a non-blank image URL reveals the image; if loading fails, Picasso shows the grey
        // logo instead.
        usage?.image_url?.takeIf { it.isNotBlank() }?.also { url ->
            binding.imageView.visibility = View.VISIBLE
            Picasso.get()
                .load(url)
                .error(R.drawable.logo_small_grey)
                .fit()
                .centerInside()
                .into(binding.imageView)
        }

        // expiration date
        reward?.expirationDate?.also { date ->
            binding.expirationDateTV.visibility = View.VISIBLE
            // The text is the localized expires_at string, a space, then the date formatted to the
            // day.
            binding.expirationDateTV.text = "${
                activity.getString(
                    com.talnetix.amparcat.R.string.expires_at
                )
            } ${FormatUtils.formatDateToDay(date)}"
        }

        // description
        usage?.description?.also { description ->
            binding.description.visibility = View.VISIBLE
            // The description is parsed as HTML, so markup in it renders as styled text rather
            // than showing literally.
            binding.description.text = Html.fromHtml(
                description,
                Html.FROM_HTML_MODE_COMPACT,
            )
        }

        // location
        location?.also { location ->
            binding.locationContainer.visibility = View.VISIBLE
            binding.locationName.text = location.name
            // The distance line is built from the drive duration, not a distance, and is null when
            // no duration is given. Minutes are turned into whole seconds, for example 12.5
            // minutes becomes 750.
            binding.locationDistance.text = durationMinutes?.let {
                activity.getString(
                    com.talnetix.amparcat.R.string.duration_drive_from_your_location,
                    (it * 60).roundToInt().formatDuration(),
                )
            }
            // A coordinate of exactly 0.0 in either field hides the directions button.
            binding.directionsButton.isVisible =
                location.latitude != 0.0 && location.longitude != 0.0
        }

        dialog.show()
    }
}
