package com.sun.rave.project.actions;

import com.sun.rave.project.ProjectNode;
import com.sun.rave.project.model.WebAppProject;

import java.io.IOException;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/**
 * An action on the project of the selected nodes, enabled when they lie in a project. Its name is
 * the bundle's entry under the class's own name; a failure is reported to the user.
 */
public abstract class ProjectAction extends NodeAction {
    protected boolean enable(Node[] nodes) {
        return ProjectNode.findProjectNode(nodes) != null;
    }

    protected void performAction(Node[] nodes) {
        try {
            perform((WebAppProject)((ProjectNode)ProjectNode.findProjectNode(nodes)).getModel());
        } catch (IOException e) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(e.toString(), NotifyDescriptor.ERROR_MESSAGE));
        }
    }

    protected abstract void perform(WebAppProject project) throws IOException;

    public String getName() {
        return NbBundle.getMessage(ProjectAction.class, getClass().getSimpleName());
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    protected boolean asynchronous() {
        return false;
    }

    /** Asks the user a name, prefilled with text; null when cancelled or left empty. */
    String askName(String text) {
        NotifyDescriptor.InputLine input = new NotifyDescriptor.InputLine(NbBundle.getMessage(ProjectAction.class, "LBL_Name"), getName());
        input.setInputText(text);
        if (DialogDisplayer.getDefault().notify(input) != NotifyDescriptor.OK_OPTION)
            return null;
        String name = input.getInputText().trim();
        return name.length() == 0 ? null : name;
    }

    static void showStatus(String key, Object argument) {
        StatusDisplayer.getDefault().setStatusText(NbBundle.getMessage(ProjectAction.class, key, argument));
    }
}
