package com.sun.rave.project;

import java.util.Arrays;
import java.util.Comparator;

import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.lookup.Lookups;

/**
 * Node of a folder of a project: lists its own files and sub-folders and carries its DataFolder
 * cookie.
 */
public class GenericFolderNode extends AbstractNode {
    public GenericFolderNode(DataFolder folder) {
        super(new FolderChildren(folder.getPrimaryFile()), Lookups.singleton(folder));
        setName(folder.getPrimaryFile().getNameExt());
    }

    /** A GenericFolderNode for a folder, else a leaf node; each carries its DataObject cookie. */
    static Node createNode(FileObject fo) {
        DataObject object = DataObject.find(fo);
        if (object instanceof DataFolder)
            return new GenericFolderNode((DataFolder)object);
        AbstractNode leaf = new AbstractNode(Children.LEAF, Lookups.singleton(object));
        leaf.setName(fo.getNameExt());
        return leaf;
    }

    /** The entries of the folder as they are now on disk, sorted by name. */
    static FileObject[] entries(FileObject folder) {
        folder.refresh();
        FileObject[] entries = folder.getChildren();
        Arrays.sort(entries, Comparator.comparing(FileObject::getNameExt));
        return entries;
    }

    /** The entries of a folder, following it as entries are created or deleted. */
    private static class FolderChildren extends Children.Keys<FileObject> {
        private final FileObject folder;
        private final FileChangeListener listener = new FileChangeAdapter() {
            public void fileDataCreated(FileEvent fe) { addNotify(); }
            public void fileFolderCreated(FileEvent fe) { addNotify(); }
            public void fileDeleted(FileEvent fe) { addNotify(); }
        };

        FolderChildren(FileObject folder) {
            this.folder = folder;
            folder.addFileChangeListener(FileUtil.weakFileChangeListener(listener, folder));
        }

        protected void addNotify() {
            setKeys(entries(folder));
        }

        protected Node[] createNodes(FileObject key) {
            return new Node[] { createNode(key) };
        }
    }
}
