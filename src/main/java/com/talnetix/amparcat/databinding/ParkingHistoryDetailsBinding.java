/*
 * Gives typed access to the fifteen child views of the parking_history_details layout: fourteen
 * ParkingHistoryDetailsRow widgets and one TextView header under a LinearLayout root. Both inflate
 * overloads build the view tree from that layout resource and then pass it to bind. bind looks up
 * each child by ID in a fixed order. It either builds the binding from the views it found or
 * throws on the first ID it cannot find. An instance holds only final references, so callers read
 * its fields after a static factory returns and never need to set anything up.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.ParkingHistoryDetailsRow;

/**
 * Instances come only from bind, so every public field is non-null once a caller can see it.
 */
public final class ParkingHistoryDetailsBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; bind casts the layout root to LinearLayout, so the
   * root view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ParkingHistoryDetailsRow areaRow;

  @NonNull
  public final ParkingHistoryDetailsRow carNumberRow;

  @NonNull
  public final ParkingHistoryDetailsRow cityRow;

  /**
   * The only child here that is a plain TextView rather than a ParkingHistoryDetailsRow.
   */
  @NonNull
  public final TextView clientHeader;

  @NonNull
  public final ParkingHistoryDetailsRow clientNameRow;

  @NonNull
  public final ParkingHistoryDetailsRow durationRow;

  @NonNull
  public final ParkingHistoryDetailsRow emailRow;

  @NonNull
  public final ParkingHistoryDetailsRow endDateRow;

  @NonNull
  public final ParkingHistoryDetailsRow operatorRow;

  @NonNull
  public final ParkingHistoryDetailsRow orderDateRow;

  @NonNull
  public final ParkingHistoryDetailsRow phoneRow;

  @NonNull
  public final ParkingHistoryDetailsRow placeRow;

  @NonNull
  public final ParkingHistoryDetailsRow startDateRow;

  @NonNull
  public final ParkingHistoryDetailsRow sumRow;

  @NonNull
  public final ParkingHistoryDetailsRow transactionParkingRow;

  /**
   * Private so that bind, which checks every view before calling it, is the only way to build an
   * instance.
   */
  private ParkingHistoryDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ParkingHistoryDetailsRow areaRow, @NonNull ParkingHistoryDetailsRow carNumberRow,
      @NonNull ParkingHistoryDetailsRow cityRow, @NonNull TextView clientHeader,
      @NonNull ParkingHistoryDetailsRow clientNameRow,
      @NonNull ParkingHistoryDetailsRow durationRow, @NonNull ParkingHistoryDetailsRow emailRow,
      @NonNull ParkingHistoryDetailsRow endDateRow, @NonNull ParkingHistoryDetailsRow operatorRow,
      @NonNull ParkingHistoryDetailsRow orderDateRow, @NonNull ParkingHistoryDetailsRow phoneRow,
      @NonNull ParkingHistoryDetailsRow placeRow, @NonNull ParkingHistoryDetailsRow startDateRow,
      @NonNull ParkingHistoryDetailsRow sumRow,
      @NonNull ParkingHistoryDetailsRow transactionParkingRow) {
    this.rootView = rootView;
    this.areaRow = areaRow;
    this.carNumberRow = carNumberRow;
    this.cityRow = cityRow;
    this.clientHeader = clientHeader;
    this.clientNameRow = clientNameRow;
    this.durationRow = durationRow;
    this.emailRow = emailRow;
    this.endDateRow = endDateRow;
    this.operatorRow = operatorRow;
    this.orderDateRow = orderDateRow;
    this.phoneRow = phoneRow;
    this.placeRow = placeRow;
    this.startDateRow = startDateRow;
    this.sumRow = sumRow;
    this.transactionParkingRow = transactionParkingRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. The returned root is therefore detached, and no
   * parent is available to turn its layout attributes into layout params.
   */
  @NonNull
  public static ParkingHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is still handed to the inflater so it can supply layout params, but the inflater
   * never attaches the view. Attaching is done separately below. If attachToParent is true, parent
   * must be non-null because addView is called on it.
   */
  @NonNull
  public static ParkingHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parking_history_details, parent, false);
    // The view is added before bind runs. If a required child is missing, the exception is thrown
    // after the root is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires the view tree of parking_history_details, or an equivalent one with the same IDs. The
   * cast to LinearLayout happens only after all fifteen lookups succeed.
   */
  @NonNull
  public static ParkingHistoryDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names the view that was not
    // found.
    int id;
    // Any break leaves this block and skips the return, falling through to the throw below. A
    // successful pass returns from inside the block.
    missingId: {
      id = R.id.areaRow;
      // ViewBindings.findChildViewById searches the views under rootView, not rootView itself, and
      // returns null when none has the ID.
      ParkingHistoryDetailsRow areaRow = ViewBindings.findChildViewById(rootView, id);
      if (areaRow == null) {
        break missingId;
      }

      id = R.id.carNumberRow;
      ParkingHistoryDetailsRow carNumberRow = ViewBindings.findChildViewById(rootView, id);
      if (carNumberRow == null) {
        break missingId;
      }

      id = R.id.cityRow;
      ParkingHistoryDetailsRow cityRow = ViewBindings.findChildViewById(rootView, id);
      if (cityRow == null) {
        break missingId;
      }

      id = R.id.clientHeader;
      TextView clientHeader = ViewBindings.findChildViewById(rootView, id);
      if (clientHeader == null) {
        break missingId;
      }

      id = R.id.clientNameRow;
      ParkingHistoryDetailsRow clientNameRow = ViewBindings.findChildViewById(rootView, id);
      if (clientNameRow == null) {
        break missingId;
      }

      id = R.id.durationRow;
      ParkingHistoryDetailsRow durationRow = ViewBindings.findChildViewById(rootView, id);
      if (durationRow == null) {
        break missingId;
      }

      id = R.id.emailRow;
      ParkingHistoryDetailsRow emailRow = ViewBindings.findChildViewById(rootView, id);
      if (emailRow == null) {
        break missingId;
      }

      id = R.id.endDateRow;
      ParkingHistoryDetailsRow endDateRow = ViewBindings.findChildViewById(rootView, id);
      if (endDateRow == null) {
        break missingId;
      }

      id = R.id.operatorRow;
      ParkingHistoryDetailsRow operatorRow = ViewBindings.findChildViewById(rootView, id);
      if (operatorRow == null) {
        break missingId;
      }

      id = R.id.orderDateRow;
      ParkingHistoryDetailsRow orderDateRow = ViewBindings.findChildViewById(rootView, id);
      if (orderDateRow == null) {
        break missingId;
      }

      id = R.id.phoneRow;
      ParkingHistoryDetailsRow phoneRow = ViewBindings.findChildViewById(rootView, id);
      if (phoneRow == null) {
        break missingId;
      }

      id = R.id.placeRow;
      ParkingHistoryDetailsRow placeRow = ViewBindings.findChildViewById(rootView, id);
      if (placeRow == null) {
        break missingId;
      }

      id = R.id.startDateRow;
      ParkingHistoryDetailsRow startDateRow = ViewBindings.findChildViewById(rootView, id);
      if (startDateRow == null) {
        break missingId;
      }

      id = R.id.sumRow;
      ParkingHistoryDetailsRow sumRow = ViewBindings.findChildViewById(rootView, id);
      if (sumRow == null) {
        break missingId;
      }

      id = R.id.transactionParkingRow;
      ParkingHistoryDetailsRow transactionParkingRow = ViewBindings.findChildViewById(rootView, id);
      if (transactionParkingRow == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view. The root is cast here, so a root that
      // is not a LinearLayout fails with a ClassCastException, not the missing-view message.
      return new ParkingHistoryDetailsBinding((LinearLayout) rootView, areaRow, carNumberRow,
          cityRow, clientHeader, clientNameRow, durationRow, emailRow, endDateRow, operatorRow,
          orderDateRow, phoneRow, placeRow, startDateRow, sumRow, transactionParkingRow);
    }
    // Turns the numeric ID into its resource name for the message. For example, if cityRow was
    // absent, id still holds R.id.cityRow, and the name reported is that of cityRow.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported, even if later ones are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
