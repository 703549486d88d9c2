/*
 * Holds the text of a Loggly reply; isOk is true only when that text equals "ok".
 */
package app.pago.networking.interceptors.loggly;

import java.io.Serializable;

class LogglyResponse implements Serializable {

    public static final LogglyResponse OK = new LogglyResponse("ok");

    public static final String SUCCESS_VALUE = "ok";

    private String response;

    /**
     * Leaves response null, and isOk then returns false because equals is called on the constant
     * rather than on the field.
     */
    public LogglyResponse() {
    }

    LogglyResponse(String response) {
        this.response = response;
    }

    public String getText() {
        return response;
    }

    public boolean isOk() {
        return SUCCESS_VALUE.equals(response);
    }
}
