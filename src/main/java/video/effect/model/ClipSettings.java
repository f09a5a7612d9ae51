/*
 * Bundles a clip and path, both initially null, with default Filter, BubbleEntry, AudioClip and
 * Volume objects and a reverse flag.
 */
package video.effect.model;

public class ClipSettings {
    public ClipInfo clip;
    public String path;
    public Filter text = new Filter(0);
    public BubbleEntry filter = new BubbleEntry(0);
    public AudioClip sticker = new AudioClip(0);
    public Volume volume = new Volume(1.0f,true);
    public boolean reverse = false;
}
