package fendeTia.Func;

import func.StrCommon;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.text.DecimalFormat;
import java.util.List;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class Str extends StrCommon {
	public static enum strType {DB,DIV};

	//padding
	
	public static String padLeftDayMonth(Object day, String divider, Object month){
		return zGlobals.useUSFormat?padLeft(month)+divider+padLeft(day):padLeft(day)+divider+padLeft(month);
	}	
	
	//formatting
	
	public static String SumFormatDiv(Object sum){
		return SumFormat(sum, zGlobals.CurrencySign, true);
	}
	
	public static String SumFormatDiv(Object sum, String currencySign){
		return SumFormat(sum, currencySign, true);
	}
	
	public static String SumFormat(Object sum){
		return SumFormat(sum, zGlobals.CurrencySign, false);
	}
	
	public static String NumFormat(Object num){
		DecimalFormat myFormatter = new DecimalFormat("###,##0");	
		return myFormatter.format(getNum(num));
	}
	
	//parsing
	
	public static Integer getSum(Object sum){
		return (int)Math.round(getDouble(sum)*100);
	}
	
	public static String getCash(Object sum){
		sum = ("" + sum).trim().isEmpty() ? 0 : sum;
		return (new DecimalFormat("####0.00")).format(Double.parseDouble(""+sum)/100);
	}	
	
	public static String getCashRound(Object sum){
		sum = ("" + sum).trim().isEmpty() ? 0 : sum;
		return "" + Integer.parseInt("" + sum)/100;
	}	
	
	
	public static String getDateStr(String dateStart, String dateEnd){
		return dateStart+" - "+dateEnd;
	}
	
	public static String getAlign(String str1, String div, String str2){
		return zGlobals.getInstance().isOrientationLeftToRight()?str1+div+str2:str2+div+str1;
	}

	public static String zeroBlank(Object num){
		return (""+num).equals("0")?"":""+num;
	}
	
	public static String convertLstToString(List l, String div){ 
		if (!l.isEmpty()){			
			String str = "";
			for(int i=0;i<l.size(); i++){				
				str+=(l.get(i) instanceof List?((List)l.get(i)).get(0):l.get(i))+div;
			}
			return str.substring(0, str.length()-div.length());
		}else{
			return "";
		}
	}
		
	public static String convertLstToString(List l, strType type){
		if (!l.isEmpty()){			
			String str = type==strType.DB?"(":"-";
			for(int i=0;i<l.size(); i++){
				str+=(l.get(i) instanceof List?((List)l.get(i)).get(0):l.get(i))+(type==strType.DB?",":"-");
			}
			return str.substring(0, str.length()-1)+(type==strType.DB?")":"-");
		}else
			return type==strType.DB?"("+zGlobals.Blank+")":"''";
	}
	
	public static String getListFromDB(String query){
		zArray arr = DBConn.queryAs_zArray(query, false);
		List newList = arr.getList();
		if (!newList.isEmpty()){
			newList = (List)newList.get(0);
			newList.remove(0);
			return convertLstToString(newList, strType.DB);
		}else{
			return "(-100)";
		}
	}
	
	public static int Count(String str, String c){
		return str.length() - str.replaceAll(c, "").length();
	}
	
	public static String setToCenter(String str, String pad, int places){
		if (str.length()>=places)
			return str;
		while (str.length() < places) {
			str = pad+str+pad;
		}
		return str.substring(0, places);
	}
	
	public static String getDaysStr(int mask){
		String days = "";
		
		for (int i = 1; i <= 7; i++) {
			 days += (((1<<(i-1))&mask)>0?zGlobals.BundleLocal.getString("Day"+i)+", ":"");
		}			
		
		return snipEnd(days, 2);
	}
	
	public static String removeSpecial(String str){
		return str.replaceAll("\"", "").replaceAll("'", "").replaceAll(",", "");
	}
	
	// Transfers a string to the clipboard
	 public static void copyToClipboard(Object str){
		 (new TextTransfer()).setClipboardContents(getStr(str));
	 }
	
	  // This class is used to hold the string which will be transferred
	  static class TextTransfer implements ClipboardOwner {
	    //This method transfers the string to the clipboard
	    public void setClipboardContents(String aString){
	      StringSelection stringSelection = new StringSelection(aString);
	      Clipboard clipboard =
	        Toolkit.getDefaultToolkit().getSystemClipboard();
	      clipboard.setContents(stringSelection, this);
	    }
	    //Nothing to do when ownership is lost
	    public void lostOwnership(
	          Clipboard aClipboard, Transferable aContents) {}
	  }
	  
	public static void main(String[] args) {
		String p="4\u000382";
		System.out.println(getNum(p));
	}
	
}
