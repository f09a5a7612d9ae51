/*
 * Callback reporting selection by position or by type and name, and removal by position.
 */
package editor.listener;

public interface TrackListener {
    void onSelect(int position);
    void onSelectNamed(int type, String name);
    void onRemove(int position);
}
