/*
 * Binds the shared static ProvinceInfo.list into rows of a SelectorDialog. Each check view shows a
 * province name and its checked state, and carries the ProvinceInfo as its tag.
 * ProvinceClickListener selects the tapped province and redraws this list and the dialog's city
 * list.
 */
package account.editinfo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.passportsdk.bean.ProvinceInfo;
import passport.res.LayoutRes;

class ProvinceAdapter extends RecyclerView.Adapter<SelectorDialog.ItemHolder> {
    final SelectorDialog owner;
    final Activity activity;
    final RecyclerView listView;

    ProvinceAdapter(SelectorDialog owner, Activity activity, RecyclerView listView) {
        this.owner = owner;
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onBindViewHolder(SelectorDialog.ItemHolder holder, int position) {
        // The shared list is read on every bind, so it must match getItemCount between
        // notifications.
        ProvinceInfo province = ProvinceInfo.list.get(position);
        holder.checkView.setChecked(province.checked);
        holder.checkView.setText(province.name);
        holder.checkView.setTag(province);
    }

    @Override
    public int getItemCount() {
        return ProvinceInfo.list.size();
    }

    @Override
    public SelectorDialog.ItemHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // Uses the same row layout as the city list.
        View context = View.inflate(activity, LayoutRes.psdk_item_city, null);
        SelectorDialog.ItemHolder holder = new SelectorDialog.ItemHolder(context);
        holder.checkView.setOnClickListener(new ProvinceClickListener(this));
        return holder;
    }
}
