/*
 * Marks the city of the tapped row as selected and redraws both lists of the adapter, so the check
 * marks follow the new choice.
 */
package account.editinfo;

import android.view.View;

import com.iqiyi.passportsdk.bean.CityInfo;

class CityClickListener implements View.OnClickListener {
    final CityAdapter owner;

    CityClickListener(CityAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The tag is the CityInfo set in onBindViewHolder.
        CityInfo.select((CityInfo) v.getTag());
        this.owner.listView.getAdapter().notifyDataSetChanged();
        this.owner.secondListView.getAdapter().notifyDataSetChanged();
    }
}
