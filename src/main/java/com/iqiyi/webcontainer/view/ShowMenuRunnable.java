/*
 * Makes the shared menu container visible and rebuilds its entries from the JSON payload. It reads
 * the share flag and turns it, plus each object in the menus array, into WebMetaInfo records. It
 * records the activity as the menu owner's container when the activity is a QYWebContainer, then
 * hands the records to the owner's view builders.
 */
package com.iqiyi.webcontainer.view;

import android.app.Activity;
import android.view.View;

import com.iqiyi.webcontainer.interactive.QYWebContainer;

import app.webview.model.WebMetaInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShowMenuRunnable implements Runnable {

    final ShowMenuJsHandler owner;
    final JSONObject menuJson ;
    final Activity activity;

    ShowMenuRunnable(ShowMenuJsHandler owner, JSONObject json_obj, Activity activity) {
        this.owner = owner;
        this.menuJson = json_obj;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Precondition: ShowMenuJsHandler posts this runnable only after it has seen a non-null
        // menu container.
        WebContainerMenu.menuContainer.setVisibility(View.VISIBLE);

        // A null payload still shows the container but leaves its entries as they were.
        if (this.menuJson != null) {
            // share defaults to true when the key is absent or its value cannot be converted to a
            // boolean.
            boolean shareEnabled = this.menuJson.optBoolean("share", true);

            if (!shareEnabled) {
                if (this.activity instanceof QYWebContainer) {
                    ((QYWebContainer)this.activity).setFullscreen(false) ;
                }
            }

            List<WebMetaInfo> metaList = new ArrayList<WebMetaInfo>();
            try {
                // A missing "menus" is read as an empty array, so the share entry is still added.
                JSONArray menuArray = this.menuJson.has("menus") ? this.menuJson.getJSONArray("menus") : new JSONArray();
                if (shareEnabled) {
                    WebMetaInfo meta = new WebMetaInfo();
                    // When enabled, the share entry is always first in the list.
                    meta.description = "ACTION_SHARE";
                    meta.url = "分享";

                    metaList.add(meta);
                }

                for (int i = 0; i < menuArray.length(); ++i) {
                    // Elements that are not objects are skipped rather than failing the whole
                    // list.
                    JSONObject json_obj = menuArray.optJSONObject(i);
                    if (json_obj == null) {
                        continue;
                    }
                    WebMetaInfo meta = new WebMetaInfo();
                    meta.description = "ACTION_LINK";
                    // Missing fields become empty strings; icon is stored in title, text in url
                    // and link in imageUrl.
                    meta.title = json_obj.optString("icon");
                    meta.url = json_obj.optString("text");
                    meta.imageUrl = json_obj.optString("link");

                    metaList.add(meta);
                }
            } catch (JSONException e) {
                e.printStackTrace();;
            }

            if (this.activity instanceof QYWebContainer) {
                owner.owner.container2 = (QYWebContainer)this.activity ;
            }

            // Example: share true with two menu objects gives three entries and goes through
            // createMenuViews. Share false with no menus gives no entries, so the menu keeps its
            // earlier views.
            if (metaList.size() > 0 ) {
                // A single entry is built with createMenuItemView instead.
                if (metaList.size() == 1) {
                    owner.owner.setMenuViews(this.activity, new View[]{owner.owner.createMenuItemView(metaList.get(0))});
                } else {
                    owner.owner.setMenuViews(this.activity, owner.owner.createMenuViews(metaList));
                }
            }
        }
    }
}
