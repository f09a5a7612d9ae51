/*
 * Holds one process-wide integer mode; isEnabled reports true only when the stored value is
 * exactly 1, so a value such as 2 counts as off.
 */
package org.velreren.basecore.config;

/**
 * 全局的模式切换
 *
 */
public class ModeSwitch {
    private static int mode = 0;

    /**
     * 设置工作模式，1表示开启该模式。
     *
     * @param mode 工作模式
     */
    @Deprecated
    public static void setMode(int mode) {
        ModeSwitch.mode = mode;
    }

    /**
     * @return 工作模式为1时返回true。
     */
    @Deprecated
    public static boolean isEnabled() {
        return mode == 1;
    }

}
