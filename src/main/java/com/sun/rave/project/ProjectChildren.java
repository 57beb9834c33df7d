/*
 * Supplies a project node's children as FileObject keys, rebuilt whenever the shared ExplorerView
 * fires a change. Listening starts in addNotify, when the children are first asked for, and stops
 * in removeNotify, which also clears the keys. stateChanged picks the keys by the view's mode, and
 * createNodes turns each key into a folder node or a leaf node through
 * GenericFolderNode.createNode.
 */
package com.sun.rave.project;

import com.sun.rave.project.model.Project;
import com.sun.rave.project.model.ProjectFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Children of a project node, as the explorer view says: the project's model folders, or the
 * entries of the project folder on disk. Folders are GenericFolderNodes, files leaf nodes.
 */
public class ProjectChildren extends Children.Keys<FileObject> implements ChangeListener {
    private final Project project;
    private final ExplorerView view;

    public ProjectChildren(Project project, ExplorerView view) {
        this.project = project;
        this.view = view;
    }

    protected void addNotify() {
        view.addChangeListener(this);
        // The keys are filled right away; stateChanged ignores its event, so null is fine here.
        stateChanged(null);
    }

    protected void removeNotify() {
        view.removeChangeListener(this);
        // Empty keys drop the nodes built for the old keys.
        setKeys(new FileObject[0]);
    }

    public void stateChanged(ChangeEvent e) {
        ProjectFileSystem fileSystem = ProjectFileSystem.getInstance();
        List<FileObject> keys = new ArrayList<FileObject>();
        if (view.isFilesView()) {
            FileObject dir = fileSystem.findFileObject(new File(project.getAbsolutePath()));
            // If the project folder is not found on disk, the node has no children instead of
            // failing.
            if (dir != null)
                keys.addAll(Arrays.asList(GenericFolderNode.entries(dir)));
        } else {
            for (ProjectFolder folder : project.getFolders()) {
                FileObject fo = fileSystem.findFileObject(new File(folder.getAbsolutePath()));
                // Model folders missing on disk are skipped, so the keys can be fewer than
                // getFolders(); the rest keep the model's order and are not sorted.
                if (fo != null)
                    keys.add(fo);
            }
        }
        setKeys(keys);
    }

    protected Node[] createNodes(FileObject key) {
        return new Node[] { GenericFolderNode.createNode(key) };
    }
}
