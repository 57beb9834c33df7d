/*
 * Models a web application project on top of Project: the constructor registers the project
 * directory's "web" sub-folder as one of the project's folders. Locale and encoding settings are
 * string properties of one Profile created with the project, read and written under fixed keys.
 * The source encoding is a plain field that starts as UTF-8.
 */
package com.sun.rave.project.model;

import java.io.File;

/**
 * A web application project: a project folder whose web folder holds the pages it serves.
 * Locales and encodings live in its active profile.
 */
public class WebAppProject extends Project {
    private final GenericFolder webFolder;
    private final Profile activeProfile = new Profile();
    private String sourceEncoding = "UTF-8"; // NOI18N

    public WebAppProject(File dir) {
        super(dir);
        webFolder = new GenericFolder(new File(dir, "web")); // NOI18N
        // Adding the folder to the project's folder list lets lookups over the project's folders
        // find it.
        getFolders().add(webFolder);
    }

    public GenericFolder getWebFolder() {
        return webFolder;
    }

    public Profile getActiveProfile() {
        return activeProfile;
    }

    public String getSourceEncoding() {
        return sourceEncoding;
    }

    public void setSourceEncoding(String sourceEncoding) {
        this.sourceEncoding = sourceEncoding;
    }

    /**
     * Null until set, as far as this class goes, since the profile starts empty here.
     */
    public String getProjectDefaultLocale() {
        return activeProfile.getProperty("defaultLocale"); // NOI18N
    }

    public void setProjectDefaultLocale(String locale) {
        activeProfile.setProperty("defaultLocale", locale); // NOI18N
    }

    public String getProjectDefaultEncoding() {
        return activeProfile.getProperty("defaultEncoding"); // NOI18N
    }

    public void setProjectDefaultEncoding(String encoding) {
        activeProfile.setProperty("defaultEncoding", encoding); // NOI18N
    }

    /**
     * Stored as one string; LocaleConfigTable reads it as comma-separated and pairs each locale
     * with the encoding at the same position in the supported encodings.
     */
    public String getSupportedLocales() {
        return activeProfile.getProperty("supportedLocales"); // NOI18N
    }

    public void setSupportedLocales(String locales) {
        activeProfile.setProperty("supportedLocales", locales); // NOI18N
    }

    public String getSupportedEncodings() {
        return activeProfile.getProperty("supportedEncodings"); // NOI18N
    }

    public void setSupportedEncodings(String encodings) {
        activeProfile.setProperty("supportedEncodings", encodings); // NOI18N
    }
}
