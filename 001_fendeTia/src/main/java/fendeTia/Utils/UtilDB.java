package fendeTia.Utils;

import fendeTia.Utils.clients.zMail;

/**
 * Database and mail helpers shared by the dialogs.
 */
public class UtilDB {

    /**
     * SQL that queues one user for download to one terminal.
     */
    public static String getInsertUserQueue(String terminalId, String userId) {
        return "INSERT INTO queue_users SET terminal_id = " + terminalId + ", user_id = " + userId + ", added_date = NOW()"
                + " ON DUPLICATE KEY UPDATE added_date = NOW()";
    }

    /**
     * Sends a report to the support mailbox (the default mail account's
     * address).
     */
    public static boolean write(String subject, String htmlBody) {
        String support = zMail.getSupportAddress();
        if (support.isEmpty()) {
            ToLog.err("Report not sent: no support mail account set");
            return false;
        }
        return new zMail("").setSendToEmail(support).setSubject(subject).setBody(htmlBody).doSend();
    }

    /**
     * Sends one mail to the comma-separated addresses through the system's
     * mail account (settings.email_settings).
     */
    public static boolean connectToSender(String subject, String body, String commaSeparatedEmails, boolean isLTR) {
        String account = "" + DBConn.querySingleValue("SELECT email_settings FROM settings WHERE id = 1");
        String html = "<div dir='" + (isLTR ? "ltr" : "rtl") + "'>" + body.replace("\n", "<br>") + "</div>";
        return new zMail(account).setSendToEmail(commaSeparatedEmails).setSubject(subject).setBody(html).doSend();
    }
}
