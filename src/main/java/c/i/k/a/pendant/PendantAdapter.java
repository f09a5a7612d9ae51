/*
 * Binds the pendant grid and tracks which row is selected. Row 0 is the no-pendant entry. Other
 * rows become selectable only once their zip file exists in the pendant directory; until then a
 * tap starts a download through PendantDownloadClickListener, and the finished or failed download
 * rebinds the row. A selection updates the item flags and row highlights, then reports to
 * PendantSelectListener with the pendant's local path.
 */
package c.i.k.a.pendant;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;

import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import org.velreren.basecore.widget.CircleLoadingView;

import app.passport.settings.StringUtils;
import passport.api2.PassportSdk;
import app.passport.core.image.DownloadCallback;
import app.passport.sdk.res.DrawableRes;
import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;
import app.passport.sdk.res.StringRes;
import passport.settings.ConfigHolder;
import passport.settings.ThemeConfig;
import psdk.otherlogin.PDV;

/**
 * 挂件|无 选择对象
 */

public class PendantAdapter extends RecyclerView.Adapter<PendantAdapter.PendantViewHolder> {

    private AnimatableBaseActivity context;

    private List<PendantItem> pendants;

    private PendantSelectListener listener;

    /**
     * Index of the highlighted row. It starts at 0 and is changed by selectPendant, and
     * onBindViewHolder also sets it from whichever item carries the selected flag, so a selection
     * preset on the data is picked up when that row is bound.
     */
    private int selectedPosition;

    public PendantAdapter(AnimatableBaseActivity context, List<PendantItem> pendants, PendantSelectListener listener) {
        this.context = context;
        this.pendants = pendants;
        this.listener = listener;
    }

    @Override
    public PendantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.psdk_pendant_item, parent, false);
        return new PendantViewHolder(view);
    }

    /**
     * Does nothing for an empty URL and only shows a toast when the network type is -1; otherwise
     * the config downloads url under the name from getPendantFileName with path, reporting to
     * callback.
     */
    final void downloadPendant(String path, String url, DownloadCallback callback) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if ("-1".equals(StringUtils.getNetworkType((Context) context))) {
            PassportSdk.getConfig().showToast(context, StringRes.psdk_net_err);
            return;
        }
        PassportSdk.getConfig().downloadFile(url, getPendantFileName(url), path, callback);
    }

    private String getPendantDir() {
        return PassportSdk.getConfig().getDir(context, "pendant").getAbsolutePath();
    }

    /**
     * Keeps the text from the last separator up to the last dot, e.g. .../p/abc.zip gives /abc.
     */
    private String getPendantFileName(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        return url.substring(url.lastIndexOf(File.separator), url.lastIndexOf("."));
    }

    /**
     * Checks for a regular file at the same path that getPendantPath gives; an empty URL counts as
     * not downloaded.
     */
    private boolean isPendantDownloaded(String zipUrl) {
        if (StringUtils.isEmpty(zipUrl)) {
            return false;
        }
        String pendantDir = getPendantDir();
        String fileName = getPendantFileName(zipUrl);
        String path = pendantDir + File.separator + fileName;
        File result = new File(path);
        return result.exists() && result.isFile();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getPendantPath(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        return getPendantDir() + File.separator + getPendantFileName(url);
    }

    /**
     * 切换选中挂件
     */
    public void selectPendant(int position, PendantItem item) {
        // Only a change of row clears the old flag and redraws both rows; reselecting the same row
        // skips this step but can still report below.
        if (selectedPosition != position) {
            pendants.get(selectedPosition).setSelected(false);
            notifyItemChanged(selectedPosition);
            selectedPosition = position;
            pendants.get(position).setSelected(true);
            notifyItemChanged(position);
        }
        // The listener hears only about row 0 or a pendant whose file is present.
        if (position == 0 || (isPendantDownloaded(item.getZipUrl()))) {
            if (listener != null) {
                listener.onPendantSelected(position, item, getPendantPath(item.getZipUrl()));
            }
        }
    }


    @Override
    public void onBindViewHolder(PendantViewHolder holder, int position) {
        final PendantItem item = pendants.get(position);
        holder.itemView.setSelected(item.isSelected());// 设置是否选择
        if (item.isSelected()) {
            // Keeps selectedPosition in step with flags set outside selectPendant, such as by
            // PendantListCallback.
            selectedPosition = position;
            holder.itemView.setBackgroundResource(DrawableRes.psdk_pendant_choose);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);// 未选择时取消背景
        }
        if (position == 0) {    // 默认无挂件，展示背景
            holder.previewImage.setImageResource(DrawableRes.psdk_no_pendant);
        } else {    // 其他加载对应的缩略图
            holder.previewImage.setImageURI(Uri.parse(item.getSampleUrl()));
        }
        // Hidden on every bind, so the rebind after a download ends that row's spinner.
        holder.loadingView.setVisibility(View.GONE);
        // 更换挂件
        if (position == 0 || isPendantDownloaded(item.getZipUrl())) {
            // 点击切换选中的挂件
            holder.bottomImage.setVisibility(View.GONE);
            // Selectable rows show no download badge, and a tap goes to selectPendant.
            holder.previewImage.setOnClickListener(new PendantSelectClickListener(this, position, item));
        } else {
            // Rows not yet downloaded show a download badge, and a tap starts the download.
            holder.bottomImage.setVisibility(View.VISIBLE);
            holder.bottomImage.setImageResource(DrawableRes.psdk_to_load_pendant);
            holder.previewImage.setOnClickListener(new PendantDownloadClickListener(this, holder, item, position));
        }
    }

    @Override
    public int getItemCount() {
        return pendants.size();
    }

    /**
     * 挂件选择监听
     */
    interface PendantSelectListener {

        void onPendantSelected(int position, PendantItem item, String path);
    }

    static class PendantViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        PDV previewImage;

        PDV bottomImage;

        CircleLoadingView loadingView;

        private PendantViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            previewImage = (PDV) itemView.findViewById(IdRes.psdk_pendant_preview_img);
            bottomImage = (PDV) itemView.findViewById(IdRes.psdk_pendant_bottom_img);
            loadingView = (CircleLoadingView) itemView.findViewById(IdRes.loading_view);
            // The spinner takes the theme's highlight color.
            ThemeConfig config = ConfigHolder.getInstance().getConfig();
            loadingView.setLoadingColor(StringUtils.resolveColor(config.highlightColor));
        }
    }
}
