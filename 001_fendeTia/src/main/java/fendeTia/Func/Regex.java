/*
 * Builds DefaultFormatterFactory objects around RegexFormatter so formatted text fields accept
 * only text matching a pattern. Dec caps the integer digits, Frec caps the fraction digits, and
 * allowMinus adds a leading-minus alternative. Every public overload goes through the private
 * getFormatter(String), which commits on each valid edit and rejects keystrokes that break the
 * pattern. Each digit count starts at 0, so an empty field stays valid.
 */
package fendeTia.Func;

import javax.swing.text.DefaultFormatterFactory;

import fendeTia.Func.pack.RegexFormatter;

public class Regex {
	
	//\p{Ascii} , \p{Alpha} , \p{Lower} , \p{Upper} , \p{ASCII} , \p{Punct} , \p{Graph} , \p{Print} , \p{Cntrl} , \p{Blank} , \p{Space}
	
	public static DefaultFormatterFactory getFormatter(int Dec){
		return getFormatter("[\\p{Digit}]{0,"+Dec+"}");
	}
	
	public static DefaultFormatterFactory getFormatter(int Dec, int Frec){
		// Example: Dec 3 and Frec 2 accept text such as 123.45 or 12., but not 1234.
		return getFormatter("[\\p{Digit}|\\p{Cntrl}]{0,"+Dec+"}(\\.[\\p{Digit}|\\p{Cntrl}]{0,"+Frec+"})?");
	}
	
	public static DefaultFormatterFactory getFormatter(int Dec, boolean allowMinus){
		return (allowMinus?getFormatter("[-][\\p{Digit}]{0,"+Dec+"}"+"|"+"[\\p{Digit}]{0,"+Dec+"}"):getFormatter(Dec));
	}
	
	public static DefaultFormatterFactory getFormatter(int Dec, int Frec, boolean allowMinus){
		return (allowMinus?getFormatter("[-][\\p{Digit}|\\p{Cntrl}]{0,"+Dec+"}(\\.[\\p{Digit}|\\p{Cntrl}]{0,"+Frec+"})?"+"|"+"[\\p{Digit}|\\p{Cntrl}]{0,"+Dec+"}(\\.[\\p{Digit}|\\p{Cntrl}]{0,"+Frec+"})?"):getFormatter(Dec, Frec));
	}	
		
	public static DefaultFormatterFactory getFormatterMonth(){
		// Accepts one digit while typing, 10 to 12, or 00 to 09.
		return getFormatter("[\\p{Digit}]{0,1}"+"|"+"([1][0-2])"+"|"+"([0][0-9])");
	}	
	
	private static DefaultFormatterFactory getFormatter(String pattern){
		RegexFormatter formatter = new RegexFormatter(pattern);
		formatter.setCommitsOnValidEdit(true);
		// Invalid edits are refused as they are typed, not fixed up on commit.
		formatter.setAllowsInvalid(false);
		return new DefaultFormatterFactory(formatter);
	}
	

	public static void main(String[] args) {
		System.out.println(new String("24:00").matches("^([0-1][0-9]|[2][0-3]):[0-5][0-9]$"));
		System.out.println(new String("192.168.10.2424").split("/")[0]);
	}
	
}
