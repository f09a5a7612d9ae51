package org.velreren.basecore.widget.commonwebview.helper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the icon of a web page for sharing: the href of its first "icon" link, made absolute,
 * else /favicon.ico of its host. The page is read off the main thread; the callback gets the icon
 * URL, or null when the page URL is not a URL.
 */
public class UrlResolver {

    public interface Callback {
        void onResolved(String iconUrl);
    }

    /** Defines getImagesStyle() in the page: the first image's source, the share picture. */
    private static final String SCRIPT = "javascript:window.getImagesStyle=function(){var i=document.images;"
            + "for(var k=0;k<i.length;k++){if(i[k].src){return i[k].src;}}return '';};";

    private static final Pattern ICON = Pattern.compile(
            "<link[^>]*rel=[\"'][^\"']*icon[^\"']*[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern HREF = Pattern.compile("href=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    private static final UrlResolver instance = new UrlResolver();

    String url;
    Callback callback;

    public static UrlResolver getInstance() {
        return instance;
    }

    public static String getScriptUrl() {
        return SCRIPT;
    }

    public void resolve(String url, Callback callback) {
        UrlResolver task = new UrlResolver();
        task.url = url;
        task.callback = callback;
        new Thread(new UrlResolveTask(task), "UrlResolver").start();
    }

    String resolveUrl(String pageUrl) throws MalformedURLException {
        URL page = new URL(pageUrl);
        String html = readHead(page);
        if (html != null) {
            Matcher link = ICON.matcher(html);
            if (link.find()) {
                Matcher href = HREF.matcher(link.group());
                if (href.find()) {
                    return new URL(page, href.group(1)).toString();
                }
            }
        }
        return new URL(page, "/favicon.ico").toString();
    }

    /** The first 16 KB of the page, enough for its head; null when it can't be read. */
    private static String readHead(URL page) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) page.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[16 * 1024];
            int total = 0;
            int n;
            while (total < buffer.length && (n = in.read(buffer, total, buffer.length - total)) > 0) {
                total += n;
            }
            in.close();
            return new String(buffer, 0, total, "UTF-8");
        } catch (IOException | ClassCastException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
