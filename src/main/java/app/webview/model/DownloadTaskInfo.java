/*
 * Holds what one page load records, in public mutable fields with no methods or checks, so callers
 * fill and read the fields directly. Text fields start null except the four trace strings, which
 * start empty, and the four lists start as empty ArrayLists.
 */
package app.webview.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What one web page load records for the page-quality report: its URLs, timings, errors, the bridge
 * functions the page called and the ad download steps taken on it.
 */
public class DownloadTaskInfo {

    public String url;
    public String pageUrl;
    public String version;
    public String network;
    public String escheme;
    public String entry;
    public String adType;
    /**
     * Times and durations here and below are kept as text, so any arithmetic needs parsing first,
     * and whoever fills them sets the unit.
     */
    public String startTime;
    public String endTime;
    public String targetUrl;
    public String downloadUrl;
    public String downloadError;
    public String downloadLog;
    public String url302;
    public String resLoadTime;
    public String jsTime;
    public String totalTime;
    public String dnsTime;
    public String tcpTime;
    public String requestTime;
    public String responseTime;
    public String domTime;
    public String whiteTime;
    public String initTime;
    public String httpError;
    public String longResourceTime;
    public String httpErrorCode;
    public String loadTime;
    public String adInfo;
    public String extraInfo;
    public String extraPair;
    public String loadSummary;
    public String resourceSummary;
    public String userName;
    public String deviceId;
    public String aqyid;
    public String netType;
    public String tcpconnTime;
    public String reqTime;
    public String respTime;
    public String wsTime;
    public String diTime;
    public String reportTime;
    public String downloadSource;

    /** Steps appended as ",step"; they start empty. */
    public String trace = "";
    /**
     * These start as "" rather than null, so appending with + gives ",step" instead of text
     * beginning with "null".
     */
    public String actionTrace = "";
    public String errorTrace = "";
    public String urlTrace = "";

    /**
     * Each instance gets its own lists, so adding to one record never touches another.
     */
    public List<String> api = new ArrayList<>();
    public List<String> htmlError = new ArrayList<>();
    public List<String> invokedFuncs = new ArrayList<>();
    public List<String> errorList = new ArrayList<>();

    /**
     * Both flags start false, the Java default for fields.
     */
    public boolean collectEnabled;
    public boolean pingbackSent;
}
