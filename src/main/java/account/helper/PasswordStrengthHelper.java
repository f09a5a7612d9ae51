/*
 * Static checks on password text: inclusive length bounds, an allowed-character test, a two-kind
 * rule, and a points-based strength grade of 0 to 3. The char tests each search a fixed ASCII list
 * with indexOf, so letters or digits outside ASCII count as no kind. calculateStrength and
 * isStrongPassword build on these tests. Each matching char test writes a log line, so these calls
 * log once per matching character.
 */
package account.helper;

import android.text.TextUtils;

import auth.util.LogBuffer;

public class PasswordStrengthHelper {

    /**
     * 判断字符是不是字母
     *
     * @param c char
     */
    public static boolean isLetter(char c) {
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        return letters.indexOf(c) == -1 ? false : true;
    }

    /**
     * 检验字符串长度
     *
     * @param min    最小长度
     * @param max    最大长度
     * @param source 原始字符串
     * @return 是否在范围
     */
    public static boolean checkLength(int min, int max, String source) {
        boolean isRight = false;
        // A null or empty source fails regardless of min. Both bounds are inclusive, so with 6 and
        // 20, lengths 6 and 20 pass while 5 and 21 fail.
        if (!TextUtils.isEmpty(source)) {
            int length = source.length();
            if (length >= min && length <= max) {
                isRight = true;
            }
        }

        LogBuffer.logInfo("RegisterHelper", isRight ? "密码长度正确" : "密码必须是6-20位");
        return isRight;
    }


