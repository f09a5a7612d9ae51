/*
 * Describes one preview scale option: preview width and height, its ScaleMode, an index and a
 * display label.
 */
package c.i.p.d.b.model;

@SuppressWarnings("all")
public class ScaleBean {

    public int previewWidth;
    public int previewHeight;
    public ScaleMode mode;
    public int index;
    public String label;

    public ScaleBean(int previewWidth, int previewHeight, ScaleMode mode, int index, String label) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.mode = mode;
        this.index = index;
        this.label = label;
    }

    /**
     * Aspect modes. The rotation listeners act only in SCALE_16_9 and SCALE_9_16.
     */
    public enum ScaleMode {

        SCALE_9_16,
        SCALE_16_9,
        SCALE_1_1,
        CIRCLE,
        FULLSCREEEN;

    }
}
