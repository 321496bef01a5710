package demo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Func.Str;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class KeyValueHandler extends JPanel {
    ArrayList<List> data = new ArrayList<>();

    public KeyValueHandler() {
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());

        ixtaVia_2.setDataSource(data);
        ixtaVia_2.setTableColumn("key", "key", tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        ixtaVia_2.setTableColumn("value", "value", tableDisplay.RendererType.UniText, null);

        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "Key value");
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "keyvalue");
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_delete);

        ixtaVia_2.addEventsListener(new eventsIF() {

            @Override
            public void action(eventsIF.actionType action_type, Table table, zArray row, int first, int last) {
                // No table event is handled yet
                switch (action_type) {
                    default:
                        break;
                }
            }
        });
        ixtaVia_2.createTable();
    }

    public HashMap<String, String> getHash() {
        HashMap<String, String> hash = new HashMap<>();

        for (List row : data) {
            hash.put("" + row.get(0), "" + row.get(1));
        }

        return hash;
    }

    private void initComponents() {

        ixtaVia_2 = new tableDisplay();
        jPanel1 = new JPanel();
        txtKey = new JTextField();
        txtValue = new JTextField();
        btnAdd = new Button();

        setLayout(new BorderLayout());
        add(ixtaVia_2, BorderLayout.CENTER);

        txtKey.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        txtKey.setPreferredSize(new Dimension(150, 35));
        jPanel1.add(txtKey);

        txtValue.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        txtValue.setToolTipText("");
        txtValue.setPreferredSize(new Dimension(150, 35));
        jPanel1.add(txtValue);

        btnAdd.setFont(new Font("Dialog", 0, 18)); // NOI18N
        btnAdd.setLabel("Add");
        btnAdd.setPreferredSize(new Dimension(60, 35));
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });
        jPanel1.add(btnAdd);

        add(jPanel1, BorderLayout.PAGE_START);
    }

    private void btnAddActionPerformed(ActionEvent evt) {
        if (!txtKey.getText().isEmpty() && !txtValue.getText().isEmpty()) {
            data.add(Arrays.asList(txtKey.getText(), txtValue.getText()));
            ixtaVia_2.createTable(data);
            txtKey.setText("");
            txtKey.requestFocus();
            txtValue.setText("");
        }
    }

    public static void main(String[] args) {

        String ss = "34534,345345,345345";
        for (String num : ss.split(",")) {
            System.out.println(num + " " + Str.isNumeric(num));
        }

        JFrame frame = new JFrame();
        frame.setSize(400, 400);
        KeyValueHandler t = new KeyValueHandler();
        frame.add(t);

        frame.setVisible(true);
    }

        private Button btnAdd;
        private JPanel jPanel1;
        private JTextField txtKey;
        private JTextField txtValue;
        private tableDisplay ixtaVia_2;
    }
