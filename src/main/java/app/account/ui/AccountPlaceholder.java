/*
 * Declares an empty package-private class with no fields or methods.
 */
package app.account.ui;

class AccountPlaceholder {
}
