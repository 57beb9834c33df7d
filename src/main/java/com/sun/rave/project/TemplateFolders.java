package com.sun.rave.project;

import java.io.File;

/**
 * The folders that hold project templates.
 */
public class TemplateFolders {
    /** The template's pretty name: its folder name split into words at capitals; null for null. */
    public static String getTemplateTitle(File template) {
        if (template == null)
            return null;
        return template.getName().replaceAll("(?<=[a-z0-9])(?=[A-Z])", " "); // NOI18N
    }
}
