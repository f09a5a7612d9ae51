/*
 * The two modes a ModeItem can carry: FLASHLIGHT and COUNTDOWN.
 */
package c.i.p.d.b.model;

public enum TimerMode {

    FLASHLIGHT,
    COUNTDOWN ;

}
