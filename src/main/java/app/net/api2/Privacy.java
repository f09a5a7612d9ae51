/*
 * Privacy levels, each paired with a fixed integer value from 1 to 3.
 */
package app.net.api2;

public enum Privacy {
    Private(1),Fridend(2),Public(3);
    public final int value;

    Privacy(int value) {
        this.value = value;
    }
}
