package com.sun.rave.project.settings;

import com.sun.rave.project.model.Profile;
import com.sun.rave.project.model.ProjectFolder;

import javax.swing.JPanel;

/**
 * A panel of project settings: filled from a project and one of its profiles, and writing what
 * is entered back to the project.
 */
public abstract class SettingsPanel extends JPanel {
    public abstract void initFields(ProjectFolder config, Profile profile);

    public abstract void updateModel();
}
