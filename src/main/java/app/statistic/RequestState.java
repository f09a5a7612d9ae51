/*
 * States of a tracked request, each with a string code.
 */
package app.statistic;

public enum RequestState {
    Request("0"),//请求
    Succeed("1"),//成功
    Failed("2"),//失败

    ;

    public String value;

    RequestState(String value) {
        this.value = value;
    }
}
