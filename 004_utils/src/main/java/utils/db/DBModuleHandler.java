/*
 * Supplies the database description that fendeTia's DataBase class works from: stored routines,
 * seed-data inserts, the tables to fill, and the source folder and package where generated data
 * classes live. dbUpdate builds or updates the database from command-line args and properties.
 * main instead calls storeDB.
 */
package utils.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.db.data.RoutineGetter;
import utils.db.data.TableDefaultFiller;

import fendeTia.Utils.DBModel.DBModelInf;
import fendeTia.Utils.DBModel.DataBase;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.zProperties;

public class DBModuleHandler implements DBModelInf {

    /**
     * Relative path, resolved against the working directory, and kept in step with _package below.
     */
    public String folder = "src/main/java/utils/db/data/";
    public String _package = "utils.db.data.";


    @Override
    public ArrayList<DBObjectAbstract> getRoutines() {
        // A new RoutineGetter is made on each call, so nothing is cached between calls.
        return new RoutineGetter().getRoutines();
    }

    @Override
    public ArrayList<String> getFillers() {
        return new TableDefaultFiller().getFillers();
    }

    @Override
    public List<String> getTablesToFill() {
        // Only "tree" is listed, matching the single insert that TableDefaultFiller supplies.
        return Arrays.asList("tree");
    }

    @Override
    public String getFolder() {
        return folder;
    }

    @Override
    public String getPackage() {
        return _package;
    }

    public static void dbUpdate(String[] args, zProperties properties) {
        new DataBase(new DBModuleHandler()).createDB(args, properties);
    }

    public static void main(String[] args) {
        new DataBase(new DBModuleHandler()).storeDB();
    }
}
