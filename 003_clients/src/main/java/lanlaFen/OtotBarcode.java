/*
 * Builds and parses fixed-width digit barcodes from a set of string fields: site, gate, card,
 * event, customer type and the day fields. create picks a layout by BarcodeType, pads each field
 * to its width, then either appends a checksum or passes the string through encode. getData and
 * decode go the other way and slice a string back into the same fields. The fields are shared
 * mutable state: setters fill them before create, and getData or decode overwrite them, so an
 * instance holds the last barcode built or parsed.
 */
package lanlaFen;

import func.CipherCommon;
import func.StrCommon;

import java.util.Calendar;

public class OtotBarcode
{
	/**
	 * When true, encode and decodeEnc print each intermediate stage to standard output.
	 */
	boolean isPrint = false;
	
	public static enum BarcodeType
	{
		Old, Regular, Encrypted, Expo, Expo_colombia;
	}
	
	/**
	 * Defaults are zero strings; format trims or pads each field to the width a layout needs.
	 */
	public String Site = "0000";
	public String Gate = "00";
	public String Card = "00000";
	public String Event = "0000";
	
	public String CustomerType = "0";
	
	public String Dechipher = "0";
	public String EventDayStart = "000";
	public String EventDayEnd = "000";
	
	/**
	 * Only getData sets this, and only to true; a failed parse leaves the earlier value in place.
	 */
	public Boolean isValid = false;
	
	/**
	 * Widths are Old 4+2+5+3 = 14, Regular 3+2+1+5+3 = 14, and for both expo layouts 1+3+3+2+6+1 =
	 * 16 plus a 4-digit checksum = 20, the same offsets getData slices.
	 */
	public String create(BarcodeType e)
	{
		switch (e)
		{
		case Old:			
			return 
				format(Site,4) + 
				format(Gate,2) +
				format(Card,5) +
				format(Event,3)
				;
		case Regular:
			// Site is cut to 3 digits here with the three-argument format, passing false, while
			// Old keeps 4 digits.
			return 
				format(Site,3, false) +
				format(Gate,2) +
				format(CustomerType,1) +
				format(Card,5) +
				format(Event,3)
				;
		case Encrypted:
			String barcode = 
				format(Gate,2) +
				format(Card,5) +
				format(Event,3) +
				format(CustomerType,1)
				;
			// One checksum digit is appended to the 11 data digits, giving the 12 digits that
			// decode pads back to and splits.
			barcode = barcode + calcCheckSum(barcode);
			// Site is stored back padded to 4 digits and used as the encryption key, so decode
			// must be given the same site as system_id.
			Site = format(Site,4);
			return encode(barcode, Site);
		case Expo:
			barcode = 
				format(Dechipher,1) +
				format(Event,3) +
				format(Event,3) +
				format(Gate,2) +
				format(Card,6) +
				format(CustomerType,1)
				;
			// A 4-digit checksum over the 16-digit body, keyed by Site, completes the 20 digits;
			// getData recomputes it from the first 16 digits.
			barcode = barcode + format( "" + CipherCommon.calcExpoChecksum(barcode, Site), 4);
						
			return (barcode);
		case Expo_colombia:
			barcode = 
				format(Dechipher,1) +
				format(EventDayStart, 3) +
				format(EventDayEnd, 3) +
				format(Gate,2) +
				format(Card,6) +
				format(CustomerType,1)
				;
			Site = format(Site,4);
			barcode = barcode + format( "" + CipherCommon.calcExpoChecksum(barcode, Site), 4);
			
			return (barcode);
		}
		return "";
	}
	
