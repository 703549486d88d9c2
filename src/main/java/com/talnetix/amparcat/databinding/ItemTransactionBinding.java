/*
 * Binds the transaction row layout, whose relative-layout root holds amount, name and time text
 * views, a separator and an inner linear container. The inflate overloads build the layout and
 * pass its root to bind. bind resolves the five children in a fixed order and throws on the first
 * missing one with its resource name. Unlike layouts that reuse the root as container, here
 * container is a separate child looked up by ID.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

/**
 * A view binding for layout/item_transaction.xml
 */
public final class ItemTransactionBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView amountTv;

    /**
     * Found by R.id.container inside the root, so it is a different view from the one getRoot
     * returns.
     */
    public final LinearLayout container;

    public final TextView nameTv;

    public final View separatorView;

    public final TextView timeTv;

    private ItemTransactionBinding(RelativeLayout rootView, TextView amountTv,
            LinearLayout container, TextView nameTv, View separatorView, TextView timeTv) {
        this.rootView = rootView;
        this.amountTv = amountTv;
        this.container = container;
        this.nameTv = nameTv;
        this.separatorView = separatorView;
        this.timeTv = timeTv;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ItemTransactionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTransactionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so bind receives the layout root; attachment is then done by addView
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_transaction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id assignment comes before its lookup, so a break leaves id at the failing view. For
     * example, a missing name_tv leaves id as R.id.name_tv, and the separator and time lookups are
     * skipped.
     */
    public static ItemTransactionBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.amount_tv;
            TextView amountTv = ViewBindings.findChildViewById(rootView, id);
            if (amountTv == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.name_tv;
            TextView nameTv = ViewBindings.findChildViewById(rootView, id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.separator_view;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = R.id.time_tv;
            TextView timeTv = ViewBindings.findChildViewById(rootView, id);
            if (timeTv == null) {
                break missingId;
            }

            return new ItemTransactionBinding((RelativeLayout) rootView, amountTv, container,
                    nameTv, separatorView, timeTv);
        }
        // Turns the stored ID into its resource name so the exception identifies which required
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
