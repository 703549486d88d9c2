/*
 * Base Retrofit callback that turns each API reply into either the subclass's success call or an
 * error message routed through a chain of failure overloads. onResponse splits HTTP-successful
 * replies by the body's status string and parses the error body of all other replies. onFailure
 * maps transport exceptions to localized messages. Every failure path ends in failure(String,
 * int), which shows a non-empty message through NotificationUtils; subclasses override the
 * overloads to intercept errors. A 401 or 403 reply can also end the session, gated by a feature
 * flag and the request URL.
 */
package com.talnetix.amparcat.model.callback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.responses.BaseData;
import com.talnetix.amparcat.model.responses.BaseErrorResponse;
import com.talnetix.amparcat.model.responses.BaseResponse;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.sync.ApiHelper;
import com.talnetix.amparcat.utils.LogUtils;
import com.talnetix.amparcat.utils.NotificationUtils;
import com.talnetix.amparcat.utils.UIUtils;
import com.talnetix.amparcat.utils.unleash.UnleashHandler;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T must be a BaseResponse so that status, data, reward flag and error message can be read from
 * the body.
 */
public abstract class ApiCallback<T extends BaseResponse<? extends BaseData>> implements Callback<T> {
    private static final String TAG = LogUtils.makeLogTag(ApiCallback.class);

    /**
     * Called only when the HTTP status is 2xx, the body is non-null and its status equals
     * "success" ignoring case.
     */
    public abstract void success(T response);

    private static final String STATUS_SUCCESS = "success";
    private static final String STATUS_FAIL = "fail";

