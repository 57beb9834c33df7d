/*
 * Reads the default locale from the shared locale panel that getCustomEditor builds, and writes
 * new values to the editor's project.
 */
package com.sun.rave.project.ui;

import com.sun.rave.project.settings.panels.ProjConfigLocale;

public class DefaultLocalePropertyEditor extends BaseL10NPopertyEditor {
    
    public DefaultLocalePropertyEditor() {
	super();
    }
    
    @Override
    public Object getValue() {
	return ((ProjConfigLocale)getCustomEditor()).getProjectDefaultLocale();
    }
    
    @Override
    public void setValue(Object object) {
	// A null value stores the panel's current locale back instead.
	if (object == null)
	{
	    object = ((ProjConfigLocale)getCustomEditor()).getProjectDefaultLocale();
	}
	project.setProjectDefaultLocale((String)object);
    }
}
