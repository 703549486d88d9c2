/*
 * Exposes the eight required child views of the fragment_check_parking_registration layout, whose
 * root is a LinearLayout, as typed fields. A caller either inflates the layout through one of the
 * inflate methods, which end by calling bind, or calls bind directly on an existing tree. bind
 * resolves each id in a fixed order and constructs the object only if every view is found;
 * otherwise it throws with the first missing id's name. The resulting object only holds these
 * references.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppFormTextInput;
import com.talnetix.amparcat.ui.widgets.AppInfoBox;

public final class FragmentCheckParkingRegistrationBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a LinearLayout, matching the cast bind applies to the
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppFormTextInput carNumberInput;

  @NonNull
  public final AppCompatButton checkButton;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final AppCompatTextView emptyTextView;

  @NonNull
  public final AppInfoBox infoSubtitle;

  /**
   * Field typed as RecyclerView, so the view under the id list must be a RecyclerView or a
   * subclass of it.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView nearbyParkings;

  /**
   * Only bind can call this constructor, and it has already checked every argument for null.
   */
  private FragmentCheckParkingRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull AppFormTextInput carNumberInput, @NonNull AppCompatButton checkButton,
      @NonNull LinearLayout emptyContainer, @NonNull AppCompatTextView emptyTextView,
      @NonNull AppInfoBox infoSubtitle, @NonNull RecyclerView list,
      @NonNull ProgressBar loadingView, @NonNull TextView nearbyParkings) {
    this.rootView = rootView;
    this.carNumberInput = carNumberInput;
    this.checkButton = checkButton;
    this.emptyContainer = emptyContainer;
    this.emptyTextView = emptyTextView;
    this.infoSubtitle = infoSubtitle;
    this.list = list;
    this.loadingView = loadingView;
    this.nearbyParkings = nearbyParkings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckParkingRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckParkingRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root for bind; parent, if
    // non-null, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_check_parking_registration, parent, false);
    if (attachToParent) {
      // When attachToParent is true, this line requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckParkingRegistrationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      // The lookups stop at the first null, so only one missing id is ever reported even when
      // several are absent.
      id = R.id.carNumberInput;
      AppFormTextInput carNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (carNumberInput == null) {
        break missingId;
      }

      id = R.id.checkButton;
      AppCompatButton checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      AppCompatTextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.infoSubtitle;
      AppInfoBox infoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (infoSubtitle == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.nearbyParkings;
      TextView nearbyParkings = ViewBindings.findChildViewById(rootView, id);
      if (nearbyParkings == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the LinearLayout cast throws
      // ClassCastException if the root is another type.
      return new FragmentCheckParkingRegistrationBinding((LinearLayout) rootView, carNumberInput,
          checkButton, emptyContainer, emptyTextView, infoSubtitle, list, loadingView,
          nearbyParkings);
    }
    // Resolves the id left from the failing step to its resource name, such as one ending in
    // id/list when the RecyclerView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws instead of returning null, callers of bind and inflate never need a null
    // check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
