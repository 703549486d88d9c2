/*
 * Shows a place's tags in three lists plus a parking code, collapsible through an expand button.
 * setConfig builds the tag groups from the place's config, hands them to three TagAdapters and
 * calls updateUI. Toggling expanded also calls updateUI. updateUI sets each section's visibility
 * from the adapters' item counts, the parking code text and the expanded flag.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.PlaceTagsViewBinding
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.model.PlaceConfig

class PlaceTagsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val adapter = TagAdapter()
    private val freeParkingAdapter = TagAdapter()
    private val timeLimitAdapter = TagAdapter()
    private val binding : PlaceTagsViewBinding

    /**
     * Every change re-runs updateUI, so the sections and the chevron follow it at once.
     */
    var expanded = false
        set(value) {
            field = value
            updateUI()
        }

    init {
        binding = PlaceTagsViewBinding.inflate(LayoutInflater.from(context), this, true)

        // The main list is a 24-column grid in which each tag's spanSize sets its width. For
        // example, a tag with spanSize 8 takes a third of a row, so three fit side by side.
        // Positions past the adapter's item count fall back to 3 columns.
        binding.rootList.layoutManager = GridLayoutManager(context, 24).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position < this@PlaceTagsView.adapter.itemCount)
                        this@PlaceTagsView.adapter.tags[position].spanSize.toInt()
                    else
                        3
                }
            }
        }
        binding.rootList.adapter = adapter

        binding.freeParkingList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.freeParkingList.adapter = freeParkingAdapter

        binding.timeLimitList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.timeLimitList.adapter = timeLimitAdapter

        binding.expandButton.setOnClickListener {
            expanded = !expanded
        }
    }

    fun setConfig(place : Place?) {
        // Cleared first so that a place without a parking code does not keep the previous place's
        // code.
        binding.parkingCodeTV.text = ""
        var config = PlaceConfig.Tag.buildTags(place?.config)
        place?.parkingCode?.also {
            binding.parkingCodeTV.text = it
        }

        adapter.tags = config.tags
        freeParkingAdapter.tags = config.freeTags
        timeLimitAdapter.tags = config.timeLimitTags

        updateUI()
    }

    private fun updateUI() {
        // Each section is shown only when the view is expanded and the section has content.
        binding.freeParkingRow.visibility = if (freeParkingAdapter.itemCount == 0 || !expanded) View.GONE else View.VISIBLE
        binding.timeLimitRow.visibility = if (timeLimitAdapter.itemCount == 0 || !expanded) View.GONE else View.VISIBLE
        binding.parkingCodeRow.visibility = if (binding.parkingCodeTV.text.isNullOrEmpty() || !expanded) View.GONE else View.VISIBLE
        // The divider is tied to the free-parking row and is shown and hidden with it.
        binding.divider.visibility = binding.freeParkingRow.visibility
        binding.rootList.visibility = if (adapter.itemCount == 0 || !expanded) View.GONE else View.VISIBLE

        // The whole view hides only when all three lists and the parking code are empty, whatever
        // expanded is. A collapsed view that has content therefore stays visible while its
        // sections are hidden.
        visibility = if (adapter.itemCount == 0 && freeParkingAdapter.itemCount == 0 && timeLimitAdapter.itemCount == 0 && binding.parkingCodeTV.text.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.expandButton.setImageResource(if (expanded) R.drawable.chevron_up else R.drawable.chevron_down)
    }
}
