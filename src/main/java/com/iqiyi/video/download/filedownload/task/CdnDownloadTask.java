/*
 * Runs one file download on a pooled thread. onStart creates a worker and submits it to the
 * exclusive, serial or universal pool, depending on the task's flags. In the worker, canStart
 * checks and prepares the files, and isDone loops through download attempts. Each result leads to
 * a rename and unzip after checks, or to a retry or a failure. onFinished reports back through
 * resume() or through endWithError with the error code the failing step stored on the target. The
 * task and its worker share the worker reference, the target object and its errorCode field.
 */
package com.iqiyi.video.download.filedownload.task;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.filedownload.diagnostic.DownloadLog;
import com.iqiyi.video.download.filedownload.diagnostic.FileDownloadHelper;
import com.iqiyi.video.download.filedownload.diagnostic.NetworkErrorReporter;
import com.iqiyi.video.download.filedownload.engine.DownloadEngine;
import com.iqiyi.video.download.filedownload.engine.backup.BackupUrlProvider;
import com.iqiyi.video.download.filedownload.pool.ThreadPools;
import com.iqiyi.video.download.recom.db.dao.DownloadRecordDao;

import download.base.DownloadMarker;
import download.executor.BaseTaskExecutor;

import app.poll.task.UntimedPollingTask;

import com.iqiyi.snap.common.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.ThreadPoolExecutor;

import org.velreren.basecore.sharedpref.SpUtils;
import org.velreren.video.module.download.exbean.FileDownloadObject;

/**
 * 在工作线程中下载文件,下载完成后进行校验、重命名和解压
 */
public class CdnDownloadTask extends BaseTaskExecutor<FileDownloadObject>{
	
	private Context context;
	private DownloadRecordDao recordDao;
	/**
	 * Log prefix: the file name wrapped by the helper, and the same value the worker computes.
	 */
	private String tag;

	/**
	 * Non-null while a worker exists; onStart refuses to create a second one. It is volatile so
	 * that a write from one thread is seen by the others.
	 */
	private volatile CdnDownloadWorker worker;

	public CdnDownloadTask(Context ctx,final FileDownloadObject job,final DownloadRecordDao dao)	{
		super(job);
		context = ctx;
		recordDao = dao;
		this.tag = FileDownloadHelper.wrapInBrackets(job.getFileName());
	}

	@Override
	protected boolean canEnqueue()	{
		DownloadLog.logInfo("CdnDownloadFileTask",tag," onAbort");
		this.releaseWorker();
		return true;
	}
	
	@Override
	protected boolean canResume()	{
		DownloadLog.logInfo("CdnDownloadFileTask",tag," onEndSuccess");
		this.worker = null;
		return true;
	}
	
	@Override
	protected boolean onPause()	{
		DownloadLog.logInfo("CdnDownloadFileTask",tag," onPause");
		this.releaseWorker();
		return true;
	}
	
	@Override
	protected boolean onEndWithError(String errorCode, boolean isUIThread)	{
		DownloadLog.logInfo("CdnDownloadFileTask",tag," onEndError");
		this.worker = null;
		// The code is stored as "<config type>#<code>", so type 2 and code 10008 give "2#10008",
		// and with no config the result is "-1#10008".
		int errorType = -1;
		if (this.getTask().mDownloadConfig != null) {
			errorType = this.getTask().mDownloadConfig.type;
		}
		this.getTask().errorCode = errorType + "#" + errorCode;
		DownloadLog.logInfo("CdnDownloadFileTask", this.tag, " errorCode = ", this.getTask().errorCode);
		return true;
	}
	
