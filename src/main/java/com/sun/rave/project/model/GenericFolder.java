package com.sun.rave.project.model;

import java.io.File;

/**
 * A plain folder of a project, such as its web folder.
 */
public class GenericFolder extends ProjectFolder {
    public GenericFolder(File dir) {
        super(dir);
    }
}
