/*
 * Eagerly created singleton holding the web container's current delegate, view holder, activity
 * result listener, install checker and download record. The download dialogs read and mutate the
 * record through getInstance. Getters that go through the delegate return null when no delegate is
 * set.
 */
package app.web.container;

import android.content.Context;

import app.web.install.InstallChecker;
import app.webview.model.DownloadTaskInfo;

public class WebContainerManager {

    private static final WebContainerManager instance = new WebContainerManager();

    public WebViewDelegate webInfo = null;
    public InstallChecker checker = null;

    private WebViewHolder viewHolder = null;
    public ActivityResultListener activityListener = null;
    private DownloadTaskInfo downloadInfo = null;

    private WebContainerManager() {
        // Private constructor to prevent external instantiation
    }

    public static WebContainerManager getInstance() {
        return instance;
    }

    /**
     * Returns the delegate's getAppName value, or null when there is no delegate.
     */
    public String getWebUrl(Context context){
        if (webInfo != null){
            return webInfo.getAppName(context);
        }else{
            return null;
        }
    }

    /**
     * Takes effect only while no delegate is held, so a second delegate does not replace the
     * first; because the field is public, it can still be assigned directly.
     */
    public void setWebInfo(WebViewDelegate info){
        if (webInfo == null){
            webInfo = info;
        }
    }

    public void setViewHolder(WebViewHolder holder){
        this.viewHolder = holder;
    }

    /**
     * Replaces the whole record; the download dialogs later change this same object in place.
     */
    public void setDownloadInfo(DownloadTaskInfo info){
        downloadInfo = info;
    }

    public DownloadTaskInfo getDownloadInfo(){
        return downloadInfo;
    }

    public String getWebTitle(Context context){
        if (webInfo != null){
            return webInfo.getShareUrl(context);
        }else{
            return null;
        }
    }

    public ActivityResultListener getActivityListener(){
        return activityListener;
    }

    public WebViewHolder getViewHolder(){
        return viewHolder;
    }

    /**
     * Returns the delegate's page id, or null when there is no delegate.
     */
    public String getWebKey(){
        if (webInfo != null){
            return webInfo.getPageId();
        }else{
            return null;
        }
    }


}
