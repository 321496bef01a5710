/*
 * Holds one restriction group's entry limits, price differences, re-entry code, title and
 * short-stay refund, and converts it to and from a '#'-separated record. The string constructor
 * fills fields by position and accepts shorter records by leaving later fields at their defaults.
 * toString always writes all eleven fields. The title is held only in encoded form: setTitle
 * writes it, getTitle reads it, and the record carries the encoded text.
 */
package lanlaFen.struct;

import func.FuncCommon;
import func.StrCommon;

public class StructRestrictGroup 
{  
	public int         id                       = 0;
	public int         card_type                = 0;
	public int         entries_daily            = 0;
	public int         entries_friday           = 0;
	public int         entries_month_bonus      = 0;
	public int         price_diff_percent       = 0;
	public int         price_diff_amount        = 0;
	public int         price_diff_amount_friday = 0;
	public int         short_stay_refund        = 0;
	public String      reentry                  = "0000";
    /**
     * Encoded title text, stored as FuncCommon.BytesTo64 of the UTF-8 bytes; it is private, so
     * callers go through setTitle and getTitle.
     */
    private String     title64                  = "";
    public int         percent_discount         = 0;
    
    public StructRestrictGroup()
    {
    }
    
    public StructRestrictGroup(String modeStr)
    {
        String []groupData = modeStr.split("#");
        
        // Fewer than 8 fields leaves every default in place, and 8 or 9 fields fill only the eight
        // numbers. These fields are converted by StrCommon.getNum rather than Integer.parseInt.
        if (groupData.length >= 8)
        {
	        id = StrCommon.getNum(groupData[0]);
	        card_type = StrCommon.getNum(groupData[1]);
	        entries_daily = StrCommon.getNum(groupData[2]);
	        entries_friday = StrCommon.getNum(groupData[3]);
	        entries_month_bonus = StrCommon.getNum(groupData[4]);
	        price_diff_percent = StrCommon.getNum(groupData[5]);
	        price_diff_amount = StrCommon.getNum(groupData[6]);
	        price_diff_amount_friday = StrCommon.getNum(groupData[7]);
	        // reentry and title come only with the full format
	        if (groupData.length >= 10)
	        {
	        	reentry = groupData[8];
	        	title64 = groupData[9];
	        }
	        if (groupData.length >= 11)
	        	short_stay_refund = StrCommon.getNum(groupData[10]);
        }
    }
    
    /**
     * Each numeric setter accepts any Object and parses its string form, so an Integer or a
     * numeric String both work. Anything else, including null (which becomes "null"), throws
     * NumberFormatException.
     */
    public StructRestrictGroup setId(Object id)
    {
        this.id = Integer.parseInt(""+id);
        return this;
    }
    public StructRestrictGroup setCardType(Object card_type)
    {
        this.card_type = Integer.parseInt(""+card_type);
        return this;
    }
    public StructRestrictGroup setEntries_daily(Object entries_daily)
    {
        this.entries_daily = Integer.parseInt(""+entries_daily);
        return this;
    }
    public StructRestrictGroup setEntries_friday(Object entries_friday)
    {
        this.entries_friday = Integer.parseInt(""+entries_friday);
        return this;
    }
    public StructRestrictGroup setEntries_month_bonus(Object entries_month_bonus)
    {
        this.entries_month_bonus = Integer.parseInt(""+entries_month_bonus);
        return this;
    }
    public StructRestrictGroup setPrice_diff_percent(Object price_diff_percent)
    {
        this.price_diff_percent = Integer.parseInt(""+price_diff_percent);
        return this;
    }
    public StructRestrictGroup setPrice_diff_amount(Object price_diff_amount)
    {
        this.price_diff_amount = Integer.parseInt(""+price_diff_amount);
        return this;
    }
    public StructRestrictGroup setPrice_diff_amount_friday(Object price_diff_amount_friday)
    {
        this.price_diff_amount_friday = Integer.parseInt(""+price_diff_amount_friday);
        return this;
    }
    
    public StructRestrictGroup setShort_stay_refund(Object short_stay_refund)
    {
        this.short_stay_refund = Integer.parseInt(""+short_stay_refund);
        return this;
    }
    
    public StructRestrictGroup setReentry(String reentry)
    {
        this.reentry = reentry;
        return this;
    }
    public StructRestrictGroup setTitle(String title){
    	this.title64 = FuncCommon.BytesTo64(FuncCommon.getBytesUTF8(title));
    	return this;
    }
    public String getTitle(){
    	// An empty stored title returns "" without decoding.
    	return ( (title64.isEmpty()) ? "" : new String(FuncCommon.BytesFrom64(title64)));
    }
    
    public String toString()
    {
		String res = id + "#";
		res += card_type + "#";
		res += entries_daily + "#";
		res += entries_friday + "#";
		res += entries_month_bonus + "#";
		res += price_diff_percent + "#";
		res += price_diff_amount + "#";
		res += price_diff_amount_friday + "#";
		res += reentry + "#";
		res += title64 + "#";
		
		// The record ends with ',' instead of '#'. Splitting this output on '#' still gives 11
		// fields, but for a refund of 100 the last field is "100,", and that text is what
		// StrCommon.getNum receives.
		res += short_stay_refund + ",";
		return (res);
    }
    
    public static void main(String[] args) 
    {
    	// Parses a full 11-field sample record and prints its decoded title.
    	StructRestrictGroup structRestrictGroup = new StructRestrictGroup("9#3#1#1#0#0#0#0#0000#15bXqNeZ15bXmdedIC0g15nXqdeZ15HXqiDXl9eRIteT#100");
        
        System.out.println(structRestrictGroup.getTitle());
    }

}
