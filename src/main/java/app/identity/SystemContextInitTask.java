/*
 * Runs DeviceIdentity's reflective app-context lookup when initAppContext posts it to the main
 * thread.
 */
package app.identity;

final class SystemContextInitTask implements Runnable {
    @Override
    public void run() {
        DeviceIdentity.initSystemContext();
    }
}
