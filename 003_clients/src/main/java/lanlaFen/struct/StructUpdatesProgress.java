/*
 * Pairs a user id with an update time and converts them to and from an 18-character string of 6
 * and 12 zero-padded digits.
 */
package lanlaFen.struct;

public class StructUpdatesProgress 
{  
	public int         user_id;
	public long        updateTime;
    
    public StructUpdatesProgress()
    {
    }
    
    public StructUpdatesProgress(String modeStr)
    {
        // exact length OK
        if( modeStr.length() == 18 ) {
            user_id         = Integer.parseInt(modeStr.substring(0, 6));
            updateTime      = Long.parseLong(modeStr.substring(6, 18));
        }
    }
    
    public StructUpdatesProgress setUserId(Object user_id)
    {
        this.user_id = Integer.parseInt(""+user_id);
        return this;
    }
    public StructUpdatesProgress setUpdateTime(Object updateTime)
    {
        this.updateTime = Long.parseLong(""+updateTime);
        return this;
    }

    public String toString()
    {
        String rs = String.format("%06d", this.user_id) + String.format("%012d", this.updateTime);
        return rs;
    }
}
