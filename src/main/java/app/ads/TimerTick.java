/*
 * Posted by FrameTimer; each run calls scheduleTick for the next tick.
 */
package app.ads;

class TimerTick implements Runnable {

    final FrameTimer timer;

    TimerTick(FrameTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.scheduleTick();
    }
}
