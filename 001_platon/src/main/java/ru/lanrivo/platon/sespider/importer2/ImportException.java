package ru.lanrivo.platon.sespider.importer2;

import java.io.IOException;

/**
 * Signals project import error.
 */
public final class ImportException extends IOException {
    /**
     * Creates an exception without a message.
     */
    public ImportException() {
    }

    /**
     * Constructs a new exception with the specified cause.
     * 
     * @param cause
     *            the cause.
     */
    public ImportException(final Throwable cause) {
        // ProjectReader wraps date ParseException and NoSuchElementException from truncated input
        // in this form.
        super(cause);
    }
}
