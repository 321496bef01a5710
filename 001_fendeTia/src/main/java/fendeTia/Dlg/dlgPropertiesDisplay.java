/*
 * Shows the rows returned by zProperties in an 800 by 400 toolkit-modal dialog, with four columns:
 * Property (bold), Value, Type and Description. The constructor runs init, which builds the
 * ixtaVia_2 component and then sets its data source, columns, panel view and US English locale
 * before calling createTable. Once init returns, it sizes the dialog and passes it to Win.popDlg.
 */
package fendeTia.Dlg;

import java.util.Locale;

import ixtaVia.tableDisplay;

import fendeTia.Func.Win;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zProperties;

public class dlgPropertiesDisplay extends javax.swing.JDialog {
    
    private tableDisplay ixtaVia_2;
    
    public dlgPropertiesDisplay() {
        // TOOLKIT_MODAL blocks input to every top-level window run from the same toolkit, not just
        // the owner frame.
        super(zGlobals.frmMain, java.awt.Dialog.ModalityType.TOOLKIT_MODAL);
        init();
        // A fixed size set after init replaces the size chosen by pack in initComponents.
        this.setSize(800, 400);
        Win.popDlg(this, "Properties display", false);
    }
    
    private void init() {
        initComponents();
        ixtaVia_2.setDataSource(new zProperties().getData());
        ixtaVia_2.setTableColumn("Property", "Property", tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        ixtaVia_2.setTableColumn("Value", "Value", tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("Type", "Type", tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("Description", "Description", tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PanelView, tableDisplay.PanelView.DropBoth);
        ixtaVia_2.setLocale(new Locale("en", "US"));
        ixtaVia_2.createTable();
    }
    
    private void initComponents() {
        
        ixtaVia_2 = new tableDisplay();
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Properties display");
        setIconImage(zGlobals.getInstance().getLogoIcon());
        getContentPane().add(ixtaVia_2, java.awt.BorderLayout.CENTER);

        pack();
    }     
}
