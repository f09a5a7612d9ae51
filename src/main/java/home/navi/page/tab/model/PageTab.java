package home.navi.page.tab.model;

/**
 * A tab of the home navigation, as IQYPageApi takes it.
 */
public class PageTab {
}
