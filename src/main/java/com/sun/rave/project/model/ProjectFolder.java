package com.sun.rave.project.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder of a project's model, with the model folders it holds.
 */
public class ProjectFolder {
    private final File dir;
    private final List<ProjectFolder> folders = new ArrayList<ProjectFolder>();

    public ProjectFolder(File dir) {
        this.dir = dir.getAbsoluteFile();
    }

    public String getName() {
        return dir.getName();
    }

    public String getDisplayName() {
        return getName();
    }

    public String getAbsolutePath() {
        return dir.getPath();
    }

    /** The model folders held by this folder. */
    public List<ProjectFolder> getFolders() {
        return folders;
    }

    /** Returns this folder or the deepest model folder under it that holds the path; null outside. */
    public ProjectFolder findByAbsolutePath(String path) {
        if (!path.equals(getAbsolutePath()) && !path.startsWith(getAbsolutePath() + File.separator))
            return null;
        for (ProjectFolder folder : folders) {
            ProjectFolder found = folder.findByAbsolutePath(path);
            if (found != null)
                return found;
        }
        return this;
    }
}
