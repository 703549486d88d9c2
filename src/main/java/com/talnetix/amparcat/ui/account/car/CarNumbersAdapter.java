/*
 * Shows the signed-in user's cars as a RecyclerView list, one row per car with its plate number, a
 * fleet icon and a check mark. The cars are copied from SessionUtils.getAppUser() at construction
 * and again by updateCarNumbers, which also redraws every row; session changes made between those
 * calls do not show. Taps and long taps on a row go to the two listeners passed in, with the row's
 * layout position and the container id. The check mark goes to the car matching a given plate, or,
 * when no plate was given, to each car flagged as default.
 */
package com.talnetix.amparcat.ui.account.car;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.interfaces.RecyclerViewClickListener;
import com.talnetix.amparcat.interfaces.RecyclerViewLongClickListener;
import com.talnetix.amparcat.model.AppUser;
import com.talnetix.amparcat.model.Car;
import com.talnetix.amparcat.session.SessionUtils;

import java.util.ArrayList;
import java.util.List;

public class CarNumbersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty and is only ever filled from the session user, so a user with no cars gives
     * zero rows rather than a null list.
     */
    private List<Car> mCars = new ArrayList<>();

    /**
     * Plate to mark as checked; when null or empty, rows fall back to each car's own default flag.
     */
    private String mCheckedCarNumber;

    /**
     * Each adapter keeps the pair passed to its own constructor.
     */
    private RecyclerViewClickListener mClickListener;
    private RecyclerViewLongClickListener mLongClickListener;

    public CarNumbersAdapter(RecyclerViewClickListener recyclerViewClickListener,
                             RecyclerViewLongClickListener recyclerViewLongClickListener) {
        AppUser appUser = SessionUtils.getAppUser();
        if (appUser != null && appUser.getCars() != null) {
            mCars.addAll(appUser.getCars());
        }
        mClickListener = recyclerViewClickListener;
        mLongClickListener = recyclerViewLongClickListener;
    }

    /**
     * Used when a given plate should be shown as chosen in place of the default car; the delegate
     * constructor runs first, so the list is filled before the plate is stored.
     */
    public CarNumbersAdapter(RecyclerViewClickListener recyclerViewClickListener,
                             RecyclerViewLongClickListener recyclerViewLongClickListener,
                             String carNumber) {
        this(recyclerViewClickListener, recyclerViewLongClickListener);
        this.mCheckedCarNumber = carNumber;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_list_item, viewGroup, false);
        return new CarNumberHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        CarNumberHolder carNumberHolder = (CarNumberHolder) viewHolder;

        Car car = mCars.get(position);

        carNumberHolder.carNumber.setText(car.getCarNumber());
        // The colour comes from the car itself, with android.R.color.black passed as the fallback
        // resource.
        carNumberHolder.carNumber.setTextColor(car.resolvePlateColorStateList(
                viewHolder.itemView.getContext(), android.R.color.black));

        // The fleet icon shows only for cars that belong to a fleet.
        carNumberHolder.icon.setVisibility(car.getFleet() != null ? View.VISIBLE : View.GONE);

        boolean checkedNumberExists = !TextUtils.isEmpty(mCheckedCarNumber);

        // Matching ignores case, so a checked plate "b123abc" marks the row for "B123ABC". Once a
        // plate is given, a default car that does not match gets no mark.
        if (checkedNumberExists && car.getCarNumber().equalsIgnoreCase(mCheckedCarNumber)) {
            carNumberHolder.defaultCheck.setVisibility(View.VISIBLE);
        } else if (!checkedNumberExists && car.isDefault()) {
            carNumberHolder.defaultCheck.setVisibility(View.VISIBLE);
        } else {
            // Each branch sets visibility, so a recycled row never keeps the mark from the car it
            // showed before.
            carNumberHolder.defaultCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Clamps rather than throws: an index past the end returns the last car, e.g. position 5 in a
     * three-car list gives the car at index 2. An empty list gives null.
     */
    public Car getItemAtPosition(int position) {
        if (mCars == null || mCars.isEmpty())
            return null;
        if (position >= mCars.size())
            return mCars.get(mCars.size() - 1);
        return mCars.get(position);
    }

    @Override
    public int getItemCount() {
        return mCars.size();
    }

    class CarNumberHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        @BindView(R.id.name_tv)
        TextView carNumber;

        @BindView(R.id.icon)
        ImageView icon;

        @BindView(R.id.default_check_iv)
        ImageView defaultCheck;

        @BindView(R.id.uli_rl_container)
        RelativeLayout container;

        CarNumberHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Capitals are applied only on the view; the plate text held in mCars keeps its case.
            carNumber.setAllCaps(true);
            container.setOnLongClickListener(this);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Uses getLayoutPosition, the position as last laid out, and passes the container id
            // as the part of the row that was clicked.
            mClickListener.recyclerViewOnItemClicked(view, getLayoutPosition(), R.id.uli_rl_container);
        }

        @Override
        public boolean onLongClick(View view) {
            mLongClickListener.recyclerViewOnLongItemClick(view, getLayoutPosition(), R.id.uli_rl_container);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

    /**
     * Rebuilds the list in place from the session user and redraws all rows. Call it after the
     * user's cars change, because the adapter holds its own copy.
     */
    public void updateCarNumbers() {
        mCars.clear();
        AppUser appUser = SessionUtils.getAppUser();
        if (appUser != null && appUser.getCars() != null) {
            mCars.addAll(appUser.getCars());
        }
        notifyDataSetChanged();
    }
}
