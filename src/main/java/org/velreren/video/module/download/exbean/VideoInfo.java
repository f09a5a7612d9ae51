/*
 * Serializable description of one video in public fields, whose identity for equals and hashCode
 * rests on aid and order, so hash sets and maps treat two objects matching on both as one.
 */
package org.velreren.video.module.download.exbean;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    public String aid;
    public String tvid;
    public int res_type;
    public String title;
    public String imgurl;
    public String rates;
    public int unlock;
    public int video_type;
    /**
     * Starts at 1, not 0, on every new object.
     */
    public int t_3d = 1;
    public boolean is3DSource;
    public int t_pano;
    public boolean supportStar;
    public int order;
    public String variety_last_id;
    public String cid;
    public String lid;
    public int reserveType;
    public int videoBizType;
    public boolean isDubi;
    public boolean showDubi;
    public boolean isDolbyVision;
    public String plistId;
    public String cf;
    public String clm;
    public String ct;
    public String year;
    public String exJson;

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null) {
            return false;
        }

        // Exact class check, so a subclass instance never equals a plain VideoInfo.
        if (VideoInfo.class != (object.getClass())) {
            return false;
        }

        // Equality rests only on aid and order.
        VideoInfo other = (VideoInfo) object;
        // String.valueOf maps a null aid to "null", so two null aids match, as do a null aid and
        // the text "null".
        if (this.order != other.order || !String.valueOf(aid).equals(String.valueOf(other.aid))) return false;

        return true;
    }

    public int hashCode() {
        // Same fields as equals, so equal objects share a hash; aid "a" gives 97, plus order 2
        // gives 99, and the sum wraps on overflow.
        int result = String.valueOf(aid).hashCode();
        result += order;
        return result;
    }

    @Override
    public String toString() {
        return "_SD{" +
                "aid='" + aid + '\'' +
                ", tvid='" + tvid + '\'' +
                ", res_type=" + res_type +
                ", title='" + title + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", video_type=" + video_type +
                ", is3DSource=" + is3DSource +
                ", order=" + order +
                ", variety_last_id=" + variety_last_id +
                ", reserveType=" + reserveType +
                ", videoBizType=" + videoBizType +
                ", rates=" + rates +
                ", unlock=" + unlock +
                '}';
    }
}
