/*
 * Packages a project as a WAR. It rebuilds build/web, zips each regular file in it into
 * dist/<project name>.war under the project folder, and shows the war's path in the status bar.
 */
package com.sun.rave.project.actions;

import com.sun.rave.project.model.WebAppProject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Builds the project and zips build/web into dist/<project name>.war. */
public class ExportWarAction extends ProjectAction {
    protected void perform(WebAppProject project) throws IOException {
        Path web = BuildAction.build(project).toPath();
        File war = new File(project.getAbsolutePath(), "dist/" + project.getProjectName() + ".war"); // NOI18N
        war.getParentFile().mkdirs();
        // try-with-resources closes both the walk and the zip, also on failure; an existing war is
        // overwritten.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(war)); Stream<Path> files = Files.walk(web)) {
            // Only regular files become entries; folders appear only inside the entry names.
            for (Path file : (Iterable<Path>)files.filter(Files::isRegularFile)::iterator) {
                // Entry names always use '/', whatever the platform separator; for example
                // WEB-INF\lib\a.jar becomes WEB-INF/lib/a.jar.
                zip.putNextEntry(new ZipEntry(web.relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, zip);
                zip.closeEntry();
            }
        }
        showStatus("MSG_Exported", war);
    }
}
