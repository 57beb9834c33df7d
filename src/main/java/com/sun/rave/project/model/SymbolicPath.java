package com.sun.rave.project.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A path that may name system properties as {name}, such as {tools.home}/lib/a.jar.
 */
public class SymbolicPath {
    private static final Pattern VARIABLE = Pattern.compile("\\{([^}]+)\\}");
    private final String path;

    public SymbolicPath(String path) {
        this.path = path;
    }

    public String getSymbolicPath() {
        return path;
    }

    /** The path with each {name} replaced by system property name; an unset one stays as written. */
    public String getResolvedPath() {
        Matcher m = VARIABLE.matcher(path);
        StringBuffer resolved = new StringBuffer();
        while (m.find())
            m.appendReplacement(resolved, Matcher.quoteReplacement(System.getProperty(m.group(1), m.group())));
        m.appendTail(resolved);
        return resolved.toString();
    }

    public String toString() {
        return path;
    }
}
