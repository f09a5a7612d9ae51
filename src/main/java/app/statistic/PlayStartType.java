/*
 * Ways playback started, each with the string code stored in value.
 */
package app.statistic;

public enum PlayStartType {
    Default("0"),//默认值
    AutoNormal("1"),//正常自动播放
    ResumeFromPause("2"),//用户暂停后继续播放
    ResumeFromOther("3"),

    ;

    public String value;

    PlayStartType(String value) {
        this.value = value;
    }
}
