package lanlaFen.struct;

/**
 * Screen-share connection sent to a terminal (queue StartConnection): name@@@ip@@@port@@@factor.
 * With no name the string is empty: the terminal stops sharing.
 */
public class StructConnect 
{
	public String name   = "";
	public String ip     = "";
	public int    port   = 0;
	public int    factor = 1;

	public StructConnect()
	{
	}

	public StructConnect(String connectStr)
	{
		String[] d = (connectStr == null ? "" : connectStr).split("@@@", -1);
		if (d.length >= 4)
		{
			name   = d[0];
			ip     = d[1];
			port   = func.StrCommon.getNum(d[2]);
			factor = func.StrCommon.getNum(d[3]);
		}
	}

	public StructConnect setName(String name) { this.name = name; return this; }
	public StructConnect setIP(String ip) { this.ip = ip; return this; }
	public StructConnect setPort(int port) { this.port = port; return this; }
	public StructConnect setFactor(int factor) { this.factor = factor; return this; }

	public String toString()
	{
		return name.isEmpty() ? "" : name + "@@@" + ip + "@@@" + port + "@@@" + factor;
	}
}
