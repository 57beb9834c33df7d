package com.sun.rave.project.actions;

import com.sun.rave.project.ProjectUtil;
import com.sun.rave.project.model.SymbolicPath;
import com.sun.rave.project.model.WebAppProject;

import java.io.File;
import java.io.IOException;

/** Asks a name and copies the project folder into the user's templates. */
public class SaveAsTemplateAction extends ProjectAction {
    protected void perform(WebAppProject project) throws IOException {
        String name = askName(""); // NOI18N
        if (name != null)
            ProjectUtil.copyFolder(new File(project.getAbsolutePath()), new File(new SymbolicPath("{tools.home}/templates/user").getResolvedPath(), name)); // NOI18N
    }
}
