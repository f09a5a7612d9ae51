/*
 * Animates a set of copies of one bitmap drifting across a transparent surface drawn on top of the
 * window, fading them as they travel, on a private HandlerThread. surfaceCreated starts the thread
 * and its handler. surfaceChanged stores the size and posts a restart, which builds the items and
 * starts a draw loop that reschedules itself about every 16 ms. Each frame draws every item, then
 * moves it or drops it once it has left the view. When all are gone, the round is repeated until
 * showTimes runs out, after which the thread is stopped and ProgressTracker.finish is told the
 * key. Setters should be called before the surface is sized, because items read direction, speed
 * and bitmap when they are reset.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velreren.baselib.utils.display.DensityUtils;
import com.iqiyi.snap.common.Logger;
import org.velreren.basecore.sharedpref.ExceptionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 按指定方向飘动一组位图元素的view
 */
public class ItemsFlowView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Pixels moved per frame, taken as dp per second divided by 60 frames. For example, 200 dp at
     * density 3 is 600 px, which gives 10 px per frame.
     */
    private static final int SPEED_FAST = DensityUtils.dipToPx(300F) / 60;
    private static final int SPEED_NORMAL = DensityUtils.dipToPx(200F) / 60;
    private static final int SPEED_SLOW = DensityUtils.dipToPx(150F) / 60;

    /**
     * Both are created in surfaceCreated and cleared by stop. scheduleDraw and removeDrawMessages
     * do nothing while the handler is null.
     */
    private ItemHandler handler;
    private HandlerThread handlerThread;

    /**
     * These hold the surface size from surfaceChanged and are used for item placement, fading and
     * bounds.
     */
    private int height;
    private int width;

    /**
     * These hold the unscaled bitmap size, cached by setBitmapItem. They are used for margins and
     * off-screen tests even though items draw a scaled copy.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    private int itemMargin = DensityUtils.dipToPx(10F);

    private SurfaceHolder holder;
    private Paint paint;

    private List<Item> items = new ArrayList<>();
    /**
     * Items that left the view during a frame are collected here and removed after the loop, so
     * the list being iterated is never changed inside it.
     */
    private List<Item> finishedItems = new ArrayList<>();

    private Bitmap bitmapItem;

    private int speed = SPEED_NORMAL;
    private int itemCount = 10;
    /**
     * Vertical slot height per item index, equal to height divided by itemCount. It staggers the
     * start rows in the UP and DOWN directions.
     */
    private int rowSpacing;

    private String key;

    /**
     * Number of full rounds to play. draw decrements it each time the list empties.
     */
    private int showTimes = 1;

    private Direction direction = Direction.DOWN;

    public enum Direction {
        UP, DOWN, LEFT, RIGHT
    }

    /**
     * Runs on the HandlerThread's looper. Message 1 restarts the animation and message 2 draws one
     * frame.
     */
    private static class ItemHandler extends Handler {

        private WeakReference<ItemsFlowView> activityRef;

        private ItemHandler(Looper looper, ItemsFlowView activity) {
            super(looper);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.d("ItemsFlowView", "handleMessage:", msg);
            // Holding the view only weakly means pending messages do not keep the view alive. Once
            // the view is collected, messages are dropped.
            ItemsFlowView view = activityRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    view.restart();
                    break;
                case 2:
                    view.draw();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One drifting copy of the bitmap with its own position, per-frame speed, sideways sway and
     * fade bounds. Its state is set up in reset.
     */
    private class Item {
        private int index;

        private Direction direction;

        private Bitmap bitmap;
        private float x, y;
        private float sway;
        private float speed;
        private float minBound;
        private float maxBound;
        private float limit;
        private float size;

        private Random random;


        private Item(int index, Direction direction, Random random, Bitmap bitmap) {
            this.index = index;
            this.direction = direction;
            this.random = random;
            // Each item gets a scale of 0.7, 0.8 or 0.9, chosen by nextInt(3) over 10.
            this.bitmap = ProgressTracker.scaleBitmap(bitmap, 0.7F + random.nextInt(3) / 10F);
            reset();
        }

        /**
         * Returns 1, not 0, when the range is 1 or less. This also covers zero or negative ranges
         * before the view is sized or when the bitmap is wider than the view.
         */
        private int randomInt(int range) {
            if (range <= 1) {
                return 1;
            }
            if (random == null) {
                random = new Random();
            }
            return random.nextInt(range);
        }

        /**
         * Fades from 255 at one bound to 0 at the other, linearly in between. For example, with
         * DOWN and height 1000, the bounds are 300 and 900, so y = 600 gives 255 × 300 / 600,
         * which is 127.
         */
        private int getAlpha() {
            switch (direction) {
                case LEFT:
                    if (x > limit) {
                        return 255;
                    }
                    if (x < size) {
                        return 0;
                    }
                    return (int) (255 * ((size - x) / (size - limit)));
                case RIGHT:
                    if (x < limit) {
                        return 255;
                    }
                    if (x > size) {
                        return 0;
                    }
                    return (int) (255 * ((size - x) / (size - limit)));
                case UP:
                    if (y > minBound) {
                        return 255;
                    }
                    if (y < maxBound) {
                        return 0;
                    }
                    return (int) (255 * ((maxBound - y) / (maxBound - minBound)));
                default:
                    if (y < minBound) {
                        return 255;
                    }
                    if (y > maxBound) {
                        return 0;
                    }
                    return (int) (255 * ((maxBound - y) / (maxBound - minBound)));
            }
        }

        /**
         * An item counts as finished only once it is fully past the edge it travels toward. LEFT
         * and UP allow for a full bitmap width or height past zero.
         */
        private boolean isOutOfBounds() {
            switch (direction) {
                case LEFT:
                    return x < 0 - bitmapWidth;
                case RIGHT:
                    return x > width ? true : false;
                case UP:
                    return y < 0 - bitmapHeight;
                default:
                    return y > height;
            }
        }

        /**
         * speed already carries the sign of the direction, so every case adds it.
         */
        private void move() {
            switch (direction) {
                case UP:
                    y += speed;
                    x += sway;
                    // Sideways drift stops for good once the item leaves the band inside the side
                    // margins.
                    if (x < itemMargin || x > width - itemMargin - bitmapWidth) {
                        sway = 0;
                    }
                    break;
                case LEFT:
                case RIGHT:
                    // Horizontal items have no sway.
                    x += speed;
                    break;
                default:
                    y += speed;
                    x += sway;
                    if (x < itemMargin || x > width - itemMargin - bitmapWidth) {
                        sway = 0;
                    }
            }
        }

        /**
         * Places the item just outside the view on the side it comes from and sets its speed and
         * fade bounds.
         */
        private void reset() {
            switch (direction) {
                case UP:
                    x = randomInt(width - bitmapWidth - 2 * itemMargin) +  itemMargin;
                    // Starts below the view. Index 3 with rowSpacing 100 and height 1000 gives a y
                    // in 1300 to 1400.
                    y = index * rowSpacing + randomInt(rowSpacing) + height;
                    speed = ItemsFlowView.this.speed * -1;
                    // The sign of the sway comes from whether the random x is even.
                    sway = x % 2 == 0 ? randomInt(SPEED_SLOW / 2) : randomInt(SPEED_SLOW / 2) * -1;
                    minBound = height * 0.7F;
                    maxBound = height * 0.100000024F;
                    break;
                case LEFT:
                    // Starts up to one view width beyond the right edge, at half the set speed.
                    x = width + randomInt(width);
                    y = randomInt(height - bitmapHeight);
                    speed = ItemsFlowView.this.speed * -0.5F;
                    limit = width * 0.7F;
                    size = width * 0.100000024F;
                    break;
                case RIGHT:
                    // Starts up to one view width beyond the left edge.
                    x = randomInt(width) * -1;
                    y = randomInt(height - bitmapHeight);
                    speed = ItemsFlowView.this.speed * 0.5F;
                    limit = width * 0.3F;
                    size = width * 0.9F;
                    break;
                default:
                    x = randomInt(width - bitmapWidth - 2 * itemMargin) + itemMargin;
                    // Starts above the view. Index 3 with rowSpacing 100 and height 1000 gives a y
                    // in -700 to -600.
                    y = index * rowSpacing + randomInt(rowSpacing) - height;
                    speed = ItemsFlowView.this.speed;
                    sway = x % 2 == 0 ? randomInt(SPEED_SLOW / 2) : randomInt(SPEED_SLOW / 2) * -1;
                    minBound = height * 0.3F;
                    maxBound = height * 0.9F;
            }
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    /**
     * A zero interval sends the draw message at once. Otherwise it is delayed.
     */
    private void scheduleDraw(int interval) {
        ItemHandler h = handler;
        if (h == null) {
            return;
        }
        if (interval == 0) {
            h.sendEmptyMessage(2);
        } else {
            h.sendEmptyMessageDelayed(2, interval);
        }
    }

    private void draw() {
        Logger.d("ItemsFlowView", "draw: ", items.size());
        try {
            long drawStart = System.currentTimeMillis();
            // An empty list means the round is over. Another round is built until showTimes
            // reaches 0. At that point the loop ends for good, and the key is reported finished.
            if (items.size() <= 0) {
                showTimes--;
                if (showTimes <= 0) {
                    removeDrawMessages();
                    stop();
                    ProgressTracker.finish(key);
                    return;
                }
                resetItems();
            }
            // A missing bitmap or canvas returns without rescheduling, so the loop halts until the
            // next restart.
            if (bitmapItem == null) {
                return;
            }
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            // The surface is translucent, so the previous frame must be cleared to transparent
            // rather than painted over.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            finishedItems.clear();
            for (Item item : items) {
                paint.setAlpha(item.getAlpha());
                canvas.drawBitmap(item.getBitmap(), item.x, item.y, paint);
                // Finished items are still drawn once in this frame and then stop moving.
                if (item.isOutOfBounds()) {
                    finishedItems.add(item);
                } else {
                    item.move();
                }
            }
            holder.unlockCanvasAndPost(canvas);
            for (Item item : finishedItems) {
                items.remove(item);
            }
            long drawFinish = System.currentTimeMillis();
            long duration = drawFinish - drawStart;
            // 按约16ms一帧调度下一次绘制
            if (duration < 16) {
                // A frame that took 5 ms waits 11 ms. A frame of 16 ms or more draws again at
                // once.
                scheduleDraw((int) (16 - duration));
            } else {
                scheduleDraw(0);
            }
        } catch (Exception e) {
            // Any exception ends this frame without rescheduling, so the animation stops.
            ExceptionUtils.logAndReport(e);
        }
    }

    /**
     * All items share one Random. A fresh Item per index re-runs reset with the current direction
     * and speed.
     */
    private void resetItems() {
        items.clear();
        Random random = new Random();
        for (int i = 0; i < itemCount; i++) {
            items.add(new Item(i, direction, random, bitmapItem));
        }
    }

    public ItemsFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ItemsFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The translucent format and a top z-order let the items float above the window content with a
     * see-through background.
     */
    private void init() {
        holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        paint = new Paint();
    }

    private void removeDrawMessages() {
        if (handler != null) {
            handler.removeMessages(2);
        }
    }

    /**
     * This can run on the UI thread from surfaceDestroyed or on the handler thread from draw. It
     * drops queued work, quits the looper and nulls the handler so no further frames are
     * scheduled.
     */
    public void stop() {
        ItemHandler h = handler;
        HandlerThread thread = handlerThread;
        if (h != null) {
            h.removeCallbacksAndMessages(null);
            h.getLooper().quit();
            handler = null;
        }
        if (thread != null) {
            thread.quit();
            handler = null;
            // Joining is skipped on the handler thread itself, where waiting for its own end would
            // never return.
            if (Thread.currentThread() != thread) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // The removal task is posted to the view's own message queue instead of running here.
        post(new RemoveViewTask(this));
    }

    /**
     * Pending draws are removed first so only one draw loop runs after the restart.
     */
    public void restart() {
        removeDrawMessages();
        resetItems();
        scheduleDraw(0);
    }

    /**
     * Expects a non-null bitmap, since its size is read at once.
     */
    public void setBitmapItem(Bitmap bitmapItem) {
        this.bitmapItem = bitmapItem;
        this.bitmapWidth = this.bitmapItem.getWidth();
        this.bitmapHeight = this.bitmapItem.getHeight();
    }

    /**
     * The direction takes effect on the next resetItems.
     */
    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Values of 1 or less give a single round.
     */
    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    /**
     * 设置变化的速度
     *
     * @param speed 每帧移动的像素数
     */
    public void setSpeed(int speed) {
        // The speed is read by each item in reset, so it applies from the next reset on.
        this.speed = speed;
    }

    /**
     * 设置变化的速度
     *
     * @param speed fast、slow，其他值为默认速度
     */
    public void setSpeed(String speed) {
        // Any other string, including null, falls back to the normal speed.
        if ("fast".equals(speed)) {
            this.speed = SPEED_FAST;
        } else if ("slow".equals(speed)) {
            this.speed = SPEED_SLOW;
        } else {
            this.speed = SPEED_NORMAL;
        }
    }

    /**
     * A new thread and handler are created for each surface, and stop tears them down again.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.d("ItemsFlowView", "surfaceCreated:", holder);
        handlerThread = new HandlerThread("ItemsFlowView");
        handlerThread.start();
        handler = new ItemHandler(handlerThread.getLooper(), this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.d("ItemsFlowView", "surfaceChanged:", holder, width, height);
        this.width = width;
        this.height = height;
        // With itemCount 10 and height 1000, each index gets a 100 px slot.
        rowSpacing = this.height / itemCount;
        if (handler != null) {
            // The restart runs on the handler thread. A size change before surfaceCreated starts
            // no animation.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.d("ItemsFlowView", "surfaceDestroyed:", holder);
        // Losing the surface ends the animation entirely, including the removal post.
        stop();
    }
}
