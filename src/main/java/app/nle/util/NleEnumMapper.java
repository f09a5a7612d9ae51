/*
 * Converts between the native engine's enums and plain ints: previewer states go out as numeric
 * codes, and numeric log levels come in as engine log levels.
 */
package app.nle.util;

import com.iqiyi.nle_evneria.evneria.EditEngine_Enum;

public class NleEnumMapper {
    /**
     * Codes are Prepared 1, Stop 2, Playing 3, Pause 4 and Complete 5; any other state gives 0. A
     * null state throws NullPointerException at the switch.
     */
    public static int toNativeState(EditEngine_Enum.PreviewerState state) {
        switch (state) {
            case PreviewerState_Prepared:
                return 1;
            case PreviewerState_Playing:
                return 3;
            case PreviewerState_Pause:
                return 4;
            case PreviewerState_Stop:
                return 2;
            case PreviewerState_Complete:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Levels 0 through 6 map in order from DEBUG to NONE; any other value, such as -1 or 7, falls
     * back to WARNING, the same as 3.
     */
    public static EditEngine_Enum.OutputLogLevel toLogLevel(int level) {
        switch (level) {
            case 0:
                return EditEngine_Enum.OutputLogLevel.LogLevel_DEBUG;
            case 1:
                return EditEngine_Enum.OutputLogLevel.LogLevel_INFO;
            case 2:
                return EditEngine_Enum.OutputLogLevel.LogLevel_NOTICE;
            case 3:
                return EditEngine_Enum.OutputLogLevel.LogLevel_WARNING;
            case 4:
                return EditEngine_Enum.OutputLogLevel.LogLevel_ERROR;
            case 5:
                return EditEngine_Enum.OutputLogLevel.LogLevel_FATAL;
            case 6:
                return EditEngine_Enum.OutputLogLevel.LogLevel_NONE;
            default:
                return EditEngine_Enum.OutputLogLevel.LogLevel_WARNING;
        }
    }
}
