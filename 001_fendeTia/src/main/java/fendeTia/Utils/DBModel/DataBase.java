/*
 * Moves a MySQL schema in two directions. createDB rebuilds a database from a model's objects:
 * createNewDB makes the database over a raw JDBC connection, then, inside one DBConn transaction,
 * it drops every procedure, trigger and function, runs each object's create, and reloads data
 * through fillers. storeDB does the reverse: read walks dataExport in order, clears one folder per
 * type and writes one Java class per table or routine. The class names gathered by getWriterPre
 * and the types noted in NotExists feed RoutineGetter, so that file is written after every
 * per-object class.
 */
package fendeTia.Utils.DBModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import fendeTia.Func.Cipher;
import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zProperties;

public class DataBase {

	/**
	 * Supplies routines, fillers, tables to refill, the output folder and the package prefix; set
	 * once by the constructor.
	 */
	DBModelInf model;
	/**
	 * Set only by createDB from model.getRoutines(); every element gets Init before the
	 * transaction starts.
	 */
	ArrayList<DBObjectAbstract> functions;

	/**
	 * Each entry becomes one tables.add line in the generated getTables method.
	 */
	private ArrayList<String> FiletableNames = new ArrayList<String>();
	/**
	 * Receives every class name passed through getWriterPre, table classes included, so the
	 * generated getRoutines lists tables as well as routines.
	 */
	private ArrayList<String> FileRoutineNames = new ArrayList<String>();

	/**
	 * SQL the tool does not run itself; createDB prints it after the transaction ends. It is
	 * static and never cleared here, so entries persist for the life of the JVM.
	 */
	public static ArrayList<String> UpdatesRemoveManually = new ArrayList<>();
		
	private final String fileArrayGetter  = "RoutineGetter";
	private final String fileTableDefaultFiller = "TableDefaultFiller";
	/**
	 * Written into generated sources as the base class name for non-table classes.
	 */
	private final String DBObjectAbstract = "DBObjectAbstract";

	private final String TABLES = "Table";
	private final String PROCEDURES = "Procedure";
	private final String TRIGGER = "Trigger";
	private final String FUNCTIONS = "Function";

	/**
	 * Table comes first, and getQueryTypeMembers returns an empty query for it, so dropInfo skips
	 * tables while setInfo is never used for them.
	 */
	public String[] dataExport = { TABLES, PROCEDURES, TRIGGER, FUNCTIONS };
	/**
	 * Types whose member query returned nothing; addImports leaves out the wildcard import for
	 * them.
	 */
	public ArrayList<String> NotExists;
	
	public DataBase(DBModelInf model) {
		
		this.NotExists = new ArrayList<>();
		this.model = model;
	}

	/**
	 * Acts only when args is non-empty; a first argument equal to "reset" (trimmed, any case)
	 * drops the old database first. It ends with System.exit(0), so a caller never regains control
	 * after a run.
	 */
	public void createDB(String[] args, zProperties properties) {
		if (args.length != 0) {
			ToLog.getInstance().setLoger(true);
			boolean isDropOld = args[0].trim().equalsIgnoreCase("reset");
			// Runs before DBConn is configured, because it connects to the server without a
			// database name and makes sure the database exists.
			createNewDB(properties,isDropOld);
			DBConn.getInstance().setConnectionInfo(properties);
			functions = model.getRoutines();
			// Init is called on every object before any create runs.
			for(DBObjectAbstract function : functions){
				function.Init();
			}
			DBConn.transactionStart();
			// Old procedures, triggers and functions are dropped so the create calls below can
			// define them again without name clashes.
			for ( String data : dataExport) {
				dropInfo(data);
			}
		
			// Existing tables; each name matched by a model object is removed below, so what
			// remains are tables the model no longer defines.
			ArrayList tableNames = DBConn.queryAsArray("SHOW TABLES", true);
			for(DBObjectAbstract function : functions){
				// create gets true when no existing table has the object's name, which covers new
				// tables and, unless a name collides, every routine.
				function.create(!tableNames.contains(function.name));	
				tableNames.remove(function.name);
			}
			
			// Leftover tables are never dropped automatically; their DROP statements are only
			// queued for the operator.
			for(Object tableLeft : tableNames){
				UpdatesRemoveManually.add("DROP TABLE "+tableLeft+";");
			}
			
			
			// Must precede runFillers: it decides on a fresh database by counting rows in the
			// first table to fill, which the truncate and refill would change.
			checkIfFirstInit();
			runFillers();
			DBConn.transactionEnd();
			
			if(!UpdatesRemoveManually.isEmpty()){
				System.out.println(" ******* PLEASE PREFORM THE FOLLOWING MANUALLY !!! **************" );
				for(String updatesRemoveManually : UpdatesRemoveManually){
					System.out.println(updatesRemoveManually);
				}
			}
			
			System.exit(0);
		}

	}

