/*
 * Stand-in of the application server that hosts an EJB-bound port type (stubs/ejb-server): it takes
 * a binding metadata file whose EJB binding names url="rmi://127.0.0.1:<port>" and
 * initialContextFactory="ejbserver.RegistryContextFactory", creates the project's EJBContainer for
 * it and serves EJBServerBean and EJBOperationBean under the binding's JNDI names (.../server,
 * .../stateless) in an RMI registry at the url's host and port, where other processes find them
 * through RegistryContextFactory. No deployment, transactions or security; it runs until stopped.
 * Start: java ejbserver.EJBAppServer <metadata file>
 */
package ejbserver;

import com.i2.cis.operation.ejb.EJBContainer;
import com.i2.cis.operation.ejb.EJBOperationBean;
import com.i2.cis.operation.ejb.EJBServerBean;
import com.i2.cis.operation.ejb.binding.EJBBinding;
import com.i2.cis.operation.xml.MetadataBuilder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;

import org.jdom.Namespace;

public class EJBAppServer {

    public static void main(String[] args) throws Exception {
        EJBBinding binding = new EJBBinding(args[0]);
        final URI url = url(binding);
        // the registry and the beans listen on the url's host only, and their stubs name that host
        System.setProperty("java.rmi.server.hostname", url.getHost());
        RMISocketFactory.setSocketFactory(new RMISocketFactory() {
            public Socket createSocket(String host, int port) throws IOException {
                return new Socket(host, port);
            }

            public ServerSocket createServerSocket(int port) throws IOException {
                return new ServerSocket(port, 50, InetAddress.getByName(url.getHost()));
            }
        });
        serve(binding);
        System.out.println("Serving " + binding.getServerJNDIName() + " and " + binding.getStatelessJNDIName()
            + " at " + url);
        Thread.sleep(Long.MAX_VALUE);
    }

    /**
     * Deploys the beans of the binding in a new RMI registry at the port of its url.
     *
     * @return the container behind the beans
     */
    public static EJBContainer serve(EJBBinding binding) throws Exception {
        EJBContainer container = new EJBContainer(binding);
        Registry naming = LocateRegistry.createRegistry(url(binding).getPort());
        naming.rebind(binding.getServerJNDIName(), new EJBServerBean(container));
        naming.rebind(binding.getStatelessJNDIName(), new EJBOperationBean(container));
        return container;
    }

    private static URI url(EJBBinding binding) throws Exception {
        Namespace cis = MetadataBuilder.CIS_NAMESPACE;
        return new URI(binding.getMetadata().getRootElement().getChild("bindings", cis).getChild("EJB", cis)
            .getChild("config", cis).getAttributeValue("url"));
    }
}
