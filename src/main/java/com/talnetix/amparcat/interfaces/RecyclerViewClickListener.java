/*
 * Callback for a click on an item, given its section and position.
 */
package com.talnetix.amparcat.interfaces;

import android.view.View;

public interface RecyclerViewClickListener {
    void recyclerViewOnItemClicked(View view, int section, int position);
}
