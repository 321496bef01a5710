/*
 * Holds one SHOW INDEXES row and classifies it as PRIMARY, UNIQUE or INDEX, so that Table can
 * compare declared indexes with existing ones.
 */
package fendeTia.Utils.DBModel.pack;

import fendeTia.Utils.DBModel.pack.Table.FieldKey;

public class Index {
	public FieldKey type;
	public String keyName,seqInIndex,indexType,columnName;
	
	public Index(String Non_unique,String keyName,String seqInIndex,String indexType,String columnName) {
		this.keyName = keyName;
		this.seqInIndex = seqInIndex;
		this.indexType = indexType;
		this.columnName = columnName;
		
		// The key name PRIMARY takes precedence; otherwise a Non_unique of "0" means unique.
		if(this.keyName.equals("PRIMARY")) {
			type = FieldKey.PRIMARY;
		}else if(Non_unique.equals("0")) {
			type = FieldKey.UNIQUE;
		}else {
			type = FieldKey.INDEX;
		}
	}

	/**
	 * Only column, type and key name count; seqInIndex and indexType are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof Index) {
			Index index = (Index)obj;
			return index.columnName.equals(columnName) && (index.type == this.type) && index.keyName.equals(this.keyName);
		}else
			return super.equals(obj);
	}
	
}
