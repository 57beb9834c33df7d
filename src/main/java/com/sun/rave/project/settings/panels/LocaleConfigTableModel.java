package com.sun.rave.project.settings.panels;

import javax.swing.table.DefaultTableModel;

import org.openide.util.NbBundle;

/**
 * Rows of locale, encoding and default flag; every cell is editable and at most one row is the
 * default.
 */
public class LocaleConfigTableModel extends DefaultTableModel {
    public LocaleConfigTableModel() {
        super(new Object[] {
            NbBundle.getMessage(LocaleConfigTableModel.class, "LBL_Locale"),
            NbBundle.getMessage(LocaleConfigTableModel.class, "LBL_Encoding"),
            NbBundle.getMessage(LocaleConfigTableModel.class, "LBL_Default") }, 0);
    }

    public Class getColumnClass(int column) {
        return column == 2 ? Boolean.class : String.class;
    }

    public void setValueAt(Object value, int row, int column) {
        // A new default row takes the flag from the one before.
        if (column == 2 && Boolean.TRUE.equals(value))
            for (int i = 0; i < getRowCount(); i++)
                super.setValueAt(Boolean.FALSE, i, 2);
        super.setValueAt(value, row, column);
    }
}
