package app.passport.core.account;

import java.util.List;

/**
 * The accounts that the signed-in phone also owns, as the multi-account check returns them. The
 * dialog shows title above one row per item.
 */
public class AccountData {
    public boolean hasMultiAccount;
    public String title;
    public List<AccountItem> accounts;

    /**
     * One account of the list. The row shows name; tapping it switches with token, and the SMS
     * step sends its code to userId.
     */
    public static class AccountItem {
        public String name;
        public String userId;
        public String token;
    }
}