    /**
     * 验证密码是否由字母、数字、特殊字符中的至少两种组成
     *
     * @param password 用户输入的密码
     * @return 是否合格
     */
    public static boolean isStrongPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }

        /** 由字母（大写或小写）、数字、标点符号至少两种组合。 */
        char[] source = password.toCharArray();

        // Counts the kinds found: letters set it to 1, and digits and special chars each add 1;
        // two kinds pass. Example: abc123 gives 2 and passes, abcdef gives 1 and fails, and 123!!!
        // gives 2 and passes.
        int kindBit = 0;


        // 判断是否包含字母
        for (int i = 0; i < source.length; i++) {
            if (isLetter(source[i])) {
                kindBit = 1;
                break;
            }
        }

        // 判断是否包含数字
        for (int i = 0; i < source.length; i++) {
            if (isDigit(source[i])) {
                kindBit++;
                break;
            }
        }

        // Letter plus digit already passes, so the special-char scan runs only when at most one
        // kind was found.
        if (kindBit > 1) {
            return true;
        }

        // 判断是否包含特殊字符
        for (int i = 0; i < source.length; i++) {
            if (isSpecialChar(source[i])) {
                kindBit++;
                break;
            }
        }

        return kindBit > 1;
    }


    /**
     * 判断字符是不是数字
     *
     * @param c char
     */
    public static boolean isDigit(char c) {
        String digit = "0123456789";
        if (digit.indexOf(c) == -1) {
            return false;
        } else {
            LogBuffer.logInfo("RegisterHelper", "数字>>");
            return true;
        }
    }

    /**
     * 判断字符串是不是合法字符
     *
     * @param source 原始字符串
     * @return 是否合法
     */
    public static boolean isValidChars(String source) {
        // Square brackets are removed before the regex, which accepts them without listing them in
        // its class. A string of only brackets, such as [], becomes empty and fails because the
        // pattern needs at least one char.
        if (source.contains("[")) {
            source = source.replace("[", "");
            LogBuffer.logInfo("RegisterHelper", "source length = " + source.length());
        }

        if (source.contains("]")) {
            source = source.replace("]", "");
            LogBuffer.logInfo("RegisterHelper", "source length = " + source.length());
        }

        // matches needs the whole string to fit the class, so a single char outside it, such as a
        // space, fails the check.
        boolean isRight = source.matches("[A-Za-z0-9\\/_~!@#$%^&*()_+=|<>,.{}:;-?\"']+");
        LogBuffer.logInfo("RegisterHelper", isRight ? "有效字符" : "无效字符");
        return isRight;
    }

    /**
     * 计算密码强度
     *
     * @param passwordStr 密码
     */
    public static int calculateStrength(String passwordStr) {
        // Null or empty text yields 0; any other text yields 1, 2 or 3.
        if (TextUtils.isEmpty(passwordStr)) {
            return 0;
        }
        // 密码强度，默认低
        int strength = 1;

        // 得分
        int totalScore = 0;

        int passwdLength = passwordStr.length();

        // 1、密码长度
        int passwdScore = 0;
        // Length points: under 6 gives 0, 6 to 10 gives 5, 11 to 15 gives 10, and over 15 gives
        // 25.
        if (passwdLength >= 6 && passwdLength <= 10) {
            passwdScore = 5;
        } else if (passwdLength >= 11 && passwdLength <= 15) {
            passwdScore = 10;
        } else if (passwdLength > 15) {
            passwdScore = 25;
        }

        LogBuffer.logInfo("RegisterHelper", "passwdLength = " + passwdLength + ">>passwdScore = " + passwdScore);

        // 2、密码字符验证
        boolean hasLower = false;
        boolean hasUpper = false;
        boolean hasDigit = false;
        boolean hasSpecialChar = false;

        int digitCount = 0;
        int specialCount = 0;


        char[] source = passwordStr.toCharArray();

        for (char c : source) {
            if (isLowerCase(c)) {
                hasLower = true;
            }

            if (isUpperCase(c)) {
                hasUpper = true;
            }

            if (isDigit(c)) {
                hasDigit = true;
                digitCount++;
            }

            if (isSpecialChar(c)) {
                hasSpecialChar = true;
                specialCount++;
            }
        }

        // 3、密码强度得分
        int alphaScore = 0;

        // Letter points depend only on case: both cases give 20, one case 10, none 0.
        if (hasLower && hasUpper) {
            // 同时包含大小写
            alphaScore = 20;
        } else if (hasLower || hasUpper) {
            // 只包含大写或小写
            alphaScore = 10;
        } else {
            // 未包含字母
            alphaScore = 0;
        }

        LogBuffer.logInfo("RegisterHelper", "alphaScore = " + alphaScore);

        // 4、数字强度得分
        int digitScore = 0;
        // Digit points: 1 or 2 digits give 10, and 3 or more give 20.
        if (digitCount != 0) {
            // 包含数字
            if (digitCount == 1 || digitCount == 2) {
                // 包含一个或两个数字
                digitScore = 10;
            } else if (digitCount >= 3) {
                // 包含三个以上数字
                digitScore = 20;
            }
        } else {
            digitScore = 0;
        }

        LogBuffer.logInfo("RegisterHelper", "digitCount = " + digitCount + ">>digitScore = " + digitScore);

        //5、特殊字符得分
        int specialScore = 0;
        // Special points: one special char gives 10, and two or more give 25.
        if (specialCount != 0) {
            if (specialCount == 1) {
                // 包含一个，加10分
                specialScore = 10;
            } else if (specialCount > 1) {
                // 包含两个以上，加25分
                specialScore = 25;
            }
        } else {
            // 无特殊字符，不加分
            specialScore = 0;
        }

        LogBuffer.logInfo("RegisterHelper", "specialCount = " + specialCount + ">>specialScore = " + specialScore);

        // 6、奖励分数compensationScore
        int complementScore = 0;

        // The bonus needs a digit. With both cases and a special char it is 5; with one case and a
        // special char, 3; with one case and no special char, 2; otherwise 0.
        if (hasDigit) {
            // 包含数字
            if (hasLower && hasUpper) {
                // 包含大小写字母
                if (hasSpecialChar) {
                    // 数字，大小写字母，特殊字符
                    LogBuffer.logInfo("RegisterHelper", "大小写字母、数字和符号 ");
                    complementScore = 5;
                } else {
                    // 数字，大小写字母，非特殊字符
                    complementScore = 0;
                }
            } else if (hasLower || hasUpper) {
                // 包含大写或小写字母
                if (hasSpecialChar) {
                    // 数字，大或小写字母，特殊字符
                    LogBuffer.logInfo("RegisterHelper", "字母、数字和符号 ");
                    complementScore = 3;
                } else {
                    // 数字，大或小写字母，非特殊字符
                    LogBuffer.logInfo("RegisterHelper", "字母和数字");
                    complementScore = 2;
                }
            } else {
                complementScore = 0;
            }
        } else {
            complementScore = 0;
        }

        LogBuffer.logInfo("RegisterHelper", "complementScore = " + complementScore);

        totalScore = passwdScore + alphaScore + digitScore + specialScore + complementScore;

        LogBuffer.logInfo("RegisterHelper", "totalScore = " + totalScore);

        // Totals of 70 or more give 3, 41 to 69 give 2, and 40 or less keep 1. Example: Abcdef12!
        // scores 5+20+10+10+5 = 50, grade 2. Abcdefghij1234!@# scores 25+20+20+25+5 = 95, grade 3.
        if (totalScore >= 70) {
            strength = 3;
        } else if (totalScore < 70 && totalScore > 40) {
            strength = 2;
        }

        LogBuffer.logInfo("RegisterHelper", "strength = " + strength);

        return strength;
    }

    /**
     * 判断字符是否是小写字母
     *
     * @param c char
     * @return 是否是小写字母
     */
    public static boolean isLowerCase(char c) {
        String lowerCase = "abcdefghijklmnopqrstuvwxyz";

        if (lowerCase.indexOf(c) == -1) {
            return false;
        } else {
            LogBuffer.logInfo("RegisterHelper", "小写字母>>");
            return true;
        }
    }


    /**
     * 判断字符是不是特殊字符
     *
     * @param c char
     * @return 是否是特殊字符
     */
    public static boolean isSpecialChar(char c) {
        // The list contains spaces, so a space counts as a special char in both isStrongPassword
        // and calculateStrength. Backslash and square brackets are also in the list.
        String specialChar = "_~!@#$%^&*()_+=|<>,.{}:;][-\\ / ? \"'";
        if (specialChar.indexOf(c) == -1) {
            return false;
        } else {
            LogBuffer.logInfo("RegisterHelper", "特殊字符>>");
            return true;
        }
    }

    /**
     * 判断字符是否是大写字母
     *
     * @param c char
     * @return 是否是大写字母
     */
    public static boolean isUpperCase(char c) {
        String upperCase = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        if (upperCase.indexOf(c) == -1) {
            return false;
        } else {
            LogBuffer.logInfo("RegisterHelper", "大写字母>>");
            return true;
        }
    }
}
