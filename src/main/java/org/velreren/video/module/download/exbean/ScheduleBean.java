/*
 * Serializable scheduling settings in public fields, all false or 0 after the empty constructor.
 */
package org.velreren.video.module.download.exbean;

import java.io.Serializable;

public class ScheduleBean implements Serializable {
    /**
     * Fixed so stored serialized data still reads back after class edits; changing it makes older
     * data fail to deserialize.
     */
    private static final long serialVersionUID = 6878404336225862966L;

    public boolean allowDownloadInMobile;
    public int prority;
    public int groupPriority;

    public ScheduleBean() {

    }

    @Override
    public String toString() {
        return "ScheduleBean{" +
                "prority=" + prority +
                ", groupPriority=" + groupPriority +
                '}';
    }
}
