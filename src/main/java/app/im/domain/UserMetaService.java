/*
 * Declares the call that sends a user's mute settings and returns the parsed reply.
 */
package app.im.domain;

import com.iqiyi.hcim.entity.ApiResponse;
import com.iqiyi.hcim.entity.MuteConfig;

public interface UserMetaService {

  ApiResponse<MuteConfig> updateUserMeta(String token, String uid, MuteConfig config);

}
