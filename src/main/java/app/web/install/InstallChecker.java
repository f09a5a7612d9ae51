/*
 * Answers a yes/no install check from an id, a source, a cell id, a title and a length.
 */
package app.web.install;

public interface InstallChecker {

    boolean checkInstall(String tvqid, String source, String cellId, String title, long length);

}
