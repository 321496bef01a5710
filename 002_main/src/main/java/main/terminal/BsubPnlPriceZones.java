/*
 * Shows a terminal's eight price zones as editable rows, loads their weekday, time window and
 * price settings from the price_zones table, and writes edits back. The constructor builds the
 * form, then switches on member and special pricing for the SHOMER custom product and otherwise
 * hides the remark labels about it. doShow calls loadPriceZones, which binds the eight row panels
 * into the pnlPriceZone array and fills each from one query row. setPriceZones depends on that
 * array: for each zone it inserts an update_terminal_data record into the queue table and updates
 * price_zones, and for SHOMER it queues one extra record holding all member and special prices.
 */
package main.terminal;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import utils.Locals;

import fendeTia.Func.Str;
import fendeTia.Func.interfaces.tbPaneIF;
import fendeTia.Utils.DBConn;

/**
 * Tab panel for the price zone settings of one terminal within one system, identified by the ids
 * passed to the constructor.
 */
public class BsubPnlPriceZones extends JPanel implements tbPaneIF {

    private String system_id, terminal_id;
    private Locals locals = Locals.getInstance();

    /**
     * Set only by setCustomProductOption, and only for the SHOMER product; it stays false
     * otherwise. It decides whether setPriceZones sends the combined member/special record.
     */
    boolean showShomer;
    /**
     * Null until loadPriceZones runs; afterwards index i holds the row panel for zone i+1, so zone
     * 1 is at index 0.
     */
    pnlRowPriceZone[] pnlPriceZone;
    AtbPnlTerminal.Mode display_mode;

    /**
     * Creates new form BsubPnlPriceZones
     */
    public BsubPnlPriceZones(AtbPnlTerminal.Mode _display_mode, String _system_id, String _terminal_id){
        // initComponents must run first, because setCustomProductOption hides labels that it
        // creates and the orientation call below needs the child components to exist so it can
        // reach them.
        initComponents();
        // Lays out the form left-to-right or right-to-left according to the default locale's
        // language.
        this.applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
        display_mode = _display_mode;
        system_id = _system_id;
        terminal_id = _terminal_id;
        // Runs after the ids are stored; it reads only the custom product setting, not the ids.
        setCustomProductOption();
    }

    public void doShow(){
        // Each show reloads the rows from the database, so edits that were not saved with
        // setPriceZones are replaced by the stored values.
        loadPriceZones();
    }


    public void loadPriceZones(){
        // Fixes the order of the eight row panels, so that array index i matches zone i+1. ORDER
        // BY zone_number in the query below gives rows in the same order.
        pnlRowPriceZone [] pnlPriceZone_t = new pnlRowPriceZone[]{
                pnlPriceZone1,
                pnlPriceZone2,
                pnlPriceZone3,
                pnlPriceZone4,
                pnlPriceZone5,
                pnlPriceZone6,
                pnlPriceZone7,
                pnlPriceZone8};

            pnlPriceZone = pnlPriceZone_t;

        // Column positions matter because the loop below reads them by index: 0 zone_number, 1
        // terminal_id, 2 to 8 day_1 to day_7, 9 and 10 the times as HH:MM strings, 11 price, 12
        // system_id, 13 price_member, 14 price_special. The false argument is passed through to
        // DBConn.queryAsArray unchanged.
        ArrayList vec = DBConn.queryAsArray(""
                + " SELECT zone_number, terminal_id, day_1,day_2,day_3,day_4,day_5 ,day_6 ,day_7, "
                + "CONVERT( DATE_FORMAT( time_from,'%H:%i') USING UTF8) AS time_from, "
                + "CONVERT( DATE_FORMAT( time_to,  '%H:%i') USING UTF8) AS time_to "
                + ", price,system_id,`price_member`,`price_special` "
                + " FROM price_zones "
                + " WHERE terminal_id=" + this.terminal_id + " AND system_id='" + system_id + "'"
                + " ORDER BY zone_number",
                false);


        // Assumes the query returned at least eight rows, one per zone. With fewer rows, vec.get
        // throws IndexOutOfBoundsException, and with more rows the extra rows are ignored. The
        // casts expect the driver to return Long for the numeric columns, including system_id,
        // Boolean for the day flags and String for the formatted times.
        for (int i = 0; i < 8; i++){
            ArrayList rc = (ArrayList) vec.get(i);

            // The arguments are not in column order: system_id at index 12 is passed second,
            // before terminal_id at index 1, and member and special prices at 13 and 14 come after
            // the price at 11.
            pnlPriceZone[i].loadData(
                    (Long) rc.get(0),
                    (Long) rc.get(12),
                    (Long) rc.get(1),
                    (Boolean) rc.get(2),
                    (Boolean) rc.get(3),
                    (Boolean) rc.get(4),
                    (Boolean) rc.get(5),
                    (Boolean) rc.get(6),
                    (Boolean) rc.get(7),
                    (Boolean) rc.get(8),
                    (String) rc.get(9),
                    (String) rc.get(10),
                    (Long) rc.get(11),
                    (Long) rc.get(13),
                    (Long) rc.get(14)
            );

        }
    }


