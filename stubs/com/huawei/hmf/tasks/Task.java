// Stand-in for HMS task: already complete, with a result or an error.
package com.huawei.hmf.tasks;

public class Task<T> {
    private final T result;
    private final Exception error;

    private Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Task<T> of(T result) { return new Task<>(result, null); }
    public static <T> Task<T> failed(Exception error) { return new Task<>(null, error); }
    public boolean isSuccessful() { return error == null; }
    public T getResult() { return result; }
    public Exception getException() { return error; }

    /**
     * Calls the listener at once on the caller's thread, whereas an HMS task reports its outcome
     * later, asynchronously.
     */
    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (error == null) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (error != null) listener.onFailure(error);
        return this;
    }
}
