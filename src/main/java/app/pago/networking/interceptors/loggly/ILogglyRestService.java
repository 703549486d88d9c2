/*
 * Retrofit endpoints for Loggly: single events post to inputs/{token} and batches to bulk/{token}.
 * The token is in the URL path and the tag list is in the X-LOGGLY-TAG header.
 */
package app.pago.networking.interceptors.loggly;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

interface ILogglyRestService {

  @POST("inputs/{token}")
  Call<LogglyResponse> log(@Path("token") String token,
                           @Header("X-LOGGLY-TAG") String tags,
                           @Body RequestBody requestBody);

  @POST("inputs/{token}")
  Call<Void> log(@Path("token") String token,
                 @Header("X-LOGGLY-TAG") String tags,
                 @Body String log,
                 Callback<LogglyResponse> callback);

  /**
   * The bulk body is a single String, so several events must already be joined into it before this
   * call.
   */
  @POST("bulk/{token}")
  Call<LogglyResponse> logBulk(@Path("token") String token,
                               @Header("X-LOGGLY-TAG") String tags,
                               @Body String logs);



  @POST("bulk/{token}")
  Call<Void> logBulk(@Path("token") String token,
                     @Header("X-LOGGLY-TAG") String tags,
                     @Body String logs,
                     Callback<LogglyResponse> callback);
}
