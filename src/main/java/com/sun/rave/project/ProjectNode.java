/*
 * Builds the explorer node for a web application project, wiring its children, icon, names,
 * cookies, actions and property sheet to the project model it wraps. The constructor links node
 * and model both ways and registers the node as a listener on Project, so a "projectName" event
 * refreshes the node's labels and destroy unregisters it. Cookie lookup asks the project first and
 * then the node's own cookie set, and may configure the returned folder with search folders stored
 * by setDataFolderCookie. Action and property classes are resolved by name once and cached in
 * static fields shared by all instances.
 */
package com.sun.rave.project;

import com.sun.rave.project.model.GenericFolder;
import com.sun.rave.project.model.Portfolio;
import com.sun.rave.project.model.Project;
import com.sun.rave.project.model.ProjectFolder;
import com.sun.rave.project.model.WebAppProject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import org.openide.ErrorManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/** Content Node for Web Application Project
 */  
public class ProjectNode extends AbstractNode implements PropertyChangeListener {
    /**
     * Model this node shows; the constructor also hands this node back to it through setNode, and
     * findProjectNode matches nodes to projects by identity on this reference.
     */
    private final Project project;
    private final ExplorerView view;
    /**
     * Stays null until setDataFolderCookie is called; while null, getCookie returns folder cookies
     * without touching their search folders.
     */
    private DataObject[] searchObjects = null;

    /**
    Creates new ProjectNode 
    @param project Project object which holds root folder (model for content of the Node)
    @param view Explorer view for children of this node
    */
    public ProjectNode(Project project, ExplorerView view) {
        // The children are built from the same project and view before the fields are set, because
        // the superclass constructor must run first.
        super(new ProjectChildren(project, view));
        this.project = project;
        this.view = view;
        setIconBase(this.project.getIconBase());
        setName(this.project.getName());
        setDisplayName(this.project.getDisplayName());
        // The tooltip shows the project's absolute path rather than a description.
        setShortDescription(project.getAbsolutePath());
        // Back-reference so the model can reach the node that displays it.
        this.project.setNode(this);
        // Help ID shown for this node's property sheet, separate from the node's own help context
        // in getHelpCtx.
        setValue("propertiesHelpID", //NOI18N
                 "projrave_ui_elements_project_nav_node_prop_sheets_project_node_props"); //NOI18N

        // add default DataObject searching for Web tree
        GenericFolder web = ((WebAppProject)this.project).getWebFolder();
        // The project's web folder is resolved to its DataObject through the project file system;
        // the result is cast to DataFolder, so another DataObject type would throw here.
        DataFolder df = (DataFolder)ProjectFileSystem.getInstance().findDataObject(web);
        // When no folder is found the node is still built, only without a folder cookie, and the
        // miss is logged.
        if (df == null) {
            ProjectUtil.println("ProjectNode sez: Can't find default source DataFolder for "+project); // NOI18N
        } else
            getCookieSet().add(df);

        // Customizer cookie whose model is the constructor's project argument, the same object
        // stored in the project field.
        getCookieSet().add(new ProjectCustomizerCookie() {
            public ProjectFolder getModel() {
                return project;
            }
        });

        // listen for changes in the Project
        Project.addPropertyChangeListener(this);
    }

    /**
     * The listener is registered through a static Project method, so this runs for name changes
     * announced by any project; each call re-reads name and display name from this node's own
     * project.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("projectName")) { // NOI18N
            setName(project.getName());
            setDisplayName(project.getDisplayName());
        }
    }

    /**
     * Looks in the project's cookies first and falls back to the node's cookie set, so a cookie
     * supplied by the project hides one of the same type added in the constructor, such as the web
     * DataFolder.
     */
    public Cookie getCookie(Class type) {
        Cookie retVal = project.getCookie(type);

        if (retVal == null)
            retVal = super.getCookie(type);

        // Search folders are applied only when a Container type was requested, the result is a
        // DataFolder and setDataFolderCookie has stored an array; all other lookups return the
        // cookie unchanged.
        if (DataObject.Container.class.isAssignableFrom(type) &&
            (retVal != null) && (retVal instanceof DataFolder) &&
            (searchObjects != null)) {
            // The folder is updated on every matching lookup, so a later setDataFolderCookie takes
            // effect at the next getCookie call.
            DataFolder df = (DataFolder)retVal;
            df.setHasSearchFolders(true);
            df.setSearchFolders(searchObjects);
            // DataFolder and FolderInstance is subclass of DataObject.Container
            // so the retVal will be reported as Cookie by Explorer
        }
        return retVal;
    }

