/*
 * Declares the single call that fetches offline messages for an auth token and date tag.
 */
package app.im.domain;

import com.iqiyi.hcim.entity.ApiResponse;
import com.iqiyi.hcim.entity.SyncResult;

public interface HistoryService {

  ApiResponse<SyncResult> fetchOfflineMessages(String authToken, String dateTag);

}
