/*
 * Shows eight mode-zone rows for one terminal in a Swing panel and writes them back to the
 * database. doShow builds the layout, then loadModeZones reads the mode_zones rows, ordered by
 * zone_number, into eight pnlRowModeZone rows. When the settings flag is set, it replaces the
 * eighth row with a fixed all-closed zone. setModeZones updates each zone's row in mode_zones and
 * queues an update_terminal_data record carrying the string built by getModeZoneString, while
 * getModeZonesFromTerminal only queues eight request records. The row array is filled only by
 * loadModeZones, so setModeZones depends on doShow having run first.
 */
package main.terminal;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import utils.Locals;

import fendeTia.Func.Str;
import fendeTia.Func.interfaces.tbPaneIF;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zGlobals;

public class BsubPnlModeZones extends JPanel implements tbPaneIF {
    private Locals             loc         = Locals.getInstance();
    private ResourceBundle     bundle      = Locals.Bundle;
    AtbPnlTerminal.Mode display_mode;
    private String             system_id, terminal_id;
    /**
     * One row panel per zone; index i is zone number i+1 in setModeZones and the queue records.
     */
    pnlRowModeZone[]           arrPnlModeZone = new pnlRowModeZone[8];
    private JLabel jLabel32;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JPanel pnlContainer;
    private JPanel pnlRemarkMode;

    public BsubPnlModeZones( AtbPnlTerminal.Mode display_mode, String system_id, String terminal_id ) {
        this.display_mode = display_mode;
        this.system_id	 = system_id;
        this.terminal_id = terminal_id;
    }

    @Override
    public void doShow() {
        // initComponents must run first because it creates pnlContainer, which loadModeZones
        // clears and refills.
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        loadModeZones();
    }

    void loadModeZones(){
        // Clears the GroupLayout placeholder from initComponents and any rows from an earlier
        // load. GridLayout(8, 0, 1, 0) then gives eight rows, with the column count derived from
        // the components added and a one-pixel horizontal gap.
        pnlContainer.removeAll();
        pnlContainer.setLayout(new GridLayout(8, 0 ,1 ,0));

        // Each result row is a list of 12 columns: 0 zone number, 1 to 7 day flags, 8 and 9 times
        // formatted as HH:mm strings, 10 mode and 11 mask. The casts below depend on this column
        // order.
        ArrayList lst_zones = DBConn.queryAsArray(
            "  SELECT   zone_number,  day_1,day_2,day_3,day_4,day_5 ,day_6 ,day_7, "+
                    "CONVERT( DATE_FORMAT( time_from,'%H:%i') USING UTF8) AS time_from, "+
                    "CONVERT( DATE_FORMAT( time_to,  '%H:%i') USING UTF8) AS time_to , mode, mask "+
            "  FROM mode_zones "+
            " WHERE terminal_id="+this.terminal_id+
            " AND system_id='"+this.system_id+"'"+
            " ORDER BY zone_number"
            , false
        );
        for (int i = 0; i < 8; i++) {
            arrPnlModeZone[ i ] = new pnlRowModeZone( );
            // The row is fetched for every index, including the eighth when it is then overridden,
            // so the query must return at least eight rows or get throws
            // IndexOutOfBoundsException.
            ArrayList   row         = (ArrayList)lst_zones.get( i );
            if( i != 7 )
                arrPnlModeZone[ i ].loadData(
                     (Long)row.get(0), system_id,      terminal_id,
                    (Boolean) row.get(1),(Boolean) row.get(2), (Boolean) row.get(3),
                    (Boolean) row.get(4),(Boolean) row.get(5), (Boolean) row.get(6),
                    (Boolean) row.get(7), (String)  row.get(8),  (String)  row.get(9),
                    (Long) row.get(10),  (Long)   row.get(11)
                );
            else{
                ArrayList lst_settings = DBConn.queryAsArray( "SELECT IF(is_closed_on_shabbat,1,0) FROM settings WHERE id = 1", true);
                // The SQL IF turns the flag into 1 or 0, so the first value's text is compared
                // with "1".
                String is_closed_on_shabbat = lst_settings.get(0).toString();
                if( is_closed_on_shabbat.equals("1") ){
                    // With the flag set, zone 8 ignores its stored row: all days off, 00:00 to
                    // 23:59, mode 0 and mask 0. It is then disabled and given a hint tooltip from
                    // the Locals bundle.
                    arrPnlModeZone[ 7 ].loadData(
                         8L, system_id,      terminal_id,
                        false, false, false,
                        false, false, false,
                        false, "00:00", "23:59",
                        0L, 0L
                    );
                    arrPnlModeZone[ 7 ].setDisabled();
                    arrPnlModeZone[ 7 ].setToolTipText( bundle.getString("Hint_mode_zone_8_disabled") );
                }
                else
                    arrPnlModeZone[ 7 ].loadData(
                         (Long)row.get(0), system_id,      terminal_id,
                        (Boolean) row.get(1),(Boolean) row.get(2), (Boolean) row.get(3),
                        (Boolean) row.get(4),(Boolean) row.get(5), (Boolean) row.get(6),
                        (Boolean) row.get(7), (String)  row.get(8),  (String)  row.get(9),
                        (Long) row.get(10),  (Long)   row.get(11)
                    );

            }
            // Rows are added in zone order, so grid row i shows zone i+1.
            pnlContainer.add( arrPnlModeZone[ i ] );
        }
        // Rows added after doShow's orientation call do not inherit it, so orientation is applied
        // here again, taken from the default locale.
        pnlContainer.applyComponentOrientation( ComponentOrientation.getOrientation( Locale.getDefault() ) );
    }


