/*
 * Singleton that collects the context of one login attempt: biz, token, and four buffers of rpage,
 * purl, errcode and errinfo entries. Each append adds the entry plus an underscore, so two error
 * codes read back as "404_500_". PingbackSender reads the getters when it sends and then calls
 * reset. All callers share this single state.
 */
package app.passport.settings;

import com.velreren.net.error.HttpError;

public class PingbackInfo {

    private static final PingbackInfo instance = new PingbackInfo();

    private StringBuilder rpageBuffer = new StringBuilder();    //rpage的缓存容器
    private StringBuilder purlBuffer = new StringBuilder();     //purl的缓存容器
    private StringBuilder errcodeBuffer = new StringBuilder();  //errcode的缓存容器
    private StringBuilder errinfoBuffer = new StringBuilder();  //errinfo的缓存容器

    private String biz;    //biz的缓存
    private String token;  //token的缓存

    PingbackInfo() {
    }

    public static PingbackInfo getInstance() {
        return instance;
    }

    /**
     * Biz and token become empty strings rather than null, and the buffers are truncated in place.
     */
    public void reset() {
        setBiz("");
        setToken("");
        rpageBuffer.setLength(0);
        purlBuffer.setLength(0);
        errcodeBuffer.setLength(0);
        errinfoBuffer.setLength(0);
    }

    /**
     * Uses the same type mapping as PingbackErrorReporter, except that null and unknown types
     * record "exception" as both code and info.
     */
    public void recordResult(Object errorData, String purl) {
        if (errorData instanceof HttpError) {
            HttpError errorObj = (HttpError) errorData;
            recordStatus(String.valueOf(errorObj.statusCode), errorObj.stringContent, purl);
        } else if (errorData instanceof Exception) {
            Exception throwable = (Exception) errorData;
            recordStatus(throwable.getMessage(), String.valueOf(throwable), purl);
        } else if (errorData instanceof String) {
            String reason = (String) errorData;
            recordStatus(reason, reason, purl);
        } else {
            recordStatus("exception", "exception", purl);
        }
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    /**
     * One call adds one entry to each of three buffers, so the nth errcode, errinfo and purl
     * entries belong together until a buffer reaches its cap.
     */
    public void recordStatus(String errcode, String errinfo, String purl) {
        appendErrcode(errcode);
        appendErrinfo(errinfo);
        appendPurl(purl);
    }

    public String getBiz() {
        return biz;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void appendErrcode(String memo) {
        if (errcodeBuffer == null) {
            return;
        }
        // The cap is checked before appending, so a buffer can pass 100 characters. At length 99,
        // a 30-character entry still goes in and gives 130; after that nothing more is added.
        if (errcodeBuffer.length() < 100) {
            errcodeBuffer.append(memo).append("_");
        }
    }

    public String getErrcode() {
        return String.valueOf(errcodeBuffer);
    }

    public void appendErrinfo(String memo) {
        if (errinfoBuffer == null) {
            return;
        }

        if (errinfoBuffer.length() < 100) {
            errinfoBuffer.append(memo).append("_");
        }
    }

    public String getErrinfo() {
        return String.valueOf(errinfoBuffer);
    }

    /**
     * PingbackSender.initLogin calls this. The token set here decides whether later login records
     * are sent at all.
     */
    public void beginLogin(String token) {
        reset();
        setBiz("plogin");
        setToken(token);
    }

    public void appendPurl(String memo) {
        if (purlBuffer == null) {
            return;
        }

        if (purlBuffer.length() < 100) {
            purlBuffer.append(memo).append("_");
        }
    }

    public String getPurl() {
        return String.valueOf(purlBuffer);
    }

    public void appendRpage(String memo) {
        if (rpageBuffer == null)
            return;

        if (rpageBuffer.length() < 100) {
            rpageBuffer.append(memo).append("_");
        }
    }

    public String getRpage() {
        return String.valueOf(rpageBuffer);
    }
}
