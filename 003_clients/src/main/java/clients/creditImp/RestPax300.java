/*
 * Runs transactions on a payment terminal reached by IP, using JSON-RPC 2.0 over HTTP. Each call
 * builds its body by string concatenation, fills the host and port into URL, and posts it through
 * HttpCommon.sendRestRequest with a 120000 ms timeout. getResult then reads statusCode, cardNumber
 * and statusMessage from the reply. The static PORTS map records the port that do_EMV last used
 * for each IP, so a later cancel_EMV or do_Periodic on that IP reaches the same port. An IP that
 * do_EMV has never seen falls back to PORT.
 */
package clients.creditImp;

import clients.credit.CreditRs;

import func.HttpCommon;
import func.StrCommon;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RestPax300 {
    private static final String PORT = "8080";
    /**
     * @@@ is replaced by the terminal IP and %%% by the port.
     */
    private static final String URL = "http://@@@:%%%/SPICy";
    private static final String METHOD_DEBIT_REGULAR = "doTransaction";
    private static final String METHOD_CANCEL = "abortTransaction";
    private static final String METHOD_DEBIT_PERIODIC = "doPeriodic";
    private static final String CURRENCY = "376";
    /**
     * These are the tranType values sent for a charge and for a refund.
     */
    private static final String CHARGE = "1";
    private static final String REFUND = "53";
    /**
     * The map is static and concurrent, so a port recorded by one instance or thread is visible to
     * all the others.
     */
    private static final Map<String, String> PORTS = new ConcurrentHashMap<>();

    /**
     * Uses the default PORT.
     */
    public CreditRs do_EMV(Integer total, String ip, long vuid, boolean isCharge) {
        return do_EMV(total, ip, vuid, isCharge, PORT);
    }

    /**
     * vuid identifies the transaction and is the value cancel_EMV needs to abort it. The amount
     * goes in as an unquoted number, and the card fields stay empty.
     */
    public CreditRs do_EMV(Integer total, String ip, long vuid, boolean isCharge, String port) {
        String data = "" +
                "{\n" +
                "    \"jsonrpc\":\"2.0\",\n" +
                "    \"method\":\"" + METHOD_DEBIT_REGULAR + "\",\n" +
                "    \"params\":[\n" +
                "       \"ashrait\",\n" +
                "       {\n" +
                "          \"amount\":" + getSum(total) + ",\n" +
                "          \"vuid\":\"" + vuid + "\",\n" +
                "          \"currency\":\"" + CURRENCY + "\",\n" +
                "          \"creditTerms\":1,\n" +
                "          \"tranCode\":1,\n" +
                "          \"tranType\":" + (isCharge ? CHARGE : REFUND) + ",\n" +
                "          \"cardNumber\":\"\",\n" +
                "          \"expDate\":\"\",\n" +
                "          \"cvv\":\"\"\n" +
                "       }\n" +
                "    ],\n" +
                "    \"id\":\"1\"\n" +
                " }";
        System.out.println(data);
        try {
            // The port is stored before the request, which can block for up to 120000 ms. A
            // cancel_EMV for this IP during that wait therefore already finds the right port.
            PORTS.put(ip, port);
            String answer = HttpCommon.sendRestRequest(URL.replace("@@@", ip).replace("%%%", port), null, data, 120000);
            return getResult(answer);
        } catch (Exception e) {
            return new CreditRs().setRemark(e.getMessage()).setStatus(CreditRs.ERR_EXCEPTION);
        }
    }

    /**
     * Aborts the transaction with this vuid, at the port recorded for the IP.
     */
    public CreditRs cancel_EMV(String ip, long vuid) {
        String data =
                "{\n" +
                        "    \"jsonrpc\":\"2.0\",\n" +
                        "    \"method\":\"" + METHOD_CANCEL + "\",\n" +
                        "    \"params\":[\n" +
                        "       \"ashrait\",\n" +
                        "       {\n" +
                        "          \"vuid\":\"" + vuid + "\"\n" +
                        "       }\n" +
                        "    ],\n" +
                        "    \"id\":\"1\"\n" +
                        " }";
        System.out.println(data);
        try {
            String answer = HttpCommon.sendRestRequest(URL.replace("@@@", ip).replace("%%%", PORTS.getOrDefault(ip, PORT)), null, data, 120000);
            return getResult(answer);
        } catch (Exception e) {
            return new CreditRs().setRemark(e.getMessage()).setStatus(CreditRs.ERR_EXCEPTION);
        }
    }

    /**
     * Sends doPeriodic with "ashrait" as its only parameter.
     */
    public CreditRs do_Periodic(String ip) {
        String data =
                "{\n" +
                        "    \"jsonrpc\":\"2.0\",\n" +
                        "    \"method\":\"" + METHOD_DEBIT_PERIODIC + "\",\n" +
                        "    \"params\":[\n" +
                        "       \"ashrait\"\n" +
                        "    ],\n" +
                        "    \"id\":\"1\"\n" +
                        " }";
        try {
            String answer = HttpCommon.sendRestRequest(URL.replace("@@@", ip).replace("%%%", PORTS.getOrDefault(ip, PORT)), null, data, 120000);
            return getResult(answer);
        } catch (Exception e) {
            return new CreditRs().setRemark(e.getMessage()).setStatus(CreditRs.ERR_EXCEPTION);
        }
    }

    private CreditRs getResult(String answer) {
        System.out.println(answer);
        // An empty reply yields the remark "error occur" with the default status. Otherwise
        // statusCode is converted to a number with StrCommon.getNum.
        if (!answer.isEmpty()) return new CreditRs()
                .setStatus(StrCommon.getNum(HttpCommon.getKey(answer, "statusCode")))
                .setCardNumber(HttpCommon.getKey(answer, "cardNumber"))
                .setRemark(HttpCommon.getKey(answer,"statusMessage"))
                .setFullRs(answer);
        return new CreditRs().setRemark("error occur");
    }

    /**
     * The total is sent unscaled.
     */
    public String getSum(Integer total) {
        return "" + total;
    }

    public static void main(String[] args) {
        // pax.ip holds host:port. Without a port part, 8090 is used.
        String[] pax = System.getProperty("pax.ip", "192.168.10.200:8090").split(":");
        new RestPax300().do_EMV(1, pax[0], 13254, true, pax.length > 1 ? pax[1] : "8090");
    }
}