	/**
	 * Opens its own JDBC connection to host:port with no database in the URL, so it can run DROP
	 * and CREATE DATABASE before DBConn targets that database. Errors are only logged, and
	 * createDB continues regardless.
	 */
	private void createNewDB(zProperties properties, boolean isDropOld) {
		 try {
			 String Driver     =  "com.mysql.jdbc.Driver";
			 String DBurl      =  "jdbc:mysql://"+ properties.getAPropByKey("DBHost").trim()+ ":" + properties.getAPropByKey("DBPort").trim();
			 String DBlogin    = properties.getAPropByKey("DBUser").trim();
			 // The stored password is passed through Cipher.doRC4Decryption before use.
			 String DBpassword = Cipher.doRC4Decryption(properties.getAPropByKey("DBPassword").trim(),"1234");
			 Class.forName(Driver);
			 Connection conn = DriverManager.getConnection (DBurl,DBlogin, DBpassword);
			 Statement st = conn.createStatement();
			 String DBname = properties.getAPropByKey("DBName").trim();
			
			 // With reset the database must already exist: DROP DATABASE has no IF EXISTS, and if
			 // it throws, the CREATE below is skipped and the error only logged.
			 if(isDropOld)
				 st.execute("DROP DATABASE  "+DBname+";");
			st.execute("CREATE DATABASE IF NOT EXISTS "+DBname+";");
			
			st.close();
		 } catch (ClassNotFoundException ex) {
			 ToLog.printStack(ex);
		 } catch (SQLException ex) {
			 ToLog.printStack(ex);
		 }
		
	}

	/**
	 * Lists the members of one type and issues a backquoted DROP for each name. For type Procedure
	 * and a row named addUser this runs DROP Procedure IF EXISTS `addUser`;. Table yields an empty
	 * query and is skipped.
	 */
	private void dropInfo(String type) {

		String sql = getQueryTypeMembers(type);
		if (!sql.isEmpty()) {
			zArray allInfo = DBConn.queryAs_zArray(sql, false);

			for (int i = 1; i < allInfo.ColumnsCount(); i++) {
				String drop = "DROP " + type + " IF EXISTS `" + allInfo.getValue("Name", i) + "`;";
				ToLog.note(drop);
				//  execute drop info
				DBConn.execute(drop);
			}
		}
	}

	/**
	 * Treats the database as new when the first table in getTablesToFill has zero rows, and then
	 * calls clearDB_byAdmin and getInsertRowID('settings'). With no tables to fill there is no
	 * table to count, so both calls are queued for manual execution instead.
	 */
	private void checkIfFirstInit() {
        if(model.getTablesToFill().size() > 0){	
				int count = Str.getNum(DBConn.querySingleValue("SELECT COUNT(*) FROM " + model.getTablesToFill().get(0)));
				if (count == 0) {
					String sql = "CALL clearDB_byAdmin(); ";
					ToLog.note(sql);
					DBConn.execute(sql);
			        sql = " CALL getInsertRowID('settings'); ";
					ToLog.note(sql);
			        DBConn.execute(sql);
				}
        }else{
        	UpdatesRemoveManually.add("CALL clearDB_byAdmin(); ");
        	UpdatesRemoveManually.add(" CALL getInsertRowID('settings'); ");
        }

	}
	
