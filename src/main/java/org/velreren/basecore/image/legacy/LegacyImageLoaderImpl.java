/*
 * Loads images into ImageViews or listeners from three tiers: the memory cache in pool, a disk
 * cache, and then the network. loadIntoView starts the executors, picks a format from the URL
 * suffix and checks memory. On a miss, a DiskLoadTask runs on networkExecutor; if the disk read
 * misses for a non-local URL, it hands a NetworkLoadTask to RequestDispatcher, whose loop feeds
 * diskExecutor. Loaded results go into memory under url plus format, and network results are also
 * queued on CacheWriter for saving to disk. Tasks bound to an ImageView deliver only while that
 * view's tag still equals the task's URL.
 */
package org.velreren.basecore.image.legacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.velreren.basecore.image.gif.GifDrawable;
import org.velreren.basecore.image.gif.decoder.GifDecoder;
import org.velreren.basecore.image.impl.NetworkDownloader;
import org.velreren.basecore.image.impl.legacy.ExecutorPool;
import org.velreren.basecore.image.AbstractImageLoader;
import org.velreren.basecore.image.BitmapUtil;
import org.velreren.basecore.image.ImageLoaderLogger;
import org.velreren.basecore.image.ImageRequest;
import org.velreren.basecore.image.UrlStreamFetcher;

/**
 * Shares pool, cache, successCount and failureCount with AbstractImageLoader. The non-static task
 * classes reach those, and this class's diskCache, dispatcher and cacheWriter, through the
 * enclosing instance.
 */
public class LegacyImageLoaderImpl extends AbstractImageLoader {
    private final String TAG = "LegacyImageLoaderImpl";
    /**
     * Queue of pending disk writes. Its loop runs on a diskExecutor thread started by
     * startExecutors, so writes enqueued earlier wait until then.
     */
    private CacheWriter cacheWriter;
    private DiskCache diskCache;
    /**
     * Holds NetworkLoadTasks between a disk miss and their run on diskExecutor.
     */
    private RequestDispatcher dispatcher;
    private UrlStreamFetcher downloader;
    /**
     * Runs DiskLoadTasks, not downloads. It is created by startExecutors, which has to run before
     * submitViewLoad or submitUrlLoad.
     */
    private LoaderExecutor networkExecutor;
    /**
     * Runs the dispatcher loop, the cache writer loop and every NetworkLoadTask.
     */
    private LoaderExecutor diskExecutor;
    private ThreadFactory networkThreadFactory;
    private ThreadFactory diskThreadFactory;
    private Map<String, LoadTask> pendingTasks;
    Handler mainHandler;