	@Override
	protected boolean onStart()	{
		
		DownloadLog.logInfo("CdnDownloadFileTask",tag," onStart");
		
		final long beginTime = System.currentTimeMillis();
		// A repeated start while a worker exists returns false, so no second download is
		// submitted.
		if (this.worker != null)				return false;
		this.worker = new CdnDownloadWorker(this.context, this,this.recordDao);
		
		ThreadPoolExecutor thread;
		// The exclusive flag wins over the serial flag; a task with neither flag runs on the
		// universal pool.
		if(getTask().isExclusiveDownload()){
			DownloadLog.logInfo("CdnDownloadFileTask",tag," is running on ExclusiveDownloader thread group");
			thread = ThreadPools.EXCLUSIVE_EXECUTOR;
		}else if(getTask().isSerialDownload()){
			DownloadLog.logInfo("CdnDownloadFileTask",tag," is running on SerialDownloader thread group");
			thread = ThreadPools.SERIAL_EXECUTOR;
		}else{
			DownloadLog.logInfo("CdnDownloadFileTask",tag," is running on UniversalDownloader thread group");
			thread = ThreadPools.UNIVERSAL_EXECUTOR;
		}
		thread.submit(this.worker);
		
		DownloadLog.logInfo("CdnDownloadFileTask",tag," onStart excute ",FileDownloadHelper.getElapsedTag(beginTime));
	
		return true;
	}
	
	/*
	 * 根据maxretry和阈值的情况来返回实际最大的重试次数值
	 */
	private int resolveMaxRetry(final int threshold){
		
		// With threshold 3: a configured -1, 0 or any negative value gives 3, 50 is capped to 30,
		// and 5 stays 5.
		int maxRetry = this.getTask().getMaxRetryTimes();
		
		DownloadLog.logInfo("CdnDownloadFileTask",this.getTask().getFileName(),"  config max retry times = ",maxRetry);
		
		
		if (maxRetry == -1) {
			return threshold;
		}else if (maxRetry > 30) {			// 上限30次
			return 30;
		}else if (maxRetry > 0) {
			return maxRetry;
		}
		
		return threshold;
	}
	
	private void releaseWorker()	{
		
		// Stops the worker before dropping it, which also halts its engine through the worker's
		// stop override.
		if(this.worker!=null){
			this.worker.stop();
			this.worker = null;
		}
		
	}
	
	/**
	 * Polling worker for one target. isDone blocks until succeeded or failed is set or the worker
	 * stops. The retry counters persist across passes within this worker.
	 */
	class CdnDownloadWorker extends UntimedPollingTask<FileDownloadObject> implements DownloadMarker	{
		
		private Context context;
		BaseTaskExecutor<FileDownloadObject> task;
		private Random random = null;
		/**
		 * Bytes go to the path plus ".cdf" first; only after the checks is this file renamed to
		 * targetFile.
		 */
		private File tempFile = null;
		private File targetFile = null;
		private int verifyRetryTimes = 0;                 //内容验证重试的次数
		private int networkRetryTimes = 0;                //网络重试次数
		private int unzipRetryTimes = 0;
		/**
		 * Together with failed, this is the only exit condition of the download loop; a retry sets
		 * neither flag, so the loop goes round again.
		 */
		private boolean succeeded;					//finished successfully
		private boolean failed;                           //下载过程中是否出错了,影响onPostExecute
		
		private DownloadRecordDao recordDao;
		private DownloadEngine<FileDownloadObject> downloader;
		
		protected CdnDownloadWorker(Context ctx, final BaseTaskExecutor<FileDownloadObject> job, DownloadRecordDao rd){
			context = ctx;
			task = job;
			random = new Random();
			recordDao = rd;
			startTime = System.currentTimeMillis();
			tempFile = new File(this.createTarget().getDownloadPath() + ".cdf");
			targetFile = new File(this.createTarget().getDownloadPath());
			downloader = new DownloadEngine<FileDownloadObject>(context);
			// Same tag format as the outer task, read by ProgressListener for its logs.
			this.tag = FileDownloadHelper.wrapInBrackets(createTarget().getFileName());
		}
		
		long startTime = 0L;                      //下载启动时间
		
		@Override
		public FileDownloadObject createTarget(){return this.task.getTask();}
		
		@Override
		public long nextDelay(long delay){
			//定期定长时间执行
			return 1000L;
		}
		
		boolean firstCallback = true;
		String tag;
		
