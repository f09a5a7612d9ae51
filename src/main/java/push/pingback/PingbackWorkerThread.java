/*
 * Declares a Thread subclass with no behavior of its own.
 */
package push.pingback;

final class PingbackWorkerThread extends Thread {
}
