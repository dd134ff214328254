// Stand-in for DataFixerUpper's serialization (DataResult; written here from its callers): a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public final class DataResult<R> {
    private final R value; // the result, or the partial result of an error
    private final boolean hasValue;
    private final Supplier<String> message; // null on success

    private DataResult(R value, boolean hasValue, Supplier<String> message) {
        this.value = value;
        this.hasValue = hasValue;
        this.message = message;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, true, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, false, message);
    }

    public static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new DataResult<>(partial, true, message);
    }

    public boolean isSuccess() {
        return message == null;
    }

    public boolean isError() {
        return message != null;
    }

    public Optional<R> result() {
        return isSuccess() ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<Error<R>> error() {
        return isSuccess() ? Optional.empty()
                : Optional.of(new Error<>(message.get(), hasValue ? Optional.ofNullable(value) : Optional.empty()));
    }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (isError()) {
            onError.accept(message.get());
        }
        return resultOrPartial();
    }

    public Optional<R> resultOrPartial() {
        return hasValue ? Optional.ofNullable(value) : Optional.empty();
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> f) {
        return new DataResult<>(hasValue ? f.apply(value) : null, hasValue, message);
    }

    /** On an error with a partial value, f still runs on it and both messages are kept. */
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
        if (!hasValue) {
            return new DataResult<>(null, false, message);
        }
        DataResult<T> next = f.apply(value);
        if (isSuccess()) {
            return next;
        }
        Supplier<String> both = next.isSuccess() ? message : () -> message.get() + "; " + next.message.get();
        return new DataResult<>(next.value, next.hasValue, both);
    }

    public DataResult<R> mapError(UnaryOperator<String> f) {
        return isSuccess() ? this : new DataResult<>(value, hasValue, () -> f.apply(message.get()));
    }

    public R getOrThrow() {
        if (isError()) {
            throw new IllegalStateException(message.get());
        }
        return value;
    }

    public record Error<R>(String message, Optional<R> partialValue) {
    }
}
