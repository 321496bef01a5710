/*
 * Polls the first PC/SC card terminal on a background thread once a second and reports each card
 * placed on it to registered NfcIF listeners. For type 2 cards it reads every block in
 * MIFARE_BLOCKS_USED, authenticating each one and loading the key at every block number divisible
 * by 4, then fires the block map. Other card types fire only the type and UID. Every command goes
 * through doTransmit, which returns the hex of the whole response, status word included, or an
 * empty string on failure. readStop ends the loop by clearing the shared IS_RUNNING flag.
 */
package fendeTia.Func.nfc;

import func.ArrayCommon;
import func.NfcCommon;

import java.util.HashMap;
import java.util.Iterator;

import javax.smartcardio.ATR;
import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;
import javax.smartcardio.TerminalFactory;
import javax.swing.event.EventListenerList;

public class NfcHandler extends NfcCommon{
    /**
     * Shared with the polling thread; it is set true inside the thread, so a readStop made before
     * the thread starts is undone.
     */
    private boolean IS_RUNNING = false;
    /**
     * Key slot used by both LoadKeyShort and Authenticate, so the key that is loaded is the one
     * authenticated with.
     */
    private byte keyNum = (byte)0;

    public static void main(String[] args) {
        NfcHandler handler = new NfcHandler();
        handler.readStart();
        // The listener list is read at each fire, and the first poll sleeps a second, so
        // registering after readStart still catches cards.
        handler.addStateChangedListener(new NfcIF() {
            @Override
            public void cardRead(int type, long card) {
                System.out.println("type = " + type + " uid = " + card);
            }

            @Override
            public void cardReadMifare(long card_uid, HashMap<Integer, String> mifareCard) {
                System.out.println("type = " + mifareCard);
            }
        });
    }
    
    public void readStart(){
        new Thread(new Runnable() {
        @Override
        public void run() {
            // Looked up here and again on each pass while it is null, so a reader plugged in later
            // is picked up.
            CardTerminal Mterminal = getTerminal();
            IS_RUNNING = true;
            while (IS_RUNNING){
                try {
                    Thread.sleep(1000);
                    if (Mterminal == null) {
                        Mterminal = getTerminal();
                    }
                    if (Mterminal != null) {
						if(Mterminal.isCardPresent()){
							CardChannel channel;
							try {
								Card card = Mterminal.connect("T=1");
								channel = card.getBasicChannel();
								ATR cardAtr = channel.getCard().getATR();
								byte[] atr = cardAtr.getBytes();
								
								int type = getType(atr);
								// An empty UID response makes parseLong throw
								// NumberFormatException, caught below, so nothing is fired for
								// that card.
								long uid = getUID(channel);
								if(type == 2){
									HashMap<Integer, String> mifareCard = new HashMap<>();
									for(int block_id : MIFARE_BLOCKS_USED){
										// load the key again at the start of each sector
										if(block_id%4==0)
											LoadKeyShort(channel);
										mifareCard.put(block_id, ReadBlock(channel, block_id));
									}
									fireReadMifareCard(uid, mifareCard);
								}else{
									fireReadCard(type, uid);
								}
							} catch (CardException | NumberFormatException e) {
								e.printStackTrace();
							}
							
							// wait until the card is taken away
							do {
								// Without this wait the same card would be reported again every
								// second.
								Thread.sleep(1000);
							} while(Mterminal.isCardPresent() && IS_RUNNING);
						}else{
							System.out.println("NO CARD");
						}
					}else{
						System.out.println("NO DEVICE");
					}
				} catch (CardException | InterruptedException e) {
					e.printStackTrace();
					// Errors only skip this pass; the loop keeps polling while IS_RUNNING.
					continue;
				}
			}
		}
		
	}).start();
}
	public void readStop(){
		IS_RUNNING = false;
	}

	private Long getUID(CardChannel channel){
		String uidStr =  doTransmit(channel, "FFCA000000");
		System.out.println(uidStr);
		// The response ends with the 4 hex digits of the status word, which are cut before
		// parsing, e.g. 04A1B2C39000 gives 04A1B2C3 parsed as base 16.
		return Long.parseLong(uidStr.substring(0, Math.max(0, uidStr.length() - 4)),16);
	}
	private CardTerminal getTerminal(){
		TerminalFactory factory = TerminalFactory.getDefault();
		try {
			// Only the first listed terminal is used; an empty list, or any exception while
			// listing, yields null.
			Iterator iterator = factory.terminals().list().iterator();
			CardTerminal term;
	        if(iterator.hasNext()){
				term = (CardTerminal)iterator.next();
				System.out.println("term.getName() = " + term.getName());
				return term;
	        }else{
				return null;
	        }
		} catch (Exception e) {
			return null;
		}
	}

