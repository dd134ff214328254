// Stands in for Fabric Loader's JUnit support (written here for this project): tests load through the loader the start uses.
package net.fabricmc.loader.stub;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public final class TestSession implements LauncherSessionListener {
    private ClassLoader previous;

    /** Boots the loader once (Mixin and the entrypoints, no game); JUnit then loads test classes through it. */
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        previous = Thread.currentThread().getContextClassLoader();
        try {
            Launch.boot();
        } catch (Exception e) {
            throw new IllegalStateException("The mod could not be loaded", e);
        }
    }

    @Override
    public void launcherSessionClosed(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(previous);
    }
}
