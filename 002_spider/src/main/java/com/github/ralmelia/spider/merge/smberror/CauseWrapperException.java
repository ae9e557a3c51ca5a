/*
 * Unchecked exception that carries a message and returns the wrapped exception, held in its own
 * field, from getCause.
 */
package com.github.ralmelia.spider.merge.smberror;

public final class CauseWrapperException extends IllegalStateException {
    private Exception cause;

    CauseWrapperException(String msg, Exception ex) {
        super(msg);
        this.cause = ex;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