    /** Sets the data objects used as search folders of the folder cookie
     @param objects Array of data objects to search
     */
    public void setDataFolderCookie(DataObject[] objects) {
        // Stores the array reference as given, without copying; passing null keeps later lookups
        // from setting search folders.
        searchObjects = objects;
    }

    /** Returns the root folder model for this node
     */
    public Project getModel() {
        // Returns the same instance passed to the constructor, which findProjectNode compares with
        // ==.
        return project;
    }

    /**
     * The array order is the popup-menu order, and each null entry marks a separator between
     * groups: view, find, build and run, project management, then export. Each action class is
     * looked up by name on first use and cached in a static field, so later menus reuse it.
     */
    protected SystemAction[] createActions() {
        return new SystemAction[] {
                   SystemAction.get(changeViewActionClass != null ? changeViewActionClass : (changeViewActionClass = loadClass("com.sun.rave.project.actions.ChangeViewAction"))),
                   null,
                   SystemAction.get(findActionClass != null ? findActionClass : (findActionClass = loadClass("org.openide.actions.FindAction"))),
                   null,
                   SystemAction.get(buildActionClass != null ? buildActionClass : (buildActionClass = loadClass("com.sun.rave.project.actions.BuildAction"))),
                   SystemAction.get(executeProjectActionClass != null ? executeProjectActionClass : (executeProjectActionClass = loadClass("com.sun.rave.project.actions.ExecuteProjectAction"))),
                   SystemAction.get(debugProjectActionClass != null ? debugProjectActionClass : (debugProjectActionClass = loadClass("com.sun.rave.project.actions.DebugProjectAction"))),
                   SystemAction.get(cleanProjectActionClass != null ? cleanProjectActionClass : (cleanProjectActionClass = loadClass("com.sun.rave.project.actions.CleanProjectAction"))),
                   SystemAction.get(addNewItemActionClass != null ? addNewItemActionClass : (addNewItemActionClass = loadClass("com.sun.rave.project.actions.AddNewItemAction"))),
                   null,
                   SystemAction.get(renameProjectActionClass != null ? renameProjectActionClass : (renameProjectActionClass = loadClass("com.sun.rave.project.actions.RenameProjectAction"))),
                   SystemAction.get(copyProjectActionClass != null ? copyProjectActionClass : (copyProjectActionClass = loadClass("com.sun.rave.project.actions.CopyProjectAction"))),
                   SystemAction.get(saveAsTemplateActionClass != null ? saveAsTemplateActionClass : (saveAsTemplateActionClass = loadClass("com.sun.rave.project.actions.SaveAsTemplateAction"))),
                   SystemAction.get(deleteProjectActionClass != null ? deleteProjectActionClass : (deleteProjectActionClass = loadClass("com.sun.rave.project.actions.DeleteProjectAction"))),
                   null,
                   SystemAction.get(exportWarActionClass != null ? exportWarActionClass : (exportWarActionClass = loadClass("com.sun.rave.project.actions.ExportWarAction"))),
               };
    }

    /**
     * Help topic for the node itself, distinct from the property-sheet help ID set in the
     * constructor.
     */
    public HelpCtx getHelpCtx() {
        return new HelpCtx("projrave_ui_elements_project_nav_webapp_node"); // NOI18N
    }

