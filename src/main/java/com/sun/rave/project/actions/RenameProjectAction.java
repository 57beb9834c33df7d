package com.sun.rave.project.actions;

import com.sun.rave.project.model.WebAppProject;

/** Asks the project's new name and renames it; its node follows. */
public class RenameProjectAction extends ProjectAction {
    protected void perform(WebAppProject project) {
        String name = askName(project.getProjectName());
        if (name != null)
            project.setProjectName(name);
    }
}
