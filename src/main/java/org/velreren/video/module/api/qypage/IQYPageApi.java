/*
 * Declares the page-module contract that other modules call. It creates card, picture and other
 * page fragments, and it routes clicks, ad taps and jumps to player, web, ticket and plugin pages.
 * It also sends pingbacks and error reports, and keeps page state such as BI params, search
 * origin, red dots, followed users, movie subscriptions and skins. All members are abstract, so
 * behaviour and threading come from the implementing class. @Keep stops code shrinkers from
 * removing or renaming the interface and its methods.
 */
package org.velreren.video.module.api.qypage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import home.navi.page.tab.model.PageTab;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.mymain.exbean.MinAppInfo;
import org.velreren.video.module.qypage.exbean.CardPage;
import org.velreren.video.module.qypage.exbean.IModuleAdApi;
import org.velreren.video.module.qypage.exbean.IPageInterfaceBuilder;
import org.velreren.video.module.qypage.exbean.IPageModeBuilder;
import org.velreren.video.module.qypage.exbean.MovieSubscriptionCallback;
import org.velreren.video.module.qypage.exbean.InitStep;
import org.velreren.video.module.qypage.exbean.QyPageExBean;
import org.velreren.video.module.qypage.exbean.QyPageExBeanExtra;
import org.velreren.video.module.qypage.exbean.QyPageExBeanHelper;
import org.velreren.video.module.qypage.exbean.QyPageExBeanHolder;
import org.velreren.video.module.qypage.exbean.QyPageExBeanListener;

@Keep
public interface IQYPageApi {
    /**
     * The whole trace payload is a single QyPageExBeanHelper, and the void return reports nothing
     * back to the caller.
     */
    void bizTrace(QyPageExBeanHelper exBean);

    Fragment createCardFragment(FragmentActivity registry, String pageName);
    Fragment createPictureFragment(ArrayList<String> list, String pageName);
    /**
     * Unlike the fragment factories, this returns a CardPage and takes its data as an untyped
     * Object plus a click listener, so callers must pass whatever type the implementation expects.
     */
    CardPage createCardPage(Activity activity, String pageName, Object data, View.OnClickListener listener);

    IModuleAdApi getIMaxAdPlayerController(Context context);

    /**
     * Companion of getIMaxAdPlayerController that adds an enter flag, and both return
     * IModuleAdApi.
     */
    IModuleAdApi getIMaxAdPlayerControllerOverLayer(Context context, boolean enter);

    boolean isPlayForIMaxAd();

    /**
     * Returns Object rather than a concrete type, so callers cast the result themselves.
     */
    Object initCardApplication();

    void onClickForBaseCard(Activity activity, Object data, Bundle extra);

    boolean showPushSwitchDialogIfNeed(Context uiContext, int plan);

    void showRewardDialog(Activity activity, String from, String msg, String btnLeft, String btnRight);

    /**
     * requireAnim is a boxed Boolean, so null can be passed and the implementation has to handle
     * it alongside true and false.
     */
    void openCategoryRecommendPage(Context context, Object channel, Boolean requireAnim);

    void intentToCategoryDetailActivity(Context context, String categoryId);

    void sendPingbackForBiSwitch(boolean qos);

    /**
     * Paired with setBiParams below, and the BI parameters travel as a single String in both
     * directions.
     */
    String getBiParams();

    void setBiParams(String biParams);

    void initHomeDataController();

    /**
     * Both the key and the cache time are Strings, so the caller encodes any numeric time as text.
     */
    void setHomeDataCacheTime(String key, String time);

    /**
     * openPlayer 打开播放页
     */
    void openPlayer(Context context, Object data, int defPos);

    void sendBatchPingback(Activity activity, Object data, Bundle extra);

    void reportClick(Object data, Object event, Bundle extra);

    /**
     * Takes the same arguments as reportClick plus a leading int id, and data and event are
     * untyped Objects.
     */
    void reportClickWithId(int id, Object data, Object event, Bundle extra);

    /**
     * 青少年模式变化后通知
     */
    void notifyHomePageTeenagerModeChanged(Context context);

    void saveOutPlayerAction();

    int needUpdateVipTabRedDot();

    boolean isBindRecommendPageData();

    Fragment createJPFragment(String pageType, int position, Bundle data);

    Fragment createCardV3Page(String cachePolicy, boolean autoPlay, boolean hasCover);

