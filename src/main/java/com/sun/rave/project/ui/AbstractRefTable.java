package com.sun.rave.project.ui;

import com.sun.rave.project.ProjectUtil;
import com.sun.rave.project.model.LibraryReference;
import com.sun.rave.project.model.Project;
import com.sun.rave.project.model.SymbolicPath;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.JFileChooserRave;
import org.openide.util.NbBundle;

/**
 * AbstractRefTable adds and removes SymbolicPaths to and from a LibraryReference.
 */
public abstract class AbstractRefTable extends javax.swing.JPanel {

    private JButton addButton;
    private JPanel buttonPanel;
    private JPanel centerPanel;
    private JButton editButton;
    private JPanel editPanel;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JPanel libraryTablePanel;
    private JButton moveDownButton;
    private JButton moveUpButton;
    private JPanel northPanel;
    private JButton removeButton;
    private JPanel southPanel;
    private JTable table;

    private MyTableModel model = null;
    private int selectedRow = -1;
    private int numRows = 0;
    private int numCols = 0;
    private static JFileChooser chooser = null;
    private Project project = null;
    
    /** Creates new form AbstractRefTable */
    public AbstractRefTable() {
        initComponents();
        i18nInit();
        table.setPreferredScrollableViewportSize(new Dimension(500, 200));
        initListeners();
    }
    
    /** Abstract method which each child must use to retrieve the list of paths in an actual library reference.
     *  @return The array list of paths in an actual library reference.
     */
    public abstract ArrayList getPathList();
    
    /** Abstract method which each child must use to return column hint strings.
     *  @return The column hint strings.
     */
    protected abstract String[] getColumnHints();
    
    /** Abstract method which each child must use to return column name strings.
     *  @return The column name strings.
     */
    protected abstract String[] getColumnNames();
    
    /** Abstract method which each child must use to return a list of column classes.
     *   @return The column class list.
     */    
    protected abstract Class[] getColumnClasses();
    
    /** Abstract method which each child must use to return a table row object array.
     *  @param path The SymbolicPath to capture table array elements from.
     *  @return The table row object array.
     */
    protected abstract Object[] tableArrayFactory(SymbolicPath path);
        
    /** Abstract method which each child must use to perform custom actions as paths are added to the
     *  actual reference.
     */
    protected abstract void addPathActions(SymbolicPath path);
    
    /** Abstract method which each child must use to implement the setting of a table cell value.
     *  @param value The value to set the cell to.
     *  @param row The cell row.
     *  @param col The cell column.
     */    
    protected abstract void setCellValue(Object value, int row, int col);
    
    /** Method which initialize LibraryReference specific data.
     *  @param reference The library reference to initialize data from.
     */
    protected void initModel(LibraryReference reference) {
        project = reference.getProject();
    }
    
    public AbstractTableModel getTableModel() {
        return model;
    }
    
    // Set the enabling of members of this component.
    public void setEnabled(boolean value) {
        super.setEnabled(value);
        table.setEnabled(value);
        // -1 means no selection, which leaves only Add enabled; -2 disables every button, Add
        // included.
        setButtons(value ? -1 : -2);
    }

