/*
 * Callbacks NfcHandler fires: a plain card's type and UID, or a UID plus a map from block number
 * to hex.
 */
package fendeTia.Func.nfc;

import java.util.EventListener;
import java.util.HashMap;

public interface NfcIF extends EventListener {
	void cardRead(int type, long uid);
	void cardReadMifare(long uid, HashMap<Integer, String> mifareCard);
}
