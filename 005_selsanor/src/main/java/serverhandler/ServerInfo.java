package serverhandler;

/**
 * One server of the updater's list: the address an installed program may still
 * name in its main.application.properties, and the DNS record written in its place.
 */
public class ServerInfo {

    private final String ip;
    private final String dnsRecEnc;

    public ServerInfo(String ip, String dnsRecEnc) {
        this.ip = ip;
        this.dnsRecEnc = dnsRecEnc;
    }

    public String getIp() {
        return ip;
    }

    public String getDnsRecEnc() {
        return dnsRecEnc;
    }
}
