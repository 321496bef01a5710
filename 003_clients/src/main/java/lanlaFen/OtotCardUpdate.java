/*
 * Named index constants, one per field of a card update record, so code can refer to a position by
 * name rather than by number.
 */
package lanlaFen;

public class OtotCardUpdate
{
	/**
	 * Values run consecutively from 0 to 28 with no gaps, so an array of 29 slots covers every
	 * index.
	 */
	public static final int card_serial = 0;
	public static final int is_valid = 1;
	public static final int e_h_id = 2;
	public static final int reentry_time = 3;
	public static final int customer_type = 4;
	public static final int isExp = 5;
	public static final int date_start = 6;
	public static final int date_end = 7;
	public static final int freeze_start = 8;
	public static final int freeze_end = 9;
	public static final int permit_date = 10;
	public static final int birth_day = 11;
	public static final int fname = 12;
	public static final int lname = 13;
	public static final int err_msg = 14;
	public static final int restrict_id = 15;
	public static final int card_media = 16;
	public static final int card_type = 17;
	public static final int card_value = 18;
	public static final int parent_id = 19;
	public static final int user_id = 20;
	public static final int uuid = 21;
	public static final int user_debt = 22;
	public static final int user_alert = 23;
	public static final int user_passport = 24;
	public static final int user_msg = 25;
	public static final int value_unusable = 26;
	public static final int charge_date = 27;
	public static final int entry_code = 28;
}
