/*
 * Device capability flags, one bit each from bit 0 to bit 10, with NONE as the empty mask.
 * Combinations are built with |. For example, ALL_PAYMENT is 64 | 16 | 256 | 32 | 4 = 372, and
 * CARDS_ONLY is 1 | 2 | 128 = 131.
 */
package lanlaFen;

public class OtotGPC
{
	public static final int NONE = 0;

	public static final int MIFARE_BIT_MASK = 		(1 << 0);
	public static final int BARCODE_BIT_MASK =  	(1 << 1);
	public static final int MAG_CARD_BIT_MASK =     (1 << 2);
	public static final int MMC_CARD_BIT_MASK =     (1 << 3);
	public static final int COIN_BIT_MASK =         (1 << 4);
	public static final int COIN_CHANGER_BIT_MASK = (1 << 5);
	public static final int BILL_VALIDATOR_BIT_MASK= (1 << 6);
	public static final int EM_CARD_BIT_MASK =      (1 << 7);
	public static final int CASHLESS_BIT_MASK =     (1 << 8);
	public static final int WIEGAND_BIT_0 =         (1 << 9);
	public static final int WIEGAND_BIT_1 =         (1 << 10);

	public static final int ALL_PAYMENT = 	BILL_VALIDATOR_BIT_MASK | COIN_BIT_MASK | CASHLESS_BIT_MASK | COIN_CHANGER_BIT_MASK | MAG_CARD_BIT_MASK;

	public static final int ALL_PAYMENT_WITH_MIFARE = 	BILL_VALIDATOR_BIT_MASK | COIN_BIT_MASK | CASHLESS_BIT_MASK | COIN_CHANGER_BIT_MASK | MAG_CARD_BIT_MASK | MIFARE_BIT_MASK;

	public static final int STATIC_CARDS_ONLY = BARCODE_BIT_MASK | EM_CARD_BIT_MASK;
	public static final int CARDS_ONLY = MIFARE_BIT_MASK | BARCODE_BIT_MASK | EM_CARD_BIT_MASK;

	
	/**
	 * These are plain counters from 0 to 2, not bit flags.
	 */
	public static final int TAG_WIEGAND_0 = 0;
	public static final int TAG_WIEGAND_1 = 1;
	public static final int TAG_RS232 = 2;
}
