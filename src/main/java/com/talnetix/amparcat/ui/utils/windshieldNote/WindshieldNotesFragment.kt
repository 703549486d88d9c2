/*
 * Shows the fixed list of windshield notes from WindshieldNoteLocal.notes in a generic list
 * screen. Pressing a note opens WindshieldNoteFragment for that note inside the hosting
 * UserListActivity. The call-to-action button opens the credit-sending screen. Each row is a large
 * image card whose picture comes from the note's image resource id.
 */
package com.talnetix.amparcat.ui.utils.windshieldNote

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemBaseImageCardLargeBinding
import com.talnetix.amparcat.model.WindshieldNoteLocal
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.base.list.BaseListAdapter
import com.talnetix.amparcat.ui.base.list.BaseListFragment
import com.talnetix.amparcat.ui.credits.TransferCreditsActivity

class WindshieldNotesFragment : BaseListFragment<WindshieldNoteLocal>(
    titleResId = R.string.windshield_note,
    descriptionResId = R.string.windshield_notes_description,
    ctaButtonResId = R.string.send_credit,
) {
    companion object {
        /**
         * Starts UserListActivity with the "windshieldNotes" key; which screen that key selects is
         * decided by UserListActivity.
         */
        fun openActivity(activity: Activity) {
            UserListActivity.start(
                activity,
                "windshieldNotes",
            )
        }
    }

    override fun createAdapter(): BaseListAdapter<WindshieldNoteLocal> {
        return WindshieldNotesAdapter(this)
    }

    override fun onCtaButtonPress() {
        super.onCtaButtonPress()

        // The base handler still runs first; when the fragment is detached and activity is null,
        // the press ends there.
        val activity = activity ?: return
        TransferCreditsActivity.startSend(activity)
    }

    override fun loadData(
        offset: Int,
        callback: (result: List<WindshieldNoteLocal>?, error: String?) -> Unit,
    ) {
        // Offset is ignored and no error is ever reported, so every call returns the same complete
        // list.
        callback(WindshieldNoteLocal.notes, null)
    }

    override fun onItemPressed(item: WindshieldNoteLocal, position: Int?) {
        (activity as? UserListActivity)?.addFragment(WindshieldNoteFragment.createWith(item))
    }

    private class WindshieldNotesAdapter(
        listener: ClickListener<WindshieldNoteLocal>
    ) : BaseListAdapter<WindshieldNoteLocal>(listener) {
        override fun createItemViewHolder(
            parent: ViewGroup,
            viewType: Int,
            listener: ClickListener<WindshieldNoteLocal>,
        ): RecyclerView.ViewHolder {
            return ViewHolder(
                ItemBaseImageCardLargeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                listener,
            )
        }

        open class ViewHolder(
            val binding: ItemBaseImageCardLargeBinding,
            listener: ClickListener<WindshieldNoteLocal>,
        ) : BaseListAdapter.ViewHolder<WindshieldNoteLocal>(binding, binding.container, listener) {
            override fun updateUI(item: WindshieldNoteLocal) {
                super.updateUI(item)
                Log.d("WindshieldNotesAdapter", "updateUI item=$item")

                // Runs after super.updateUI, so the base binding is applied before the image is
                // set.
                binding.image.setImageResource(item.imageResId)
            }
        }
    }
}
