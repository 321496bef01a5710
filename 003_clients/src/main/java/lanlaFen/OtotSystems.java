package lanlaFen;

/**
 * Names of the terminal system types (StructFirmware.SystemTypeID).
 */
public class OtotSystems {

	public static final int MIKVE = 7;

	public static String GetSystemName(int systemTypeId) {
		switch (systemTypeId) {
		case MIKVE: return "Mikve";
		default: return "System " + systemTypeId;
		}
	}
}
