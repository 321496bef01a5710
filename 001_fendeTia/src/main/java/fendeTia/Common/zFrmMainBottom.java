/*
 * Status bar for the main frame: a centre strip showing the logged-in user and security group, and
 * a west panel of terminal LED icons. initConnectionPnl queries the terminals table, marks each
 * terminal online or offline by comparing last_checked with the current time minus the timeout
 * minutes, and rebuilds the LED grid with tooltips. setInterval changes that timeout and must be
 * called before the next initConnectionPnl call to take effect. The hasStract flag chooses which
 * firmware columns are read and how the tooltip shows them.
 */
package fendeTia.Common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lanlaFen.struct.StructFirmware;

import fendeTia.Func.Str;
import fendeTia.Func.graphics.LabeledIcon;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class zFrmMainBottom extends JPanel {

    /**
     * Minutes a terminal may go without a check-in and still count as online; the default is 3.
     */
    int timeout = 3;
    private JLabel lblBlank;
    private JLabel lblGroup;
    private JLabel lblLoggedAs;
    private JLabel lblSecurityGroup;
    private JLabel lblUserName;
    private JPanel pnlConnectionStatus;
    private JPanel pnlStatus;

    public zFrmMainBottom() {
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
    }

    public void setAdmin(String admin) {
        lblUserName.setText(admin);
    }

    public void setSecurityGroupDesc(String securityGroupDesc) {
        lblSecurityGroup.setText(securityGroupDesc);
    }

    public void setInterval(int timeout) {
        this.timeout = timeout;
    }

    /**
     * The three overloads fill in defaults of one grid row and no firmware structure.
     */
    public void initConnectionPnl() {
        initConnectionPnl(1, false);
    }

    public void initConnectionPnl(int rows) {
        initConnectionPnl(rows, false);
    }

    public void initConnectionPnl(boolean hasStract) {
        initConnectionPnl(1, hasStract);
    }

    /**
     * Rebuilds the LED panel from scratch on each call, so it can be called again to refresh it.
     */
    public void initConnectionPnl(int rows, boolean hasStract) {
        // is_online is 1 when last_checked, shifted by zGlobals.hourDelta hours, is later than now
        // minus timeout minutes. For example, with timeout 3 and hourDelta 0, a terminal checked 2
        // minutes ago is online and one checked 5 minutes ago is not.
        zArray arr = DBConn.queryAs_zArray("SELECT DATE_SUB(NOW(),  INTERVAL " + timeout + " MINUTE) < last_checked + INTERVAL " + zGlobals.hourDelta + " HOUR AS is_online, " +
                " terminal_id , " +
                " system_id , " +
                " CONCAT(description ,' #',terminal_id )                        AS ter_desc,"
                + " address," +
                ((hasStract) ?
                        " firmware_current_info" :
                        " CONCAT(firmware_dest_board_name, firmware_dest_board_version ) AS gpc_ver, firmware_version") +
                " FROM terminals ORDER BY terminal_id", false);

        // Clears the old icons before new ones are added, so repeated calls do not stack them.
        pnlConnectionStatus.removeAll();
        // The grid has rows rows and arr.ColumnsCount() columns.
        pnlConnectionStatus.setLayout(new GridLayout(rows, arr.ColumnsCount()));

        for (int i = 1; i < arr.ColumnsCount(); i++) {
            // Str.getNum turns the is_online value into a number; only 1 gives the green LED.
            int j = Str.getNum(arr.getValue("is_online", i));
            String ter_id = arr.getValue("terminal_id", i) + "";
            // The terminal id is drawn on the LED. Ids longer than two characters use an 11pt font
            // instead of 12, so "105" gets 11 while "42" gets 12.
            Image li = new LabeledIcon(j == 1 ? "/resources/icons/ledgreen.png" : "/resources/icons/ledred.png", ter_id + "", Color.BLACK, new Font("Arial", Font.BOLD, ter_id.length() > 2 ? 11 : 12)).ToImage();
            JLabel l = new JLabel();
            l.setIcon(new ImageIcon(li));

            // The HTML tooltip lists description, system and address. With hasStract it adds the
            // board IP parsed from firmware_current_info; otherwise it adds the board name plus
            // version and the firmware version.
            l.setToolTipText("<html>" +
                    Str.getStr(arr.getValue("ter_desc", i)) + "<br>" +
                    " System : " + arr.getValue("system_id", i) + "<br>" +
                    " IP : " + arr.getValue("address", i) + "<br>" +
                    ((hasStract) ?
                            "IP LOCAL : " + new StructFirmware("" + arr.getValue("firmware_current_info", i)).BoardIp + "<br>" :
                            Str.getStr(arr.getValue("gpc_ver", i)) + "<br>" +
                                    " Ver : " + arr.getValue("firmware_version", i)
                    )
            );

            pnlConnectionStatus.add(l);
        }

        // Needed after removeAll and add so the panel lays out and paints the new icons.
        repaint();
        revalidate();
    }

    private void initComponents() {

        pnlStatus = new JPanel();
        lblLoggedAs = new JLabel();
        lblUserName = new JLabel();
        lblBlank = new JLabel();
        lblGroup = new JLabel();
        lblSecurityGroup = new JLabel();
        pnlConnectionStatus = new JPanel();

        setLayout(new BorderLayout());

        lblLoggedAs.setFont(new Font("Tahoma", 1, 11));
        final ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        lblLoggedAs.setText(bundle.getString("Logged_as"));
        pnlStatus.add(lblLoggedAs);

        lblUserName.setFont(new Font("Tahoma", 1, 11));
        lblUserName.setForeground(new Color(51, 102, 0));
        pnlStatus.add(lblUserName);

        // Spacer between the user part and the group part.
        lblBlank.setText("    ");
        pnlStatus.add(lblBlank);

        lblGroup.setFont(new Font("Tahoma", 1, 11));
        lblGroup.setText(bundle.getString("Security_group_id"));
        pnlStatus.add(lblGroup);

        lblSecurityGroup.setFont(new Font("Tahoma", 1, 11));
        lblSecurityGroup.setForeground(new Color(51, 102, 0));
        lblSecurityGroup.setText("Group");
        pnlStatus.add(lblSecurityGroup);
        add(pnlStatus, BorderLayout.CENTER);

        // Stays empty until initConnectionPnl fills it.
        add(pnlConnectionStatus, BorderLayout.WEST);
    }
}
