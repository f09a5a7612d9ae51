/*
 * Shows login-method tags as a row of square icons and reports which tag was tapped.
 * onCreateViewHolder builds a bare ImageView for each holder. onBindViewHolder maps the tag to an
 * index, maps the index to a NativeActionRegistry drawable, and then attaches a fresh
 * IconClickListener that calls back through the listener field.
 */
package app.login.iconlist;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.passport.settings.StringUtils;

import java.util.List;

import org.velreren.android.video.ui.account.NativeActionRegistry;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LoginIconAdapter extends RecyclerView.Adapter<LoginIconAdapter.ViewHolder> {

    /**
     * Package-private so that IconClickListener can read it on each click; it may be null, and
     * then taps are ignored.
     */
    ItemClickListener listener;
    private LiteAccountActivity activity;
    private List<String> items;

    public LoginIconAdapter(LiteAccountActivity activity, List<String> items, ItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String tag = items.get(position);
        // -1 marks an unrecognised tag; it falls to the default branch below, so no image is set
        // and the view keeps whatever drawable it already had.
        int resId = -1;
        switch (tag) {
            case "PSDK_QQ":
                resId = 2;
                break;
            case "PSDK_WECHAT":
                resId = 1;
                break;
            case "PSDK_SINA":
                resId = 3;
                break;
            case "PSDK_BAIDU":
                resId = 4;
                break;
            case "PSDK_EMAIL":
                resId = 5;
                break;
            case "PSDK_QR":
                resId = 6;
                break;
            case "PSDK_IQIYI":
                resId = 0;
                break;
            default:
                break;
        }
        // The index picks the drawable; for example, "PSDK_QQ" gives 2, which sets
        // psdk_lite_share_login_qq.
        switch (resId) {
            case 0:
                holder.itemView.setImageResource(NativeActionRegistry.psdk_lite_login_iqiyi);
                break;
            case 1:
                holder.itemView.setImageResource(NativeActionRegistry.psdk_lite_share_login_wx);
                break;
            case 2:
                holder.itemView.setImageResource(NativeActionRegistry.psdk_lite_share_login_qq);
                break;
            case 3:
                holder.itemView.setImageResource(NativeActionRegistry.psdk_lite_share_login_sina);
                break;
            case 4:
                holder.itemView.setImageResource(NativeActionRegistry.psdk_lite_share_login_baidu);
                break;
            case 5:
                holder.itemView.setImageResource(NativeActionRegistry.psdk_lite_share_login_email);
                break;
            case 6:
                holder.itemView.setImageResource(NativeActionRegistry.psdk_lite_share_login_qr);
                break;
            default:
                break;
        }
        // Replaced on every bind, so a recycled view always reports the tag of its current
        // position.
        holder.itemView.setOnClickListener(new IconClickListener(this, tag));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(activity);
        // Each icon is a fixed 39 dp square converted to pixels, and CENTER_INSIDE keeps the
        // drawable unstretched within it.
        int px = StringUtils.dpToPx(39.0F);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(px, px));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new ViewHolder(imageView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView itemView;

        ViewHolder(ImageView itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    public interface ItemClickListener {

        void onItemClick(String item);
    }
}
