/*
 * Parses the history reply body into a SyncResult for ApiResponse.fromJson. Bad JSON, or a failure
 * inside SyncResult.fromJson, is logged and gives null instead of throwing.
 */
package app.im.domain;

import im.util.ImLog;

import com.iqiyi.hcim.entity.SyncResult;

import org.json.JSONObject;

class OfflineMessageParser implements Parser<SyncResult> {

  final HistoryServiceImpl service;

  OfflineMessageParser(HistoryServiceImpl serviceImpl) {
    this.service = serviceImpl;
  }

  @Override
  public SyncResult parse(String value) {
    try {
      JSONObject json = new JSONObject(value);
      return SyncResult.fromJson(json);
    }
    catch (Exception e) {
      ImLog.logError("HistoryServiceImple getOfflineMessage, parse error: " + e.getMessage());
      return null;
    }
  }

}
