/*
 * Keeps the open projects in the order they were added and tells the change listeners after each
 * add or remove.
 */
package com.sun.rave.project.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;

/**
 * The open projects; listeners, such as the navigator, hear of each project opened or closed.
 */
public class Portfolio {
    private final List<Project> projects = new ArrayList<Project>();
    private final ChangeSupport changes = new ChangeSupport(this);

    public Project[] getProjects() {
        // Callers get a new array, so later adds or removes do not change an array they hold.
        return projects.toArray(new Project[0]);
    }

    public void addProject(Project project) {
        projects.add(project);
        changes.fireChange();
    }

    public void removeProject(Project project) {
        // The change fires even when the project was not in the list; only its first occurrence is
        // removed.
        projects.remove(project);
        changes.fireChange();
    }

    public void addChangeListener(ChangeListener l) {
        changes.addChangeListener(l);
    }
}
