package com.iqiyi.snap.service.data.bean.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One template of the template list: where its package is downloaded from, its cover and title,
 * its total duration in ms and its video segments. Boxed fields stay null when the server leaves
 * them out. Pages hand it on in intents (Parcelable) and drafts keep it (Serializable).
 */
public class TemplateBean extends BaseBean implements Parcelable, Serializable {
    public static final Parcelable.Creator<TemplateBean> CREATOR = new Parcelable.Creator<TemplateBean>() {
        @Override
        public TemplateBean createFromParcel(Parcel in) {
            TemplateBean bean = new TemplateBean();
            bean.id = (Long) in.readValue(null);
            bean.title = in.readString();
            bean.coverUrl = in.readString();
            bean.coverWidth = (Integer) in.readValue(null);
            bean.coverHeight = (Integer) in.readValue(null);
            bean.templateUrl = in.readString();
            bean.duration = (Long) in.readValue(null);
            bean.segmentCount = (Integer) in.readValue(null);
            int size = in.readInt();
            if (size >= 0) {
                bean.segmentList = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    SegmentBean segment = new SegmentBean();
                    segment.duration = (Long) in.readValue(null);
                    segment.type = (Integer) in.readValue(null);
                    bean.segmentList.add(segment);
                }
            }
            return bean;
        }

        @Override
        public TemplateBean[] newArray(int size) {
            return new TemplateBean[size];
        }
    };

    private Long id;
    private String title;
    private String coverUrl;
    private Integer coverWidth;
    private Integer coverHeight;
    private String templateUrl;
    private Long duration;
    private Integer segmentCount;
    private List<SegmentBean> segmentList;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Integer getCoverWidth() {
        return coverWidth;
    }

    public Integer getCoverHeight() {
        return coverHeight;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public Long getDuration() {
        return duration;
    }

    public Integer getSegmentCount() {
        return segmentCount;
    }

    public List<SegmentBean> getSegmentList() {
        return segmentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(id);
        out.writeString(title);
        out.writeString(coverUrl);
        out.writeValue(coverWidth);
        out.writeValue(coverHeight);
        out.writeString(templateUrl);
        out.writeValue(duration);
        out.writeValue(segmentCount);
        out.writeInt(segmentList == null ? -1 : segmentList.size());
        if (segmentList != null) {
            for (SegmentBean segment : segmentList) {
                out.writeValue(segment.duration);
                out.writeValue(segment.type);
            }
        }
    }

    /** One video segment of a template; duration in ms. */
    public static class SegmentBean extends BaseBean implements Serializable {
        private Long duration;
        private Integer type;

        /** 0 for a video slot, 1 for an image slot; null when the server leaves it out. */
        public Integer getType() {
            return type;
        }

        public Long getDuration() {
            return duration;
        }
    }
}
