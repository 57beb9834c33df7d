package com.sun.rave.project.actions;

/** Runs the project with debugging on. */
public class DebugProjectAction extends ExecuteProjectAction {
    protected boolean isDebug() {
        return true;
    }
}
