/*
 * Stand-in for the host IDE (not rebuilt): one window with the project navigator, a property
 * sheet of the selected node, New Project and Libraries buttons and a status line. A project
 * folder given as argument is opened.
 */
package com.sun.rave.ide;

import com.sun.rave.project.ProjectExplorer;
import com.sun.rave.project.ProjectManager;
import com.sun.rave.project.model.Project;
import com.sun.rave.project.ui.LibraryEditor;
import com.sun.rave.project.ui.ProjectTemplateChooser;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.awt.StatusDisplayer;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.util.Exceptions;

public class Main {
    public static void main(final String[] args) {
        SwingUtilities.invokeLater(() -> {
            final ExplorerManager manager = ProjectExplorer.getDefault().getExplorerManager();
            final PropertySheet sheet = new PropertySheet();
            manager.addPropertyChangeListener(e -> sheet.setNodes(manager.getSelectedNodes()));

            final ProjectTemplateChooser chooser = new ProjectTemplateChooser();
            JButton newProject = new JButton("New Project...");
            newProject.addActionListener(e -> {
                chooser.showDialog();
                if (chooser.getCloseOption() == DialogDescriptor.OK_OPTION && chooser.getSelectedTemplate() != null) {
                    try {
                        ProjectManager.getInstance().createProject(chooser.getSelectedTemplate());
                    } catch (IOException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            });
            JButton libraries = new JButton("Libraries...");
            libraries.addActionListener(e -> {
                Project project = ProjectManager.getInstance().getCurrentProject();
                if (project != null)
                    DialogDisplayer.getDefault().notify(new DialogDescriptor(new LibraryEditor(project.getLibraryReference()), project.getProjectName()));
            });
            JToolBar toolBar = new JToolBar();
            toolBar.add(newProject);
            toolBar.add(libraries);

            final JLabel status = new JLabel(" ");
            StatusDisplayer.getDefault().addChangeListener(e -> status.setText(StatusDisplayer.getDefault().getStatusText()));

            JFrame frame = new JFrame("Projects");
            frame.add(toolBar, BorderLayout.NORTH);
            frame.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, ProjectExplorer.getDefault(), sheet), BorderLayout.CENTER);
            frame.add(status, BorderLayout.SOUTH);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setSize(900, 600);
            frame.setVisible(true);
            if (args.length > 0)
                ProjectManager.getInstance().openProject(new File(args[0]));
        });
    }
}
