/*
 * Reports the adapter position of each snapped item to a listener, using LinearSnapHelper's own
 * snap-view lookup.
 */
package com.talnetix.amparcat.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SmartSnapHelper extends LinearSnapHelper {

    public interface SnapListener {
        void onSnap(int position);
    }

    private SnapListener listener;
    private int lastSnapPosition;

    public SmartSnapHelper(SnapListener listener) {
        this.listener = listener;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View snapView = super.findSnapView(layoutManager);
        if (snapView != null) {
            if (listener != null) {
                int snapPosition = layoutManager.getPosition(snapView);
                // lastSnapPosition starts at 0, so without the zero check a first snap onto item 0
                // would never be reported; the check also re-reports item 0 on every lookup.
                if (lastSnapPosition != snapPosition || snapPosition == 0) {
                    listener.onSnap(snapPosition);
                    lastSnapPosition = snapPosition;
                }
            }
        }
        return snapView;
    }
}
