/*
 * Wraps two modules fetched from ModuleManager, one registered as "passport" and one as
 * "passport_extra", behind a lazily created singleton. Every public method is a single call to one
 * of them, so callbacks are handed through unchanged and results come straight from the module.
 */
package app.passport2;

import org.json.JSONObject;
import org.velreren.video.module.api.passport.PassportApi;
import org.velreren.video.module.api.passport.PassportCallbackApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public class PassportManager {

  private static PassportManager instance;
  private PassportApi passportModule;
  private PassportCallbackApi passportExtraModule;

  private PassportManager(){
    passportModule= ModuleManager.getModule("passport",PassportApi.class);
    passportExtraModule= ModuleManager.getModule("passport_extra",PassportCallbackApi.class);
  }


  /**
   * Synchronized so that concurrent first calls build only one instance. Both module lookups
   * happen once, in the constructor.
   */
  public static synchronized PassportManager getInstance(){
    if(instance==null){
      instance = new PassportManager();
  }
    return instance;
  }


  public String getUid(){
    return passportModule.getUserType();
  }

  public void authenticate(String mobile, String userName, String cover, String intro, String areaCode,
      String verifyCode, final Callback<String> callback){
    passportExtraModule.submitForm(mobile,userName,cover,intro,areaCode,verifyCode,callback);
  }


  public void requestUserInfo(String text, final Callback<String> callback){
    passportModule.fetchOption(text,callback);
  }

  public void fetchAccountInfo(final Callback<JSONObject> callback){
    passportExtraModule.fetchStatusJson(callback);
  }


  public String getCookie() {
    return passportModule.getMobile();
  }






}
