package demo;

import func.ArrayCommon;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class SplitFile {

    public static void main(String[] args) {
        new SplitFile();
        System.out.println("");
    }

    private void doParseLine() {

        try {

            FileReader fr = new FileReader(new File("log_75.txt"));
            BufferedReader br = new BufferedReader(fr);
            String line;
            StringBuffer sb = new StringBuffer();

            while ((line = br.readLine()) != null) {
                List<String> strLst = Arrays.asList("Watchdog SEND  >", "init task started for");
                for(String keyword:strLst)

                {
                    if (line.toLowerCase().contains(keyword.toLowerCase())){
                        System.out.println(line);
                  }
          }
            }
            fr.close();
        } catch (
        IOException e)

        {
            e.printStackTrace();
        }

    }

    public String calcMoneyFromBit(int cash) {
        StringBuilder moneyStr=new StringBuilder();
        for(byte b:encryptMoney(cash / 100.0))
            moneyStr.append(String.format("%02X",b));
        return moneyStr.toString();
    }

    //Builds a 16 byte value block:
    //Bytes 0-3   - cents, two value bytes, 0x00
    //Bytes 4-7   - inverted copy of bytes 0-3
    //Bytes 8-11  - copy of bytes 0-3
    //Bytes 12-15 - fixed trailer 05 FA 05 FA
    public static byte[] encryptMoney(Double money) {
        byte bCent = (byte)((money*100)%100);
        byte [] bD1 = ArrayCommon.intToByteArray(money.intValue());

        byte [] bBlock=new byte[16];

        bBlock[0]=bCent;
        bBlock[1]=bD1[1];
        bBlock[2]=bD1[0];
        bBlock[3]=(byte)0x00;

        bBlock[4]=(byte)~bCent;
        bBlock[5]=(byte)~bD1[1];
        bBlock[6]=(byte)~bD1[0];
        bBlock[7]=(byte)0xFF;

        bBlock[8]=bCent;
        bBlock[9]=bD1[1];
        bBlock[10]=bD1[0];
        bBlock[11]=(byte)0;

        bBlock[12]=0x05;
        bBlock[13]=(byte)0xFA;

        bBlock[14]=0x05;
        bBlock[15]=(byte)0xFA;

        return bBlock;
    }

    private int getCashFromBlock(String block) {
        // Arrays to hold the parsed hex values
        int[] curValueCents = new int[4];
        int[] curValueCentsXor = new int[4];
        int normal_value = 0;

        // Parse the block into byte arrays
        for (int i = 0; i < 32; i += 2) {
            int value = Integer.valueOf(block.substring(i, i + 2), 16)&0xFF;
            if (i < 8) {
                curValueCents[i / 2] = value;
            } else if (i>= 16){
                    break;
            }
            else {
                curValueCentsXor[(i - 8) / 2] = value;
            }
        }

        // The value counts only if all four bytes match their inverted copies
        for (int i = 0; i < 4 && (curValueCents[i] ^ curValueCentsXor[i]) == 0xFF; i++) {
            if (i==3) {
                normal_value = ((curValueCents[3] << 16) + (curValueCents[2] << 8) + (curValueCents[1]))*100 + curValueCents[0];
                break;
            }
        }

        return normal_value;
    }

}
