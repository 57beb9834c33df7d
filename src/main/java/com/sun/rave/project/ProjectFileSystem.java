package com.sun.rave.project;

import com.sun.rave.project.model.GenericFolder;

import java.io.File;

import org.openide.ErrorManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.DataObject;

/**
 * The file system that gives the FileObjects and DataObjects of project folders on disk.
 */
public class ProjectFileSystem {
    private static ProjectFileSystem instance;
    private final LocalFileSystem fileSystem = new LocalFileSystem();

    private ProjectFileSystem() {
        try {
            fileSystem.setRootDirectory(new File(File.separator));
        } catch (Exception e) {
            ErrorManager.getDefault().notify(e);
        }
    }

    public static synchronized ProjectFileSystem getInstance() {
        if (instance == null)
            instance = new ProjectFileSystem();
        return instance;
    }

    /** The FileObject of a file on disk, null when it is not there. */
    public FileObject findFileObject(File file) {
        file = file.getAbsoluteFile();
        FileObject fo = fileSystem.findResource(file.getPath().substring(1));
        if (fo == null && file.exists()) {
            // The file came after its folder was read: read the folder again.
            FileObject parent = findFileObject(file.getParentFile());
            parent.refresh();
            fo = parent.getFileObject(file.getName());
        }
        return fo;
    }

    /** The folder's DataObject; null when the folder is not on disk. */
    public DataObject findDataObject(GenericFolder folder) {
        FileObject fo = findFileObject(new File(folder.getAbsolutePath()));
        return fo == null ? null : DataObject.find(fo);
    }
}
