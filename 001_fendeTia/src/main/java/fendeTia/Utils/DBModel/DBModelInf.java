/*
 * Declares what a schema model supplies: routine objects, filler SQL, tables to refill, and the
 * output folder and package.
 */
package fendeTia.Utils.DBModel;

import java.util.ArrayList;
import java.util.List;

import fendeTia.Utils.DBModel.pack.DBObjectAbstract;

public interface DBModelInf {

	ArrayList<DBObjectAbstract>  getRoutines();
	ArrayList<String> getFillers();
	
	List<String> getTablesToFill();
	String getFolder();
	String getPackage(); 
}
