package com.sun.rave.project.actions;

import com.sun.rave.project.ProjectManager;
import com.sun.rave.project.ProjectSettings;
import com.sun.rave.project.ProjectUtil;
import com.sun.rave.project.model.WebAppProject;

import java.io.File;
import java.io.IOException;

/** Asks a name, copies the project folder under the default project path and opens the copy. */
public class CopyProjectAction extends ProjectAction {
    protected void perform(WebAppProject project) throws IOException {
        String name = askName(""); // NOI18N
        if (name == null)
            return;
        File copy = new File(ProjectSettings.getDefault().getDefaultProjectPath(), name);
        ProjectUtil.copyFolder(new File(project.getAbsolutePath()), copy);
        ProjectManager.getInstance().openProject(copy);
    }
}
