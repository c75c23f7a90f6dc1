/*
 * Stand-in of the message broker client API for this project (not the vendor's code).
 * The connection options of a BrokerClient. Automatic reconnect uses ActiveMQ's failover
 * transport; state share lets several connections of one client id share its queue. The SSL
 * settings are kept but not used: the stand-in broker is reached over plain TCP on this machine.
 */
package COM.activesw.api.client;

public class BrokerConnectionDescriptor
{
    boolean automaticReconnect;
    boolean stateShare;
    String sharedEventOrdering;
    String sslCertificateFile;
    String sslPassword;
    String sslDistinguishedName;
    boolean sslEncrypted;

    public BrokerConnectionDescriptor()
    {
    }

    public void setAutomaticReconnect(boolean automaticReconnect)
    {
        this.automaticReconnect = automaticReconnect;
    }

    public void setStateShare(boolean stateShare)
    {
        this.stateShare = stateShare;
    }

    /** "None" lets connections sharing a queue take its events in any order. */
    public void setSharedEventOrdering(String ordering)
    {
        this.sharedEventOrdering = ordering;
    }

    public void setSSLCertificate(String certificateFile, String password, String distinguishedName)
    {
        this.sslCertificateFile = certificateFile;
        this.sslPassword = password;
        this.sslDistinguishedName = distinguishedName;
    }

    public void setSSLEncrypted(boolean encrypted)
    {
        this.sslEncrypted = encrypted;
    }
}
