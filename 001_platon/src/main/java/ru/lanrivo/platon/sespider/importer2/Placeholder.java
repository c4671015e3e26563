/*
 * Empty class with no members; ImportTask.run creates one and discards it.
 */
package ru.lanrivo.platon.sespider.importer2;

public final class Placeholder {
}