		@Override
		public boolean isDone(FileDownloadObject target)	{
			
			DownloadLog.logInfo("CdnDownloadFileTask",tag," onRepeatExecute ",FileDownloadHelper.getElapsedTag(this.startTime));
			
			target.setDownloadStartTime(System.currentTimeMillis());
			
			
			// Each pass is one call to downloadFile; it resumes from whatever completeSize and URL
			// the previous pass left on the target.
			while(this.isActive()){
				int result = downloader.downloadFile(target, target.getDownloadSource(), new ProgressListener(this));
				DownloadLog.logInfo("CdnDownloadFileTask",tag,">>downloadFile result = ",result);
				// A stop during the transfer skips result handling, so a cancelled attempt is
				// neither retried nor counted.
				if(!this.isActive())break;
				int maxRetry;
				// 1000 means a completed transfer that goes on to the checks. 1001 fails at once.
				// 1002 and 1003 retry with a delay, and 1004 fails. Any other value loops straight
				// back without a delay or a count.
				switch(result){
					case 1000:
						verifyAndFinish();
						break;
					case 1001:			//返回永久性错误
						//任务直接结束
						markError();
						break;
					case 1002:
					case 1003:			// 网络原因或者请求状态码出错了，一般表示可以重来的
						maxRetry = resolveMaxRetry(3);
						scheduleNetworkRetry(maxRetry);
						break;
					case 1004:
						handleSslError();
						break;
					default:
						break;
				}
				
				if(this.succeeded || this.failed)	{
					DownloadLog.logInfo("CdnDownloadFileTask",tag,">>success = ",succeeded,">>error = ",failed);
					DownloadLog.logInfo("CdnDownloadFileTask",tag,">>before download = "+target.getId());
					DownloadLog.logInfo("CdnDownloadFileTask",tag,">>after download = "+target.getDownloadUrl());
					break;
				}
				
			}
			
			
			// Always true; the outcome travels in succeeded and failed, which onFinished reads.
			return true;
		}
		
		
		@Override
		public void onFinished(FileDownloadObject target)	{
			DownloadLog.logInfo("CdnDownloadFileTask",tag," onPostExecute ",FileDownloadHelper.getElapsedTag(this.startTime));
			
			// On failure the errorCode set by the failing step is passed on; endWithError then
			// prefixes it with the config type.
			if(succeeded)	{
				DownloadLog.logInfo("CdnDownloadFileTask",tag," download success,filesize:",target.totalSize," path:",this.createTarget().getDownloadPath());
				this.task.resume();
			}else	{
				DownloadLog.logInfo("CdnDownloadFileTask",tag," download failed "," path:",this.createTarget().getDownloadPath());
				NetworkErrorReporter.reportNetworkError(context, target);
				this.deleteTempFile(target);
				this.task.endWithError(this.createTarget().errorCode,true);
			}
			return;
		}
		
		private void deleteTempFile(FileDownloadObject target){
			// This deletes the target's file path, not tempFile, and only when the target asks for
			// deletion on failure.
			if ((target != null) && (target.shouldDeleteOnFailure())) {
				File file = new File(target.getFilePath());
				boolean result = file.delete();
				Logger.log("CdnDownloadFileTask", (Object) (target.getFilePath() + " delete:" + result));
			}
		}
		
		@Override
		public boolean canStart(FileDownloadObject target){
			
			DownloadLog.logInfo("CdnDownloadFileTask",tag," onPreExecute ",FileDownloadHelper.getElapsedTag(this.startTime));
			
			
			// An empty id fails with 10001, and an empty download path fails with 10002.
			if (TextUtils.isEmpty(target.getId())) {
  				DownloadLog.logInfo("CdnDownloadFileTask",tag," download url is empty");
  				this.createTarget().errorCode = "10001";
  				return false;
  			}
  			
  			if (TextUtils.isEmpty(target.getDownloadPath())) {
  				DownloadLog.logInfo("CdnDownloadFileTask",tag," download path is empty");
  				this.createTarget().errorCode = "10002";
  				return false;
  			}
  			
  			// Force download deletes the complete file if present, otherwise the temp file, so at
  			// most one is removed per start.
  			if(createTarget().getDownloadConfig().isForceDownload){
  				boolean info=false;
  				if(this.targetFile.exists()){
  					info = this.targetFile.delete();
  					DownloadLog.logInfo("CdnDownloadFileTask", tag,"force download delete complete file:",info);
  				}else if(this.tempFile.exists()){
  					info = this.tempFile.delete();
  					DownloadLog.logInfo("CdnDownloadFileTask", tag,"force download delete temp file:",info);
  				}
  			}
  			
  			if (!prepareFiles(target, this.targetFile, this.tempFile)) {
  				DownloadLog.logInfo("CdnDownloadFileTask",tag," file create failed");
  				return false;
  			}
  			
  			// A stored value of 1 swaps in an engine built with mode 1; the default 0 or any other
  			// value keeps the engine from the constructor.
  			int downloadNetworkLib = SpUtils.getInt(context,"SP_KEY_DOWNLOAD_NETWORKLIB", 0);
  			DownloadLog.logInfo("CdnDownloadFileTask",tag," downloadNetworkLib:",downloadNetworkLib);
  			
  			if(downloadNetworkLib == 1){
  				downloader = new DownloadEngine<FileDownloadObject>(context,1);
  			}
  			
  			return true;
		}
		
