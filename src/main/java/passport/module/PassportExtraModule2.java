/*
 * Singleton module named "passport_extra" that handles PassportExBean and passes any other
 * ModuleBean to PassportModule2. A bean is accepted only if its flags equal one exact value.
 * sendDataToModule then dispatches on the bean's action code, either to an authorization activity
 * or to PassportFullApi.startAuthProcess. Both the get and the send paths recycle the bean in a
 * finally block, so callers must not touch it after the call returns.
 */
package passport.module;

import android.os.Bundle;

import com.iqiyi.passportsdk.login.AuthorizationHelper;
import com.iqiyi.passportsdk.model.PassportExBean;

import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;

public class PassportExtraModule2 extends PassportModule2 {

  private PassportExtraModule2() {
  }

  public static PassportExtraModule2 getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * Holder idiom: the instance is created when getInstance first touches this class, and the JVM's
   * class-initialization lock makes that creation thread-safe.
   */
  private static class SingletonHolder {
    private static PassportExtraModule2 instance = new PassportExtraModule2();
  }

  private boolean isValidBean(PassportExBean passportExBean) {
    // This is an exact equality test, not a bit test. A bean whose flags are 8388609 is rejected.
    return passportExBean != null && (passportExBean.getFlags() == 8388608);
  }

  private Object consumeBean(PassportExBean passportExBean) {
    passportExBean.getAction();
    return null;
  }

  /**
   * Action 218 opens the authorization activity for an action with a string action, token, request
   * code and msg. Action 313 starts the auth process, and 2180 opens the authorization activity
   * with an int action, title and icon URL. Any other action fails the callback with null. When
   * extras2 is missing for 218 or 2180, nothing is started and the callback is not called.
   */
  private <V> void dispatchExtra(PassportExBean passportExBean, Callback<V> callback) {
    int action = passportExBean.getAction();
    if (action != 218) {
      if (action != 313) {
        if (action != 2180) {
          if (callback != null) callback.onFail(null);
        } else {
          Bundle bundle = passportExBean.extras2;
          if (bundle != null) {
            // On this path the "action" extra is read as an int, while the 218 path reads the same
            // key as a String.
            int authAction = bundle.getInt("action");
            String title = passportExBean.extras2.getString("title");
            String iconUrl = passportExBean.extras2.getString("iconUrl");
            AuthorizationHelper.startAuthorizationActivity(passportExBean.context, authAction, title, iconUrl);
          }
        }
      } else {
        PassportFullApi.startAuthProcess(
            passportExBean.context,
            passportExBean.pageParam,
            passportExBean.offline,
            passportExBean.authCookie);
      }
    } else {
      Bundle bundle = passportExBean.extras2;
      if (bundle != null) {
        String authAction = bundle.getString("action");
        String token = passportExBean.extras2.getString("token");
        int requestCode = passportExBean.extras2.getInt("requestCode");
        // An absent "msg" extra yields null rather than an empty string.
        String msg = passportExBean.extras2.getString("msg", null);
        AuthorizationHelper.startAuthorizationActivityForAction(
            passportExBean.context, authAction, token, requestCode, msg);
      }
    }
  }

  /**
   * The bean is recycled in the finally block, even on the early return for an invalid bean.
   */
  public <V> V handleBean(PassportExBean passportExBean) {
    try {
      if (!isValidBean(passportExBean)) {
        return null;
      }
      return (V) consumeBean(passportExBean);
    } finally {
      PassportExBean.recycle(passportExBean);
    }
  }

  /**
   * On the invalid path a non-null callback gets onFail(null); a null callback is skipped. The bean
   * is recycled however dispatch ends.
   */
  public <V> void sendExtra(PassportExBean passportExBean, Callback<V> callback) {
    try {
      if (isValidBean(passportExBean)) {
        dispatchExtra(passportExBean, callback);
      } else {
        if (callback != null) callback.onFail(null);
      }
    } finally {
      PassportExBean.recycle(passportExBean);
    }
  }

  @Override
  public <V> V getDataFromModule(ModuleBean moduleBean) {
    // Only PassportExBean is handled here. Every other bean type is passed to the PassportModule2
    // implementation.
    if (moduleBean instanceof PassportExBean) {
      return handleBean((PassportExBean) moduleBean);
    }
    return super.getDataFromModule(moduleBean);
  }

  @Override
  public String getModuleName() {
    return "passport_extra";
  }

  @Override
  public <V> void sendDataToModule(ModuleBean moduleBean, Callback<V> callback) {
    // Non-PassportExBean beans go to PassportModule2, and only PassportExBean beans are dispatched
    // and recycled here.
    if (moduleBean instanceof PassportExBean) {
      sendExtra((PassportExBean) moduleBean, callback);
    } else {
      super.sendDataToModule(moduleBean, callback);
    }
  }
}
