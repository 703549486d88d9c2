/*
 * Hands row count, view types, holder creation and binding to a RavaraController, whose dataList
 * is the only source of rows.
 */
package app.pago.ravara;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.pago.ravara.lib.RavaraController;
import app.pago.ravara.models.RavaraBaseViewHolder;

/**
 * Shows its controller's rows; empty until a controller is set.
 */
public class RavaraRecyclerViewAdapter extends RecyclerView.Adapter<RavaraBaseViewHolder> {

    private RavaraController controller;

    public RavaraController getController() {
        return controller;
    }

    public void setController(RavaraController controller) {
        this.controller = controller;
        // Tells the RecyclerView to read the count again and rebind, since the new controller may
        // hold different rows.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no controller the count is 0, so RecyclerView calls none of the methods below that
        // use controller.
        return controller == null ? 0 : controller.getDataList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return controller.getViewType(controller.getDataList().get(position));
    }

    @NonNull
    @Override
    public RavaraBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the cell index that getViewType returned, so this picks the cell that
        // claimed the item's class.
        return controller.getCells().get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RavaraBaseViewHolder holder, int position) {
        controller.bindViewHolder(holder, position);
    }
}
