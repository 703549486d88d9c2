/*
 * Binds a layout whose views are inflated straight into a caller's parent, so the parent itself
 * becomes the binding's root. inflate adds the layout to the parent and then bind looks up the
 * logout button within it, throwing if the parent is null or the button is missing.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

/**
 * A view binding for layout/logout_button.xml
 */
public final class LogoutButtonBinding implements ViewBinding {
    /**
     * Typed as a plain View because it is whatever parent the caller supplied, not a root taken
     * from the layout.
     */
    private final View rootView;

    public final Button lbLogoutBtn;

    private LogoutButtonBinding(View rootView, Button lbLogoutBtn) {
        this.rootView = rootView;
        this.lbLogoutBtn = lbLogoutBtn;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LogoutButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument form with a non-null parent attaches the inflated views to that parent.
        inflater.inflate(R.layout.logout_button, parent);
        // Binds against parent because the inflated views were added to it.
        return bind(parent);
    }

    public static LogoutButtonBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.lb_logout_btn;
            Button lbLogoutBtn = ViewBindings.findChildViewById(rootView, id);
            if (lbLogoutBtn == null) {
                break missingId;
            }

            return new LogoutButtonBinding(rootView, lbLogoutBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
