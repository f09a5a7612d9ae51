package org.velreren.context.mode;

import java.io.Serializable;

/**
 * The region the app serves (its content and services differ by region), shared across processes.
 */
public class AreaMode implements Serializable {

    private final String area;

    public AreaMode(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AreaMode && (area == null ? ((AreaMode) o).area == null : area.equals(((AreaMode) o).area));
    }

    @Override
    public int hashCode() {
        return area == null ? 0 : area.hashCode();
    }
}