	/**
	 * All listed tables are truncated before any filler SQL runs, so the INSERT statements from
	 * getFillers load into empty tables rather than adding to old rows.
	 */
	private void runFillers(){
		for (String table : model.getTablesToFill()) {
			ToLog.note(" TRUNCATE " + table);
			DBConn.execute(" TRUNCATE " + table);
		}

		for (String sql : model.getFillers()) {
			ToLog.note(sql);
			DBConn.execute(sql);
		}
	}
	
	/**
	 * Export entry point: it loads properties from the working directory, points DBConn at that
	 * database and then generates all classes. The check on the user name only logs an error after
	 * generation; it does not stop it.
	 */
	public void storeDB(){
		ToLog.getInstance().setLoger(true);
		zProperties properties = new zProperties();
		DBConn.getInstance().setConnectionInfo(properties);
		read();

		if (!properties.getAPropByKey("DBUser").trim().equalsIgnoreCase("root")) {
			ToLog.err("triggers creation would only work with root privilegios");
		}
		
	}

	/**
	 * The two summary files come after the loop because setRoutinesGetter needs the names gathered
	 * by getWriterPre and the NotExists entries set by setInfo.
	 */
	private void read() {
		
		for ( String dataType : dataExport) {
			// create folder and clear the files
			setDirectories(dataType);
			// write the standard info
			if(dataType.equals(TABLES))
				setTables();
			else
				setInfo(dataType);
		}

		setTableDefaultFiller(model.getTablesToFill());
		setRoutinesGetter();
	}

	/**
	 * The path is model.getFolder() joined directly to the type name, so the folder must end with
	 * a separator: "gen/" and "Table" give "gen/Table/". mkdir creates only the last level, and
	 * only plain files (or empty subfolders) are deleted on a rerun.
	 */
	private void setDirectories(String name) {

		File index = new File(model.getFolder() + name + "/");

        if (!index.exists()) {
			index.mkdir();
		} else { // delete all old files
			for (String s : index.list())
				new File(index.getPath(), s).delete();
		}
	}

	/**
	 * writeNewTable drops the first and last character of each name, so this relies on
	 * queryAsArray(..., false) returning each name wrapped, as in `user`.
	 */
	private void setTables() {
		ArrayList tableName = DBConn.queryAsArray("SHOW TABLES", false);
		ToLog.note(tableName.toString());
		for (Object name : tableName) {
			writeNewTable("" + name);
		}
	}

	/**
	 * A ColumnsCount of 0 means the query returned nothing, so the type goes into NotExists. A
	 * result holding only the header writes no classes and is not recorded.
	 */
	private void setInfo(String type) {

		zArray allInfo = DBConn.queryAs_zArray(getQueryTypeMembers(type), false);
		// index 0 holds the header, rows start at 1

		if (allInfo.ColumnsCount() != 0) {
			for (int i = 1; i < allInfo.ColumnsCount(); i++) {
				writeNewInfo("" + allInfo.getValue("Name", i), type);
			}
		} else {
			NotExists.add(type);
		}

	}

