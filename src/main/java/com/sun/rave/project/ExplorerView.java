package com.sun.rave.project;

import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;

/**
 * Which view of a project the navigator shows: its model folders (the default), or the entries
 * of the project folder on disk.
 */
public class ExplorerView {
    private final ChangeSupport changes = new ChangeSupport(this);
    private boolean filesView;

    public boolean isFilesView() {
        return filesView;
    }

    /** Switches to the other view; the listeners, the projects' children, follow. */
    public void switchView() {
        filesView = !filesView;
        changes.fireChange();
    }

    public void addChangeListener(ChangeListener l) {
        changes.addChangeListener(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changes.removeChangeListener(l);
    }
}