    public LegacyImageLoaderImpl(ExecutorPool pool, OkHttpClient httpClient) {
        super(pool);
        this.pendingTasks = new PendingTaskMap(this);
        this.dispatcher = new RequestDispatcher();
        this.cacheWriter = new CacheWriter();
        this.diskCache = new DiskCache();
        this.downloader = new NetworkDownloader(httpClient);

        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     *  bitmap 输入流转换为返回数据类型
     * @param mInputStream 输入流
     * @param mImageFormat 图像格式
     * @return 返回结果
     */
    private ImageResult decodeImage(InputStream mInputStream, ImageFormat mImageFormat, Context context) {
        // Returns null when decoding yields nothing or throws. The stream is closed here in every
        // case, so callers must not read it afterwards.
        ImageResult result = null;
        try {
            // Every format other than GIF goes through BitmapUtil, so PNG, JPG and CIRCLE all
            // decode to a BitmapResult.
            if (!mImageFormat.equals(ImageFormat.GIF)) {
                Bitmap bitmap = BitmapUtil.decodeStream(context, mInputStream);
                if (bitmap != null) {
                    BitmapResult br = new BitmapResult(bitmap);
                    result = br;
                }
            } else if (mImageFormat.equals(ImageFormat.GIF)) {
                GifDecoder gifDecoder = new GifDecoder(context);
                GifDrawable drawable = gifDecoder.decode(mInputStream, 0, 0);
                if (drawable != null) {
                    GifResult gr = new GifResult(drawable);
                    result = gr;
                }
            }
        } catch (Exception e) {
            // A null format also ends here, through the equals call above, and gives a null
            // result.
            ImageLoaderLogger.error(TAG, "imageDownloader parserImage exception ", e);
        } finally {
            if (mInputStream != null) {
                try {
                    mInputStream.close();
                } catch (IOException e) {
                    ImageLoaderLogger.verbose("imageDownloader", " parseImage   输入流is关闭失败！");
                }
            }
        }
        return result;
    }

    /**
     * 从memory Cache组合key获取对应的值
     * @param mUrl           链接地址
     * @param mImageFormat   最终转换成的数据类型
     * @return  返回结果
     */

    private ImageResult<?> getFromMemoryCache(String mUrl, ImageFormat mImageFormat) {
        // The key is the URL followed by the format's string form, so one URL cached as PNG and as
        // CIRCLE takes two entries. putToMemoryCache builds the same key, and the two must stay in
        // step.
        String key = mUrl + mImageFormat;
        return pool.get(key);
    }

    /**
     * 从disk中获取图片流
     *
     */
    private void submitViewLoad(Context context, ImageView view, ImageFormat imageFormat, boolean fullImage, ImageListener callback, int level, boolean localFile) {
        // The task takes its URL from the view's tag, not from an argument.
        networkExecutor.execute(new DiskLoadTask(context, view, imageFormat, fullImage, callback, level, localFile));
    }

    /**
     * 异步写磁盘文件
     *
     */
    private void cacheBitmap(Context context, String url, Bitmap bmp) {
        // Null context, empty url or null bitmap makes this a no-op. Otherwise the bitmap goes
        // both to the disk queue and to memory under the JPG key, at level 0.
        if (context != null && !TextUtils.isEmpty(url) && bmp != null) {
            BitmapResult result = new BitmapResult(bmp);
            cacheWriter.enqueue(context, url, result, ImageFormat.JPG, 0);
            this.putToMemoryCache(url, result, ImageFormat.JPG);
        }
    }

    /**
     * 从disk中获取图片流
     */
    private void submitUrlLoad(Context context, String path, ImageFormat imageFormat, boolean fullImage, ImageListener callback, int level, boolean localFile) {
        DiskLoadTask diskLoadTask = new DiskLoadTask(context, path, imageFormat, fullImage, callback, level, localFile);
        networkExecutor.execute(diskLoadTask);
    }


    /**
     * Holds the state and result delivery shared by disk and network tasks. The view is held
     * weakly, so a pending load does not keep a discarded ImageView alive.
     */
    static class ImageLoadTask extends LoadTask {
        protected WeakReference<ImageView> view = null;
        protected String url = null;
        protected ImageFormat format = ImageFormat.JPG;
        protected boolean fromLocalFile = false;
        protected boolean fromDisk = false;
        protected int level;
        protected ImageListener callback;
        protected Context context;
        /**
         * Held weakly, so getResult can return null once nothing else references the image.
         */
        private WeakReference<ImageResult<?>> resultRef;

        public ImageLoadTask(Context context, ImageView view, ImageFormat format, boolean fullImage, ImageListener callback, int level, boolean localFile) {
            // A view is kept only if its tag is a String. Otherwise url and view stay null, and
            // the subclasses' run() returns at once on the empty url.
            if (view != null) {
                Object tag = view.getTag();
                if (tag != null && tag instanceof String) {
                    this.url = (String)tag;
                    this.view = new WeakReference(view);
                }
            }
            this.format = format;
            // Holds the fullImage flag, while fromDisk holds localFile. In processDisk, localFile
            // decides whether a disk miss ends the load or goes to the network.
            this.fromLocalFile = fullImage;
            this.callback = callback;
            this.level = level;
            this.context = context;
            this.fromDisk = localFile;
        }

        public ImageLoadTask(Context context, String path, ImageFormat format, boolean fullImage, ImageListener callback, int level, boolean localFile) {
            // An empty path leaves url null, and run() then ends the task before any I/O.
            if (!TextUtils.isEmpty(path)) {
                this.url = path;
            }

            this.format = format;
            this.fromLocalFile = fullImage;
            this.callback = callback;
            this.level = level;
            this.context = context;
            this.fromDisk = localFile;
        }

        @Override
        protected void onResult(ImageResult<?> result, boolean locks) {
            // A null result keeps any earlier reference but is still passed on below, so listeners
            // hear of failures too.
            if (result != null) {
                resultRef = new WeakReference(result);
            }

            if (view == null && callback == null) {
                ImageLoaderLogger.verbose("LegacyImageLoaderImpl", "onResult() called run null with url: ", url);
            } else {
                if (view != null) {
                    ImageView img = view.get();
                    // The view may have been collected, or re-tagged for another URL, while the
                    // load ran. In that case the result is dropped instead of replacing the view's
                    // newer image.
                    if (img == null || !(img.getTag() instanceof String) || !url.equals(img.getTag())) {
                        ImageLoaderLogger.verbose("LegacyImageLoaderImpl", "onResult called run null with ImageView: ", url);
                        return;
                    }
                }

                // Delivery is posted to the main looper because this runs on a pool thread.
                mainThreadHandler.post(new JsCallback(this, result));
            }
        }

        /**
         * Created for each task when it is built. It binds to the main looper explicitly, so tasks
         * can be built on any thread.
         */
        private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public Object getKey() {
            // Tasks with a URL use that URL as their key, so loads of the same URL share one key.
            // Without a URL, the task itself is the key.
            if (!TextUtils.isEmpty(url)) {
                return url;
            } else {
                super.getKey();
                return this;
            }
        }

        @Override
        protected ImageResult getResult() {
            return resultRef == null ? null : (ImageResult) resultRef.get();
        }

        @Override
        protected String getTaskName() {
            return this.toString();
        }

        /**
         * False when there is no view, the view was collected, or its tag no longer equals url.
         * The dispatcher uses this to defer stale tasks and tasks with no view.
         */
        boolean isViewTagMatching() {
            if (view != null) {
                ImageView img = view.get();
                if (img != null && img.getTag() instanceof String && url.equals(img.getTag())) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Gives up when the view was collected, or when there is neither a view nor a callback. A
         * live view is enough even with no callback.
         */
        protected boolean checkTarget() {
            if (view != null) {
                ImageView iv = view.get();
                if (iv == null) {
                    ImageLoaderLogger.verbose("LegacyImageLoaderImpl", " mImageViewRef has released: ", url);
                    return false;
                }
            } else if (callback == null) {
                ImageLoaderLogger.verbose("LegacyImageLoaderImpl", " load picture with url, mCallback == null: ", url);
                return false;
            }

            return true;
        }
    }

    /**
     * Runs on networkExecutor: it reads the disk cache or local file, then either delivers the
     * result or hands the load to the network.
     */
    public class DiskLoadTask extends ImageLoadTask {
        public DiskLoadTask(Context context, ImageView imageView, ImageFormat imageFormat, boolean fullImage, ImageListener callback, int level, boolean localFile) {
            super(context, imageView, imageFormat, fullImage, callback, level, localFile);
        }

        public DiskLoadTask(Context context, String url, ImageFormat imageFormat, boolean fullImage, ImageListener callback, int level, boolean localFile) {
            super(context, url, imageFormat, fullImage, callback, level, localFile);
        }

        private void processDisk() {
            if (!checkTarget()) {
                return;
            }
            if (context == null) {
                ImageLoaderLogger.verbose(TAG, "DiskLoaderRunnable run context is null: ", url);
                return;
            }
            ImageLoaderLogger.verbose(TAG, "DiskLoaderRunnable Start processDiskBitmap: ", url);
            //从文件系统中读数据
            ImageResult result = diskCache.readWithLocalFile(context, url, format, this.fromLocalFile, level, this.fromDisk);

            // A hit is cached in memory and delivered. recordEnd uses the same 0x100 that
            // loadIntoView passes to recordStart.
            if (result != null) {
                ImageLoaderLogger.verbose(TAG, "DiskLoaderRunnable disk data back :", url);
                putToMemoryCache(url, result, format);
                successCount++;
                ImageLoaderLogger.verbose(TAG, "DiskLoaderRunnable  loadImage from disk count: ", successCount);
                onResult(result, true);
                cache.recordEnd(url, true, 0x100);
            } else {
                // A local-file load has no network fallback, so a miss reports a null result.
                if (this.fromDisk) {
                    ImageLoaderLogger.verbose(TAG, "DiskLoaderRunnable loadImage from local file url failed, ", url);
                    onResult(null, false);
                } else {
                    ImageLoaderLogger.verbose(TAG, "DiskLoaderRunnable start load network image : ", url);
                    // A live view is passed on so the network task can check its tag later. That
                    // constructor re-reads the tag, so the new task follows whatever URL the view
                    // carries at this moment.
                    ImageView target = view != null ? view.get() : null;
                    if (target != null) {
                        dispatcher.enqueue(new NetworkLoadTask(context, target, format, fromLocalFile, callback, level));
                    } else {
                        dispatcher.enqueue(new NetworkLoadTask(context, url, format, fromLocalFile, callback, level));
                    }
                }
            }
        }

        @Override
        public void run() {
            // There is nothing to load without a URL, which happens when the view's tag was not a
            // String.
            if (TextUtils.isEmpty(url)) {
                ImageLoaderLogger.verbose(TAG, "DiskLoaderRunnable-->processDiskBitmap() mUrl null: ", url);
                return;
            }

            // The priority is set on the pool thread itself and stays for later tasks run on it.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            processDisk();
        }
    }

    /**
     * Reaches diskExecutor only through RequestDispatcher. fromDisk is always false here.
     */
    class NetworkLoadTask extends ImageLoadTask {
        public NetworkLoadTask(Context context, String url, ImageFormat imageFormat, boolean fullImage, ImageListener callback, int level) {
            super(context, url, imageFormat, fullImage, callback, level, false);
        }

        public NetworkLoadTask(Context context, ImageView imageView, ImageFormat imageFormat, boolean fullImage, ImageListener callback, int level) {
            super(context, imageView, imageFormat, fullImage, callback, level, false);
        }

        /**
         * 对网络返回的数据进行处理，并写进缓存
         * @param mUrl  链接地址
         * @param mImageFormat  需要解析的格式
         */
        private void decodeFromStream(Context context, String mUrl, ImageFormat mImageFormat) {
            //输入参数检测
            if (TextUtils.isEmpty(mUrl) || context == null || mImageFormat == null) {
                ImageLoaderLogger.warn(TAG, "ImageDownloaderRunnable getBitmapStream param error: ", mUrl);
                onResult(null, false);
                return;
            }

            // A null stream from the downloader counts as a failed fetch and is reported as a null
            // result.
            InputStream input = downloader.fetch(mUrl);
            if (input == null) {
                onResult(null, false);
                return;
            }

            try {
                // decodeImage closes the stream itself. A null decode is reported as a failure.
                ImageResult result = decodeImage(input, mImageFormat, context);
                if (result != null) {
                    this.onNetworkResult(result);
                } else {
                    onResult(null, false);
                }
            } finally {
                try {
                    input.close();
                } catch (IOException e) {}
            }
        }

        /*
         *  对网络返回result 进行解析、回调
         */
        public void onNetworkResult(ImageResult<?> result) {
            // Counts each network completion, including those that carry no data.
            failureCount++;
            ImageLoaderLogger.verbose(TAG, "ImageDownloaderRunnable loadImage from network count: ", failureCount);
            if (result == null || result.getData() == null) {
                onResult(null, false);
                ImageLoaderLogger.warn(TAG, "ImageDownloaderRunnable processDownload download error: ", url);
                return;
            }
            // The decoded result is queued for disk before any circle crop. Disk therefore holds
            // the uncropped image, while memory holds the cropped one under the CIRCLE key.
            cacheWriter.enqueue(context, url, result, format, level);

            // Only bitmaps are cropped; a GifResult in CIRCLE format is delivered unchanged.
            if (format == ImageFormat.CIRCLE && result instanceof BitmapResult) {
                Bitmap bitmap = BitmapUtil.toCircle(((BitmapResult) result).getData());
                BitmapResult br = new BitmapResult(bitmap);
                onResult(br, false);
                putToMemoryCache(url, br, format);
            } else {
                onResult(result, false);
                putToMemoryCache(url, result, format);
            }
            cache.recordEnd(url, true, 0x100);
        }

        /*
         * 网络下载接口
         */
        protected void processDownload() {
            if (!checkTarget()) {
                return;
            }

            if (context == null) {
                ImageLoaderLogger.verbose(TAG, "ImageDownloaderRunnable run context is null: ", url);
                return;
            }
            // Checked again because CacheWriter saves asynchronously. A file for this URL, for
            // example from an earlier load of it, may have been written after the disk task
            // missed.
            if (diskCache.exists(context, url, level)) {
                ImageLoaderLogger.verbose(TAG, "ImageDownloaderRunnable processDownload file has exits: ", url);
                ImageResult result = diskCache.read(context, url, format, this.fromLocalFile, level);
                // An existing file that fails to read counts as a failure, and no download is
                // tried.
                if (result == null) {
                    onResult(null, false);
                    return;
                }
                successCount++;
                ImageLoaderLogger.verbose(TAG, "ImageDownloaderRunnable loadImage from disk count: ", successCount);
                onResult(result, true);
                putToMemoryCache(url, result, format);
                cache.recordEnd(url, true, 0x100);
            } else {
                decodeFromStream(context, url, format);
            }
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(url)) {
                ImageLoaderLogger.verbose(TAG, "ImageDownloaderRunnable-->processDownload mUrl null : ", url);
                return;
            }

            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            processDownload();
        }
    }

    /**
     * normalQueue serves new tasks first in, first out. deferredQueue takes tasks that were pushed
     * out or found stale, and serves the newest first. The code keeps each at no more than 10
     * entries, below the deques' capacity of 11.
     */
    private class RequestDispatcher implements Runnable {
        private LinkedBlockingDeque<Runnable> normalQueue;
        private LinkedBlockingDeque<Runnable> deferredQueue;
        private final Object lock;
        private boolean stopped;
        private boolean paused;

        RequestDispatcher() {
            this.normalQueue = new LinkedBlockingDeque(11);
            this.deferredQueue = new LinkedBlockingDeque(11);
            this.lock = new Object();
            this.stopped = false;
            this.paused = false;
        }

        void enqueue(Runnable task) {
            try {
                // When normalQueue holds 10, its oldest task moves to the front of deferredQueue,
                // which first drops its own oldest entries past 10. Example: normal holds A..J
                // with A oldest; adding K leaves B..K in normal and A at the head of deferred.
                while (normalQueue.size() >= 10) {
                    Runnable r = normalQueue.removeFirst();
                    if (r != null) {
                        while (deferredQueue.size() >= 10) {
                            Runnable task1 = deferredQueue.removeLast();
                        }
                        deferredQueue.offerFirst(r);
                    }
                }
                normalQueue.addLast(task);
            } catch (Exception e) { }
        }

        /**
         * Blocks until another thread notifies on lock.
         */
        void awaitResume() throws InterruptedException {
            Object obj = lock;
            synchronized (obj) {
                lock.wait();
            }
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // This loop holds one diskExecutor thread until stopped is set.
            while (!this.stopped) {
                try {
                    if (paused) {
                        ImageLoaderLogger.verbose("MessageMonitor", "run wait pause cancel");
                        awaitResume();
                        continue;
                    }

                    // Dispatches only while diskExecutor's one-slot queue is free, otherwise waits
                    // 40 ms. This keeps execute from reaching DiscardOldestPolicy and dropping a
                    // queued network task.
                    if (diskExecutor.getQueue().remainingCapacity() < 1) {
                        ImageLoaderLogger.verbose("MessageMonitor", "run sleep 40ms");
                        Thread.sleep(40);
                    } else {

                        Runnable task = null;

                        int aCount = normalQueue.size();
                        int bCount = deferredQueue.size();

                        // New tasks come first. A task whose view is gone, re-tagged or absent
                        // moves to deferredQueue instead of running.
                        if (aCount > 0) {
                            Runnable r = normalQueue.takeFirst();
                            NetworkLoadTask task2 = (NetworkLoadTask) r;
                            if (task2.isViewTagMatching()) {
                                task = r;
                            } else {
                                while (deferredQueue.size() >= 10) {
                                    deferredQueue.removeLast();
                                }

                                deferredQueue.offerFirst(r);
                            }
                        } else if (bCount > 0) {
                            // Deferred tasks run without a tag check, and only onResult still
                            // filters them. URL-only tasks, which never match a view, run from
                            // here once normalQueue is empty.
                            task = deferredQueue.takeFirst();
                        } else {
                            // Both queues are empty, so this blocks on normalQueue. enqueue always
                            // ends by appending there, so any new task wakes this wait.
                            Runnable run2 = normalQueue.takeFirst();
                            NetworkLoadTask tmp = (NetworkLoadTask) run2;
                            if (tmp.isViewTagMatching()) {
                                task = run2;
                            } else {
                                while (deferredQueue.size() >= 10) {
                                    deferredQueue.removeLast();
                                }
                                deferredQueue.offerFirst(run2);
                            }
                        }

                        if (task != null) {
                            diskExecutor.execute(task);
                        }
                    }
                } catch (InterruptedException ex) {
                    // An interrupt while not stopped is swallowed, and the loop goes on.
                    if (stopped) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Saves results to disk one at a time, on its own diskExecutor thread.
     */
    private class CacheWriter implements Runnable {
        private LinkedBlockingDeque<CacheWriteTask> pendingWrites = new LinkedBlockingDeque(20);
        private Boolean stopped = false;

        void enqueue(Context context, String url, ImageResult<?> result, ImageFormat format, int level) {
            // A null url or result is ignored.
            if (url != null && result != null) {
                try {
                    CacheWriteTask task = new CacheWriteTask(context, url, result, format, level);
                    // At 20 pending writes the oldest are dropped. Under load the newest images
                    // reach disk, and older ones may never be saved.
                    while (pendingWrites.size() >= 20) {
                        pendingWrites.removeFirst();
                    }
                    pendingWrites.addLast(task);
                } catch (Exception e) { }
            }
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            while (!stopped) {
                try {
                    // Blocks while nothing is pending; writes run oldest first.
                    CacheWriteTask task = pendingWrites.takeFirst();
                    if (task != null) {
                        diskCache.save(task.context, task.url, task.image, task.format, task.fetchLevel);
                    }
                } catch (InterruptedException e) {
                    if (stopped) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }

        class CacheWriteTask {
            private Context context;
            private String url;
            private ImageResult<?> image;
            private ImageFormat format;
            private int fetchLevel;

            public CacheWriteTask(Context context, String url, ImageResult<?> image, ImageFormat format, int fetchLevel) {
                this.context = context;
                this.url = url;
                this.image = image;
                this.format = format;
                this.fetchLevel = fetchLevel;
            }
        }
    }

    @Override
    protected void loadIntoView(Context c, ImageView view, String url, ImageListener listener, boolean isWholeSize) {
        //建立线程池
        startExecutors();
        // url is dereferenced below, so it must not be null.
        cache.recordStart(url, 0x100);

        ImageLoaderLogger.info(TAG, "loadImageImpl(), image loaded by normal loader, url=", url);
        if (view != null) {
            ImageLoaderLogger.info(TAG, "loadImageImpl(), view=", view.getClass().getName());
        }

        /***
         * 解析图片类型
         */
        ImageFormat mImageFormat = ImageFormat.JPG;
        // The suffix match is exact and case-sensitive, so a.GIF and a.gif?x=1 both load as JPG.
        if (url.endsWith(".gif")) {
            mImageFormat = ImageFormat.GIF;
        } else if (url.endsWith(".png")) {
            mImageFormat = ImageFormat.PNG;
        }

        boolean localfile = false;
        // Only a string that is not an HTTP(S) URL and names an existing regular file counts as
        // local. A missing path goes through the disk and network path like a URL.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            File file = new File(url);
            if (file.exists() && file.isFile()) {
                localfile = true;
            }
        }

        /***
         * 先从内存缓存中取，没有再从disk中取
         */
        ImageResult<?> ir = getFromMemoryCache(url, mImageFormat);
        // A hit whose data is null counts as a miss.
        if (ir == null || ir.getData() == null) {
            ImageLoaderLogger.verbose(TAG, "loadImageImpl(), start loadImage from disk...");

            if (view != null) {
                // The task loads whatever String the view is tagged with, so the view must already
                // carry url as its tag.
                submitViewLoad(c, view, mImageFormat, isWholeSize, listener, 0, localfile);
            } else {
                submitUrlLoad(c, url, mImageFormat, isWholeSize, listener, 0, localfile);
            }
        } else {
            ImageLoaderLogger.verbose(TAG, "loadImageImpl() from memory: ", url);
            // A cached Bitmap is set on the view only while the view's tag still equals url. The
            // listener receives it either way; for a cached GIF it receives the current frame, as
            // after a disk or network load.
            if (ir instanceof BitmapResult && !mImageFormat.equals(ImageFormat.GIF)) {
                Bitmap tmpBitmap = ((BitmapResult) ir).getData();
                if (view != null && url.equals(view.getTag())) {
                    view.setImageBitmap(tmpBitmap);
                    if (listener == null) {
                        return;
                    }
                } else if (listener == null) {
                    return;
                }
                listener.onSuccess(tmpBitmap, url);
            } else if (ir instanceof GifResult) {
                // Unlike a bitmap, the GIF drawable is set without a tag check. A hit that is a
                // BitmapResult under the GIF format, or of any other type, sets nothing and
                // notifies no one.
                GifDrawable tmpDrawable = ((GifResult) ir).getData();
                if (view != null) {
                    view.setImageDrawable(tmpDrawable);
                }
                if (listener != null) {
                    listener.onSuccess(tmpDrawable.getCurrentFrame(), url);
                }
            }
        }
    }

    @Override
    protected void loadRequest(ImageRequest request) {
        // Tasks keep their context for their whole run, so the application context is taken
        // instead of the request's own.
        Context context = request.getContext().getApplicationContext();
        ImageView target = (ImageView) request.getView();
        String url = request.getUrl();

        this.load(context, target, url, request.getScaleType(), request.isPreload());
    }


    @Override
    protected void fetchImage(Context context, String url, ImageListener callback, boolean isWholeSize, FetchPolicy fetchLevel) {
        ImageLoaderLogger.info(TAG, "fetchBitmapRawDataImpl(), url=", url, ", isFullQuality=", isWholeSize, ", fetchLevel=", fetchLevel.name());
        // Memory is checked under the JPG key only, whatever the URL's suffix.
        if (fetchLevel == FetchPolicy.NETWORK_AND_CACHE) {
            ImageResult result = getFromMemoryCache(url, ImageFormat.JPG);
            if (result != null) {
                callback.onSuccess((Bitmap) result.getData(), url);
            } else {
                ImageListener cb = new JsActionRegistry(this, callback, context, url, isWholeSize);
                this.submitUrlLoad(context, url, ImageFormat.JPG, isWholeSize, cb, 0, true);
            }
        } else if (fetchLevel == FetchPolicy.NETWORK_ONLY) {
            // Bypasses both caches and the task executors.
            downloader.fetchAsync(url, new BitmapFetchCallback(this, isWholeSize, context, callback, url));
        } else {
            load(context, null, url, callback, isWholeSize);
        }
    }

    private void putToMemoryCache(String url, ImageResult<?> re, ImageFormat format) {
        String key = url + format;
        pool.put(key, re);
    }



    public void startExecutors() {
        // The null checks make repeat calls cheap, which matters because loadIntoView calls this
        // on every load.
        if (networkThreadFactory == null) {
            networkThreadFactory = new NetworkThreadFactory(this);
        }

        if (diskThreadFactory == null) {
            diskThreadFactory = new DiskThreadFactory(this);
        }

        if (networkExecutor == null) {
            // Two threads with up to 40 waiting disk tasks. Past that, DiscardOldestPolicy drops
            // the oldest queued task, which then never reports a result.
            networkExecutor = new LoaderExecutor(2, 2, 2, TimeUnit.SECONDS, new LinkedBlockingQueue(40), networkThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy(), pendingTasks);
        }

        if (diskExecutor == null) {
            // Ten threads with a one-slot queue. The dispatcher and cache writer each hold a
            // thread for as long as they run, leaving eight for network tasks.
            diskExecutor = new LoaderExecutor(10, 10, 2, TimeUnit.SECONDS, new LinkedBlockingQueue(1), diskThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy(), pendingTasks);
            // The dispatcher and cache writer loops start once, with their pool.
            diskExecutor.execute(dispatcher);
            diskExecutor.execute(cacheWriter);
        }

        // Idle threads end after the 2-second keep-alive and are created again on demand. The two
        // loop threads block inside run and so are never idle.
        networkExecutor.allowCoreThreadTimeOut(true);
        diskExecutor.allowCoreThreadTimeOut(true);
    }
}
