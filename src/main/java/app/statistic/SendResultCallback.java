/*
 * Retrofit callback for sending a batch of statistic entries. A transport failure or a
 * non-matching response code hands the whole batch back to owner.cacheSingleEntry. A matching code
 * deletes the batch from the database and asks the owner to flush its queues.
 */
package app.statistic;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import com.iqiyi.snap.common.Logger;

class SendResultCallback implements Callback<ResponseBody> {

  final StatisticManager owner;
  final List entries;
  final String tag;

  SendResultCallback(StatisticManager owner, List entries, String tag) {
    this.owner = owner;
    this.entries = entries;
    this.tag = tag;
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
      // The body is read only for logging. An exception while reading it, such as a null body on
      // an error response, is caught so the result is still handled.
      Logger.logDebug(owner.TAG, "invokeSendStatistic response : " + response.body().string());
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The batch is treated as delivered only when response.code() equals owner.maxCacheSize. Any
    // other value keeps the entries.
    handleSendResult(response.code() == owner.maxCacheSize);
  }

  /**
   * The flag is true when the batch counts as delivered. On that path, deletion runs before
   * flushQueues.
   */
  protected void handleSendResult(boolean didReportTimeout) {
    if (!didReportTimeout) {
      owner.cacheSingleEntry(entries);
    } else {
      owner.deleteEntriesFromDB(entries);
      owner.flushQueues();
    }
  }
}
