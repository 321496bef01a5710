package func;

public class NfcCommon {

    //****Blocks that hold the stored data****//
    public final String MIFARE_KEY_FACTORY = "FFFFFFFFFFFF";
    public final String MIFARE_KEY_OTOT = "YOUR_MIFARE_KEY";
    /**
     * Block 7 is skipped because on MIFARE Classic every fourth block (3, 7, 11) is a sector
     * trailer holding keys.
     */
    public final int[] MIFARE_BLOCKS_USED = new int[] {4, 5, 6, 8, 9, 10};

    //****APDU commands****//
    public final String CMD_MIFARE_AUTH = "FF860000050100";
    public final String CMD_MIFARE_LOAD_KEY = "FF8200";
    public final String CMD_MIFARE_RAED_BLOCK = "FFB000";
    public final String CMD_GET_UID = "FFCA000000";

    // Card type from byte 14 of the ATR; 16 when unknown, -100 when the ATR is too short
    public int getType(byte[] atr) {
        int type = 16;
        if (atr.length > 14) {
            switch (atr[14]) {
                case 0x01:
                    type = 2;
                    break;
                case 0x02:
                    type = 2;
                    break;
                case 0x71:
                    type = 15;
                    break;
                default:
                    break;
            }
        } else if (atr.length <= 2) {
            type = -100;
        }
        return type;
    }
}
