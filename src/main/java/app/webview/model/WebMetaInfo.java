/*
 * A mutable holder for a page's title, description, image URL and URL.
 */
package app.webview.model;

public class WebMetaInfo {
    public String title;
    public String description;
    public String imageUrl;
    public String url;
}
