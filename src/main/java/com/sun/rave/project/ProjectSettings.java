package com.sun.rave.project;

import java.io.File;

/**
 * Settings of the project system.
 */
public class ProjectSettings {
    private static final ProjectSettings DEFAULT = new ProjectSettings();

    public static ProjectSettings getDefault() {
        return DEFAULT;
    }

    /** Where new projects and copies of projects go: Projects in the user's home. */
    public File getDefaultProjectPath() {
        return new File(System.getProperty("user.home"), "Projects"); // NOI18N
    }
}
