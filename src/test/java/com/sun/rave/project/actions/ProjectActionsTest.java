/*
 * Drives each context-menu action of the project node end to end. Before each test user.home and
 * tools.home point at fresh temporary folders, the "Shop" project is opened, and the queued
 * answers and recorded dialogs of TestSupport.Dialogs are cleared. After each test every open
 * project is closed and both properties are restored. perform queues the user's answers, takes the
 * action from the node's menu bound to the node, checks that it is enabled and fires it; the tests
 * then check files on disk, node children, the status text or the URL recorded by
 * TestSupport.Browser.
 */
package com.sun.rave.project.actions;

import com.sun.rave.project.ProjectManager;
import com.sun.rave.project.ProjectNode;
import com.sun.rave.project.TestSupport;
import com.sun.rave.project.TestSupport.Browser;
import com.sun.rave.project.TestSupport.Dialogs;
import com.sun.rave.project.model.Project;
import com.sun.rave.project.model.SymbolicPath;
import com.sun.rave.project.model.WebAppProject;
import com.sun.rave.project.ui.TemplateExplorerPanel;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.Action;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.*;

public class ProjectActionsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public TestRule onEdt = TestSupport.ON_EDT;
    private String userHome, toolsHome;
    private File dir;
    private ProjectNode node;
    private WebAppProject project;

    @Before
    public void openProject() throws Exception {
        // System.setProperty returns the previous value, possibly null, which restoreProperty
        // later turns back into a cleared property.
        userHome = System.setProperty("user.home", tmp.newFolder("home").getPath());
        toolsHome = System.setProperty("tools.home", tmp.newFolder("tools").getPath());
        dir = TestSupport.projectFolder(tmp.getRoot(), "Shop");
        node = TestSupport.open(dir);
        project = (WebAppProject)node.getModel();
        Dialogs.answers.clear();
        Dialogs.shown.clear();
    }

    @After
    public void closeProjects() {
        // Closing every open project, not just Shop, also closes the copy opened by the copy test.
        for (Project open : ProjectManager.getInstance().getPortfolio().getProjects())
            ProjectManager.getInstance().closeProject(open);
        TestSupport.restoreProperty("user.home", userHome);
        TestSupport.restoreProperty("tools.home", toolsHome);
    }

    /** The action of the node's context menu, in the context of the node, as its popup gives it. */
    private Action action(Node context, Class<?> type) {
        // Actions always come from the project node's own menu, even when the context is another
        // node; a type missing from the menu fails the test.
        for (Action action : node.getActions(true))
            if (type.isInstance(action))
                return ((ContextAwareAction)action).createContextAwareInstance(Lookups.singleton(context));
        throw new AssertionError(type);
    }

    private void perform(Class<?> type, Object... answers) {
        // Answers are appended to the queue before the action runs, so each dialog the action
        // shows takes the next one in order.
        Dialogs.answers.addAll(Arrays.asList(answers));
        Action action = action(node, type);
        assertTrue(action.isEnabled());
        action.actionPerformed(new ActionEvent(node, ActionEvent.ACTION_PERFORMED, ""));
    }

    private static List<String> names(Node node) {
        List<String> names = new ArrayList<String>();
        for (Node child : node.getChildren().getNodes(true))
            names.add(child.getName());
        return names;
    }

    @Test
    public void actionsNeedAProject() throws Exception {
        Node outside = new AbstractNode(Children.LEAF);
        // A plain node has no project, so these actions must be disabled.
        for (Class<?> type : new Class<?>[] { BuildAction.class, DeleteProjectAction.class })
            assertFalse(action(outside, type).isEnabled());
    }

    @Test
    public void changeViewSwitchesBetweenModelFoldersAndTheFolderOnDisk() throws Exception {
        new File(dir, "notes.txt").createNewFile();
        // The model view shows only the web folder; notes.txt appears once the view switches to
        // the folder on disk, and a second switch goes back.
        assertEquals(List.of("web"), names(node));
        perform(ChangeViewAction.class);
        assertEquals(List.of("notes.txt", "web"), names(node));
        perform(ChangeViewAction.class);
        assertEquals(List.of("web"), names(node));
    }

    @Test
    public void buildCopiesTheWebFolderAndTheExistingLibraries() throws Exception {
        File jar = tmp.newFile("a.jar");
        project.getLibraryReference().getPaths().add(new SymbolicPath(jar.getPath()));
        // The second library does not exist on disk, so the build copies only a.jar.
        project.getLibraryReference().getPaths().add(new SymbolicPath("{tools.home}/missing.jar"));
        perform(BuildAction.class);
        File web = new File(dir, "build/web");
        assertTrue(new File(web, "index.html").isFile());
        assertEquals(List.of("a.jar"), Arrays.asList(new File(web, "WEB-INF/lib").list()));
        // The status line reports where the web folder was built.
        assertTrue(StatusDisplayer.getDefault().getStatusText().contains(web.getPath()));
    }

    @Test
    public void cleanDeletesBuildAndDist() throws Exception {
        new File(dir, "build/web").mkdirs();
        new File(dir, "dist").mkdirs();
        perform(CleanProjectAction.class);
        // Both build and dist are removed, leaving the web folder as the project folder's only
        // entry.
        assertEquals(List.of("web"), Arrays.asList(dir.list()));
    }

    @Test
    public void exportWarZipsTheBuiltWebFolder() throws Exception {
        // No build is performed first, yet the war must hold the web folder's two files at its
        // root, with no directory entries.
        perform(ExportWarAction.class);
        File war = new File(dir, "dist/Shop.war");
        List<String> entries = new ArrayList<String>();
        try (ZipFile zip = new ZipFile(war)) {
            zip.stream().forEach(entry -> entries.add(entry.getName()));
        }
        // Sorting makes the check independent of the order of the zip entries.
        Collections.sort(entries);
        assertEquals(List.of("index.html", "style.css"), entries);
        assertTrue(StatusDisplayer.getDefault().getStatusText().contains(war.getPath()));
    }

    @Test
    public void runAndDebugServeTheStartPageAtTheContextPath() throws Exception {
        project.setContextPath("/store");
        for (Class<?> type : new Class<?>[] { ExecuteProjectAction.class, DebugProjectAction.class }) {
            // Reset on each pass, so a URL left by the run action cannot satisfy the debug check.
            Browser.shown = null;
            perform(type);
            // The failure message is the path actually shown; the page is the start page under the
            // context path.
            assertTrue(Browser.shown.getPath(), Browser.shown.getPath().equals("/store/index.html"));
            // Reading through the URL proves the page is served, with the content projectFolder
            // wrote for "Shop".
            assertEquals("<h1>Shop start page</h1>", new String(Browser.shown.openStream().readAllBytes()));
            assertTrue(StatusDisplayer.getDefault().getStatusText().contains(Browser.shown.toString()));
        }
    }

    @Test
    public void addNewItemCreatesTheFileInTheWebFolder() throws Exception {
        Node web = TestSupport.child(node, "web");
        // The answer fills the input line and is taken as OK.
        perform(AddNewItemAction.class, "about.html");
        assertTrue(new File(dir, "web/about.html").isFile());
        // The web node's children pick up the new file, listed in name order.
        assertEquals(List.of("about.html", "index.html", "style.css"), names(web));

        // A null answer cancels the input line, so nothing is created.
        perform(AddNewItemAction.class, (Object)null);
        perform(AddNewItemAction.class, " ");
        // A blank name and an existing name must create nothing either, leaving the three files.
        perform(AddNewItemAction.class, "index.html");
        assertEquals(3, new File(dir, "web").list().length);
        // Index 4 counts every dialog recorded since set-up, prompts included; the fifth must be
        // an error, so an extra or missing dialog in an earlier step shifts it.
        assertEquals(NotifyDescriptor.ERROR_MESSAGE, Dialogs.shown.get(4).getMessageType());
    }

    @Test
    public void renameRenamesTheProjectAndItsNode() throws Exception {
        perform(RenameProjectAction.class, "Store");
        assertEquals("Store", project.getProjectName());
        assertEquals("Store", node.getDisplayName());
    }

    @Test
    public void copyCopiesTheFolderAndOpensTheCopy() throws Exception {
        perform(CopyProjectAction.class, "Shop2");
        // Copies go to Projects under user.home, which set-up pointed at a temporary folder.
        File copy = new File(System.getProperty("user.home"), "Projects/Shop2");
        assertTrue(new File(copy, "web/index.html").isFile());
        Project[] open = ProjectManager.getInstance().getPortfolio().getProjects();
        // The copy is opened and is the last project in the portfolio, with a node of its own.
        assertEquals(copy.getPath(), open[open.length - 1].getAbsolutePath());
        assertNotNull(TestSupport.nodeOf(open[open.length - 1]));

        // With the copy already on disk the same name must fail; the third recorded dialog must be
        // an error.
        perform(CopyProjectAction.class, "Shop2");
        assertEquals(NotifyDescriptor.ERROR_MESSAGE, Dialogs.shown.get(2).getMessageType());
    }

    @Test
    public void saveAsTemplateAddsItToTheNewProjectTemplates() throws Exception {
        perform(SaveAsTemplateAction.class, "Mine");
        // User templates go to templates/user under tools.home.
        File template = new File(System.getProperty("tools.home"), "templates/user/Mine");
        assertTrue(new File(template, "web/index.html").isFile());
        // A new panel reads the templates folder when built, so it must list the saved template;
        // findNode compares normalized absolute paths.
        assertNotNull(new TemplateExplorerPanel().findNode(template));
    }

    @Test
    public void deleteClosesTheProjectAndDeletesItsFolderAfterYes() throws Exception {
        // Answering NO leaves the folder and the same node in place.
        perform(DeleteProjectAction.class, NotifyDescriptor.NO_OPTION);
        assertTrue(dir.exists());
        assertSame(node, TestSupport.nodeOf(project));

        perform(DeleteProjectAction.class, NotifyDescriptor.YES_OPTION);
        assertFalse(dir.exists());
        // Shop was the only open project, so none remain and its node is gone.
        assertEquals(0, ProjectManager.getInstance().getPortfolio().getProjects().length);
        assertNull(TestSupport.nodeOf(project));
    }
}
