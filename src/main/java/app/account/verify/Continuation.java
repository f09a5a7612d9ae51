/*
 * Lets a bind flow resume its caller through one method instead of opening page 6008.
 */
package app.account.verify;

@SuppressWarnings({"NullableProblems", "ProtectedMemberInFinalClass", "unused"})
public interface Continuation {

    void proceed();

}
