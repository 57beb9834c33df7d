/*
 * Reads the default encoding from the shared locale panel that getCustomEditor builds, and writes
 * new values to the editor's project.
 */
package com.sun.rave.project.ui;

import com.sun.rave.project.settings.panels.ProjConfigLocale;

public class DefaultEncodingPropertyEditor extends BaseL10NPopertyEditor {
    
    public DefaultEncodingPropertyEditor() {
	super();
    }
    
    @Override
    public Object getValue() {
	return ((ProjConfigLocale)getCustomEditor()).getProjectDefaultEncoding();
    }
    
    @Override
    public void setValue(Object object) {
	    // A null value stores the panel's current encoding back instead.
	    if (object == null)
	    {
		object = ((ProjConfigLocale)getCustomEditor()).getProjectDefaultEncoding();
	    }
	project.setProjectDefaultEncoding((String)object);
    }
}
