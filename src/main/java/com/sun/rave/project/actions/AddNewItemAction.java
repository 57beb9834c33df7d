package com.sun.rave.project.actions;

import com.sun.rave.project.ProjectFileSystem;
import com.sun.rave.project.model.WebAppProject;

import java.io.File;
import java.io.IOException;

/** Asks a file name and creates the empty file in the project's web folder. */
public class AddNewItemAction extends ProjectAction {
    protected void perform(WebAppProject project) throws IOException {
        String name = askName(""); // NOI18N
        if (name != null)
            ProjectFileSystem.getInstance().findFileObject(new File(project.getWebFolder().getAbsolutePath())).createData(name);
    }
}
