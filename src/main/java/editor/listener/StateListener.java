/*
 * Callback with three notifications: reset, a boolean toggle, and a seek carrying an int.
 */
package editor.listener;

public interface StateListener {
    void onReset();
    void onToggle(boolean status);
    void onSeek(int timeLoop);
}
