/*
 * Tests that DnsServerProvider.create reads the active network's DNS servers from
 * ConnectivityManager and registers with MiniDNS, so DnsClient.findDNS gives that address first.
 * The shadow connectivity manager supplies link properties with a single server.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;

import java.net.InetAddress;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.minidns.DnsClient;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DnsServerProviderTest {

    @Test
    public void registeredProviderGivesTheActiveNetworksServers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties properties = new LinkProperties();
        properties.setDnsServers(Collections.singletonList(InetAddress.getByName("127.0.0.53")));
        shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), properties);

        DnsServerProvider provider = DnsServerProvider.create(context);

        assertEquals(Collections.singletonList("127.0.0.53"), provider.getDnsServerAddresses());
        // findDNS can only return this address if create registered the provider with DnsClient.
        assertEquals("127.0.0.53", DnsClient.findDNS().get(0));
        // DnsClient's lookup mechanisms are registered through static calls, so the provider is
        // removed to keep it out of later tests.
        DnsClient.removeDNSServerLookupMechanism(provider);
    }
}
