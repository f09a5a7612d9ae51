/*
 * Retrofit callback for sending one statistic event. It mirrors the batch callback but wraps its
 * single BaseEvent in a one-element list, so the same owner methods handle re-caching on failure
 * and deletion plus queue flush on success.
 */
package app.statistic;

import java.util.ArrayList;
import java.util.List;

import app.statistic.event.BaseEvent;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import com.iqiyi.snap.common.Logger;

class SendSingleCallback implements Callback<ResponseBody> {

  final StatisticManager owner;
  final BaseEvent entry;

  SendSingleCallback(StatisticManager owner, BaseEvent entry) {
    this.owner = owner;
    this.entry = entry;
  }

  @Override
  public void onFailure(Call<ResponseBody> call, Throwable t) {
    Logger.logDebug(owner.TAG, "invokeSendStatistic failed : " + t.getMessage() + "");
    handleSendResult(false);
  }

  @Override
  public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    Logger.logDebug(owner.TAG, "invokeSendStatistic response : " + response.code() + ", " + response.message());
    try {
      // Reading the body is for logging only. Any failure there, including a null body on an error
      // response, is caught so handleSendResult still runs.
      Logger.logDebug(owner.TAG, "invokeSendStatistic response : " + response.body().string());
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Only a response.code() equal to owner.maxCacheSize counts as delivered. A transport failure
    // always caches the event again.
    handleSendResult(response.code() == owner.maxCacheSize);
  }

  protected void handleSendResult(boolean didReportTimeout) {
    // True means delivered: the event is deleted from the database and the queues are flushed.
    // False hands it back for caching.
    List list = new ArrayList();
    list.add(entry);
    if (!didReportTimeout) {
      owner.cacheSingleEntry(list);
    } else {
      owner.deleteEntriesFromDB(list);
      owner.flushQueues();
    }
  }
}
