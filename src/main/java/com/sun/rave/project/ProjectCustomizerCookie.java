package com.sun.rave.project;

import com.sun.rave.project.model.ProjectFolder;

import org.openide.nodes.Node;

/**
 * Cookie of a node that stands for a project, giving its customizers the project model.
 */
public interface ProjectCustomizerCookie extends Node.Cookie {
    ProjectFolder getModel();
}
