/*
 * Contract for sending one or many log lines, either returning a boolean directly or reporting
 * later through Callback's success or failure(reason).
 */
package app.pago.networking.interceptors.loggly;

import java.util.Collection;

public interface ILogglyClient {

  interface Callback {
    void success();
    void failure(String reason);
  }

  boolean log(String log);
  boolean logBulk(String... logs);
  boolean logBulk(Collection<String> logs);

  void log(String log, Callback callback);
  void logBulk(Collection<String> logs, Callback callback);

  void setTags(String... tags);
}
