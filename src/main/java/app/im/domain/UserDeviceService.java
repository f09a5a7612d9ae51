/*
 * Declares the call that sends a user's push settings to the server.
 */
package app.im.domain;

import com.iqiyi.hcim.entity.ApiResponse;
import com.iqiyi.hcim.entity.PushConfig;

public interface UserDeviceService {

  ApiResponse updateUserDevice(String token, String uid, PushConfig pushConfig);

}
