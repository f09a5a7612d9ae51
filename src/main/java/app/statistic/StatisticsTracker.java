/*
 * Turns app lifecycle and UI actions into statistic events and hands each one to
 * StatisticManager.addEvent. Startup begins with reportStartupBegin, which records a begin event,
 * restores stored events, starts a startup timer and registers this singleton for activity
 * callbacks. The first foreground then reports the startup duration and starts a session timer,
 * which a background or activity destruction reads for the quit report. Report methods turn null
 * optional strings into empty ones and drop events that lack required page or block values.
 */
package app.statistic;

import app.statistic.event.AppQuitEvent;
import app.statistic.event.AppStartupEvent;
import app.statistic.event.BlockShowEvent;
import app.statistic.event.ClickEvent;
import app.statistic.event.FragmentLeaveEvent;
import app.statistic.event.PageShowEvent;
import app.statistic.event.QosEvent;
import app.statistic.event.VideoPlayEvent;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.activity.ActivityMonitor;
import com.iqiyi.snap.common.activity.BaseActivity;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.service.data.bean.feedlist.FeedBean;

public class StatisticsTracker extends ActivityMonitor.ActivityListener {

  private static StatisticsTracker instance;
  private String tag = StatisticsTracker.class.getSimpleName();

  private String startupFlag = "1"; // 第二次启动为"2"

  /**
   * Set in reportStartupBegin and cleared on the first foreground, so later foregrounds report a
   * startup time of 0.
   */
  private ElapsedTimer startupTimer = null;
  /**
   * Started on each foreground and cleared when read. A second quit without a new foreground, such
   * as a background followed by activity destruction, reports 0.
   */
  private ElapsedTimer pauseTimer = null;

  private StatisticsTracker() {
  }

  public static synchronized StatisticsTracker getInstance() {
    if (instance == null) {
      instance = new StatisticsTracker();
    }
    return instance;
  }

  @Override
  public void onBecameBackground() {
    long elapsed = 0;
    if (pauseTimer != null) {
      elapsed = pauseTimer.getElapsedTime();
      pauseTimer = null;
    }
    reportAppQuit(elapsed);
  }

  /**
   * 退出App
   */
  public void reportAppQuit(long elapsed) {
    Logger.logDebug(tag, "onAppQuit : " + elapsed);
    StatisticManager.getInstance().persistPending();
    StatisticManager.getInstance().addEvent(new AppQuitEvent("14", String.valueOf(elapsed)));
  }

  /**
   * 请求事件上报
   */
  public void reportActionState(SendType uploadType, String actionKey, RequestState state) {
    StatisticManager.getInstance().addEvent(new QosEvent(uploadType.value, actionKey, state.value));
  }

  public void reportCardShow(String pageId, String rseat, long position, long playDuration,
      BaseFragment.StatisticParent leaveParent,
      BaseFragment.StatisticParent sourceParent) {
    // Missing parents become empty StatisticParent objects, so the event never gets a null parent.
    // Recommend source, start type and end reason are fixed defaults.
    if (leaveParent == null) {
      leaveParent = new BaseFragment.StatisticParent();
    }

    if (sourceParent == null) {
      sourceParent = new BaseFragment.StatisticParent();
    }
    StatisticManager.getInstance().addEvent(new VideoPlayEvent(pageId, rseat, position,
        RecommendSource.Other.value, leaveParent,
        sourceParent, PlayStartType.Default.value,
        PageEndReason.Default.value, playDuration));
  }

  public void reportCardClick(String pageId, String rseat, long position,
      BaseFragment.StatisticParent leaveParent,
      BaseFragment.StatisticParent sourceParent) {
    // Builds a FragmentLeaveEvent with the same defaulting as reportCardShow, but without play
    // duration or end reason.
    if (leaveParent == null) {
      leaveParent = new BaseFragment.StatisticParent();
    }

    if (sourceParent == null) {
      sourceParent = new BaseFragment.StatisticParent();
    }
    StatisticManager.getInstance().addEvent(new FragmentLeaveEvent(pageId, rseat, position,
        RecommendSource.Other.value, leaveParent,
        sourceParent, PlayStartType.Default.value));
  }


  public void reportBlockShowBasic(String pageId, String rpage, String block) {
    reportBlockShow(pageId, rpage, block, "", "", null, null);
  }

  public void reportBlockShowWithExtra(String pageId, String rpage, String block, String extra) {
    reportBlockShow(pageId, rpage, block, "", extra, null, null);
  }

  public void reportBlockRecommend(String pageId, String rpage, String block, String rseat,
      FeedBean.RecommendInfo recommendInfo, String position) {
    // Records a click event through reportRseatClick, with empty extra and menuId.
    reportRseatClick(pageId, rpage, block, rseat, "", "", recommendInfo, position);
  }

  public void reportBlockExtra(String pageId, String rpage, String block, String rseat,
      String groupId) {
    reportBlockShow(pageId, rpage, block, rseat, groupId, null, null);
  }

