package com.sun.rave.project.actions;

import com.sun.rave.project.ProjectUtil;
import com.sun.rave.project.model.WebAppProject;

import java.io.File;
import java.io.IOException;

/** Deletes what Build and Export WAR made: build/ and dist/. */
public class CleanProjectAction extends ProjectAction {
    protected void perform(WebAppProject project) throws IOException {
        ProjectUtil.deleteFolder(new File(project.getAbsolutePath(), "build")); // NOI18N
        ProjectUtil.deleteFolder(new File(project.getAbsolutePath(), "dist")); // NOI18N
    }
}