    /** Returns ProjectNode for given set of nodes
     @return ProjectNode or null if nodes (child) are not in some of project hierarchy
     */
    public static Node findProjectNode (Node[] nodes) {
        // Only the first node of the selection is examined; an empty array gives null, and the
        // array itself must not be null.
        if (nodes.length == 0) return null;
        Node retVal = null;
        // A selected project node is returned directly without any file lookup.
        if (nodes[0] instanceof ProjectNode) {
            retVal = nodes[0];
        } else {
            // try to find ProjectNode for selected node (or its parent for example for GenericFolderNode)
            DataObject dObj = (DataObject)nodes[0].getCookie(dataObjectClass != null ? dataObjectClass : (dataObjectClass = loadClass("org.openide.loaders.DataObject")));
            // Without a DataObject cookie there is no file to trace and the result stays null.
            if (dObj != null) {
                FileObject  fObj = dObj.getPrimaryFile();
                if (fObj == null) return null;
                // Files that have no java.io.File form, such as entries in an archive or memory
                // file system, cannot be matched to a project path, so null is returned.
                File file = FileUtil.toFile(fObj);
                if (file == null) {
                    return null;
                }

                Portfolio portfolio = ProjectManager.getInstance().getPortfolio();
                // With no portfolio loaded there are no projects to search.
                if (portfolio == null) return null;
                Project projects[] = portfolio.getProjects();

                // For each project that contains the file's absolute path, the portfolio node's
                // children are scanned for the ProjectNode whose model is that same project; if
                // several match, the last one found wins.
                for (int i = 0; i < projects.length; i++)
                    if (projects[i].findByAbsolutePath(file.getAbsolutePath()) != null) {
                        Node[] projectNodes = ProjectExplorer.getDefault().getPortfolioNode().getChildren().getNodes();
                        for (int ii = 0; ii < projectNodes.length; ii++)
                            if (projectNodes[ii] instanceof ProjectNode) {
                                ProjectNode pn = (ProjectNode)projectNodes[ii];
                                // Identity, not equals, decides the match, so a node over a
                                // different Project instance with equal data is not returned.
                                if (pn.getModel() == projects[i])
                                    retVal = pn;
                            }
                    }
            }
        }
        // Null when no project contains the file or no project node shows the matching project.
        return retVal;
    }

    /**
     * Extends the superclass sheet instead of replacing it, creating the standard properties set
     * when the superclass did not add one.
     */
    protected Sheet createSheet() {
        Sheet s = super.createSheet();
        Sheet.Set ss = s.get(Sheet.PROPERTIES);
        if (ss == null) {
            ss = Sheet.createPropertiesSet();
            s.put(ss);
        }
        try {
            // add internationalization properties
            Sheet.Set is = s.get("Internationalization"); // NOI18N
            // An Internationalization set already in the sheet is reused, so its properties are
            // added next to the existing ones.
            if (is == null) {
                is = new Sheet.Set();
                is.setName("Internationalization"); // NOI18N
                // The set's label and hint come from the resource bundle of ProjectNode, while the
                // property labels below come from the bundle of WebAppProject.
                is.setDisplayName(NbBundle.getMessage(projectNodeClass != null ? projectNodeClass : (projectNodeClass = loadClass("com.sun.rave.project.ProjectNode")), "LBL_InternationalizationNode")); // NOI18N
                is.setShortDescription(NbBundle.getMessage(projectNodeClass != null ? projectNodeClass : (projectNodeClass = loadClass("com.sun.rave.project.ProjectNode")), "HINT_InternationalizationNode")); // NOI18N
                s.put(is);
            }

            // add projectNameProperty
            // Each reflection property calls the named getter and setter on the project by name. A
            // missing method throws here and is caught below, and any properties not yet added are
            // skipped.
            PropertySupport.Reflection projectNameProp = new PropertySupport.Reflection(project, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), "getProjectName", "setProjectName"); //NOI18N
            // These internal names are what the property sheet keys on; the name "projectName"
            // matches the event name handled in propertyChange.
            projectNameProp.setName("projectName"); // NOI18N
            projectNameProp.setDisplayName(NbBundle.getMessage(webAppProjectClass != null ? webAppProjectClass : (webAppProjectClass = loadClass("com.sun.rave.project.model.WebAppProject")), "PROP_PROJECT_NAME")); //NOI18N
            projectNameProp.setShortDescription(NbBundle.getMessage(webAppProjectClass != null ? webAppProjectClass : (webAppProjectClass = loadClass("com.sun.rave.project.model.WebAppProject")), "HINT_PROP_PROJECT_NAME")); //NOI18N
            ss.put(projectNameProp);

            // short description property
            PropertySupport.Reflection shortDescProp = new PropertySupport.Reflection(project, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), "getShortDescription", "setShortDescription"); //NOI18N
            shortDescProp.setName("shortDesc"); // NOI18N
            shortDescProp.setDisplayName(NbBundle.getMessage(webAppProjectClass != null ? webAppProjectClass : (webAppProjectClass = loadClass("com.sun.rave.project.model.WebAppProject")), "PROP_SHORT_DESC")); //NOI18N
            shortDescProp.setShortDescription(NbBundle.getMessage(webAppProjectClass != null ? webAppProjectClass : (webAppProjectClass = loadClass("com.sun.rave.project.model.WebAppProject")), "HINT_PROP_SHORT_DESC")); //NOI18N
            ss.put(shortDescProp);