    private void i18nInit() {

        // This replaces the placeholder headers with localized ones. updateTableModel later
        // replaces this whole model.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String [] {
                    getBundleString("LBL_Title1"), getBundleString("LBL_Title2"), getBundleString("LBL_Title3"), getBundleString("LBL_Title4")
                }
        ));

        addButton.setText(getBundleString("LBL_AddButton"));
        editButton.setText(getBundleString("LBL_ChangeButton"));
        removeButton.setText(getBundleString("LBL_RemoveButton"));
        moveUpButton.setText(getBundleString("LBL_MoveUpButton"));
        moveDownButton.setText(getBundleString("LBL_MoveDownButton"));
    }
    
    private void initListeners() {
        // Listener for when user clicks on the table.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Events that are still adjusting are skipped, so the buttons update once for the
                // final selection.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                
                // Get the model row clicked on.
                int row = -1;
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                if (!lsm.isSelectionEmpty()) {
                    // Only the lowest selected index is used, and the selection is collapsed to
                    // that single row.
                    row = lsm.getMinSelectionIndex();
                    // Make sure the current row is correctly set.
                    table.setRowSelectionInterval(row, row);
                }

                setButtons(row);
            }
        });
    }
        
    public void updateTableModel() {
        ArrayList list = getPathList();

        // numRows must be refreshed here, because isValidIndex, setButtons and the move handlers
        // all rely on it.
        numRows = list.size();
        numCols = getColumnNames().length;
         
        // Rows are built in list order, so a table row index is also the index into getPathList().
        // The move, edit and remove actions depend on this.
        ArrayList cacheList = new ArrayList(numRows);
        for (int i = 0; i < numRows; i++) {
            SymbolicPath sp = (SymbolicPath)list.get(i);
            cacheList.add(tableArrayFactory(sp));
        }
        
        // Create the table model.
        model = new MyTableModel((Object[][])cacheList.toArray(new Object[0][]));
        table.setModel(model);
        updateTable();
    }        
    
    public void updateTable() {
        // Force the table to one row at a time.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // Keep the table looking full height with enough empty rows to allow
        // leaping by the viewport height.
        int rowHeight = table.getRowHeight();
        int viewheight = libraryTablePanel.getSize().height;
        // The table gets one spare row of height and never less than the panel height. With 5 rows
        // of 20 pixels that is 120; a 200 pixel panel raises it to 200.
        int length = (table.getRowCount() + 1) * rowHeight;
        if (length < viewheight) length = viewheight;
        table.setPreferredSize(new Dimension(table.getWidth(), length));
        // Rebuilding the model drops the selection, so the buttons are reset to the no-selection
        // state.
        setButtons(-1);
        
        // Scan the columns looking for boolean and set max width to force checkbox view
        Class[] colClasses = getColumnClasses();
        for (int i = 0; i < colClasses.length; i++) {
            // getColumnClasses() must not return more entries than the model has columns.
            TableColumn column = table.getColumnModel().getColumn(i);
            // Boolean columns are capped at 75 pixels.
            if (colClasses[i].equals(Boolean.class)) {
                column.setMaxWidth(75);
            }
        }        
    }
    
    /**
     * The row argument is either a selected row index, -1 for no selection, or -2 for a disabled
     * panel. Only Add depends on -2. Move Up needs a row above and Move Down a row below. For
     * example, with numRows = 3, row 2 enables Move Up but not Move Down.
     */
    private void setButtons(int row) {
        addButton.setEnabled(row > -2);
        editButton.setEnabled(isValidIndex(row));
        removeButton.setEnabled(isValidIndex(row));
        moveUpButton.setEnabled(row >= 1 && row < numRows);
        moveDownButton.setEnabled(row >= 0 && row < numRows - 1);
    }
    
    private boolean isValidIndex(int row) {
        return (row >= 0 && row < numRows);
    }

    private void initComponents() {
        editPanel = new JPanel();
        libraryTablePanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        table = new JTable();
        buttonPanel = new JPanel();
        jPanel1 = new JPanel();
        northPanel = new JPanel();
        addButton = new JButton();
        editButton = new JButton();
        removeButton = new JButton();
        centerPanel = new JPanel();
        southPanel = new JPanel();
        moveUpButton = new JButton();
        moveDownButton = new JButton();

        setLayout(new GridBagLayout());

        editPanel.setLayout(new GridBagLayout());

        editPanel.setName("");
        libraryTablePanel.setLayout(new GridLayout(1, 0));

        libraryTablePanel.setPreferredSize(new Dimension(500, 200));
        libraryTablePanel.setRequestFocusEnabled(false);
        table.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        table.setPreferredSize(new Dimension(500, 175));
        table.setRowHeight(20);
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        jScrollPane1.setViewportView(table);

        libraryTablePanel.add(jScrollPane1);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridwidth = 7;
        gridBagConstraints1.gridheight = 9;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        editPanel.add(libraryTablePanel, gridBagConstraints1);

        buttonPanel.setLayout(new GridBagLayout());

        jPanel1.setLayout(new BorderLayout());

        northPanel.setLayout(new GridLayout(0, 1));

        addButton.setText("Add...");
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        northPanel.add(addButton);

        editButton.setText("Edit...");
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });

        northPanel.add(editButton);

        removeButton.setText("Remove");
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        northPanel.add(removeButton);

        jPanel1.add(northPanel, BorderLayout.NORTH);

        jPanel1.add(centerPanel, BorderLayout.CENTER);

        southPanel.setLayout(new GridLayout(0, 1));

        moveUpButton.setText("Move Up");
        moveUpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moveUpButtonActionPerformed(evt);
            }
        });

        southPanel.add(moveUpButton);

        moveDownButton.setText("Move Down");
        moveDownButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moveDownButtonActionPerformed(evt);
            }
        });

        southPanel.add(moveDownButton);

        jPanel1.add(southPanel, BorderLayout.SOUTH);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.insets = new Insets(0, 10, 0, 10);
        buttonPanel.add(jPanel1, gridBagConstraints5);

        editPanel.add(buttonPanel, new GridBagConstraints());

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.insets = new Insets(10, 0, 0, 0);
        add(editPanel, gridBagConstraints6);

    }

