package app.keyboard;

public class KeyCodes {
    // Key codes 4 and 5 map to 22, every other key code to 0.
    public static int getKeyCategory(int keyCode) {
        switch(keyCode) {
            case 4:
            case 5:
                return 22;
            default:
                return 0;
        }
    }
}
