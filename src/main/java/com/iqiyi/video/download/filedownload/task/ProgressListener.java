/*
 * Relays engine progress to the owning worker's task. When length checks are on, it first replaces
 * an unknown file size of -1 with the server content length so the percentage can be computed. It
 * logs the elapsed time of the first callback once per worker.
 */
package com.iqiyi.video.download.filedownload.task;

import com.iqiyi.video.download.filedownload.callback.DownloadCallback;
import com.iqiyi.video.download.filedownload.diagnostic.DownloadLog;
import com.iqiyi.video.download.filedownload.diagnostic.FileDownloadHelper;

import com.velreren.baselib.utils.SizeFormatUtils;

import org.velreren.video.module.download.exbean.FileDownloadObject;

class ProgressListener
implements DownloadCallback<FileDownloadObject>
{
  ProgressListener(CdnDownloadTask.CdnDownloadWorker worker)
  {
    owner = worker;
  }

  /**
   * Gives access to the worker's tag, task, start time and first-callback flag; the engine does
   * not see them.
   */
  final CdnDownloadTask.CdnDownloadWorker owner;

  @Override
  public void onProgress(FileDownloadObject fileDownloadObject)           
  {
    if ((fileDownloadObject.needVerifyContentLength()) && (fileDownloadObject.getFileSize() == -1L))
    {
      DownloadLog.logInfo("CdnDownloadFileTask", owner.tag, "fix file size is -1 with server content-length by caller");
      fileDownloadObject.setFileSize(fileDownloadObject.getContentLength());
    }
    DownloadLog.logInfo("CdnDownloadFileTask", owner.tag, ">>progrss:", fileDownloadObject.getDownloadPercent(), "%", "  speed：", SizeFormatUtils.formatSize(fileDownloadObject.speed), "/s");
    owner.task.notifyProgress(-1L);
    // The flag lives on the worker, so it is cleared once per worker, not once per listener, even
    // though each download attempt makes a new listener.
    if (owner.firstCallback)
    {
      owner.firstCallback = false;
      DownloadLog.logInfo("CdnDownloadFileTask", owner.tag, " first callback to ui", FileDownloadHelper.getElapsedTag(owner.startTime));
    }
  }
}
