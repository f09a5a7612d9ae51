package net.milevio;

/**
 * A stats listener that also hears each failed attempt and each new call, with the attempt's index.
 */
public interface DetailedStatsListener extends StatsListener {

    void onRequestTime(RequestStats stats, int attemptIndex);

    void onCallHashCode(RequestStats stats, int attemptCount);
}
