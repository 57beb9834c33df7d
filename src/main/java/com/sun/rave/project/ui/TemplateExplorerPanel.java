package com.sun.rave.project.ui;

import com.sun.rave.project.TemplateFolders;
import com.sun.rave.project.model.SymbolicPath;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JPanel;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * The tree of project templates under {tools.home}/templates: each folder there a category, each
 * folder in a category a template. A double-click in the tree fires "openTemplate".
 */
public class TemplateExplorerPanel extends JPanel implements ExplorerManager.Provider {
    private final ExplorerManager manager = new ExplorerManager();

    public TemplateExplorerPanel() {
        super(new BorderLayout());
        BeanTreeView tree = new BeanTreeView();
        tree.setRootVisible(false);
        tree.getViewport().getView().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2)
                    firePropertyChange("openTemplate", null, manager.getSelectedNodes()); // NOI18N
            }
        });
        add(tree, BorderLayout.CENTER);
        createNodes();
    }

    public ExplorerManager getExplorerManager() {
        return manager;
    }

    /** Builds the tree again from the templates on disk. */
    public void createNodes() {
        File root = new File(new SymbolicPath("{tools.home}/templates").getResolvedPath()); // NOI18N
        manager.setRootContext(new AbstractNode(new Folders(root.toPath().toAbsolutePath().normalize().toFile(), false)));
    }

    /** The template node of the folder, or null. */
    public Node findNode(File dir) {
        for (Node category : manager.getRootContext().getChildren().getNodes(true))
            for (Node node : category.getChildren().getNodes(true))
                if (((ProjDirNode)node).getDir().toPath().equals(dir.toPath().toAbsolutePath().normalize()))
                    return node;
        return null;
    }

    /** A template: a folder in a category. */
    public static class ProjDirNode extends AbstractNode {
        private final File dir;

        ProjDirNode(File dir) {
            super(Children.LEAF);
            this.dir = dir;
            setName(dir.getName());
            setDisplayName(TemplateFolders.getTemplateTitle(dir));
        }

        public File getDir() {
            return dir;
        }
    }

    /** The sub-folders of a folder: categories, or the templates of a category. */
    private static class Folders extends Children.Keys<File> {
        private final File dir;
        private final boolean templates;

        Folders(File dir, boolean templates) {
            this.dir = dir;
            this.templates = templates;
        }

        protected void addNotify() {
            File[] folders = dir.listFiles(File::isDirectory);
            if (folders == null)
                folders = new File[0];
            Arrays.sort(folders);
            setKeys(folders);
        }

        protected Node[] createNodes(File folder) {
            if (templates)
                return new Node[] { new ProjDirNode(folder) };
            AbstractNode category = new AbstractNode(new Folders(folder, true));
            category.setName(folder.getName());
            return new Node[] { category };
        }
    }
}
