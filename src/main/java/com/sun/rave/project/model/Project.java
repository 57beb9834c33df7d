/*
 * Models a project as a ProjectFolder rooted at the project directory, carrying its name,
 * description, context path, start page and libraries. The name defaults to the directory's name
 * and the context path to "/" plus that name. Only renaming fires an event, and it goes to one
 * listener list shared by all projects, so listeners tell projects apart by the event's source.
 */
package com.sun.rave.project.model;

import com.sun.rave.project.ProjectNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import org.openide.nodes.Node;

/**
 * A project: the root folder of its model, with its name and settings.
 */
public class Project extends ProjectFolder {
    /** One listener list for all projects; the events come from the project that changed. */
    private static final PropertyChangeSupport listeners = new PropertyChangeSupport(Project.class);

    /**
     * Each project owns one LibraryReference that points back to it.
     */
    private final LibraryReference libraryReference = new LibraryReference(this);
    private ProjectNode node;
    private String projectName;
    private String shortDescription;
    private String contextPath;
    /**
     * ExecuteProjectAction appends this to the deployed URL.
     */
    private String startPage = "index.html"; // NOI18N

    public Project(File dir) {
        super(dir);
        projectName = dir.getName();
        // For example, a directory /home/u/Projects/Shop gives the name Shop and the context path
        // /Shop; a later rename leaves the context path as it is.
        contextPath = "/" + projectName; // NOI18N
    }

    public static void addPropertyChangeListener(PropertyChangeListener l) {
        listeners.addPropertyChangeListener(l);
    }

    public static void removePropertyChangeListener(PropertyChangeListener l) {
        listeners.removePropertyChangeListener(l);
    }

    public String getIconBase() {
        return "com/sun/rave/project/model/project"; // NOI18N
    }

    public void setNode(ProjectNode node) {
        this.node = node;
    }

    /** The model's own cookies; it holds none. */
    public Node.Cookie getCookie(Class type) {
        return null;
    }

    public LibraryReference getLibraryReference() {
        return libraryReference;
    }

    /**
     * Overrides the directory name that ProjectFolder gives, so after a rename the name and the
     * folder name differ.
     */
    public String getName() {
        return projectName;
    }

    public String getDisplayName() {
        return projectName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        String old = this.projectName;
        this.projectName = projectName;
        // PropertyChangeSupport fires nothing when the old and new names are equal and not null.
        listeners.firePropertyChange(new PropertyChangeEvent(this, "projectName", old, projectName)); // NOI18N
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        // Unlike setProjectName, this setter and the ones below fire no event.
        this.shortDescription = shortDescription;
    }

    public String getContextPath() {
        return contextPath;
    }

    public void setContextPath(String contextPath) {
        this.contextPath = contextPath;
    }

    public String getStartPage() {
        return startPage;
    }

    public void setStartPage(String startPage) {
        this.startPage = startPage;
    }
}