		@Override
		public void onSkipped(FileDownloadObject target){
			this.task.endWithError(target.errorCode,true);
		}
		
		public boolean isActive(){
			return this.isRunning();
		}
		
		/**
		 * 创建新文件,完整文件已下载到判断
		 */
		private boolean prepareFiles(FileDownloadObject target,File completeFile, File tmpFile){
			// Three cases. If neither file exists, the parent dirs and an empty temp file are
			// created, failing with 10004 or 10003. If only the temp file exists, the download
			// resumes. If the complete file exists, it is checked, fetched again, or accepted as
			// done.
			if (!completeFile.exists()) {
				if (!tmpFile.exists()) {
					File dirFile = tmpFile.getParentFile();
					if (!dirFile.exists()) {
						boolean makeDirResult = false;
						try {
							// On Android this call makes the platform create the app's external
							// files folder before makeDirs runs; its return value is not needed.
							context.getExternalFilesDir(null);
							makeDirResult = FileDownloadHelper.makeDirs(dirFile.getAbsolutePath());
						} catch (IOException ioe) {
							target.setErrorInfo(ioe.getMessage() + ":" + dirFile.getAbsolutePath());
						}
						
						if (!makeDirResult) {
							DownloadLog.logInfo("CdnDownloadFileTask",tag,",create parent dir failed");
							target.errorCode = "10004";
							return false;
						}
					}
					
					boolean createFileResult = false;
					try {
						createFileResult = FileDownloadHelper.createFile(tmpFile.getAbsolutePath());
					} catch (IOException ioe) {
						target.setErrorInfo(ioe.getMessage() + ":" + dirFile.getAbsolutePath());
					}
					
					if (createFileResult) {
						return true;
					}
					DownloadLog.logInfo("CdnDownloadFileTask",tag,",create file dir failed");
					target.errorCode = "10003";
					return false;
				}
				// Records the temp file's length as already downloaded; a 4096-byte .cdf gives
				// completeSize 4096.
				target.completeSize = tmpFile.length();
				DownloadLog.logInfo("CdnDownloadFileTask",tag,">>file exist:", target.completeSize);
			}else{
				DownloadLog.logInfo("CdnDownloadFileTask",tag,">>file exist,download complete before start task");
				
				//已经存在的情况就需要验证
				if(target.getDownloadConfig().needVerify){
					DownloadLog.logInfo("CdnDownloadFileTask",tag,">>needVerify = ",target.getDownloadConfig().needVerify);
					// Any result other than 1 deletes the complete file and returns true, so the
					// normal download runs again.
					int verifyResult = FileDownloadHelper.verifyDownloadedFile(target, completeFile, tmpFile);
					//如果校验失败,删除已存在的文件
			            	if(verifyResult != 1) {
			            		//delete file and continue
			            		DownloadLog.logInfo("CdnDownloadFileTask",tag,">>verify failed ,delete file = ",completeFile.getAbsolutePath());
			            		boolean result = completeFile.delete();
			            		DownloadLog.logInfo("CdnDownloadFileTask",tag,">>delete:",result);
			            		return true;
			            	} else {
			            		DownloadLog.logInfo("CdnDownloadFileTask",tag,">>verify success");
			            	}
				}else{
					DownloadLog.logInfo("CdnDownloadFileTask",tag,">>no need to verify file");
					if(createTarget().shouldRedownloadExisting()){
						boolean result = completeFile.delete();
						DownloadLog.logInfo("CdnDownloadFileTask",tag,">>delete:",result);
						return true;
					}
				}
				
				// The existing complete file is accepted: success is marked and the worker is
				// stopped so the download loop does not run, while canStart still returns true.
				this.succeeded = true;
				
				this.stop();
				try {
					Thread.sleep(500L);
				} catch (InterruptedException ce) {
					// Restores the interrupt flag so the interruption is still visible to callers
					// up the stack.
					Thread.currentThread().interrupt();
				}
			}
			return true;
		}
		
