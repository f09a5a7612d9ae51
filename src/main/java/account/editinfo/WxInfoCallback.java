package account.editinfo;

/**
 * The WeChat profile that the profile page imports, handled as the QQ one.
 */
class WxInfoCallback extends QqInfoCallback {

    WxInfoCallback(PhoneEditPersonalInfoPage page) {
        super(page);
    }
}
