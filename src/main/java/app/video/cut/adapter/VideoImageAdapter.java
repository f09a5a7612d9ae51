/*
 * Feeds the cut screen's thumbnail strip: one item per whole second of video, framed by
 * paddingItems black items at each end, with each second's frame loaded asynchronously. It keeps
 * cut points as pixel offsets along the strip, mirrored by per-row stacks of x offsets that
 * onBindViewHolder draws as thin black lines. addCut pushes onto cutPositions, rowHistory and the
 * row's stack together, and undoLastCut pops them, so undo removes the newest cut.
 */
package app.video.cut.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.evneria.EditSession;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.ViewUtil;

import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

/*
 * 视频缩略图列表
 * 获取一份图片数组
 * 获取一份切割点数组
 * 添加/撤销切割线
 * */
public class VideoImageAdapter extends RecyclerView.Adapter<VideoImageAdapter.ImageViewHolder> {
    // 渲染所需的bitmap
    Bitmap[] thumbnails;
    // 条目宽度
    private int itemWidth;
    private int totalWidth;
    private int paddingItems;
    // 视频切割器
    private EditSession cutter;
    // 上下文
    private Context context;
    // 视频秒数
    private int segmentCount;
    // 切割点
    private Stack<Integer> cutPositions = new Stack<>();
    // 每次切割所在的条目
    private Stack<Integer> rowHistory = new Stack<>();
    /**
     * Adapter position to the x offsets, in pixels inside that item, of the cut lines drawn on it.
     */
    private Map<Integer, Stack<Integer>> cutLinesByRow = new ConcurrentHashMap<>();

    public VideoImageAdapter(Context context, EditSession cutter, int durationMs, int totalWidth, int paddingItems) {
        this.context = context;
        this.cutter = cutter;
        // Truncates to whole seconds: 6500 ms gives 6 items, and only thumbnails below index
        // segmentCount are requested.
        this.segmentCount = durationMs / 1000;
        this.thumbnails = new Bitmap[durationMs];
        this.totalWidth = totalWidth;
        this.paddingItems = paddingItems;
        // E.g. 1080 / 4 / 2 = 135 px. Each item shows one second, so this is also pixels per
        // second.
        this.itemWidth = totalWidth / paddingItems / 2;
        this.loadMissingThumbnails();
    }
    // 加载一张缩略图
    final void loadThumbnail(final int toLoadPos, int tryTimes) {
        // Item i shows the frame at i seconds; tryTimes travels with the callback so a failed
        // frame can be re-requested.
        cutter.previewer.getFrame(toLoadPos * 1000,
            new VideoImageCallback(this, toLoadPos, tryTimes));
    }
    // 创建切割线
    private View createCutLine(int pos) {
        Logger.logDebug("VideoImageRvAdapter", "画分割线:" + pos);
        View cutLine = new View(context);
        cutLine.setBackgroundColor(context.getResources().getColor(R.color.black));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            ViewUtil.dpToPx(context, 4.0F), ViewUtil.dpToPx(context, 40.0F)
        );
        // Shifting the start by half the 4 dp width centers the line on pos.
        params.setMarginStart(pos - ViewUtil.dpToPx(context, 2.0F));
        cutLine.setLayoutParams(params);
        return cutLine;
    }
    // 尝试加载缺失的图
    private void loadMissingThumbnails() {
        for (int index = 0; index < segmentCount; index++) {
            if (thumbnails[index] == null) {
                loadThumbnail(index, 0);
            }
        }
    }
    // 撤销上一次切割
    public void undoLastCut() {
        Logger.logDebug("VideoImageRvAdapter", "删除:" + (rowHistory.size() - 1));
        if (!rowHistory.isEmpty()) {
            // rowHistory holds rows in cut order, so this finds the row of the newest cut, removes
            // that row's last line and redraws only that row.
            int pos = rowHistory.pop();
            Stack<Integer> lines = cutLinesByRow.get(pos);
            if (lines.size() > 0) {
                lines.remove(lines.size() - 1);
                notifyItemChanged(pos);
            }
            cutPositions.pop();
        }
    }

    public void addCut(int position) {
        // 记录切割点
        cutPositions.push(position);
        // With itemWidth 135 and paddingItems 4, position 300 lands in row 300 / 135 + 4 = 6 at x
        // 300 % 135 = 30; the padding is added because real seconds start after the leading black
        // items.
        final int decorateCutPosition = position / itemWidth + paddingItems;
        final int drawCutPosition = position % itemWidth;
        // 记录此次切割位置的点
        rowHistory.push(decorateCutPosition);
        // 如果此行包含了分割线
        if (cutLinesByRow.containsKey(decorateCutPosition)) {
            Stack<Integer> cutPositions = cutLinesByRow.get(decorateCutPosition);
            cutPositions.push(drawCutPosition);
        } else {
            Stack<Integer> cutPositions = new Stack<>();
            cutPositions.push(drawCutPosition);
            cutLinesByRow.put(decorateCutPosition, cutPositions);
        }
        //通知adapter刷新
        notifyItemChanged(decorateCutPosition);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // 渲染头尾padding
        if (position < paddingItems || position >= segmentCount + paddingItems) {
            holder.showImageResource(R.color.black);
        } else if (thumbnails[position - paddingItems] != null) {
            holder.showBitmap(thumbnails[position - paddingItems]);
        } else {
            holder.imageView.setImageDrawable(null);
        }
        // 渲染切割线
        // 记录此行有多少条切割线
        int count = 0;
        if (cutLinesByRow.containsKey(position)) {
            for (int drawCutPosition : cutLinesByRow.get(position)) {
                View v;
                // 如果此行已存在切割线
                if (count < holder.lineViews.size()) {
                    v = holder.lineViews.get(count);
                    // 修改X位置
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    params.setMarginStart(drawCutPosition - ViewUtil.dpToPx(context, 2.0F));
                } else {
                    // 生成新的切割线
                    v = createCutLine(drawCutPosition);
                    holder.rootLayout.addView(v);
                    holder.lineViews.add(v);
                }
                v.setVisibility(View.VISIBLE);
                count++;
            }
        }
        // 隐藏多余线条
        int extraSize = holder.lineViews.size() - count;
        for (int i = 0; i < extraSize; i++) {
            View popped = holder.lineViews.pop();
            popped.setVisibility(View.GONE);
        }
    }
    // 获取切点
    public Stack<Integer> getCutPositions() {
        return cutPositions;
    }
    // 与已有切割点的间距都不小于0.4倍条目宽度时才允许切割
    public boolean canCutAt(int currentPosition) {
        // With itemWidth 135 the limit is 54 px: next to a cut at 300, a cursor at 250 is refused
        // and one at 240 is accepted. With no cuts every position passes.
        for (int cutPosition : cutPositions) {
            if (Math.abs(currentPosition - cutPosition) < itemWidth * 0.4) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return segmentCount + paddingItems * 2;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_image_cut, parent, false);
        // Matches itemWidth, so the x offsets from addCut fall inside the item.
        itemView.getLayoutParams().width = totalWidth / paddingItems / 2;
        return new ImageViewHolder(itemView);
    }

    /*ImageViewHolder*/
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        // 此条目上的切割线
        private Stack<View> lineViews = new Stack<>();
        // 图片控件
        private ImageView imageView;
        // rootLayout
        private RelativeLayout rootLayout;

        ImageViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.iv_video_image);
            this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item_root);
        }

        public void showImageResource(int res) {
            this.imageView.setImageResource(res);
        }

        public void showBitmap(Bitmap bitmap) {
            if (bitmap != null) {
                this.imageView.setImageBitmap(bitmap);
            }
        }
    }
}
