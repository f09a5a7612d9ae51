package c.i.p.d.b.model;

/**
 * Plain data holder; fields left unset remain 0 or null.
 */
public class ResourceInfo {

    public int resId;        // 素材id
    public String title;    // 标题
    public String url;      // 素材下载地址
    public String format;   // 素材格式 jpg/mp4
    public int size;        // 素材大小 单位KB

}
