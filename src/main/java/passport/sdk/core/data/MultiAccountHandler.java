/*
 * Builds one AccountData per reply, copying the title and then each account object in array order.
 */
package passport.sdk.core.data;

import app.passport.core.account.AccountData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import passport.http.ResponseJsonParser;

/**
 * Parses the multi-account reply: {"code":"A00000","data":{"title":..,"accounts":[{"name","uid","token"}]}}.
 * Any other code, or a reply without data, gives null.
 */
public class MultiAccountHandler implements ResponseJsonParser<AccountData> {
    @Override
    public AccountData parseJson(JSONObject response) {
        // A null response makes data null, and the || then returns null before response.optString
        // is reached, so a null reply does not throw.
        JSONObject data = response == null ? null : response.optJSONObject("data");
        if (data == null || !"A00000".equals(response.optString("code"))) {
            return null;
        }
        AccountData accountData = new AccountData();
        accountData.title = data.optString("title");
        accountData.accounts = new ArrayList<>();
        JSONArray accounts = data.optJSONArray("accounts");
        // A missing or non-array accounts value skips the loop and leaves an empty list rather
        // than null.
        for (int i = 0; accounts != null && i < accounts.length(); i++) {
            JSONObject item = accounts.optJSONObject(i);
            // Array items that are not objects are dropped; a missing name, uid or token becomes
            // an empty string through optString.
            if (item == null) {
                continue;
            }
            AccountData.AccountItem account = new AccountData.AccountItem();
            account.name = item.optString("name");
            account.userId = item.optString("uid");
            account.token = item.optString("token");
            accountData.accounts.add(account);
        }
        // Set from the parsed count: a single account already gives true, and a list whose items
        // were all skipped gives false.
        accountData.hasMultiAccount = !accountData.accounts.isEmpty();
        return accountData;
    }
}
