/*
 * Holds one file-download report as plain string fields, tagged with a delivery annotation that
 * gives a request endpoint, the event name file_download and an encode flag. Callers fill it
 * through the setters and can read back only biz and the average speed through getters. Every
 * field starts null and stays null until its setter runs, so anything unset shows as null in the
 * text from toString.
 */
package org.velreren.video.module.deliver.exbean;

import messagedelivery.core.annotation.DeliveryInfo;

@DeliveryInfo(requestUrl = "http://msg.example/v5/mbd/universaldownloader", name = "file_download", isEncode = true)
public class FileDownloadStatistics {
    private String fid;
    private String fname;//下载名
    private String fsize;//大小
    private String biz;//业务域
    private String dltype;//下载方式
    private String stat;//下载结果
    private String dtime;//下载耗时
    private String errcode;//失败码
    private String errorinfo;//失败信息
    private String loginfo;//流程日志
    private String redirectIp;//重定向ip
    private String redirectnum;//重定向次数
    private String redirecttime;//重定向耗时
    private String ismanual;
    private String avgspeed;//平均速度
    private String ishttpdns;
    private String recomtype;
    private String patch;
    /**
     * dmiles has no setter, so it stays null.
     */
    private String dmiles;
    private String ismn;//是否移动网络
    private String ishd;

    /**
     * Returns the value last passed to setBiz, or null if setBiz has never been called.
     */
    public String getBiz() {
        return biz;
    }

    /**
     * Takes the camel-case name avgSpeed but writes the lowercase field avgspeed, which is the
     * name toString prints.
     */
    public void setAvgSpeed(String avgSpeed) {
        this.avgspeed = avgSpeed;
    }


    /**
     * Reads the same avgspeed field that setAvgSpeed writes; returns null until that setter has
     * run.
     */
    public String getAvgSpeed() {
        return avgspeed;
    }

    /**
     * Stores the elapsed time exactly as given; no unit or format is checked, since every value
     * here is a plain string.
     */
    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public void setIsmn(String ismn) {
        this.ismn = ismn;
    }

    public void setIshd(String ishd) {
        this.ishd = ishd;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }


    public void setDltype(String dltype) {
        this.dltype = dltype;
    }


    /**
     * errcode and errorinfo have separate setters, so a report can carry one without the other.
     */
    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }


    public void setErrorinfo(String errorinfo) {
        this.errorinfo = errorinfo;
    }


    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setFsize(String fsize) {
        this.fsize = fsize;
    }


    public void setIshttpdns(String ishttpdns) {
        this.ishttpdns = ishttpdns;
    }

    public void setIsmanual(String ismanual) {
        this.ismanual = ismanual;
    }

    public void setLoginfo(String loginfo) {
        this.loginfo = loginfo;
    }

    public void setPatch(String patch) {
        this.patch = patch;
    }

    public void setRecomtype(String recomtype) {
        this.recomtype = recomtype;
    }

    /**
     * redirectIp, redirectnum and redirecttime are set independently; nothing keeps the count in
     * step with the other two.
     */
    public void setRedirectIp(String redirectIp) {
        this.redirectIp = redirectIp;
    }

    public void setRedirectnum(String redirectnum) {
        this.redirectnum = redirectnum;
    }

    public void setRedirecttime(String redirecttime) {
        this.redirecttime = redirecttime;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }


    /**
     * Lists all twenty-one fields in declaration order, whether set or not.
     */
    @Override
    public String toString() {
        // Each field is printed with its declared name; a null field prints as the word null
        // inside the quotes, for example fid='null'.
        return "FileDownloadStatistics{" +
                "fid='" + fid + '\'' +
                ", fname='" + fname + '\'' +
                ", fsize='" + fsize + '\'' +
                ", biz='" + biz + '\'' +
                ", dltype='" + dltype + '\'' +
                ", stat='" + stat + '\'' +
                ", dtime='" + dtime + '\'' +
                ", errcode='" + errcode + '\'' +
                ", errorinfo='" + errorinfo + '\'' +
                ", loginfo='" + loginfo + '\'' +
                ", redirectIp='" + redirectIp + '\'' +
                ", redirectnum='" + redirectnum + '\'' +
                ", redirecttime='" + redirecttime + '\'' +
                ", ismanual='" + ismanual + '\'' +
                ", avgspeed='" + avgspeed + '\'' +
                ", ishttpdns='" + ishttpdns + '\'' +
                ", recomtype='" + recomtype + '\'' +
                ", patch='" + patch + '\'' +
                ", dmiles='" + dmiles + '\'' +
                ", ismn='" + ismn + '\'' +
                ", ishd='" + ishd + '\'' +
                '}';
    }
}
