/*
 * Holds references to ten child views of the reward item layout, plus the root, so callers can
 * reach them without repeated lookups. Either inflate overload builds the layout and passes its
 * root to bind. bind resolves every required child by ID, stops at the first one that is absent
 * and throws with that ID's resource name. The root layout is also exposed as the container field,
 * and all references are fixed once the constructor runs.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

/**
 * A view binding for layout/item_reward.xml
 */
public final class ItemRewardBinding implements ViewBinding {
    /**
     * The inflated root layout, returned by getRoot; the same object is also exposed as container.
     */
    private final LinearLayoutCompat rootView;

    public final ImageFilterView arrow;

    public final LinearLayoutCompat container;

    public final TextView description;

    public final TextView distance;

    public final View expandedDivider;

    public final ImageView imageView;

    public final ImageView largeImageView;

    public final AppCompatButton redeemButton;

    public final TextView title;

    public final AppCompatButton useButton;

    public final TextView validUntil;

    /**
     * Only bind calls this, and only after every reference has been checked non-null, so no field
     * of a constructed binding is null.
     */
    private ItemRewardBinding(LinearLayoutCompat rootView, ImageFilterView arrow,
            LinearLayoutCompat container, TextView description, TextView distance,
            View expandedDivider, ImageView imageView, ImageView largeImageView,
            AppCompatButton redeemButton, TextView title, AppCompatButton useButton,
            TextView validUntil) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.container = container;
        this.description = description;
        this.distance = distance;
        this.expandedDivider = expandedDivider;
        this.imageView = imageView;
        this.largeImageView = largeImageView;
        this.redeemButton = redeemButton;
        this.title = title;
        this.useButton = useButton;
        this.validUntil = validUntil;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root takes no layout parameters from a
     * parent until a caller adds it somewhere.
     */
    public static ItemRewardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since the root is then added to it;
     * when attachToParent is false, parent may be null.
     */
    public static ItemRewardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is always left to the explicit addView below, so inflate returns the layout's
        // own root rather than the parent, and bind receives the right view.
        View root = inflater.inflate(R.layout.item_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemRewardBinding bind(View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID of the
        // lookup that failed.
        int id;
        missingId: {
            // Each ID is stored before its lookup. For example, if arrow is found but description
            // is not, id equals R.id.description when the block is left, and the lookups after it
            // never run.
            id = R.id.arrow;
            ImageFilterView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            // The root itself serves as container, so no lookup is made; a root of any other type
            // fails here with a ClassCastException instead of the missing-view error.
            LinearLayoutCompat container = (LinearLayoutCompat) rootView;

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.distance;
            TextView distance = ViewBindings.findChildViewById(rootView, id);
            if (distance == null) {
                break missingId;
            }

            id = R.id.expandedDivider;
            View expandedDivider = ViewBindings.findChildViewById(rootView, id);
            if (expandedDivider == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.largeImageView;
            ImageView largeImageView = ViewBindings.findChildViewById(rootView, id);
            if (largeImageView == null) {
                break missingId;
            }

            id = R.id.redeemButton;
            AppCompatButton redeemButton = ViewBindings.findChildViewById(rootView, id);
            if (redeemButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.useButton;
            AppCompatButton useButton = ViewBindings.findChildViewById(rootView, id);
            if (useButton == null) {
                break missingId;
            }

            id = R.id.validUntil;
            TextView validUntil = ViewBindings.findChildViewById(rootView, id);
            if (validUntil == null) {
                break missingId;
            }

            return new ItemRewardBinding((LinearLayoutCompat) rootView, arrow, container,
                    description, distance, expandedDivider, imageView, largeImageView,
                    redeemButton, title, useButton, validUntil);
        }
        // Reached only by a break; the resource name of the stored ID makes the message name the
        // absent view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
