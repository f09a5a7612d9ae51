/*
 * Effect type 1 with no parameters; toJson returns an empty string.
 */
package video.effect.model;

public class Grid4Effect extends ImageEffect {
    public Grid4Effect(){
        effectType = 1;
    }
    @Override
    public String toJson(){
        return "";
    }
}
