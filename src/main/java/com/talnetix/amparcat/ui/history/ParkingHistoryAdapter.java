/*
 * Feeds a sticky-header list of parking sessions. Each row shows start time, zone, plate, duration
 * and price, and rows are grouped under headers that are either one shared active-parkings group
 * or a year-month group carrying that month's totals. Tapping a row makes it the single expanded
 * item and asks the API for its details. The expanded id, loading flag and fetched details are
 * shared state that getView reads on the next redraw. Formatters depend on the selected locale and
 * are rebuilt by updateLanguage, and one reusable Date is set before every format call.
 */
package com.talnetix.amparcat.ui.history;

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
    private static final String YEAR_MONTH_FORMAT = "yyyy-MM";
    public static final String DATE_FORMAT = "dd/MM/yyyy HH:mm";
    private static final String MONTH_FORMAT = "MMMM";
    private static final String MONTH_YEAR_FORMAT = "MMMM, yyyy";
    /**
     * Produces year-month strings that getHeaderId strips of the dash and parses into a numeric
     * group key.
     */
    private SimpleDateFormat mDateNumberFormatter;
    private SimpleDateFormat mDateMonthFormatter;
    private SimpleDateFormat mDateMonthYearFormatter;
    private SimpleDateFormat mDateFormatter;
    /**
     * Scratch Date reused for every row instead of allocating one; its value is only meaningful
     * right after setTime.
     */
    private Date mDateToFormat;

    /**
     * Null until the first non-null updateParkings call; getCount treats null as empty, while the
     * other accessors assume a list is set.
     */
    private List<Parking> mParkingList;

    /**
     * loadingDetails is true between a details request for the expanded row and its answer;
     * parkingDetails keeps the last fetched details; expandedItemId is the one expanded row's id,
     * or null when none is.
     */
    private boolean loadingDetails = false;
    private ParkingDetails parkingDetails;
    private String expandedItemId;
    private Context context;


    public ParkingHistoryAdapter(Context context) {
        this.context = context;
        mDateToFormat = new Date();
        initFormatters();
    }

    public void updateParkings(List<Parking> parkings) {
        // A null list is ignored, so the previous rows stay on screen instead of the list being
        // cleared.
        if (parkings == null) {
            return;
        }
        mParkingList = parkings;
        notifyDataSetChanged();
    }

    public void updateLanguage() {
        // Month names and date text come from the locale, so the formatters must be rebuilt before
        // the redraw.
        initFormatters();
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        Parking parking = mParkingList.get(position);
        if (isActive(parking.getEndDate())) {
            return 0;
        }
        // Start and end are epoch seconds, hence the scaling to milliseconds for Date.
        mDateToFormat.setTime(parking.getStartDate() * 1000);
        return Long.parseLong(mDateNumberFormatter.format(mDateToFormat).replaceAll("-", ""));
    }

    @Override
    public int getCount() {
        return mParkingList != null ? mParkingList.size() : 0;
    }

    @Override
    public Parking getItem(int position) {
        return mParkingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Parking parking = mParkingList.get(position);
        HeaderViewHolder headerViewHolder;

        // A recycled header carries its holder in the tag, so view binding runs only on first
        // inflate.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_parking_history_header, parent, false);
            headerViewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }

        // The header is drawn from the parking at the group's position; the active group gets a
        // fixed title and no total line.
        if (isActive(parking.getEndDate())) {
            headerViewHolder.monthTV.setText(UIUtils.getString(R.string.active_parkings));
            headerViewHolder.totalTV.setVisibility(View.GONE);
        } else {
            headerViewHolder.monthTV.setText(FormatUtils.capitalizeFirstLetter(getDateHeaderText(parking.getStartDate())));
            headerViewHolder.totalTV.setVisibility(View.VISIBLE);
            // Totals cover every finished parking in the whole list starting in the same month,
            // not only the rows in view.
            double totalPrice = getTotalForMonth(parking.getStartDate());
            double totalCredit = getTotalCreditForMonth(parking.getStartDate());
            StringBuilder totalTxt = new StringBuilder();
            // Cash and credit totals are joined with " / " when both are positive; if neither is,
            // the cash total (zero or below) is shown so the text is never empty.
            if (totalPrice > 0) {
                totalTxt.append(FormatUtils.formatAmount((float) totalPrice, context, true));
            }
            if (totalCredit > 0) {
                if (totalTxt.length() > 0) {
                    totalTxt.append(" / ");
                }
                totalTxt.append(FormatUtils.formatCredits((float) totalCredit, context, 1));
            }

            if (totalTxt.length() == 0) {
                totalTxt.append(FormatUtils.formatAmount((float) totalPrice, context, true));
            }
            headerViewHolder.totalTV.setText(UIUtils.getAppContext().getString(R.string.history_total_cost_formatter, totalTxt.toString()));
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Parking parking = mParkingList.get(position);
        ParkingHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_parking_history, parent, false);
            holder = new ParkingHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ParkingHolder) convertView.getTag();
        }

        configureForHistoryParking(holder, parking);

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    private void configureForHistoryParking(ParkingHolder holder, Parking parking) {
        mDateToFormat.setTime(parking.getStartDate() * 1000);
        holder.dateTV.setText(mDateFormatter.format(mDateToFormat));
        holder.zoneTV.setText(parking.getPlace() == null ? "" : parking.getPlace().getName());

        // Duration in seconds. For example, 90061 s gives hours 25 and minutes
        // 1501 - 25 * 60 = 1.
        long timeS = parking.getEndDate() - parking.getStartDate();

        int days = (int) TimeUnit.SECONDS.toDays(timeS);
        long hours = TimeUnit.SECONDS.toHours(timeS);
        long minutes = TimeUnit.SECONDS.toMinutes(timeS) - TimeUnit.SECONDS.toHours(timeS) * 60;

        // The marker shows only while a parking has not ended; INVISIBLE rather than GONE keeps
        // its space in the row.
        holder.selectedView.setVisibility(isActive(parking.getEndDate()) ? View.VISIBLE : View.INVISIBLE);
        holder.carNumberTV.setText(parking.getCarNumber());
        // The currency label gets a trailing "/" only when a credit price exists, so cash-only
        // rows show no dangling separator.
        holder.timeLeftTV.setText(FormatUtils.formatTime(hours, minutes, parking.getPrice(), UIUtils.getString(R.string.history_currency) + (parking.getPriceCredit()>0?"/":""), parking.getPriceCredit(), " " + UIUtils.getString(R.string.crd).toUpperCase(), " - "));

        // equals is called on the parking id, so it must be non-null; a null expandedItemId leaves
        // every row collapsed.
        boolean parkingExpanded = parking.getId().equals(expandedItemId);

        if(parkingExpanded) {
            Log.d("ParkingHistoryAdapter", "configureForHistoryParking parking=" + parking.toString());
        }

        // While loading, an expanded row keeps the space of its hidden details and shows the
        // spinner; collapsed rows drop both entirely.
        holder.detailsContainer.setVisibility(parkingExpanded ? (loadingDetails ? View.INVISIBLE : View.VISIBLE) : View.GONE);
        // The click listener reads this id, so it is refreshed on each bind because holders move
        // between positions.
        holder.parkingId = parking.getId();
        holder.loadingView.setVisibility(parkingExpanded && loadingDetails ? View.VISIBLE : View.GONE);
        holder.chevronImage.setImageResource(parkingExpanded ? R.drawable.chevron_up : R.drawable.chevron_down);

        // Fetched details are used only for the row they belong to; every other row falls back to
        // its summary data. The details id must be non-null for this check.
        if (parkingDetails != null && parkingDetails.getId().equals(parking.getId())) {
            holder.detailsContainer.update(parkingDetails);
        } else {
            holder.detailsContainer.update(parking);
        }
    }

    private void onParkingPressed(String parkingId) {
        // Tapping the expanded row collapses it; tapping another moves the expansion there, so at
        // most one row is expanded. Cached details are not cleared on collapse, but the id check
        // when binding keeps them off other rows.
        if (parkingId.equals(expandedItemId))
            parkingId = null;
        this.expandedItemId = parkingId;

        if (expandedItemId != null) {
            loadingDetails = true;
            // The id is captured so that a late answer for a row the user has since collapsed or
            // left is dropped by the check in both callbacks.
            final String requestedId = expandedItemId;
            ApiHelper.getApi().getParkingDetails(expandedItemId).enqueue(new ApiCallback<BaseResponse<ParkingDetailsResponseData>>() {
                @Override
                public void success(BaseResponse<ParkingDetailsResponseData> response) {
                    if (!requestedId.equals(expandedItemId)) {
                        return;
                    }
                    loadingDetails = false;
                    ParkingDetails parking = response.getData().getParkingDetails();
                    // Details are kept only if their id still matches the expanded row; otherwise
                    // the cache is emptied so no stale data is shown.
                    if (parking != null && parking.getId().equals(expandedItemId)) {
                        parkingDetails = parking;
                    } else {
                        parkingDetails = null;
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void failure(String error) {
                    super.failure(error);
                    if (!requestedId.equals(expandedItemId)) {
                        return;
                    }
                    loadingDetails = false;
                    parkingDetails = null;
                    notifyDataSetChanged();
                }
            });
        }
        // Redraws at once so the chevron flips and the spinner appears before the request returns.
        notifyDataSetChanged();
    }

    /**
     * Sums cash prices of finished parkings starting in the same calendar month as dateLong, given
     * in seconds; active ones are left out because they sit under the active header. The whole
     * list is walked on every header bind.
     */
    private double getTotalForMonth(long dateLong) {
        double total = 0;
        for (Parking parking : mParkingList) {
            long startDate = parking.getStartDate();
            long endDate = parking.getEndDate();
            if (DateUtils.isSameMonth(dateLong * 1000, startDate * 1000)) {
                if (!isActive(endDate)) {
                    total += parking.getPrice();
                }
            }
        }
        return total;
    }

    /**
     * Uses the same selection as getTotalForMonth but adds credit prices.
     */
    private double getTotalCreditForMonth(long dateLong) {
        double total = 0;
        for (Parking parking : mParkingList) {
            long startDate = parking.getStartDate();
            long endDate = parking.getEndDate();
            if (DateUtils.isSameMonth(dateLong * 1000, startDate * 1000)) {
                if (!isActive(endDate)) {
                    total += parking.getPriceCredit();
                }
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

    private boolean isActive(long endDate) {
        // Compares an end time in epoch seconds with the current time in seconds; an end time
        // equal to now already counts as finished.
        return endDate > System.currentTimeMillis() / 1000;
    }

    private String getDateHeaderText(long dateLong) {
        mDateToFormat.setTime(dateLong * 1000);

        // Within the current year only the month name is shown; other years get the month followed
        // by the year.
        SimpleDateFormat formatter = DateUtils.isCurrentYear(mDateToFormat) ? mDateMonthFormatter : mDateMonthYearFormatter;
        return formatter.format(mDateToFormat);
    }

    class HeaderViewHolder {
        @BindView(R.id.month_tv)
        TextView monthTV;
        @BindView(R.id.total_tv)
        TextView totalTV;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * An inner class, so the row's click listener can reach the adapter's onParkingPressed and
     * shared expansion state.
     */
    class ParkingHolder {
        @BindView(R.id.rootContainer)
        RelativeLayout rootContainer;
        @BindView(R.id.time_tv)
        TextView dateTV;
        @BindView(R.id.area_tv)
        TextView zoneTV;
        @BindView(R.id.time_left_tv)
        TextView timeLeftTV;
        @BindView(R.id.active_view)
        View selectedView;
        @BindView(R.id.car_plate_tv)
        TextView carNumberTV;
        @BindView(R.id.detailsContainer)
        ParkingHistoryDetailsView detailsContainer;
        @BindView(R.id.loadingView)
        View loadingView;
        @BindView(R.id.chevron)
        ImageView chevronImage;

        String parkingId;

        ParkingHolder(View view) {
            ButterKnife.bind(this, view);

            // Appearing changes animate as details expand, but disappearing ones are disabled so a
            // collapse snaps shut instead of animating.
            LayoutTransition lt = new LayoutTransition();

            lt.disableTransitionType(LayoutTransition.DISAPPEARING);
            lt.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
            rootContainer.setLayoutTransition(lt);
            // parkingId is read at click time, not at construction, so the listener follows
            // whichever parking the recycled row is bound to.
            rootContainer.setOnClickListener((v) -> onParkingPressed(parkingId));
        }
    }
}
