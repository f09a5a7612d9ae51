/*
 * Holds the one InitTask shared across the module; PassportBootstrap fills and runs it.
 */
package passport.module;

public class InitHolder {

    public static InitTask task;
}
