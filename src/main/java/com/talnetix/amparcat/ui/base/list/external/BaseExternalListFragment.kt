/*
 * Base list fragment for external items. It supplies the image-card adapter with itself as the
 * click listener. On a press it opens the item's baseUrl with an ACTION_VIEW intent.
 */
package com.talnetix.amparcat.ui.base.list.external

import android.content.Intent
import android.net.Uri
import com.talnetix.amparcat.ui.base.list.BaseListAdapter
import com.talnetix.amparcat.ui.base.list.BaseListFragment

abstract class BaseExternalListFragment<T : BaseExternalListItem>(
    titleResId: Int = 0,
    title: String? = null,
    descriptionResId: Int = 0,
    emptyTextResId: Int = 0,
    emptyText: String? = null
) : BaseListFragment<T>(
    titleResId, title, descriptionResId, emptyTextResId, emptyText
) {

    override fun createAdapter(): BaseListAdapter<T> {
        return BaseExternalListAdapter(this)
    }

    override fun onItemPressed(item: T, position: Int?) {
        super.onItemPressed(item, position)
        // When baseUrl is null, only the base press handling runs.
        item.baseUrl?.let { url ->
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
