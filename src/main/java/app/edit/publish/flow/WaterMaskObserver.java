/*
 * When the observed value becomes true, it stamps a watermark image over the whole video as a
 * chain of overlay effects, then exports a watermarked copy. Each overlay lasts a random span of
 * 20 to 60 units of the previewer's duration, clipped to the time left. The overlays alternate
 * between two positions, starting from a random one. Overlay ids are gathered in an ObjectRef so
 * that ApplyWaterMaskAction can remove them after the export completes, while
 * UploadProgressConsumer and LogErrorConsumer handle progress and errors.
 */
package app.edit.publish.flow;

import android.arch.lifecycle.Observer;
import android.content.Context;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.DisposeOnDestroyKt;
import com.iqiyi.snap.utils.ImageUtils;

import app.evneria.Previewer;
import app.editor.subtitle.VideoEditProject;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

final class WaterMaskObserver<T> implements Observer<Boolean> {
    final VideoPublishFragment owner;

    WaterMaskObserver(VideoPublishFragment videoPublishFragment) {
        this.owner = videoPublishFragment;
    }

    @Override
    public final void onChanged(Boolean bool) {
        String str;
        // Boolean.TRUE.equals treats null and false alike, and in both cases nothing happens.
        if (Boolean.TRUE.equals(bool)) {
            VideoEditProject instance = VideoEditProject.getInstance();
            Previewer previewer = instance.getEngine().previewer;
            int totalTime = previewer.getDuration();
            // If the video is shorter than 20, both bounds equal totalTime, and because IntRange
            // is inclusive the single overlay covers it all.
            int min = Math.min(20, totalTime);
            int min2 = Math.min(60, totalTime);
            IntRange positionRange = new IntRange(0, 1);
            Random random = Random.Default;
            // Picks 0 or 1 at random as the first overlay position.
            int position = RangesKt.random(positionRange, random);
            IntRange showRange = new IntRange(min, min2);
            Random random2 = Random.Default;
            int showTime = RangesKt.random(showRange, random2);
            Context context = this.owner.getContext();
            if (context != null) {
                str = ImageUtils.saveWaterMask(context, R.drawable.ic_water_mask);
                // A null context or a null saved path falls back to an empty string, which is
                // still passed to addOverlayEffect.
                if (str == null) {
                    str = "";
                }
            } else {
                str = "";
            }
            Ref.ObjectRef<List<Integer>> overlayIds = new Ref.ObjectRef<>();
            overlayIds.element = new ArrayList<>();
            // Spread watermark overlays over the whole video, alternating between two positions
            int startTime = 0;
            // Trace for totalTime 100: showTime 45 covers 0–45; remaining 55 gives [20,55], say
            // 30, covering 45–75; remaining 25 gives [20,25], say 22; remaining 3 forces 3, ending
            // exactly at 100.
            while (startTime < totalTime) {
                Logger.logDebug(VideoPublishFragment.getTagOf(this.owner), "lwp water mask:totalTime=" + totalTime + ",position=" + position + ",startTime=" + startTime + ",showTime=" + showTime);
                int addOverlayEffect = VideoEditProject.getInstance().addOverlayEffect(str, position, startTime, showTime);
                overlayIds.element.add(Integer.valueOf(addOverlayEffect));
                if (position != 0) {
                    position = 0;
                } else {
                    position = 1;
                }
                startTime += showTime;
                // showTime never exceeds remaining and is at least 1 while the loop runs, so
                // startTime never passes totalTime; a duration of 0 adds no overlay.
                int remaining = totalTime - startTime;
                int min3 = Math.min(20, remaining);
                int min4 = Math.min(60, remaining);
                IntRange nextShowRange = new IntRange(min3, min4);
                Random random3 = Random.Default;
                showTime = RangesKt.random(nextShowRange, random3);
            }
            // ApplyWaterMaskAction runs only on completion, so overlays are removed after a
            // finished export; on error only the warning is logged.
            Disposable disposable = VideoEditProject.getInstance().exportVideo(VideoPublishFragment.getVideoPathWaterMark(this.owner)).doOnSubscribe(IgnoreDisposableConsumer.INSTANCE).subscribe(new UploadProgressConsumer<Object>(this), new LogErrorConsumer<Object>(this), new ApplyWaterMaskAction(this, overlayIds));
            // The subscription is passed to disposeOnDestroy together with the fragment.
            DisposeOnDestroyKt.disposeOnDestroy(disposable, this.owner);
        }
    }
}
