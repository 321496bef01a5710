/*
 * Holds one mode entry (a day mask, a from/to time pair, and then either an entry/custom code pair
 * or two prices) and converts it to and from a fixed-position string. The string constructor
 * slices that string by position. toString rebuilds it in the same layout, writing the code pair
 * when modeEntry differs from -100 and the two prices otherwise. Fields start at defaults that
 * mark them unset, and every setter returns this so calls can chain.
 */
package lanlaFen.struct;

import func.DtCommon;
import func.StrCommon;

import java.util.Arrays;
import java.util.Calendar;

public class StructMode 
{  
    public int         maskDays        = 0;
    public String      timeFrom        = "00:00";
    public String      timeTo          = "00:00";
    /**
     * -100 marks that no entry code is set; toString tests exactly this value to choose the code
     * layout over the price layout.
     */
    public int         modeEntry       = -100;
    public int         modeCustom      = -100;
    /**
     * Prices are kept as 5-character zero-padded strings so they drop straight into the serialized
     * form; getPrice and getPriceMember turn them back into ints through StrCommon.getNum.
     */
    public String      price           = "00000";
    public String      priceMember     = "00000";
    
    public StructMode()
    {
        // init constructor
    }
    
    public StructMode(String modeStr)
    {
        // min length OK
        if( modeStr.length() >= 15 )
        {   
            if( StrCommon.checkNum(modeStr, Arrays.asList(':')))
            {
                // days mask 3 digits
                maskDays    = Integer.parseInt(modeStr.substring(0, 3));

                // times from, to mask 2:2 digits
                timeFrom    = modeStr.substring(3, 8);
                timeTo      = modeStr.substring(8, 13);
                
                // The layout is a 3-digit mask, two 5-character times at 3-8 and 8-13, then the
                // tail from 13. A 15- or 16-character string uses the code layout: one digit of
                // modeEntry, then modeCustom from the rest. For example, "12700:0023:5930" gives
                // mask 127, times 00:00 and 23:59, entry 3 and custom 0. Longer strings take five
                // price characters at 13-18.
                if( modeStr.length() <= 16)
                {   // entry type simple
                    modeEntry   = Integer.parseInt(modeStr.substring(13, 14));
                    modeCustom  = Integer.parseInt(modeStr.substring(14));
                }
                else
                {   // prices
                    price       = StrCommon.pad(modeStr.substring(13, 18), "0", 5);
                }
                // priceMember is read only when at least one character follows the price and
                // StrCommon.isNumeric accepts that tail; otherwise it keeps "00000".
                if( modeStr.length() >= 19 && StrCommon.isNumeric(modeStr.substring(18)))    // min length OK + numeric
                {   // priceMember
                    priceMember = StrCommon.pad(modeStr.substring(18), "0", 5);
                }             
            }
        }
    }
    
    public StructMode setMaskDays(int maskDays)
    {
        this.maskDays = maskDays;
        return this;
    }
    
    public StructMode setTimeFrom(String timeFrom)
    {
        this.timeFrom = timeFrom;
        return this;
    }
    
    public StructMode setTimeTo(String timeTo)
    {
        this.timeTo = timeTo;
        return this;
    }
    
    /**
     * Formatting as "HH:mm" yields the 5-character form that the parser slices at fixed offsets.
     */
    public StructMode setTimeFrom(Calendar timeFrom)
    {
        this.timeFrom =  DtCommon.DateFormat(timeFrom,  "HH:mm");
        return this;
    }
    
    public StructMode setTimeTo(Calendar timeTo)
    {
        this.timeTo =  DtCommon.DateFormat(timeTo,  "HH:mm");
        return this;
    }
    
    public StructMode setModeEntry(int modeEntry)
    {
        this.modeEntry = modeEntry;
        return this;
    }
    
    public StructMode setModeCustom(int modeCustom)
    {
        this.modeCustom = modeCustom;
        return this;
    }

    public StructMode setPrice(int price)
    {
        this.price = StrCommon.pad(price,  "0",  5);
        return this;
    }
    
    public int getPrice()
    {
        return StrCommon.getNum(price);
    }
    
    public StructMode setPriceMember(int priceMember)
    {
        this.priceMember = StrCommon.pad(priceMember, "0", 5);
        return this;
    }
    
    public int getPriceMember()
    {
        return StrCommon.getNum(priceMember);
    }

    public String toString()
    {
        // The mask is zero-padded to 3 digits and each time is cut by StrCommon.getStrLmt to 5
        // characters, so the tail starts at offset 13 as the constructor expects.
        String rs = String.format("%03d", maskDays) + StrCommon.getStrLmt(timeFrom, 5) + StrCommon.getStrLmt(timeTo, 5);
        if( modeEntry != -100 ){
            // Only a single-digit modeEntry parses back correctly, because the constructor reads
            // exactly one character for it.
            rs += modeEntry+""+modeCustom;
        } else {
            rs += price;
            rs += priceMember;
        }
        return rs;
    }
    
    public static void main(String[] args) 
    {
        // Builds mask 127 (0b1111111) in the code layout, prints it, and parses it back to check
        // that modeEntry 3 is restored.
        StructMode s = new StructMode().setMaskDays(0b1111111).setTimeTo("23:59").setModeCustom(0).setModeEntry(3);
        System.out.println(""+s);
        System.out.println("00000:0000:0000000");
        System.out.println(s.modeEntry);
        System.out.println((new StructMode(""+s)).modeEntry);
    }

}
