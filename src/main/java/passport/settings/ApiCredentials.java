/*
 * Credential fields with public defaults that any holder of an instance can overwrite one by one.
 */
package passport.settings;

public class ApiCredentials {
    public String partnerId = "YOUR_APP_ID_1";
    public String secretKey = "YOUR_APP_KEY_1";
    public String accountId = "YOUR_APP_ID_2";
    public String apiKey = "YOUR_APP_KEY_2";
    public String channelId = "YOUR_APP_ID_3";
    public String privateKey = "YOUR_APP_SECRET_3";
    public boolean debugEnabled = false;
}
