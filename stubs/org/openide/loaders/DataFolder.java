/*
 * Stand-in for the IDE's fork of the NetBeans loaders API (org.openide.loaders): only the members
 * this module calls.
 */
package org.openide.loaders;

import org.openide.filesystems.FileObject;

/** The object of a folder; while search folders are on, its children are the search folders. */
public class DataFolder extends DataObject implements DataObject.Container {
    private boolean hasSearchFolders;
    private DataObject[] searchFolders = new DataObject[0];

    DataFolder(FileObject folder) {
        super(folder);
    }

    public DataObject[] getChildren() {
        if (hasSearchFolders)
            return searchFolders;
        FileObject[] files = getPrimaryFile().getChildren();
        DataObject[] children = new DataObject[files.length];
        for (int i = 0; i < files.length; i++)
            children[i] = find(files[i]);
        return children;
    }

    public void setHasSearchFolders(boolean hasSearchFolders) {
        this.hasSearchFolders = hasSearchFolders;
    }

    public void setSearchFolders(DataObject[] searchFolders) {
        this.searchFolders = searchFolders;
    }
}