	/**
	 * Picks the SHOW CREATE column that holds the source: "Create Procedure" or "Create Function"
	 * for routines and "SQL Original Statement" for triggers. Each source line becomes an
	 * info.append call in the generated Init, and the generated create executes the joined text.
	 * For example, routine add_user of type Procedure becomes class ProcedureAddUser in folder
	 * Procedure.
	 */
	private void writeNewInfo(String infoName, String type_folder) {

		String type_loadFromzArray = "";
		switch (type_folder) {
		case PROCEDURES:
		case FUNCTIONS:
			type_loadFromzArray = "Create " + type_folder;
			break;
		case TRIGGER:
			type_loadFromzArray = "SQL Original Statement";
			break;
		default:
			break;

		}
		ToLog.note(type_folder + ".add(new " + infoName + "());");
		PrintWriter writer = null;

		try {
			String name = type_folder + convertToClassFiled(infoName);
			writer = getWriterPre(type_folder, name, infoName);
			zArray procedureDetailed = DBConn.queryAs_zArray(" SHOW CREATE " + type_folder + " " + infoName, false);
			// Blank lines vanish, because the pattern consumes any run of CR and LF characters.
			// The code restores a \n after each line and escapes double quotes inside the Java
			// literal.
			String[] list = ("" + procedureDetailed.get(type_loadFromzArray)).split("[\\r\\n]+");
			for (int i = 0; i < list.length; i++)
				writer.println("  info.append(\"" + list[i].replaceAll("\"", "\\\\\"") + "\\" + "n" + "\");  ");

			writer.println("   ");
			writer.println("   }");
			writer.println("");
			writer.println("public void create(boolean isCreate) {");
			writer.println("ToLog.note(\"CREATE \"+ type +\" \"+ name);");
			writer.println("DBConn.execute(info.toString());");
			writer.println("  }");
			writer.println("");
			writer.println("public void checkAllColumnAndIndex(){}");
			writer.println("}");
			writer.close();

		} catch (FileNotFoundException ex) {
			ToLog.printStack(ex);
		} finally {
			if (writer != null)
				writer.close();

		}

	}

	/**
	 * Writes a Table subclass whose Init re-adds every column from SHOW FULL COLUMNS and every
	 * index from SHOW INDEXES. Table user_log becomes class TableUserLog.
	 */
	private void writeNewTable(String tableName) {

		PrintWriter writer = null;

		try {

			// remove the ` from sql from, i.e. `user` =>  user
			tableName = tableName.substring(1, tableName.length() - 1);
			String table = TABLES + convertToClassFiled(tableName);
			ToLog.note("tables.add(new " + table + "());");

			if (tableName.equals("firmware_data"))
				System.out.println("");

			zArray columnDetailed = DBConn.queryAs_zArray("SHOW FULL COLUMNS FROM " + tableName, false);
			zArray indexesDetailed = DBConn.queryAs_zArray("SHOW INDEXES FROM " + tableName, false);

			writer = getWriterPre(TABLES, table, tableName);

			for (int i = 1; i < columnDetailed.ColumnsCount(); i++) {
				zArray field = columnDetailed.get_zRow(i);
				// Null becomes true only for "YES", the position argument is zero-based (i - 1),
				// and double quotes are stripped from the default value; the other fields are
				// written as they come.
				writer.println("addColumn( new Column(\"" + field.get("Field") + "\"," + " \"" + field.get("Type")
						+ "\"," + " " + (field.get("Null").equals("YES")) + "," + " \"" + field.get("Key") + "\","
						+ " \"" + (field.get("Default") + "").replaceAll("\"", "") + "\"," + " " + (i - 1) + "," + " \""
						+ field.get("Extra") + "\"," + " \"" + field.get("Comment") + "\"" + "));");
			}
			writer.println("   ");
			writer.println("   ");

			// index 0 holds the header
			for (int i = 1; i < indexesDetailed.ColumnsCount(); i++) {
				zArray index = indexesDetailed.get_zRow(i);
				writer.println(
						"addIndex(new Index(\"" + index.get("Non_unique") + "\",   " + "\"" + index.get("Key_name") + "\",   " + "\""
								+ index.get("Seq_in_index") + "\",   " + "\"" + index.get("Index_type") + "\",   " + "\""
								+ index.get("Column_name") + "\"   " + "));");
			}
			writer.println("   ");
			writer.println("   }");
			writer.println("}");
			writer.close();

		} catch (FileNotFoundException ex) {
			ToLog.printStack(ex);

		} finally {
			if (writer != null)
				writer.close();

		}

	}

