package de.fennolio.android.util;

/**
 * Checks the arguments, which are passed to the library's methods.
 */
public final class b {

    private b() {
    }

    /**
     * Throws an {@link IllegalArgumentException} with the given message, if the value is less
     * than the minimum.
     */
    public static void a(final int value, final int minimum, final String message) {
        if (value < minimum) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Throws a {@link NullPointerException} with the given message, if the object is null.
     */
    public static void a(final Object object, final String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

}
