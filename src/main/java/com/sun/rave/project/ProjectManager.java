package com.sun.rave.project;

import com.sun.rave.project.model.Portfolio;
import com.sun.rave.project.model.Project;
import com.sun.rave.project.model.WebAppProject;

import java.io.File;
import java.io.IOException;

/**
 * Opens, creates and closes projects, and knows the current one.
 */
public class ProjectManager {
    private static final ProjectManager INSTANCE = new ProjectManager();
    private final Portfolio portfolio = new Portfolio();
    private Project currentProject;

    public static ProjectManager getInstance() {
        return INSTANCE;
    }

    public Portfolio getPortfolio() {
        return portfolio;
    }

    public Project getCurrentProject() {
        return currentProject;
    }

    public void setCurrentProject(Project project) {
        currentProject = project;
    }

    /** Opens the project in the folder and makes it the current project. */
    public WebAppProject openProject(File dir) {
        WebAppProject project = new WebAppProject(dir.getAbsoluteFile());
        currentProject = project;
        portfolio.addProject(project);
        return project;
    }

    /** Closes the project: it leaves the portfolio, and its node the navigator. */
    public void closeProject(Project project) {
        portfolio.removeProject(project);
        if (currentProject == project)
            currentProject = null;
    }

    /** Copies the template folder under the default project path, named after the template, and opens the copy. */
    public WebAppProject createProject(File template) throws IOException {
        File base = ProjectSettings.getDefault().getDefaultProjectPath();
        File dir = new File(base, template.getName());
        for (int i = 1; dir.exists(); i++)
            dir = new File(base, template.getName() + i);
        ProjectUtil.copyFolder(template, dir);
        return openProject(dir);
    }
}
