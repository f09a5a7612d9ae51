/*
 * Turns the outcome of the startup report request into one boolean for an optional
 * StartupListener. A transport failure gives false, and a received response gives its
 * isSuccessful() value, which is true only for HTTP 2xx codes. A null listener makes both paths
 * log only.
 */
package app.statistic;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import com.iqiyi.snap.common.Logger;

class StartupStatisticsCallback implements Callback<ResponseBody> {

  /**
   * StartupStatisticsService
   */
  final StartupStatisticsService owner;
  final StartupStatisticsService.StartupListener listener;

  StartupStatisticsCallback(StartupStatisticsService owner, StartupStatisticsService.StartupListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void onFailure(Call<ResponseBody> call, Throwable t) {
    Logger.logError("StartupStatisticsService", "onFailure " + t);

    StartupStatisticsService.StartupListener callback = listener;
    if (callback != null) {
      callback.onResult(false);
    }
  }

  /**
   * Passes on whatever response.isSuccessful() yields, so a response that arrives can still report false.
   */
  @Override
  public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    Logger.logDebug("StartupStatisticsService", "onResponse " + response.code());
    StartupStatisticsService.StartupListener callback = listener;
    if (callback != null) {
      callback.onResult(response.isSuccessful());
    }
  }
}
