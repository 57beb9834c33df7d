/*
 * Builds a project's deployable folder, build/web under the project folder, and shows its path in
 * the status bar. The static build method returns that folder, and the run and export actions call
 * it too.
 */
package com.sun.rave.project.actions;

import com.sun.rave.project.ProjectUtil;
import com.sun.rave.project.model.SymbolicPath;
import com.sun.rave.project.model.WebAppProject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Builds the project into build/web. */
public class BuildAction extends ProjectAction {
    protected void perform(WebAppProject project) throws IOException {
        showStatus("MSG_Built", build(project));
    }

    /** Makes build/web: a copy of the web folder, with the project's existing libraries in WEB-INF/lib. */
    static File build(WebAppProject project) throws IOException {
        File web = new File(project.getAbsolutePath(), "build/web"); // NOI18N
        // Deleting first removes files left from an earlier build. It is also needed because
        // copyFolder fails when its target folder already exists.
        ProjectUtil.deleteFolder(web);
        ProjectUtil.copyFolder(new File(project.getWebFolder().getAbsolutePath()), web);
        File lib = new File(web, "WEB-INF/lib"); // NOI18N
        for (Object path : project.getLibraryReference().getPaths()) {
            File library = new File(((SymbolicPath)path).getResolvedPath());
            // Paths that resolve to no regular file, such as a missing jar or a folder, are
            // skipped. WEB-INF/lib is made only when something is copied, and a library overwrites
            // a same-named file from the web folder.
            if (library.isFile()) {
                lib.mkdirs();
                Files.copy(library.toPath(), new File(lib, library.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return web;
    }
}
