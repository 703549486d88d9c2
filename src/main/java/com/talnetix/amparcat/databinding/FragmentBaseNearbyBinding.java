/*
 * Binds the fragment_base_nearby layout, whose LinearLayout root also carries the ID that the root
 * field names. Six children are looked up by ID, and the root is exposed twice, through getRoot
 * and through the public root field. Both inflate overloads end in bind, which checks each lookup
 * in a fixed order and throws a NullPointerException naming the first missing ID. Nothing is
 * stored beyond the final fields set in the private constructor.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppInfoBox;

public final class FragmentBaseNearbyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final AppInfoBox infoBox;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final FrameLayout mapFrame;

  /**
   * Always the same object as rootView, since bind casts the root instead of searching for it;
   * changing one reference changes what both return.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView toggleButton;

  /**
   * Private so that instances come only from bind, which supplies non-null views.
   */
  private FragmentBaseNearbyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyTextView, @NonNull AppInfoBox infoBox,
      @NonNull RecyclerView listView, @NonNull RelativeLayout loadingView,
      @NonNull FrameLayout mapFrame, @NonNull LinearLayout root,
      @NonNull AppCompatImageView toggleButton) {
    this.rootView = rootView;
    this.emptyTextView = emptyTextView;
    this.infoBox = infoBox;
    this.listView = listView;
    this.loadingView = loadingView;
    this.mapFrame = mapFrame;
    this.root = root;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root rather than the parent;
    // attaching is done afterwards only when asked for, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_nearby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseNearbyBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it holds the ID that came back null.
    int id;
    missingId: {
      // Lookups stop at the first null, so only one missing ID is ever reported per call.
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

      // mapFrame is only looked up here; what it contains is decided by whoever uses the binding.
      id = R.id.mapFrame;
      FrameLayout mapFrame = ViewBindings.findChildViewById(rootView, id);
      if (mapFrame == null) {
        break missingId;
      }

      // The layout's root view is itself the "root" child
      LinearLayout root = (LinearLayout) rootView;

      // root needs no null check above, so toggleButton is the final lookup that can break out.
      id = R.id.toggleButton;
      AppCompatImageView toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // rootView and root are passed as the same LinearLayout; any other root type fails the cast
      // with ClassCastException.
      return new FragmentBaseNearbyBinding((LinearLayout) rootView, emptyTextView, infoBox,
          listView, loadingView, mapFrame, root, toggleButton);
    }
    // Turns the numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
