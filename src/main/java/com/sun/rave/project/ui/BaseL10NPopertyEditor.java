package com.sun.rave.project.ui;

import com.sun.rave.project.ProjectManager;
import com.sun.rave.project.model.WebAppProject;
import com.sun.rave.project.settings.panels.ProjConfigLocale;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

public class BaseL10NPopertyEditor extends PropertyEditorSupport {

    /**
     * Static, so every L10N editor instance and subclass shares one locale panel. It is rebuilt
     * when an instance's project is not the one the panel was last built for.
     */
    protected static ProjConfigLocale customizer = null;
    private ProjectManager PM = ProjectManager.getInstance();
    private static WebAppProject customizerProject = null; 
    WebAppProject project;

    public BaseL10NPopertyEditor() {
	this.project = (WebAppProject) PM.getCurrentProject();
    }
    
    @Override
    public Object getValue() {
	return "";
    }
    
    @Override
    public void setValue(Object object) {
	// Define in the subclasses
    }
    
    @Override
    public String getAsText() {
	// The cast requires getValue to return a String, so subclasses must return String values from
	// the locale panel.
	return (String)getValue();
    }
    
    @Override
    public boolean supportsCustomEditor() {
	    return true;
    }
    
    @Override
    public Component getCustomEditor(){
	    // customizerProject is shared like customizer, so an instance whose project is not the
	    // one the panel was built for rebuilds it.
	    if ( (customizer == null) || (customizerProject != project) ) {
		customizer = new ProjConfigLocale();
		// The panel is filled from the project's active profile once per rebuild, not on every
		// call.
		customizer.initFields(project, project.getActiveProfile());
		customizerProject = project;
	    }
	    return customizer;
    }
    
    @Override
    public String getJavaInitializationString() {
	    return getAsText();
    }
    
    @Override
    public String[] getTags() {
	    return null;
    }
    
    @Override
    public boolean isPaintable() {
	    return false;
    }
    
    @Override
    public void paintValue(Graphics gfx, Rectangle box) {
	// Do Nothing
    }
   
    @Override
    public void setAsText(String text) throws IllegalArgumentException {
	    setValue(text); 
    }

}
