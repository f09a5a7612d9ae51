package net.milevio;

/**
 * Hears the stats of each finished request.
 */
public interface StatsListener {

    void onReport(RequestStats stats);
}
