/*
 * Opens a Swing frame with a Hebrew/Israel locale, a date-range chooser, a day-month date field, a
 * text area and buttons whose handlers print component values or send the text area to zPrint. The
 * rest is a set of independent helpers, almost all static: 16-bit little-endian byte/int
 * conversion, an RC4-style stream cipher whose permutation is static state shared by setKey,
 * encrypt and generateNewToken, card-track digit extraction, bill and coin lookups driven by the
 * MDB_VALUES string, a coin-tube reply parser, a delimited key/value parser, two-character-pair to
 * Hebrew letter mapping, and SQL INSERT text builders. setKey must run before encrypt, because
 * encrypt only reads and keeps permuting the table setKey filled. main only prints two bitmask
 * values and does not open the frame.
 */
package demo;

import java.awt.ComponentOrientation;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;

import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Comp.Time.txtDate;
import fendeTia.Func.Dt;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.Print.pack.cellPrint;
import fendeTia.Utils.Print.zPrint;
import fendeTia.Utils.zGlobals;

/**
 * Demonstrates the usage of the aParentChooseRange and the txtDate components.
 */
public class timeDemo extends javax.swing.JFrame {

   /**
    * Locale and bundle are stored in zGlobals before initComponents, so they are already set when
    * the components are built. Locale.setDefault changes the default for the whole JVM, not only
    * this frame.
    */
   public timeDemo() {
      System.out.println("");

      Locale locale2 = new Locale("he", "IL");
      zGlobals.getInstance().setLocale(locale2);
      Locale.setDefault(locale2);
      // ResourceBundle.getBundle throws MissingResourceException when no bundle with this base
      // name is on the classpath, so the frame is never built in that case.
      zGlobals.getInstance().setBundle(ResourceBundle.getBundle("resources/Bundle"));

      initComponents();
      // This must follow initComponents, since dater is only assigned there.
      dater.setFont(new java.awt.Font("Tahoma", 0, 14));
      jButton2.requestFocus();
      // Only txtDate1 gets right-to-left orientation; the other components keep their default.
      txtDate1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      Win.popFrame(this);
   }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Each custom component gets its display mode as a constructor argument here. Changing it
        // later means replacing the component, not setting a property.
        dater = new aParentChooseRange(aParentChooseRange.displayOrder.TimeRange);
        jButton1 = new javax.swing.JButton();
        txtDate1 = new txtDate(txtDate.DateMode.DayMonth);
        jButton2 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jButton3 = new javax.swing.JButton();
        jTextField1 = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        // getResource returns null when the icon file is not on the classpath, and ImageIcon
        // cannot be built from a null URL.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/resources/icons/Add_icon.png"))); // NOI18N
        jButton1.setText("jButton1");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        txtDate1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDate1FocusLost(evt);
            }
        });

        jButton2.setText("jButton1");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jScrollPane1.setViewportView(jTextArea1);

        jButton3.setText("jButton3");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });

        // Fixed preferred widths (628 for dater, 82 for txtDate1, 212 for jTextField1, 166 for
        // jButton3) keep those components at that size. The gaps place the rest, and the trailing
        // container gaps absorb any extra space.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, 628, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGap(32, 32, 32)
                                                                .addComponent(txtDate1, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(jButton2))
                                                        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGap(103, 103, 103)
                                                                .addComponent(jButton1))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGap(81, 81, 81)
                                                                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 212, javax.swing.GroupLayout.PREFERRED_SIZE))))
                                        .addComponent(jButton3, javax.swing.GroupLayout.PREFERRED_SIZE, 166, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(-1, Short.MAX_VALUE))
        );
        // In the vertical group, txtDate1 and jButton2 share one baseline row at the bottom, 51
        // pixels below jButton3.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(26, 26, 26)
                                                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(32, 32, 32)
                                                .addComponent(jButton1))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(18, 18, 18)
                                                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton3)
                                .addGap(51, 51, 51)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(txtDate1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jButton2))
                                .addContainerGap(-1, Short.MAX_VALUE))
        );

        // pack sizes the frame to the layout's preferred sizes, so it must come after both layout
        // groups are set.
        pack();
    }

   /**
    * These components are null until initComponents assigns them. Every handler below assumes the
    * constructor has finished.
    */
   private aParentChooseRange dater;
   private javax.swing.JButton jButton1;
   private javax.swing.JButton jButton2;
   private javax.swing.JButton jButton3;
   private javax.swing.JScrollPane jScrollPane1;
   private javax.swing.JTextArea jTextArea1;
   private javax.swing.JTextField jTextField1;
   private txtDate txtDate1;

    /**
     * The argument is milliseconds since the epoch, not seconds. An argument of 1000 gives one
     * second past the epoch, shown in the default time zone.
     */
    static Calendar unixToCalendar(long unixTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(unixTime);

        return calendar;
    }

   /**
    * Dumps every range value dater exposes, so both its formatted and Calendar results can be
    * compared at once. "rr" is passed as the argument to getDBRangeTerm.
    */
   private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {


      System.out.println(" ======================== ");
      System.out.println("dater.getDBRangeTerm(rr) = " + dater.getDBRangeTerm("rr"));
      System.out.println("dater.getFormattedDateStart() = " + dater.getFormattedDateStart());
      System.out.println("dater.getFormattedDateEnd() = " + dater.getFormattedDateEnd());
      System.out.println("dater.getFormattedDate() = " + dater.getFormattedDate());
      System.out.println("dater.getDateStart() = " + Dt.viewDate(dater.getCalendarStart()));
      System.out.println("dater.getDateEnd() = " + Dt.viewDate(dater.getCalendarEnd()));
   }

    /**
     * Prints whatever form txtDate1.getDBDate returns for the current text.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        System.out.println(txtDate1.getDBDate());
    }

    private void txtDate1FocusLost(FocusEvent evt) {

        System.out.println("dd");
    }

   /**
    * Builds a print job with the A4_Invoice_18 page size and one row of two cells: a fixed label
    * and the current text-area contents. Print is called only after the row is added.
    */
   private void jButton3ActionPerformed(ActionEvent evt) {
       System.out.println(jTextArea1.getText());
       zPrint p = new zPrint(zPrint.PageSize.A4_Invoice_18);
        p.printSpace();
        p.addRow(java.util.Arrays.asList(new cellPrint[]{
              new cellPrint(" : לכבוד",2,4,0),
              new cellPrint(jTextArea1.getText()  ,6,4,0)
        }));
        p.Print();

    }

    /**
     * Pressing Enter in jTextField1 reaches this handler, which takes no action.
     */
    private void jTextField1ActionPerformed(ActionEvent evt) {
    }

      /**
       * Produces a quoted 'YYYY-MM-DD HH:mm' literal and drops seconds. Calendar.MONTH is
       * zero-based, hence the +1: month index 2 becomes "03", and hour 9 with minute 7 becomes
       * "09:07".
       */
      private static String convertCalToDB(Calendar c){
        return "'" + c.get(Calendar.YEAR)
                + "-" + padLeft(c.get(Calendar.MONTH) + 1)
                + "-" + padLeft(c.get(Calendar.DAY_OF_MONTH))
                + " " + padLeft(c.get(Calendar.HOUR_OF_DAY))
                + ":" + padLeft(c.get(Calendar.MINUTE)) +"'";
    }

      /**
       * The value is right-aligned in a width of 2, then spaces become zeros: 7 gives " 7", which
       * becomes "07". Values of two or more characters pass through unchanged. Every space is
       * replaced, including any inside the value.
       */
      private static String padLeft(Object s) {
        return String.format("%1$2s", "" + s).replace(" ","0");
    }

    /**
     * Maps x to x/3 + 1 + (x % 3) * 7 in integer math. So 0→1, 1→8, 2→15, 3→2, 4→9: every third
     * input steps by one, and the remainder jumps by 7.
     */
    static int getNext(int x) {
        return (x / 3 + 1 + (x % 3) * 7);
    }

    /**
     * Only the low 16 bits are kept, low byte first; higher bits are dropped. For example, 300
     * (0x012C) gives {44, 1}, and 65836 gives the same result.
     */
    static byte[] toByte(int num){
        byte[] recordIdBytes = new byte[2];

        recordIdBytes[0] = (byte)(num & 0xff);
        recordIdBytes[1] = (byte)((num & 0xff00) >> 8);

        return  recordIdBytes;
    }

    /**
     * This is the inverse of toByte: each signed byte is lifted to 0..255 before combining. {44,
     * 1} gives 44 + (1 << 8) = 300. Results range from 0 to 65535, and only the first two elements
     * are read.
     */
    static int toInt(byte[] recordIdBytes){

        int num = recordIdBytes[0] >= 0 ? recordIdBytes[0] : (256 + recordIdBytes[0]);
        int num1 =  recordIdBytes[1] >= 0 ? recordIdBytes[1] : (256 + recordIdBytes[1]);
        num += num1<<8;

        return num;

    }

    /**
     * Generates a new token by encrypting a fixed payload with a time-based key.
     */
    public static String generateNewToken() {
        // The decimal text of System.nanoTime becomes the key, so each call rekeys the shared
        // static table and output varies between calls. The 7 plaintext bytes yield 7 cipher
        // bytes, which Base64 turns into 12 characters ending in one '='.
        String timeStr = System.nanoTime()+"";
        setKey(timeStr.getBytes());
        byte[] encrypted = encrypt(new byte[]{(byte) 9, (byte) 2, (byte) 4, (byte) 6, (byte) 6, (byte) 6, (byte) 5});

        return Base64.getEncoder().encodeToString(encrypted);
    }

    /**
     * RC4 state used for encryption and decryption.
     */
    private static final byte[] S = new byte[256];
    /**
     * T holds the key repeated to fill 256 entries. It is only read during key scheduling.
     */
    private static final byte[] T = new byte[256];
    /**
     * After setKey, this holds the length of the last key; the initial 5 is replaced on the first
     * call.
     */
    private static int keylen = 5;

    /**
     * Key scheduling.
     *
     * @param key a key between 1-256 bytes
     */
    public static void setKey(byte[] key) {

        // Keys outside 1..256 bytes are rejected before any state changes, so S and T keep their
        // previous contents.
        if (key.length < 1 || key.length > 256) {
            throw new IllegalArgumentException("key must be between 1 and 256 bytes");
        } else {
            keylen = key.length;
            for (int i = 0; i < 256; i++) {
                S[i] = (byte) i;
                // The key repeats cyclically. A 3-byte key fills T as k0, k1, k2, k0, k1, and so
                // on.
                T[i] = key[(i % keylen)];
            }
            int j = 0;
            // KSA
            for (int i = 0; i < 256; i++) {
                // S and T hold signed bytes, so the sum can be negative. Masking with 0xFF still
                // gives the same 0..255 index as unsigned addition, because two's-complement
                // addition agrees modulo 256.
                j = (j + S[i] + T[i]) & 0xFF;
                byte tmp = S[j];
                S[j] = S[i];
                S[i] = tmp;
            }
        }
    }

    /**
     * PRGA
     */
    public static byte[] encrypt(byte[] plaintext) {
        // i and j restart at 0 on every call, but S does not: it stays permuted from earlier
        // calls. Decrypting therefore means calling setKey again with the same key and passing the
        // ciphertext here; XOR makes the operation its own inverse.
        byte[] ciphertext = new byte[plaintext.length];
        int i = 0;
        int j = 0;
        for (int counter = 0; counter < plaintext.length; counter++) {

            i = (i + 1) & 0xFF;
            j = (j + S[i]) & 0xFF;

            byte tmp = S[j];
            S[j] = S[i];
            S[i] = tmp;


            // As in key scheduling, the 0xFF mask turns the signed-byte sum into the correct
            // unsigned table index.
            int t = (S[i] + S[j]) & 0xFF;
            int k = S[t];
            // The keystream byte k may be negative as an int. XOR followed by the byte cast keeps
            // only the low 8 bits, which are the intended result.
            ciphertext[counter] = (byte) (plaintext[counter] ^ k);
        }
        return ciphertext;
    }

    private static final String DELIMITER = "=";
    private static final int ISRAELI_CARD_LEN = 8;

    // Extracts the last 4 card digits from credit card track data
    private static String calcLast4Digits(String sTrack) {
        // The ';' prefix is stripped only when it appears after index 0. Stripping also removes
        // the last character of the track.
        if (sTrack.indexOf(";") > 0) {
            sTrack = sTrack.substring(sTrack.indexOf(";") + 1, sTrack.length() - 1);
        }
        try {
            // When '=' lies past index 16, the digits are read from 6 characters after '='.
            // ISRAELI_CARD_LEN - 4 makes the slice 4 characters long: with '=' at 19, characters
            // 25 to 28 are returned.
            if (sTrack.indexOf(DELIMITER) > 16) {

                int cardNumStrStart = sTrack.indexOf(DELIMITER) + 6;
                return sTrack.substring(cardNumStrStart, cardNumStrStart + ISRAELI_CARD_LEN - 4);

            } else {

                // Otherwise the 4 characters just before '=' are returned: with '=' at index 16,
                // characters 12 to 15 come back. A missing '=' returns "-100", and an '=' within
                // the first 4 characters makes substring throw, which also ends in "-100".
                int endOfCardNumber = sTrack.indexOf(DELIMITER);
                return endOfCardNumber != -1 ? sTrack.substring(endOfCardNumber - 4, endOfCardNumber) : "-100";
            }
        } catch (StringIndexOutOfBoundsException e) {
            return "-100";
        }

    }

    String FILE_NAME = "SwUpdate.exe";

    /**
     * Passes a fixed source and FILE_NAME to zFile.downloadFileFromURL. Where the file lands
     * depends on that method.
     */
    private void downloadURL(){
        fendeTia.Utils.zFile.downloadFileFromURL("https://downloads.example/downloads/SwUpdate.exe", FILE_NAME);
    }

    /**
     * This counter is shared by the two threads in checkBlock. The producer resets and advances
     * it, and the consumer keeps polling until it reaches 100.
     */
    int i = 0;

    private  void checkBlock(){
        // With capacity 1, offer waits up to 50 ms for room and then drops the value; its false
        // return is ignored. The producer's sleep grows by 20 ms per step, so later values arrive
        // ever more slowly.
        BlockingQueue<Integer> queue = new LinkedBlockingQueue<>(1);
        new Thread(new Runnable() {
            public void run() {
                i=0;
                while (i < 100) {
                    try {
                        System.out.println("done offer : "+i);
                        queue.offer(i, 50, TimeUnit.MILLISECONDS);
                        Thread.sleep(20 * i);
                    } catch (InterruptedException ignored) {}
                    i++;
                }
            }
        }).start();
        new Thread(new Runnable() {
            public void run() {
                while (i < 100) {
                    try {
                        // poll returns null after 100 ms with nothing queued, so "done pull :
                        // null" lines appear between values.
                        Integer take = queue.poll(100, TimeUnit.MILLISECONDS);
                        System.out.println("done pull : "+take);

                    } catch (InterruptedException ex) {
                        System.out.println("done err : ");
                    }
                }
            }
        }).start();
    }




    /**
     * Each term describes the runs in the previous one: n=3 gives "21", n=4 gives "1211", n=5
     * gives "111221". Any n below 1 skips the loop and returns "11".
     */
    static String countnndSay(int n) {
        if(n == 1) return "1";
        if(n == 2) return "11";

        String str = "11";
        for(int i = 3; i <= n; i++){
            // The "x" sentinel differs from every digit, so the final run is flushed on the last
            // comparison. It is then not copied into tmp.
            str += "x";
            int len = str.length();
            int cnt = 1;
            String tmp = "";

            //  Traversing the string by comparing current character with previous character.
            char[] arr_c = str.toCharArray();
            for(int j = 1; j<len; j++){
                if(arr_c[j] != arr_c[j-1]){
                    tmp += cnt;
                    tmp += arr_c[j-1];

                    cnt = 1;
                } else cnt++;
            }
            // Every term from the third onward is printed as it is built, not only the final one.
            System.out.println(tmp);
            str = tmp;
        }

        return str;
    }

    /**
     * Commas split this into groups and '#' splits each group. Group 0 (100, 200, 500, 1000)
     * serves coins and type 1; group 1 (2000 to 20000) serves type 0 and any other type. The third
     * group is never indexed here.
     */
    static String MDB_VALUES="100#200#500#1000,2000#5000#10000#20000,100";

    /**
     * Entries are separated by ';'. Each one is converted with Str.getHexToLong and its bit is
     * ORed in, so duplicates set the same bit again. Reading group 1 as 2000, 5000, 10000 and
     * 20000 and dividing by 100 gives 20, 50, 100, 200; entries worth 20 and 50 therefore produce
     * mask 3.
     */
    protected String calcBillMask(String allowedBills) {
        String[] allowedBillsArr  = allowedBills.split(";");
        int mask = 0;
        for (String bill : allowedBillsArr
        ) {
            mask |= getBillMask((int) Str.getHexToLong(bill));
            System.out.println("mask = " + mask+" > "+Str.getHexToLong(bill));
        }

        return Str.getHex(mask);
    }

    /**
     * This always looks up type 0, meaning the second group divided by 100. An empty MDB_VALUES
     * yields 0.
     */
    private int getBillMask(int value){
        if(!MDB_VALUES.isEmpty()){
            return getUnitMask(0, value);
        }

        return 0;
    }


    /**
     * location is a digit character, and subtracting 48 ('0') turns '2' into index 2. Type 1 picks
     * group 0 and anything else picks group 1. With four entries per group, '4' and above throw
     * ArrayIndexOutOfBoundsException.
     */
    protected static int getUnitValue(int type, char location) {
        System.out.println(" acceptPayment  location = " + location + " type = " + type);
        String[] unitValues = MDB_VALUES.split(",");
        String unitVal = unitValues[(type == 1 ? 0 : 1)];
        String[] values = unitVal.split("#");

        return Str.getNum(values[(location - 48)]);
    }

    /**
     * Only type 0 divides entries by 100; type 1 compares them as stored. The bit for the first
     * matching position is returned: type 0 with Val 100 matches 10000/100 at index 2 and returns
     * 4. Val of 0 or less, or no match, returns 0.
     */
    protected static int getUnitMask(int type, int Val) {
        System.out.println(" type = " + type+" Val = " + Val+ " mdbValues = " + MDB_VALUES);
        if (Val > 0) {
            String[] unitValues = MDB_VALUES.split(",");
            String unitVal = unitValues[(type == 1 ? 0 : 1)];
            String[] values = unitVal.split("#");
            for (int i = 0; i < values.length; i++) {
                int num = Str.getNum(values[i]) / (type == 0 ? 100 : 1);
                if (num == Val){
                    return 1 << i;
                }
            }
        }

        return 0;
    }

    /**
     * Coin values 50, 100, 200 and 500 map to positions 0 to 3, and all others to 4. Group 0 has
     * four entries, so position 4 fails the length check and the value comes back unchanged (1000
     * returns 1000), while 100 returns the group's second entry.
     */
    protected static int getCoinValue(int value){
        if(!MDB_VALUES.isEmpty()){
            int position = value == 50 ? 0 : value == 100 ? 1 : value == 200 ? 2 : value == 500 ? 3 : 4;
            String[] unitValues = MDB_VALUES.split(",");
            String unitVal = unitValues[0];
            String[] values = unitVal.split("#");
            if(values.length > position){
                return Str.getNum(values[position]);
            }
        }

        return value;
    }


    /**
     * Runs of spaces collapse to one: "a   b" becomes "a b". A leading space still leaves an empty
     * first token after the split. The print needs at least six tokens, otherwise tt[5] throws.
     */
    private String getS(String s){
        String rs = "";
        char chLast = 0;
        for (char c:s.toCharArray()
        ) {
            if(chLast == ' ' && c == ' '){
                 continue;
            }
            rs +=c;

            chLast = c;

        }


        String[] tt = rs.split(" ");
        System.out.println(tt[3]+" "+tt[5]+" "+tt.length);
        return rs ;
    }

    /**
     * Pads with spaces so s1 and s2 together span 30 characters: "ab" and "cd" get 26 spaces
     * between them. When their lengths already total 30 or more, no space is added.
     */
    static String getMyString(String s1,String s2){
        String buffer = "";
        for (int i = 0; i < 30-(s1.length()+s2.length()); i++) {
           buffer+=" ";
        }
        return s1 + buffer + s2;
    }


    /**
     * CurrencyUnit is an inner class, so each instance is tied to an enclosing timeDemo. amount is
     * a count and value is the worth of one unit.
     */
    public class  CurrencyUnit {

        int amount;
        int value;
        int type;

        CurrencyUnit(long amount, int value) {
            // The long count is narrowed to int, so bits above 32 are lost.
            this.amount = (int) amount;
            this.value = value;
        }

        protected int getSum() {
            return amount * value;
        }

        /**
         * Only the remainder of sum over value is subtracted, and the result is stored only if
         * positive. With amount 60, value 100 and sum 250, amount becomes 10; with amount 5, it
         * stays 5. A value of 0 throws ArithmeticException.
         */
        protected void reduce(int sum) {
            int left = amount - (sum % value);
            if (left > 0) {
                amount = left;
            }

        }

        @Override
        public String toString() {
            return value + " * " + amount;
        }
    }

    /**
     * Adds up unit counts only; value is ignored.
     */
    public int getCount(List<CurrencyUnit > coinArr) {
        int cnt = 0;
        for (CurrencyUnit coin:coinArr) {
              cnt+=coin.amount;
        }
        return cnt;
    }
    /**
     * The list starts empty and immutable. checkSumInTubes replaces it only when a reply passes
     * its check.
     */
    List<CurrencyUnit>coinArr= Collections.emptyList();

    protected String checkSumInTubes(String tubesReply) {
        int replayLength = tubesReply.length();
        // A 40-character reply loses its first 2 characters, 39 or 41+ characters are cut to the
        // first 38, and shorter replies are kept as is. Only a 38-character result is parsed.
        tubesReply = (replayLength == 40 ? tubesReply.substring(2) : replayLength > 38 ? tubesReply.substring(0, 38) : tubesReply);
        if (tubesReply.length() == 38) {
            // Counts are two-hex-digit fields at characters 4 to 13, one per coin value. The field
            // at characters 2 and 3 is added to the last unit's count.
            List<CurrencyUnit> coinArrTmp = Arrays.asList( new CurrencyUnit(Str.getHexToLong(tubesReply.substring(4, 6)), getCoinValue( 50)),
                    new CurrencyUnit( Str.getHexToLong(tubesReply.substring(6, 8)), getCoinValue( 100)),
                    new CurrencyUnit( Str.getHexToLong(tubesReply.substring(8, 10)), getCoinValue( 200)),
                    new CurrencyUnit( Str.getHexToLong(tubesReply.substring(10, 12)), getCoinValue( 500)),
                    new CurrencyUnit(Str.getHexToLong(tubesReply.substring(12, 14)) + Str.getHexToLong(tubesReply.substring(2, 4)), getCoinValue(1000)));
            // The last four hex digits hold the expected total, and a non-hex digit there throws
            // NumberFormatException. Example: fields "01", "02", "03", "00", "00", "00" give
            // counts 2, 3, 0, 0, 1, which sum to 6, so a tail of "0006" is accepted.
            int total = Integer.parseInt(tubesReply.substring(34), 16);
            if (total != 0 && total == getCount(coinArrTmp)) {
                coinArr = coinArrTmp;
                // On success the parsed units stay in coinArr, and the string returned is this
                // frame's own toString().
                return toString();
            }
        }
        return "-100";
    }

    public static ArrayList<HashMap<String, String>> GetDataFromUpdate(String data)
    {

        ArrayList<HashMap<String, String>> DataSent = new ArrayList<>();

        String dataSplit = "%%%";
        String[] dataLine = data.split(dataSplit);
        for (String dataArr : dataLine) {
            System.out.println(dataArr);
            HashMap<String, String> hash = new HashMap<>();
            for (String dataLineSingle : dataArr.split("@@@")) {
                String[] dataRs = dataLineSingle.split("==");
                String dataKey = dataRs[0];
                String dataValue = dataRs.length > 1 ? dataRs[1] : "";
                hash.put(dataKey, dataValue);
            }
            DataSent.add(hash);
        }

        return DataSent;
    }


    /**
     * Input is read two characters at a time, so an odd length throws
     * StringIndexOutOfBoundsException on the last pair. Only the three pairs listed produce
     * output; every other pair is dropped.
     */
    public static String decodeUtf8(String utf8EncodedString) {
        StringBuilder decodedString = new StringBuilder();
        for (int i = 0; i < utf8EncodedString.length(); i += 2) {
            char firstChar = utf8EncodedString.charAt(i);
            char secondChar = utf8EncodedString.charAt(i + 1);
            switch (firstChar) {
                case '\u00d7':
                    switch (secondChar) {
                        case '\u00a9':
                            // ש
                            decodedString.append('\u05e9');
                            break;
                        case '\u0153':
                            // ל
                            decodedString.append('\u05dc');
                            break;
                        case '\u2022':
                            // ו
                            decodedString.append('\u05d5');
                            break;
                    }
                default:
                    break;
            }
        }
        return decodedString.toString();
    }

    /**
     * Each two-character pair of the fixed input maps to one Hebrew letter. Pairs not listed are
     * copied through unchanged, and the result is printed before being returned.
     */
    public static String decodeUtf8() {
        String utf8EncodedString = "\u00d7\u0090\u00d7\u2018\u00d7\u2019\u00d7\u201c\u00d7\u201d\u00d7\u2022\u00d7\u2013\u00d7\u2014\u00d7\u02dc\u00d7\u2122\u00d7\u203a\u00d7\u0153\u00d7\u017e\u00d7\u00a0\u00d7\u00a1\u00d7\u00a2\u00d7\u00a4\u00d7\u00a6\u00d7\u00a7\u00d7\u00a8\u00d7\u00a9\u00d7\u00aa\u00d7\u009d\u00d7\u00a3\u00d7\u0161\u00d7\u00a5\u00d7\u0178";
        StringBuilder decodedString = new StringBuilder();
        for (int i = 0; i < utf8EncodedString.length(); i += 2) {
            String cur = utf8EncodedString.substring(i, i + 2);
            switch (cur) {
                case "\u00d7\u0090":
                    // א
                    decodedString.append('\u05D0');
                    break;
                case "\u00d7\u2018":
                    // ב
                    decodedString.append('\u05D1');
                    break;
                case "\u00d7\u2019":
                    // ג
                    decodedString.append('\u05D2');
                    break;
                case "\u00d7\u201c":
                    // ד
                    decodedString.append('\u05D3');
                    break;
                case "\u00d7\u201d":
                    // ה
                    decodedString.append('\u05D4');
                    break;
                case "\u00d7\u2022":
                    // ו
                    decodedString.append('\u05D5');
                    break;
                case "\u00d7\u2013":
                    // ז
                    decodedString.append('\u05D6');
                    break;
                case "\u00d7\u2014":
                    // ח
                    decodedString.append('\u05D7');
                    break;
                case "\u00d7\u02dc":
                    // ט
                    decodedString.append('\u05D8');
                    break;
                case "\u00d7\u2122":
                    // י
                    decodedString.append('\u05D9');
                    break;
                case "\u00d7\u203a":
                    // כ
                    decodedString.append('\u05DB');
                    break;
                case "\u00d7\u0153":
                    // ל
                    decodedString.append('\u05DC');
                    break;
                case "\u00d7\u017e":
                    // מ
                    decodedString.append('\u05DE');
                    break;
                case "\u00d7\u00a0":
                    // נ
                    decodedString.append('\u05E0');
                    break;
                case "\u00d7\u00a1":
                    // ס
                    decodedString.append('\u05E1');
                    break;
                case "\u00d7\u00a2":
                    // ע
                    decodedString.append('\u05E2');
                    break;
                case "\u00d7\u00a4":
                    // פ
                    decodedString.append('\u05E4');
                    break;
                case "\u00d7\u00a6":
                    // צ
                    decodedString.append('\u05E6');
                    break;
                case "\u00d7\u00a7":
                    // ק
                    decodedString.append('\u05E7');
                    break;
                case "\u00d7\u00a8":
                    // ר
                    decodedString.append('\u05E8');
                    break;
                case "\u00d7\u00a9":
                    // ש
                    decodedString.append('\u05E9');
                    break;
                case "\u00d7\u00aa":
                    // ת
                    decodedString.append('\u05EA');
                    break;
                case "\u00d7\u009d":
                    // ם
                    decodedString.append('\u05DD');
                    break;
                case "\u00d7\u00a3":
                    // ף
                    decodedString.append('\u05E3');
                    break;
                case "\u00d7\u0161":
                    // ך
                    decodedString.append('\u05DA');
                    break;
                case "\u00d7\u00a5":
                    // ץ
                    decodedString.append('\u05E5');
                    break;
                case "\u00d7\u0178":
                    // ן
                    decodedString.append('\u05DF');
                    break;



                default:
                    decodedString.append(cur);
                    break;
            }
        }

        System.out.println(decodedString.toString());
        return decodedString.toString();
    }

        public static String encodeUtf82() {
            String utf8EncodedString = "אבגדהוזחטיכלמנסעפצקרשתםףךץן";

            String s = "";

            for (char c: utf8EncodedString.toCharArray()) {
                // getBytes() uses the platform default charset, and each byte is then read back as
                // one ISO-8859-1 character. The output therefore depends on that default: where it
                // is UTF-8, each letter becomes two characters.
                s += new String(new String(""+c).getBytes(), Charset.forName("ISO-8859-1"));
            }
            System.out.println(s);
            return s;
        }

    /**
     * Text with no '%' or '+' passes through URLDecoder unchanged. The loop prints its UTF-8 bytes
     * in hex, errors go to standard error, and the method returns an empty string in every case.
     */
    public static String cers(){
        // Hebrew text
        String hebrewText = "ש";

        try {
            // Decode the URL-encoded Hebrew text and convert it to UTF-8 bytes
            byte[] utf8Bytes = URLDecoder.decode(hebrewText, "UTF-8").getBytes("UTF-8");

            // Print the UTF-8 bytes in hexadecimal representation
            for (byte b : utf8Bytes) {
                System.out.print(String.format("%02X ", b));
            }
        } catch (Exception e) {
            System.err.println("Error decoding and encoding to UTF-8: " + e.getMessage());
        }
        return "";
    }

    static class ItemSelected{
        private int id ;
        public ItemSelected(int id){
            this.id = id;
        }
        public int getId(){
            return id;
        }
    }

    /**
     * Looks up keys 1 to 30 and prints each entry, printing null for absent keys. sb is never
     * appended to, so the result is always an empty string.
     */
    private static String generateIdString(HashMap<Integer, ItemSelected> itemSelectedHashMap) {
        StringBuilder sb = new StringBuilder();
        int max = 30;

        for (int i = 1; i <= max; i++) {
            System.out.println(itemSelectedHashMap.get(i));
        }
        return sb.toString();
    }

    /**
     * Only a 19-character value is cut to characters 11 to 15, the five after a 10-character date
     * and a separator. A quoted 21-character value is not cut and only loses its quotes.
     */
    private static String fixTimeStr(String time){
        if(time.length() == 19){
            time =time.substring(11,16);
        }

        System.out.println(time);
        return time.replace("'","");
    }

    public static String tt = "12:00/12:30--13:00/19:00";

    /**
     * Each parameter row becomes one tuple holding the record type, the three ids, param[0] and a
     * quoted param[1]. queueParams is non-empty, so there is always a trailing comma for substring
     * to remove.
     */
    private static String  isInYomTovRange(){
        String system_id =  "1";
        int terminal_id = 2;
        String admin_id = "3";
        // Define the values to be set for each parameter
        Object[][] queueParams = {
                {28, "hello", "value_string"},
                {80, "hello", "value_int"},
                {82, "hello", "value_date_time"},
                {84, "hello", "value_int"},
                {86, "hello", "value_int"},
                {88, "hello", "value_int"},
                {90, "hello", "value_int"},
                {92, "hello", "value_int"},
                {94, "hello", "value_int"},
                {96, "hello", "value_int"},
                {110, "hello", "value_int"},
                {112, "hello", "value_int"}
        };

        StringBuilder values = new StringBuilder();
        for (Object[] param : queueParams) {
            values.append("('update_terminal_data',")
                    .append(system_id).append(",")
                    .append(terminal_id).append(",")
                    .append(admin_id).append(",")
                    .append(param[0]).append(", '")
                    .append(param[1]).append("'),");
        }
        String queueSQL = "INSERT INTO queue (record_type, system_id, terminal_id, user_id, parameter_id, value_int, value_date_time, value_string) VALUES "
                + values.substring(0, values.length() - 1);

        return queueSQL;
    }
    /**
     * The switch rejects any param[2] other than the three column names with
     * IllegalArgumentException. getData then fills the three value columns, putting data in the
     * named one.
     */
    private static String  isInYomTovRange2(){
        String system_id =  "1";
        int terminal_id = 2;
        String admin_id = "3";
        // Define the values to be set for each parameter
        Object[][] queueParams = {
                {28, "hello", "value_string"},
                {80, "hello", "value_int"},
                {82, "hello", "value_date_time"},
                {84, "hello", "value_int"},
                {86, "hello", "value_int"},
                {88, "hello", "value_int"},
                {90, "hello", "value_int"},
                {92, "hello", "value_int"},
                {94, "hello", "value_int"},
                {96, "hello", "value_int"},
                {110, "hello", "value_int"},
                {112, "hello", "value_int"}
        };

        // Build the VALUES list of the SQL query
        StringBuilder values = new StringBuilder();
        for (Object[] param : queueParams) {
            String field;
            switch (param[2].toString()) {
                case "value_int":
                    field = "value_int";
                    break;
                case "value_date_time":
                    field = "value_date_time";
                    break;
                case "value_string":
                    field = "value_string";
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported type: " + param[2]);
            }
            // For {80, "hello", "value_int"}, this tuple reads ('update_terminal_data',1,2,3,80,
            // hello, null, ''), with data placed unquoted in the value_int slot.
            values.append("('update_terminal_data',")
                    .append(system_id).append(",")
                    .append(terminal_id).append(",")
                    .append(admin_id).append(",")
                    .append(param[0]).append(",")
                    .append(getData(param[1], param[2] + "")).append("),");
        }
        String queueSQL = "INSERT INTO queue (record_type, system_id, terminal_id, user_id, parameter_id, value_int, value_date_time, value_string) VALUES "
                + values.substring(0, values.length() - 1);
        return queueSQL;
    }
    /**
     * The returned text always supplies three comma-separated values, in column order value_int,
     * value_date_time, value_string; only the named type's slot carries data. An unknown type
     * returns "".
     */
    private static String  getData(Object data,String type){
        switch (type) {
            case "value_int":
                return " "+data+", null, ''";
            case "value_date_time":
                return " 0, '"+data+"',  ''";
            case "value_string":
                return " 0, null, '"+data+"'";
            default:
                return "";
        }
    }
    /**
     * Each source is a distinct bit. MIFARE|COIN is 1|16 = 17, and adding BARCODE (2) gives 19, so
     * the two lines print 17 and 19.
     */
    public static void main(String args[]) throws Exception {
            int MIFARE_BIT_MASK = 0x01;
            int BARCODE_BIT_MASK = 0x02;
            int MAG_CARD_BIT_MASK = 0x04;
            int MMC_CARD_BIT_MASK = 0x08;
            int COIN_BIT_MASK = 0x10;
            int COIN_CHANGER_BIT_MASK = 0x20;
            int BILL_VALIDATOR_BIT_MASK = 0x40;
            long CashSourcesMask = MIFARE_BIT_MASK |COIN_BIT_MASK;
            System.out.println( CashSourcesMask);

            CashSourcesMask |= BARCODE_BIT_MASK;
            System.out.println( CashSourcesMask);




    }
}
