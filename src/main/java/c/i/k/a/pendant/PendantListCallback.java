/*
 * Handles the pendant list response for AvatarPendantFragment. Failures and errors close the
 * loading bar and tell the user. Success appends one item per server entry after the no-pendant
 * entry, preselects the pendant saved in pendantPosInfo and redraws the grid. Every path first
 * returns if the fragment is detached.
 */
package c.i.k.a.pendant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import account.helper.DataCallback;
import auth.util.LogBuffer;
import auth.util.ToastUtils;
import app.passport.settings.StringUtils;
import app.passport.sdk.res.StringRes;
import account.dialog.DialogUtils;

class PendantListCallback implements DataCallback<JSONArray> {

    final AvatarPendantFragment host;

    PendantListCallback(AvatarPendantFragment host) {
        this.host = host;
    }

    @Override
    public void onFailure() {
        if (!host.isAdded()) {
            return;
        }
        host.activity.dismissLoadingBar();
        ToastUtils.showToast(host.activity, host.activity.getString(StringRes.psdk_net_err));
    }

    @Override
    public void onError(String code, String reason) {
        if (!host.isAdded()) {
            return;
        }
        host.activity.dismissLoadingBar();
        DialogUtils.showErrorDialog(host.activity, reason, null);
    }

    @Override
    public void onSuccess(JSONArray data) {
        if (!host.isAdded()) {
            return;
        }
        host.activity.dismissLoadingBar();
        // 显示列表时先选中之前设置好的挂件
        String selectUrl = null;
        // Takes the zip_url of the first type 1 entry, e.g. [{"type":1,"zip_url":"u"}] gives u; a
        // parse error is only logged, and nothing is preselected.
        if (!StringUtils.isEmpty(host.pendantPosInfo)) {
            try {
                JSONArray jPosArray = new JSONArray(host.pendantPosInfo);
                for (int i = 0; i < jPosArray.length(); i++) {
                    JSONObject jo = jPosArray.optJSONObject(i);
                    int t = jo.optInt("type");
                    if (t == 1) {   // 挂件信息
                        selectUrl = jo.optString("zip_url");
                        break;
                    }
                }
            } catch (JSONException e) {
                LogBuffer.logInfo("PendantHandleUI", e.getMessage());
            }
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject jPendant = data.optJSONObject(i);
            if (jPendant == null) {
                continue;
            }
            PendantItem item = new PendantItem();
            item.setId(jPendant.optString("id"));
            String zipUrl = jPendant.optString("zip_url");
            item.setSampleUrl(jPendant.optString("sample_url"));
            // The matching server entry replaces the default selection; its list position is i + 1
            // because index 0 holds the no-pendant entry, so server index 2 becomes position 3.
            if (!StringUtils.isEmpty(selectUrl) && selectUrl.equals(zipUrl)) {
                item.setSelected(true);
                // 如果之前已经默认选中了“无挂件”，则此处应取消
                host.pendantList.get(0).setSelected(false);
                // Starts composing the preview with that pendant right away.
                host.onPendantSelected(i + 1, item, host.pendantAdapter.getPendantPath(selectUrl));
            }
            item.setZipUrl(jPendant.optString("zip_url"));
            item.setSeq(jPendant.optInt("seq"));
            host.pendantList.add(item);
        }
        // The adapter then binds the selected item and takes its position as selectedPosition.
        host.pendantAdapter.notifyDataSetChanged();
    }
}
