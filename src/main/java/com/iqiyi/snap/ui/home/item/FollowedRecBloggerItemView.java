/*
 * One avatar-and-name cell in the recommended-blogger row. initView sets margins, avatar size,
 * corner radius and name width in code through getPx, on top of the layout file. setView fills the
 * name and avatar from a UiBloggerInfo and attaches an OpenUserCardListener to the whole cell.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;
import com.iqiyi.snap.utils.PicUtil;

public class FollowedRecBloggerItemView extends BaseRvItemView {

    private RoundImageView iv_header;
    private TextView tv_name;
    private RelativeLayout rl_user;

    public FollowedRecBloggerItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public FollowedRecBloggerItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_followed_rec_blogger;
    }

    @Override
    protected void initView(Context context, View root) {
        iv_header = (RoundImageView) root.findViewById(R.id.iv_header);
        tv_name = (TextView) root.findViewById(R.id.tv_name);

        rl_user = (RelativeLayout) root.findViewById(R.id.rl_user);
        // The user block gets getPx(10) side margins and getPx(15) top and bottom margins, written
        // straight into its RelativeLayout params.
        RelativeLayout.LayoutParams lp_user = (RelativeLayout.LayoutParams) rl_user.getLayoutParams();
        lp_user.leftMargin = getPx(10);
        lp_user.rightMargin= getPx(10);
        lp_user.topMargin  = getPx(15);
        lp_user.bottomMargin    =getPx(15);

        // The avatar is a getPx(48) square with radius getPx(24), half the side, so it is drawn as
        // a circle.
        RelativeLayout.LayoutParams lp_iv = (RelativeLayout.LayoutParams) iv_header.getLayoutParams();
        lp_iv.width =getPx(48);
        lp_iv.height =getPx(48);

        iv_header.setRadius(getPx(24));
        // The name width is fixed at getPx(60) whatever the text length.
        tv_name.getLayoutParams().width = getPx(60);
    }

    @Override
    protected void setView() {
        // With null data, the name, avatar and click listener are cleared so a recycled cell shows
        // nothing left over.
        if (getData() != null) {
            UiBloggerInfo user = (UiBloggerInfo) getData();

            tv_name.setText( user.nickName);

            PicUtil.setImagePath(getContext(), iv_header, user.headerUrl);

            // The listener sits on the root view, so a tap anywhere in the cell uses the blogger
            // bound at that time.
            getView().setOnClickListener(new OpenUserCardListener(this, user));
        } else {
            tv_name.setText("");
            getView().setOnClickListener(null);
            PicUtil.setImagePath(getContext(), iv_header, "");
        }
    }
}
