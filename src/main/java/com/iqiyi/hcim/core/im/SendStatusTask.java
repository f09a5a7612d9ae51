/*
 * Pushes the user's status for a session in two calls: user meta with pushable and detail both set
 * to 1, then device info whose version and device id come from the SDK's current LoginConfig
 * rather than from this task's fields.
 */
package com.iqiyi.hcim.core.im;

import app.im.domain.UserDeviceServiceImpl;
import app.im.domain.UserMetaServiceImpl;
import com.iqiyi.hcim.entity.MuteConfig;
import com.iqiyi.hcim.entity.PushConfig;

class SendStatusTask implements Runnable {
    final LoginManager manager;

    final String userId;
    final String sessionId;

    SendStatusTask(LoginManager manager, String userId, String sessionId) {
        this.manager = manager;
        this.userId = userId;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        MuteConfig config = new MuteConfig();
        config.setPushable(1);
        config.setDetail(1);
        UserMetaServiceImpl.getInstance().updateUserMeta(userId, sessionId, config);

        PushConfig pushConfig = new PushConfig();
        // Read when the task runs, so a config changed after the task was created is the one sent.
        final LoginConfig loginConfig = ImSdk.INSTANCE.getConfig();
        pushConfig.setVersion(loginConfig.getClientVersion());
        pushConfig.setDeviceId(loginConfig.getUniqueId());
        UserDeviceServiceImpl.getInstance().updateUserDevice(userId, sessionId, pushConfig);
    }
}