    /**
     * Two overloads follow, and the second adds a trailing Callback<String> while taking the same
     * six arguments in the same order.
     */
    Fragment createBaikeCardV3Page(String pageType, boolean hasSubTab, boolean hasPlayer, boolean hasCover, boolean hasFilter, boolean autoPlay);
    Fragment createBaikeCardV3Page(String pageType, boolean hasSubTab, boolean hasPlayer, boolean hasCover, boolean hasFilter, boolean autoPlay, Callback<String> callback);

    Fragment createBaikeAnchorCardV3Page(String rSeat, boolean firstPage, boolean autoPlay, boolean isColor);

    /**
     * Notify Baike player visibility changed.
     */
    void notifyBaikeCardV3PagePlayerVisibilityChanged(boolean visible, String page);

    /**
     * requestDomainListIfNeed 获取域名映射
     */
    void requestDomainListIfNeedForImageFlow();

    Map<String, String> getDomainMapForImageFlow();

    void saveVersionForImageFlow(String version);

    void showFilmTicketsActionWebview(Activity activity, String actionUrl, String type, String avId);

    /**
     * param maps String to Object, so value types are not checked at compile time.
     */
    void openInsideWebView(Context context, String url, String title, boolean tag, Map<String, Object> param, boolean ignored);

    void requestLocation(Context context);

    /**
     * Counterpart of saveLiveCategoryIds below, with the ids carried as one String.
     */
    String getLiveCategoryIds();

    /**
     * 保存直播分类id
     */
    void saveLiveCategoryIds(String ids);

    String getRecommendCacheKey();

    /**
     * One of three parameterless menu-update hooks in this block, so any state they need must come
     * from the implementation.
     */
    void updateMenuByLocalSiteInitChanged();

    boolean hasPopShowing();

    void updateMenuByTimestampInitChanged();

    void updateMenuByTimestampLocalSiteInitChanged();

    void updateTopMenuTab(String tabId, int position, String title, String url);

    /**
     * 打开VIP会员页面
     */
    void toVIPClubPage(Context context);

    /**
     * 打开VIP推荐页
     */
    void toVIPRecommendPage(Context context);

    /**
     * Both builders take a Context and return interfaces from the exbean package.
     */
    IPageInterfaceBuilder getPageStorage(Context context);
    IPageModeBuilder getPageIntentHelper(Context context);

    boolean isShowRedDotOnServiceTab();

    /**
     * Getters and setters for search origin and launch state, and setHotLaunch pairs with
     * isHotLaunch declared further down.
     */
    String getLastFromRpage();
    String getSearchFromType();
    void setFromS2(String key);
    void setHotLaunch(boolean flag);
    void setSearchFromType(String key);
    void setSearchResult(boolean flag);
    void jumpToActionIndex(String actionIndex, Activity activity);
    void gotoIshowPage(Context context, String url, String rpage);
    void setTeenagerMode(boolean isTeenagerMode);
    String buildPingbackSourceUrl(Context context, String sourceUrl);


    void sendRewardPayResult(Context context, Intent data);

    /**
     * 获取新消息的数量
     */
    int getNewMessageCount();
    /**
     * Sits beside getNewMessageCount, and of the two clearing calls only clearRedDot takes a type
     * String to choose the dot.
     */
    boolean hasNewMessage();
    void clearMessageRedDot();
    void clearRedDot(String type);

    void resetTopMenuCacheInfo();
    void startFeedPublisher(Context context, QyPageExBean pageExBean);
    void showBillBoardWebView(Activity activity, String url, int statusBarHeight);
    void startArticlePublisher(Context context, int requestCode, String webUrl, String fromSource);
    void triggerDatasetObserverChanged();


    void pageTipsVisitTab(String rpage);
    void reportMsg(String event);
    void reportBizError(Throwable e, String msg);

    /**
     * Takes a PageTab from home.navi.page.tab.model, the same type isFirstTab uses.
     */
    void checkScoreIcon(PageTab tab);
    boolean isHttpDnsAbTestCategory(String category);
    void notifyLiveCenterIconState(String initIconUrl, String redIconUrl);
    /**
     * Every TKUri jump takes a Context first and passes identifiers such as city, movie and rpage
     * as Strings. jump2MainTKUri alone takes an int index.
     */
    void jump2CinemaDetailTKUri(Context ctx, String actionUrl, String from, String cityId, String market, String rpage);
    void jump2CinemaListByMovieIdTKUri(Context ctx, String movieId, String cityId, String rpage);
    void jump2MainTKUri(Context context, int index, String from, String sub_from);
    void jump2MovieDetailTKUri(Context ctx, String actionUrl, String from, String cityId, String rpage);
    void jump2BaiduTicketPageWithPassPortState(Context context, int screenMode, String url, String from);
    void handleClickAd(Activity activity, View view, Object tag);


