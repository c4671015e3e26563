/*
 * Keeps a most-recent-first list of at most 10 projects in projects.txt in the working directory.
 * Each entry is stored as a writeUTF name followed by a writeLong id, with no count or header.
 * Every change reads the whole file through loadProjects and then rewrites it through
 * saveProjects.
 */
package ru.lanrivo.platon.sespider.page;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public final class ProjectStore {

    /**
     * Puts the given project first and drops any older entry with the same id; for example, adding
     * B to [A, B, C] gives [B, A, C].
     */
    public final void addProject(String name, long id) {
        ProjectEntry entries[] = loadProjects();
        ProjectEntry result[] = new ProjectEntry[10];

        result[0] = new ProjectEntry(name, id);

        int n = 1;
        // The check n < 10 caps the copy, so if the file already held 10 other ids, the oldest one
        // is dropped.
        for (int i = 0; i < entries.length && n < 10; i++) {
            if (entries[i].id != id) {
                result[n++] = entries[i];
            }
        }

        saveProjects(Arrays.copyOf(result, n));
    }

    private static void saveProjects(ProjectEntry entries[]) {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(PROJECTS_FILE))) {
            int length = entries.length;
            for (int i = 0; i < length; i++) {
                ProjectEntry entry = entries[i];
                out.writeUTF(entry.name);
                out.writeLong(entry.id);
            }
        } catch (FileNotFoundException error) {
            error.printStackTrace();
        } catch (IOException error) {
            error.printStackTrace();
        }
    }

    public final void removeProject(long id) {
        ProjectEntry entries[] = loadProjects();
        ProjectEntry result[] = new ProjectEntry[entries.length];

        int n = 0;
        int length = entries.length;
        for (int i = 0; i < length; i++) {
            ProjectEntry entry = entries[i];
            if (entry.id != id) {
                result[n++] = entry;
            }
        }

        // The file is rewritten only when at least one entry had the given id.
        if (n < entries.length) {
            saveProjects(Arrays.copyOf(result, n));
        }
    }

    public static ProjectEntry[] loadProjects() {
        ProjectEntry entries[] = new ProjectEntry[10];
        int n = 0;
        DataInputStream in = null;

        try {
            in = new DataInputStream(new FileInputStream(PROJECTS_FILE));
            // Reads until there are 10 entries or the file ends. EOFException ends reading
            // normally, and any other IOException, including a missing file, keeps the entries
            // read so far. A partly written last entry is discarded.
            while (n < 10) {
                ProjectEntry entry = new ProjectEntry(in.readUTF(), in.readLong());
                entries[n++] = entry;
            }
        } catch (EOFException e) {
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ee) {}
            }
        }

        return Arrays.copyOf(entries, n);
    }

    static final String PROJECTS_FILE = "projects.txt";

}
