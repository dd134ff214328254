package com.sybelor.client.preview;

import com.sybelor.SybeLor;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * A preview generation run on a background thread.
 *
 * <p>{@link #result()} becomes non-null once built. Exceptions are captured
 * rather than rethrown and reported through {@link #error()}.
 */
public final class PreviewTask {
    private static final AtomicInteger THREAD_COUNTER = new AtomicInteger();

    private volatile float progress;
    private volatile PreviewData result;
    private volatile String error;
    private volatile boolean cancelled;

    private PreviewTask() {
    }

    /** Starts generation on a daemon thread. */
    public static PreviewTask start(Function<PreviewGenerator.ProgressSink, PreviewData> work) {
        PreviewTask task = new PreviewTask();
        // Every field below is volatile because the worker thread writes it and the caller polls
        // it from another thread.
        Thread thread = new Thread(() -> {
            long started = System.nanoTime();
            try {
                PreviewData data = work.apply(fraction -> task.progress = fraction);
                // A result that arrives after cancel is dropped, but the time log is still
                // written.
                if (!task.cancelled) {
                    task.result = data;
                }
                SybeLor.LOGGER.info("Preview generated in {} ms",
                        (System.nanoTime() - started) / 1_000_000L);
            } catch (Throwable failure) {
                SybeLor.LOGGER.error("World preview generation failed", failure);
                // A null message falls back to the class name, so error is never null once a
                // failure has been caught.
                task.error = failure.getMessage() == null
                        ? failure.getClass().getSimpleName() : failure.getMessage();
            }
        }, "sybelor-preview-" + THREAD_COUNTER.incrementAndGet());
        // Daemon, so a generation that is still running cannot keep the JVM alive at shutdown.
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    /** Latest progress fraction reported by the work. */
    public float progress() {
        return progress;
    }

    public PreviewData result() {
        return result;
    }

    public String error() {
        return error;
    }

    public boolean isRunning() {
        // A cancelled task reports not running right away, even while its thread is still working.
        return result == null && error == null && !cancelled;
    }

    /**
     * Abandons the run. The worker thread is not stopped; it finishes in the
     * background and its result is discarded.
     */
    public void cancel() {
        cancelled = true;
    }
}