		///////////////////////////////////private methods////////////////////////////////////////////////
		
		private void cancelDownloader(){
			if(downloader != null){
				// Tells the engine to stop running so an in-progress downloadFile call can end.
				downloader.setRunning(false);
			}
		}
		
		//重试内容的长度校验
		private void retryContentLengthVerify(){
			// Shares verifyRetryTimes with retryVerify. With a limit of 3, the first three
			// mismatches retry and the fourth fails with 10018. Each retry clears progress,
			// deletes the temp file and switches to a backup URL when one is available.
			if (verifyRetryTimes >= resolveMaxRetry(3)) {
				DownloadLog.logInfo("CdnDownloadFileTask",tag,">>exceed max content-length verify times,return error");
				verifyRetryTimes = 0;
				createTarget().setErrorInfo(createTarget().getDownloadUrl());
	  			createTarget().errorCode = "10018";
	  			failed = true;
	  		} else {
	  			verifyRetryTimes++;
	  			DownloadLog.logInfo("CdnDownloadFileTask",tag,">>verifyRetryTimes = ",verifyRetryTimes);
	  			createTarget().completeSize = 0L;
	  			FileDownloadHelper.deleteFile(tempFile);
	  			//make backup url for verify failed
	  			String backupUrl = BackupUrlProvider.getInstance().getBackupUrl(context, createTarget().getId());
	  			if(!TextUtils.isEmpty(backupUrl)){
	  				createTarget().setDownloadUrl(backupUrl);
	  				createTarget().setUseBackupUrl(true);
	  			}
	  		}
		}
		
		private void markError(){failed = true;}
		
		private boolean renameTempFile(){
			boolean renameResult = FileDownloadHelper.renameFile(this.tempFile, this.targetFile);
			// A successful rename alone sets succeeded; a failed one sets failed and code 10011.
			if(renameResult){this.succeeded = true;}else {
				createTarget().errorCode = "10011";
				this.failed = true;
			}
			return renameResult;
		}
		
		private void handleSslError(){
			DownloadLog.logInfo("CdnDownloadFileTask",tag," handle ssl exception");
			
			// SSL errors fail at once with no retry.
			failed = true;
		}
		
		private void verifyAndFinish(){
		
			if(createTarget().needVerifyContentLength()){
				if(createTarget().getContentLength()!=createTarget().getDownloadedSize()){
					DownloadLog.logInfo("CdnDownloadFileTask",tag," verify file size failed," +
							"server content-length:"+createTarget().getContentLength()+",but download size:"+createTarget().getDownloadedSize());
					retryContentLengthVerify();
					return ;
				}else{
					DownloadLog.logInfo("CdnDownloadFileTask",tag," verify file size success");
				}
			}else{
				DownloadLog.logInfo("CdnDownloadFileTask",tag," file size not verify");
			}
			
			int verifyResult = FileDownloadHelper.verifyDownloadedFile(createTarget(), tempFile, targetFile);
			DownloadLog.logInfo("CdnDownloadFileTask",tag,">>verifyResult = ",verifyResult);
  			// Result 2 retries; 1 passes; any other value also goes on to the rename.
  			if(verifyResult == 2){				//验证失败影响该标志
  				DownloadLog.logInfo("CdnDownloadFileTask",tag,">>verify failed");
  				retryVerify();
  				return;
  			} else if(verifyResult == 1){
  				DownloadLog.logInfo("CdnDownloadFileTask",tag,">>verify pass");
  			}
  			
  			//验证通过进行重命名操作
  			if(renameTempFile()) {
  				DownloadLog.logInfo("CdnDownloadFileTask",tag,">>rename success");
  			} else {
  				DownloadLog.logInfo("CdnDownloadFileTask",tag,">>rename failed");
  			}
  			
  			//重命名后，执行解压操作
			if(FileDownloadHelper.unzipIfNeeded(createTarget(), targetFile)) {
				//unzip success do nothing and return
				return;
			} else {
				DownloadLog.logInfo("CdnDownloadFileTask",tag,">>unzip failed");
				//zip failed,re download file
				this.succeeded = false;
				retryUnzip();
			}
			
		}
		
