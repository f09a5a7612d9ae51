package app.statistic;

import k.b_2;
import k.d_2;
import k.v;

import okhttp3.ResponseBody;

import com.iqiyi.snap.common.Logger;

/**
 * Turns the outcome of the startup report into one boolean for the listener. A null listener is
 * allowed and is simply skipped.
 */
class StartupStatisticsCallback implements d_2<ResponseBody> {

  /**
   * StartupStatisticsService
   */
  final StartupStatisticsService owner;
  final StartupStatisticsService.StartupListener listener;

  StartupStatisticsCallback(StartupStatisticsService owner, StartupStatisticsService.StartupListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  /**
   * The Throwable overload always reports false after logging.
   */
  @Override
  public void a(b_2<ResponseBody> call, Throwable t) {
    Logger.logError("StartupStatisticsService", "onFailure " + t);

    StartupStatisticsService.StartupListener callback = listener;
    if (callback != null) {
      callback.onResult(false);
    }
  }

  /**
   * Passes on whatever response.c() yields, so a response that arrives can still report false.
   */
  @Override
  public void a(b_2<ResponseBody> call, v<ResponseBody> response) {
    Logger.logDebug("StartupStatisticsService", "onResponse " + response.b());
    StartupStatisticsService.StartupListener callback = listener;
    if (callback != null) {
      callback.onResult(response.c());
    }
  }
}
