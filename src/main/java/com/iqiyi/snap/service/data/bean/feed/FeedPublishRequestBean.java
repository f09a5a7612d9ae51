/*
 * Carries a feed publish request as public fields. The constructor fills all eleven outer fields,
 * and two nested beans hold the cover's height, rotation and width and a user's uid and name.
 */
package com.iqiyi.snap.service.data.bean.feed;

import com.iqiyi.snap.service.data.bean.BaseBean;

/**
 * The body of a feed publish request: the texts, privacy, the uploaded video's ids and size, and
 * the cover's dimensions.
 */
public class FeedPublishRequestBean extends BaseBean {
    public String title;
    public String description;
    public int privacy;
    public FileDTO user;
    public String poi;
    public String fileId;
    public String videoId;
    public long size;
    public String format;
    public CoverImage coverImage;
    public String extra;

    /**
     * Arguments follow the field order and are stored unchanged with no checks, so nulls and zero
     * values pass straight into the request.
     */
    public FeedPublishRequestBean(String title, String description, int privacy, FileDTO user, String poi,
                                  String fileId, String videoId, long size, String format, CoverImage coverImage,
                                  String extra) {
        this.title = title;
        this.description = description;
        this.privacy = privacy;
        this.user = user;
        this.poi = poi;
        this.fileId = fileId;
        this.videoId = videoId;
        this.size = size;
        this.format = format;
        this.coverImage = coverImage;
        this.extra = extra;
    }

    public static class CoverImage extends BaseBean {
        public int height;
        public int rotation;
        public int width;

        /**
         * The argument order is height, then rotation, then width, not width first. Swapping the
         * outer two would store the cover's dimensions transposed.
         */
        public CoverImage(int height, int rotation, int width) {
            this.height = height;
            this.rotation = rotation;
            this.width = width;
        }
    }

    /**
     * Pairs a numeric uid with a name. It is carried in the request's user field.
     */
    public static class FileDTO extends BaseBean {
        public long uid;
        public String name;

        public FileDTO(long uid, String name) {
            this.uid = uid;
            this.name = name;
        }
    }
}
