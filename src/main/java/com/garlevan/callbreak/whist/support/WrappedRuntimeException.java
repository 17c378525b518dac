/*
 * An unchecked exception that carries another exception as its cause.
 */
package com.garlevan.callbreak.whist.support;

public class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(Exception underlying) {
        super(underlying);
    }
}
