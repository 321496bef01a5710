package lanlaFen.struct;

import func.StrCommon;

/**
 * Mail account settings: sendAs@@@smtpEmail@@@username@@@password@@@host@@@port@@@auth(1/0)@@@tls(1/0);
 * only sendAs means the default mail is used.
 */
public class StructEmail 
{
	/** Preset accounts in the form above, from system properties mail.cloud / mail.shomer ("" when not set). */
	public static final String MAIL_CLOUD  = System.getProperty("mail.cloud", "");
	public static final String MAIL_SHOMER = System.getProperty("mail.shomer", "");

	public String  sendAs             = "";
	public String  smtpEmail          = "";
	public String  username           = "";
	public String  password           = "";
	public String  smtpHost           = "";
	public String  smtpPort           = "";
	public boolean smtpAuth           = false;
	public boolean smtpStarttlsEnable = false;
	public boolean isMailInit         = false;

	public StructEmail()
	{
	}

	public StructEmail(String emailStr)
	{
		String[] data = StrCommon.getStr(emailStr).split("@@@", -1);
		sendAs = data[0];
		if (data.length >= 8)
		{
			smtpEmail          = data[1];
			username           = data[2];
			password           = data[3];
			smtpHost           = data[4];
			smtpPort           = data[5];
			smtpAuth           = data[6].trim().equals("1");
			smtpStarttlsEnable = data[7].trim().equals("1");
			isMailInit         = true;
		}
	}

	public String toString()
	{
		if (!isMailInit)
			return sendAs;
		return sendAs + "@@@" + smtpEmail + "@@@" + username + "@@@" + password + "@@@" + smtpHost + "@@@" + smtpPort
				+ "@@@" + (smtpAuth ? "1" : "0") + "@@@" + (smtpStarttlsEnable ? "1" : "0");
	}
}
