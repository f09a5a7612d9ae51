/*
 * Lists startup steps, each with an int code. The BARRIER and TRIGGER constants share the codes 1
 * to 6 and 21, so a code alone does not tell which family a step belongs to.
 */
package org.velreren.video.module.qypage.exbean;

public enum InitStep {
    /** 预加载首页数据 */
    BARRIER_PRELOAD_INDEX_PAGE_DATA(1),

    /** 设置主题 */
    BARRIER_SET_THEME(2),

    /** 初始化导航条 */
    BARRIER_INIT_NAVI(3),

    /** 更新菜单数据 */
    BARRIER_HANDLE_TOP_MENU_DATA(4),

    /** 绑定 QYHomeData */
    BARRIER_BIND_QY_HOME_DATA(5),

    /** 初始化开屏广告 */
    BARRIER_INIT_HUGE_SCREEN_AD(6),

    /** 第一次拉取首页 */
    BARRIER_REQUEST_QY_HOME_DATA_FIRST_TIME(21),







    /** 预加载首页数据 */
    TRIGGER_PRELOAD_INDEX_PAGE_DATA(1),

    /** 设置主题 */
    TRIGGER_SET_THEME(2),

    /** 初始化导航条 */
    TRIGGER_INIT_NAVI(3),

    /** 更新菜单数据 */
    TRIGGER_HANDLE_TOP_MENU_DATA(4),

    /** 绑定 QYHomeData */
    TRIGGER_BIND_QY_HOME_DATA(5),

    /** 初始化开屏广告 */
    TRIGGER_INIT_HUGE_SCREEN_AD(6),

    /** 显示 license */
    TRIGGER_LICENSE_SHOW(20),

    /** 第一次拉取首页 */
    TRIGGER_REQUEST_QY_HOME_DATA_FIRST_TIME(21),

    /**
     * The launch-complete trigger uses 999, which is larger than every other code listed here.
     */
    TRIGGER_LAUNCH_COMPLETE(999),;

    private final int value;

    InitStep(int v) {
        value = v;
    }
}
