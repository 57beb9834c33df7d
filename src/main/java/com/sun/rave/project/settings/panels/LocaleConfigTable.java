package com.sun.rave.project.settings.panels;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;

/**
 * The table of a project's locales with their encodings, one of them the default.
 */
public class LocaleConfigTable extends JTable {
    private final LocaleConfigTableModel model;
    private final ProjConfigLocale panel;

    public LocaleConfigTable(LocaleConfigTableModel model, ProjConfigLocale panel) {
        super(model);
        this.model = model;
        this.panel = panel;
    }

    /**
     * Fills the table: the supported lists are comma-separated and paired by position, and the row
     * of the default locale is the default row.
     */
    public void setElements(String defaultLocale, String defaultEncoding, String supportedLocales, String supportedEncodings) {
        model.setRowCount(0);
        if (supportedLocales == null || supportedLocales.trim().length() == 0)
            return;
        String[] locales = supportedLocales.split(","); // NOI18N
        String[] encodings = supportedEncodings == null ? new String[0] : supportedEncodings.split(","); // NOI18N
        for (int i = 0; i < locales.length; i++) {
            String locale = locales[i].trim();
            String encoding = i < encodings.length ? encodings[i].trim() : ""; // NOI18N
            model.addRow(new Object[] { locale, encoding, Boolean.valueOf(locale.equals(defaultLocale)) });
        }
    }

    public void insertNewRow() {
        model.addRow(new Object[] { "", "", Boolean.FALSE }); // NOI18N
    }

    public void deleteRow() {
        int row = getSelectedRow();
        if (row < 0)
            return;
        if (isEditing())
            getCellEditor().cancelCellEditing();
        model.removeRow(row);
    }

    /** True when there is a row, every row has a locale and an encoding, and one row is the default. */
    public boolean isTableComplete() {
        for (int i = 0; i < model.getRowCount(); i++)
            if (text(i, 0).length() == 0 || text(i, 1).length() == 0)
                return false;
        return defaultRow() >= 0;
    }

    public String getProjectDefaultLocale() {
        return defaultRow() < 0 ? null : text(defaultRow(), 0);
    }

    public String getProjectDefaultEncoding() {
        return defaultRow() < 0 ? null : text(defaultRow(), 1);
    }

    public String getProjectSupportedLocales() {
        return join(0);
    }

    public String getProjectSupportedEncodings() {
        return join(1);
    }

    /** A finished cell edit is written back to the project. */
    public void editingStopped(ChangeEvent e) {
        super.editingStopped(e);
        panel.updateModel();
    }

    private int defaultRow() {
        for (int i = 0; i < model.getRowCount(); i++)
            if (Boolean.TRUE.equals(model.getValueAt(i, 2)))
                return i;
        return -1;
    }

    private String text(int row, int column) {
        Object value = model.getValueAt(row, column);
        return value == null ? "" : value.toString().trim(); // NOI18N
    }

    private String join(int column) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < model.getRowCount(); i++)
            joined.append(i == 0 ? "" : ",").append(text(i, column)); // NOI18N
        return joined.toString();
    }
}
