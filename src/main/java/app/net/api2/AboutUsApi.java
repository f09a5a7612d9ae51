package app.net.api2;

import com.iqiyi.snap.ui.usercenter.bean.AboutUsInfoBean;

import k.c.f_2;
import k.c.t;

public interface AboutUsApi {
    /**
     * The appId argument is sent under the name app_type.
     */
    @f_2("/aggregate/3.0/about_us")
    k.b_2<AboutUsInfoBean> fetchAboutUs(@t("app_type") String appId);
}
