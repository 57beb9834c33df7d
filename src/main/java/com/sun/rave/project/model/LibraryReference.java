package com.sun.rave.project.model;

import java.util.ArrayList;

/**
 * The libraries a project uses, as a live list of SymbolicPaths.
 */
public class LibraryReference {
    private final Project project;
    private final ArrayList paths = new ArrayList();

    public LibraryReference(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    /** The live list of SymbolicPaths; changes to it change the reference. */
    public ArrayList getPaths() {
        return paths;
    }
}
