package com.sun.rave.project.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A named set of settings of a project, such as its locales and encodings.
 */
public class Profile {
    private final Map<String, String> properties = new HashMap<String, String>();

    public String getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }
}
