package account.editinfo;

import android.view.View;

import com.iqiyi.passportsdk.bean.ProvinceInfo;

class ProvinceClickListener implements View.OnClickListener {
    final ProvinceAdapter owner;

    ProvinceClickListener(ProvinceAdapter owner) {
        this.owner = owner;
    }

    /**
     * The tag is the ProvinceInfo bound to the row. The province list is redrawn for its check
     * mark, the city list for the cities of the province picked.
     */
    @Override
    public void onClick(View v) {
        ProvinceInfo.select((ProvinceInfo) v.getTag());
        this.owner.listView.getAdapter().notifyDataSetChanged();
        this.owner.owner.cityList.getAdapter().notifyDataSetChanged();
    }
}
