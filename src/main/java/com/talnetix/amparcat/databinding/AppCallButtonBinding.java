/*
 * Wraps the app_call_button layout in a holder that exposes its root RelativeLayout and one
 * AppCompatButton child. The inflate overloads create the tree and pass its root to bind. bind
 * looks up the button by id and throws, naming that id, if it is absent.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class AppCallButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton callButton;

  private AppCallButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton callButton) {
    this.rootView = rootView;
    this.callButton = callButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCallButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCallButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent without
    // attaching it; attaching happens below only when requested.
    View root = inflater.inflate(R.layout.app_call_button, parent, false);
    // A true value needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCallButtonBinding bind(@NonNull View rootView) {
    int id;
    // Only one id is tried, so any break leaves id equal to R.id.callButton and the message names
    // that view.
    missingId: {
      id = R.id.callButton;
      // findChildViewById returns null when nothing under the root has this id; a view of another
      // type with this id throws ClassCastException at this assignment.
      AppCompatButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or it throws ClassCastException.
      return new AppCallButtonBinding((RelativeLayout) rootView, callButton);
    }
    // getResourceName gives the id's full package:id/entry name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
