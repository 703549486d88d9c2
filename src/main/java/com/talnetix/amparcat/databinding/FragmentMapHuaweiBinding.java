/*
 * Binds the map layout, a ConstraintLayout root that must contain an HMS maps MapView under the
 * mapView id. Both inflate overloads end in bind, which returns the holder or throws, naming the
 * id, when the map view is absent.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.maps.MapView;
import com.talnetix.amparcat.R;

public final class FragmentMapHuaweiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapView mapView;

  private FragmentMapHuaweiBinding(@NonNull ConstraintLayout rootView, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapHuaweiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapHuaweiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root; addView afterwards attaches it only on
    // request and needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_map_huawei, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapHuaweiBinding bind(@NonNull View rootView) {
    int id = R.id.mapView;
    MapView mapView = ViewBindings.findChildViewById(rootView, id);
    // A missing map view produces a message ending in id/mapView, built from the resource name of
    // the id.
    if (mapView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentMapHuaweiBinding((ConstraintLayout) rootView, mapView);
  }
}
