package app.net.api;

import e.z;

/**
 * Takes an int and does nothing; ImageUploadMapper passes it so upload progress goes nowhere.
 */
final class NoOpIntListener extends e.f.b.k_2 implements e.f.a.l {
    public static final NoOpIntListener INSTANCE = new NoOpIntListener();

    NoOpIntListener() {
        super(1);
    }

    @Override
    public Object a(Object value) {
        accept(((Number) value).intValue());
        return z.a;
    }

    public final void accept(int value) {
    }
}
