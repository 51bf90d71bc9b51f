package com.rensator.androidhandsfree;

import app.settings.AppSettings;

/**
 * Points the started app at the servers that `stubs/servers start` runs on this machine (after the
 * application's start, before the first client is made), and its error reports at ErrorReports, and
 * names what their data file holds.
 */
public final class LocalServers {

    public static final String ALICE_CODE = "ALICE-CODE";
    public static final String ALICE_SECRET = "alice-secret";
    public static final String ALICE_JID = "alice@localhost";
    public static final String BOB_JID = "bob@localhost";
    public static final String BOB_XMPP_PASSWORD = "bob-xmpp-password";
    public static final String BOB_CODE = "BOB-CODE";
    public static final String BOB_SECRET = "bob-secret";
    /** Carol's company, unlike Alice's and Bob's, has no theme. */
    public static final String CAROL_CODE = "CAROL-CODE";
    public static final String CAROL_SECRET = "carol-secret";
    public static final String TEAM_ID = "6d4f2a1e-9b3c-4e57-8a21-0c5e7f3b9d42";
    public static final String TEAM_JID = TEAM_ID + "@conference.localhost";
    public static final int XMPP_PORT = Integer.getInteger("stubs.xmpp.port", 15222);
    public static final int HTTPS_PORT = Integer.getInteger("stubs.https.port", 18443);

    private LocalServers() {
    }

    public static void pointAppAtThem() {
        final AppSettings settings = AppSettings.getInstance();
        settings.setApiBaseUrl("https://127.0.0.1:" + HTTPS_PORT + "/");
        settings.setConsumerKey("stand-in-consumer");
        settings.setConsumerSecret("stand-in-consumer-secret");
        settings.setApiCertificateHost("localhost");
        settings.setXmppCertificateHost("localhost");
        settings.setXmppHost("127.0.0.1");
        settings.setXmppPort(XMPP_PORT);
        settings.setErrorReportDsn(ErrorReports.dsn());
    }
}
