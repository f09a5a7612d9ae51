package com.iqiyi.snap.ui.edit.publish.model;

import app.net.api.SnapApi;

import io.reactivex.disposables.Disposable;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.alibaba.fastjson.annotation.JSONField;

@Metadata(d1 = "\0`\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\t\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010!\n\u0002\b\u0005\n\u0002\u0010\u0007\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u000f\n\u0002\u0010\u0002\n\u0002\b\f\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\u0002\b\u0004\b\u0086\b\u0018\0 K2\u00020\u0001:\u0001KBI\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\b\b\u0002\u0010\u0004\u001a\u00020\u0003\u0012\b\b\u0002\u0010\u0005\u001a\u00020\u0003\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u0012\b\b\u0002\u0010\b\u001a\u00020\u0007\u0012\u0006\u0010\t\u001a\u00020\u0003\u0012\n\b\u0002\u0010\n\u001a\u0004\u0018\u00010\u000b\u00a2\u0006\u0002\u0010\fJ\u000e\u00108\u001a\u0002092\u0006\u0010\u0018\u001a\u00020\u0019J\t\u0010:\u001a\u00020\u0003H\u00c6\u0003J\t\u0010;\u001a\u00020\u0003H\u00c6\u0003J\t\u0010<\u001a\u00020\u0003H\u00c6\u0003J\t\u0010=\u001a\u00020\u0007H\u00c6\u0003J\t\u0010>\u001a\u00020\u0007H\u00c6\u0003J\t\u0010?\u001a\u00020\u0003H\u00c6\u0003J\u0010\u0010@\u001a\u0004\u0018\u00010\u000bH\u00c6\u0003\u00a2\u0006\u0002\u00104JV\u0010A\u001a\u00020\u00002\b\b\u0002\u0010\u0002\u001a\u00020\u00032\b\b\u0002\u0010\u0004\u001a\u00020\u00032\b\b\u0002\u0010\u0005\u001a\u00020\u00032\b\b\u0002\u0010\u0006\u001a\u00020\u00072\b\b\u0002\u0010\b\u001a\u00020\u00072\b\b\u0002\u0010\t\u001a\u00020\u00032\n\b\u0002\u0010\n\u001a\u0004\u0018\u00010\u000bH\u00c6\u0001\u00a2\u0006\u0002\u0010BJ\u0006\u0010C\u001a\u000209J\u0013\u0010D\u001a\u00020\u00072\b\u0010E\u001a\u0004\u0018\u00010FH\u00d6\u0003J\t\u0010G\u001a\u00020HH\u00d6\u0001J\u0006\u0010I\u001a\u000209J\t\u0010J\u001a\u00020\u0003H\u00d6\u0001R\u0011\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\u000eR\u0011\u0010\u0005\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u000f\u0010\u0010R\u0011\u0010\u0004\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0011\u0010\u0010R \u0010\u0012\u001a\u0004\u0018\u00010\u00138\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\u0015\"\u0004\b\u0016\u0010\u0017R \u0010\u0018\u001a\u0004\u0018\u00010\u00198\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\u001b\"\u0004\b\u001c\u0010\u001dR$\u0010\u001e\u001a\b\u0012\u0004\u0012\u00020\u00190\u001f8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b \u0010!\"\u0004\b\"\u0010#R \u0010&\u001a\u00020%2\u0006\u0010$\u001a\u00020%8\u0006@BX\u0087\u000e\u00a2\u0006\b\n\0\u001a\u0004\b'\u0010(R \u0010*\u001a\u00020)2\u0006\u0010$\u001a\u00020)8\u0006@BX\u0087\u000e\u00a2\u0006\b\n\0\u001a\u0004\b+\u0010,R\u001e\u0010-\u001a\u00020\u000b8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b.\u0010/\"\u0004\b0\u00101R\u0011\u0010\b\u001a\u00020\u0007\u00a2\u0006\b\n\0\u001a\u0004\b2\u0010\u000eR\u0015\u0010\n\u001a\u0004\u0018\u00010\u000b\u00a2\u0006\n\n\u0002\u00105\u001a\u0004\b3\u00104R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b6\u0010\u0010R\u0011\u0010\t\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b7\u0010\u0010\u00a8\u0006L", d2 = {"Lcom/iqiyi/snap/ui/edit/publish/model/VideoPublishItem;", "Ljava/io/Serializable;", "title", "", "desc", "coverPath", "allVisible", "", "saveLocal", "videoPath", "templateId", "", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZZLjava/lang/String;Ljava/lang/Long;)V", "getAllVisible", "()Z", "getCoverPath", "()Ljava/lang/String;", "getDesc", "disposable", "Lio/reactivex/disposables/Disposable;", "getDisposable", "()Lio/reactivex/disposables/Disposable;", "setDisposable", "(Lio/reactivex/disposables/Disposable;)V", "listener", "Lcom/iqiyi/snap/ui/edit/publish/model/VideoPublishListener;", "getListener", "()Lcom/iqiyi/snap/ui/edit/publish/model/VideoPublishListener;", "setListener", "(Lcom/iqiyi/snap/ui/edit/publish/model/VideoPublishListener;)V", "listenerList", "", "getListenerList", "()Ljava/util/List;", "setListenerList", "(Ljava/util/List;)V", "<set-?>", "", "progress", "getProgress", "()F", "Lcom/iqiyi/snap/ui/edit/publish/model/VideoPublishStatus;", "publishStatus", "getPublishStatus", "()Lcom/iqiyi/snap/ui/edit/publish/model/VideoPublishStatus;", "publishTime", "getPublishTime", "()J", "setPublishTime", "(J)V", "getSaveLocal", "getTemplateId", "()Ljava/lang/Long;", "Ljava/lang/Long;", "getTitle", "getVideoPath", "addListener", "", "component1", "component2", "component3", "component4", "component5", "component6", "component7", "copy", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZZLjava/lang/String;Ljava/lang/Long;)Lcom/iqiyi/snap/ui/edit/publish/model/VideoPublishItem;", "dispose", "equals", "other", "", "hashCode", "", "retry", "toString", "Companion", "app_release"}, mv = {1, 1,
        15})
