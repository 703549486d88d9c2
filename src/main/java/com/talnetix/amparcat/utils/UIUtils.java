/*
 * Static helpers for the app's screens: resource lookups and unit conversion through the
 * application context, formatting of schedules, parkings and durations into display text, and
 * building of alerts, progress dialogs and mail intents. Most helpers reach resources through
 * getAppContext, so they need the application instance to exist first. The alert overloads all
 * funnel into one builder-based method that does nothing on a null context, and the schedule
 * formatters put list joining on top of single-schedule formatting.
 */
package com.talnetix.amparcat.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.Parking;
import com.talnetix.amparcat.model.Place;
import com.talnetix.amparcat.model.Schedule;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class UIUtils {

    /**
     * Title and click listener for one dialog button, read by showAlert when it builds the dialog.
     */
    public static class AlertButton {
        String title;
        OnClickListener listener;

        AlertButton(String title, OnClickListener listener) {
            super();
            this.title = title;
            this.listener = listener;
        }

        /**
         * With a null context the title stays null, while the listener is still kept.
         */
        public AlertButton(Context context, int title, OnClickListener listener) {
            super();

            if (context != null)
                this.title = context.getString(title);
            this.listener = listener;
        }
    }


    /**
     * Multiplies by display density and truncates: at density 2.75, 10dp gives 27 rather than
     * 27.5.
     */
    public static int dpToPx(float value) {
        DisplayMetrics displaymetrics = getAppContext().getResources().getDisplayMetrics();
        return (int) (value * displaymetrics.density);
    }

    /**
     * Uses scaledDensity, which includes the user's font-size setting, and keeps the fractional
     * result.
     */
    public static float spToPx(float value) {
        DisplayMetrics displaymetrics = getAppContext().getResources().getDisplayMetrics();
        return (value * displaymetrics.scaledDensity);
    }

    public static int getDimension(int identifier) {
        return (int) getAppContext().getResources().getDimension(identifier);
    }

    /**
     * Returns an empty string instead of failing when no context is available; the formatted
     * overload below has no such check.
     */
    public static String getString(int resId) {
        Context context = getAppContext();
        if(context == null) {
            return "";
        }
        return context.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getAppContext().getString(resId, formatArgs);
    }

    public static String[] getStringArray(int resId) {
        return getAppContext().getResources().getStringArray(resId);
    }

    public static Drawable getDrawable(int identifier) {
        return getAppContext().getDrawable(identifier);
    }

    public static int getColor(int identifier) {
        return getAppContext().getColor(identifier);
    }

    /**
     * If AmParcatApp.getInstance() returns null this throws, and so does every helper built on it.
     */
    public static Context getAppContext() {
        return AmParcatApp.getInstance().getApplicationContext();
    }

    /**
     * A focused view is needed because the keyboard is hidden through that view's window token;
     * with no focus nothing happens.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            View view = activity.getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Maps a spinner index to its minutes value in the duration_values array; an index at or past
     * the array's end gives 0.
     */
    public static int translateDurationMinutes(int spinnerDuration) {
        int[] durationValues = UIUtils.getAppContext().getResources().getIntArray(R.array.duration_values);
        if (spinnerDuration >= durationValues.length) {
            return 0;
        }

        return durationValues[spinnerDuration];
    }

    /**
     * Linear mix per ARGB channel, with ratio weighting color1: red 200 and 100 at ratio 0.25 give
     * 200*0.25+100*0.75 = 125. Channel results are truncated to int.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        final float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        final float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        final float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        final float a = (Color.alpha(color1) * ratio) + (Color.alpha(color2) * inverseRatio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    /**
     * Changes only the descendants, not v itself, descending depth-first into nested groups.
     */
    public static void enableViewWithChildren(ViewGroup v, boolean enable) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                enableViewWithChildren((ViewGroup) child, enable);
            }
        }
    }

    /**
     * A single schedule uses the form with spaced dashes, while two or more are joined with ", "
     * in the compact widget form; an empty list gives an empty string.
     */
    public static String getStringFormFromSchedules(List<Schedule> schedules) {
        if (schedules == null) {
            return "";
        }

        if (schedules.size() == 1) {
            return getStringFormFromSchedule(schedules.get(0));
        }

        StringBuilder sb = new StringBuilder();
        for (Schedule schedule : schedules) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(getStringFormFromSchedule(schedule, true));
        }

        return sb.toString();
    }

    public static String getStringFormFromSchedule(Schedule schedule) {
        return getStringFormFromSchedule(schedule, false);
    }

    /**
     * Start and end times are seconds of the day, so 30600 seconds becomes 510 minutes and prints
     * as 08:30. Days are an int whose first and last decimal digits name the ends of the range, so
     * 12345 prints the days for digits 1 and 5, and a one-digit value prints a single day.
     */
    public static String getStringFormFromSchedule(Schedule schedule, Boolean forWidget) {
        if (schedule == null) {
            return "";
        }
        int startMinutes = schedule.getStartTime() / 60;
        int endMinutes = schedule.getEndTime() / 60;
        String scheduleDays = String.valueOf(schedule.getDays());
        // Locale.US keeps the zero-padded digits in ASCII whatever the device language.
        String startHours = String.format(Locale.US, "%02d", startMinutes / 60);
        String startMins = String.format(Locale.US, "%02d", startMinutes % 60);

        String endHours = String.format(Locale.US, "%02d", endMinutes / 60);
        String endMins = String.format(Locale.US, "%02d", endMinutes % 60);

        StringBuilder sb = new StringBuilder();

        sb.append(Schedule.getScheduleDayFromDigit(scheduleDays.charAt(0)));
        if (scheduleDays.length() > 1) {
            sb.append(forWidget ? "-" : " - ").append(Schedule.getScheduleDayFromDigit(scheduleDays.charAt(scheduleDays.length() - 1)));
        }
        sb.append(" ");
        sb.append(startHours);
        sb.append(":").append(startMins);
        sb.append(forWidget ? "-" : " - ");
        sb.append(endHours);
        sb.append(":").append(endMins);

        return sb.toString();
    }

    /**
     * Same joining rules as getStringFormFromSchedules, but each entry shows only its day range,
     * always with an unspaced dash.
     */
    public static String getStringFormFromSchedulesJustDays(List<Schedule> schedules) {
        if (schedules == null) {
            return "";
        }

        if (schedules.size() == 1) {
            return getStringFormFromScheduleJustDays(schedules.get(0));
        }

        StringBuilder sb = new StringBuilder();
        for (Schedule schedule : schedules) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(getStringFormFromScheduleJustDays(schedule));
        }

        return sb.toString();
    }

    public static String getStringFormFromScheduleJustDays(Schedule schedule) {
        if (schedule == null) {
            return "";
        }
        String scheduleDays = String.valueOf(schedule.getDays());

        StringBuilder sb = new StringBuilder();

        sb.append(Schedule.getScheduleDayFromDigit(scheduleDays.charAt(0)));
        if (scheduleDays.length() > 1) {
            sb.append("-").append(Schedule.getScheduleDayFromDigit(scheduleDays.charAt(scheduleDays.length() - 1)));
        }

        return sb.toString();
    }

    public static String getStringFormFromSeconds(int startSeconds, int endSeconds) {
        int startMinutes = startSeconds / 60;
        int endMinutes = endSeconds / 60;

        String startHours = String.format(Locale.US, "%02d", startMinutes / 60);
        String startMins = String.format(Locale.US, "%02d", startMinutes % 60);

        String endHours = String.format(Locale.US, "%02d", endMinutes / 60);
        String endMins = String.format(Locale.US, "%02d", endMinutes % 60);

        return startHours + ":" + startMins + " - " + endHours + ":" + endMins;
    }

    /**
     * Parking dates are seconds since the epoch; the 1000L literal keeps the millisecond product
     * in long arithmetic, and the times are shown in the device's default time zone.
     */
    public static String getStringFormFromParking(Parking parking) {
        Date startDate = new Date(parking.getStartDate() * 1000L);
        Date endDate = new Date(parking.getEndDate() * 1000L);

        DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);

        return dateFormat.format(startDate) + " - " + dateFormat.format(endDate);
    }

    public static String getStringFromPlaceDurationEnd(Place place) {
        return getStringFromPlaceDurationEnd(place, DateUtils.getSecondsOfDay());
    }

    /**
     * Only the first schedule is used, and the result is the time from clockOnSeconds to its end:
     * end 64800 at clock 61200 gives 3600 seconds, shown as one hour.
     */
    public static String getStringFromPlaceDurationEnd(Place place, int clockOnSeconds) {
        if (place == null || place.getSchedules() == null || place.getSchedules().isEmpty()) {
            return "";
        }

        Schedule placeSchedule = place.getSchedules().get(0);
        if (placeSchedule == null) {
            return "";
        }

        return getStringFromDurationSeconds(placeSchedule.getEndTime() - clockOnSeconds);
    }

    /**
     * Splits seconds into whole hours and leftover minutes and drops the remaining seconds, so
     * 5400 gives 1 hour and 30 minutes. Minutes are shown when non-zero or when there are no
     * hours, so 20 seconds reads as 0 minutes; the whole text is then lowercased.
     */
    public static String getStringFromDurationSeconds(int durationSeconds) {
        int durationMinutes = (int) Math.floor((double) durationSeconds / 60);
        int durationHours = (int) Math.floor((double) durationMinutes / 60);
        int minutesLeft = durationMinutes - durationHours * 60;
        String stringDuration = "";

        if (durationHours > 0) {
            stringDuration += durationHours + " " + getString(durationHours > 1 ? R.string.hours : R.string.hour) + " ";
        }
        if (minutesLeft > 0 || durationHours == 0) {
            stringDuration += minutesLeft + " " + getString(R.string.minutes);
        }

        return stringDuration.toLowerCase();
    }

    public static void openMail(final Activity activity, String contextName, String subjectEmail) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The subject and recipient are concatenated directly into the mailto query.
        Uri data = Uri.parse("mailto:?subject=" + contextName + "&to=" + subjectEmail);
        intent.setData(data);
        try {
            activity.startActivity(intent);
        } catch (Throwable err) {
            NotificationUtils.Companion.showMessage(UIUtils.getString(R.string.no_mail_client_found, "AmParcat/.ro/"));
        }
    }

    /**
     * Shows a non-cancelable dialog at once; the caller keeps the returned dialog and must dismiss
     * it.
     */
    public static ProgressDialog showProgress(Context context, int message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(UIUtils.getString(message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        return progressDialog;
    }

    /**
     * Renders a drawable into an ARGB bitmap at its intrinsic size so it can serve as a map marker
     * icon. The drawable needs a positive intrinsic width and height, because createBitmap rejects
     * non-positive sizes.
     */
    public static BitmapDescriptor getMarkerIconFromDrawable(int drawable) {
        Drawable androidDrawable = getAppContext().getResources().getDrawable(drawable);
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(androidDrawable.getIntrinsicWidth(), androidDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        // Without bounds the drawable has an empty rectangle and draws nothing on the canvas.
        androidDrawable.setBounds(0, 0, androidDrawable.getIntrinsicWidth(), androidDrawable.getIntrinsicHeight());
        androidDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Each overload below ends in the five-argument String version, and a single OK button is used
     * when only a message and a listener are given.
     */
    public static void showAlert(Context context, String message) {
        showAlert(context, message, (OnClickListener) null);
    }

    public static void showAlert(Context context, Integer message) {
        UIUtils.showAlert(context, message, null);
    }

    public static void showAlert(Context context, Integer message, OnClickListener clickListener) {
        if(context == null) {
            return;
        }
        UIUtils.showAlert(context, context.getString(message), clickListener);
    }

    public static void showAlert(Context context, String message, OnClickListener clickListener) {
        if (context == null) {
            return;
        }

        UIUtils.showAlert(context, message, new AlertButton("OK", clickListener), null, null);
    }

    public static void showAlert(Context context, int descriptionResId, AlertButton positiveButton,
                                 AlertButton negativeButton, AlertButton neutralButton) {
        if (context == null) {
            return;
        }

        UIUtils.showAlert(context, context.getString(descriptionResId), positiveButton, negativeButton,
                neutralButton);
    }

    public static void showAlert(Context context, String description, AlertButton positiveButton,
                                 AlertButton negativeButton, AlertButton neutralButton) {
        if (context == null) {
            return;
        }

        // Buttons left null are not added, so any combination of the three can be shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert).setMessage(description);

        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton.title, positiveButton.listener);
        }

        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton.title, negativeButton.listener);
        }

        if (neutralButton != null) {
            builder.setNeutralButton(neutralButton.title, neutralButton.listener);
        }

        // If creating or showing the dialog throws, the stack trace is printed and no dialog
        // appears.
        try {
            Dialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens a page in a Custom Tab, falling back to the other ways UrlUtils knows.
     */
    public static void openChromeTab(Activity activity, String url) {
        UrlUtils.INSTANCE.openUrlIn(activity, url);
    }

    /**
     * Opens a payment page (card payment of the server) the way UrlUtils opens payment pages.
     */
    public static void openPaymentScreen(Activity activity, String url) {
        UrlUtils.INSTANCE.openPaymentUrl(activity, url);
    }
}
