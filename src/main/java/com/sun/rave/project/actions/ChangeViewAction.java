package com.sun.rave.project.actions;

import com.sun.rave.project.ProjectExplorer;
import com.sun.rave.project.model.WebAppProject;

/** Switches the navigator between the projects' model folders and their folders on disk. */
public class ChangeViewAction extends ProjectAction {
    protected void perform(WebAppProject project) {
        ProjectExplorer.getDefault().getExplorerView().switchView();
    }
}
