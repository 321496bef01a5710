/*
 * Holds the constants and framing logic for a line-based text protocol. Each frame is a one-letter
 * packet type, a two-character command code and '#'-joined values, followed by '|' and a
 * two-hex-digit XOR checksum of everything before the bar. `getPacket` with values and
 * `getCommand` build outgoing frames, which always have type `DO`. `getPacket` with a single
 * string instead parses a received frame, falling back to command `NONE` when the checksum does
 * not match.
 */
package lanlaFen;

import func.StrCommon;

public class OtotRemote {
    
    public static final int PORT_UDP = 60500;
    public static final int PORT_UDP_SERVICE = 60501;
    public static final int PORT_TCP_SERVICE = 60502;
    public static final int PORT_ASYNC_NETTY = 4455;

    //Packet types
    public static final String
                DO   = "D",
                GET  = "G",
                SET  = "S",
                SEARCH  = "X",
                POS = "P",
                ACK  = "A";


    /**
     * Each code is exactly two characters, because the parser takes the command from positions 1
     * and 2 of the frame. `NONE` is also what a failed parse leaves in `cmd`.
     */
    public static class Commnads{
        
        public static final String
                NONE                = "00",
                IS_ALIVE            = "01",
                WD_START            = "02",
                WD_STOP             = "03",
                SCREEN_SYNC_LOCALE  = "04",
                SCREEN_SYNC_REMOTE  = "05",
                SCREEN_SYNC_STOP    = "06",
                GET_SCREEN          = "07",
                SEND_CLICK          = "08",
                SEND_TEXT           = "09",
                SEND_KEY            = "10",
                SEND_SWIPE          = "11",
                SHOW_MENU           = "12";
        
    }
    
    /**
     * These codes are also two characters each, including those that start with '#' or '%', so
     * they fit the same fixed-width command slot.
     */
    public class Cmd {

        public static final String
            SI = "SI", DB = "DB", TI = "TI", TN = "TN", TP = "TP", MP = "MP",
            NP = "NP", MI = "MI", WP = "WP", FP = "FP", HP = "HP", FT = "FT",
            CT = "CT", CH = "CH", BV = "BV", OE = "OE", DC = "DC", IP = "IP",
            SM = "SM",
            GI = "GI", DI = "DI", DP = "DP", MO = "MO", DH = "DH", RC = "RC",
            R1 = "R1", R2 = "R2", R3 = "R3", RF = "RF",
            CA = "CA", CM = "CM", CS = "CS",
            MR = "MR", AB = "AB",
            GM = "GM", CI = "CI",
            MA = "MA", SN = "SN", HW = "HW", SW = "SW", SS = "SS", RS = "RS",
            CE = "CE", CD = "CD", CC = "CC",
            RD = "RD", EA = "EA", BE = "BE", PM = "PM", EV = "EV", CN = "CN",
            GO = "GO", GN = "GN", GC = "GC", GL = "GL", GD = "GD",
            _B = "#B", _C = "#C", _V = "#V",
            H_ = "%H", A_ = "%A", M_ = "%M", O_ = "%O", C_ = "%C", S_ = "%S",
            L_ = "%L", W_ = "%W", N_ = "%N", R_ = "%R", F_ = "%F",
            _P = "#P", _M = "#M", _O = "#O", _G = "#G", _F = "#F";
    }
    
    /**
     * These are format templates whose leading "D" matches the `DO` type letter. When formatting,
     * the argument types must follow the conversions in order, or `String.format` throws.
     * `SET_CARD_UPDATE` takes fourteen arguments, and its %d positions need integer values.
     */
    public static class CardStatusUpdate {
        
            public static final String
            SET_CARD_DISABLE = "D%s%s,%s";
            
            public static final String SET_CARD_UPDATE =
                    "D%s%d,%s,%s,%d,%d,%d,%d,%d,%d,%s,%s,%d,%d";    
    }
    
    public static class AsyncCommnads{
        
