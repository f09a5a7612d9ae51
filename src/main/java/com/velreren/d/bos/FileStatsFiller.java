/*
 * Fills one pingback map from a FileStatistic: a fixed type code under "t", then state, file type,
 * size, duration, speed, target IP and the app key, plus retry count and error text only in some
 * cases. StatisticsRepo creates one per report and hands it to reportWithFiller, which invokes it
 * on a fresh map before that map is sent. The map is changed in place, and the returned Unit
 * carries nothing.
 */
package com.velreren.d.bos;

import java.util.Map;

import com.velreren.upload.info.FileStatistic;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class FileStatsFiller extends Lambda implements Function1 {

    /**
     * Written under "bsn" as the last entry of the map.
     */
    private final String appKey;
    private final FileStatistic fileStats;
    final StatisticsRepo repo;

    @Override
    public Object invoke(Object p1) {
        ((Map<String, Object>)p1).put("t", 131);
        ((Map<String, Object>)p1).put("s", this.fileStats.getState());
        ((Map<String, Object>)p1).put("ft", this.fileStats.getFileType());
        ((Map<String, Object>)p1).put("sz", this.fileStats.getSize());
        ((Map<String, Object>)p1).put("tm", this.fileStats.getDuration());
        // A count of zero or below, such as -1, leaves "rt" out of the map entirely.
        if (this.fileStats.getRetryCount() > 0) {
            ((Map<String, Object>)p1).put("rt", this.fileStats.getRetryCount());
        }
        // Error text is added only for states 2 and 4; for any other state no "err" key is
        // written, even when a message exists.
        if (this.fileStats.getState() == 2 || this.fileStats.getState() == 4) {
            String errorMessage;
            String message = this.fileStats.getErrorMessage();
            if (message == null) {
                errorMessage = "";
            } else {
                // A blank message is reported as empty
                if (StringsKt.isBlank((CharSequence) message)) {
                    message = null;
                }
                // A kept message gets one leading space, so "timeout" is stored as " timeout".
                errorMessage = message == null ? "" : " " + message;
            }
            ((Map<String, Object>)p1).put("err", errorMessage);
        }
        ((Map<String, Object>)p1).put("spd", this.fileStats.getSpeed());
        // A null IP is stored as an empty string, so "tip" is always present.
        String targetIp = this.fileStats.getTargetIp();
        ((Map<String, Object>)p1).put("tip", targetIp != null ? targetIp : "");
        ((Map<String, Object>)p1).put("bsn", this.appKey);
        return Unit.INSTANCE;
    }

    FileStatsFiller(StatisticsRepo repo, String appKey, FileStatistic fileStats) {
        super(1);
        this.repo = repo;
        this.appKey = appKey;
        this.fileStats = fileStats;
    }
}
