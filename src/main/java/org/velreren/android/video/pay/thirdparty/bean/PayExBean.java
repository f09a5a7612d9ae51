package org.velreren.android.video.pay.thirdparty.bean;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * What a page hands the pay module: the action (100 opens the cashier), where the payment comes
 * from (fr, fc), extra info and whether the pay option starts checked.
 */
public class PayExBean extends ModuleBean {
    public String extraInfo;
    public boolean isChecked;
    public String fr;
    public String fc;

    public static PayExBean obtain(int action) {
        PayExBean bean = new PayExBean();
        bean.action = action;
        return bean;
    }
}
