package lanlaFen.struct;

/**
 * Firmware and board information a terminal writes into terminals.firmware_current_info.
 */
public class StructFirmware 
{
	public String BoardIp            = "";
	public String BoardGateway       = "";
	public String APKfirmwareVersion = "";
	public String GPCBoardName       = "";
	public String GPCBoardVersion    = "";
	public String SystemName         = "";
	public String SystemTypeID       = "";
	public String AndroidName        = "";
	public String AndroidVersion     = "";

	public StructFirmware()
	{
	}

	public StructFirmware(String firmwareStr)
	{
		String[] d = (firmwareStr == null ? "" : firmwareStr).split("@@@", -1);
		if (d.length > 0) BoardIp            = d[0];
		if (d.length > 1) BoardGateway       = d[1];
		if (d.length > 2) APKfirmwareVersion = d[2];
		if (d.length > 3) GPCBoardName       = d[3];
		if (d.length > 4) GPCBoardVersion    = d[4];
		if (d.length > 5) SystemName         = d[5];
		if (d.length > 6) SystemTypeID       = d[6];
		if (d.length > 7) AndroidName        = d[7];
		if (d.length > 8) AndroidVersion     = d[8];
		if (BoardIp.equals("null")) BoardIp = "";
	}

	public String toString()
	{
		return BoardIp + "@@@" + BoardGateway + "@@@" + APKfirmwareVersion + "@@@" + GPCBoardName + "@@@" + GPCBoardVersion
				+ "@@@" + SystemName + "@@@" + SystemTypeID + "@@@" + AndroidName + "@@@" + AndroidVersion;
	}
}
