/*
 * Shows a list of Region entries as RecyclerView rows, each with the region name and its area code
 * prefixed by "+". The list is supplied by setRegions. A click on a row hands that region to
 * RegionClickListener, which returns it as the activity result.
 */
package lite.region;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import passport.lite.base.R;

import com.iqiyi.passportsdk.bean.Region;

import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionViewHolder> {
    Activity activity;
    /**
     * Null until setRegions is called; getItemCount then reports zero rows, so no binding happens.
     */
    private List<Region> regions;

    public RegionAdapter(Activity activity) {
        this.activity = activity;
    }

    private void bindRegion(RegionViewHolder holder, int position) {
        Region region = this.regions.get(position);
        holder.regionName.setText(region.name);
        holder.areaCode.setText("+" + region.areaCode);
        // A fresh listener per bind captures this row's Region, so recycled holders never report a
        // previously shown entry.
        holder.contentView.setOnClickListener(new RegionClickListener(this, region));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RegionViewHolder holder, int pos) {
        bindRegion(holder, pos);
    }

    /**
     * Stores the caller's list by reference without calling any notify method.
     */
    public void setRegions(List<Region> region) {
        this.regions = region;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<Region> list = this.regions;
        return list == null ? 0 : list.size();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new RegionViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.psdk_area_code, parent, false));
    }

    public class RegionViewHolder extends RecyclerView.ViewHolder {
        TextView areaCode;
        RelativeLayout contentView;
        TextView regionName;

        public RegionViewHolder(View itemView) {
            super(itemView);
            this.contentView = (RelativeLayout) itemView.findViewById(R.id.content);
            this.regionName = (TextView) itemView.findViewById(R.id.phone_register_region);
            this.areaCode = (TextView) itemView.findViewById(R.id.phone_register_area_code);
        }
    }
}
