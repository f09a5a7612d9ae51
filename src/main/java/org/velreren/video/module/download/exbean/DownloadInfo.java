package org.velreren.video.module.download.exbean;

/**
 * Redeclares clone() publicly, since Cloneable alone leaves Object.clone() protected and
 * uncallable through this interface.
 */
public interface DownloadInfo extends Cloneable {
    String getId();
     void setUrl(String url);
     String getFileName();
     /**
      * Status is a raw int here, separate from the DownloadStatus enum.
      */
     void setStatus(int status);
     void setCreateTime(long createTime);
     long getTotalSize();
    /**
     * 下载后的存放路径以及文件名
     */
     String getSavePath() ;
    /**
     * 获取下载数据的标题，用于展示给用户看当前在下载个什么东西
     */
     String getTitle() ;
     long getDownloadedSize();
    /**
     * 获取这个下载的优先级
     */
     int getPriority() ;
    /**
     * 是否下载完成
     */
     boolean isCompleted();
     int getStatus() ;

     String getUrl() ;

     ScheduleBean getScheduleBean();

     void setTotalSize(long totalSize);

     void setDownloadedSize(long downloadedSize);
     void setSavePath(String savePath);
     String getErrorMessage(); //返回错误信息
    /**
     * Create and return a copy of this object.
     *
     * @return a copy of this object.
     */
     Object clone()  ;
     void setTitle(String title);

}
