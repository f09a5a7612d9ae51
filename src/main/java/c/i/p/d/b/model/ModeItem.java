/*
 * Selectable entry holding a display title, a selected flag and the TimerMode it stands for.
 */
package c.i.p.d.b.model;

public class ModeItem {

    public String title;
    public TimerMode mode;

    public boolean selected;

    public ModeItem(String title, boolean selected, TimerMode mode){
        this.title = title;
        this.mode = mode;
        this.selected = selected;
    }
}
