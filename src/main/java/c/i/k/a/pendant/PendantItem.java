/*
 * Data for one grid row, filled from the pendant list response: id, thumbnail URL, zip URL and
 * order number, plus a selected flag.
 */
package c.i.k.a.pendant;

/**
 * 挂件对象
 */

public class PendantItem {

    private String id;

    private String sampleUrl;

    private String zipUrl;

    /**
     * Drives the row highlight in PendantAdapter and, when the row is bound, its selectedPosition.
     */
    private boolean selected;

    private int seq;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSampleUrl() {
        return sampleUrl;
    }

    public void setSampleUrl(String sampleUrl) {
        this.sampleUrl = sampleUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