    /**
     * Queues a request record for zone i with parameter_id 70+i, e.g. zone 1 gives 71 and zone 8
     * gives 78. value_int is '1' and the user id comes from Locals.
     */
    private void sendRequestModeZoneSettings( String terminal_id, Integer i ){//from 1 to 8
        DBConn.execute(
                 "INSERT INTO queue SET "+
                 "record_type='update_terminal_data' ,  "+
                 "system_id="+system_id+" , "+
                 "terminal_id="+terminal_id+" , "+
                 "user_id="+loc.getUid()+" , "+
                 "parameter_id="+(70+i)+" , "+
                 "value_int='1'"
        );
    }

    /**
     * First writes the row panel's day flags, times, mode and mask into the matching zone_number,
     * terminal and system row. Then it queues a record with parameter_id 62+z_num (zone 1 gives
     * 63, zone 8 gives 70) whose value_string is the packed zone string.
     */
    private void modeZoneSetAndAddToQueue(String terminal_id, pnlRowModeZone zone, Integer z_num){//from 1 to 8
        DBConn.execute(
                "UPDATE mode_zones SET "+
                        "day_1='"    + zone.getDay(0 )         + "' ," +
                        " day_2='"   + zone.getDay( 1)         + "' ," +
                        " day_3='"   + zone.getDay( 2)         + "' ," +
                        " day_4='"   + zone.getDay( 3)         + "' ," +
                        " day_5='"   + zone.getDay( 4)         + "' ," +
                        " day_6='"   + zone.getDay( 5)         + "' ," +
                        " day_7='"   + zone.getDay( 6)         + "' ," +
                        " time_from='"+ zone.getFrom()         + "' ," +
                        " time_to='" + zone.getTo()              + "' ," +
                        " mode='"    + zone.getMode()            + "' ," +
                        " mask="     + zone.getCustomPaymentSourceMask()  +
                " WHERE zone_number='"+ z_num     +"'" +
                "   AND terminal_id='"+terminal_id+"'"+
                "   AND system_id='"+this.system_id+"'"

        );

        DBConn.execute(
                 "INSERT INTO queue SET "+
                 "record_type=  'update_terminal_data' ,  "+
                 "system_id="+system_id+" , "+
                 "terminal_id="+terminal_id+" , "+
                 "user_id="+loc.getUid()+" , "+
                 "parameter_id="+(62+z_num)+" , "+
                 "value_string='"+getModeZoneString( zone )+"'"
        );
    }

    /**
     * Counts 1 to 8 inclusive, matching the 1-based zone numbers that sendRequestModeZoneSettings
     * expects.
     */
    public void getModeZonesFromTerminal( String terminal_id ){
        for (int i = 1; i <= 8; i++)sendRequestModeZoneSettings( terminal_id, i );
    }

