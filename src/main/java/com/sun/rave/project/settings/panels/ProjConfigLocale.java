/*
 * Shows a project profile's default and supported locales and encodings in an editable table and
 * writes them back to the project. The constructor loads the current project's active profile into
 * the table through initFields before building the layout, so the table already holds values when
 * it is wrapped in the scroll pane. The Add and Remove buttons insert or delete table rows.
 * updateModel copies the table's values into the project only when the table reports itself
 * complete, and every getter calls it first, so reading a value also stores the table's state.
 */
package com.sun.rave.project.settings.panels;

import com.sun.rave.project.ProjectManager;
import com.sun.rave.project.model.Profile;
import com.sun.rave.project.model.ProjectFolder;
import com.sun.rave.project.model.WebAppProject;
import com.sun.rave.project.settings.SettingsPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.openide.util.NbBundle;

/**
 * Defines the project configuration locale and encoding panel. 
 */
public class ProjConfigLocale extends SettingsPanel {
    private WebAppProject project = null;
    private Profile profile = null;
    private LocaleConfigTable jTable1;
    
    private final int WIDTH  = 475;
    private final int HEIGHT = 260;
    private ProjectManager PM = ProjectManager.getInstance();
    
    /** Creates new form ProjConfigLocale */
    public ProjConfigLocale() {
        // The table must exist before initFields runs, because initFields fills it through
        // setElements and initComponents wraps it in the scroll pane; swapping these steps would
        // throw a NullPointerException.
        jTable1 = new LocaleConfigTable( new LocaleConfigTableModel(), this );  
        
        // The cast requires the current project to be a WebAppProject; any other project type
        // throws ClassCastException here.
        WebAppProject currentProject = (WebAppProject)PM.getCurrentProject();
        initFields( currentProject, currentProject.getActiveProfile() );
        initComponents();
        
        // These run after initComponents so the bundle labels replace the literal "Add" and
        // "Remove" text set there.
        addButton.setText( NbBundle.getMessage( ProjConfigLocale.class, "LBL_Add" ) );
        removeButton.setText( NbBundle.getMessage( ProjConfigLocale.class, "LBL_Remove" ) );
        jTextArea1.setText( NbBundle.getMessage( ProjConfigLocale.class, "LBL_TextArea" ) );
    }
    
    public String getName() { return( NbBundle.getMessage( ProjConfigLocale.class, "LBL_ConfigLocale" ) ); }
    /**
     * The preferred width is 100 less than WIDTH, giving 375 by 260.
     */
    public Dimension getPreferredSize() { return( new Dimension( WIDTH-100, HEIGHT ) ); }
    
    private void initComponents() {
        jTextArea1      = new JTextArea();
        jScrollPane1    = new JScrollPane( jTable1 );
        buttonPanel     = new JPanel();
        addButton       = new JButton();
        removeButton    = new JButton();
        
        setLayout(new GridBagLayout());
        
        jTextArea1.setBackground( SystemColor.control );
        jTextArea1.setEditable(false);
        jTextArea1.setLineWrap(true);
        jTextArea1.setWrapStyleWord(true);
        // The description text comes first and spans two columns, sitting above both the table and
        // the button column.
        GridBagConstraints grid0 = new GridBagConstraints();
        grid0.gridwidth = 2;
        grid0.fill      = GridBagConstraints.BOTH;
        grid0.anchor    = GridBagConstraints.NORTHWEST;
        grid0.insets = new Insets( 10, 10, 10, 10 );
        add(jTextArea1, grid0);
        
        GridBagConstraints grid2 = new GridBagConstraints();
        grid2.gridx = 0;
        grid2.gridy = 1;
        // The table sits in column 0 of row 1, and its weights give it all extra space; the button
        // panel in column 1 keeps its preferred size.
        grid2.gridheight = 2;
        grid2.fill = GridBagConstraints.BOTH;
        grid2.weightx = 1.0;
        grid2.weighty = 1.0;
        grid2.insets = new Insets( 0, 10, 10, 0 );
        add(jScrollPane1, grid2);
        
        // Two rows in one column with a 6 pixel vertical gap, one button per row.
        buttonPanel.setLayout(new GridLayout(2, 1, 0, 6));
        
        addButton.setText("Add");
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });
        
        buttonPanel.add(addButton);
        
        removeButton.setText("Remove");
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });
        
        buttonPanel.add(removeButton);
        
        GridBagConstraints grid1 = new GridBagConstraints();
        grid1.gridx = 1;
        grid1.gridy = 1;
        grid1.insets = new Insets( 0, 10, 0, 10 );
        add(buttonPanel, grid1);
    }
    
    private void removeButtonActionPerformed(ActionEvent evt) {
        jTable1.deleteRow();
    }
    
    private void addButtonActionPerformed(ActionEvent evt) {
        jTable1.insertNewRow();
    }
    
    // Variables declaration - do not modify
    private JButton addButton;
    private JPanel buttonPanel;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JButton removeButton;
    // End of variables declaration
    
    public void initFields(ProjectFolder config, Profile profile) {
        project = (WebAppProject)config;
        this.profile = profile;
        
        // The assert is checked only when assertions are enabled; otherwise a null profile fails
        // with a NullPointerException at getProperty.
        assert profile != null;
        
        String defaultLocale = profile.getProperty("defaultLocale");
        String defaultEncoding = profile.getProperty("defaultEncoding");
        String supportedLocales = profile.getProperty("supportedLocales");
        String supportedEncodings = profile.getProperty("supportedEncodings");
        
        jTable1.setElements(defaultLocale, defaultEncoding, supportedLocales, supportedEncodings);
    }
    
    // Safe to call if nothing has changed.
    public void updateModel() {
        if (jTable1 == null) return;   // Not yet realized, so nothing to update.
        // An incomplete table leaves the project's current values untouched.
        if (!jTable1.isTableComplete())  return; // Incomplete table, nothing to store.
        
        assert project != null;
        
        // Values are written to the project, not to the profile; the profile is only read in
        // initFields.
        project.setProjectDefaultLocale( jTable1.getProjectDefaultLocale() );
        project.setProjectDefaultEncoding( jTable1.getProjectDefaultEncoding() );
        
        project.setSupportedLocales( jTable1.getProjectSupportedLocales() );
        project.setSupportedEncodings( jTable1.getProjectSupportedEncodings() );                   
    }
    
    /**
     * The table's value is returned even when updateModel skipped storing it because the table was
     * incomplete.
     */
    public String getProjectDefaultLocale() {
        updateModel();
        return jTable1.getProjectDefaultLocale();
    }

    public String getProjectDefaultEncoding() {
        updateModel();
        return jTable1.getProjectDefaultEncoding();
    }
    
    public String getProjectSupportedLocales() {
        updateModel();
        return jTable1.getProjectSupportedLocales();
    }
    
    public String getProjectSupportedEncodings() {
        updateModel();
        return jTable1.getProjectSupportedEncodings();
    }
}