		private void retryUnzip(){
			// With a limit of 3, three unzip failures each delete the complete file and restart
			// from zero, and the fourth fails with 10009.
			if (unzipRetryTimes >= resolveMaxRetry(3)) {
				DownloadLog.logInfo("CdnDownloadFileTask",tag,">>exceed max unzip times,return error");
				unzipRetryTimes = 0;
				createTarget().errorCode = "10009";
				failed = true;
			} else {
				unzipRetryTimes++;
				DownloadLog.logInfo("CdnDownloadFileTask",tag,">>unzipRetryTimes = ",unzipRetryTimes);
				createTarget().completeSize = 0L;
				FileDownloadHelper.deleteFile(this.targetFile);
			}
		}
		
		private void retryVerify(){
			// With a limit of 3, a backup URL is tried only on the second retry; the first retry
			// uses the same URL again, and after three retries the fourth failure ends with 10008.
			if (verifyRetryTimes >= resolveMaxRetry(3)) {
				DownloadLog.logInfo("CdnDownloadFileTask",tag,">>exceed max verify times,return error");
				verifyRetryTimes = 0;
				createTarget().setErrorInfo(createTarget().getDownloadUrl());
	  			createTarget().errorCode = "10008";
	  			failed = true;
	  			return;
			} else {
	  			verifyRetryTimes++;
	  			DownloadLog.logInfo("CdnDownloadFileTask",tag,">>verifyRetryTimes = ",verifyRetryTimes);
	  			createTarget().completeSize = 0L;
	  			FileDownloadHelper.deleteFile(this.tempFile);
	  			//make backup url for verify failed when verify retry times reaches 2
	  			if(verifyRetryTimes == 2){
		  			String backupUrl = BackupUrlProvider.getInstance().getBackupUrl(context, createTarget().getId());
		  			if(!TextUtils.isEmpty(backupUrl)){
		  				createTarget().setDownloadUrl(backupUrl);
		  				createTarget().setUseBackupUrl(true);
		  			}
	  			}
			}
		}
		
		/**
		 * 对于网络重试的情况(例如连接错误，错误的状态码)
		 */
		private void scheduleNetworkRetry(int maxRetry)	{
			DownloadLog.logInfo("CdnDownloadFileTask",tag,">>network retry,max retry times:",maxRetry);
			// The helper returns -1 once the count reaches the limit, and otherwise returns a
			// delay that waitSeconds then sleeps for. The counter is reset only when the limit is
			// hit.
			int retryTime = FileDownloadHelper.getRetryDelayLimited(random, networkRetryTimes, maxRetry);
			if(retryTime == -1){			//很不幸，重试次数到达上限了已经
				DownloadLog.logInfo("CdnDownloadFileTask",tag,">>finite retry over");
				networkRetryTimes = 0;
				failed = true;
			}else{
				//知道还没挂，就尝试继续重试规定的次数吧
				this.networkRetryTimes++;
				DownloadLog.logInfo("CdnDownloadFileTask",tag,">>finite retry networkRetryTimes:",networkRetryTimes,">>>sleepTime>>>",retryTime);
				FileDownloadHelper.waitSeconds(isActive(),retryTime);
			}
		}
		
		
		@Override
		public void onCancelled(FileDownloadObject target)	{
			
			// A stop issued after success, such as the one prepareFiles makes for an already
			// complete file, still ends the task through resume.
			if(this.succeeded)	{
				this.task.resume();
			}

		}
		
		
		@Override
		public void stop()	{
			super.stop();
			// Stops the engine as well as the polling, so a blocking downloadFile call can return.
			this.cancelDownloader();
		}
	}
}
