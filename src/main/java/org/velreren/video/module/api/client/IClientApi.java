/*
 * Declares what the host client app exposes to modules: main-page and splash state, navigation
 * screenshots, teen-mode and rest-limitation time, app download, exit or restart, notifications,
 * ad and diagnose logs, and download-reward popups. @Keep stops code shrinkers from removing or
 * renaming the interface and its methods.
 */
package org.velreren.video.module.api.client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Keep;

import org.velreren.video.module.action.homepage.IndexTipsHelper;
import org.velreren.video.module.proxy.IInitProxyResponse;

/**
 * Client App Api to get data from client app.
 */
@Keep
public interface IClientApi {

    /**
     * IInitProxyResponse declares no methods, so the argument only serves as a marker type.
     */
    void registerInitProxyResponse(IInitProxyResponse result);

    boolean isShowingLicense();

    Bitmap getBottomNaviScreenShoot();

    /**
     * 主页面是否存在
     */
    boolean isMainActivityExist();

    /**
     * showMainContent 展示主页
     */
    void showMainContent(Bundle bundle);

    String getVipMenuTime();

    void resetLimitationTime(boolean h5PageOpen);

    void showNavigationBar();

    void downloadAppNew(String appName, String url, String md5);

    /**
     * exitOrRestartApp 退出或重启应用
     */
    void exitOrRestartApp(boolean restart);

    /**
     * Counterpart of getRestLimitationTime below, and both carry the remaining time as an int.
     */
    void updateRestLimitationTime(int lastTime);

    int getRestLimitationTime();

    boolean isTeensLimitationDuration();

    /**
     * createNotificationForAPP 创建通知
     */
    void createNotificationForAPP(String title);

    /**
     * getAdLog 获取广告日志
     */
    String getAdLog();

    String getDiagnoseLog();

    void notifyCupidHasInit();

    /**
     * return true 是否设置青少年模式 fal 不是青少年模式
     */
    boolean isTeensMode();

    /**
     * 青少年模式变化后通知
     */
    void notifyYouthModelChange(boolean result, Bundle bundle);

    /**
     * 拉起主页
     */
    void openMainActivity(Activity activity);

    void registerDownloadRewardPopup(boolean state);

    void closeDownloadRewardPopup();

    /**
     * @return IndexTipsHelper 提示文案工具
     */
    IndexTipsHelper getIndexTipsHelper();

    Bitmap getPhoneIndexUINewScreenShoot();

    boolean isSplashPage();
}
