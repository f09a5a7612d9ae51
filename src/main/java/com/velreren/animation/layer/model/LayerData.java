/*
 * A serializable pair of strings, type and data, mapped from the JSON keys of the same names, with
 * value equality.
 */
package com.velreren.animation.layer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LayerData implements Serializable {

    @SerializedName("type")
    private String type;

    @SerializedName("data")
    private String data;


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Requires an exact class match, so a subclass instance never equals a plain LayerData.
        if (o == null || LayerData.class != o.getClass()) {
            return false;
        }
        LayerData layerData = (LayerData) o;

        if (type != null ? !type.equals(layerData.type) : layerData.type != null) {
            return false;
        }

        return data != null ? data.equals(layerData.data) : layerData.data == null;
    }

    @Override
    public int hashCode() {
        // Nulls hash as 0, so two all-null instances both hash to 0 and are also equal, which
        // matches equals.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

}
