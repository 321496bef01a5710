/*
 * Gathers the column names of one named key and renders the "`name` (`a`,`b`)" part of a key
 * clause.
 */
package fendeTia.Utils.DBModel.pack;

import java.util.ArrayList;

import fendeTia.Func.Str;

class KeyIndex{
	public String name;
	public ArrayList<String> list;

	public KeyIndex(String name) {
		this.name = name;
		list = new ArrayList<>();
	}
	public void addIndex(String index) {
		list.add(index);
	}
	public String getListOfKey(boolean isForCreateTable){
		String ans = "`"+name+"` (";
		for (String string : list)
			ans += "`"+string+"`,";

		// snipEnd drops the last comma; the suffix is ",\n" inside CREATE TABLE and ";" for ALTER
		// TABLE.
		return Str.snipEnd(ans, 1)+")"+(isForCreateTable?",\n":";");
	}
}