  public void reportBlockShow(String pageId, String rpage, String block, String rseat, String extra,
      FeedBean.RecommendInfo recommendInfo, BaseFragment.StatisticParent parent) {
    // rpage and block are required: if either is null, the event is dropped after an error log.
    // pageId and recommendInfo pass through even when null.
    if (rpage == null || block == null) {
      Logger.logError(tag, "rpage or block can not be null when OnBlockShow");
    } else {
      if (rseat == null) {
        rseat = "";
      }
      if (extra == null) {
        extra = "";
      }
      if (parent == null) {
        parent = new BaseFragment.StatisticParent();
      }
      StatisticManager.getInstance().addEvent(
          new BlockShowEvent(pageId, rpage, block, rseat, extra, recommendInfo, parent));
    }
  }


  public void reportRseatClick(String pageId, String rpage, String block, String rseat,
      String extra, String menuId,
      FeedBean.RecommendInfo recommendInfo, String position) {
    // Same rule as reportBlockShow, with menuId added to the optional strings that become empty.
    // position and recommendInfo are passed as given.
    if (rpage == null || block == null) {
      Logger.logError(tag, "rpage or block can not be null when OnRseatPositionClick");
    } else {
      if (rseat == null) {
        rseat = "";
      }
      if (extra == null) {
        extra = "";
      }
      if (menuId == null) {
        menuId = "";
      }
      StatisticManager.getInstance().addEvent(
          new ClickEvent(pageId, rpage, block, rseat, extra, menuId, recommendInfo,
              position));
    }
  }


  @Override
  public void onBecameForeground() {
    long elapsed = 0;
    // Only the first foreground after reportStartupBegin has a startup timer. After that, the
    // startup event reports 0 with flag "2".
    if (startupTimer != null) {
      elapsed = startupTimer.getElapsedTime();
      startupTimer = null;
    }
    reportStartupEnd(elapsed);
    pauseTimer = new ElapsedTimer();
  }

  /**
   * 启动完毕
   */
  public void reportStartupEnd(long elapsed) {
    Logger.logDebug(tag, "onAppStartupEnd : " + elapsed);
    StatisticManager.getInstance()
        .addEvent(new AppStartupEvent("3", String.valueOf(elapsed), startupFlag));
    // The flag changes after the first report, so every later startup-end event carries "2".
    startupFlag = "2";
  }

  @Override
  public void onActivityDestroyed(BaseActivity activity) {
    Logger.logError(tag, "pb onDestroy onAppQuit");
    // AppQuit
    long elapsed = 0;
    if (pauseTimer != null) {
      elapsed = pauseTimer.getElapsedTime();
      pauseTimer = null;
    }
    reportAppQuit(elapsed);
  }

  public void reportPageShowBasic(String pageId, String rpage, String block, String rseat) {
    // Records a click event through reportRseatClick rather than a PageShowEvent.
    reportRseatClick(pageId, rpage, block, rseat, "", "", null, "");
  }


  public void reportPageShow(String pageId, String rpage, String rfrom, String rfromSlk,
      String memo) {
    Logger.logDebug(tag, "OnPageShow : " + pageId + ", " + rpage);
    // Only rpage is required here. pageId may be null, and the other strings default to empty.
    if (rpage == null) {
      Logger.logError(tag, "rpage can not be null when OnPageShow");
    } else {
      if (rfrom == null) {
        rfrom = "";
      }
      if (rfromSlk == null) {
        rfromSlk = "";
      }
      if (memo == null) {
        memo = "";
      }
      StatisticManager.getInstance()
          .addEvent(new PageShowEvent(pageId, rpage, rfrom, rfromSlk, memo));
    }
  }

  /**
   * A click on rseat inside block, with extra (for example a user or feed id).
   */
  public void reportBlockClick(String pageId, String rpage, String block, String rseat,
      String extra) {
    reportRseatClick(pageId, rpage, block, rseat, extra, "", null, "");
  }

  public void sendClick(String pageId, String rpage, String block, String rseat) {
    reportRseatClick(pageId, rpage, block, rseat, "", "", null, "");
  }

  public void reportRseatClickWithMenuId(String pageId, String rpage, String block, String rseat,
      String menuId) {
    reportRseatClick(pageId, rpage, block, rseat, "", menuId, null, "");
  }

  /**
   * 启动请求
   */
  public void reportStartupBegin() {
    Logger.logDebug(tag, "onAppStartupBegin");
    // The begin event is queued before stored events are restored from the database. Timing starts
    // and the listener is registered only after that.
    StatisticManager.getInstance().addEvent(new AppStartupEvent("4", "", ""));
    StatisticManager.getInstance().restoreFromDb();
    startupTimer = new ElapsedTimer();
    SnapApplication.getInstance().getActivityStack().addListener(this);
  }
}
