/*
 * Holds a city code and two signed offsets, earlyBy and leaveOpen, and converts them to and from a
 * 12-character string of 2, 5 and 5 zero-padded digits.
 */
package lanlaFen.struct;

public class StructShabbat 
{  
    public int city = 0;
    public int earlyBy = 0;
    public int leaveOpen = 0;
    
    public StructShabbat()
    {
        // init constructor
    }
    
    public StructShabbat(String modeStr)
    {
        // exact length OK
        if( modeStr.length() == 12 ) {
            city            = Integer.parseInt(modeStr.substring(0, 2));
            earlyBy         = Integer.parseInt(modeStr.substring(2, 7));
            leaveOpen       = Integer.parseInt(modeStr.substring(7, 12));
        }
    }
    
    public StructShabbat setCity(int city)
    {
        this.city = city;
        return this;
    }
    
    public StructShabbat setEarlyBy(int earlyBy)
    {
        this.earlyBy = earlyBy;
        return this;
    }

    public StructShabbat setLeaveOpen(int leaveOpen)
    {
        this.leaveOpen = leaveOpen;
        return this;
    }
    
    public String toString()
    {
        // A negative value keeps its sign inside the width, so -30 becomes "-0030" and parses back
        // to -30. Values outside -9999..99999, or a city above 99, lengthen the string and then
        // fail the exact-length check.
        String rs = String.format("%02d", this.city) + String.format("%05d", this.earlyBy) + String.format("%05d", this.leaveOpen);
        return rs;
    }
    
    public static void main(String[] args) 
    {
        StructShabbat s = new StructShabbat().setCity(1).setEarlyBy(-30).setLeaveOpen(-100);
        System.out.println(s);
        System.out.println(new StructShabbat("020002000000"));
    }

}
