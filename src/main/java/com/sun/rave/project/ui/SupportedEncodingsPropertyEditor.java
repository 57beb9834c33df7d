/*
 * Reads the supported-encodings string from the shared locale panel that getCustomEditor builds,
 * and writes new values to the editor's project.
 */
package com.sun.rave.project.ui;

import com.sun.rave.project.settings.panels.ProjConfigLocale;

public class SupportedEncodingsPropertyEditor extends BaseL10NPopertyEditor {
    
    public SupportedEncodingsPropertyEditor() {
	super();
    }
    
    @Override
    public Object getValue() {
	return ((ProjConfigLocale)getCustomEditor()).getProjectSupportedEncodings();
    }
    
    @Override
    public void setValue(Object object) {
	    // A null value writes the panel's current list back instead.
	    if (object == null)
	    {
		object = ((ProjConfigLocale)getCustomEditor()).getProjectSupportedEncodings();
	    }
	project.setSupportedEncodings((String)object);
    }
}
