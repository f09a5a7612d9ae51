/*
 * Receives one thumbnail frame, stores it in the adapter's slot for that second and refreshes the
 * whole list.
 */
package app.video.cut.adapter;

import android.graphics.Bitmap;

import app.evneria.ResultCallback;

import com.iqiyi.snap.common.Logger;

class VideoImageCallback implements ResultCallback<Bitmap> {
    final VideoImageAdapter adapter;
    final int position;
    final int retryCount;

    VideoImageCallback(VideoImageAdapter adapter, int position, int retryCount) {
        this.adapter = adapter;
        this.position = position;
        this.retryCount = retryCount;
    }
    // 回调结果, 失败时最多重试5次
    @Override
    public void onResult(Bitmap result) {
        if (result != null) {
            Logger.logDebug("VideoImageRvAdapter", "获取第" + position + "截图成功");
            adapter.thumbnails[position] = result;
            adapter.notifyDataSetChanged();
        } else if (retryCount < 5) {
            adapter.loadThumbnail(position, retryCount + 1);
        }
    }
}
