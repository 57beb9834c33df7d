/*
 * Tests the navigator node of an opened web project and the path helpers it relies on. Each test
 * runs on the event dispatch thread through TestSupport.ON_EDT, set-up included. Before each test
 * a "Shop" project folder holding web/index.html and web/style.css is made in a temporary folder
 * and opened, and its node and WebAppProject model are kept. After each test the project is
 * closed, so every test starts from one freshly opened project.
 */
package com.sun.rave.project;

import com.sun.rave.project.model.ProjectFolder;
import com.sun.rave.project.model.SymbolicPath;
import com.sun.rave.project.model.WebAppProject;

import java.io.File;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.rules.TemporaryFolder;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.*;

public class ProjectNodeTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public TestRule onEdt = TestSupport.ON_EDT;
    private File dir;
    private ProjectNode node;
    private WebAppProject project;

    @Before
    public void openProject() throws Exception {
        // The returned folder is the project folder, the parent of its web folder.
        dir = TestSupport.projectFolder(tmp.getRoot(), "Shop");
        node = TestSupport.open(dir);
        project = (WebAppProject)node.getModel();
    }

    @After
    public void closeProject() {
        ProjectManager.getInstance().closeProject(project);
    }

    @Test
    public void navigatorShowsTheProjectAndFollowsRenames() throws Exception {
        assertEquals("Shop", node.getName());
        assertEquals("Shop", node.getDisplayName());
        // The tooltip is the project folder's absolute path.
        assertEquals(dir.getAbsolutePath(), node.getShortDescription());
        assertNotNull(node.getIcon(java.beans.BeanInfo.ICON_COLOR_16x16));
        Node web = TestSupport.child(node, "web");
        // The web folder that WebAppProject registers is the node's only child.
        assertEquals(1, node.getChildren().getNodesCount(true));
        assertNotNull(TestSupport.child(web, "index.html"));
        assertNotNull(TestSupport.child(web, "style.css"));

        project.setProjectName("Store");
        assertEquals("Store", node.getName());
        assertEquals("Store", node.getDisplayName());

        // After destroy the node stops following the model, so the later rename leaves its name at
        // Store.
        node.destroy();
        project.setProjectName("Market");
        assertEquals("Store", node.getName());
    }

    @Test
    public void cookiesComeFromTheModelElseTheNode() throws Exception {
        DataFolder web = (DataFolder)node.getCookie(DataFolder.class);
        assertEquals(new File(dir, "web"), FileUtil.toFile(web.getPrimaryFile()));
        assertSame(project, ((ProjectCustomizerCookie)node.getCookie(ProjectCustomizerCookie.class)).getModel());
        // The two children are index.html and style.css written by TestSupport.projectFolder.
        assertEquals(2, web.getChildren().length);

        DataObject[] search = { web };
        // Once a search array is set, the DataObject.Container cookie answers it rather than the
        // model's folder.
        node.setDataFolderCookie(search);
        assertArrayEquals(search, ((DataObject.Container)node.getCookie(DataObject.Container.class)).getChildren());
    }

    @Test
    public void projectNodeIsFoundForItselfAndTheNodesUnderIt() throws Exception {
        assertSame(node, ProjectNode.findProjectNode(new Node[] { node }));
        Node page = TestSupport.child(TestSupport.child(node, "web"), "index.html");
        // A page two levels below the project node still resolves to that node.
        assertSame(node, ProjectNode.findProjectNode(new Node[] { page }));

        // A folder that merely starts with the project's name is outside it.
        File other = TestSupport.projectFolder(tmp.getRoot(), "Shop2");
        FileObject outside = ProjectFileSystem.getInstance().findFileObject(new File(other, "web/index.html"));
        // The node's lookup holds only the outside file's data object, and the node sits under no
        // project node.
        Node stranger = new AbstractNode(Children.LEAF, Lookups.singleton(DataObject.find(outside)));
        assertNull(ProjectNode.findProjectNode(new Node[] { stranger }));
        // An empty selection has no project node.
        assertNull(ProjectNode.findProjectNode(new Node[0]));
    }

    @Test
    public void propertySheetReadsAndWritesTheProject() throws Exception {
        Node.PropertySet[] sets = node.getPropertySets();
        assertEquals(2, sets.length);
        // The counts pin the sheet's layout: five general properties, four internationalization
        // ones; adding or removing one breaks these asserts.
        assertEquals(5, sets[0].getProperties().length);
        assertEquals("Internationalization", sets[1].getName());
        assertEquals(4, sets[1].getProperties().length);

        Node.Property name = sets[0].getProperties()[0];
        assertEquals("Shop", name.getValue());
        Node.Property contextPath = sets[0].getProperties()[2];
        assertEquals("/Shop", contextPath.getValue());
        // Writing the property writes through to the model.
        contextPath.setValue("/store");
        assertEquals("/store", project.getContextPath());
    }

    @Test
    public void pathsResolveAndLocalizedFilesAreFoundMostSpecificFirst() throws Exception {
        ProjectFolder web = project.getFolders().get(0);
        assertSame(web, project.findByAbsolutePath(new File(dir, "web/index.html").getAbsolutePath()));
        // A path inside the project folder but in none of its folders resolves to the project
        // itself.
        assertSame(project, project.findByAbsolutePath(new File(dir, "build").getAbsolutePath()));
        // Appending "2" gives a sibling path that only starts with the project's path, and it must
        // not match.
        assertNull(project.findByAbsolutePath(dir.getAbsolutePath() + "2"));

        // The old value is kept so the finally block can restore or clear it for later tests.
        String home = System.getProperty("tools.home");
        System.setProperty("tools.home", tmp.getRoot().getPath());
        try {
            assertEquals(new File(tmp.getRoot(), "lib/a.jar").getPath(), new SymbolicPath("{tools.home}/lib/a.jar").getResolvedPath());
            // An unset property is left as written, braces included.
            assertEquals("{nowhere}/a.jar", new SymbolicPath("{nowhere}/a.jar").getResolvedPath());
            // lib/../lib/a.jar normalizes to a path under tools.home, so that prefix is replaced
            // by {tools.home}.
            assertEquals("{tools.home}/lib/a.jar", ProjectUtil.deriveSymbolicPath(new File(tmp.getRoot(), "lib/../lib/a.jar"), project).getSymbolicPath());
            // A path outside tools.home stays literal.
            assertEquals("/opt/b.jar", ProjectUtil.deriveSymbolicPath(new File("/opt/b.jar"), project).getSymbolicPath());
        } finally {
            TestSupport.restoreProperty("tools.home", home);
        }

        Locale locale = Locale.getDefault();
        // With the default locale de_DE, the lookup can try country, language and base names.
        Locale.setDefault(Locale.GERMANY);
        try {
            File data = tmp.newFolder("data");
            // With no matching file at all the lookup answers null.
            assertNull(ProjectUtil.getLocalizedFile(data, "description.html"));
            // Each pass adds a more specific file and expects it to win, so de_DE is tried before
            // de, and de before the bare name.
            for (String name : new String[] { "description.html", "description_de.html", "description_de_DE.html" }) {
                new File(data, name).createNewFile();
                assertEquals(name, ProjectUtil.getLocalizedFile(data, "description.html").getName());
            }
        } finally {
            Locale.setDefault(locale);
        }
    }
}
