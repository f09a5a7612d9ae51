/*
 * When a recommended nickname is tapped, it fills the page's name field, puts the cursor at the
 * end, and sends a block pingback with the item's rseat.
 */
package account.editinfo;

import com.iqiyi.passportsdk.bean.NickRecommendBean;

import app.passport.settings.PingbackSender2;

class NickRecommendListener implements NickAdapter.NickSelectListener {
    final EditNickIntroFragment page;

    NickRecommendListener(EditNickIntroFragment page) {
        this.page = page;
    }

    @Override
    public void onNickSelected(NickRecommendBean bean) {
        page.nameEdit.setText(bean.nickname);
        page.nameEdit.setSelection(bean.nickname.length());
        PingbackSender2.sendBlockPingback(bean.rseat, "nick_recommend", page.statPage);
    }
}
