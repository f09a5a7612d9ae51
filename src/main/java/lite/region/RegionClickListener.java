/*
 * Returns the tapped region from the adapter's activity. It puts the Region under the extra key
 * "region" into the activity's own launching intent, sets that intent as a RESULT_OK result and
 * finishes the activity.
 */
package lite.region;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.iqiyi.passportsdk.bean.Region;

class RegionClickListener implements View.OnClickListener {
    final RegionAdapter adapter;
    final Region region;

    RegionClickListener(RegionAdapter adapter, Region region) {
        this.adapter = adapter;
        this.region = region;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = this.adapter.activity.getIntent();
        intent.putExtra("region", this.region);
        this.adapter.activity.setResult(Activity.RESULT_OK, intent);
        this.adapter.activity.finish();
    }
}
