/*
 * Mutable holder for a page count and the first result's details.
 */
package ru.lanrivo.platon.sespider.relationchecker;

public final class RelationInfo {
    public int pageCount;
    public String site;
    public String address;
    public String description;
}