	private String ReadBlock(CardChannel channel, int blockNumber) {
		if (Authenticate(channel, blockNumber)) {
			return Read(channel, blockNumber);
		} else {
			System.out.println("page " + blockNumber + " WRONG PASS ");
			// This empty string is what gets stored in the block map for a block that failed
			// authentication.
			return "";
		}
	}
	private boolean Authenticate(CardChannel channel, int block) {
		byte[] apdu = ArrayCommon.concatByteArray(
				ArrayCommon.hexToBytes("FF860000050100"),
				new byte[]{(byte)block, (byte)96, (byte)keyNum}
		);
		String response = doTransmit(channel,apdu);
		// doTransmit returns hex that includes the status word, so a success with no data is
		// exactly 9000.
		return response.matches("9000");
	}


	protected EventListenerList CustomEventsListenerList = new EventListenerList();
	public void addStateChangedListener(NfcIF listener) {
		CustomEventsListenerList.add(NfcIF.class, listener);
	}
	void fireReadCard(int type, long card) {
		Object[] listeners = CustomEventsListenerList.getListenerList();
		// EventListenerList keeps class and listener pairs in one flat array, hence the step of 2.
		for (int i = 0; i < listeners.length; i+=2) {
			if (listeners[i]==NfcIF.class) {
				((NfcIF)listeners[i+1]).cardRead(type, card);
			}
		}
	}
	void fireReadMifareCard(long card_uid, HashMap<Integer, String> mifareCard) {
		Object[] listeners = CustomEventsListenerList.getListenerList();
		for (int i = 0; i < listeners.length; i+=2) {
			if (listeners[i]==NfcIF.class) {
				((NfcIF)listeners[i+1]).cardReadMifare(card_uid, mifareCard);
			}
		}
	}

	private String Read(CardChannel channel, int block) {
		byte[] apdu = ArrayCommon.concatByteArray(
				ArrayCommon.hexToBytes("FFB000"),
				new byte[]{(byte)block, (byte)16}
		);
		// An empty response stays empty through the Math.max guard below rather than throwing.
		String response = doTransmit(channel,apdu);
		// strip the trailing status word
		return response.substring(0, Math.max(0, response.length() - 4));
	}


	private boolean LoadKeyShort(CardChannel channel) {
		// keyNum is formatted as two hex digits, e.g. 0 becomes 00; the caller ignores the
		// returned result.
		String response = doTransmit(channel, ArrayCommon.hexToBytes("FF8200"+ String.format("%02X", keyNum) +"06"+"080808080808"));
		return response.matches("9000");
	}
	private void Write(CardChannel channel, int block, String blockToWrite) {
		// Only a 32-character hex string is sent; any other length is silently skipped.
		if (blockToWrite.length() == 32) {
			String receive = doTransmit(channel,
					ArrayCommon.concatByteArray(
					new byte[] {(byte) 0xFF, (byte) 0xD6, (byte) 0x00, (byte)block, (byte) 0x10},
					ArrayCommon.hexToBytes(blockToWrite)
			));
			System.out.println("write " + (block) + " got : " + receive.matches("9000"));
		}
	}



	private String doTransmit(CardChannel channel, String bytes){
		return doTransmit(channel, ArrayCommon.hexToBytes(bytes));
	}
	private String doTransmit(CardChannel channel, byte[] data) {
		ResponseAPDU response = getResponse(channel, data);
		// A null response or any status other than 0x9000 collapses to an empty string, so callers
		// cannot tell the causes apart.
		if (response != null && response.getSW() == 0x9000) {
			return ArrayCommon.bytesToHexStr(response.getBytes());
		}
		return "";
	}

	private ResponseAPDU getResponse(CardChannel channel, byte[] data) {
		try {
			CommandAPDU command = new CommandAPDU(data);
			return channel.transmit(command);
		} catch (CardException | IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
	}
}
