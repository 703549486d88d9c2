/*
 * Binds the time picker item layout, a relative-layout root with one required value text view.
 * Both inflate overloads end in bind, which finds that text view by ID and throws with its
 * resource name if it is absent.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

/**
 * A view binding for layout/item_time_picker.xml
 */
public final class ItemTimePickerBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView valueTv;

    private ItemTimePickerBinding(RelativeLayout rootView, TextView valueTv) {
        this.rootView = rootView;
        this.valueTv = valueTv;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ItemTimePickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTimePickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // A given parent only informs the root's layout parameters here; attaching happens through
        // addView and then needs parent non-null.
        View root = inflater.inflate(R.layout.item_time_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only when the value text view is found under rootView and rootView is a
     * RelativeLayout; otherwise it throws.
     */
    public static ItemTimePickerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.value_tv;
            TextView valueTv = ViewBindings.findChildViewById(rootView, id);
            if (valueTv == null) {
                break missingId;
            }

            return new ItemTimePickerBinding((RelativeLayout) rootView, valueTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