        public static final String
                REGISTER        = "ChannelName:",
                FORWORD         = "Forword:",
                DISCONNECT      = "<bye>";
    }
    
    /**
     * `Packet` is an inner class, so a throwaway `OtotRemote` instance is created only to serve as
     * its enclosing object. This overload builds an outgoing `DO` packet.
     */
    public static Packet getPacket(String command, String... value){
        return (new OtotRemote()).new Packet(command,value);
    }
    
    /**
     * This single-argument overload parses a full received frame rather than a bare command code.
     * For example, `getPacket("01")` has no '|', so the resulting packet has `cmd` set to `NONE`.
     */
    public static Packet getPacket(String command){
        return (new OtotRemote()).new Packet(command);
    }
    
    /**
     * Builds a `DO` packet with no values. Concatenating it with "" calls `toString`, which
     * returns the framed text with its checksum appended.
     */
    public static String getCommand(String command){
        return "" + (new OtotRemote()).new Packet(command, new String[0]);
    }
    
    /**
     * XORs every byte of the platform-default encoding of the string. Bytes are signed, so high
     * bytes sign-extend during the XOR; masking with 0xFF keeps only the low 8 bits. The result is
     * lower-case hex padded to two digits. For example, "DA" gives 0x44 ^ 0x41 = 0x05, which
     * becomes "05".
     */
    public static String calcCheckSum(String str) {
        Integer result = 0;
        byte[] charArray = str.getBytes();
        for (byte c : charArray) {
            result = result ^ c;
        }
        String rs = "" + Integer.toHexString(result & 0xFF);
        return ((rs.length() == 1 ? "0" : "") + rs);
    }
    
    /**
     * Requires exactly one non-empty checksum after a single '|'. For "abc|", split drops the
     * trailing empty string, so the result is false. The comparison here ignores case, whereas
     * `Packet(String)` uses plain `equals`, so an upper-case checksum passes here but fails
     * parsing.
     */
    public static boolean isCheckSumCorrect(String str) {
        String[] cmd = str.split("\\|");
        if(cmd.length==2)return cmd[1].toLowerCase().equals(calcCheckSum(cmd[0]).toLowerCase());
        return false;
    }
    
    public class Packet{
        public String type="";
        public String cmd;
        public String fullval = "";
        public String[] val;
        
        /**
         * Values are appended each followed by '#', then the accumulated string is passed to
         * `StrCommon.snipEnd` with 1. The type is fixed to `DO` whatever the command.
         */
        public Packet(String command,String[] values){
            this.type = OtotRemote.DO;
            this.cmd = command;
            this.val = values;
            for (String str : values) {
                fullval += str + "#";
            }
            fullval = StrCommon.snipEnd(fullval, 1);
        }
        
        /**
         * Accepts only a frame with one '|' whose lower-case checksum matches exactly. For
         * example, "D01a#b" followed by its checksum yields type "D", cmd "01", fullval "a#b" and
         * val ["a","b"]. The body must be at least three characters, or `substring` throws. On a
         * mismatch, `type` and `fullval` stay empty and `val` stays null.
         */
        public Packet(String command){
            String[] str = command.split("\\|");
            if (str.length==2 && OtotRemote.calcCheckSum(str[0]).equals(str[1])) {
                type = str[0].substring(0, 1);
                cmd = str[0].substring(1, 3);
                fullval = str[0].substring(3);
                val = fullval.split("#");
            } else {
                cmd = Commnads.NONE;
            }
        }

        /**
         * Rebuilds the frame from its fields and recomputes the checksum, so a parsed packet
         * re-serialises with a checksum freshly derived from its fields. A failed parse serialises
         * as "00" plus the checksum of "00".
         */
        @Override
        public String toString() {
            String data = type + cmd + fullval;
            return data + "|" + OtotRemote.calcCheckSum(data);
        }
    }
    
    public void myCheck(){
    }
    
    public static void main(String[] args) {
        getCommand(OtotRemote.Commnads.WD_START);
        OtotRemote or = new OtotRemote();
        or.myCheck();
    }
    
}
