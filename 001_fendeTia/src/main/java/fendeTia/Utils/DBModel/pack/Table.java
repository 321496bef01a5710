/*
 * Describes a table by its ordered columns and indexes, and either creates it or reconciles an
 * existing table with that description. create(true) builds and runs one CREATE TABLE statement;
 * create(false) runs checkColumn and then checkIndex, which read SHOW FULL COLUMNS and SHOW
 * INDEXES through DBConn and issue ALTER statements for the differences. Column drops are only
 * queued in DataBase.UpdatesRemoveManually. Both paths group indexes per key name through
 * getArrKey.
 */
package fendeTia.Utils.DBModel.pack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.DataBase;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;

public abstract class Table extends DBObjectAbstract {

	public enum FieldKey {
		NONE, PRIMARY, UNIQUE, INDEX
	}

	List<Column> columns = new ArrayList<>();
	List<Index> indexes = new ArrayList<>();

	public Table(String name, String type) {
		super(name, type);
	}

	/**
	 * A nonzero index inserts at that position, so that position must not exceed the current size
	 * or List.add throws; index 0 appends.
	 */
	public void addColumn(Column col) {
		if(col.index!=0)
			columns.add(col.index, col);
		else
			columns.add(col);
	}
	public void addIndex(Index index) {
		indexes.add(index);
	}

	@Override
	public void create(boolean isCreate) {
		if(isCreate) {
			String SQL = "CREATE TABLE `"+name+"` ("+"\n";

			for (Column column : columns)
				SQL+= column.getColumnInfo(true);

			// The key text ends in ",\n", which is trimmed; with no keys at all, the last column's
			// ",\n" is trimmed instead so the list closes cleanly.
			String indexInfo = Str.snipEnd(getIndexInfo(),2);
			SQL = indexInfo.isEmpty()?Str.snipEnd(SQL, 2):SQL;
			SQL+= indexInfo+
					"\n);\n";
			ToLog.note(SQL);
			DBConn.execute(SQL);

		}else {
			checkAllColumnAndIndex();
		}
	}

	private String getIndexInfo(){
		String indexPrimary = getKey(FieldKey.PRIMARY);
		String indexUniqueKey = getKey(FieldKey.UNIQUE);
		String indexKey = getKey(FieldKey.INDEX);

		return indexPrimary+indexUniqueKey+indexKey;
	}
	private String getKey(FieldKey key) {
		String indexName = "";
		String keyType = "";

		switch (key) {
		case PRIMARY:{
			boolean isExist = false;
			// Every PRIMARY entry joins one PRIMARY KEY clause in declaration order; with none,
			// nothing is emitted.
			indexName="PRIMARY KEY (";
			for (Index index : indexes) {
				if(index.type == FieldKey.PRIMARY) {
					isExist = true;
					indexName+= "`"+index.columnName+"`,";
				}
			}return isExist?Str.snipEnd(indexName, 1)+"),\n":"";
		}
		case UNIQUE:keyType=" UNIQUE KEY ";break;
		case INDEX:keyType=" KEY ";break;
		default:
			break;
		}

		// Unique and plain keys get one clause per key name, each prefixed by keyType.
		for (KeyIndex keyIndex : getArrKey(key))
			indexName+= keyType + keyIndex.getListOfKey(true);
		return indexName;
	}
	/**
	 * Linear search by key name; returns -1 when the name is absent.
	 */
	private int indexOf(ArrayList<KeyIndex> arrKey,String keyName){
		for (int i = 0; i < arrKey.size(); i++)
			if(arrKey.get(i).name.equals(keyName)) {
				return i;
			}
		return -1;
	}

