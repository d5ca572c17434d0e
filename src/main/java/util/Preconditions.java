/*
 * Argument guards that return their input unchanged, so a call can wrap an assignment. A null
 * fails with NullPointerException; a null or empty string fails with IllegalArgumentException.
 */
package util;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }

    public static String checkNotEmpty(String string) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        return string;
    }
}
