/*
 * Reasons a page or playback ended, each carrying its string code in value.
 */
package app.statistic;

public enum PageEndReason {
    Default("0"),//默认
    ExitApp("1"),//退出app
    Complete("2"),
    SwitchPage("3"),//切换页面
    UserPause("4"),//用户暂停播放

    ;

    public String value;

    PageEndReason(String value) {
        this.value = value;
    }
}
