package com.sun.rave.project.ui;

import com.sun.rave.project.model.LibraryReference;
import com.sun.rave.project.model.SymbolicPath;

import java.io.File;
import java.util.ArrayList;

import org.openide.util.NbBundle;

/**
 * The table of the libraries of a project: one row for each symbolic path of its library
 * reference.
 */
public class LibraryEditor extends AbstractRefTable {
    /** The folder the file chooser showed last. */
    static File fileChooserDir = null;

    private final LibraryReference reference;

    public LibraryEditor(LibraryReference reference) {
        this.reference = reference;
        initModel(reference);
        updateTableModel();
    }

    public ArrayList getPathList() {
        return reference.getPaths();
    }

    protected String[] getColumnHints() {
        return new String[] { NbBundle.getMessage(LibraryEditor.class, "HINT_Path") };
    }

    protected String[] getColumnNames() {
        return new String[] { NbBundle.getMessage(LibraryEditor.class, "LBL_Path") };
    }

    protected Class[] getColumnClasses() {
        return new Class[] { String.class };
    }

    protected Object[] tableArrayFactory(SymbolicPath path) {
        return new Object[] { path.getSymbolicPath() };
    }

    protected void addPathActions(SymbolicPath path) {
        // A library needs nothing beyond its place in the list.
    }

    protected void setCellValue(Object value, int row, int col) {
        getPathList().set(row, new SymbolicPath((String)value));
    }
}
