/*
 * Tests LibraryEditor on the library reference of a project opened from a fresh folder. Buttons
 * are found and clicked by their labels. Confirmation and error dialogs go through
 * TestSupport.Dialogs, with answers queued in answers and descriptors recorded in shown. The file
 * chooser is answered by a Swing Timer that polls until the shared chooser is showing, then
 * selects the files and approves. Results are read back as the symbolic path strings of the
 * library reference, so each test checks the model and not only the table.
 */
package com.sun.rave.project.ui;

import com.sun.rave.project.ProjectManager;
import com.sun.rave.project.TestSupport;
import com.sun.rave.project.TestSupport.Dialogs;
import com.sun.rave.project.model.Project;
import com.sun.rave.project.model.SymbolicPath;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.openide.NotifyDescriptor;
import org.openide.awt.JFileChooserRave;

import static org.junit.Assert.*;

public class LibraryEditorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public TestRule onEdt = TestSupport.ON_EDT;
    private Project project;
    private LibraryEditor editor;
    private JTable table;

    @Before
    public void openProject() throws Exception {
        project = ProjectManager.getInstance().openProject(TestSupport.projectFolder(tmp.getRoot(), "Shop"));
        editor = new LibraryEditor(project.getLibraryReference());
        table = TestSupport.find(editor, JTable.class);
        // shown is static and shared across tests; it is cleared so that index 0 is this test's
        // first dialog.
        Dialogs.shown.clear();
    }

    @After
    public void closeProject() {
        ProjectManager.getInstance().closeProject(project);
    }

    /**
     * Returns the first button with the exact label, and fails the test with the label as message
     * when none has it.
     */
    private JButton button(String text) {
        for (JButton button : TestSupport.findAll(editor, JButton.class))
            if (button.getText().equals(text))
                return button;
        throw new AssertionError(text);
    }

    /** Presses the button and, in the file chooser it opens, chooses the files. */
    private void choose(String button, final File... files) {
        // This is the chooser instance the editor is expected to open, so the timer can see when
        // it is showing.
        final JFileChooser chooser = JFileChooserRave.getJFileChooser();
        // Ticks every 50 ms until the chooser is showing. The timer is started before the click
        // because doClick runs the button's action before returning, so while the chooser is open,
        // only these ticks can select and approve.
        Timer user = new Timer(50, e -> {
            if (chooser.isShowing()) {
                ((Timer)e.getSource()).stop();
                if (files.length == 1)
                    chooser.setSelectedFile(files[0]);
                else
                    chooser.setSelectedFiles(files);
                chooser.approveSelection();
            }
        });
        user.start();
        button(button).doClick();
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<String>();
        // The reference's paths are SymbolicPath objects; for chosen files, their strings are
        // expected to equal File.getPath().
        for (Object path : project.getLibraryReference().getPaths())
            paths.add(((SymbolicPath)path).getSymbolicPath());
        return paths;
    }

    private File jar(String name) throws Exception {
        // newFile creates an empty file, so it exists but is no real archive; the tests only need
        // it to exist.
        return tmp.newFile(name);
    }

    @Test
    public void librariesAreAddedEditedMovedAndRemoved() throws Exception {
        File a = jar("a.jar"), b = jar("b.jar"), c = jar("c.zip");
        // Both chosen files are expected to be appended in the order given.
        choose("Add...", a, b);
        assertEquals(List.of(a.getPath(), b.getPath()), paths());
        assertEquals(2, table.getRowCount());

        table.setRowSelectionInterval(0, 0);
        // Edit replaces the selected row 0 in place: a becomes c, and b stays second.
        choose("Edit...", c);
        assertEquals(List.of(c.getPath(), b.getPath()), paths());

        // Move Down swaps row 0 with row 1, and the selection is expected to follow to row 1; Move
        // Up then moves that same entry back.
        button("Move Down").doClick();
        assertEquals(List.of(b.getPath(), c.getPath()), paths());
        assertEquals(1, table.getSelectedRow());
        button("Move Up").doClick();
        assertEquals(List.of(c.getPath(), b.getPath()), paths());

        // A path typed into the cell is stored as typed, with {tools.home} unresolved.
        table.setValueAt("{tools.home}/lib/d.jar", 1, 0);
        assertEquals("{tools.home}/lib/d.jar", paths().get(1));

        table.setRowSelectionInterval(0, 0);
        // Remove asks for confirmation first. NO keeps both paths and the selection stays on row
        // 0, so the YES that follows removes c, and the first recorded dialog must name c's path.
        Dialogs.answers.add(NotifyDescriptor.NO_OPTION);
        button("Remove").doClick();
        assertEquals(2, paths().size());
        Dialogs.answers.add(NotifyDescriptor.YES_OPTION);
        button("Remove").doClick();
        assertEquals(List.of("{tools.home}/lib/d.jar"), paths());
        assertTrue(((NotifyDescriptor)Dialogs.shown.get(0)).getMessage().toString().contains(c.getPath()));
    }

    @Test
    public void aMissingFileIsReportedNotAdded() throws Exception {
        File a = jar("a.jar");
        // gone.jar is never created, so only a is expected to be added, and an error naming
        // gone.jar is expected to be shown.
        choose("Add...", new File(tmp.getRoot(), "gone.jar"), a);
        assertEquals(List.of(a.getPath()), paths());
        assertEquals(NotifyDescriptor.ERROR_MESSAGE, Dialogs.shown.get(0).getMessageType());
        assertTrue(Dialogs.shown.get(0).getMessage().toString().contains("gone.jar"));
    }

    @Test
    public void buttonsFollowTheSelectionAndTheEnabling() throws Exception {
        choose("Add...", jar("a.jar"), jar("b.jar"));
        // Row 1 is the last row, so it can move up but not down.
        table.setRowSelectionInterval(1, 1);
        assertTrue(button("Move Up").isEnabled());
        assertFalse(button("Move Down").isEnabled());

        // Disabling the editor must disable every button, whatever is selected.
        editor.setEnabled(false);
        for (String button : new String[] { "Add...", "Edit...", "Remove", "Move Up", "Move Down" })
            assertFalse(button, button(button).isEnabled());
    }
}
