/*
 * Shows driving schools as cards; each card loads the school's image and, when tapped, opens the
 * school's url with an ACTION_VIEW intent. Assigning items refreshes the whole list. Each holder
 * remembers the school it was last bound to, so the one click listener set when the holder is
 * created acts on the current item.
 */
package com.talnetix.amparcat.ui.account.penaltyPoints

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.talnetix.amparcat.databinding.ItemDrivingSchoolBinding
import com.talnetix.amparcat.model.DrivingSchool

class DrivingSchoolsAdapter : RecyclerView.Adapter<DrivingSchoolsAdapter.Holder>() {

    /**
     * The setter reports a full data set change, so every visible row is rebound and no per-item
     * diff is done.
     */
    var items: List<DrivingSchool> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemDrivingSchoolBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class Holder(private val binding: ItemDrivingSchoolBinding) : RecyclerView.ViewHolder(binding.root) {

        private var school: DrivingSchool? = null

        /**
         * The listener is attached once per holder and reads school when clicked, so it follows
         * rebinding. Nothing happens if the school or its url is null.
         */
        init {
            binding.card.setOnClickListener {
                school?.url?.let { url ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    itemView.context.startActivity(intent)
                }
            }
        }

        fun bind(school: DrivingSchool) {
            this.school = school
            // fit with centerCrop scales the image to the view's measured size and crops whatever
            // overflows.
            Picasso.get().load(school.image_url)
                .fit()
                .centerCrop()
                .into(binding.image)
        }
    }
}
