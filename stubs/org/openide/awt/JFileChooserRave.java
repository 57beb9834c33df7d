/*
 * Stand-in for the IDE's shared file chooser of its fork of org.openide.awt: only the member this
 * module calls.
 */
package org.openide.awt;

import java.io.File;

import javax.swing.JFileChooser;

/** Gives the IDE's one file chooser. */
public class JFileChooserRave {
    private static JFileChooser chooser;

    /** The shared chooser; its getSelectedFiles() also answers the one selected file when multi-selection is off. */
    public static synchronized JFileChooser getJFileChooser() {
        if (chooser == null) {
            chooser = new JFileChooser() {
                public File[] getSelectedFiles() {
                    File[] files = super.getSelectedFiles();
                    return files.length == 0 && getSelectedFile() != null ? new File[] { getSelectedFile() } : files;
                }
            };
        }
        return chooser;
    }
}
