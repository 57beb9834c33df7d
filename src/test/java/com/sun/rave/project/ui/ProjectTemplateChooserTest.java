/*
 * Tests the project template chooser on a copy of the working directory's "templates" folder under
 * a temporary root. A ShopTemplate with its own description is added beside EmptyProject. The
 * tools.home system property points at that root during each test and is restored afterwards. The
 * checks run in the Dialogs.onShow hook while the chooser's dialog is open. The description pane
 * is awaited with a secondary event loop; pageLoaded is set by the pane's "page" listener and
 * cleared by select().
 */
package com.sun.rave.project.ui;

import com.sun.rave.project.ProjectUtil;
import com.sun.rave.project.TestSupport;
import com.sun.rave.project.TestSupport.Dialogs;

import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JEditorPane;
import javax.swing.JTree;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.openide.DialogDescriptor;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;

import static org.junit.Assert.*;

public class ProjectTemplateChooserTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public TestRule onEdt = TestSupport.ON_EDT;
    private String toolsHome;
    private File emptyProject, shop;
    /**
     * waitForText() needs this flag as well as the text, so text left from an earlier page cannot
     * end a wait early.
     */
    private volatile boolean pageLoaded;

    @Before
    public void makeTemplates() throws Exception {
        ProjectUtil.copyFolder(new File("templates"), new File(tmp.getRoot(), "templates"));
        emptyProject = new File(tmp.getRoot(), "templates/tools/EmptyProject");
        shop = new File(tmp.getRoot(), "templates/tools/ShopTemplate");
        new File(shop, "project-data").mkdirs();
        Files.write(new File(shop, "project-data/description.html").toPath(), "<p>Shop description</p>".getBytes());
        // The previous value, which may be null, is kept so restoreToolsHome() can put it back.
        toolsHome = System.getProperty("tools.home");
        System.setProperty("tools.home", tmp.getRoot().getPath());
    }

    @After
    public void restoreToolsHome() {
        TestSupport.restoreProperty("tools.home", toolsHome);
    }

    /** Lets events run until the pane has loaded a page with the text, for five seconds at most. */
    private void waitForText(JEditorPane pane, String text) {
        // enter() blocks this method but keeps dispatching events, so the timer and the pane's
        // page loading still run while the test waits.
        SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
        long end = System.currentTimeMillis() + 5000;
        Timer check = new Timer(20, e -> {
            // && binds tighter than ||: the loop exits when a page has loaded and contains the
            // text, or when five seconds have passed. On timeout, the assert below fails with the
            // pane's text as its message.
            if (pageLoaded && pane.getText().contains(text) || System.currentTimeMillis() > end)
                loop.exit();
        });
        check.start();
        loop.enter();
        check.stop();
        assertTrue(pane.getText(), pane.getText().contains(text));
    }

    private void select(ExplorerManager manager, Node node) {
        // Cleared before selecting so the next wait needs a fresh page event.
        pageLoaded = false;
        try {
            manager.setSelectedNodes(new Node[] { node });
        } catch (PropertyVetoException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void chooserShowsTemplatesAndRemembersTheChoice() throws Exception {
        final ProjectTemplateChooser chooser = new ProjectTemplateChooser();
        final ExplorerManager manager = TestSupport.find(chooser, TemplateExplorerPanel.class).getExplorerManager();
        final JEditorPane pane = TestSupport.find(chooser, JEditorPane.class);
        final JTree tree = TestSupport.find(chooser, JTree.class);
        pane.addPropertyChangeListener("page", e -> pageLoaded = true);
        Dialogs.onShow = () -> {
            // EmptyProject is expected to be preselected, and the dialog starts out valid.
            assertEquals(emptyProject, chooser.getSelectedTemplate());
            assertTrue(Dialogs.lastDialog.isValid());
            waitForText(pane, "empty web application");

            Node category = manager.getRootContext().getChildren().findChild("tools");
            // Selecting a category instead of a template must make the dialog invalid and clear
            // the old description.
            select(manager, category);
            assertFalse(Dialogs.lastDialog.isValid());
            assertFalse(pane.getText().contains("empty web application"));

            select(manager, category.getChildren().findChild("ShopTemplate"));
            assertTrue(Dialogs.lastDialog.isValid());
            waitForText(pane, "Shop description");
            // The same template again, after a category, shows its description again.
            select(manager, category);
            select(manager, category.getChildren().findChild("ShopTemplate"));
            waitForText(pane, "Shop description");
            // A double click with button 1 on the tree is expected to close the dialog with OK, as
            // the asserts after showDialog() check.
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, -1, -1, 2, false, MouseEvent.BUTTON1));
        };
        chooser.showDialog();
        assertEquals(DialogDescriptor.OK_OPTION, chooser.getCloseOption());
        // The title is expected to be "Shop Template", not the folder name ShopTemplate.
        assertEquals("Shop Template", chooser.getSelectedTemplateTitle());

        // On the second showing, the last chosen template is expected to be preselected.
        Dialogs.onShow = () -> assertEquals(shop, chooser.getSelectedTemplate());
        chooser.showDialog();
    }
}
