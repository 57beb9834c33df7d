package com.sun.rave.project;

import com.sun.rave.project.model.Project;
import com.sun.rave.project.model.SymbolicPath;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Locale;
import java.util.logging.Logger;
import java.util.stream.Stream;

/**
 * Helpers of the project system.
 */
public class ProjectUtil {
    private static final Logger LOG = Logger.getLogger(ProjectUtil.class.getName());

    /** Writes a debug line to the log. */
    public static void println(String line) {
        LOG.fine(line);
    }

    /** {tools.home}/... for a file under tools.home, else the file's absolute path. */
    public static SymbolicPath deriveSymbolicPath(File file, Project project) {
        Path path = file.toPath().toAbsolutePath().normalize();
        String toolsHome = System.getProperty("tools.home"); // NOI18N
        if (toolsHome != null) {
            Path home = new File(toolsHome).toPath().toAbsolutePath().normalize();
            if (path.startsWith(home))
                return new SymbolicPath("{tools.home}/" + home.relativize(path).toString().replace(File.separatorChar, '/')); // NOI18N
        }
        return new SymbolicPath(path.toString());
    }

    /** The most specific existing of name_ll_CC.ext, name_ll.ext and name in dir, for the default locale; null when none exists. */
    public static File getLocalizedFile(File dir, String name) {
        int dot = name.lastIndexOf('.');
        String base = dot < 0 ? name : name.substring(0, dot);
        String ext = dot < 0 ? "" : name.substring(dot);
        Locale locale = Locale.getDefault();
        String[] names = { base + "_" + locale.getLanguage() + "_" + locale.getCountry() + ext, base + "_" + locale.getLanguage() + ext, name };
        for (String candidate : names) {
            File file = new File(dir, candidate);
            if (file.exists())
                return file;
        }
        return null;
    }

    /** Copies the folder with all it holds to a new folder; fails when the new folder exists. */
    public static void copyFolder(File from, File to) throws IOException {
        Path source = from.toPath();
        to.getAbsoluteFile().getParentFile().mkdirs();
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator)
                Files.copy(path, to.toPath().resolve(source.relativize(path)));
        }
    }

    /** Deletes the folder with all it holds, if it exists. */
    public static void deleteFolder(File dir) throws IOException {
        if (!dir.exists())
            return;
        try (Stream<Path> paths = Files.walk(dir.toPath())) {
            paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }
}
