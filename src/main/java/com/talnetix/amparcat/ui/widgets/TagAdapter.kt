/*
 * RecyclerView adapter that shows a list of place tags, one row per tag, and binds each row
 * through TagViewHolder.
 */
package com.talnetix.amparcat.ui.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.amparcat.databinding.PlaceTagItemBinding
import com.talnetix.amparcat.model.PlaceConfig

class TagAdapter: RecyclerView.Adapter<TagViewHolder>() {

    var tags: List<PlaceConfig.Tag> = emptyList()
        set(value) {
            field = value
            // Replacing the list redraws every row, with no per-item diffing.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        // Inflated with the parent for its layout params but not attached, since RecyclerView
        // attaches rows itself.
        val view = PlaceTagItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bind(tags[position])
    }

    override fun getItemCount(): Int {
        return tags.size
    }
}
