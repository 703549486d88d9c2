/*
 * Wraps the fragment_profile layout, a LinearLayout root holding the RecyclerView fpRvSettings and
 * a toolbar that is exposed as a nested ToolbarBinding. Both inflate methods funnel into bind.
 * bind finds each child by id and wraps the toolbar view in its own binding. It returns the holder
 * only when both children were found and throws otherwise.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fpRvSettings;

  /**
   * Holds a binding rather than a raw view, so the toolbar's children are reached through
   * toolbarContainer's own fields.
   */
  @NonNull
  public final ToolbarBinding toolbarContainer;

  private FragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fpRvSettings, @NonNull ToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.fpRvSettings = fpRvSettings;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent; attaching is
    // done separately with addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the labeled block with its id left in "id".
    int id;
    missingId: {
      id = R.id.fp_rv_settings;
      RecyclerView fpRvSettings = ViewBindings.findChildViewById(rootView, id);
      if (fpRvSettings == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      // Looked up as a plain View because only its presence is checked here; its typing is left to
      // ToolbarBinding.
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // This runs only after the null check, so ToolbarBinding.bind never receives null from this
      // method.
      ToolbarBinding binding_toolbarContainer = ToolbarBinding.bind(toolbarContainer);

      return new FragmentProfileBinding((LinearLayout) rootView, fpRvSettings,
          binding_toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
