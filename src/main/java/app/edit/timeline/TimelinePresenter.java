/*
 * Drives the editor's timeline row. It mirrors VideoEditProject's duration, position, clip and
 * selection streams into the time labels, the seek bar and a horizontal RecyclerView, and turns
 * taps and drags in that row back into editor calls. The adapter interleaves transition slots with
 * clips, so adapter positions map to clip indexes by halving. Drag handling is split: onDragMove
 * remembers the dragged clip and the slot under it, and finishDrag reorders the local clips list
 * and hands it to the editor. All subscriptions, including per-holder thumbnail loads, share one
 * CompositeDisposable tied to the host's destroy.
 */
package app.edit.timeline;

import android.support.v4.util.Consumer;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.evneria.Previewer;
import app.editor.subtitle.VideoEditProject;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.VideoSeekBar;
import com.iqiyi.snap.ui.edit.editor.model.TransitionItem;
import com.iqiyi.snap.ui.edit.editor.model.VideoClip;
import com.iqiyi.snap.utils.DateUtil;
import com.iqiyi.snap.utils.LifecycleDisposer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TimelinePresenter{
    // 拖动过程中的状态
    private int dragFromPosition = -1;
    /**
     * Transition slot the dragged clip currently hovers over; its line is shown as the drop
     * marker.
     */
    private TimelineAdapter.TransitionHolder draggedHolder = null;

    private final TextView currentTimeText;
    private final TextView totalTimeText;
    private final VideoSeekBar seekBar;
    private final RecyclerView recyclerView;

    /**
     * Local copy of the editor's clip list, refilled on each observeClips emission and read by the
     * adapter and the selection stream; finishDrag reorders it in place.
     */
    private final List<VideoClip> clips = new ArrayList<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    final VideoEditProject editor;

    public TimelinePresenter(View root) {
        // The root's context must be a LifecycleOwner, or the cast throws; everything added to
        // disposables is disposed when that owner is destroyed.
        LifecycleDisposer.disposeOnDestroy((LifecycleOwner) root.getContext(), disposables);

        currentTimeText = root.findViewById(R.id.txtCurrentTime);
        totalTimeText = root.findViewById(R.id.txtTotalTime);
        seekBar = root.findViewById(R.id.seekBar);
        recyclerView = root.findViewById(R.id.rvTimeline);
        editor = VideoEditProject.getInstance();

        // Views are looked up first because the stream callbacks write to them.
        bindPlayerStreams();
        bindTimelineStreams();
    }

    private void setSeekProgress(float progress) {
        // Maps a 0..1 fraction onto the bar's range, e.g. 0.25 with max 1000 gives 250.
        seekBar.setProgress((int) (progress * seekBar.getMax()));
    }

    private void setCurrentTime(int time) {
        currentTimeText.setText(DateUtil.formatDuration(time));
    }

    /**
     * Visits every transition holder bound so far, together with the position it was last bound
     * to.
     */
    private void forEachHolder(Consumer<Map.Entry<TimelineAdapter.TransitionHolder, Integer>> block){
        final TimelineAdapter adapter = ((TimelineAdapter) recyclerView.getAdapter());
        for (Map.Entry<TimelineAdapter.TransitionHolder, Integer> holderPositionEntry : adapter.holderPositions.entrySet()) {
            block.accept(holderPositionEntry);
        }
    }

    private boolean isPositionInClip(int position, VideoClip clip){
        // Half-open range: frameTime 2000 with duration 3000 covers 2000 through 4999, so a
        // boundary time belongs to the next clip.
        return position >= clip.frameTime &&  position < clip.frameTime + clip.getDuration();
    }

    private void setTotalTime(int time) {
        totalTimeText.setText(DateUtil.formatDuration(time));
    }

    private void setSeekPoints(List<Float> points) {
        seekBar.setPoints(points);
    }

    private void bindPlayerStreams() {
        disposables.add(editor.observeTotalDuration().subscribe(time -> setTotalTime(time.intValue())));

        disposables.add(editor.observePosition().subscribe(time -> setCurrentTime(time.intValue())));

        // Filtering out a zero total keeps the division from yielding NaN or infinity before a
        // duration is known.
        disposables.add(Observable.combineLatest(
                editor.observeTotalDuration().filter(p -> p > 0),
                editor.observePosition(),
                (duration, time) -> time.floatValue() / duration
                ).subscribe(p -> setSeekProgress(p.floatValue()))
        );

        // Seek-bar markers at clip boundaries, as fractions of the total duration.
        disposables.add(Observable.combineLatest(
                editor.observeTotalDuration().filter(p -> p > 0),
                editor.getClipDurations(),
                (total, points) -> {
                    List<Float> fraction = new ArrayList<Float>();
                    float duration = total.floatValue();
                    float point = 0f;
                    for (Integer p : points) {
                        point += p;
                        fraction.add(point / duration);
                    }
                    // Durations 2000, 3000 and 5000 over a 10000 total give 0.2, 0.5 and 1.0; the
                    // last entry is the end of the timeline, so it is dropped, leaving 0.2 and
                    // 0.5. No clips yields no markers.
                    if(fraction.size() > 0){
                        fraction.remove(fraction.size() - 1);
                    }
                    return fraction;
                }).subscribe(this::setSeekPoints));

        // Makes the selection follow playback: once the position leaves the selected clip, the
        // clip containing it is found by linear search and selected, and a position inside no clip
        // (-1) is ignored.
        disposables.add(editor.observePosition()
                .filter(time -> editor.isSelectionValid())
                .filter(t-> !isPositionInClip(t.intValue(), editor.getSelectedClip()))
                .map(t -> {
                    for(int i = 0; i < clips.size(); i++){
                        if(isPositionInClip(t.intValue(), clips.get(i))){
                            return i;
                        }
                    }
                    return -1;
                })
                .filter(t -> t >= 0)
                .subscribe(t -> editor.setSelectedIndex(t.intValue(), false )));

        seekBar.setOnSeekBarChangeListener(new TimelineSeekListener(this));
    }

    private void bindTimelineStreams() {
        // Replaces the local list wholesale and then rebinds all rows, because every clip and slot
        // position may shift.
        disposables.add(editor.observeClips().subscribe(l -> {
            clips.clear();
            clips.addAll(l);
            recyclerView.getAdapter().notifyDataSetChanged();
        }));

        // Selection and cursor changes both alter how rows look, so either one rebinds every row.
        disposables.add(editor.observeSelectedIndex()
                .mergeWith(editor.observeCursorPosition())
                .subscribe(t -> recyclerView.getAdapter().notifyDataSetChanged()));

        recyclerView.setLayoutManager(
                new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Long-press drags on this list reach startDrag, onDragMove and finishDrag through
        // TimelineDragCallback.
        new ItemTouchHelper(new TimelineDragCallback(this))
                .attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(new TimelineAdapter());
    }

    void finishDrag(){
        // Undoes startDrag and also hides every drop marker line.
        forEachHolder(h -> h.getKey().showButton());

        // Slot 2k sits before clip k, so halving both positions gives clip indexes; a start of -1
        // halves to 0 in Java, so the draggedHolder check is what skips a drag that never moved.
        int from = dragFromPosition / 2;
        if(from >= 0 && from < clips.size()) {
            if(draggedHolder != null) {
                int to = draggedHolder.getAdapterPosition() / 2;
                // Moving right, the clip bubbles forward to index to-1: clip 0 dropped on slot 6
                // (to 3) swaps at 0 and 1 and lands at index 2, and dropping on either slot next
                // to the clip leaves the order unchanged.
                if (from < to) {
                    for (int i = from; i < to - 1; i++) {
                        Collections.swap(clips, i, i + 1);
                    }
                } else {
                    // Moving left, the clip bubbles back to index to: clip 3 dropped on slot 2 (to
                    // 1) swaps at 3 and 2 and lands at index 1.
                    for (int i = from; i > to; i--) {
                        Collections.swap(clips, i, i - 1);
                    }
                }
                // Playback is paused around setClipList and resumed only if it was playing before.
                boolean isPlaying = editor.getEngine().previewer.getState() == Previewer.PlayState.Playing;
                if(isPlaying){
                    editor.getEngine().previewer.pause();
                }
                editor.setClipList(clips);
                if(isPlaying){
                    editor.getEngine().previewer.resume();
                }
            }
        }
        // Cleared so the next drag starts with no hover state.
        dragFromPosition = -1;
        draggedHolder = null;
    }

    boolean onDragMove(RecyclerView.ViewHolder dragged, RecyclerView.ViewHolder target){
        // Only clips can be dragged; a dragged transition slot reports no move.
        if(!(dragged instanceof TimelineAdapter.VideoHolder)){
            return false;
        }
        // Refreshed on every hover; the dragged holder keeps its adapter position because nothing
        // is moved.
        dragFromPosition = dragged.getAdapterPosition();

        if(target instanceof TimelineAdapter.TransitionHolder){
            // Only one drop marker is visible at a time: the old slot's line is hidden before the
            // new one is shown.
            if(draggedHolder != null) {
                draggedHolder.setLineVisible(false);
            }
            draggedHolder = (TimelineAdapter.TransitionHolder) target;
            draggedHolder.setLineVisible(true);
        }
        // Always false, so ItemTouchHelper never swaps views; the reorder happens once, in
        // finishDrag.
        return false;
    }

    void startDrag(){
        // Hides every bound transition button during the drag; finishDrag shows them again.
        forEachHolder(h -> h.getKey().hideButton());
    }

    private class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final int VIEW_TYPE_VIDEO = 1;
        final int VIEW_TYPE_TRANSITION = 2;

        /**
         * Last bound position for each transition holder; each bind adds or overwrites an entry
         * and none are removed.
         */
        final Map<TransitionHolder, Integer> holderPositions = new HashMap<>();

        @Override
        public int getItemCount() {
            // With no clips the row stays empty rather than showing a lone slot.
            if(TimelinePresenter.this.clips.size() == 0){
                return 0;
            }
            // n clips give 2n+1 rows, with a slot before, between and after the clips; for
            // example, 3 clips give 7 rows.
            return TimelinePresenter.this.clips.size() * 2 + 1;
        }

        // even positions are transitions, odd positions are clips
        @Override
        public int getItemViewType(int position) {
            if(position%2 == 0){
                return VIEW_TYPE_TRANSITION;
            }else {
                return VIEW_TYPE_VIDEO;
            }
        }

        private void bindTransitionHolder(TransitionHolder holder, int position){
            VideoClip clip;
            TransitionItem transition;
            // Slot 0 reads the first clip's transition, and slot 2k reads clip k-1's
            // firstTransition, so slot 2 reads clip 0 and the last slot 2n reads clip n-1.
            if(position == 0){
                clip = TimelinePresenter.this.clips.get(0);
                transition = clip.transition;
            }else {
                clip = TimelinePresenter.this.clips.get(position / 2 - 1);
                transition = clip.firstTransition;
            }
            // The last slot keeps its icon but hides its button, so it cannot be tapped to move
            // the cursor.
            if(position == TimelinePresenter.this.clips.size()*2){
                holder.button.setVisibility(View.INVISIBLE);
            }else {
                holder.button.setVisibility(View.VISIBLE);
            }
            boolean isSelected = (position == TimelinePresenter.this.editor.getCursorPosition());
            holder.bindTransition(transition, isSelected);
            // A tap moves the editor cursor; the cursor stream then rebinds all rows, which marks
            // this slot selected and plays its preview.
            holder.button.setOnClickListener(view -> {
                TimelinePresenter.this.editor.setCursorPosition(position);
            });
            // Runs on every bind of the selected slot, so each rebind plays the segment again.
            if(isSelected){
                // play preview
                if(position == 0){
                    // The first slot previews the first 2500 ms.
                    TimelinePresenter.this.editor.getEngine().previewer.playSegment(0, 2500);
                }else if(position == getItemCount() - 1){
                    int total = TimelinePresenter.this.editor.getEngine().previewer.getDuration();
                    // The last slot previews the final 3000 ms, but never from before the last
                    // clip's start.
                    int fromTime = Math.max(total - 2500 - 500, clip.frameTime);
                    TimelinePresenter.this.editor.getEngine().previewer.playSegment(fromTime, total);
                }else {
                    // A middle slot previews around the cut after its clip: a clip at 4000 lasting
                    // 3000 ends at 7000, giving 6000 to 9000.
                    int fromTime = (clip.frameTime + clip.getDuration()) - 500 - 500;
                    int toTime = (clip.frameTime + clip.getDuration()) + 2000;
                    TimelinePresenter.this.editor.getEngine().previewer.playSegment(fromTime, toTime);
                }
            }
            holderPositions.put(holder, position);
        }

        private void bindVideoHolder(VideoHolder holder, int position){
            int selectedIndex = editor.getSelectedIndex();

            // Odd position 2k+1 maps to clip k, e.g. position 3 to clip 1.
            int realPosition = position / 2;
            holder.bindClip(clips.get(realPosition), realPosition == selectedIndex);
            holder.itemView.setOnClickListener(v -> editor.selectClip(realPosition));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof TransitionHolder){
                bindTransitionHolder((TransitionHolder) holder, position);
            }else if(holder instanceof VideoHolder){
                bindVideoHolder((VideoHolder) holder, position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if(viewType == VIEW_TYPE_TRANSITION) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_video_edit_timeline_transition, parent, false);

                return new TransitionHolder(view);
            }else{
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_video_edit_timeline_video, parent, false);

                return new VideoHolder(view);
            }
        }

        class VideoHolder extends RecyclerView.ViewHolder{

            final ImageView thumbnail;
            final TextView durationText;
            final View indicator;
            Disposable frameDisposable;

            public VideoHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.imageView);
                durationText = itemView.findViewById(R.id.txtDuration);
                indicator = itemView.findViewById(R.id.indicator);
                indicator.setVisibility(View.GONE);
            }

            public void bindClip(VideoClip clip, boolean isSelected){
                // Milliseconds shown as seconds with one decimal, e.g. 2500 becomes 2.5s.
                this.durationText.setText(String.format(Locale.ENGLISH, "%.1fs", clip.getDuration()/1000f));
                this.indicator.setVisibility(isSelected ? View.VISIBLE : View.GONE);

                // Removing the previous subscription from the composite also disposes it, so a
                // recycled holder stops receiving the old clip's frame.
                if (frameDisposable != null) {
                    disposables.remove(frameDisposable);
                }
                frameDisposable = clip.getFrame().subscribe(thumbnail::setImageBitmap);
                disposables.add(frameDisposable);
            }
        }

        class TransitionHolder extends RecyclerView.ViewHolder{

            final ImageView button;
            final View line;

            public TransitionHolder(View itemView) {
                super(itemView);
                button = itemView.findViewById(R.id.button);
                line = itemView.findViewById(R.id.line);
            }

            public void bindTransition(TransitionItem item, boolean isSelected){
                ImageView imageView = button;
                int iconId;
                switch (item.type){
                    case None:
                        iconId = isSelected ? R.drawable.ic_timeline_insert_selected: R.drawable.ic_timeline_insert_normal;
                        break;
                    case Effect:
                        iconId = isSelected ? R.drawable.ic_timeline_trans_effect_selected: R.drawable.ic_timeline_trans_effect_normal;
                        break;
                    case Material:
                        iconId = isSelected ? R.drawable.ic_timeline_trans_material_selected: R.drawable.ic_timeline_trans_material_normal;
                        break;
                    // Any other type leaves the icon from the previous bind.
                    default: return;
                }
                imageView.setImageResource(iconId);
            }

            void setLineVisible(boolean isVisible){
                line.setVisibility(isVisible ? View.VISIBLE: View.INVISIBLE);
            }

            /**
             * Also hides this slot's drop marker line, ending the drag highlight.
             */
            void showButton(){
                button.setVisibility(View.VISIBLE);
                line.setVisibility(View.INVISIBLE);
            }

            void hideButton(){
                button.setVisibility(View.INVISIBLE);
            }

            /**
             * Delegates to Object, so holder keys in holderPositions compare by identity.
             */
            @Override
            public boolean equals(Object obj) {
                return super.equals(obj);
            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }
        }
    }
}
