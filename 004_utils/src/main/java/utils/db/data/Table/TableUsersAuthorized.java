/*
 * Describes the users_authorized table, twelve columns from an auto-increment id through address,
 * and three BTREE indexes, all built by Init in call order.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableUsersAuthorized extends Table {
    public TableUsersAuthorized() {
        super("users_authorized", "Table");
    }

    public void Init(){
        addColumn(new Column("id","int(11) unsigned",false,"PRI","null",0,"auto_increment",""));
        // security_group_id and passport carry the MUL key kind, and each has its own
        // single-column index below (groups and passport), while id is PRI and covered by PRIMARY.
        addColumn(new Column("security_group_id","int(10) unsigned",false,"MUL","0",1,"",""));
        addColumn(new Column("login","varchar(64)",false,"","",2,"",""));
        addColumn(new Column("password","varchar(64)",false,"","",3,"",""));
        addColumn(new Column("fname","varchar(64)",false,"","",4,"",""));
        addColumn(new Column("lname","varchar(64)",false,"","",5,"",""));
        addColumn(new Column("passport","varchar(64)",false,"MUL","",6,"",""));

        addColumn(new Column("tel","varchar(32)",false,"","",7,"",""));
        addColumn(new Column("pel","varchar(32)",false,"","",8,"",""));
        addColumn(new Column("email","varchar(128)",false,"","",9,"",""));
        addColumn(new Column("city","varchar(64)",false,"","",10,"",""));
        addColumn(new Column("address","varchar(255)",false,"","",11,"",""));


        // The first argument is "0" only for PRIMARY and "1" for the other two indexes.
        addIndex(new Index("0","PRIMARY","1","BTREE","id"));
        addIndex(new Index("1","groups","1","BTREE","security_group_id"));
        addIndex(new Index("1","passport","1","BTREE","passport"));


  }
}
