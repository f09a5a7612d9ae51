/*
 * A Serializable record of one download kept in public fields, whose natural order follows f_key.
 */
package org.velreren.video.module.download.exbean;

import java.io.Serializable;

public class DownloadRecord implements Serializable, Comparable<DownloadRecord> {
    /**
     * Uses String.compareTo on f_key, so "a1" sorts before "b"; both records need a non-null f_key
     * or this throws NullPointerException.
     */
    public int compareTo(DownloadRecord another) {
        return this.f_key.compareTo(another.f_key);
    }

    public String f_name;
    public String f_path;
    public String f_key;
    public long f_size;
    public float f_prog;
    public int f_sta;
    /**
     * Starts at 0 on every new record.
     */
    public int f_needdel = 0;
    public String f_err;
    public long playRc;
    public int unlock;
    public String rates;
    public String otherInfo;

    @Override
    public String toString() {
        return "FeedbackObject{" +
                "f_name='" + f_name + '\'' +
                ", f_path='" + f_path + '\'' +
                ", f_key='" + f_key + '\'' +
                ", f_size=" + f_size +
                ", f_prog=" + f_prog +
                ", f_sta=" + f_sta +
                ", f_needdel=" + f_needdel +
                ", f_err='" + f_err + '\'' +
                ", playRc=" + playRc +
                ", unlock=" + unlock +
                ", otherInfo=" + otherInfo +
                '}';
    }
}
