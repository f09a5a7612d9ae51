/*
 * Maps the logged-in user's VIP info to an integer level for pingbacks and exposes the current
 * mode from ModeContext. getVipLevel returns -1 when there is no user, login response or VIP info,
 * or when no rule matches.
 */
package app.pingback.config;

import app.core.pingback.internal.log.Logger;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.context.mode.ModeContext;
import org.velreren.video.module.icommunication.ModuleManager;

@Deprecated
public class VipLevelResolver {

    private static final String tag = "a";

    public static int getVipLevel() {
        int level = -1;
        UserInfo info = (UserInfo) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(101));
        if (info != null && info.getLoginResponse() != null && info.getLoginResponse().vipInfo != null) {
            int vipType = 0;
            int vipLength = 0;
            int expireStatus = 0;
            // Fields are parsed in the order type, length, status, and a NumberFormatException
            // ends the block. For example, type "x" leaves all three at 0, which gives level -1.
            try {
                if(info.getLoginResponse().vipInfo.type != null) {
                    if (!StringUtils.isEmpty(info.getLoginResponse().vipInfo.type)) {
                        vipType = Integer.parseInt(info.getLoginResponse().vipInfo.type);
                    }
                }
                if(info.getLoginResponse().vipInfo.length != null) {
                    if (!StringUtils.isEmpty(info.getLoginResponse().vipInfo.length)) {
                        vipLength = Integer.parseInt(info.getLoginResponse().vipInfo.length);
                    }
                }
                if(info.getLoginResponse().vipInfo.status != null) {
                    if (!StringUtils.isEmpty(info.getLoginResponse().vipInfo.status)) {
                        expireStatus = Integer.parseInt(info.getLoginResponse().vipInfo.status);
                    }
                }
            } catch (NumberFormatException ne) {
                Logger.log(tag, ne.toString());
            }
            // values not parsed keep 0; the level is still resolved from what was parsed
            if (vipType > 0 && vipLength > 0 && (expireStatus == 2 || expireStatus ==0)) {
                level = 0;
            } else if ((vipType == 1 && vipLength > 0 && expireStatus ==1)||(vipType == 1 && expireStatus ==1 && vipLength == 0)) {
                level = 3;
            } else if ((vipType == 3 && vipLength > 0 && expireStatus ==1)||(vipType == 3 && expireStatus ==1 && vipLength == 0)) {
                level = 2;
            } else if ((vipType == 4 && vipLength > 0 && expireStatus ==1)||(vipType == 4 && expireStatus ==1 && vipLength == 0)) {
                level = 4;
            }
        }
        return level;
    }

    public static String getMode() {
        return ModeContext.getMode();
    }
}
