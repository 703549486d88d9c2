/*
 * Binds the subscription detail row: a linear-layout root, also exposed as container, that holds a
 * label text, a value text and a separator view. The inflate overloads build the layout and pass
 * its root to bind. bind casts the root, looks up the three children in a fixed order and throws
 * on the first one absent, naming its resource ID.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

/**
 * A view binding for layout/item_subscription_detail.xml
 */
public final class ItemSubscriptionDetailBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The same object as the root, reached through the cast in bind rather than an ID lookup.
     */
    public final LinearLayout container;

    public final TextView labelTV;

    public final View separatorView;

    public final TextView valueTV;

    private ItemSubscriptionDetailBinding(LinearLayout rootView, LinearLayout container,
            TextView labelTV, View separatorView, TextView valueTV) {
        this.rootView = rootView;
        this.container = container;
        this.labelTV = labelTV;
        this.separatorView = separatorView;
        this.valueTV = valueTV;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSubscriptionDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSubscriptionDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so the returned view is the layout root; attaching, when asked, needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.item_subscription_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSubscriptionDetailBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast runs before any id is assigned, so a root of the wrong type fails with a
            // ClassCastException and never reaches the missing-view message.
            LinearLayout container = (LinearLayout) rootView;

            // Lookups run label, separator, value; if the label and separator exist but the value
            // does not, the exception names the resource of R.id.valueTV.
            id = R.id.labelTV;
            TextView labelTV = ViewBindings.findChildViewById(rootView, id);
            if (labelTV == null) {
                break missingId;
            }

            id = R.id.separator_view;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = R.id.valueTV;
            TextView valueTV = ViewBindings.findChildViewById(rootView, id);
            if (valueTV == null) {
                break missingId;
            }

            return new ItemSubscriptionDetailBinding((LinearLayout) rootView, container, labelTV,
                    separatorView, valueTV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
