/*
 * Binds the shared static CityInfo.list into rows of a SelectorDialog. Each row's check view shows
 * a city name and its checked state, and carries the CityInfo as its tag. Clicks go to
 * CityClickListener, which selects the city and redraws both lists held here.
 */
package account.editinfo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.passportsdk.bean.CityInfo;
import passport.res.LayoutRes;

class CityAdapter extends RecyclerView.Adapter<SelectorDialog.ItemHolder> {
    final SelectorDialog owner;
    final Activity activity;
    final RecyclerView listView;
    final RecyclerView secondListView;

    CityAdapter(SelectorDialog owner, Activity activity, RecyclerView listView, RecyclerView secondListView) {
        this.owner = owner;
        this.activity = activity;
        this.listView = listView;
        this.secondListView = secondListView;
    }

    @Override
    public void onBindViewHolder(SelectorDialog.ItemHolder holder, int position) {
        // The shared list is read on every bind, so any change to it needs notifyDataSetChanged
        // before the next bind.
        CityInfo city = CityInfo.list.get(position);
        holder.checkView.setChecked(city.checked);
        holder.checkView.setText(city.name);
        holder.checkView.setTag(city);
    }

    @Override
    public int getItemCount() {
        return CityInfo.list.size();
    }

    @Override
    public SelectorDialog.ItemHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout parameters of the item layout's root are not
        // applied.
        View context = View.inflate(activity, LayoutRes.psdk_item_city, null);
        SelectorDialog.ItemHolder holder = new SelectorDialog.ItemHolder(context);
        holder.checkView.setOnClickListener(new CityClickListener(this));
        return holder;
    }
}
