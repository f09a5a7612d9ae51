/*
 * Declares an empty package-private class with only a default constructor.
 */
package lite.login;

class LoginStub {
    LoginStub() {
    }
}
