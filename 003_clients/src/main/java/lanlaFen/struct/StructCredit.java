package lanlaFen.struct;

import func.StrCommon;

/**
 * Credit gateway settings (settings.credit_settings, queue CreditData):
 * company@@@login@@@pass@@@marchant@@@cashier
 */
public class StructCredit 
{
	public Integer company  = 0;
	public String  login    = "";
	public String  pass     = "";
	public String  marchant = "";
	public String  cashier  = "";

	public StructCredit()
	{
	}

	public StructCredit(String creditStr)
	{
		String[] data = StrCommon.getStr(creditStr).split("@@@", -1);
		company = StrCommon.getNum(data[0].trim());
		if (data.length > 1) login    = data[1];
		if (data.length > 2) pass     = data[2];
		if (data.length > 3) marchant = data[3];
		if (data.length > 4) cashier  = data[4];
	}

	public StructCredit setCompany(Integer company)
	{
		this.company = company;
		return this;
	}

	public StructCredit setLogin(String login)
	{
		this.login = login;
		return this;
	}

	public StructCredit setPass(String pass)
	{
		this.pass = pass;
		return this;
	}

	public StructCredit setMarchant(String marchant)
	{
		this.marchant = marchant;
		return this;
	}

	public StructCredit setCashier(String cashier)
	{
		this.cashier = cashier;
		return this;
	}

	public String toString()
	{
		return company + "@@@" + login + "@@@" + pass + "@@@" + marchant + "@@@" + cashier;
	}
}
