/*
 * Wraps the parking details component layout, whose linear-layout root is the only view it
 * exposes. Both inflate overloads end in bind, which rejects a null root and casts it.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.talnetix.amparcat.R;

/**
 * A view binding for layout/parking_details_comp.xml
 */
public final class ParkingDetailsCompBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ParkingDetailsCompBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ParkingDetailsCompBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ParkingDetailsCompBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Leaving attachment to addView keeps the returned view the layout root; addView then
        // needs parent non-null.
        View root = inflater.inflate(R.layout.parking_details_comp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null rootView throws a NullPointerException carrying the name rootView; a root of another
     * type fails the cast below.
     */
    public static ParkingDetailsCompBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ParkingDetailsCompBinding((LinearLayout) rootView);
    }
}
