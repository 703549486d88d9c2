/*
 * Feeds a sticky-header list of parking records, one row per parking, with headers that group the
 * rows. Active parkings, whose end time is still ahead, all share header id 0. Every other parking
 * is grouped by the year and month of its start time, and its header shows the summed money and
 * credit prices for that month. Tapping a row expands it and asks the API for its details. The
 * tap, the API callback and the row rendering all work through expandedItemId, loadingDetails and
 * parkingDetails. One shared Date object is reset before each formatting call.
 */
package com.talnetix.amparcat.ui.parking;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.Parking;
import com.talnetix.amparcat.model.ParkingDetails;
import com.talnetix.amparcat.model.callback.ApiCallback;
import com.talnetix.amparcat.model.responses.BaseResponse;
import com.talnetix.amparcat.model.responses.ParkingDetailsResponseData;
import com.talnetix.amparcat.sync.ApiHelper;
import com.talnetix.amparcat.ui.widgets.ParkingHistoryDetailsView;
import com.talnetix.amparcat.utils.DateUtils;
import com.talnetix.amparcat.utils.FormatUtils;
import com.talnetix.amparcat.utils.UIUtils;
import com.talnetix.amparcat.utils.language.LanguageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ParkingHistoryAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    public static final String DATE_FORMAT = "dd/MM/yyyy HH:mm";
    private static final String MONTH_FORMAT = "MMMM";
    private static final String MONTH_YEAR_FORMAT = "MMMM, yyyy";
    private static final String YEAR_MONTH_FORMAT = "yyyy-MM";

    /**
     * This formatter's yyyy-MM output only feeds the numeric header ids, not any visible text.
     */
    private SimpleDateFormat mDateNumberFormatter;
    private SimpleDateFormat mDateMonthFormatter;
    private SimpleDateFormat mDateMonthYearFormatter;
    private SimpleDateFormat mDateFormatter;
    /**
     * Reused by every formatting path, which sets its time first, so its value is only meaningful
     * right after such a call.
     */
    private Date mDateToFormat;

    private Context context;

    /**
     * Id of the single expanded row, or null when none is expanded, so at most one row shows
     * details at a time.
     */
    private String expandedItemId;
    private boolean loadingDetails = false;
    /**
     * The last fetched details. A row uses them only when their id matches its own parking id.
     */
    private ParkingDetails parkingDetails;

    /**
     * Stays null until the first non-null updateParkings. getCount copes with that, but the
     * position-based methods assume the list is set.
     */
    private List<Parking> mParkingList;

    public ParkingHistoryAdapter(Context context) {
        this.context = context;
        mDateToFormat = new Date();
        initFormatters();
    }

    /**
     * A null argument is ignored and the previous list is kept. The caller's list is stored as is,
     * not copied.
     */
    public void updateParkings(List<Parking> parkingList) {
        if (parkingList != null) {
            mParkingList = parkingList;
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the formatters for the newly selected locale so month names and headers follow the
     * language change.
     */
    public void updateLanguage() {
        initFormatters();
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        Parking parking = mParkingList.get(position);
        boolean isActive = isActive(parking.getEndDate());
        if (isActive) {
            return 0;
        } else {
            mDateToFormat.setTime(parking.getStartDate() * 1000L);
            String dateString = mDateNumberFormatter.format(mDateToFormat);
            long dateLong = Long.parseLong(dateString.replaceAll("-", ""));
            return dateLong;
        }
    }

    @Override
    public int getCount() {
        return mParkingList != null ? mParkingList.size() : 0;
    }

    /**
     * Every row reports the same id, so rows are not told apart by id.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Parking getItem(int position) {
        return mParkingList.get(position);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        HeaderViewHolder holder;
        Parking parking = mParkingList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_parking_history_data, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The active group gets a fixed label and no total.
        if (isActive(parking.getEndDate())) {
            holder.monthTV.setText(UIUtils.getString(R.string.active_parkings));
            holder.totalTV.setVisibility(View.GONE);
        } else {
            holder.monthTV.setText(FormatUtils.capitalizeFirstLetter(getDateHeaderText(parking.getStartDate())));
            holder.totalTV.setVisibility(View.VISIBLE);
            // Both totals scan the whole list for the month of this header's first parking, so
            // each header draw costs a full pass.
            double totalPrice = getTotalForMonth(parking.getStartDate());
            double totalCredits = getTotalCreditForMonth(parking.getStartDate());
            StringBuilder sb = new StringBuilder();
            // The money part is shown only when positive, and credits are joined with " / ". If
            // neither is positive, the zero or negative money total is formatted so the text is
            // never empty; for example, price 0 and credits 3 show only the credits.
            if (totalPrice > 0) {
                sb.append(FormatUtils.formatAmount((float) totalPrice, context, true));
            }

            if (totalCredits > 0) {
                if (sb.length() > 0) {
                    sb.append(" / ");
                }
                sb.append(FormatUtils.formatCredits((float) totalCredits, context, 1));
            }
            if (sb.length() == 0) {
                sb.append(FormatUtils.formatAmount((float) totalPrice, context, true));
            }

            holder.totalTV.setText(UIUtils.getAppContext().getString(R.string.history_total_cost_formatter, sb.toString()));
        }
        return convertView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Parking parking = mParkingList.get(position);
        ParkingHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_nearby_vendor, parent, false);
            holder = new ParkingHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ParkingHolder) convertView.getTag();
        }


        configureForHistoryParking(holder, parking);
        return convertView;
    }

    /**
     * Disabling list items leaves taps to the click listener that each ParkingHolder sets on its
     * root container.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Fills one row from a parking record and from the shared expansion state. It runs on every
     * getView, so a recycled holder is fully reset here.
     */
    private void configureForHistoryParking(final ParkingHolder holder, final Parking parking) {
        mDateToFormat.setTime(parking.getStartDate() * 1000L);
        holder.dateTV.setText(mDateFormatter.format(mDateToFormat));
        // A parking without a place shows an empty zone instead of failing.
        holder.zoneTV.setText(parking.getPlace() == null ? "" : parking.getPlace().getName());

        // Duration in seconds from start to end, which for an active parking is its end date, not
        // now. For 93784 s: hours 26, and 1563 minutes minus 26*60 gives minutes 3.
        long diff = parking.getEndDate() - parking.getStartDate();
        // whole hours, and minutes left over after removing whole hours
        long hours = TimeUnit.SECONDS.toHours(diff);
        long minutes = TimeUnit.SECONDS.toMinutes(diff) - (TimeUnit.SECONDS.toHours(diff) * 60);
        // INVISIBLE rather than GONE keeps the marker's space, so active and past rows line up.
        holder.selectedView.setVisibility(isActive(parking.getEndDate()) ? View.VISIBLE : View.INVISIBLE);
        holder.carNumberTV.setText(parking.getCarNumber());

        // The slash is appended only when a credit price exists, so formatTime can show the money
        // and credit prices side by side.
        StringBuilder currency = new StringBuilder();
        currency.append(UIUtils.getString(R.string.history_currency));
        if (parking.getPriceCredit() > 0 ) {
            currency.append("/");
        }
        String crdText = FormatUtils.formatTime(hours, minutes, parking.getPrice(), currency.toString(), parking.getPriceCredit(), " "  + UIUtils.getString(R.string.crd).toUpperCase(), " - ");
        holder.timeLeftTV.setText(crdText);

        boolean expanded = parking.getId().equals(expandedItemId);
        if (expanded) {
            Log.d("ParkingHistoryAdapter", "configureForHistoryParking parking=" + parking.toString());
        }
        // While the details load, the container is INVISIBLE, so it keeps its space under the
        // loading view. It becomes VISIBLE once loaded and is GONE for collapsed rows.
        holder.detailsContainer.setVisibility(expanded ? (loadingDetails ? View.INVISIBLE : View.VISIBLE) : View.GONE);
        // The click listener is created once per holder and reads this field at click time.
        // Updating it here makes a recycled view act on the parking it now shows.
        holder.parkingId = parking.getId();
        holder.loadingView.setVisibility(expanded && loadingDetails ? View.VISIBLE : View.GONE);
        holder.chevronImage.setImageResource(expanded ? R.drawable.chevron_up : R.drawable.chevron_down);

        // Falls back to the basic parking data whenever the fetched details belong to another
        // parking or have not arrived.
        if (parkingDetails != null && parkingDetails.getId().equals(parking.getId())) {
            holder.detailsContainer.update(parkingDetails);
        } else {
            holder.detailsContainer.update(parking);
        }
    }

    /**
     * Tapping the expanded row collapses it. Tapping any other row moves the expansion there and
     * starts a details request. parkingDetails is not cleared here, and the id check during
     * rendering keeps stale details off other rows.
     */
    private void onParkingPressed(final String id) {
        if (id.equals(expandedItemId)) {
            expandedItemId = null;
        } else {
            expandedItemId = id;
        }
        if (expandedItemId != null) {
            loadingDetails = true;
            ApiHelper.getApi().getParkingDetails(expandedItemId).enqueue(new ApiCallback<BaseResponse<ParkingDetailsResponseData>>() {
                @Override
                public void success(BaseResponse<ParkingDetailsResponseData> value) {
                    // The response is dropped if the user collapsed the row or expanded another
                    // one since the request started, so a late reply cannot overwrite newer state.
                    if (!id.equals(expandedItemId)) {
                        return;
                    }
                    loadingDetails = false;
                    ParkingDetails details = value.getData().getParkingDetails();
                    // Details whose id does not match the expanded row are discarded, and the row
                    // falls back to its basic data.
                    if (details != null && details.getId().equals(expandedItemId)) {
                        parkingDetails = details;
                    } else {
                        parkingDetails = null;
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void failure(String message) {
                    super.failure(message);
                    // Same stale-response guard as on success. A current failure ends loading and
                    // shows the basic parking data.
                    if (!id.equals(expandedItemId)) {
                        return;
                    }
                    loadingDetails = false;
                    parkingDetails = null;
                    notifyDataSetChanged();
                }
            });
        }
        // Redraws at once so the chevron and loading view change before any response arrives.
        notifyDataSetChanged();
    }

    /**
     * month is a parking start time in seconds. Both it and each start time are turned into
     * milliseconds for the month comparison, and active parkings are left out so they never count
     * toward a month's total.
     */
    private double getTotalForMonth(long month) {
        double total = 0.0;
        for (Parking p : mParkingList) {
            long startTime = p.getStartDate();
            long endTime = p.getEndDate();
            long monthTmp = month * 1000;
            long startTimeTmp = startTime * 1000;
            if (DateUtils.isSameMonth(monthTmp, startTimeTmp) && !isActive(endTime)) {
                total += p.getPrice();

            }

        }
        return total;
    }

    /**
     * Same selection as getTotalForMonth, but it sums credit prices instead of money prices.
     */
    private double getTotalCreditForMonth(long month) {
        double total = 0.0;
        for (Parking p : mParkingList) {
            long startTime = p.getStartDate();
            long endTime = p.getEndDate();
            long monthTmp = month * 1000;
            long startTimeTmp = startTime * 1000;
            if (DateUtils.isSameMonth(monthTmp, startTimeTmp) && !isActive(endTime)) {
                total += p.getPriceCredit();

            }

        }
        return total;
    }


    private void initFormatters() {
        Locale locale = LanguageUtils.getSelectedLocale(context);
        mDateNumberFormatter = new SimpleDateFormat(YEAR_MONTH_FORMAT, locale);
        mDateMonthFormatter = new SimpleDateFormat(MONTH_FORMAT, locale);
        mDateMonthYearFormatter = new SimpleDateFormat(MONTH_YEAR_FORMAT, locale);
        mDateFormatter = new SimpleDateFormat(DATE_FORMAT, locale);
    }

    /**
     * Compares in seconds. An end time equal to the current second counts as finished.
     */
    private boolean isActive(long endDate) {
        long currentDate = System.currentTimeMillis() / 1000;
        return endDate > currentDate;
    }

    /**
     * Parkings from the current year show only the month name. Older ones also show the year.
     */
    private String getDateHeaderText(long month) {
        mDateToFormat.setTime(month * 1000L);
        SimpleDateFormat formatter = DateUtils.isCurrentYear(mDateToFormat) ? mDateMonthFormatter : mDateMonthYearFormatter;
        return formatter.format(mDateToFormat);
    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching binding class.
     */
    class HeaderViewHolder {
        @BindView(R.id.mtrl_calendar_day_selector_frame)
        TextView monthTV;

        @BindView(R.id.transitionImageContainer)
        TextView totalTV;

        HeaderViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    class ParkingHolder {
        @BindView(R.id.rotate_scroll_wheel)
        RelativeLayout rootContainer;

        @BindView(R.id.titleLabel)
        TextView dateTV;

        @BindView(R.id.area_tv)
        TextView zoneTV;

        @BindView(R.id.titleDividerNoCustom)
        TextView timeLeftTV;

        @BindView(R.id.active_view)
        View selectedView;

        @BindView(R.id.car_plate_tv)
        TextView carNumberTV;

        @BindView(R.id.detailsContainer)
        ParkingHistoryDetailsView detailsContainer;

        @BindView(R.id.lock_icon)
        View loadingView;

        @BindView(R.id.chevron)
        ImageView chevronImage;

        String parkingId;


        ParkingHolder(View v) {
            ButterKnife.bind(this, v);
            // Only the disappearing transitions are turned off, so hidden views vanish at once
            // while appearing details still animate.
            LayoutTransition treeAppearanceLayoutTransition = new LayoutTransition();
            treeAppearanceLayoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
            treeAppearanceLayoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
            rootContainer.setLayoutTransition(treeAppearanceLayoutTransition);
            rootContainer.setOnClickListener(view -> onParkingPressed(parkingId));

        }

    }
}