    /**
     * Needs pnlPriceZone, so loadPriceZones or doShow must have run first; if not, the array is
     * null and the loop throws NullPointerException. The terminal argument is used for both the
     * queue records and the price_zones WHERE clause, so it can differ from the terminal that was
     * loaded.
     */
    public void setPriceZones(String terminal) {
        for (int priceZone = 0; priceZone < 8; priceZone++) {
            // Zone numbers passed on are 1 to 8, so priceZoneSetAndAddToQueue uses parameter ids
            // 12 to 19.
            priceZoneSetAndAddToQueue(terminal, pnlPriceZone[priceZone], priceZone + 1);
        }
        // The member and special record covers all eight zones together, so it is sent once, after
        // the per-zone loop, and only for SHOMER.
        if(showShomer) {
            priceZoneMemberAndSpecialSetAndAddToQueue(terminal);
        }
    }

    /**
     * Queues one update_terminal_data record with the fixed parameter_id 118. Its value_string is
     * the comma list built by getPriceMemberAndSpecial, and the user id comes from the Locals
     * singleton.
     */
    private void priceZoneMemberAndSpecialSetAndAddToQueue(String terminal)
    {
        DBConn.execute(""
                        + "INSERT INTO queue SET "
                        + " record_type='update_terminal_data' , "
                        + " system_id="+system_id+" , "
                        + " terminal_id="+terminal+" , "
                        + " user_id="+ locals.getUid()+ " , "
                        + " parameter_id="+118 + " , "
                        + " value_string='"+getPriceMemberAndSpecial()+"'"
        );
    }

    /**
     * Queues a request for one zone's settings, with value_int 1 and parameter_id 19 plus the zone
     * number. Zone 1 gives 20 and zone 8 gives 27, which lies just above the 12 to 19 range used
     * when setting zones.
     */
    public void sendRequestPriceZoneSettings(String terminal, Integer zoneNumber)
    {
        DBConn.execute(""
                        + "INSERT INTO queue SET "
                        + " record_type='update_terminal_data' , "
                        + " system_id="+system_id+" , "
                        + " terminal_id="+terminal+" , "
                        + " user_id="+ locals.getUid()+ " , "
                        + " parameter_id="+(19+zoneNumber) + " , "
                        + " value_int='1'"
        );
    }

    /**
     * Does two writes in order: first a queue record with parameter_id 11 plus zoneNumber and
     * value_string set to the encoded zone, then an UPDATE of the matching price_zones row with
     * the same values. The two statements are separate DBConn.execute calls, so one can take
     * effect without the other.
     */
    private void priceZoneSetAndAddToQueue(String terminal, pnlRowPriceZone zone, Integer zoneNumber)
    {
        DBConn.execute(""
                       + "INSERT INTO queue SET "
                       + " record_type='update_terminal_data' , "
                       + " system_id="+system_id+" , "
                       + " terminal_id="+terminal+" , "
                       + " user_id="+ locals.getUid()+ " , "
                       + " parameter_id="+(11+zoneNumber) + " , "
                       + " value_string='"+getZoneString(zone)+"'"
        );

        // The member and special columns are added to the SET list only when the row panel's own
        // showShomer flag is set. That flag is separate from this panel's field of the same name,
        // so for other products those columns keep their stored values.
        DBConn.execute(""
                        + "UPDATE price_zones SET"
                        + " day_1='" + zone.getDay(0) + "' ,"
                        + " day_2='" + zone.getDay(1) + "' ,"
                        + " day_3='" + zone.getDay(2) + "' ,"
                        + " day_4='" + zone.getDay(3) + "' ,"
                        + " day_5='" + zone.getDay(4) + "' ,"
                        + " day_6='" + zone.getDay(5) + "' ,"
                        + " day_7='" + zone.getDay(6) + "' ,"
                        + " time_from='" + zone.getFrom() + "' ,"
                        + " time_to='" + zone.getTo() + "' ,"
                        + " price='" + zone.getPrice() + "'"
                        + (zone.showShomer ? " ,price_member='" + zone.getPriceMember() + "'," +
                                        " price_special='" + zone.getPriceSpecial() + "'" : "") +
                        "WHERE zone_number='"+zoneNumber+"' AND " +
                        "terminal_id='"+terminal+"' AND system_id='"+system_id+"'"
        );
    }

