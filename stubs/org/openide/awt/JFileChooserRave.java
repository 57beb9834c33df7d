/*
 * Stand-in for the IDE's shared file chooser of its fork of org.openide.awt: only the member this
 * module calls.
 */
package org.openide.awt;

import javax.swing.JFileChooser;

/** Gives the IDE's one file chooser. */
public class JFileChooserRave {
    private static JFileChooser chooser;

    /** The shared chooser. */
    public static synchronized JFileChooser getJFileChooser() {
        if (chooser == null) {
            chooser = new JFileChooser();
        }
        return chooser;
    }
}
