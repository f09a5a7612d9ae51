/*
 * Process-wide singleton that keeps the list of video publish items, newest first, and turns
 * finished uploads into PublishStatusChangeEvent posts on the default EventBus. addItem stamps the
 * time, puts the item at the front and starts publishing it through SnapApi, while removeItem
 * disposes it. allFinished reports whether no item is Waiting or Uploading. A separate failed
 * flag, set through setFailed, decides the status that the next postResult reports and is then
 * reset.
 */
package app.edit.publish.flow;

import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishStatus;
import app.system.SystemInfoService;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import app.net.api.SnapApi;

public final class PublishQueue {
    public static final PublishQueue instance = new PublishQueue();

    private PublishQueue() {
    }

    /**
     * Posts an event, with the flag's result, when the item's own status is already Success or
     * Failed; otherwise it posts only when the flag says Failed. For example, an Uploading item
     * with the flag false posts nothing, and with the flag true it posts Failed. The flag is
     * cleared either way, so one failure report covers one call.
     */
    public final void postResult(VideoPublishItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        synchronized (PublishQueue.class) {
            VideoPublishStatus result = VideoPublishStatus.Success;
            if(failed) {
                result = VideoPublishStatus.Failed;
            }

            if (item.getPublishStatus() == VideoPublishStatus.Success || item.getPublishStatus() == VideoPublishStatus.Failed) {
                EventBus.getDefault().post(new VideoPublishFragment.PublishStatusChangeEvent(item, result));
            } else {
                if (result == VideoPublishStatus.Failed){
                    EventBus.getDefault().post(new VideoPublishFragment.PublishStatusChangeEvent(item, result));
                }
            }
            failed = false;
            Unit unit = Unit.INSTANCE;
        }
    }

    public final void setFailed(boolean value) {
        synchronized (PublishQueue.class) {
            PublishQueue.failed = value;
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Shared with setFailed; both lock on the class object, not on the instance that guards the
     * item list.
     */
    private static boolean failed = false;

    public final boolean allFinished() {
        synchronized (this) {
            // An empty queue counts as finished.
            Iterable all = items;
            boolean finished = true;
            for (Object element : all) {
                VideoPublishItem it = (VideoPublishItem) element;
                if (it.getPublishStatus() == VideoPublishStatus.Waiting ||
                        it.getPublishStatus() == VideoPublishStatus.Uploading) {
                    finished = false;
                }
            }
            return finished;
        }
    }

    public final void clearItems() {
        synchronized (this) {
            items.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    public final void addItem(VideoPublishItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        SystemInfoService systemInfo = SystemInfoService.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(systemInfo, "SystemInfoService.getInstance()");
        item.setPublishTime(systemInfo.currentTimeMillis());
        synchronized (this) {
            // Index 0 keeps the newest item first.
            items.add(0, item);
            SnapApi.publishFeed(item);
            Unit unit = Unit.INSTANCE;
        }
    }

    public final List<VideoPublishItem> getItems() {
        return PublishQueue.items;
    }

    /**
     * Removes the item from the queue and disposes it.
     *
     * @param item the item to remove
     * @return whether the item was in the queue
     */
    public final boolean removeItem(VideoPublishItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        synchronized (this) {
            boolean has = items.contains(item);
            if (has && items.remove(item)) {
                item.dispose();
            }
            return has;
        }
    }

    private final static List<VideoPublishItem> items = new ArrayList<>();
}