	@Override
	public void checkAllColumnAndIndex() {
		checkColumn();
		checkIndex();
	}
	// Adds missing columns, modifies changed ones and queues removal of unknown ones
	private void checkColumn() {
		zArray columnDetailed = DBConn.queryAs_zArray("SHOW FULL COLUMNS FROM "+name, false);
		ArrayList<String> field = (ArrayList<String>) columnDetailed.getList().get(0);
		// The copy lets matched names be removed below without touching columnDetailed, which is
		// still read by getValue_zRow.
		field = (ArrayList<String>) field.clone();
		String lastName = "";
		for (Column column : columns) {
			if(field.contains(column.name)) {
				zArray ColumnArr = columnDetailed.getValue_zRow(column.name);
				// The database row passes through the same normalisation as declared columns (null
				// default becomes "", quotes are stripped), so Column.equals compares like with
				// like.
				Column colTemp = new Column(
						""+ColumnArr.get("Field"),
						""+ColumnArr.get("Type"),
						ColumnArr.get("Null").equals("YES"),
						""+ColumnArr.get("Key"),
						""+ColumnArr.get("Default"),
						0,
						""+ColumnArr.get("Extra"),
						""+ColumnArr.get("Comment") 
						);

				if(name.equals("firmware_data") && column.name.equals("terminal_id")) {
					System.out.println("");
				}
				
				if(!colTemp.equals(column)) {
					String ALTER = "ALTER TABLE " + name +" MODIFY COLUMN "+column.getColumnInfo(false);
					ToLog.note(ALTER);
					DBConn.execute(ALTER);
				}
			}
			else {
				String ALTER =  "ALTER TABLE " + name + " ADD COLUMN "+column.getColumnInfo(false);
				// New columns are placed after the previous declared column; snipEnd removes the
				// trailing ";". The first declared column has no predecessor and gets no AFTER.
				ALTER = lastName.isEmpty()?ALTER:Str.snipEnd(ALTER, 1)+" AFTER "+"`"+lastName+"`";
				ToLog.note(ALTER);
				DBConn.execute(ALTER);
			}

			// Tracks the previous declared column whether it was modified or newly added.
			lastName = column.name;
			field.remove(column.name);
		}

		// The names left are database columns with no declaration; the "Field" entry is skipped
		// and drop statements are queued, not run.
		for (Object columnLeft : field)
			if(!columnLeft.equals("Field"))
				DataBase.UpdatesRemoveManually.add("ALTER TABLE " + name +" DROP COLUMN "+columnLeft+" ;");		
	}
	// Rebuilds all indexes if any defined index is missing; a missing primary key recreates the table
	private void checkIndex() {		
		ArrayList<Index> indexExist = new ArrayList<>();
		zArray indexesDetailed = DBConn.queryAs_zArray("SHOW INDEXES FROM "+name, false);
		zArray indexTemp;
		Index tempIndex;
		// Row 0 of the result is skipped; each later row becomes one Index per indexed column.
		for (int i = 1; i < indexesDetailed.ColumnsCount(); i++) {
			indexTemp = indexesDetailed.get_zRow(i);
			tempIndex = new Index(""+indexTemp.get("Non_unique"),
					""+indexTemp.get("Key_name"), 
					""+indexTemp.get("Seq_in_index"), 
					""+indexTemp.get("Index_type"), 
					""+indexTemp.get("Column_name")); 
			indexExist.add(tempIndex);
		}

		// The first declared index not found triggers one full rebuild, and break stops further
		// rebuilds. If that index is primary, the table is also dropped and created anew through
		// create(true).
		for (Index index : indexes) {
			if(!indexExist.contains(index)) {
				dropAllIndex(indexesDetailed);
				reCreateIndexes();
				if(index.type == FieldKey.PRIMARY) {
					String mySQL = "DROP TABLE "+name;
					ToLog.note(mySQL);
					DBConn.execute(mySQL);
					create(true);
				}
				break;
			}
		}
	}
	// Drops every index except the primary key
	private void dropAllIndex(zArray indexesDetailed) {
		// Entry 2 of the list holds key names. A composite key appears once per column, so the
		// HashSet reduces each key to a single DROP INDEX.
		ArrayList<String> keyName = (ArrayList<String>) indexesDetailed.getList().get(2);
		keyName.removeIf("PRIMARY"::equals);
		keyName.remove("Key_name");

		HashSet<String> set = new HashSet<>(keyName);
		ArrayList<String> result = new ArrayList<>(set);
		for (int i = 0; i < result.size(); i++) {
			String dropIndexSQL = "ALTER TABLE  "+name +" DROP INDEX  `"+result.get(i)+"`;";
			ToLog.note(dropIndexSQL);
			DBConn.execute(dropIndexSQL);
		}
	}
	/**
	 * Only unique and plain keys are re-added, matching dropAllIndex, which leaves the primary key
	 * in place.
	 */
	private void reCreateIndexes() {
		ArrayList<KeyIndex> arrKeyUnique = getArrKey(FieldKey.UNIQUE);
		ArrayList<KeyIndex> arrKeyKey = getArrKey(FieldKey.INDEX);

		for (KeyIndex KeyUnique: arrKeyUnique) {
			String SQL = "ALTER TABLE "+name+" ADD UNIQUE "+KeyUnique.getListOfKey(false);
			ToLog.note(SQL);
			DBConn.execute(SQL);
		}
		for (KeyIndex KeyKey: arrKeyKey) {
			String SQL = "ALTER TABLE "+name+" ADD INDEX  "+KeyKey.getListOfKey(false);
			ToLog.note(SQL);
			DBConn.execute(SQL);
		}
	}

	// Groups the indexes of the given type by key name
	private ArrayList<KeyIndex> getArrKey(FieldKey key){
		// Order follows first appearance: INDEX entries (k,a), (k,b), (m,c) give KeyIndex k [a,b]
		// and KeyIndex m [c].
		ArrayList<KeyIndex> arrKey = new ArrayList<>();
		for (Index index : indexes) {
			if(index.type == key) {
				int indexOf = indexOf(arrKey, index.keyName);
				if(indexOf!=-1) {
					arrKey.get(indexOf).addIndex(index.columnName);
				}else {
					arrKey.add(new KeyIndex(index.keyName));
					arrKey.get(arrKey.size()-1).addIndex(index.columnName);
				}
			}
		}
		return arrKey;
	}
}
