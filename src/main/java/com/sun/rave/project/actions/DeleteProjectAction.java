/*
 * Deletes a project only after the user confirms. The question comes from the MSG_ConfirmDelete
 * entry filled with the project name, and any answer but Yes, including closing the dialog, leaves
 * everything as it is.
 */
package com.sun.rave.project.actions;

import com.sun.rave.project.ProjectManager;
import com.sun.rave.project.ProjectUtil;
import com.sun.rave.project.model.WebAppProject;

import java.io.File;
import java.io.IOException;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/** After a Yes, closes the project and deletes its folder. */
public class DeleteProjectAction extends ProjectAction {
    protected void perform(WebAppProject project) throws IOException {
        String question = NbBundle.getMessage(ProjectAction.class, "MSG_ConfirmDelete", project.getProjectName());
        if (DialogDisplayer.getDefault().notify(new NotifyDescriptor.Confirmation(question, getName(), NotifyDescriptor.YES_NO_OPTION)) != NotifyDescriptor.YES_OPTION)
            return;
        // Closing first takes the project out of the portfolio and clears it if it is the current
        // project.
        ProjectManager.getInstance().closeProject(project);
        ProjectUtil.deleteFolder(new File(project.getAbsolutePath()));
    }
}
