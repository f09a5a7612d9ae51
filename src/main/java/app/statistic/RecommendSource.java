/*
 * Sources of a recommended item, each mapped to a string code in value.
 */
package app.statistic;

public enum RecommendSource {
    RequestFailed("0"),
    Editor("1"),
    Recommend("2"),
    Other("3"),

    ;

    public String value;

    RecommendSource(String value) {
        this.value = value;
    }
}