	/**
	 * Opens the class file and writes everything up to the open body of Init; callers must finish
	 * Init and close the class. The package is model.getPackage() plus the folder name, so the
	 * prefix must end with a dot: "app.db." and "Table" give app.db.Table.
	 */
	private PrintWriter getWriterPre(String folderName, String file, String table) throws FileNotFoundException {

		PrintWriter writer = new PrintWriter(model.getFolder() + folderName + "/" + file + ".java");

		writer.println("package " + model.getPackage() + folderName + ";");
		writer.println("");
		String exteneds;
		// Table classes extend Table and use Index and Column. All other types extend
		// DBObjectAbstract and use DBConn and ToLog in their generated create.
		if (folderName.equals(TABLES)) {
			writer.println("import fendeTia.Utils.DBModel.pack.Index;");
			writer.println("import fendeTia.Utils.DBModel.pack.Column;");
			exteneds = "Table";
		} else {
			writer.println("import fendeTia.Utils.DBConn;");
			writer.println("import fendeTia.Utils.ToLog;");
			exteneds = DBObjectAbstract;
		}

		FileRoutineNames.add(file);
		writer.println("import fendeTia.Utils.DBModel.pack."+exteneds+";");
		writer.println("");

		writer.println("public class " + file + " extends " + exteneds + " {");
		writer.println();
		writer.println();
		writer.println("");
		writer.println("");
		writer.println("public " + file + "(){");
		writer.println("super(\"" + table + "\",\"" + folderName + "\");");
		writer.println("  }");
		writer.println("   ");
		writer.println("@Override   ");
		writer.println("public void Init() {");

		return writer;

	}

	/**
	 * Builds TableDefaultFiller.getFillers, which returns one multi-row INSERT string per table
	 * with data. The package drops the last character of the model prefix, so "app.db." gives
	 * app.db.
	 */
	private void setTableDefaultFiller(List<String> tableToSaveLst) {

		PrintWriter writer = null;

		try {
			writer = new PrintWriter(model.getFolder() + "/" + fileTableDefaultFiller + ".java");

			writer.println("package " + Str.snipEnd(model.getPackage(), 1) + ";");
			writer.println("");
			writer.println("import java.util.ArrayList;");
			writer.println("");
			writer.println("public class " + fileTableDefaultFiller + " {");
			writer.println("");
			writer.println("public ArrayList<String> getFillers() {");
			writer.println("ArrayList<String> arrFillers = new ArrayList<>();");

			for (String tableName : tableToSaveLst) {

				zArray columns = DBConn.queryAs_zArray("SHOW FULL COLUMNS FROM " + tableName, false);
				// The first two columns of the result hold the Field names and the Type strings.
				// Their header entries are removed below so that position j lines up with column j
				// of tableDump.
				ArrayList<String> columnDetailed = (ArrayList) columns.getList().get(0);
				ArrayList<String> columntype = (ArrayList) columns.getList().get(1);
				zArray tableDump = DBConn.queryAs_zArray("SELECT * FROM " + tableName, false);
				// A result holding only the header means the table has no rows, and it gets no
				// INSERT.
				if (tableDump.ColumnsCount() <= 1)
					continue;

				writer.println(" arrFillers.add( \" INSERT INTO `" + tableName + "`\\n \" +");
				String columsName = "(`";
				String values = "";
				columnDetailed.remove("Field");
				columntype.remove("Type");
				for (String string : columnDetailed) {
		            columsName += string + "`,`";
				}
				// Cuts the trailing ,` off the list: "(`id`,`name`,`" becomes "(`id`,`name`)".
				columsName = columsName.substring(0, columsName.length()-2) + ")";
				
				writer.println(" \" " + columsName + " VALUES \\n  \" +" );

				
				// from index 1 to size -1 => means all the rows
				for (int i = 1; i < tableDump.ColumnsCount(); i++) {
					values = "(";

					for (int j = 0; j < tableDump.size(); j++) {
						String cell = "" + tableDump.get(j, i);
						
						// The replacement puts two backslashes before the quote. Inside the
						// generated Java literal they become one, leaving \' for MySQL.
						if (cell.contains("'"))
							cell = cell.replaceAll("'", "\\\\\\\\'");

						// A value is quoted only when its column type contains char, text, date or
						// enum. Any other value, including a null cell rendered as null, is
						// written bare.
						values += !columntype.get(j).contains("char") && !columntype.get(j).contains("text") && !columntype.get(j).contains("date") && !columntype.get(j).contains("enum") ? cell + "," : "'" + cell + "',";

					}
					// Double quotes are escaped only after the whole row is built, so the
					// generated Java string literal stays valid.
					values = values.replaceAll("\"", "\\\\\"");
					values = Str.snipEnd(values, 1) + ")";
					// Every row but the last ends with a comma and continues the concatenation.
					// The last row ends the INSERT with ; and closes the add( call.
					writer.println((i != tableDump.ColumnsCount() - 1) ? " \" " + values + ",\\n \" + " : " \" " + values + "; \" );");
				}
			}
			writer.println(" return arrFillers;  ");
			writer.println("  }");
			writer.println("  }");

		} catch (FileNotFoundException ex) {
			ToLog.printStack(ex);
		} finally {
			if (writer != null)
				writer.close();
		}

	}

