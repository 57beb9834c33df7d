package com.sun.rave.project.actions;

import com.sun.rave.appserver.AppServer;
import com.sun.rave.project.model.WebAppProject;

import java.io.IOException;
import java.net.URL;

import org.openide.awt.HtmlBrowser;

/** Builds the project, deploys it to the application server and opens its start page. */
public class ExecuteProjectAction extends ProjectAction {
    protected void perform(WebAppProject project) throws IOException {
        String url = AppServer.deploy(project.getContextPath(), BuildAction.build(project), isDebug()) + project.getStartPage();
        showStatus("MSG_Running", url);
        HtmlBrowser.URLDisplayer.getDefault().showURL(new URL(url));
    }

    /** Whether the deployment is debugged. */
    protected boolean isDebug() {
        return false;
    }
}
