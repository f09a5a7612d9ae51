/*
 * An empty package-private class that holds no state and defines no methods.
 */
package com.iqiyi.passportsdk.login;

class LoginHelper {
}
