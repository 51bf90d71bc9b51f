package app.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.RouteInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.minidns.DnsClient;
import org.minidns.dnsserverlookup.AbstractDnsServerLookupMechanism;

/**
 * A minidns lookup mechanism that reads the DNS servers from Android's link properties: those of
 * the active network, else those of all networks, default-route networks first.
 */
public class DnsServerProvider extends AbstractDnsServerLookupMechanism {

	public final ConnectivityManager connectivityManager;

	public DnsServerProvider(Context context) {
		super(DnsServerProvider.class.getSimpleName(), 998);
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static DnsServerProvider create(Context context) {
		DnsServerProvider instance = new DnsServerProvider(context);
		DnsClient.addDnsServerLookupMechanism(instance);
		return instance;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public List<String> getDnsServerAddresses() {
		List<String> activeNetworkServers = getActiveDnsServers();
		if (activeNetworkServers != null) {
			return activeNetworkServers;
		}

		Network[] networks = connectivityManager.getAllNetworks();
		if (networks == null) {
			return null;
		}

		// Servers of networks with a default route go first
		List<String> dnsServers = new ArrayList<>(networks.length * 2);
		for (Network network : networks) {
			LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
			if (linkProperties != null) {
				if (hasDefaultRoute(linkProperties)) {
					// Prepending puts default-route networks ahead of the rest, but in reverse
					// order. For networks A then B, both with default routes, B's servers come
					// before A's.
					dnsServers.addAll(0, toListOfStrings(linkProperties.getDnsServers()));
				} else {
					dnsServers.addAll(toListOfStrings(linkProperties.getDnsServers()));
				}
			}
		}
		return dnsServers.isEmpty() ? null : dnsServers;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static boolean hasDefaultRoute(LinkProperties linkProperties) {
		for (RouteInfo route : linkProperties.getRoutes()) {
			if (route.isDefaultRoute()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return DNS servers of the active network, or null if there is no active network or no link properties for it
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public final List<String> getActiveDnsServers() {
		Network activeNetwork = connectivityManager.getActiveNetwork();
		if (activeNetwork == null) {
			return null;
		}

		LinkProperties linkProperties = connectivityManager.getLinkProperties(activeNetwork);
		if (linkProperties == null) {
			return null;
		}

		return toListOfStrings(linkProperties.getDnsServers());
	}
}
