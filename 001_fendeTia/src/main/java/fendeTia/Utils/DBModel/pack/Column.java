/*
 * Holds one MySQL column definition and renders it as the column clause of a CREATE TABLE or ALTER
 * TABLE statement. Table builds Column objects both from its own declarations and from SHOW FULL
 * COLUMNS rows, then compares the two with equals to decide whether an ALTER TABLE ... MODIFY
 * COLUMN is needed.
 */
package fendeTia.Utils.DBModel.pack;

import fendeTia.Utils.ToLog;
import fendeTia.Utils.DBModel.pack.Table.FieldKey;

public class Column {
	
	public int index = 0;
	public String name;
	private String type;
	private boolean isNull;
	private FieldKey key;
	private String defaultValue;
	private String constraints;
	private String Comment;

	public Column(String name, String type, boolean isNull, String key, String defaultValue, int index, String constraints, String Comment) {
		this.name = name;
		this.type = type;
		this.isNull = isNull;
		// Table passes ""+value, so a database default of null arrives as the text "null"; mapping
		// it to "" makes a missing default and an empty default compare equal.
		this.defaultValue = (defaultValue.equals("null")?"":defaultValue);
		this.index = index;
		this.constraints = constraints;
		// Quotes are stripped because the comment is later wrapped in single quotes, and both
		// compared sides are stripped alike.
		this.Comment = Comment.replace("'", "");

		// Key codes follow the Key column of SHOW FULL COLUMNS: empty gives NONE, PRI gives
		// PRIMARY, UNI gives UNIQUE, and anything else (such as MUL) gives INDEX.
		if(key.isEmpty()){
			this.key = FieldKey.NONE;
		}else if (key.equals("PRI")) {
			this.key = FieldKey.PRIMARY;
		}else if (key.equals("UNI")) {
			this.key = FieldKey.UNIQUE;
		}else {
			this.key = FieldKey.INDEX;
		}
	}

	/**
	 * Example: `id`, int(11), not null, with no default, constraints or comment, gives `id`
	 * int(11) NOT NULL DEFAULT '0' plus ",\n" (extra spaces aside); with createTable false it ends
	 * in ";", which Table trims before appending AFTER.
	 */
	public String getColumnInfo(boolean createTable) {
		return "`"+name+"` "+
				type+""+
				" "+
				(isNull?" ":" NOT NULL ")+
				" "+
				(constraints.isEmpty()?"":constraints)+
				// NOT NULL columns without an explicit default get an empty (or 0 for int) default
				(key!=FieldKey.PRIMARY && !isNull && !type.contains("date") && defaultValue.isEmpty() && !constraints.contains("auto_increment")?
						" DEFAULT '"+(type.contains("int")?"0":"")+"'"
						:
							(defaultValue.isEmpty()?"":" DEFAULT '"+defaultValue+"'")
						)+
				" "+
				(Comment.isEmpty()?"":" COMMENT '"+Comment+"'") +
				(createTable?",\n":";");
	}

	/**
	 * Key and index are not compared; the first differing field is logged and decides the result.
	 */
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof Column)) {
			ToLog.err("Object is not Column");
			return false;
		}else {
			Column col = (Column)obj;
			if(col.isNull != isNull) {ToLog.note("col.isNull = "+col.isNull+" this.isNull = "+isNull); return false;}
			if(!col.name.equals(name)) {ToLog.note("col.name = "+col.name+" this.name = "+name); return false;}
			if(!col.constraints.equals(constraints)) {ToLog.note("col.constraints = "+col.constraints+" this.constraints = "+constraints);return false;}
			if(!col.defaultValue.equals(defaultValue)) {ToLog.note("col.defaultValue = "+col.defaultValue+" this.defaultValue = "+defaultValue);return false;}
			if(!col.type.equals(type)) {ToLog.note("col.type = "+col.type+" this.type = "+type);return false;}
			if(!col.Comment.equals(Comment)) {ToLog.note("col.Comment = "+col.Comment+" this.Comment = "+Comment);return false;}
		}
		return true;
	}
	
	@Override
	public String toString() {
		return " name = "+name+"\n type = "+type + "\n isNull = " +isNull+
				"\n key = " + key + "\n defaultValue = " + defaultValue + "\n index = " + index + 
				"\n constraints = " + constraints + "\n Comment = "+Comment;
	}
}
