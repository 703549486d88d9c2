/*
 * Row view holder that shows a tag's icon and, when the tag carries extra text, a count label.
 */
package com.talnetix.amparcat.ui.widgets

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.amparcat.databinding.PlaceTagItemBinding
import com.talnetix.amparcat.model.PlaceConfig

class TagViewHolder(binding: PlaceTagItemBinding) : RecyclerView.ViewHolder(binding.root) {

    private val icon: ImageView = binding.icon
    private val count: AppCompatTextView = binding.count

    fun bind(tag: PlaceConfig.Tag) {
        icon.setImageResource(tag.iconResId)

        // Visibility is set on both paths because recycled holders keep the state of the previous
        // tag.
        tag.extra?.let {
            count.visibility = View.VISIBLE
            count.text = it
        } ?: run {
            count.visibility = View.GONE
        }
    }
}
