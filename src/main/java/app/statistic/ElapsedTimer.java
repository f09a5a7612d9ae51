/*
 * Measures milliseconds since construction or the last reset, never reporting a negative value.
 */
package app.statistic;

/**
 * 计时器
 */
public class ElapsedTimer {

  private long startTime;
  private long pausedTime = 0;
  private long resumeTime = -1;

  public ElapsedTimer() {
    reset();
  }

  public long getElapsedTime() {
    // Clamped at 0, so a clock moved backwards after reset cannot yield a negative duration.
    long elapsed = System.currentTimeMillis() - startTime - pausedTime;
    return elapsed < 0 ? 0 : elapsed;
  }


  public void reset() {
    startTime = System.currentTimeMillis();
    pausedTime = 0;
  }
}
