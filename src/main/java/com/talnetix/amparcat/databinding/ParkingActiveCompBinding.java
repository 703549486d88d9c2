/*
 * Wraps the active parking component layout, whose frame-layout root has no child views bound by
 * ID. The inflate overloads build the layout and pass the root to bind, which only checks and
 * casts it.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.talnetix.amparcat.R;

/**
 * A view binding for layout/parking_active_comp.xml
 */
public final class ParkingActiveCompBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ParkingActiveCompBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ParkingActiveCompBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ParkingActiveCompBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so the layout root, not parent, is returned; attaching needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.parking_active_comp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With no children to look up, the only checks are a null root, reported by name, and the
     * cast, which throws a ClassCastException for a root that is not a FrameLayout.
     */
    public static ParkingActiveCompBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ParkingActiveCompBinding((FrameLayout) rootView);
    }
}