	/**
	 * Generates RoutineGetter. Its getRoutines instantiates every class name recorded by
	 * getWriterPre, and its getTables uses FiletableNames.
	 */
	private void setRoutinesGetter() {

		PrintWriter writer = null;

		try {
			writer = new PrintWriter(model.getFolder() + "/" + fileArrayGetter + ".java");

			writer.println("package " + Str.snipEnd(model.getPackage(), 1) + ";");
			writer.println("");
			writer.println("import java.util.ArrayList;");
			writer.println("import fendeTia.Utils.DBModel.pack."+DBObjectAbstract+";");
			writer.println("import fendeTia.Utils.DBModel.pack.Table;");
			addImports(writer);

			writer.println("");
			writer.println("public class " + fileArrayGetter + " {");

			writer.println("public ArrayList<Table> getTables(){");
			writer.println(" ArrayList<Table> tables          = new ArrayList<Table>();");
			for (String table : FiletableNames) {
				writer.println("tables.add(new " + table + "());");
			}
			writer.println("return tables;");
			writer.println("}");
			
			writer.println("");

			writer.println("public ArrayList<"+DBObjectAbstract+"> getRoutines(){");
			writer.println(" ArrayList<"+DBObjectAbstract+"> routines          = new ArrayList<"+DBObjectAbstract+">();");
			for (String routine : FileRoutineNames) {
				writer.println("routines.add(new " + routine + "());");
			}
			writer.println("return routines;");
			writer.println("}");
			

			writer.println("");
			writer.println("}");

		} catch (FileNotFoundException ex) {
			ToLog.printStack(ex);
		} finally {
			if (writer != null)
				writer.close();
		}

	}

	/**
	 * Writes one wildcard import per exported type, such as app.db.Procedure.*, skipping types
	 * listed in NotExists.
	 */
	private void addImports(PrintWriter writer) {
		
		for (String line : dataExport) {
			if (!NotExists.contains(line))
				writer.println("import " + model.getPackage() + line + ".*;");
		}

	}

	/**
	 * Splits the name on underscores and capitalises each part: user_log_entry gives UserLogEntry.
	 */
	private String convertToClassFiled(String string) {
		String[] name = string.split("_");
		String ans = "";

		for (int i = 0; i < name.length; i++)
			ans += toUpperCase(name[i]);

		return ans;
	}

	/**
	 * Needs a non-empty part. A leading or doubled underscore produces an empty part, and
	 * charAt(0) then throws StringIndexOutOfBoundsException.
	 */
	private String toUpperCase(String string) {
		return Character.toUpperCase(string.charAt(0)) + string.substring(1);
	}

	/**
	 * Each query is limited to the current DBConn database and exposes a Name column, which
	 * dropInfo and setInfo read; for triggers it is aliased from trigger_name.
	 */
	private String getQueryTypeMembers(String type) {
		switch (type) {
		case PROCEDURES:
			return " SHOW PROCEDURE STATUS WHERE Db = '" + DBConn.getDBname() + "'";
		case TRIGGER:
			return "" + " SELECT trigger_schema, trigger_name AS Name FROM information_schema.triggers " + " WHERE trigger_schema = '"
					+ DBConn.getDBname() + "'";
		case FUNCTIONS:
			return " SHOW FUNCTION STATUS WHERE Db = '" + DBConn.getDBname() + "'";
		default:
			return "";
		}

	}

}
