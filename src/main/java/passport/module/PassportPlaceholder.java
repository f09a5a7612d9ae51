/*
 * Declares an empty package-private class with no declared members.
 */
package passport.module;

class PassportPlaceholder {}
