/*
 * Runs an HttpRequest; PassportConfig keeps one in its themeSettings field.
 */
package passport.http;

public interface RequestExecutor {
    <T> void execute(HttpRequest req);
}
