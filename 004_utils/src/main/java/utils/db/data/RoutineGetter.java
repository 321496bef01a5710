package utils.db.data;

import java.util.ArrayList;

import utils.db.data.Function.FunctionCheckLogDepleition;
import utils.db.data.Function.FunctionGetRestrictionsHourStr;
import utils.db.data.Function.FunctionGetRestrictionsStr;
import utils.db.data.Procedure.ProcedureClearDBByAdmin;
import utils.db.data.Procedure.ProcedureClearDBByUser;
import utils.db.data.Procedure.ProcedureCustomerEntries;
import utils.db.data.Procedure.ProcedureDailyTasks;
import utils.db.data.Procedure.ProcedureFillIncomingMemoryTable;
import utils.db.data.Procedure.ProcedureGetInsertRowID;
import utils.db.data.Procedure.ProcedureProcUpdateTerminalStatus;
import utils.db.data.Procedure.ProcedureReportUserUpdate;
import utils.db.data.Procedure.ProcedureSendAllCardMap;
import utils.db.data.Procedure.ProcedureSendAllFingerMap;
import utils.db.data.Procedure.ProcedureSendAllRestrictions;
import utils.db.data.Procedure.ProcedureSendAllUpdates;
import utils.db.data.Procedure.ProcedureSendAllUsers;
import utils.db.data.Procedure.ProcedureSendFingerUpdate;
import utils.db.data.Table.TableFirmwareData;
import utils.db.data.Table.TableFixMultilist;
import utils.db.data.Table.TableFixTimeSegments;
import utils.db.data.Table.TableFixUserLbl;
import utils.db.data.Table.TableItems;
import utils.db.data.Table.TableLogDebtPaid;
import utils.db.data.Table.TableLogEmptying;
import utils.db.data.Table.TableLogIncoming;
import utils.db.data.Table.TableLogIncomingMem;
import utils.db.data.Table.TableLogItems;
import utils.db.data.Table.TableLogLogins;
import utils.db.data.Table.TableLogQueue;
import utils.db.data.Table.TableLogToken;
import utils.db.data.Table.TableLogUsers;
import utils.db.data.Table.TableQueue;
import utils.db.data.Table.TableQueueFinger;
import utils.db.data.Table.TableQueueMap;
import utils.db.data.Table.TableQueueTerminal;
import utils.db.data.Table.TableQueueUsers;
import utils.db.data.Table.TableRestrictGroups;
import utils.db.data.Table.TableRestrictGroupsEntryHours;
import utils.db.data.Table.TableSettings;
import utils.db.data.Table.TableTerminals;
import utils.db.data.Table.TableTerminalsLog;
import utils.db.data.Table.TableTree;
import utils.db.data.Table.TableUserToFingerprint;
import utils.db.data.Table.TableUsers;
import utils.db.data.Table.TableUsersAuthorized;
import utils.db.data.Table.TableWebTopup;
import utils.db.data.Table.TableZClubBenefits;
import utils.db.data.Table.TableZClubLogPayments;
import utils.db.data.Table.TableZClubLogPaymentsDetailed;
import utils.db.data.Table.TableZClubTracks;
import utils.db.data.Table.TableZParkingPrice;
import utils.db.data.Table.TableZParkingStore;
import utils.db.data.Table.TableZPosCashsource;
import utils.db.data.Trigger.TriggerOnLogIncomingInsert;
import utils.db.data.Trigger.TriggerOnQueueMapInsert;
import utils.db.data.Trigger.TriggerOnQueueMapUpdate;
import utils.db.data.Trigger.TriggerOnQueueTerminalInsert;
import utils.db.data.Trigger.TriggerOnQueueTerminalUpdate;
import utils.db.data.Trigger.TriggerOnQueueUserInsert;
import utils.db.data.Trigger.TriggerOnQueueUserUpdate;
import utils.db.data.Trigger.TriggerOnTerminalDeleteLog;
import utils.db.data.Trigger.TriggerOnTerminalInsertLog;
import utils.db.data.Trigger.TriggerOnTerminalUpdateLog;

import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.DBModel.pack.Table;

public class RoutineGetter {

    public ArrayList<Table> getTables() {
        ArrayList<Table> tables = new ArrayList<Table>();
        return tables;
    }


    public ArrayList<DBObjectAbstract> getRoutines() {
        ArrayList<DBObjectAbstract> routines = new ArrayList<DBObjectAbstract>();
        routines.add(new TableFirmwareData());
		routines.add(new TableFixMultilist());
		routines.add(new TableFixTimeSegments());
		routines.add(new TableFixUserLbl());
		routines.add(new TableItems());
		routines.add(new TableLogDebtPaid());
		routines.add(new TableLogEmptying());
		routines.add(new TableLogIncoming());
		routines.add(new TableLogIncomingMem());
		routines.add(new TableLogItems());
		routines.add(new TableLogLogins());
		routines.add(new TableLogQueue());
		routines.add(new TableLogToken());
		routines.add(new TableLogUsers());
		routines.add(new TableQueue());
		routines.add(new TableQueueFinger());
		routines.add(new TableQueueMap());
		routines.add(new TableQueueTerminal());
		routines.add(new TableQueueUsers());
		routines.add(new TableRestrictGroups());
		routines.add(new TableRestrictGroupsEntryHours());
		routines.add(new TableSettings());
		routines.add(new TableTerminals());
		routines.add(new TableTerminalsLog());
		routines.add(new TableTree());
		routines.add(new TableUserToFingerprint());
		routines.add(new TableUsers());
		routines.add(new TableUsersAuthorized());
		routines.add(new TableWebTopup());
		routines.add(new TableZClubBenefits());
		routines.add(new TableZClubLogPayments());
		routines.add(new TableZClubLogPaymentsDetailed());
		routines.add(new TableZClubTracks());
		routines.add(new TableZParkingPrice());
		routines.add(new TableZParkingStore());
		routines.add(new TableZPosCashsource());
        routines.add(new ProcedureClearDBByAdmin());
        routines.add(new ProcedureClearDBByUser());
        routines.add(new ProcedureCustomerEntries());
        routines.add(new ProcedureDailyTasks());
        routines.add(new ProcedureFillIncomingMemoryTable());
        routines.add(new ProcedureGetInsertRowID());
        routines.add(new ProcedureProcUpdateTerminalStatus());
        routines.add(new ProcedureReportUserUpdate());
        routines.add(new ProcedureSendAllCardMap());
        routines.add(new ProcedureSendAllFingerMap());
        routines.add(new ProcedureSendAllRestrictions());
        routines.add(new ProcedureSendAllUpdates());
        routines.add(new ProcedureSendAllUsers());
        routines.add(new ProcedureSendFingerUpdate());
        routines.add(new TriggerOnLogIncomingInsert());
        routines.add(new TriggerOnQueueMapInsert());
        routines.add(new TriggerOnQueueMapUpdate());
        routines.add(new TriggerOnQueueTerminalInsert());
        routines.add(new TriggerOnQueueTerminalUpdate());
        routines.add(new TriggerOnQueueUserInsert());
        routines.add(new TriggerOnQueueUserUpdate());
        routines.add(new TriggerOnTerminalInsertLog());
        routines.add(new TriggerOnTerminalUpdateLog());
        routines.add(new TriggerOnTerminalDeleteLog());
        routines.add(new FunctionCheckLogDepleition());
        routines.add(new FunctionGetRestrictionsHourStr());
        routines.add(new FunctionGetRestrictionsStr());
        return routines;
    }

}
