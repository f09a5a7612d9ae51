/*
 * Gson-mapped item holding an id, two coordinates, a name, a distance, an address and a selection
 * flag. The SerializedName annotations fix the JSON keys, so renaming a Java field leaves the wire
 * format alone; selected is read and written under "isSelect". The boxed Double and Integer fields
 * can be null when a key is absent, while selected can only be true or false. The no-argument
 * constructor routes through the mask constructor with every bit set, giving an all-null,
 * unselected item.
 */
package com.velreren.upload.info;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PoiItem {
    @SerializedName("uid")
    private String uid;
    @SerializedName("lat")
    private Double lat;
    @SerializedName("lng")
    private Double lng;
    @SerializedName("name")
    private String name;
    @SerializedName("distance")
    private Integer distance;
    @SerializedName("addr")
    private String addr;
    @SerializedName("isSelect")
    private boolean selected;

    public PoiItem() {
        // 127 is binary 1111111, one bit per parameter, so every passed value is discarded in
        // favour of its default.
        this(null, null, null, null, null, null, false, 127, null);
    }

    public PoiItem(String uid, Double lat, Double lng, String name, Integer distance, String addr, boolean selected) {
        this.uid = uid;
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.distance = distance;
        this.addr = addr;
        this.selected = selected;
    }

    // Default-argument constructor: a set bit in mask makes the matching argument fall back to its default.
    public PoiItem(String uid, Double lat, Double lng, String name, Integer distance, String addr, boolean selected, int mask, DefaultConstructorMarker marker) {
        // Bits 1 to 32 null the six reference fields in parameter order, and bit 64 clears
        // selected; mask 40 (8 + 32) nulls name and addr and keeps the rest. The addr test is
        // written the other way round but has the same effect.
        this((mask & 1) != 0 ? null : uid, 
                (mask & 2) != 0 ? null : lat, 
                (mask & 4) != 0 ? null : lng, 
                (mask & 8) != 0 ? null : name, 
                (mask & 16) != 0 ? null : distance, 
                (mask & 32) == 0 ? addr : null, 
                (mask & 64) != 0 ? false : selected);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PoiItem)) return false;

        PoiItem poiItem = (PoiItem) other;
        // Double, Integer and String fields compare null-safely by value; selected compares as a
        // plain boolean.
        if (Intrinsics.areEqual((Object) this.uid, (Object) poiItem.uid)
                && Intrinsics.areEqual(this.lat, poiItem.lat)
                && Intrinsics.areEqual(this.lng, poiItem.lng)
                && Intrinsics.areEqual((Object) this.name, (Object) poiItem.name)
                && Intrinsics.areEqual(this.distance, poiItem.distance)
                && Intrinsics.areEqual((Object) this.addr, (Object) poiItem.addr)
                && this.selected == poiItem.selected)
            return true;

        return false;
    }

    @Override
    public int hashCode() {
        int hashCode = (uid != null ? uid.hashCode() : 0);
        hashCode = 31 * hashCode + (lat != null ? lat.hashCode() : 0);
        hashCode = 31 * hashCode + (lng != null ? lng.hashCode() : 0);
        hashCode = 31 * hashCode + (name != null ? name.hashCode() : 0);
        hashCode = 31 * hashCode + (distance != null ? distance.hashCode() : 0);
        hashCode = 31 * hashCode + (addr != null ? addr.hashCode() : 0);
        // The last step adds 1 for a selected item and 0 otherwise.
        return 31 * hashCode + (selected ? 1 : 0);
    }

    @Override
    public String toString() {
        // Labels use POI and isSelect, matching the JSON key for the flag rather than the field
        // name.
        return "POI(" +
                "uid=" + uid +
                ", lat=" + lat +
                ", lng=" + lng +
                ", name=" + name +
                ", distance=" + distance +
                ", addr=" + addr +
                ", isSelect=" + selected +
                ')';
    }
}
