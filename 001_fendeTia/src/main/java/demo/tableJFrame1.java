/*
 * Shows the same calendar query as a paged tableDisplay in a frame, without the locale change,
 * action listener or global registration. The constructor builds the components first, then sets
 * the data source, columns and attributes, calls createTable and finally Win.popFrame.
 * ObtainConnection opens the JDBC connection used as the data source and returns null on failure.
 * The only interaction is jButton1, which prints every row's title.
 */
package demo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import ixtaVia.tableDisplay;

import fendeTia.Func.Win;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;

public class tableJFrame1 extends javax.swing.JFrame {

    public enum Values {

        ONE, TWO, THREE;

        /**
         * Returns 1, 2 or 3 for ONE, TWO or THREE; the final return 0 is needed because the
         * compiler doesn't count an enum switch as covering every case.
         */
        public final int getInt() {
            switch (this) {
                case ONE:   return 1;
                case TWO:   return 2;
                case THREE: return 3;
            }
            return 0;
        }
    }

    public tableJFrame1() {
        // initComponents must run first, since it creates ixtaVia_2, which every following call
        // uses; calling them earlier would hit a null field.
        initComponents();
        // The aliases here must match the first argument of each setTableColumn call below.
        String select = "select id, date_time AS title , true as is_in_use, 'rows_per_page' as note from calendar  ";
        ixtaVia_2.setDataSource(ObtainConnection(), select);
        ixtaVia_2.setTableColumn( "id", "parent_account_id", tableDisplay.RendererType.UniText,  tableDisplay.RendererDisplay.Bold);
        ixtaVia_2.setTableColumn( "title", "Customer", tableDisplay.RendererType.UniText, null );

        ixtaVia_2.setTableColumn( "is_in_use", "Customer1", tableDisplay.RendererType.UniText, null );
        ixtaVia_2.setTableColumn( "note", "array", tableDisplay.RendererType.UniText, null );
         
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ShowPager,    10   );
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle,    "Hello"   );
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile,    "last_user"   );
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView,    tableDisplay.ButtonView.Display_only   );
        // createTable comes after all columns and attributes are set.
        ixtaVia_2.createTable();
        Win.popFrame(this);
    }

    /**
     * Returns null when the driver class can't be loaded or the connection fails, after logging
     * the stack trace.
     */
    public final Connection ObtainConnection() {
        Connection conn = null;
        try {
            final String DBurl = "jdbc:mysql://localhost:3306/mall_count";
            final String DBdriver = "com.mysql.jdbc.Driver";
            final String DBlogin = "db_user";
            final String DBpassword = "<DB_PASSWORD>";
            Class.forName(DBdriver);
            conn = DriverManager.getConnection ( DBurl, DBlogin, DBpassword );

        } catch ( SQLException ex ) {
            ToLog.printStack(ex);
        } catch ( ClassNotFoundException ex ) {
            ToLog.printStack(ex);
        }
        return conn;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jButton1 = new javax.swing.JButton();
        ixtaVia_2 = new tableDisplay();

        jButton1.setText("jButton1");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // pack below grows the frame to at least this 900x500 minimum.
        setMinimumSize(new java.awt.Dimension(900, 500));
        getContentPane().add(ixtaVia_2, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Loops from row 0 to getRowCount()-1, printing each index and title.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        for (int i = 0; i < ixtaVia_2.getRowCount(); i++) {
            zArray row1 = ixtaVia_2.getRow(i);
             System.out.println("index  " + i + " > " + row1.get("title"));
        }
    }

    public static void main(String args[]) {

        javax.swing.JFrame.setDefaultLookAndFeelDecorated( true);
        javax.swing.JDialog.setDefaultLookAndFeelDecorated( true);
        // Creates the frame on the event dispatch thread after the decoration defaults are set.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new tableJFrame1();
            }
        });

    }
    private javax.swing.JButton jButton1;
    private tableDisplay ixtaVia_2;
}
