/*
 * Tests the locale and encoding property editors of a project node, using a web app project opened
 * from a fresh "Shop" folder under the TestSupport.ON_EDT rule. Setup gives the project two
 * locales with matching encodings, and de_DE with UTF-8 as the default. Editors are reached by the
 * position of their property set and property, through editor(). The locale panel is driven
 * through its table and buttons with edit() and press(), and each check reads the result back from
 * the project model.
 */
package com.sun.rave.project.settings.panels;

import com.sun.rave.project.ProjectManager;
import com.sun.rave.project.ProjectNode;
import com.sun.rave.project.TestSupport;
import com.sun.rave.project.model.WebAppProject;

import java.beans.PropertyEditor;
import java.nio.charset.Charset;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.openide.nodes.Node;

import static org.junit.Assert.*;

public class ProjConfigLocaleTest {
    /**
     * Each test gets a new root, so the "Shop" and "Bank" project folders built under it never
     * carry state from another test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public TestRule onEdt = TestSupport.ON_EDT;
    private ProjectNode node;
    private WebAppProject project;

    @Before
    public void openProject() throws Exception {
        node = TestSupport.open(TestSupport.projectFolder(tmp.getRoot(), "Shop"));
        project = (WebAppProject)node.getModel();
        // The two lists pair up by position: de_DE, the second locale, goes with UTF-8, the second
        // encoding, which is why table row 1 is expected to show de_DE and UTF-8.
        project.setSupportedLocales("en_US,de_DE");
        project.setSupportedEncodings("ISO-8859-1,UTF-8");
        project.setProjectDefaultLocale("de_DE");
        project.setProjectDefaultEncoding("UTF-8");
    }

    @After
    public void closeProject() {
        // Runs even when a test fails, so the Shop project is always closed before the next test
        // opens a new one.
        ProjectManager.getInstance().closeProject(project);
    }

    /**
     * Properties are addressed only by index: editor(0, 4) is the fifth property of the first set,
     * which is treated as the source encoding, and editor(1, 0) is the default locale. Reordering
     * the node's properties breaks these tests.
     */
    private PropertyEditor editor(int set, int property) {
        return node.getPropertySets()[set].getProperties()[property].getPropertyEditor();
    }

    /**
     * Opens the cell's editor, puts the value into its component and stops editing, so the value
     * is committed through the table as a user's edit would be. A Boolean needs a checkbox editor
     * and anything else must be a String for a text-field editor; otherwise the cast throws.
     */
    private static void edit(JTable table, int row, int column, Object value) {
        table.editCellAt(row, column);
        if (value instanceof Boolean)
            ((JCheckBox)table.getEditorComponent()).setSelected((Boolean)value);
        else
            ((JTextField)table.getEditorComponent()).setText((String)value);
        table.getCellEditor().stopCellEditing();
    }

    /**
     * Clicks every button whose label matches exactly. If no button matches, nothing happens, so a
     * renamed button shows up only as a failing assertion later.
     */
    private static void press(ProjConfigLocale panel, String text) {
        for (JButton button : TestSupport.findAll(panel, JButton.class))
            if (button.getText().equals(text))
                button.doClick();
    }

    @Test
    public void sourceEncodingTagsAreSortedSupportedNamesAndNullStoresUtf8() throws Exception {
        PropertyEditor encoding = editor(0, 4);
        String[] tags = encoding.getTags();
        String[] sorted = tags.clone();
        Arrays.sort(sorted);
        // The tags must already be in natural String order, checked against a sorted copy.
        assertArrayEquals(sorted, tags);
        assertTrue(Arrays.asList(tags).contains("UTF-8"));
        for (String tag : tags)
            assertTrue(tag, Charset.isSupported(tag));

        encoding.setAsText("ISO-8859-1");
        assertEquals("ISO-8859-1", project.getSourceEncoding());
        // A null text is expected to store UTF-8 rather than clear the encoding.
        encoding.setAsText(null);
        assertEquals("UTF-8", project.getSourceEncoding());
    }

    @Test
    public void localePanelShowsTheProfileAndStoresOnlyACompleteTable() throws Exception {
        PropertyEditor defaultLocale = editor(1, 0);
        ProjConfigLocale panel = (ProjConfigLocale)defaultLocale.getCustomEditor();
        JTable table = TestSupport.find(panel, LocaleConfigTable.class);
        // Rows follow the order of the supported list, and column 2 flags the default: row 0 is
        // en_US and not default, row 1 is de_DE with UTF-8 and the default.
        assertEquals(2, table.getRowCount());
        assertEquals("de_DE", table.getValueAt(1, 0));
        assertEquals("UTF-8", table.getValueAt(1, 1));
        assertEquals(Boolean.TRUE, table.getValueAt(1, 2));
        assertEquals(Boolean.FALSE, table.getValueAt(0, 2));

        // A new row without an encoding leaves the project as it was.
        press(panel, "Add");
        // Row 2 gets a locale and the default flag but no encoding, so the next asserts expect the
        // stored lists and the default to stay unchanged.
        edit(table, 2, 0, "fr_FR");
        edit(table, 2, 2, Boolean.TRUE);
        assertEquals("en_US,de_DE", project.getSupportedLocales());
        assertEquals("de_DE", project.getProjectDefaultLocale());

        // With the encoding filled in, the row is complete and the whole table is stored: fr_FR is
        // appended with ISO-8859-15 and becomes the default, and the flag on row 1 is cleared, so
        // only one row stays flagged.
        edit(table, 2, 1, "ISO-8859-15");
        assertEquals("en_US,de_DE,fr_FR", project.getSupportedLocales());
        assertEquals("ISO-8859-1,UTF-8,ISO-8859-15", project.getSupportedEncodings());
        assertEquals("fr_FR", project.getProjectDefaultLocale());
        assertEquals("ISO-8859-15", project.getProjectDefaultEncoding());
        assertEquals(Boolean.FALSE, table.getValueAt(1, 2));

        // Removing row 0 (en_US) leaves the rows for de_DE and fr_FR.
        table.setRowSelectionInterval(0, 0);
        press(panel, "Remove");
        assertEquals(2, table.getRowCount());
        // What the sheet reads from the panel is stored first.
        assertEquals("fr_FR", defaultLocale.getAsText());
        assertEquals("de_DE,fr_FR", project.getSupportedLocales());
    }

    @Test
    public void anEditorKeepsReadingItsOwnProjectAfterAnotherProjectsEditor() throws Exception {
        // Both editors are created and read from different project nodes. The Shop editor must
        // still report de_DE after Bank's editor reports en_US, so its value must not come from
        // whichever project was opened last.
        PropertyEditor shop = editor(1, 0);
        assertEquals("de_DE", shop.getAsText());
        ProjectNode other = TestSupport.open(TestSupport.projectFolder(tmp.getRoot(), "Bank"));
        try {
            ((WebAppProject)other.getModel()).setSupportedLocales("en_US");
            ((WebAppProject)other.getModel()).setProjectDefaultLocale("en_US");
            assertEquals("en_US", other.getPropertySets()[1].getProperties()[0].getPropertyEditor().getAsText());
            assertEquals("de_DE", shop.getAsText());
        } finally {
            // Bank is closed here even if an assert fails; Shop is closed by closeProject().
            ProjectManager.getInstance().closeProject(other.getModel());
        }
    }
}
