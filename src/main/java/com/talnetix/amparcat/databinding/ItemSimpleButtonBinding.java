/*
 * Wraps the simple button item layout, whose relative-layout root holds one required button. The
 * inflate overloads build the layout and hand its root to bind, which looks the button up by ID
 * and either builds the binding or throws naming the missing ID.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

/**
 * A view binding for layout/item_simple_button.xml
 */
public final class ItemSimpleButtonBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final AppCompatButton button;

    private ItemSimpleButtonBinding(RelativeLayout rootView, AppCompatButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ItemSimpleButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSimpleButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflated detached; a requested attachment is done by addView below, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_simple_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a RelativeLayout passes the lookup but then fails the cast in the
     * constructor call with a ClassCastException.
     */
    public static ItemSimpleButtonBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.button;
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            return new ItemSimpleButtonBinding((RelativeLayout) rootView, button);
        }
        // Only reached when the button lookup breaks out, so id is always R.id.button here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