private void moveDownButtonActionPerformed(ActionEvent evt) {
    ArrayList list = getPathList();
    
    int index = table.getSelectedRow();

    // Move Down is only enabled when the selected row has a row below it, so index+1 is in range.
    SymbolicPath item = (SymbolicPath)list.get(index);
    list.set(index, list.get(index+1));
    list.set(index+1, item);
    // The model is rebuilt from the swapped list, and the moved entry is selected again at its new
    // position.
    updateTableModel();
    table.setRowSelectionInterval(index+1, index+1);    
}

private void moveUpButtonActionPerformed(ActionEvent evt) {
    ArrayList list = getPathList();
    
    int index = table.getSelectedRow();

    SymbolicPath item = (SymbolicPath)list.get(index);
    // Move Up is only enabled for index >= 1, so index-1 is in range.
    list.set(index, list.get(index-1));
    list.set(index-1, item);
    updateTableModel();
    table.setRowSelectionInterval(index-1, index-1);    
}

private void removeButtonActionPerformed(ActionEvent evt) {
    removeLibrary(table.getSelectedRow());
}

private void editButtonActionPerformed(ActionEvent evt) {
    // Edit reuses the add dialog with a valid index, which makes it replace that entry.
    addLibrary(table.getSelectedRow());
}

private void addButtonActionPerformed(ActionEvent evt) {
    // -1 is never a valid row, so addLibrary treats the call as an add.
    addLibrary(-1);
}

    
    
    //-----------------------------------------------------------------------------------------------
    class MyTableModel extends AbstractTableModel {
        private Object[][] data = null;
        /**
         * Column names are captured once, when the model is constructed.
         */
        private String[] columnNames = getColumnNames();
        
        public MyTableModel(Object[][] data) {
            this.data = data;
        }
        
        public void setData(Object[][] data) {
            this.data = data;
        }
        
        public int getColumnCount() {
            return columnNames.length;
        }
        
        public int getRowCount() {
            return data.length;
        }
        
        public String getColumnName(int col) {
            return columnNames[col];
        }
        
        public Object getValueAt(int row, int col) {
            return data[row][col];
        }
        
        // JTable uses this method to determine the default renderer/
        // editor for each cell.  If we didn't implement this method,
        // then the last column would contain text ("true"/"false"),
        // rather than a check box.
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }
        
        // Can edit everything!
        public boolean isCellEditable(int row, int col) {
            return true;
        }
        
        // Set value in cell.
        public void setValueAt(Object value, int row, int col) {
            // The subclass applies the value first. The cached row data and the table listeners
            // are updated afterwards.
            setCellValue(value, row, col);
            ProjectUtil.println("Cell changed: row: " + row + " col: " + col + "  value: " + value);
            data[row][col] = value;
            fireTableCellUpdated(row, col);
        }
    }
    
    public static final String filterDescription = NbBundle.getMessage(AbstractRefTable.class, "LBL_ArchiveFileDescription");
    
    private void addLibrary(int index) {
        
        // An index that is not a valid row means add mode, with multi-selection allowed. A valid
        // index means one entry is replaced.
        boolean isAdd = !isValidIndex(index);
        ArrayList list = getPathList();
        
        // Create one and only chooser.
        if (chooser == null) {
            // The chooser is static, so it is shared by every instance and its filter is installed
            // only once.
            chooser = JFileChooserRave.getJFileChooser();

            chooser.setFileFilter(new FileFilter() {
                public boolean accept(File f) {
                    // Directories are accepted so the user can navigate. The file suffix check is
                    // case-sensitive.
                    return f.isDirectory() || f.getName().endsWith(".jar") || f.getName().endsWith(".zip");
                }
                
                public String getDescription() {
                    return filterDescription;
                }
            });
        }

        // Let user multi select if it is an add.
        chooser.setMultiSelectionEnabled(isAdd);

        // Default to last dir if available.
        if (index >= 0) {
            // When editing, the chooser starts in the folder that holds the existing entry's
            // resolved path.
            SymbolicPath path = (SymbolicPath)list.get(index);
            File f = new File(path.getResolvedPath());
            LibraryEditor.fileChooserDir = f.getParentFile();
        } else if (LibraryEditor.fileChooserDir == null) {
            // This default is used only the first time; later calls reuse the last directory.
            LibraryEditor.fileChooserDir = chooser.getCurrentDirectory();
        }
                
        chooser.setCurrentDirectory(LibraryEditor.fileChooserDir);
                    
        int returnVal = chooser.showOpenDialog(null);
        
        // Save last chooser location even if user cancelled.
        LibraryEditor.fileChooserDir = chooser.getCurrentDirectory();

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // A single-selection chooser answers only getSelectedFile().
            File [] f = isAdd ? chooser.getSelectedFiles() : new File[] { chooser.getSelectedFile() };

            for (int i = 0; i < f.length; i++) {
                // Get file.
                File file = new File(f[i].getAbsolutePath());

                // Only add the file if it exists.
                if (file.exists()) {

                    // Create symbolic path.
                    SymbolicPath path = ProjectUtil.deriveSymbolicPath(file, project);
                    
                    // Allow derived class to perform custom operations on the added path.
                    addPathActions(path);
                    
                    // User add or edit?
                    if (isAdd) {
                        // Add the file to the list.
                        list.add(path);
                        // The new entry is appended, so its row is the last one; index is updated
                        // so it can be highlighted.
                        index = list.size() - 1;
                    } else {
                        // Edit the file in the list.
                        list.set(index, path);
                    }

                    // Update the model.
                    updateTableModel();
                    // Highlight the currently selected library.
                    table.setRowSelectionInterval(index, index);

                } else {
                    String fileMissing = NbBundle.getMessage(AbstractRefTable.class, "MSG_FileDoesNotExist");
                    // Missing files are reported one at a time, and the loop goes on with the
                    // remaining selections.
                    String msg = MessageFormat.format(fileMissing, new Object[] {file.getAbsolutePath()});
                    NotifyDescriptor.Message d = new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE);
                    DialogDisplayer.getDefault().notify(d);
                }
            }
        }
    }
    
    private void removeLibrary(int index) {
        ArrayList list = getPathList();
        
        if (isValidIndex(index)) {
            // The confirmation text comes from LibraryEditor's bundle, while the title comes from
            // this class's bundle.
            String libRemRU = NbBundle.getMessage(LibraryEditor.class, "MSG_RemoveLibraryRUSure");
            String msg = MessageFormat.format(libRemRU, new Object[] {((SymbolicPath)list.get(index)).getSymbolicPath()});
            String title = NbBundle.getMessage(AbstractRefTable.class, "LBL_ConfirmLibraryRemove");
            NotifyDescriptor.Confirmation d = new NotifyDescriptor.Confirmation(msg, title, NotifyDescriptor.YES_NO_OPTION);
            if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.YES_OPTION) {
                // The entry is removed only if the user answers Yes.
                list.remove(index);

                // Update the model.
                updateTableModel();

                // Highlight the currently selected library.
                if (isValidIndex(index)) {
                    table.setRowSelectionInterval(index, index);
                }
            }
        }
    }
    
    private static String getBundleString(String key) {
        return NbBundle.getMessage(AbstractRefTable.class, key);
    }
}
