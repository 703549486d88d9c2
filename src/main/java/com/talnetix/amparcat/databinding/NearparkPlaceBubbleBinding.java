/*
 * Binds the nearby parking place bubble layout: a relative-layout root, also exposed as container,
 * holding an arrow image, four text views and a separator. The inflate overloads build the layout
 * and pass its root to bind. bind casts the root, looks up the six children in a fixed order and
 * throws at the first absent one, naming its resource ID. Every reference is final and set once by
 * the private constructor.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

/**
 * A view binding for layout/nearpark_place_bubble.xml
 */
public final class NearparkPlaceBubbleBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * The same object as rootView, obtained by casting in bind rather than by an ID lookup.
     */
    public final RelativeLayout container;

    public final ImageView rightArrow;

    public final TextView rviNearplaceTvAddr;

    public final TextView rviNearplaceTvSlots;

    public final TextView rviNearplaceTvTdrive;

    public final TextView rviNearplaceTvTwalk;

    public final View separatorView;

    private NearparkPlaceBubbleBinding(RelativeLayout rootView, RelativeLayout container,
            ImageView rightArrow, TextView rviNearplaceTvAddr, TextView rviNearplaceTvSlots,
            TextView rviNearplaceTvTdrive, TextView rviNearplaceTvTwalk, View separatorView) {
        this.rootView = rootView;
        this.container = container;
        this.rightArrow = rightArrow;
        this.rviNearplaceTvAddr = rviNearplaceTvAddr;
        this.rviNearplaceTvSlots = rviNearplaceTvSlots;
        this.rviNearplaceTvTdrive = rviNearplaceTvTdrive;
        this.rviNearplaceTvTwalk = rviNearplaceTvTwalk;
        this.separatorView = separatorView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static NearparkPlaceBubbleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because it receives the root through
     * addView; when false, parent may be null.
     */
    public static NearparkPlaceBubbleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so it returns the bubble's own root,
        // which bind needs; attaching here would make it return parent instead.
        View root = inflater.inflate(R.layout.nearpark_place_bubble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a ClassCastException if rootView is not a RelativeLayout, or a NullPointerException
     * naming the first missing child ID.
     */
    public static NearparkPlaceBubbleBinding bind(View rootView) {
        int id;
        missingId: {
            // Done first and without an ID, so a wrong root type fails before any lookup.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.right_arrow;
            ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
            if (rightArrow == null) {
                break missingId;
            }

            // Lookups follow the constructor's parameter order. If the arrow exists but
            // rvi_nearplace_tv_addr does not, id holds R.id.rvi_nearplace_tv_addr at the break and
            // the remaining four are never searched.
            id = R.id.rvi_nearplace_tv_addr;
            TextView rviNearplaceTvAddr = ViewBindings.findChildViewById(rootView, id);
            if (rviNearplaceTvAddr == null) {
                break missingId;
            }

            id = R.id.rvi_nearplace_tv_slots;
            TextView rviNearplaceTvSlots = ViewBindings.findChildViewById(rootView, id);
            if (rviNearplaceTvSlots == null) {
                break missingId;
            }

            id = R.id.rvi_nearplace_tv_tdrive;
            TextView rviNearplaceTvTdrive = ViewBindings.findChildViewById(rootView, id);
            if (rviNearplaceTvTdrive == null) {
                break missingId;
            }

            id = R.id.rvi_nearplace_tv_twalk;
            TextView rviNearplaceTvTwalk = ViewBindings.findChildViewById(rootView, id);
            if (rviNearplaceTvTwalk == null) {
                break missingId;
            }

            id = R.id.separator_view;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            return new NearparkPlaceBubbleBinding((RelativeLayout) rootView, container, rightArrow,
                    rviNearplaceTvAddr, rviNearplaceTvSlots, rviNearplaceTvTdrive,
                    rviNearplaceTvTwalk, separatorView);
        }
        // Only a break reaches here, and id is then the last ID assigned, which is the one whose
        // lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
