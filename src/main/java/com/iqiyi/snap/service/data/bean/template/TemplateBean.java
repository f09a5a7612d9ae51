package com.iqiyi.snap.service.data.bean.template;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.List;

/**
 * One template of the template list: where its package is downloaded from, its cover and title,
 * its total duration in ms and its video segments. Boxed fields stay null when the server leaves
 * them out.
 */
public class TemplateBean extends BaseBean {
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

    /** One video segment of a template; duration in ms. */
    public static class SegmentBean extends BaseBean {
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
