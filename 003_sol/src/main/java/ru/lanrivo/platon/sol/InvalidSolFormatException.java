/*
 * Checked exception for input that does not match the expected layout; the no-argument form uses a
 * fixed default message, the others pass a message or cause through.
 */
package ru.lanrivo.platon.sol;

public class InvalidSolFormatException extends Exception {
    public InvalidSolFormatException() {
        this("Invalid sol format");
    }

    public InvalidSolFormatException(String message) {
        super(message);
    }

    public InvalidSolFormatException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidSolFormatException(Throwable cause) {
        super(cause);
    }
}
