package main.terminal;

import java.awt.Dimension;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;

/**
 * One POS item (BsubPnlPOS): the item row plus the quantity to sell, the days
 * of the week it is sold on (mask 1=Sunday .. 64=Saturday), the sale time
 * window and what is left to sell (items.pos_sell_left).
 */
public class pnlRowItemPos extends pnlRowItemInfo {

    private final int number;
    private final String terminalId;
    private final JCheckBox[] cbxDays = new JCheckBox[7];
    private JSpinner spnStart, spnEnd;
    private JLabel lblLeftToSell;

    public pnlRowItemPos(int number, String terminalId) {
        super(number);
        this.number = number;
        this.terminalId = terminalId;
        initPosComponents();
        applyComponentOrientation(getComponentOrientation());
    }

    void setInfo(String name, Integer price, Integer toSell, Integer productType, Integer maskDays, String start, String end, Integer sellLeft) {
        super.setInfo(name, price == null ? 0 : price, 0, productType == null ? 1 : productType);
        spnMaxAllowed.setValue(toSell == null ? 0 : Math.min(toSell, 99999));
        int mask = maskDays == null ? 0 : maskDays;
        for (int i = 0; i < 7; i++) {
            cbxDays[i].setSelected((mask & (1 << i)) != 0);
        }
        setTime(spnStart, start, "00:00");
        setTime(spnEnd, end, "23:59");
        lblLeftToSell.setText("" + (sellLeft == null ? 0 : sellLeft));
    }

    Integer getMaskDays() {
        int mask = 0;
        for (int i = 0; i < 7; i++) {
            mask += cbxDays[i].isSelected() ? (1 << i) : 0;
        }
        return mask;
    }

    String getStart() {
        return new SimpleDateFormat("HH:mm").format((Date) spnStart.getValue());
    }

    String getEnd() {
        return new SimpleDateFormat("HH:mm").format((Date) spnEnd.getValue());
    }

    String getMaskDaysHex() {
        return Str.padLeft(Integer.toHexString(getMaskDays()));
    }

    String getStartHex() {
        return AtbPnlTerminal.getTimeString(getStart());
    }

    String getEndHex() {
        return AtbPnlTerminal.getTimeString(getEnd());
    }

    /**
     * re-reads what is left to sell of this item on the terminal
     */
    void refreshLeftToSell() {
        lblLeftToSell.setText("" + DBConn.querySingleValue("SELECT pos_sell_left FROM items WHERE terminal_id = " + terminalId + " AND item_number = " + number));
    }

    private static void setTime(JSpinner spn, String time, String def) {
        try {
            spn.setValue(new SimpleDateFormat("HH:mm").parse(time == null || !time.matches("\\d{1,2}:\\d{2}") ? def : time));
        } catch (java.text.ParseException ex) {
            // keeps the former value
        }
    }

    private void initPosComponents() {
        spnMaxAllowed.setModel(new javax.swing.SpinnerNumberModel(0, 0, 99999, 1));
        spnMaxAllowed.setPreferredSize(new Dimension(65, 22));
        String[] days = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            cbxDays[i] = new JCheckBox(days[i + 1]);
            cbxDays[i].setOpaque(false);
            cbxDays[i].setSelected(true);
            add(cbxDays[i]);
        }
        spnStart = new JSpinner(new SpinnerDateModel());
        spnStart.setEditor(new JSpinner.DateEditor(spnStart, "HH:mm"));
        spnEnd = new JSpinner(new SpinnerDateModel());
        spnEnd.setEditor(new JSpinner.DateEditor(spnEnd, "HH:mm"));
        setTime(spnStart, "00:00", "00:00");
        setTime(spnEnd, "23:59", "23:59");
        add(spnStart);
        add(new JLabel("-"));
        add(spnEnd);
        lblLeftToSell = new JLabel("0");
        lblLeftToSell.setFont(new java.awt.Font("Tahoma", 1, 12));
        add(lblLeftToSell);
    }
}
