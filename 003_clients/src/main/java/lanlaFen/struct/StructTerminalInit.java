/*
 * Holds a terminal's startup settings (system id, database index, terminal id, server address and
 * port) as strings, and converts them to and from an "@@@"-separated record.
 */
package lanlaFen.struct;

public class StructTerminalInit 
{  
	// Constants
	public static final String INIT_FILE = "TerminalInit";
	
	// Structure members
	public String       SystemId   = "0";
	public String       DbIndex    = "0";
	public String    	TerminalId = "0";
	public String    	ServerIp   = "127.0.0.1";
	public String    	ServerPort = "8080";
    
    public StructTerminalInit()
    {
    }
    
    public StructTerminalInit(String firmwareStr)
    {
        String []firmwareInit;
        firmwareInit = firmwareStr.split("@@@");
        
        if (firmwareInit.length == 5)
        {
        	SystemId = firmwareInit[0];
        	DbIndex = firmwareInit[1];
        	TerminalId = firmwareInit[2];
        	ServerIp = firmwareInit[3];
        	ServerPort = firmwareInit[4];
        }
    }
    
    /**
     * Each setter stores the argument's string form, so a null argument is stored as "null".
     */
    public StructTerminalInit setSystemId(Object SystemId)
    {
        this.SystemId = SystemId+"";
        return this;
    }
    public StructTerminalInit setDbIndex(Object DbIndex)
    {
        this.DbIndex = DbIndex+"";
        return this;
    }
    public StructTerminalInit setTerminalId(Object TerminalId)
    {
        this.TerminalId = TerminalId+"";
        return this;
    }
    public StructTerminalInit setServerIp(Object ServerIp)
    {
        this.ServerIp = ServerIp+"";
        return this;
    }
    public StructTerminalInit setServerPort(Object ServerPort)
    {
        this.ServerPort = ServerPort+"";
        return this;
    }

    public String toString()
    {
		String res = SystemId + "@@@";
		res += DbIndex + "@@@";
		res += TerminalId + "@@@";
		res += ServerIp + "@@@";
		// Every field, including the last, is followed by "@@@". String.split drops the trailing
		// empty piece, so the output splits back into exactly the 5 fields the constructor
		// requires.
		res += ServerPort + "@@@";
		
		return (res);
    }
}
