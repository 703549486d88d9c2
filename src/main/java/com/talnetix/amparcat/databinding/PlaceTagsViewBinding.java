/*
 * Binds the place_tags_view layout, a LinearLayout whose nine children are three RecyclerViews,
 * three LinearLayout rows, a divider, an expand button and a text view. Both inflate overloads
 * build the tree and hand it to bind. bind looks up the children in a fixed order and builds the
 * binding only when all nine are present. Otherwise it throws on the first missing ID. Each field
 * is final and set once from bind.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class PlaceTagsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final RecyclerView freeParkingList;

  @NonNull
  public final LinearLayout freeParkingRow;

  @NonNull
  public final LinearLayout parkingCodeRow;

  @NonNull
  public final AppCompatTextView parkingCodeTV;

  /**
   * A RecyclerView like freeParkingList and timeLimitList, but held by a separate reference.
   * Callers must pick the right list by field.
   */
  @NonNull
  public final RecyclerView rootList;

  @NonNull
  public final RecyclerView timeLimitList;

  @NonNull
  public final LinearLayout timeLimitRow;

  /**
   * Private so that the only way to an instance is through bind's checked lookups.
   */
  private PlaceTagsViewBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView expandButton, @NonNull RecyclerView freeParkingList,
      @NonNull LinearLayout freeParkingRow, @NonNull LinearLayout parkingCodeRow,
      @NonNull AppCompatTextView parkingCodeTV, @NonNull RecyclerView rootList,
      @NonNull RecyclerView timeLimitList, @NonNull LinearLayout timeLimitRow) {
    this.rootView = rootView;
    this.divider = divider;
    this.expandButton = expandButton;
    this.freeParkingList = freeParkingList;
    this.freeParkingRow = freeParkingRow;
    this.parkingCodeRow = parkingCodeRow;
    this.parkingCodeTV = parkingCodeTV;
    this.rootList = rootList;
    this.timeLimitList = timeLimitList;
    this.timeLimitRow = timeLimitRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceTagsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceTagsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. Only the explicit addView below does, and that
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.place_tags_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, but that is only checked by the cast at the end, after all
   * nine lookups succeed.
   */
  @NonNull
  public static PlaceTagsViewBinding bind(@NonNull View rootView) {
    // Keeps the ID of the latest lookup so the error can name it after a break.
    int id;
    // Each null result breaks out of this block. That skips the return and goes straight to the
    // throw.
    missingId: {
      id = R.id.divider;
      // The lookup searches views under rootView, not rootView itself.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expandButton;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.freeParkingList;
      RecyclerView freeParkingList = ViewBindings.findChildViewById(rootView, id);
      if (freeParkingList == null) {
        break missingId;
      }

      id = R.id.freeParkingRow;
      LinearLayout freeParkingRow = ViewBindings.findChildViewById(rootView, id);
      if (freeParkingRow == null) {
        break missingId;
      }

      id = R.id.parkingCodeRow;
      LinearLayout parkingCodeRow = ViewBindings.findChildViewById(rootView, id);
      if (parkingCodeRow == null) {
        break missingId;
      }

      id = R.id.parkingCodeTV;
      AppCompatTextView parkingCodeTV = ViewBindings.findChildViewById(rootView, id);
      if (parkingCodeTV == null) {
        break missingId;
      }

      id = R.id.rootList;
      RecyclerView rootList = ViewBindings.findChildViewById(rootView, id);
      if (rootList == null) {
        break missingId;
      }

      id = R.id.timeLimitList;
      RecyclerView timeLimitList = ViewBindings.findChildViewById(rootView, id);
      if (timeLimitList == null) {
        break missingId;
      }

      id = R.id.timeLimitRow;
      LinearLayout timeLimitRow = ViewBindings.findChildViewById(rootView, id);
      if (timeLimitRow == null) {
        break missingId;
      }

      // Reached only when every lookup found a view, so no field is null.
      return new PlaceTagsViewBinding((LinearLayout) rootView, divider, expandButton,
          freeParkingList, freeParkingRow, parkingCodeRow, parkingCodeTV, rootList, timeLimitList,
          timeLimitRow);
    }
    // The IDs are tried from divider through timeLimitRow. For example, if both divider and
    // rootList are missing, the loop stops at divider, and only its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