            // context path property
            PropertySupport.Reflection contextPathProp = new PropertySupport.Reflection(project, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), "getContextPath", "setContextPath"); //NOI18N
            contextPathProp.setName("contextPath"); // NOI18N
            contextPathProp.setDisplayName(NbBundle.getMessage(webAppProjectClass != null ? webAppProjectClass : (webAppProjectClass = loadClass("com.sun.rave.project.model.WebAppProject")), "PROP_CONTEXT_PATH")); //NOI18N
            contextPathProp.setShortDescription(NbBundle.getMessage(webAppProjectClass != null ? webAppProjectClass : (webAppProjectClass = loadClass("com.sun.rave.project.model.WebAppProject")), "HINT_PROP_CONTEXT_PATH")); //NOI18N
            ss.put(contextPathProp);

            // start page property
            PropertySupport.Reflection startPageProp = new PropertySupport.Reflection(project, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), "getStartPage", "setStartPage"); //NOI18N
            startPageProp.setName("startPage"); // NOI18N
            startPageProp.setDisplayName(NbBundle.getMessage(webAppProjectClass != null ? webAppProjectClass : (webAppProjectClass = loadClass("com.sun.rave.project.model.WebAppProject")), "PROP_START_PAGE")); //NOI18N
            startPageProp.setShortDescription(NbBundle.getMessage(webAppProjectClass != null ? webAppProjectClass : (webAppProjectClass = loadClass("com.sun.rave.project.model.WebAppProject")), "HINT_PROP_START_PAGE")); //NOI18N
            ss.put(startPageProp);

            // source encoding property
            PropertySupport.Reflection sourceEncodingProp = new PropertySupport.Reflection(project, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), "getSourceEncoding", "setSourceEncoding"); //NOI18N
            // Custom editor class supplies the value editor in place of a plain text field.
            sourceEncodingProp.setPropertyEditorClass(sourceEncodingEditorClass != null ? sourceEncodingEditorClass : (sourceEncodingEditorClass = loadClass("com.sun.rave.project.ui.SourceEncodingPropertyEditor"))); // NOI18N
            sourceEncodingProp.setName("sourceEncoding"); // NOI18N
            sourceEncodingProp.setDisplayName(NbBundle.getMessage(webAppProjectClass != null ? webAppProjectClass : (webAppProjectClass = loadClass("com.sun.rave.project.model.WebAppProject")), "PROP_SOURCE_ENCODING")); // NOI18N
            sourceEncodingProp.setShortDescription(NbBundle.getMessage(webAppProjectClass != null ? webAppProjectClass : (webAppProjectClass = loadClass("com.sun.rave.project.model.WebAppProject")), "HINT_PROP_SOURCE_ENCODING")); // NOI18N
            ss.put(sourceEncodingProp);

            // added default locale property
            PropertySupport.Reflection defLocProp = new PropertySupport.Reflection(project, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), "getProjectDefaultLocale", "setProjectDefaultLocale"); //NOI18N
            defLocProp.setPropertyEditorClass(defaultLocaleEditorClass != null ? defaultLocaleEditorClass : (defaultLocaleEditorClass = loadClass("com.sun.rave.project.ui.DefaultLocalePropertyEditor")));
            defLocProp.setName("defaultLocale"); // NOI18N
            defLocProp.setDisplayName(NbBundle.getMessage(webAppProjectClass != null ? webAppProjectClass : (webAppProjectClass = loadClass("com.sun.rave.project.model.WebAppProject")), "PROP_DEFAULT_LOCALE")); //NOI18N
            defLocProp.setShortDescription(NbBundle.getMessage(webAppProjectClass != null ? webAppProjectClass : (webAppProjectClass = loadClass("com.sun.rave.project.model.WebAppProject")), "HINT_PROP_DEFAULT_LOCALE")); //NOI18N
            // Locale and encoding properties go into the Internationalization set, not the main
            // properties set.
            is.put(defLocProp);

            // added default encoding property
            PropertySupport.Reflection defEncProp = new PropertySupport.Reflection(project, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), "getProjectDefaultEncoding", "setProjectDefaultEncoding"); //NOI18N
            defEncProp.setPropertyEditorClass(defaultEncodingEditorClass != null ? defaultEncodingEditorClass : (defaultEncodingEditorClass = loadClass("com.sun.rave.project.ui.DefaultEncodingPropertyEditor")));
            defEncProp.setName("defaultEncoding"); // NOI18N
            defEncProp.setDisplayName(NbBundle.getMessage(webAppProjectClass != null ? webAppProjectClass : (webAppProjectClass = loadClass("com.sun.rave.project.model.WebAppProject")), "PROP_DEFAULT_ENCODING")); //NOI18N
            defEncProp.setShortDescription(NbBundle.getMessage(webAppProjectClass != null ? webAppProjectClass : (webAppProjectClass = loadClass("com.sun.rave.project.model.WebAppProject")), "HINT_PROP_DEFAULT_ENCODING")); //NOI18N
            is.put(defEncProp);

            // supported locales property
            PropertySupport.Reflection suploc = new PropertySupport.Reflection(project, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), "getSupportedLocales", "setSupportedLocales"); //NOI18N
            suploc.setPropertyEditorClass(supportedLocalesEditorClass != null ? supportedLocalesEditorClass : (supportedLocalesEditorClass = loadClass("com.sun.rave.project.ui.SupportedLocalesPropertyEditor")));
            suploc.setName("supportedLocales"); // NOI18N
            suploc.setDisplayName(NbBundle.getMessage(webAppProjectClass != null ? webAppProjectClass : (webAppProjectClass = loadClass("com.sun.rave.project.model.WebAppProject")), "PROP_SUPPORTED_LOCALES")); //NOI18N
            suploc.setShortDescription(NbBundle.getMessage(webAppProjectClass != null ? webAppProjectClass : (webAppProjectClass = loadClass("com.sun.rave.project.model.WebAppProject")), "HINT_PROP_SUPPORTED_LOCALES")); //NOI18N
            // Supported locales and encodings are held as single strings on the project, edited
            // through their own property editors.
            is.put(suploc);

            // added supported encodings property
            PropertySupport.Reflection sencp = new PropertySupport.Reflection(project, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), "getSupportedEncodings", "setSupportedEncodings"); //NOI18N
            sencp.setPropertyEditorClass(supportedEncodingsEditorClass != null ? supportedEncodingsEditorClass : (supportedEncodingsEditorClass = loadClass("com.sun.rave.project.ui.SupportedEncodingsPropertyEditor")));
            sencp.setName("supportedEncodings"); // NOI18N
            sencp.setDisplayName(NbBundle.getMessage(webAppProjectClass != null ? webAppProjectClass : (webAppProjectClass = loadClass("com.sun.rave.project.model.WebAppProject")), "PROP_SUPPORTED_ENCODINGS")); //NOI18N
            sencp.setShortDescription(NbBundle.getMessage(webAppProjectClass != null ? webAppProjectClass : (webAppProjectClass = loadClass("com.sun.rave.project.model.WebAppProject")), "HINT_PROP_SUPPORTED_ENCODINGS")); //NOI18N
            is.put(sencp);
        } catch (Exception e) {
            // Failures are reported at informational level and logged, not shown as errors, and
            // properties added before the failure remain in the sheet.
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
            ProjectUtil.println("createSheet exception: "+e); // NOI18N
        }
        // The sheet is returned even when the try block stopped early, so it may hold only part of
        // the properties.
        return s;
    }

    public void destroy() throws IOException {
        // Unregisters from the static listener list first, so a destroyed node stops reacting to
        // project name events.
        Project.removePropertyChangeListener(this);
        super.destroy();
    }

    /**
     * Cache fields start null and are filled on first use by loadClass; two threads may both load
     * a class before the field is set, and each stores the same Class. loadClass turns a missing
     * class into NoClassDefFoundError with the ClassNotFoundException as cause, and passes any
     * throwable on through rethrow without wrapping.
     */
    private static Class changeViewActionClass, findActionClass, buildActionClass, executeProjectActionClass, debugProjectActionClass, cleanProjectActionClass, addNewItemActionClass, renameProjectActionClass, copyProjectActionClass, saveAsTemplateActionClass, deleteProjectActionClass, exportWarActionClass, dataObjectClass, projectNodeClass, stringClass, webAppProjectClass, sourceEncodingEditorClass, defaultLocaleEditorClass, defaultEncodingEditorClass, supportedLocalesEditorClass, supportedEncodingsEditorClass; static Class loadClass(String className) {try { try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError().initCause(e); } } catch (Throwable ee) { throw rethrow(ee); }}
    /**
     * Throws the given throwable as is, checked or not; the declared RuntimeException return lets
     * callers write "throw rethrow(e)" so the compiler sees the branch end, though it never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T)t; }
}
