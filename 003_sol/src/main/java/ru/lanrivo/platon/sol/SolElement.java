/*
 * Read-only view of one parsed entry: its name, type code and decoded value.
 */
package ru.lanrivo.platon.sol;

public interface SolElement {
    String name();
    int type();
    Object value();
}
