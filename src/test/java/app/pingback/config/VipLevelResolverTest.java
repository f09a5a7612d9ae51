/*
 * Gives VipLevelResolver a fake passport module registered with ModuleManager under the name
 * passport. The fake's getDataFromModule hands back whatever UserInfo the test last built,
 * whatever bean is asked for. levelOf fills in the VIP type, length and status, registers the
 * module and reads the level. The module is unregistered after each test so no user carries into
 * the next.
 */
package app.pingback.config;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VipLevelResolverTest {

    private UserInfo user;

    /**
     * Only getDataFromModule answers; both sends are dropped. It reads the user field at call
     * time, so rebuilding user changes the answer the resolver gets.
     */
    private final ICommunication<PassportExBean> passport = new ICommunication<PassportExBean>() {
        @Override
        public String getModuleName() {
            return "passport";
        }

        @Override
        public void sendDataToModule(PassportExBean bean) {
        }

        @Override
        public <V> void sendDataToModule(PassportExBean bean, Callback<V> callback) {
        }

        @SuppressWarnings("unchecked")
        @Override
        public <V> V getDataFromModule(PassportExBean bean) {
            return (V) user;
        }
    };

    @After
    public void tearDown() {
        ModuleManager.getInstance().unregisterModule("passport");
    }

    private int levelOf(String type, String length, String status) {
        user = new UserInfo();
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.vipInfo = new UserInfo.VipInfo();
        response.vipInfo.type = type;
        response.vipInfo.length = length;
        response.vipInfo.status = status;
        user.setLoginResponse(response);
        ModuleManager.getInstance().registerModule("passport", passport);
        return VipLevelResolver.getVipLevel();
    }

    @Test
    public void levelFollowsTypeLengthAndStatus() {
        // Type 1 gives 0 with length 3 and status 2, and 3 with length 0 and status 1. Type 3
        // gives 2. Type 4 gives 4 even with an empty length. Type 2 matches no level, so the
        // result is -1.
        assertEquals(0, levelOf("1", "3", "2"));
        assertEquals(3, levelOf("1", "0", "1"));
        assertEquals(2, levelOf("3", "5", "1"));
        assertEquals(4, levelOf("4", "", "1"));
        assertEquals(-1, levelOf("2", "3", "1"));
    }

    @Test
    public void badNumberStopsParsingOfTheRest() {
        // type fails first, so length and status stay 0 and no level matches
        assertEquals(-1, levelOf("x", "3", "1"));
        // status fails last: type and length are kept, status stays 0
        assertEquals(0, levelOf("1", "3", "x"));
    }

    @Test
    public void noVipInfoGivesMinusOne() {
        // A UserInfo with no login response at all, so there is no VIP info to read.
        user = new UserInfo();
        ModuleManager.getInstance().registerModule("passport", passport);
        assertEquals(-1, VipLevelResolver.getVipLevel());
    }
}
