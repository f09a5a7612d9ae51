/*
 * Upload types passed, by their value code, into QosEvent reports.
 */
package app.statistic;

public enum SendType {
    Upload("0"),
    HomePage("1"),

    ;

    public String value;

    SendType(String value) {
        this.value = value;
    }
}
