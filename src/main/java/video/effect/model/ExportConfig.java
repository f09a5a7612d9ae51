/*
 * Export settings for size, audio channels, frame rate, bit rate and passes.
 */
package video.effect.model;

public class ExportConfig {
    //region parameters
    public Size2 size;
    public int audioChannels = 2;
    // FPS to export
    public int frameRate = 30;
    // unit: 1Mb = 1024Kb = 1048576 bit
    public int bitRate = 1048576 * 2 + 512 * 1024;
    public int passes = 1;
    //endregion

    public ExportConfig(int width,int height){
        // Any side that is zero or negative makes both fall back, e.g. (1280, 0) gives 720 by
        // 1080.
        if(width > 0 && height > 0)
            size = new Size2(width,height);
        else
            size = new Size2(720,1080);
    }

    // inner class

    // 导出视频的尺寸
    public static class Size2 {
        public int width;
        public int height;

        public Size2(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
