/*
 * Holds one time window of a restriction (its restriction id, day mask, start, end and terminal)
 * and converts it to and from a '#'-separated record of five fields that ends with ','.
 */
package lanlaFen.struct;

public class StructRestrictTimes 
{  
	public int         restrict_id  = 0;
	public int         mask_days    = 0;
	public String      start        = "0000";
	public String      end          = "0000";
	public int         terminal     = 0;
    
    public StructRestrictTimes()
    {
    }
    
    public StructRestrictTimes(String modeStr)
    {
        String []groupData = modeStr.split("#");
        
        // Any field count other than exactly 5 leaves all defaults in place. The numeric fields
        // use Integer.parseInt, so a non-numeric value throws NumberFormatException.
        if (groupData.length == 5)
        {
	        restrict_id = Integer.parseInt(groupData[0]);
	        mask_days = Integer.parseInt(groupData[1]);
	        start = groupData[2];
	        end = groupData[3];
	        terminal = Integer.parseInt(groupData[4]); 
        }
    }
    
    /**
     * Numeric setters parse the argument's string form, so null or non-numeric input throws
     * NumberFormatException.
     */
    public StructRestrictTimes setRestrict_id(Object restrict_id)
    {
        this.restrict_id = Integer.parseInt(""+restrict_id);
        return this;
    }
    public StructRestrictTimes setMask_days(Object mask_days)
    {
        this.mask_days = Integer.parseInt(""+mask_days);
        return this;
    }
    /**
     * start and end store whatever text the argument prints as, with no format check.
     */
    public StructRestrictTimes setStart(Object start)
    {
        this.start = ""+start;
        return this;
    }
    public StructRestrictTimes setEnd(Object end)
    {
        this.end = ""+end;
        return this;
    }
    public StructRestrictTimes setTerminal(Object terminal)
    {
        this.terminal = Integer.parseInt(""+terminal);
        return this;
    }
    
    public String toString()
    {
		String res = restrict_id + "#";
		res += mask_days + "#";
		res += start + "#";
		res += end + "#";
		res += terminal + ",";
		
		return (res);
    }

}
