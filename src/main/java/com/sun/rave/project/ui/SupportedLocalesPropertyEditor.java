/*
 * Reads the supported-locales string from the shared locale panel that getCustomEditor builds, and
 * writes new values to the editor's project.
 */
package com.sun.rave.project.ui;

import com.sun.rave.project.settings.panels.ProjConfigLocale;

public class SupportedLocalesPropertyEditor extends BaseL10NPopertyEditor {
    
    public SupportedLocalesPropertyEditor() {
	super();
    }
    
    @Override
    public Object getValue() {
	return ((ProjConfigLocale)getCustomEditor()).getProjectSupportedLocales();
    }
    
    @Override
    public void setValue(Object object) {
	// A null value writes the panel's current list back instead.
	if (object == null)
	{
	    object = ((ProjConfigLocale)getCustomEditor()).getProjectSupportedLocales();
	}
	project.setSupportedLocales((String)object);
    }
}
