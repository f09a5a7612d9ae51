/*
 * Contract for a host that attaches views, releases itself, starts intents for result and reports
 * the request code.
 */
package app.plugin.host;

import android.content.Intent;
import android.view.View;

public interface ActivityHost {
     public View attachView(View view);

     public void release();

     public void startForResult(Intent intent, int requestCode);

    public int getRequestCode();
}
