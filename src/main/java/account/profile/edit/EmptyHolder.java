/*
 * Declares a package-private class with no fields or methods.
 */
package account.profile.edit;

class EmptyHolder {
}
