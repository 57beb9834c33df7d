/*
 * Stand-in for the IDE's fork of the NetBeans loaders API (org.openide.loaders): only the members
 * this module calls. The served org-openide-loaders lacks the search folders of DataFolder.
 */
package org.openide.loaders;

import java.util.HashMap;
import java.util.Map;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

/** The object of a file: one for each FileObject, a DataFolder for a folder. */
public class DataObject implements Node.Cookie {
    private static final Map<FileObject, DataObject> objects = new HashMap<FileObject, DataObject>();
    private final FileObject primaryFile;

    DataObject(FileObject primaryFile) {
        this.primaryFile = primaryFile;
    }

    /** The object of the file, made on first request. */
    public static synchronized DataObject find(FileObject fo) {
        DataObject object = objects.get(fo);
        if (object == null) {
            object = fo.isFolder() ? new DataFolder(fo) : new DataObject(fo);
            objects.put(fo, object);
        }
        return object;
    }

    public FileObject getPrimaryFile() {
        return primaryFile;
    }

    /** An object that holds other objects. */
    public interface Container extends Node.Cookie {
        DataObject[] getChildren();
    }
}
