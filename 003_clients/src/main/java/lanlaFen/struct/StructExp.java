package lanlaFen.struct;

/**
 * Expiry date sent to the terminals (queue CreditExp), as yymmdd.
 */
public class StructExp 
{
	public String exp = "";

	public StructExp(String yymmdd)
	{
		exp = yymmdd == null ? "" : yymmdd.trim();
	}

	public String toString()
	{
		return exp;
	}
}