    public ApiCallback() {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        if (response == null) {
            String error = UIUtils.getString(R.string.unknown_error);
            failure(error);
            return;
        }

        T body = response.body();

        if (response.isSuccessful() && body != null) { // Status code = [200..300)
            if (STATUS_SUCCESS.equalsIgnoreCase(body.getStatus())) {
                success(body);
                // The reward check runs after success(body), so the subclass handles the reply
                // before the session's rewards are notified of a has_reward flag.
                if (body.getData() != null && body.getData().getHas_reward()) {
                    SessionUtils.INSTANCE.getRewards().onNewRewardsReceived();
                }
            } else if (STATUS_FAIL.equalsIgnoreCase(body.getStatus()) && body.getData() != null) {

                // A "fail" status that carries data uses the data's error title, falling back to
                // unknown_error.
                String error = parseSuccessBodyAsError(body.getData());

                if (error == null) {
                    error = UIUtils.getString(R.string.unknown_error);
                }
                failure(error, body);

            } else {
                // Any other status, including a missing one, takes the data's error title when
                // data is present, otherwise the body's error message, with unknown_error as the
                // last fallback.
                String error = null;

                if (body.getData() != null) {
                    error = parseSuccessBodyAsError(body.getData());

                    if (error == null) {
                        if (body.getErrorMessage() != null) {
                            error = body.getErrorMessage();
                        } else {
                            error = UIUtils.getString(R.string.unknown_error);
                        }
                    }
                } else {
                    if (body.getErrorMessage() != null) {
                        error = body.getErrorMessage();
                    } else {
                        error = UIUtils.getString(R.string.unknown_error);
                    }
                }

                failure(error, body);
            }
        } else {
            Log.d(TAG, "onResponse body: " + body);
            String errorBodyPlainText = "";
            // Parse error body
            try {
                // The error body is read into a string once, because an OkHttp ResponseBody can be
                // consumed only once, and both parsers below reuse that string. An IOException
                // leaves the string empty.
                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {
                    errorBodyPlainText = errorBody.string();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            BaseErrorResponse errorResponse = tryParseErrorResponse(errorBodyPlainText);

            String error = parseBodyAsError(errorBodyPlainText);
            int code = response.code();

            // 401 and 403 both count as unauthorized. For example, a 403 gives unauthorized=true,
            // which can blank the message and then trigger handleUnauthorized.
            boolean unauthorized = code == 401 || code == 403;

            failure(unauthorized, call, error, errorResponse);
        }
    }

    /**
     * Ends the session through SessionUtils.onSessionExpired only when the
     * AutoLogoutOnUnauthorized flag is on (false when unset) and the request URL starts with the
     * API base URL, so 401s from other hosts leave the session alone.
     */
    protected void handleUnauthorized(Call<T> call) {
        if (!UnleashHandler.getFeature(UnleashHandler.Feature.AutoLogoutOnUnauthorized, false)) {
            return;
        }
        if (!call.request().url().toString().startsWith(ApiHelper.getBaseUrl())) {
            return;
        }
        SessionUtils.onSessionExpired();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The cancel check comes after the exception-type checks, so a cancelled call that failed
        // with a timeout or unknown host still reports that cause.
        String genericServerErrorMessage = UIUtils.getString(R.string.unknown_server_error);

        if (t == null) {
            String error = UIUtils.getString(R.string.unknown_server_error);
            Log.e(TAG, error);
            failure(error);
            return;
        }

        String error = null;

        if (t instanceof SocketTimeoutException) {
            error = UIUtils.getString(R.string.connection_timeout_error);
        } else if (t instanceof UnknownHostException) {
            if (noInternetConnection()) {
                error = UIUtils.getString(R.string.no_internet_connection);
            } else {
                error = UIUtils.getString(R.string.cannot_connect_to_server);
            }
        } else if (call.isCanceled()) {
            System.out.println("Call was cancelled forcefully");
            error = UIUtils.getString(R.string.call_cancelled_error);
        } else {
            error = t.getMessage();
        }

        Log.e(TAG, String.valueOf(error));

        // getMessage() can return null, so the generic server error replaces it before display.
        if (error == null) {
            error = genericServerErrorMessage;
        }

        failure(error);
    }

    /**
     * Hook for HTTP-successful replies with a non-success status; by default it ignores the body
     * and just shows the message.
     */
    public void failure(String errorMessage, T response) {
        failure(errorMessage);
    }

    /**
     * Hook for HTTP error replies. It receives the parsed error body, which is null when the body
     * was empty or unparseable.
     */
    public void failure(String errorMessage, BaseErrorResponse response) {
        failure(errorMessage);
    }

    public void failure(boolean unauthorized, Call<T> call, String errorMessage, BaseErrorResponse response) {

        // Milliseconds since the session was last marked expired. For example, a 401 arriving 3000
        // ms after expiry gives 3000, which is not above 5000, so the message is blanked and
        // nothing is shown.
        long timeDiff = Calendar.getInstance().getTimeInMillis() - SessionUtils.getSessionExpiredTimestamp();

        boolean showError;

        // The "There is no active session" text is suppressed whenever there is no access token,
        // whatever the status code.
        if (SessionUtils.getAccessToken() == null && Objects.equals(errorMessage, "There is no active session")) {
            showError = false;
        } else {
            showError = !unauthorized || timeDiff > 5000;
        }

        Log.d(TAG, "onResponse error unauthorized=" + unauthorized + ", timeDiff=" + timeDiff);

        if (!showError) {
            errorMessage = "";
        } else if (errorMessage == null) {
            errorMessage = UIUtils.getString(R.string.unknown_error);
        }

        // response is a BaseErrorResponse here, so this call resolves to the failure(String,
        // BaseErrorResponse) hook, which subclasses receive even when the message was blanked.
        failure(errorMessage, response);

        // Logout handling runs after the error hook, whether or not the message was shown.
        if (unauthorized) {
            handleUnauthorized(call);
        }
    }

    public void failure(String errorMessage) {
        failure(errorMessage, 0);
    }

    /**
     * Null or empty messages stop here, which is how suppressed errors stay silent;
     * failure(String) passes style 0.
     */
    public void failure(String errorMessage, int style) {
        if (errorMessage == null || errorMessage.isEmpty()) {
            return;
        }
        NotificationUtils.Companion.showMessage(errorMessage, style);
    }

    /**
     * Uses the data's error title, or unknown_error when data is null or the title is null or
     * empty.
     */
    private String parseSuccessBodyAsError(BaseData data) {
        String errorManualMessage = data != null ? data.getErrorTitle() : null;
        return TextUtils.isEmpty(errorManualMessage) ? UIUtils.getString(R.string.unknown_error) : errorManualMessage;
    }

    //region Parsers

    private BaseErrorResponse tryParseErrorResponse(ResponseBody errorBody) {
        try {
            return tryParseErrorResponse(errorBody.string());
        } catch (Throwable e) {
            LogUtils.LOGE(TAG, "Error while parsing error body: " + errorBody.toString(), e);
        }
        return null;
    }

    /**
     * Returns null for an empty body or for JSON that Gson cannot parse, instead of throwing.
     */
    private BaseErrorResponse tryParseErrorResponse(String errorBodyPlainText) {
        try {
            if (!TextUtils.isEmpty(errorBodyPlainText)) {
                Gson gson = ApiHelper.getGson();
                Log.d(TAG, "tryParseErrorBody: " + errorBodyPlainText);

                return gson.fromJson(errorBodyPlainText, BaseErrorResponse.class);
            }

        } catch (Throwable e) {
            LogUtils.LOGE(TAG, "Error while parsing error body: " + errorBodyPlainText, e);
        }
        return null;
    }

    /**
     * Picks errorMessage, then message, then the data's error title from the parsed JSON. An empty
     * body or any exception, including a null parse result, yields unknown_server_error.
     */
    private String parseBodyAsError(String errorBodyPlainText) {
        try {
            if (!TextUtils.isEmpty(errorBodyPlainText)) {
                Gson gson = ApiHelper.getGson();
                Log.d(TAG, "parseBodyAsError: " + errorBodyPlainText);

                BaseErrorResponse baseErrorResponse = gson.fromJson(errorBodyPlainText, BaseErrorResponse.class);

                if (baseErrorResponse.getErrorMessage() != null) {
                    return baseErrorResponse.getErrorMessage();
                }

                if (baseErrorResponse.getMessage() != null) {
                    return baseErrorResponse.getMessage();
                }

                return parseSuccessBodyAsError(baseErrorResponse.getData());
            }

        } catch (Throwable e) {
            LogUtils.LOGE(TAG, "Error while parsing error body: " + errorBodyPlainText, e);
        }
        return UIUtils.getString(R.string.unknown_server_error);
    }

    private String parseBodyAsError(ResponseBody errorBody) {
        try {
            return parseBodyAsError(errorBody.string());
        } catch (Throwable e) {
            LogUtils.LOGE(TAG, "Error while parsing error body: " + errorBody.toString(), e);
        }
        return UIUtils.getString(R.string.unknown_server_error);
    }

    /**
     * Reports no connection only when an app context exists and no active network is both
     * available and connected. Without a context it returns false, so the caller shows
     * cannot_connect_to_server.
     */
    private static boolean noInternetConnection() {
        if (UIUtils.getAppContext() != null) {
            ConnectivityManager cm = (ConnectivityManager) UIUtils.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return !(activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected());
        }
        return false;
    }
    //endregion
}
