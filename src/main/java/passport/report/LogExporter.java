/*
 * Joins the buffered log entries into one text block and hands it, under a category, to the SDK
 * settings for dispatch. One shared instance is used.
 */
package passport.report;

import android.content.Context;

import auth.util.LogBuffer;
import passport.api2.PassportSdk;

import java.util.LinkedList;

/**
 * Description: 日志退送
 **/
public class LogExporter {
    /**
     * Holder class, so the instance is created on the first getInstance call, and class
     * initialization makes that happen only once.
     */
    private static class SingletonHolder {
        public static LogExporter INSTANCE = new LogExporter();
    }

    public static LogExporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void dispatch(Context context, String category, String data) {
        PassportSdk.getSettings().dispatch(context, category, data);
    }

    public void exportLogs(final Context context, String category) {
        LinkedList<String> bufferedLogs = LogBuffer.getInstance().getEntries();
        // A null or empty buffer sends nothing; otherwise each entry is followed by two newlines.
        if (bufferedLogs != null && !bufferedLogs.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String str : bufferedLogs) {
                builder.append(str);
                builder.append("\n\n");
            }
            String data = builder.toString();
            dispatch(context, category, data);
        }
    }
}