	/**
	 * @param barcode
	 * @param e
	 * @param sys_id
	 * @return this, with isValid set when the barcode was parsed
	 */
	public OtotBarcode getData(String barcode, BarcodeType e, String sys_id)
	{
		// Each case slices at fixed offsets that mirror create; a string of the wrong length sets
		// no field. Encrypted strings are read by decode instead.
		switch (e)
		{
		case Old:
			if(barcode.length() == 14)
			{
				Site = barcode.substring(0,4);
				Gate = barcode.substring(4,6);
				Card = barcode.substring(6,11);
				Event = barcode.substring(11);
				isValid = true;
			}
			break;
		case Regular:
			if(barcode.length() == 14)
			{
				Site = barcode.substring(0,3);
				Gate = barcode.substring(3,5);
				CustomerType = barcode.substring(5,6);
				Card = barcode.substring(6,11);
				Event = barcode.substring(11);
				isValid = true;
			}
			break;
		case Expo:
		case Expo_colombia:
			// Both expo layouts need exactly 20 characters whose last 4 equal the checksum
			// recomputed from the first 16 with sys_id.
			if (
					barcode.length() == 20 &&
					CipherCommon.calcExpoChecksum(barcode.substring(0, 16), sys_id) == StrCommon.getNum(barcode.substring(16, 20))
			)
			{
				Dechipher = barcode.substring(0, 1);

				// Offsets 1 to 4 go into both Event and EventDayStart, since Expo keeps the event
				// there and Expo_colombia keeps the start day.
				Event = barcode.substring(1, 4);
				EventDayStart = barcode.substring(1, 4);
				EventDayEnd = barcode.substring(4, 7);

				Gate = barcode.substring(7, 9);
				Card = barcode.substring(9, 15);
				CustomerType = barcode.substring(15, 16);
				
				isValid = true;
			}
			break;
		}
		
		return this;
	}
	
	//===================================================================================

	/**
	 * @param e
	 * @param barcode
	 * @param system_id
	 * @return Gate, Card, Event, CustomerType and checksum digit, space separated
	 */
	public String decode(BarcodeType e, String barcode, String system_id)
	{
		// Only Encrypted is handled; any other type returns "" and changes no field.
		switch (e)
		{
		case Encrypted:
			// Padding to 12 digits restores leading zeros lost in the numeric round trip, so the
			// fixed offsets below still line up.
			String dec = StrCommon.pad(decodeEnc (barcode, system_id), "0", 12);
			Site = system_id;
			Gate = dec.substring(0,2);
			Card = dec.substring(2,7);
			Event = dec.substring(7,10);
			CustomerType = dec.substring(10,11);
			return Gate + " " + Card + " " + Event + " " + CustomerType + " " + dec.substring(11,12);
		}
		
		return "";
	}

	
	//===================================================================================
	
	
	/**
	 * Convert number to x10 string and calc check sum
	 * i.e.  4545 sum = 4 +5+4+ 5 = 18 -> 1+8 = 9  
	 * @param s
	 * @return Checksum of the barcode (or any number)
	 */
	private long calcCheckSum(String s)
	{
		// The whole string is parsed as one long, so it must be all digits and fit in a long; the
		// 11 digits from create do.
		Long l = Long.parseLong(s);
		Long count = 0L;
		
		while(l > 0)
		{
			count += (l % 10);
			l = l / 10;
			// When the digits run out and the sum has two digits or more, the sum is fed back in,
			// e.g. 9876 gives 30 and then 3, so the result is one digit.
			if(l == 0 && count > 9)
			{
				l = count;
				count = 0L;
			}
		}

		return count;
	}
	
	
	/**
	 * Converts the decimal digits to base 62, encrypts them with RC4 under key, and reads the
	 * upper-cased cipher text as hex back into a decimal string; decodeEnc undoes these steps in
	 * reverse order.
	 */
	private String encode(String data, String key)
	{
		if(isPrint)
			System.out.println("data: "+data);
		
		String str62Based = CipherCommon.convertFromBase10ToBase(data, 62);
		if(isPrint)
			System.out.println("txt62Based: "+str62Based);
		
		String decrypt = CipherCommon.doRC4Encryption(str62Based, key);
		if(isPrint)
			System.out.println("crypt: "+decrypt);
		
		String res = "" + CipherCommon.convertFromBaseToBase10(decrypt.toUpperCase(), 16);
		if(isPrint)
			System.out.println("res: "+res);
		
		return res;
	}
	
