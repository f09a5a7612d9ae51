/*
 * Handles the nickname recommendation HTTP response: success with code A00000 parses the data
 * array and shows any recommendations on the fragment, while other codes and request errors are
 * only logged.
 */
package account.editinfo;

import java.util.List;

import org.json.JSONObject;

import app.passport.settings.DebugLog;
import auth.util.JsonUtil;
import com.iqiyi.passportsdk.bean.NickRecommendBean;
import passport.http.HttpCallback;

class NickRecommendCallback
    implements HttpCallback<JSONObject>
{

    final EditNickIntroFragment page;

    NickRecommendCallback(EditNickIntroFragment editnickintrofragment)
    {
        page = editnickintrofragment;
    }

    @Override
    public void onError(Object obj)
    {
        DebugLog.log("PhoneEditRealInfoPage-->", "nickRecommend onFailed");
    }

    @Override
    public void onSuccess(JSONObject jsonobject)
    {
        // Skips all UI work once the fragment is detached, since the response can arrive after it
        // leaves.
        if (!page.isAdded())
        {
            return;
        }
        String s = JsonUtil.getStringOrEmpty(jsonobject, "code");
        if ("A00000".equals(s))
        {
            List<NickRecommendBean> list = NickRecommendBean.parse(JsonUtil.getJsonArray(jsonobject, "data"));
            // An empty recommendation list leaves the page unchanged.
            if (list.size() > 0)
            {
                EditNickIntroFragment.callShowRecommend(page, list);
            }
        } else
        {
            DebugLog.log("PhoneEditRealInfoPage-->", "nickRecommend code is " + s);
        }
    }
}
