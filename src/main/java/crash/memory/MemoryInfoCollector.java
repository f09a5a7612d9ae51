/*
 * Adds the current process's memory figures from Debug.MemoryInfo to a JSON object and returns it,
 * creating a new object when given null.
 */
package crash.memory;

import android.os.Build;
import android.os.Debug;
import android.util.Log;

import org.json.JSONObject;

public final class MemoryInfoCollector {
    public static JSONObject addMemoryInfo(JSONObject data) {
        Log.d("CrashHandler", "addMemInfo");
        if (data == null) {
            Log.d("CrashHandler", "appData is null");
            data = new JSONObject();
        }

        Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memInfo);

        // Numbers are stored as strings. If a put fails, the exception is printed and the keys
        // added so far remain.
        try {
            data.put("DalvikPrivateDirty", "" + memInfo.dalvikPrivateDirty);
            data.put("DalvikPss", "" + memInfo.dalvikPss);
            data.put("NativePrivateDirty", "" + memInfo.nativePrivateDirty);
            data.put("NativePss", "" + memInfo.nativePss);
            data.put("TotalPss", "" + memInfo.getTotalPss());
            // getMemoryStat exists from API 23 (M), so older devices get no Graphics key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                data.put("Graphics", memInfo.getMemoryStat("summary.graphics"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }


}