    /**
     * Concatenates, in this order, the seven-day mask string, the from time, the to time, the mode
     * in hex and the mask in hex. For example, mode 10 becomes "a" and mask 255 becomes "ff"
     * before Str.padLeft is applied.
     */
    public String getModeZoneString( pnlRowModeZone zone ){

        return
            AtbPnlTerminal.getDayMaskString(
                zone.getDay(0), zone.getDay(1), zone.getDay(2),
                zone.getDay(3), zone.getDay(4), zone.getDay(5),
                zone.getDay(6)
            ) +
            AtbPnlTerminal.getTimeString(    zone.getFrom() )+
            AtbPnlTerminal.getTimeString(    zone.getTo()   )+
            Str.padLeft( Long.toHexString( zone.getMode().longValue() ) )+
            Str.padLeft( Long.toHexString( zone.getCustomPaymentSourceMask().longValue() ) );
    }

    /**
     * Sends array index i as zone i+1, so loadModeZones must have filled every entry before this
     * is called.
     */
    public void setModeZones( String terminal_id ){
        for( int i = 0; i < 8; i++) {
            modeZoneSetAndAddToQueue
                ( terminal_id, arrPnlModeZone[ i ], i + 1 );
        }
    }

    @SuppressWarnings( "unchecked" )


    private void initComponents() {

        pnlContainer = new JPanel();
        pnlRemarkMode = new JPanel();
        this.jLabel32 = new JLabel();
        this.jLabel34 = new JLabel();
        this.jLabel35 = new JLabel();

        setBackground(new Color(220, 220, 220));
        setLayout(new BorderLayout());

        // This local bundle hides the field; the title and remark labels come from
        // main/resources/bundle, while the zone 8 tooltip uses Locals.Bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");

        pnlContainer.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder( new Color(0, 0, 0)), bundle.getString("Mode_zone_list"), 0, 0, new Font("Tahoma", 0, 14))); // NOI18N
        pnlContainer.setOpaque(false);
        pnlContainer.setPreferredSize(new Dimension(10, 550));

        GroupLayout pnlContainerLayout = new GroupLayout(pnlContainer);
        pnlContainer.setLayout(pnlContainerLayout);
        // These gaps only size the empty container until loadModeZones swaps in the grid layout.
        pnlContainerLayout.setHorizontalGroup(pnlContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 731, Short.MAX_VALUE));
        pnlContainerLayout.setVerticalGroup(pnlContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 526, Short.MAX_VALUE));

        // The zone list takes the top with a preferred height of 550, and the remarks panel fills
        // the centre below it.
        add(pnlContainer, BorderLayout.NORTH);

        pnlRemarkMode.setOpaque(false);
        pnlRemarkMode.setPreferredSize(new Dimension(741, 90));

        this.jLabel32.setForeground(new Color(153, 0, 0));
        this.jLabel32.setText(bundle.getString("Remark_Mode_Zone_Priority"));

        this.jLabel34.setForeground(new Color(153, 0, 0));
        this.jLabel34.setText(bundle.getString("Remark_Mode_Zone_friday"));

        this.jLabel35.setForeground(new Color(153, 0, 0));
        this.jLabel35.setText(bundle.getString("Remark_mode_zone_open_mode"));

        GroupLayout pnlRemarkModeLayout = new GroupLayout(pnlRemarkMode);
        pnlRemarkMode.setLayout(pnlRemarkModeLayout);
        // jLabel32 and jLabel34 share one stretching column followed by a fixed 286-pixel gap,
        // while jLabel35 sits in its own sequence that spans the full width.
        pnlRemarkModeLayout.setHorizontalGroup(pnlRemarkModeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pnlRemarkModeLayout.createSequentialGroup().addContainerGap().addGroup(pnlRemarkModeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pnlRemarkModeLayout.createSequentialGroup().addGroup(pnlRemarkModeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jLabel32, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.jLabel34, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(286, 286, 286)).addGroup(pnlRemarkModeLayout.createSequentialGroup().addComponent(this.jLabel35, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()))));
        // The three remark labels are stacked vertically in order 32, 34, 35 with related spacing,
        // and a flexible gap absorbs any extra height.
        pnlRemarkModeLayout.setVerticalGroup(pnlRemarkModeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pnlRemarkModeLayout.createSequentialGroup().addComponent(this.jLabel32).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jLabel34).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jLabel35).addContainerGap(-1, Short.MAX_VALUE)));

        add(pnlRemarkMode, BorderLayout.CENTER);
    }

}