    /**
     * Builds the zone encoding that goes into the queue: the seven day flags as a mask, then the
     * from and to times, then the price. Each part is formatted by AtbPnlTerminal or
     * getPriceString, and the parts are joined with no separator.
     */
    private String getZoneString(pnlRowPriceZone zone)
    {
        return  AtbPnlTerminal.getDayMaskString(zone.getDay(0), zone.getDay(1), zone.getDay(2), zone.getDay(3), zone.getDay(4), zone.getDay(5), zone.getDay(6))
                + AtbPnlTerminal.getTimeString(zone.getFrom())
                + AtbPnlTerminal.getTimeString(zone.getTo())
                + getPriceString(zone.getPrice());
    }

    // whole units and hundredths, each as a padded hex string
    private String getPriceString(Long price){
        // Splits the price into two values: price/100 and price%100. For example, 1250 gives 12
        // and 50, which become hex "c" and "32", and each is then padded by Str.padLeft. A null
        // price throws NullPointerException when it is unboxed.
        return Str.padLeft(Long.toHexString( price/100)) + Str.padLeft(Long.toHexString( price%100));
    }

    /**
     * Produces member,special pairs for zones 1 to 8 in order, each pair separated by a comma. For
     * example, member 10 and special 8 in every zone gives "10,8,10,8,...,10,8", with 16 values in
     * total. Like setPriceZones, it needs pnlPriceZone to be loaded.
     */
    private String getPriceMemberAndSpecial()
    {
        String ans = "";
        for(int priceZone = 0; priceZone < 8; priceZone++)
            ans+=pnlPriceZone[priceZone].getPriceMember() + "," + pnlPriceZone[priceZone].getPriceSpecial() + ",";
        // Removes the trailing comma left by the loop. The string is never empty here, because the
        // loop always runs eight times and adds text each time.
        return ans.substring(0, ans.length()-1);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed"
    // desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlContainerPrice = new JPanel();
        pnlPriceZone1 = new pnlRowPriceZone();
        pnlPriceZone2 = new pnlRowPriceZone();
        pnlPriceZone3 = new pnlRowPriceZone();
        pnlPriceZone4 = new pnlRowPriceZone();
        pnlPriceZone5 = new pnlRowPriceZone();
        pnlPriceZone6 = new pnlRowPriceZone();
        pnlPriceZone7 = new pnlRowPriceZone();
        pnlPriceZone8 = new pnlRowPriceZone();
        pnlRemarkPrice = new JPanel();
        jLabel31 = new JLabel();
        jLabel33 = new JLabel();
        lblMemberSpecial = new JLabel();
        lblChanukaFeatures = new JLabel();
        lblMemberSpecial1 = new JLabel();

        setBackground(new Color(220, 220, 220));
        setLayout(new BorderLayout());

        // Titles and remark texts are looked up by key from this resource bundle. Two of the
        // remark labels below are given fixed English text instead.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        pnlContainerPrice.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), bundle.getString("Price_zones_list"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 14))); // NOI18N
        pnlContainerPrice.setOpaque(false);
        pnlContainerPrice.setPreferredSize(new Dimension(674, 350));

        // Sets each row's zone number, 1 to 8, so every row shows its zone before any data is
        // loaded.
        pnlPriceZone1.setNumber(new Long(1));
        pnlPriceZone1.setOpaque(false);
        pnlPriceZone1.setPreferredSize(new Dimension(625, 28));

        pnlPriceZone2.setNumber(new Long(2));
        pnlPriceZone2.setOpaque(false);
        pnlPriceZone2.setPreferredSize(new Dimension(625, 28));

        pnlPriceZone3.setNumber(new Long(3));
        pnlPriceZone3.setOpaque(false);
        pnlPriceZone3.setPreferredSize(new Dimension(625, 28));

        pnlPriceZone4.setNumber(new Long(4));
        pnlPriceZone4.setOpaque(false);
        pnlPriceZone4.setPreferredSize(new Dimension(625, 28));

        pnlPriceZone5.setNumber(new Long(5));
        pnlPriceZone5.setOpaque(false);
        pnlPriceZone5.setPreferredSize(new Dimension(625, 28));

        pnlPriceZone6.setNumber(new Long(6));
        pnlPriceZone6.setOpaque(false);
        pnlPriceZone6.setPreferredSize(new Dimension(625, 28));

        pnlPriceZone7.setNumber(new Long(7));
        pnlPriceZone7.setOpaque(false);
        pnlPriceZone7.setPreferredSize(new Dimension(625, 28));

        pnlPriceZone8.setNumber(new Long(8));
        pnlPriceZone8.setOpaque(false);
        pnlPriceZone8.setPreferredSize(new Dimension(625, 28));

        GroupLayout pnlContainerPriceLayout = new GroupLayout(pnlContainerPrice);
        pnlContainerPrice.setLayout(pnlContainerPriceLayout);
        pnlContainerPriceLayout.setHorizontalGroup(pnlContainerPriceLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pnlContainerPriceLayout.createSequentialGroup().addContainerGap().addGroup(pnlContainerPriceLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pnlPriceZone3, GroupLayout.DEFAULT_SIZE, 1068,
                                                                                                                                                                                                                                                                                     Short.MAX_VALUE).addComponent(pnlPriceZone2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(pnlPriceZone1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                                                                                                                                                                     Short.MAX_VALUE).addComponent(pnlPriceZone4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(pnlPriceZone5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                   Short.MAX_VALUE).addComponent(pnlPriceZone6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(pnlPriceZone7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                             Short.MAX_VALUE).addComponent(pnlPriceZone8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));

        pnlContainerPriceLayout.setVerticalGroup(pnlContainerPriceLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pnlContainerPriceLayout.createSequentialGroup().addComponent(pnlPriceZone1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE).addPreferredGap(
        LayoutStyle.ComponentPlacement.RELATED).addComponent(pnlPriceZone2,
                                                             GroupLayout.PREFERRED_SIZE,
                                                             35,
                                                             GroupLayout.PREFERRED_SIZE).addPreferredGap(
        LayoutStyle.ComponentPlacement.RELATED).addComponent(pnlPriceZone3,
                                                             GroupLayout.PREFERRED_SIZE,
                                                             35,
                                                             GroupLayout.PREFERRED_SIZE).addPreferredGap(
        LayoutStyle.ComponentPlacement.RELATED).addComponent(pnlPriceZone4,
                                                             GroupLayout.PREFERRED_SIZE,
                                                             35,
                                                             GroupLayout.PREFERRED_SIZE).addPreferredGap(
        LayoutStyle.ComponentPlacement.RELATED).addComponent(pnlPriceZone5,
                                                             GroupLayout.PREFERRED_SIZE,
                                                             35,
                                                             GroupLayout.PREFERRED_SIZE).addPreferredGap(
        LayoutStyle.ComponentPlacement.RELATED).addComponent(pnlPriceZone6,
                                                             GroupLayout.PREFERRED_SIZE,
                                                             35,
                                                             GroupLayout.PREFERRED_SIZE).addPreferredGap(
        LayoutStyle.ComponentPlacement.RELATED).addComponent(pnlPriceZone7,
                                                             GroupLayout.PREFERRED_SIZE,
                                                             35,
                                                             GroupLayout.PREFERRED_SIZE).addPreferredGap(
        LayoutStyle.ComponentPlacement.RELATED).addComponent(pnlPriceZone8,
                                                             GroupLayout.PREFERRED_SIZE,
                                                             35,
                                                             GroupLayout.PREFERRED_SIZE)));

        // The zone list goes at the top (NORTH) and the remark panel fills the centre (CENTER)
        // below it.
        add(pnlContainerPrice, BorderLayout.NORTH);

        pnlRemarkPrice.setOpaque(false);
        pnlRemarkPrice.setPreferredSize(new Dimension(700, 40));

        jLabel31.setForeground(new Color(153, 0, 0));
        jLabel31.setText(bundle.getString("Remark_Price_Zone_friday")); // NOI18N

        jLabel33.setForeground(new Color(153, 0, 0));
        jLabel33.setText(bundle.getString("Remark_Price_Zone_priority")); // NOI18N

        lblMemberSpecial.setForeground(new Color(153, 0, 0));
        // lblMemberSpecial, lblMemberSpecial1 and lblChanukaFeatures are the labels that
        // setCustomProductOption hides when the product is not SHOMER.
        lblMemberSpecial.setText("* - Chanukah  Features will override mode zones");
        lblMemberSpecial.setToolTipText("");

        lblChanukaFeatures.setForeground(new Color(153, 0, 0));
        lblChanukaFeatures.setText(bundle.getString("Remark_chanukah_feature")); // NOI18N

        lblMemberSpecial1.setForeground(new Color(153, 0, 0));
        lblMemberSpecial1.setText("* - Chanukah Features - Member price is in pink / Special price is in blue");

        GroupLayout pnlRemarkPriceLayout = new GroupLayout(pnlRemarkPrice);
        pnlRemarkPrice.setLayout(pnlRemarkPriceLayout);
        pnlRemarkPriceLayout.setHorizontalGroup(pnlRemarkPriceLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pnlRemarkPriceLayout.createSequentialGroup().addContainerGap().addGroup(pnlRemarkPriceLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel31,
                                                                                                                                                                                                                                                                                               GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                               1139,
                                                                                                                                                                                                                                                                                               Short.MAX_VALUE).addComponent(jLabel33, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 1139, Short.MAX_VALUE).addComponent(lblMemberSpecial, GroupLayout.DEFAULT_SIZE, 1139, Short.MAX_VALUE).addComponent(
        lblChanukaFeatures,
        GroupLayout.Alignment.TRAILING,
        GroupLayout.DEFAULT_SIZE,
        1139,
        Short.MAX_VALUE).addComponent(
        lblMemberSpecial1, GroupLayout.Alignment.TRAILING,
        GroupLayout.DEFAULT_SIZE, 1139,
        Short.MAX_VALUE)).addContainerGap()));

        pnlRemarkPriceLayout.setVerticalGroup(pnlRemarkPriceLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pnlRemarkPriceLayout.createSequentialGroup().addComponent(jLabel33).addPreferredGap(
        LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel31).addPreferredGap(
        LayoutStyle.ComponentPlacement.RELATED).addComponent(lblChanukaFeatures).addPreferredGap(
        LayoutStyle.ComponentPlacement.RELATED).addComponent(lblMemberSpecial1).addPreferredGap(
        LayoutStyle.ComponentPlacement.RELATED).addComponent(lblMemberSpecial).addContainerGap(50, Short.MAX_VALUE)));