	private String decodeEnc (String barcode_real_data, String key)
	{
		if(isPrint)
			System.out.println("barcode_real_data: "+barcode_real_data);
		
		// 1. dec to hex
		String str16Based = CipherCommon.convertFromBase10ToBase(barcode_real_data, 16);
		if(isPrint)
			System.out.println("str16Based: "+str16Based);
		
		// 2. if hex is odd add zero at start of string
		str16Based = str16Based.length() % 2 == 1 ? ("0" + str16Based) : str16Based;
		if(isPrint)
			System.out.println("str16Based with zero: "+str16Based);
		
		// 3. rc4 encript with key
		String ecrypt = CipherCommon.doRC4EncryptionWithZero(str16Based, key);
		if(isPrint)
			System.out.println("decrypt: "+ecrypt);
		
		// 4. base 62 result back to dec
		String str10Based = "" + CipherCommon.convertFromBaseToBase10(ecrypt, 62);
		if(isPrint)
			System.out.println("txt62Based: "+str10Based);
		
		return str10Based;
	}
	
	/**
	 * Limits str to pad characters and pads it with '0' to that width.
	 */
	private String format(String str, int pad)
	{
		return StrCommon.pad(StrCommon.getStrLmt(str, pad), "0", pad);
	}
	
	private String format(String str, int pad, boolean isFromStart)
	{
		return StrCommon.pad(StrCommon.getStrLmt(str, pad, isFromStart), "0", pad);
	}
	
	//===================================================================================

	public OtotBarcode setSite(Object s)
	{
		// Each setter stores the string form of any Object, so numbers can be passed directly, and
		// returns this so calls can be chained as in main.
		Site = "" + s;
		return this;
	}
	
	public OtotBarcode setGate(Object s)
	{
		Gate = "" + s;
		return this;
	}
	
	public OtotBarcode setCard(Object s)
	{
		Card = "" + s;
		return this;
	}
	
	public OtotBarcode setEvent(Object s)
	{
		Event = "" + s;
		return this;
	}

	public OtotBarcode setCustomerType(Object s)
	{
		CustomerType = "" + s;
		return this;
	}
	
	public OtotBarcode setDechipher(Object s)
	{
		Dechipher = "" + s;
		return this;
	}
	
	public OtotBarcode setEventDayStart(Object s)
	{
		Event = "" + Event;
		EventDayStart = "" + s;
		
		return this;
	}
	
	public OtotBarcode setEventDayEnd(Object s)
	{
		EventDayEnd = "" + s;
		return this;
	}

	public String getSite()
	{
		return Site;
	}

	public String getGate()
	{
		return Gate;
	}

	public String getCard()
	{
		return Card;
	}

	public String getEvent()
	{
		return Event;
	}

	public String getCustomerType()
	{
		return CustomerType;
	}

	public String getDechipher()
	{
		return Dechipher;
	}

	public String getEventDayStart()
	{
		return EventDayStart;
	}

	public String getEventDayEnd()
	{
		return EventDayEnd;
	}
	
	//===================================================================================

	@Override
	public String toString()
	{
		// One line with every field, including isValid, as printed by main.
		return
				" Site = " + Site +
				" Gate = " + Gate +
				" Card = " + Card +
				" Event = " + Event +
				" CustomerType = " + CustomerType +
				" Dechipher     = " + Dechipher +
				" EventDayStart = " + EventDayStart +
				" EventDayEnd   " + EventDayEnd +
				" isValid =  " + isValid
				;
	}
	
	//===================================================================================


		public static void main(String[] args)
		{

			// Builds an Expo_colombia code from the clock: the last digit of the year, the day of
			// the year, the hour, the minute as the gate, and 999 * 100 = 99900 as the card.
			int system = 1;
			int terminal = 1;
			int price = 999;
			Calendar c = Calendar.getInstance();
			
				new OtotBarcode().
				setSite(system).
				setCustomerType(terminal).
				setCard(price * 100).
				setDechipher(c.get(Calendar.YEAR) % 10).
				setEventDayStart(c.get(Calendar.DAY_OF_YEAR)).
				setEventDayEnd(c.get(Calendar.HOUR_OF_DAY)).
				setGate(Calendar.getInstance().get(Calendar.MINUTE)).
				create(BarcodeType.Expo_colombia)
				;

			// Parses a fixed 20-digit sample with system "1" and prints the resulting fields
			// through toString.
			System.out.println(new OtotBarcode().getData("42660181609990015834", BarcodeType.Expo_colombia, "1"));

		}
	
	
}
