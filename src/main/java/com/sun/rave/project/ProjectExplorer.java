package com.sun.rave.project;

import com.sun.rave.project.model.Project;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

/**
 * The project navigator: the portfolio node with one ProjectNode for each open project. Selecting
 * a project, or a node under it, makes it the current project; the selection is the context of
 * the nodes' actions.
 */
public class ProjectExplorer extends JPanel implements ExplorerManager.Provider, Lookup.Provider {
    private static ProjectExplorer instance;
    private final ExplorerManager manager = new ExplorerManager();
    private final ExplorerView view = new ExplorerView();
    private final Node portfolioNode = new AbstractNode(new PortfolioChildren());
    private final Lookup lookup = ExplorerUtils.createLookup(manager, getActionMap());

    private ProjectExplorer() {
        super(new BorderLayout());
        portfolioNode.setName("Portfolio"); // NOI18N
        manager.setRootContext(portfolioNode);
        manager.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                Node node = ProjectNode.findProjectNode(manager.getSelectedNodes());
                if (node != null)
                    ProjectManager.getInstance().setCurrentProject(((ProjectNode)node).getModel());
            }
        });
        BeanTreeView tree = new BeanTreeView();
        tree.setRootVisible(false);
        add(tree, BorderLayout.CENTER);
    }

    public static synchronized ProjectExplorer getDefault() {
        if (instance == null)
            instance = new ProjectExplorer();
        return instance;
    }

    public Node getPortfolioNode() {
        return portfolioNode;
    }

    /** The view of the projects that the navigator shows. */
    public ExplorerView getExplorerView() {
        return view;
    }

    public ExplorerManager getExplorerManager() {
        return manager;
    }

    public Lookup getLookup() {
        return lookup;
    }

    /** One ProjectNode for each project of the portfolio, following it as projects open and close. */
    private class PortfolioChildren extends Children.Keys<Project> implements ChangeListener {
        PortfolioChildren() {
            ProjectManager.getInstance().getPortfolio().addChangeListener(this);
        }

        protected void addNotify() {
            stateChanged(null);
        }

        public void stateChanged(ChangeEvent e) {
            setKeys(ProjectManager.getInstance().getPortfolio().getProjects());
        }

        protected Node[] createNodes(Project project) {
            return new Node[] { new ProjectNode(project, view) };
        }
    }
}
