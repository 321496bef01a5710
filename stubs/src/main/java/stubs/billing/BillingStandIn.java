package stubs.billing;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for the card payment gateways (billing services outside this project that cannot be reached
 * from here). It is not a gateway: a small local HTTP server that reads the requests of the gateway
 * classes in clients.creditImp in their own formats and answers in their reply formats. It answers
 * DECLINED to everything unless a test's own call {@link #setApprove(boolean)} sets it to approve.
 * Routed by path (the programs reach it through the system property credit.gateway.url, e.g.
 * http://127.0.0.1:18080, read by func.HttpCommon):
 * <pre>
 * /Service/Service.asmx                              EasyCard SOAP (DoDeal, DoDealWithToken, GetNewToken, CheckCard, GetDealHistory)
 * /webservices.asmx                                  Pelecard SOAP (DebitRegularType, fixed-width reply)
 * /xpo/services/Relay                                CreditGaurd SOAP (ashraitTransaction, &lt;ashrait&gt; XML)
 * /services/{method}                                 RestPelecard JSON
 * /api/v2/transactions                               RestUSAEPay JSON
 * /gate                                              USAEPay form
 * /gateway, /report, /verify/{ref}                   CardKnox form (and CardKnoxEMV: xDeviceType=Pax, then GET xVerifyURL)
 * /nedarimplus/V6/Files/WebServices/DebitCard.aspx   NedarimPlus (query string)
 * /ConnectToKesher/ConnectToKesher                   Kesher (GET query string)
 * /SPICy                                             Pax terminal JSON-RPC (RestPax300)
 * /                                                  Caspit EMV framed text (CreditCaspitEMV)
 * </pre>
 * Start: {@code java -cp stubs.jar stubs.billing.BillingStandIn [port]} (default 18080, loopback only).
 */
public class BillingStandIn implements AutoCloseable {

    /** One request received: its path and parameters (form, query, JSON or SOAP elements). */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Request(String path, Map<String, String> params, String body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    private final HttpServer server;
    private volatile boolean approve = false;
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Boolean> verify = new ConcurrentHashMap<>();
    private final List<String> approvedCards = new CopyOnWriteArrayList<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    public BillingStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BillingStandIn s = new BillingStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Billing stand-in (answers declined) at " + s.getBaseUrl());
    }

    /** The base URL to give as credit.gateway.url. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Only a test's own call approves; the stand-in starts declining. */
    public void setApprove(boolean approve) {
        this.approve = approve;
    }

    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("xml")) {
            put(p, body, "<(\\w+)>([^<]*)</\\1>");
        } else if (type.contains("json")) {
            put(p, body, "\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
        } else if (type.contains("form")) {
            parseForm(body, p);
        }
        requests.add(new Request(path, p, body));
        System.out.println("billing stand-in got " + path + " " + p);
        String reply;
        String ct = "text/plain; charset=utf-8";
        if (path.endsWith("/Service/Service.asmx")) {
            reply = soap(ex, easyCard(soapMethod(ex), p));
            ct = "text/xml; charset=utf-8";
        } else if (path.endsWith("/webservices.asmx")) {
            reply = soap(ex, pelecardSoap(p));
            ct = "text/xml; charset=utf-8";
        } else if (path.endsWith("/xpo/services/Relay")) {
            reply = soap(ex, creditGuard(p));
            ct = "text/xml; charset=utf-8";
        } else if (path.endsWith("/api/v2/transactions")) {
            reply = restUsaEPay(p);
            ct = "application/json";
        } else if (path.contains("/services/")) {
            reply = restPelecard(path.substring(path.lastIndexOf('/') + 1), p);
            ct = "application/json";
        } else if (path.endsWith("/gate")) {
            reply = usaEPay(p);
        } else if (path.endsWith("/gateway")) {
            reply = cardKnox(ex, p);
        } else if (path.endsWith("/report")) {
            reply = approvedCards.isEmpty() ? "xResult=A&xRecordsReturned=0"
                    : "xResult=A&xResponseResult=Approved&xCardLastFour=" + last4(approvedCards.get(approvedCards.size() - 1));
        } else if (path.contains("/verify/")) {
            reply = Boolean.TRUE.equals(verify.remove(path.substring(path.lastIndexOf('/') + 1))) ? "xStatus=Approved" : "xStatus=Declined";
        } else if (path.endsWith("/DebitCard.aspx")) {
            String card = card(p.getOrDefault("CardNumber", ""), p.get("SwipeData"));
            reply = deal(card) ? "{\"Status\":\"OK\",\"Message\":\"Approved\",\"ID\":\"" + nextId.get() + "\"}"
                    : "{\"Status\":\"Error\",\"Message\":\"Declined\"}";
            ct = "application/json";
        } else if (path.endsWith("/ConnectToKesher")) {
            reply = deal(card(p.get("creditNum"))) ? "\"0\"" : "\"4\"";
        } else if (path.endsWith("/SPICy")) {
            reply = pax(body);
            ct = "application/json";
        } else if (body.startsWith("^PTL!")) {
            String res = "<Response><ResultCode>" + (deal("") ? "000" : "004") + "</ResultCode></Response>";
            reply = String.format("^PTL!00#%04d5202", res.getBytes(StandardCharsets.UTF_8).length) + res;
        } else {
            byte[] b = "not found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, b.length);
            ex.getResponseBody().write(b);
            ex.close();
            return;
        }
        byte[] b = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", ct);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    // ---------------------------------------------------------------- gateways

    private String easyCard(String method, Map<String, String> p) {
        switch (method) {
            case "CheckCard":
                return "IsCardOK=" + (approve ? "true" : "false");
            case "GetDealHistory": {
                StringBuilder sb = new StringBuilder("Code=0");
                for (String c : approvedCards) {
                    sb.append("&LAST4DIGITS=").append(last4(c));
                }
                return sb.toString();
            }
            case "GetNewToken": {
                String card = card(p.get("CardNumber"));
                return approve ? "Code=0&CardNumber=" + last4(card) + "&Token=" + token(card) + "&ErrorDesc="
                        : "Code=4&CardNumber=" + last4(card) + "&ErrorDesc=Declined";
            }
            default: { // DoDeal, DoDealWithToken
                String card = card(p.get("CardNumber"), p.get("Token"));
                return deal(card) ? "Code=0&CardNumber=" + last4(card) + "&ManpikID=1&UID=" + nextId.get() + "&DealID=" + nextId.get() + "&ErrorDesc="
                        : "Code=4&CardNumber=" + last4(card) + "&ErrorDesc=Declined";
            }
        }
    }

    /** Fixed width: status 0-3, card 5-23, company 59, type 60-62, transaction 70-77. */
    private String pelecardSoap(Map<String, String> p) {
        String card = card(p.get("creditCard"));
        if (!deal(card)) {
            return "004";
        }
        StringBuilder sb = new StringBuilder(String.format("%-80s", ""));
        sb.replace(0, 3, "000");
        sb.replace(5, 23, String.format("%-18s", card.length() > 18 ? card.substring(0, 18) : card));
        sb.replace(59, 62, "101");
        sb.replace(70, 77, String.format("%07d", nextId.get()));
        return sb.toString();
    }

    private String creditGuard(Map<String, String> p) {
        Map<String, String> in = new HashMap<>();
        put(in, p.getOrDefault("int_in", "").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"), "<(\\w+)>([^<]*)</\\1>");
        String card = card(in.get("track2"), in.get("cardNo"));
        boolean ok = deal(card);
        return "<ashrait><response><command>doDeal</command><result>" + (ok ? "000" : "004") + "</result><statusText>"
                + (ok ? "Approved" : "Declined") + "</statusText><doDeal><cardMask>" + mask(card) + "</cardMask><tranId>"
                + (ok ? nextId.get() : "") + "</tranId><total>" + in.getOrDefault("total", "") + "</total></doDeal></response></ashrait>";
    }

    private String restPelecard(String method, Map<String, String> p) {
        if (method.equals("GetTransData")) {
            StringBuilder sb = new StringBuilder("{\"StatusCode\":\"000\",\"ErrorMessage\":\"\",\"ResultData\":[");
            for (int i = 0; i < approvedCards.size(); i++) {
                sb.append(i > 0 ? "," : "").append("{\"CreditCardNumber\":\"*****").append(last4(approvedCards.get(i))).append("\"}");
            }
            return sb.append("]}").toString();
        }
        String card = card(p.get("creditCard"), p.get("Token"));
        boolean ok = method.equals("ConvertToToken") ? approve && !card.isEmpty() : deal(card);
        return "{\"StatusCode\":\"" + (ok ? "000" : "004") + "\",\"ErrorMessage\":\"" + (ok ? "" : "Declined")
                + "\",\"PelecardTransactionId\":\"" + (ok ? nextId.get() : "") + "\",\"CreditCardNumber\":\"" + mask(card)
                + "\",\"ResultData\":{\"DebitApproveNumber\":\"" + (ok ? nextId.get() : "") + "\",\"Token\":\"" + (ok ? token(card) : "") + "\"}}";
    }

    private String restUsaEPay(Map<String, String> p) {
        String card = card(p.get("magstripe"));
        boolean ok = deal(card);
        return "{\"result_code\":\"" + (ok ? "A" : "D") + "\",\"result\":\"" + (ok ? "Approved" : "Declined") + "\",\"refnum\":\""
                + (ok ? nextId.get() : "") + "\",\"authcode\":\"" + (ok ? nextId.get() : "") + "\",\"error\":\"" + (ok ? "" : "Card Declined")
                + "\",\"trantype\":\"Credit Card Sale\",\"creditcard\":{\"number\":\"" + mask(card) + "\"}}";
    }

    private String usaEPay(Map<String, String> p) {
        return deal(card(p.get("UMcard"), p.get("UMmagstripe"))) ? "UMresult=A&UMerrorcode=0&UMauthCode=" + nextId.get()
                : "UMresult=D&UMerrorcode=10127&UMerror=Declined";
    }

    private String cardKnox(HttpExchange ex, Map<String, String> p) {
        String card = card(p.get("xCardNum"));
        if ("Pax".equals(p.get("xDeviceType"))) { // EMV: the device takes the card, the outcome is read from xVerifyURL
            String ref = "" + nextId.incrementAndGet();
            verify.put(ref, deal(""));
            return "xResult=A&xStatus=Verify&xErrorCode=0&xRefNum=" + ref + "&xVerifyURL=http://"
                    + ex.getRequestHeaders().getFirst("Host") + "/verify/" + ref;
        }
        boolean ok = String.valueOf(p.get("xCommand")).equals("cc:save") ? approve && !card.isEmpty() : deal(card);
        return ok ? "xResult=A&xStatus=Approved&xRefNum=" + nextId.get() + "&xToken=" + token(card) + "&xMaskedCardNumber=" + mask(card)
                : "xResult=D&xErrorCode=00005&xStatus=Declined&xError=Declined&xRefNum=" + nextId.incrementAndGet();
    }

    private String pax(String body) {
        Matcher m = Pattern.compile("\"method\"\\s*:\\s*\"(\\w+)\"").matcher(body);
        String method = m.find() ? m.group(1) : "";
        boolean ok = method.equals("doTransaction") ? deal("") : approve;
        return "{\"jsonrpc\":\"2.0\",\"result\":{\"statusCode\":" + (ok ? 0 : 4) + ",\"statusMessage\":\""
                + (ok ? "Approved" : "Declined") + "\",\"cardNumber\":\"\"},\"id\":\"1\"}";
    }

    // ---------------------------------------------------------------- helpers

    /** A charge: approved only when set to approve; approved cards are kept for the history queries. */
    private boolean deal(String card) {
        if (!approve) {
            return false;
        }
        nextId.incrementAndGet();
        approvedCards.add(card);
        return true;
    }

    /** The card number in a card field, a track (1 or 2) or a token given by this stand-in. */
    private String card(String... fields) {
        for (String f : fields) {
            if (f == null || f.isEmpty()) {
                continue;
            }
            if (tokens.containsKey(f)) {
                return tokens.get(f);
            }
            Matcher m = Pattern.compile("\\d{8,19}").matcher(f);
            if (m.find()) {
                return m.group();
            }
        }
        return "";
    }

    private String token(String card) {
        String t = "TK" + String.format("%010d", Math.abs((card + nextId.get()).hashCode()));
        tokens.put(t, card);
        return t;
    }

    private static String last4(String card) {
        return card.length() > 4 ? card.substring(card.length() - 4) : card;
    }

    private static String mask(String card) {
        return card.length() > 4 ? card.substring(0, 1) + "x".repeat(card.length() - 5) + last4(card) : card;
    }

    private static String soapMethod(HttpExchange ex) {
        String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
        return action.substring(action.lastIndexOf('/') + 1);
    }

    private static String soap(HttpExchange ex, String result) {
        String method = soapMethod(ex);
        String text = result.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
                + method + "Response><" + method + "Result>" + text + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
    }

    private static void parseForm(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void put(Map<String, String> p, String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find()) {
            p.put(m.group(1), m.group(2));
        }
    }
}