public final class VideoPublishItem implements Serializable {
    public static final Companion Companion = new Companion(null);
    private static final VideoPublishListener shareListener = new ListenerBroadcaster();
    @JSONField(serialize = false)
    private Disposable disposable;
    @JSONField(serialize = false)
    private VideoPublishListener listener;
    @JSONField(serialize = false)
    private float progress;
    @JSONField(serialize = false)
    private long publishTime;
    private final String title;
    private final String desc;
    private final String coverPath;

    public final String getCoverPath() {
        return coverPath;
    }

    public final String getDesc() {
        return desc;
    }

    public final boolean getAllVisible() {
        return allVisible;
    }

    public final boolean getSaveLocal() {
        return saveLocal;
    }

    public final String getVideoPath() {
        return videoPath;
    }

    @JSONField(serialize = false)
    private VideoPublishStatus publishStatus;
    private final boolean allVisible;

    public final String getTitle() {
        return title;
    }

    private final boolean saveLocal;

    public final float getProgress() {
        return progress;
    }

    public final long getPublishTime() {
        return publishTime;
    }

    public final void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public final VideoPublishStatus getPublishStatus() {
        return publishStatus;
    }

    // Lets the shared listener update an item's progress.
    public static final void setProgress(VideoPublishItem item, float progress) {
        item.progress = progress;
    }

    // Lets the shared listener update an item's status.
    public static final void setPublishStatus(VideoPublishItem item, VideoPublishStatus publishStatus) {
        item.publishStatus = publishStatus;
    }

    public static final VideoPublishListener accessShareListener() {
        return shareListener;
    }

    private final String videoPath;
    @JSONField(serialize = false)
    private List<VideoPublishListener> listenerList;
    private final Long templateId;

    public final void addListener(VideoPublishListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listenerList.add(listener);
    }

    public final void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    public final void dispose() {
        if (disposable != null) {
            Disposable current = disposable;
            if (current == null) {
                Intrinsics.throwNpe();
            }
            if (!current.isDisposed()) {
                Disposable toDispose = disposable;
                if (toDispose == null) {
                    Intrinsics.throwNpe();
                }
                toDispose.dispose();
            }
        }
    }

    public final List<VideoPublishListener> getListenerList() {
        return listenerList;
    }

    public final void retry() {
        if (publishStatus == VideoPublishStatus.Failed) {
            SnapApi.publishFeed(this);
        }
    }

    public VideoPublishItem(String title, String desc, String coverPath, boolean allVisible, boolean saveLocal, String videoPath, Long templateId) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(desc, "desc");
        Intrinsics.checkParameterIsNotNull(coverPath, "coverPath");
        Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");
        this.title = title;
        this.desc = desc;
        this.coverPath = coverPath;
        this.allVisible = allVisible;
        this.saveLocal = saveLocal;
        this.videoPath = videoPath;
        this.templateId = templateId;
        this.publishStatus = VideoPublishStatus.Waiting;
        this.listenerList = (List)(new ArrayList());
    }

    public String toString() {
        return "VideoPublishItem(title=" + this.title + ", desc=" + this.desc + ", coverPath=" + this.coverPath + ", allVisible=" + this.allVisible + ", saveLocal=" + this.saveLocal + ", videoPath=" + this.videoPath + ", templateId=" + this.templateId + ")";
    }

    @Override
    public int hashCode() {
        String title = this.title;

        String desc = this.desc;

        String coverPath = this.coverPath;

        boolean allVisible = this.allVisible;
        boolean saveLocal = this.saveLocal;
        String videoPath = this.videoPath;
        Long templateId = this.templateId;
        int result = 0;
        result = (result * 31 + (title != null ? title.hashCode() : 0)) * 31 + (desc != null ? desc.hashCode() : 0);
        result = (result * 31 + (coverPath != null ? coverPath.hashCode() : 0)) * 31 + (allVisible ? 1 : 0);
        result = (result * 31 + (saveLocal ? 1 : 0)) * 31 + (videoPath != null ? videoPath.hashCode() : 0);

        return result * 31 + (templateId != null ? templateId.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other){
        if (this == other)
            return true;
        if (other instanceof VideoPublishItem){
            VideoPublishItem another = (VideoPublishItem)other;
            if (Intrinsics.areEqual(this.title,another.title) && Intrinsics.areEqual(this.desc,another.desc)
                    && Intrinsics.areEqual(this.coverPath,another.coverPath) && this.allVisible==another.allVisible && this.saveLocal==another.saveLocal
                    && Intrinsics.areEqual(this.videoPath,another.videoPath) && Intrinsics.areEqual(this.templateId,another.templateId))
                return true;

        }
        return false;
    }


    public static final class Companion {
        public final VideoPublishListener getShareListener() {
            return VideoPublishItem.accessShareListener();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
