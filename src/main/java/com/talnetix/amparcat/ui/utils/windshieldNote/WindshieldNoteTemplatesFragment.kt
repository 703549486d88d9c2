/*
 * Lists the windshield note templates returned by the API as large image cards inside a
 * UserListActivity. loadData fetches the whole template list and passes it, or the error, to the
 * base list's callback; the adapter's view holders draw each template's image. Pressing a card
 * pushes that template's detail fragment onto the hosting UserListActivity, and the call-to-action
 * button opens the send-credits screen.
 */
package com.talnetix.amparcat.ui.utils.windshieldNote

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemBaseImageCardLargeBinding
import com.talnetix.amparcat.model.WindshieldNoteTemplate
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.WindshieldNoteTemplatesData
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.base.list.BaseListAdapter
import com.talnetix.amparcat.ui.base.list.BaseListFragment
import com.talnetix.amparcat.ui.credits.TransferCreditsActivity

class WindshieldNoteTemplatesFragment : BaseListFragment<WindshieldNoteTemplate>(R.string.windshield_note,
        null,
        R.string.windshield_notes_description,
        0,
        null,
        R.string.send_credit,
        true) {

    companion object {
        /**
         * The screen is reached through UserListActivity and selected by the "windshieldNotes" key
         * rather than by this class.
         */
        fun openActivity(activity: Activity) {
            UserListActivity.start(activity, "windshieldNotes")
        }
    }

    override fun createAdapter(): BaseListAdapter<WindshieldNoteTemplate> {
        // The fragment itself is passed in as the adapter's click listener.
        return WindshieldNoteTemplatesFragment.Adapter(this)
    }

    override fun onCtaButtonPress() {
        super.onCtaButtonPress()

        // Does nothing if the fragment is no longer attached to an activity.
        val currentActivity = activity ?: return
        TransferCreditsActivity.startSend(currentActivity)
    }

    private class Adapter(listener: BaseListAdapter.ClickListener<WindshieldNoteTemplate>) : BaseListAdapter<WindshieldNoteTemplate>(listener) {
        open class ViewHolder(val binding: ItemBaseImageCardLargeBinding, listener: BaseListAdapter.ClickListener<WindshieldNoteTemplate>)
            : BaseListAdapter.ViewHolder<WindshieldNoteTemplate>(binding, binding.container, listener) {

            override fun updateUI(item: WindshieldNoteTemplate) {
                super.updateUI(item)

                Log.d("Adapter", "updateUI item=" + item)
                // Picasso loads the template image, scaled to fit the card's image view and
                // center-cropped.
                Picasso.get().load(item.imageUrl).fit().centerCrop().into(binding.image)
            }
        }

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int, listener: BaseListAdapter.ClickListener<WindshieldNoteTemplate>): RecyclerView.ViewHolder {
            // Inflated with attachToParent false because the RecyclerView attaches the item view
            // itself.
            val binding = ItemBaseImageCardLargeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding, listener)
        }
    }

    /**
     * offset is ignored, so every call requests the full template list; on failure the callback
     * gets null items and the error after the base failure handling.
     */
    override fun loadData(offset: Int, callback: (items: List<WindshieldNoteTemplate>?, error: String?) -> Unit) {
        ApiHelper.getApi().getWindshieldNoteTemplates().enqueue(object : ApiCallback<BaseResponse<WindshieldNoteTemplatesData>>() {
            override fun success(data: BaseResponse<WindshieldNoteTemplatesData>) {
                callback(data.data?.templates, null)
            }

            override fun failure(error: String?) {
                super.failure(error)
                callback(null, error)
            }
        })
    }

    override fun onItemPressed(item: WindshieldNoteTemplate, position: Int?) {
        super.onItemPressed(item, position)

        val activity = activity
        // Outside a UserListActivity the press only runs the base handling.
        if (activity is UserListActivity) {
            activity.addFragment(WindshieldNoteTemplateFragment.createWith(item))
        }
    }
}
