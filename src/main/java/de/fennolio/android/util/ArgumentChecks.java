package de.fennolio.android.util;

/**
 * Checks the arguments, which are passed to the library's methods.
 */
public final class ArgumentChecks {

    private ArgumentChecks() {
    }

    /**
     * Throws an {@link IllegalArgumentException} with the given message, if the value is less
     * than the minimum.
     */
    public static void ensureAtLeast(final int value, final int minimum, final String message) {
        if (value < minimum) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Throws a {@link NullPointerException} with the given message, if the object is null.
     */
    public static void ensureNotNull(final Object object, final String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

}
