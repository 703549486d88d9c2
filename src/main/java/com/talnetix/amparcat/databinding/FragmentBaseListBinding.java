/*
 * Gives typed access to seven child views of the fragment_base_list layout, whose root must be a
 * LinearLayout. The inflate overloads inflate without attaching, optionally add the root to a
 * parent, and pass it to bind; bind can also be used on a view inflated elsewhere. bind resolves
 * every child in a fixed order and constructs the binding only if none is missing. Otherwise it
 * throws a NullPointerException naming the first absent ID. The fields are final and hold no other
 * state.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppFormTextInput;
import com.talnetix.amparcat.ui.widgets.AppInfoBox;

public final class FragmentBaseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton ctaButton;

  /**
   * Typed as a plain View because the binding needs no behaviour beyond the base class.
   */
  @NonNull
  public final View ctaDivider;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final AppInfoBox infoBox;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final AppFormTextInput searchInput;

  /**
   * Private so that only bind, after checking each view, can create an instance.
   */
  private FragmentBaseListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton ctaButton, @NonNull View ctaDivider,
      @NonNull TextView emptyTextView, @NonNull AppInfoBox infoBox,
      @NonNull RecyclerView listView, @NonNull RelativeLayout loadingView,
      @NonNull AppFormTextInput searchInput) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.ctaDivider = ctaDivider;
    this.emptyTextView = emptyTextView;
    this.infoBox = infoBox;
    this.listView = listView;
    this.loadingView = loadingView;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which is what bind and getRoot
    // rely on; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_base_list, parent, false);
    // addView on a null parent throws NullPointerException, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseListBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the error path can report which one failed.
    int id;
    missingId: {
      // Order matters for error reporting: if both ctaButton and searchInput are missing, only
      // ctaButton is named.
      id = R.id.ctaButton;
      AppCompatButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.ctaDivider;
      View ctaDivider = ViewBindings.findChildViewById(rootView, id);
      if (ctaDivider == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.infoBox;
      AppInfoBox infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.searchInput;
      AppFormTextInput searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new FragmentBaseListBinding((LinearLayout) rootView, ctaButton, ctaDivider,
          emptyTextView, infoBox, listView, loadingView, searchInput);
    }
    // getResourceName gives the package:type/entry form of the failing ID and throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
