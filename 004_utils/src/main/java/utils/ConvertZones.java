/*
 * Rewrites the mode_zones and price_zones text columns of each terminal from the rows of the
 * mode_zones and price_zones tables. doSet walks each terminal_id/system_id pair and calls the two
 * builders. Each builder reads that terminal's zones in zone_number order and joins the StructMode
 * string of each row with commas. Every UPDATE and zone string is also printed to standard output.
 */
package utils;

import java.util.ArrayList;
import java.util.List;

import lanlaFen.struct.StructMode;

import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;

public class ConvertZones 
{
	
	public void doSet()
	{
		// Each row is read as a list whose item 0 is terminal_id and item 1 is system_id, matching
		// the column order in the SELECT.
		ArrayList arrTer = DBConn.queryAsArray("SELECT terminal_id,system_id FROM terminals ", false);
		for (Object ter : arrTer)
		{
			int terminal_id = Str.getNum(((List)ter).get(0));
			int system_id = Str.getNum(((List)ter).get(1));
			
			// Both zone strings are built before the UPDATE and written together inside single
			// quotes.
			String sql = 
					"UPDATE terminals SET mode_zones = '" + getModeZone(terminal_id, system_id) + "'," +
					" price_zones = '" + getPriceZone(terminal_id, system_id) + "' " +
					" WHERE terminal_id = " + terminal_id + " AND system_id = " + system_id;
			System.out.println(sql);
			DBConn.execute(sql);
		}
	}
	
	public String getModeZone(int terminal_id, int system_id)
	{
		String sql = " SELECT " +
				   "   zone_number, " +
				   "  mask_days, " +
				   " DATE_FORMAT( time_from,'%H:%i') AS time_from, " +
				   " DATE_FORMAT( time_to,  '%H:%i') AS time_to , "+
				   " entry_mode, " +
				   " entry_custom " +
				   " FROM mode_zones " +
				   " WHERE terminal_id="+terminal_id + " AND system_id=" + system_id + " ORDER BY zone_number";
		zArray vec = DBConn.queryAs_zArray(sql, false);
		
		String rs = "";
		
		// Rows are read from index 1 up to ColumnsCount() - 1, and each zone's string is followed
		// by a comma.
		for ( int i = 1; i < vec.ColumnsCount(); i++ )
			 rs += (new StructMode()
					 .setMaskDays(Str.getNum(vec.getValue("mask_days", i)))
					 .setTimeFrom(Str.getStr(vec.getValue("time_from", i)))
					 .setTimeTo(Str.getStr(vec.getValue("time_to", i)))
					 .setModeEntry(Str.getNum(vec.getValue("entry_mode", i)))
					 .setModeCustom(Str.getNum(vec.getValue("entry_custom", i)))
					+ ",");
		
		// The loop ends each zone with a comma, so before this call the string ends with one.
		rs = Str.snipEnd(rs,1);
		System.out.println("mode = " + rs);
		return rs;
		
	}
	
	public String getPriceZone(int terminal_id, int system_id)
	{
		String sql = " SELECT " +
				   "   zone_number, " +
				   " mask_days , " +
				   " DATE_FORMAT( time_from,'%H:%i') AS time_from, " +
				   " DATE_FORMAT( time_to,  '%H:%i') AS time_to , "+
				   " price, " +
				   " price_member " +
				   " FROM price_zones " +
				   " WHERE terminal_id="+terminal_id + " AND system_id =" + system_id + " ORDER BY zone_number";
		zArray vec = DBConn.queryAs_zArray(sql, false);
		
		String rs = "";
		
		// Same scheme as getModeZone, but each StructMode carries price and price_member instead
		// of the entry mode fields.
		for ( int i = 1; i < vec.ColumnsCount();i++)
			rs += (
					new StructMode()
					.setMaskDays(Str.getNum(vec.getValue("mask_days", i)))
					.setTimeFrom( Str.getStr(vec.getValue("time_from", i)))
					.setTimeTo(Str.getStr(vec.getValue("time_to", i)))
					.setPrice(Str.getNum(vec.getValue("price", i)))
					.setPriceMember(Str.getNum(vec.getValue("price_member", i)))
					+ ",");
		
		rs = Str.snipEnd(rs,1);
		System.out.println("price = " + rs);
		return rs;
	}
}
