package com.sybelor.worldgen;

/**
 * Switch for bypassing vanilla feature placement "gates".
 *
 * <p>It's disabled by default: {@link #active()} is only true after {@link #arm()}
 * has been called and while the current thread is between {@link #push()} and
 * {@link #pop()}.
 */
public final class ForcePlacement {
    private ForcePlacement() {}

    /** Set once the bypass has been enabled; never cleared. */
    private static volatile boolean armed = false;
    /**
     * Per-thread, so opening the bypass on one generation thread doesn't affect others.
     */
    private static final ThreadLocal<Boolean> ACTIVE = new ThreadLocal<>();

    /** Enables the bypass. */
    public static void arm() {
        armed = true;
    }

    /** Opens the bypass for the features being placed on this thread. */
    public static void push() {
        // Not a counter: nested push calls don't stack, and a single pop closes the bypass for the
        // whole thread.
        ACTIVE.set(Boolean.TRUE);
    }

    /** Closes the bypass again. */
    public static void pop() {
        // Removing, rather than setting false, avoids leaving a value on pooled worker threads.
        ACTIVE.remove();
    }

    /** True only when armed and between {@link #push} and {@link #pop} on this thread. */
    public static boolean active() {
        // Both conditions must hold; push before arm has no effect until arm is called.
        return armed && Boolean.TRUE.equals(ACTIVE.get());
    }
}
