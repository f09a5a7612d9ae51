/*
 * Converts an integer login result into a UI code. A positive category from KeyCodes takes
 * precedence; otherwise a fixed table applies. Results 9 and 6 are resolved from LoginHelper
 * state, and every unlisted result ends at 3.
 */
package app.login.thirdparty;

import app.keyboard.KeyCodes;
import account.helper.LoginHelper;

public class LoginErrorMapper extends KeyCodes {
    public static int mapLoginError(int result) {
        int keyCode = KeyCodes.getKeyCategory(result);
        // Only positive categories win; zero or a negative value falls through to the table below.
        if (keyCode > 0) {
            return keyCode;
        }

        switch (result) {
            case 3:
                return 18;

            case 2:
                return 3;

            case 1:
                return 22;

            case 18:
            case 19:
                return 50;

            case 12:
                return 5;

            case 11:
                return 6;

            case 20:
            case 21:
                return 51;

            case 16:
                return 35;

            case 17:
                return 36;

            case 10:
                return 22;

            case 9:
                // The level is read from the LoginHelper singleton on each call, so result 9 gives
                // 28 for level 2, 24 for levels 1 and 5, and 26 for any unlisted level.
                switch (LoginHelper.getInstance().getLevel()) {
                    case 2:
                        return 28;
                    case 3:
                        return 29;
                    case 1:
                    case 5:
                        return 24;
                    case 4:
                        return 30;
                    default:
                        return 26;
                }

            case 6:
                String pendingToken = LoginHelper.getInstance().getPendingToken();
                // Comparing from the literal side means a null token simply yields 24.
                if ("1".equals(pendingToken)) {
                    return 25;
                }
                return 24;

            case 7:
                return 4;

            case 8:
                return 2;

            case 13:
                return 32;

            case 15:
                return 34;

            case 130:
            case 132:
                return 32;

            case 14:
            case 141:
                return 33;
        }
        return 3;
    }
}
