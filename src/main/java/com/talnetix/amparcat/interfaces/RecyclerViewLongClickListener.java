/*
 * Callback for a long click on an item, given its section and position.
 */
package com.talnetix.amparcat.interfaces;

import android.view.View;

public interface RecyclerViewLongClickListener {
    void recyclerViewOnLongItemClick(View view, int section, int position);
}
