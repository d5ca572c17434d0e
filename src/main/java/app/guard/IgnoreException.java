/*
 * handle adds an owner to a process-wide synchronized set, and isDisabled reports whether the
 * owner is in it, so an owner stays disabled until the process ends.
 */
package app.guard;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Swallows what a guarded check throws and turns that check off for good. */
public final class IgnoreException {
    /**
     * Membership goes by the owner's equals and hashCode, and nothing here ever removes an owner.
     */
    private static final Set<Object> disabled = Collections.synchronizedSet(new HashSet<>());

    private IgnoreException() {
    }

    public static boolean isDisabled(Object owner) {
        return disabled.contains(owner);
    }

    public static void handle(Throwable t, Object owner) {
        disabled.add(owner);
    }
}
