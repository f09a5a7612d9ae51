/*
 * Maps a business string from the login config to a channel by matching keys without regard to
 * case; unknown or null input gives OTHER.
 */
package app.im.business;

/**
 * 业务通道，key 为登录配置里的 business；不认识的 business 为 OTHER
 */
public enum ChannelType {
    HOTCHAT("hotchat"),
    PAOPAO("paopao"),
    ITALK("italk"),
    CMC("cmc"),
    TOUTIAO("toutiao"),
    VLOG("vlog"),
    OTHER("");

    private final String key;

    ChannelType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public static ChannelType fromString(String business) {
        for (ChannelType type : values()) {
            // OTHER is skipped so it is reached only as the fallback; for example "PaoPao" returns
            // PAOPAO.
            if (type != OTHER && type.key.equalsIgnoreCase(business)) {
                return type;
            }
        }
        return OTHER;
    }
}