    boolean isFirstTab(PageTab pageTab);
    void notifyReddot(String tab, boolean shouldShowRed);
    void naviTabClickPingback(String tab, String rpage);
    void naviTabDoubleClickPingback(String tab, String rpage);
    void naviTabSwitchPingback(String tab, String rpage);
    /**
     * Returns an int, not a boolean, so callers compare against whatever values the implementation
     * defines.
     */
    int isMovieSubscription(String movieId);
    /**
     * Cancel and add share the same holder and callback types, and with a void return any result
     * reaches the caller only through MovieSubscriptionCallback.
     */
    void cancelMovieSubscription(QyPageExBeanHolder holder, MovieSubscriptionCallback callback);
    void addMovieSubscription(QyPageExBeanHolder holder, MovieSubscriptionCallback callback);
    Object newInstanceCardV3ActionFinder();
    void flushHugeScreenAdUi();
    /**
     * register is a boxed Boolean, so null is a possible argument that implementations receive.
     */
    void hugeAdsRegisterNaviChange(Boolean register);
    /**
     * Pause and resume are keyed by a card video hash code passed as a String.
     */
    void hugeAdsVideoPause(String cardVideoHashCode);
    void hugeAdsVideoResume(String cardVideoHashCode);
    void initHugeScreenAdUiData(String pageType);
    void setFinishedHugeScreenAdUiData(String pageType);

    void showIfNeedByIndex(Activity activity);

    /**
     * Delayed variant of showIfNeedByIndex, taking the same single Activity argument.
     */
    void showIfNeedByIndexDelay(Activity activity);
    void prepareLayout();


    /**
     * Returns MinAppInfo entries, and notifyServiceCardOrderChange and setServiceOrderChangeStr
     * below feed order changes in.
     */
    List<MinAppInfo> getServiceCardOrder();

    void notifyUpdateAdId(String adId);

    void notifyServiceCardOrderChange(QyPageExBeanExtra exBeanExtra);

    void notifyInvitation(String tempFriendId);

    void setServiceOrderChangeStr(String msg);

    boolean isHotLaunch();

    boolean canShowRecAppDownloadDialog();

    /**
     * Both the object argument and the result are untyped.
     */
    Object newInstanceRecAppDownloadDialog(Activity activity, Object object);

    List<Object> getNavigationLifeCycle();

    void showJoinActionTips(View v, boolean joinAction, Activity activity, String tipsText, String url);

    /**
     * Dismissal is by tips id, while showJoinActionTips takes a View, Activity, text and url.
     */
    void dismissJoinActionTips(String tipsId);

    boolean isJoinActionTipsShowing();

    /**
     * 添加关注用户
     * @param uid 用户id
     */
    void addFollowedUserToList(long uid);

    /**
     * 是否已经关注用户
     * @return boolean
     */
    boolean hasFollowed();

    /**
     * 是否已经关注固定用户
     * @param uid 用户id
     * @return boolean
     */
    boolean hasFollowed(long uid);

    /**
     * 移除一个关注用户
     * @param uid 用户id
     */
    void removeFollowedUserFromList(long uid);

    void onAdErrorPopLow();
    /**
     * The method returns void, so any outcome reaches the caller only through callBack.
     */
    void downloadDubiSkinPkg(Context context, String urlPkg,String PkgName,QyPageExBeanListener callBack);
    void clearSkin();

    /**
     * attachToParent is an int rather than a boolean, and identifier is a further int passed with
     * the layout resource id and parent.
     */
    View getPreloadXmlView(int resId,View parent,int identifier,int attachToParent);

    /**
     * Takes an InitStep and a Runnable callBack, and tryMainPageLaunchNode below takes the same
     * InitStep type.
     */
    void removeMainPageLauchSyncBarrier(InitStep initStep,Runnable callBack);

    void tryMainPageLaunchNode(InitStep initStep);

    String getCurPageId();

    void setJumpPlugin();

}
