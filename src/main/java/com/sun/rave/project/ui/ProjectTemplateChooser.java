package com.sun.rave.project.ui;

import com.sun.rave.project.ProjectUtil;
import com.sun.rave.project.TemplateFolders;
import com.sun.rave.project.model.SymbolicPath;

import java.awt.Dialog;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.text.html.HTMLEditorKit;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Dialog for choosing a template from one of the project categories.<br>
 */
public class ProjectTemplateChooser
	extends javax.swing.JPanel
	implements PropertyChangeListener {
   
    /**
      * Has the user edited the project name?
      */
    private boolean nameFieldEdited = false;
    
    /**
      * Has the user edited the project location?
      */
    private boolean locationFieldEdited = false;

    /**
      * Parent directory of the selected template.
      */
    private String locationRoot = "";

    /**
      * The explorer object for browsing categories and templates.
      */
    private TemplateExplorerPanel explorer = null;

    /**
      * The text that gets displayed in absence of a .HTML description file.
      */
    private String clear = null;

    /**
      * The Dialog obtained from DialogDescriptor.
      */
    private Dialog dialog = null;
    
    /**
      * The DialogDescriptor for the Dialog.
      */
    private DialogDescriptor desc = null;
    
    /**
      * Drops the user off next time at the last selection.
      */
    private File lastSelectedPath = null;
    
    /**
      * Initialize fields, and create the DialogDescriptor.
      */
    public ProjectTemplateChooser() {
	// Order matters: initComponents creates the panels and pane that i18nInit and initBrowser use,
	// and createDialog wraps the finished panel.
	initComponents();
	i18nInit();
	initBrowser();
	createDialog();
    }
    
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        treeWrapperPanel = new javax.swing.JPanel();
        targetPanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        editorPane = new javax.swing.JEditorPane();
        templateDescriptionLabel = new javax.swing.JLabel();

        setLayout(new java.awt.GridBagLayout());

        treeWrapperPanel.setLayout(new java.awt.GridLayout(1, 0));

        treeWrapperPanel.setMinimumSize(new java.awt.Dimension(100, 100));
        treeWrapperPanel.setPreferredSize(new java.awt.Dimension(0, 200));
        treeWrapperPanel.setRequestFocusEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(treeWrapperPanel, gridBagConstraints);

        targetPanel.setLayout(new java.awt.GridBagLayout());

        jScrollPane1.setMinimumSize(new java.awt.Dimension(400, 200));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(400, 50));
        editorPane.setMinimumSize(new java.awt.Dimension(400, 200));
        jScrollPane1.setViewportView(editorPane);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 8, 0);
        targetPanel.add(jScrollPane1, gridBagConstraints);

        templateDescriptionLabel.setText("Template description:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        targetPanel.add(templateDescriptionLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 10);
        add(targetPanel, gridBagConstraints);


    }

    private void i18nInit() {
	templateDescriptionLabel.setText(
            NbBundle.getMessage(ProjectTemplateChooser.class,
            "LBL_TemplateDescription"));
    }

    /**
      * Initialize the explorer panel, as well as the target panel description.
      */
    private void initBrowser() {
	explorer = new TemplateExplorerPanel();
	explorer.addPropertyChangeListener(this);
	// The panel itself fires "openTemplate" and its ExplorerManager fires selection changes;
	// propertyChange handles both.
	explorer.getExplorerManager().addPropertyChangeListener(this);
	treeWrapperPanel.add(explorer);

	editorPane.setEditable(false);
	editorPane.setEditorKit(new HTMLEditorKit());
	editorPane.setContentType("text/html");
	// Captures the blank text of the freshly configured HTML pane. It is restored whenever a
	// selection has no description file.
	clear = editorPane.getText();
    }
	      
    /**
      * Creates the dialog, using the descriptor.  
      */ 
    public Dialog createDialog() { 
	// Built once. desc and dialog are set in the constructor, and showDialog, getCloseOption and
	// closeDialogOK rely on them.
	if (dialog == null) {
	    desc = new DialogDescriptor(
		this,
		NbBundle.getMessage(ProjectTemplateChooser.class,
		    "LBL_NewProjectFromTemplate"));
	    desc.setHelpCtx(new HelpCtx("projrave_ui_elements_dialogs_new_proj_from_template"));
	    desc.setValid(true);
	    dialog = DialogDisplayer.getDefault().createDialog(desc);
	}
	return dialog;
    }

    /**
      * Finds the selection in the explorer tree view.
      * If the selection is valid, returns the template directory represented
      * by the selected noded in the tree view.
      * @return the template directory represented by the selected node.
      */
    public File getSelectedTemplate() {
	File ret = null;
	// Only the first selected node counts. A category folder, or no selection, gives null.
	Node[] nodes = explorer.getExplorerManager().getSelectedNodes();
	if (nodes.length > 0) {
	    Node node = nodes[0] ;
	    if (node instanceof TemplateExplorerPanel.ProjDirNode) {
		ret = ((TemplateExplorerPanel.ProjDirNode)node).getDir();
	    }
	}
	return ret;
    }

    public Object getCloseOption() {
    	// Holds either the button the user pressed or the option set by closeDialogOK after a
    	// double click.
    	return desc.getValue();
    }

    /**
      * Displays the explorer tree, selects the last selected item,
      * and disables the descriptor until we know in the tree
      * that a valid selection has been made.
      */
    public void showDialog() {
	// The tree is rebuilt on every showing. OK stays disabled until propertyChange sees a template
	// node selected.
	explorer.createNodes();
	desc.setValid(false);
	if (lastSelectedPath == null) { // no last selection...
	    // First showing, or a previous showing that ended on a category, falls back to the
	    // EmptyProject template under tools.home.
	    lastSelectedPath = new File(
		new SymbolicPath("{tools.home}/templates/tools/EmptyProject").getResolvedPath());
	}
	// If the remembered path is no longer in the tree, nothing is selected and OK stays disabled.
	Node node = explorer.findNode(lastSelectedPath);
	if (node != null) {
	    try {
		explorer.getExplorerManager().setSelectedNodes(new Node[] {node});
	    } catch (Exception e) {
		ErrorManager.getDefault().notify(e);
	    }
	}
	dialog.show();
	// Read after show returns. It may be null, which triggers the default template next time.
	lastSelectedPath = getSelectedTemplate();
    }

    /**
      * Listens for selected nodes in the explorer panel, and updates the
      * template description and location root, if we finally have a 
      * valid selection (i.e. we have a template directory representing
      * the selected node).
      * <br> If a double click occurred, then the dialog is closed, and
      * the selected template returned by getSelectedTemplate();
      * @param event the node selection list has changed, or a
      * double click occurred on a node in the tree.
      */
    public void propertyChange(PropertyChangeEvent event) {
	if (event.getPropertyName().equals(ExplorerManager.PROP_SELECTED_NODES)){
	    Node[] nodes =
		explorer.getExplorerManager().getSelectedNodes();
	    // An empty selection leaves validity and the description pane as they were.
	    if (nodes.length < 1) {
		return;
	    }
	    Node node = nodes[0];
	    if (node instanceof TemplateExplorerPanel.ProjDirNode) { // Selected a valid template...
		desc.setValid(true);
		File dir = ((TemplateExplorerPanel.ProjDirNode)node).getDir();

		// getParent returns null for a filesystem root.
		locationRoot = dir.getParent();

		// The description comes from a localized description.html under the template's
		// project-data directory. If there is none, the blank text is shown.
		File descFile = ProjectUtil.getLocalizedFile(new File(dir, "project-data"), "description.html");
		if (descFile != null && descFile.exists()) {
		    try {
			// A fresh document forgets the page loaded last, so the page is loaded again after
			// a clear, and one that cannot be loaded leaves the pane blank.
			editorPane.setDocument(editorPane.getEditorKit().createDefaultDocument());
			editorPane.setPage(descFile.toURL());
		    } catch (Exception e) {
			// A page that cannot be loaded is only logged, and the selection stays valid.
			ErrorManager.getDefault().notify(
			    ErrorManager.INFORMATIONAL, e);
			ProjectUtil.println("can't display URL: "+e);
		    }
		} else {
		    editorPane.setText(clear);
		}
	    } else { // selected a folder...
		desc.setValid(false); // Cannot use a category as a real template.
		editorPane.setText(clear);
	    }
	} else if (event.getPropertyName().equals("openTemplate")) {
	    closeDialogOK();
	}
    }    
    
    /**
      * Sets the descriptor value to OK if a template is selected,
      * otherwise to CANCEL, and closes the dialog.
      */ 
    private void closeDialogOK() {
	// A double click on a category still closes the dialog, reporting CANCEL.
	if (getSelectedTemplate() == null) {
	    desc.setValue(DialogDescriptor.CANCEL_OPTION);
	} else {
	    desc.setValue(DialogDescriptor.OK_OPTION);
	}
	dialog.hide();	
    }
   
    /**
      * @return the title (pretty name) of the selected template
      */ 
    public String getSelectedTemplateTitle() {
	// Passes null when no template node is selected.
	return TemplateFolders.getTemplateTitle(getSelectedTemplate());
    }
    // Variables declaration
    private javax.swing.JPanel treeWrapperPanel;
    private javax.swing.JPanel targetPanel;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JEditorPane editorPane;
    private javax.swing.JLabel templateDescriptionLabel;
    // End of variables declaration
}