        add(pnlRemarkPrice, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void setCustomProductOption()
    {
        // Reads the product from the Locals singleton instead of the locals field. For SHOMER it
        // only sets the flag. Every other product hides the three member/special remark labels and
        // leaves showShomer false.
        switch (Locals.getInstance().getCustomProduct()){
            case SHOMER:
                showShomer = true;
                break;
            default:
                lblMemberSpecial.setVisible(false);
                lblMemberSpecial1.setVisible(false);
                lblChanukaFeatures.setVisible(false);
                break;
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel31;
    private JLabel jLabel33;
    private JLabel lblChanukaFeatures;
    private JLabel lblMemberSpecial;
    private JLabel lblMemberSpecial1;
    private JPanel pnlContainerPrice;
    private pnlRowPriceZone pnlPriceZone1;
    private pnlRowPriceZone pnlPriceZone2;
    private pnlRowPriceZone pnlPriceZone3;
    private pnlRowPriceZone pnlPriceZone4;
    private pnlRowPriceZone pnlPriceZone5;
    private pnlRowPriceZone pnlPriceZone6;
    private pnlRowPriceZone pnlPriceZone7;
    private pnlRowPriceZone pnlPriceZone8;
    private JPanel pnlRemarkPrice;
    // End of variables declaration//GEN-END:variables
}
