/*
 * Prints what the inherited doRC4Decryption returns for one fixed hex-encoded string and the key
 * "1234".
 */
package fendeTia.Func;

import func.CipherCommon;

public class Cipher extends CipherCommon{
   
	 public static void main(String arg[]){
		 System.out.println(doRC4Decryption("00480033003000d500bc00b8004e003e004200710055006000a80033006f00e000ed0052007400ba00ba006d00c8003600cd001b0029005600bc00f600b50051", "1234"));
	 }
	 
}
