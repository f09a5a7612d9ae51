/*
 * Shows recommended nicknames in a RecyclerView and reports a tapped one to an optional
 * NickSelectListener. Each bind gives the row a new NickItemClickListener holding its position.
 * When clicked, that listener looks up the item in the list held here.
 */
package account.editinfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.NickRecommendBean;
import passport.res.IdRes;
import passport.res.LayoutRes;

import java.util.List;

public class NickAdapter extends RecyclerView.Adapter<NickAdapter.NickViewHolder> {
    /**
     * The caller's list is kept as given, so any change to it needs a notify call before the next
     * bind.
     */
    List<NickRecommendBean> items;
    /**
     * May stay null; clicks are then ignored.
     */
    NickSelectListener selectListener;
    private Context context;

    NickAdapter(List<NickRecommendBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    void setOnNickSelectListener(NickSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public void onBindViewHolder(NickViewHolder holder, int position) {
        // A new listener on each bind keeps a recycled row tied to its current position.
        holder.nameView.setText(items.get(position).nickname);

        holder.nameView.setOnClickListener(new NickItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public NickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but attachToRoot false, so the item keeps its layout parameters
        // and is attached only by the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(LayoutRes.psdk_nick_rec_item
                , parent, false);
        return new NickViewHolder(itemView);
    }

    interface NickSelectListener {
        /**
         * called when nick is selected
         *
         * @param showName the name to be used
         */
        void onNickSelected(NickRecommendBean showName);
    }

    /**
     * Finds the nickname TextView once per row view.
     */
    static class NickViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        NickViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(IdRes.tv_nickname);
        }
    }
}
