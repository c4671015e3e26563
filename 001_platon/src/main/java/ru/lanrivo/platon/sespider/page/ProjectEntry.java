/*
 * The name and id of one recent project, as stored in projects.txt.
 */
package ru.lanrivo.platon.sespider.page;

public final class ProjectEntry {
    public String name;
    public long id;

    public ProjectEntry(String name, long id) {
        this.name = name;
        this.id = id;
    }
}
