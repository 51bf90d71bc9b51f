/*
 * Keeps one XMPP client connection per account in a static map keyed by the account jid, and turns
 * incoming stanzas into callbacks on an XmppEventListener. Connecting runs start or
 * restartRunnable, then initConnection, createConnection, connect and startRejoinThread; every
 * failure goes to scheduleRestart, which cleans up and posts restartRunnable on the service
 * looper's Handler with a growing delay. The integer connectionState, the rooms map and the jid,
 * resource and nickname maps are shared between the handler thread, the Smack listener threads,
 * the rejoin thread and the callers of the send methods. Each send method first blocks in
 * ensureConnected until the state is connected, cleaning up or logged out.
 */
package com.rensator.android.library.xmpp;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.rensator.android.library.RensatorService;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.ExceptionMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.xmpp.extensions.AbortExtension;
import com.rensator.android.library.xmpp.extensions.AbortExtensionProvider;
import com.rensator.android.library.xmpp.extensions.AcceptExtension;
import com.rensator.android.library.xmpp.extensions.AcceptExtensionProvider;
import com.rensator.android.library.xmpp.extensions.AcceptedExtension;
import com.rensator.android.library.xmpp.extensions.AcceptedExtensionProvider;
import com.rensator.android.library.xmpp.extensions.AnswerExtension;
import com.rensator.android.library.xmpp.extensions.AnswerExtensionProvider;
import com.rensator.android.library.xmpp.extensions.AttachmentsExtension;
import com.rensator.android.library.xmpp.extensions.AttachmentsExtensionProvider;
import com.rensator.android.library.xmpp.extensions.ByJidExtension;
import com.rensator.android.library.xmpp.extensions.ByJidExtensionProvider;
import com.rensator.android.library.xmpp.extensions.CallExtension;
import com.rensator.android.library.xmpp.extensions.CallExtensionProvider;
import com.rensator.android.library.xmpp.extensions.ChecksumExtension;
import com.rensator.android.library.xmpp.extensions.ChecksumExtensionProvider;
import com.rensator.android.library.xmpp.extensions.ClientExtension;
import com.rensator.android.library.xmpp.extensions.ClientExtensionProvider;
import com.rensator.android.library.xmpp.extensions.ClosedExtension;
import com.rensator.android.library.xmpp.extensions.ClosedExtensionProvider;
import com.rensator.android.library.xmpp.extensions.ConferencePayloadExtension;
import com.rensator.android.library.xmpp.extensions.ConferencePayloadExtensionProvider;
import com.rensator.android.library.xmpp.extensions.CryptoExtension;
import com.rensator.android.library.xmpp.extensions.CryptoExtensionProvider;
import com.rensator.android.library.xmpp.extensions.CryptosExtension;
import com.rensator.android.library.xmpp.extensions.CryptosExtensionProvider;
import com.rensator.android.library.xmpp.extensions.DeclineExtension;
import com.rensator.android.library.xmpp.extensions.DeclineExtensionProvider;
import com.rensator.android.library.xmpp.extensions.DeletedExtension;
import com.rensator.android.library.xmpp.extensions.DeletedExtensionProvider;
import com.rensator.android.library.xmpp.extensions.GeolocExtension;
import com.rensator.android.library.xmpp.extensions.GeolocExtensionProvider;
import com.rensator.android.library.xmpp.extensions.KickedExtension;
import com.rensator.android.library.xmpp.extensions.KickedExtensionProvider;
import com.rensator.android.library.xmpp.extensions.LikedExtension;
import com.rensator.android.library.xmpp.extensions.LikedExtensionProvider;
import com.rensator.android.library.xmpp.extensions.MembersExtension;
import com.rensator.android.library.xmpp.extensions.MembersExtensionProvider;
import com.rensator.android.library.xmpp.extensions.PubSubExtension;
import com.rensator.android.library.xmpp.extensions.PubSubExtensionProvider;
import com.rensator.android.library.xmpp.extensions.RejectedExtension;
import com.rensator.android.library.xmpp.extensions.RejectedExtensionProvider;
import com.rensator.android.library.xmpp.extensions.RequestExtension;
import com.rensator.android.library.xmpp.extensions.RequestExtensionProvider;
import com.rensator.android.library.xmpp.extensions.RuleExtension;
import com.rensator.android.library.xmpp.extensions.RuleExtensionProvider;
import com.rensator.android.library.xmpp.extensions.SettingsExtension;
import com.rensator.android.library.xmpp.extensions.SettingsExtensionProvider;
import com.rensator.android.library.xmpp.extensions.SipCodeExtension;
import com.rensator.android.library.xmpp.extensions.SipCodeExtensionProvider;
import com.rensator.android.library.xmpp.extensions.SubjectExtension;
import com.rensator.android.library.xmpp.extensions.SubjectExtensionProvider;

import app.core.MessageDispatcher;
import app.chat.enums.EndToEndDeviceEvent;
import app.chat.enums.PresenceStatus;
import listener.XmppEventListener;
import app.settings.AppSettings;
import app.device.ActionGuard;
import app.device.DebugLog;
import app.device.DeviceUtils;
import app.device.TlsContextFactory;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.SSLHandshakeException;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.UnparseableStanza;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.StanzaError;
import org.jivesoftware.smack.parsing.ParsingExceptionCallback;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.carbons.CarbonManager;
import org.jivesoftware.smackx.carbons.packet.CarbonExtension;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.ChatStateManager;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.chatstates.provider.ChatStateExtensionProvider;
import org.jivesoftware.smackx.forward.packet.Forwarded;
import org.jivesoftware.smackx.muc.MucEnterConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatException;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.muc.packet.GroupChatInvitation;
import org.jivesoftware.smackx.muc.packet.MUCItem;
import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;

import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;
import org.jxmpp.util.XmppStringUtils;

public class XmppManager
{
    /**
     * Besides naming the class, this constant is the lock for the static instances map, for
     * restartCount resets and for the connecting check in initConnection; it is one static object,
     * so every synchronized(tag) in every manager shares the same monitor.
     */
    private static final String tag = "XmppManager";
    /**
     * Stays null until the first createInstanceFor; every access to it is inside
     * synchronized(tag).
     */
    private static Map<String, XmppManager> instances;

    private final Context context;
    private final Account account;

    /**
     * Null until initConnection creates it and null again after every cleanConnection, so callers
     * must check it each time they use it.
     */
    private XMPPTCPConnection connection;
    /**
     * Bound to the service looper, so restartRunnable and the initConnection it calls run on that
     * looper's thread and not on the caller's.
     */
    private Handler handler;

    /**
     * Set by start or setHost; createConnection falls back to the AppSettings host when this is
     * null or empty, and getXmppDomain uses it when the account jid has no "@".
     */
    private String host;
    /**
     * Used as the login resource, to recognise presence from this device and to build the own full
     * jid in getOwnJid.
     */
    private String resource;

    // 1: connected, 2: not connected, 3: connecting, 4: restart scheduled, 5: cleaning up, 6: logged out
    private int connectionState = 2;
    /**
     * Created once in connect and reused on later connects, until cleanConnection sets it back to
     * null.
     */
    private ConnectionListener connectionListener;
    private XmppEventListener listener;

    /**
     * These three hold the listeners added by the latest connect call, so that cleanConnection can
     * remove those same instances.
     */
    private StanzaListener messageListener = null;
    private StanzaListener presenceListener = null;
    private StanzaListener iqListener = null;

    // Holds all resources for each jid
    private final Map<String, List<String>> jidResources;

    /**
     * Counts restarts scheduled since the last successful connect and sets the back-off delay in
     * scheduleRestart; startRejoinThread and each send method reset it to 0.
     */
    private int restartCount = 0;

    // Holds all resources with corresponding jid
    private final Map<String, String> nicknameJids;

    // <MultiUserChatJid, MultiUserChat>
    private final Map<String, MultiUserChat> rooms;

    /**
     * Gives the stanza id for messages whose caller passes none, and for receipts and device
     * messages.
     */
    public final static String randomId()
    {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns 0 until the first manager has been created.
     */
    public static int getInstanceCount()
    {
        synchronized(tag)
        {
            return instances != null ? instances.size() : 0;
        }
    }

    /**
     * Returns null for a null account, before any manager exists, or when none has been made for
     * this account's jid.
     */
    public static XmppManager getInstance(Account account)
    {
        if(account == null)
            return null;
        synchronized(tag)
        {
            if(instances == null)
                return null;
            return instances.get(account.getJid());
        }
    }

    /**
     * Returns the existing manager when one is already mapped to the account jid; in that case the
     * context, listener and resource passed here are ignored. A new manager is made only when
     * ActionGuard allows it, the account is not null and the service looper exists; otherwise null
     * comes back.
     */
    public static XmppManager createInstanceFor(final Context context, final Account account, final XmppEventListener listener, String resource)
    {
        if(ActionGuard.isBlocked("createInstanceFor"))
            return null;
        if(account == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        synchronized(tag)
        {
            if(instances == null)
                instances = new HashMap<String, XmppManager>();
            if(instances.get(account.getJid()) == null)
            {
                // The manager's Handler needs this looper, so no manager is created before the
                // service has one.
                Looper looper = RensatorService.getServiceLooper();
                if(looper == null)
                {
                    DebugLog.isEnabled();
                    return null;
                }
                instances.put(account.getJid(), new XmppManager(context, account, listener, looper, resource));
            }
            return instances.get(account.getJid());
        }
    }

    /**
     * Only sets up state; no connection is made until start is called.
     */
    private XmppManager(final Context context, final Account account, final XmppEventListener listener, final Looper threadLooper, String resource)
    {
        this.context = context;
        this.account = account;
        this.listener = listener;

        handler = new Handler(threadLooper);
        jidResources = new HashMap<String, List<String>>();
        rooms = new HashMap<String, MultiUserChat>();
        nicknameJids = new HashMap<String, String>();
        this.resource = resource;

        // SmackConfiguration is process-wide, so the callback set by the newest manager applies to
        // every connection; it takes no action on the stanza itself.
        SmackConfiguration.setDefaultParsingExceptionCallback(new ParsingExceptionCallback() {

            @Override
            public void handleUnparsableStanza(UnparseableStanza unparsableStanza)
            {
                DebugLog.isEnabled();
            }
        });

        connection = null;
    }

    /**
     * Runs on the handler thread after the delay chosen in scheduleRestart. With network it
     * retries initConnection, and an IllegalStateException, which createConnection throws when it
     * cannot build the login, schedules another attempt; without network it only cleans up to
     * state 2 and posts nothing further.
     */
    private final Runnable restartRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if(DeviceUtils.isNetworkConnected(context))
            {
                DebugLog.isEnabled();
                try
                {
                    initConnection();
                }
                catch(IllegalStateException e)
                {
                    DebugLog.isEnabled();
                    scheduleRestart();
                }
            }
            else
            {
                // Network is not connected, clean connection without logging out
                cleanConnection(false);
            }
        }
    };

    /**
     * Builds a one-line description of a presence; a null presence gives "Presence:null", and when
     * an id exists the prefix is replaced by "Presence: ID:" with the id rather than appended to.
     */
    private String presenceToString(Presence presence)
    {
        String text = "Presence:";
        if(presence == null)
        {
            text += "null";
            return text;
        }
        String presenceId = presence.getStanzaId();
        if(presenceId != null)
            text = "Presence: ID: \"" + presenceId + "\"";

        Jid fromJid = presence.getFrom();
        if(fromJid != null)
            text += " From: \"" + fromJid.asUnescapedString() + "\"";
        Jid toJid = presence.getTo();
        if(toJid != null)
            text += " To: \"" + toJid.asUnescapedString() + "\"";

        String status = presence.getStatus();
        if(status != null)
            text += " Status: " + status;

        Presence.Type type = presence.getType();
        if(type != null)
            text += " Type: " + type;

        Presence.Mode mode = presence.getMode();
        if(mode != null)
            text += " Mode: " + mode;
        return text;
    }

    /**
     * Tracks which resources of each contact are online and reports presence changes to the
     * listener; presence from a chat room only records which member jid stands behind a nickname
     * and is not reported.
     */
    private class CustomPresenceListener implements StanzaListener
    {
        private String tag = XmppManager.tag + " :: " + CustomPresenceListener.class.getSimpleName();

        @Override
        public void processStanza(Stanza packet)
        {
            // The wake lock taken here is released on every return path below, so each new early
            // return must release it too.
            RensatorService.acquireWakeLock();
            if(!(packet instanceof Presence))
            {
                DebugLog.isEnabled();
                RensatorService.releaseWakeLock();
                return;
            }
            Presence presence = (Presence) packet;
            DebugLog.isEnabled();
            Jid fromJid = presence.getFrom();
            if(fromJid == null)
            {
                RensatorService.releaseWakeLock();
                return;
            }
            // Starts as the sender's bare jid; for a room presence that is the room, until the MUC
            // item below replaces it.
            String bareJid = getBareJidString(fromJid);
            boolean fromChatRoom = false;
            // A room presence carrying a MUC item with a jid reveals the member behind the
            // nickname: bareJid becomes the member's bare jid and the nickname, which is the
            // resource of the room jid, is mapped to it; the first mapping for a nickname wins.
            MUCUser mucUser = (MUCUser) presence.getExtension("x", "http://jabber.org/protocol/muc#user");
            if(mucUser != null)
            {
                fromChatRoom = true;
                MUCItem mucItem = mucUser.getItem();
                if(mucItem != null && mucItem.getJid() != null)
                {
                    Jid jid = mucUser.getItem().getJid();
                    bareJid = getBareJidString(jid);

                    String resourcePart = getResourcePart(fromJid);
                    if(bareJid != null && resourcePart != null)
                    {
                        addNicknameOrResourceForJid(bareJid, resourcePart);
                    }
                    DebugLog.isEnabled();
                }
            }

            // Modes dnd, away and xa give their own names; any other presence gives its type name.
            // Example: type available with no mode gives "available", type unavailable gives
            // "unavailable", and xa with status "mobile-offline" is what sendPresence sends for
            // OFFLINE.
            String presenceFor = "";
            String extra = "";

            if(presence.getMode() == Presence.Mode.dnd)
                presenceFor = "dnd";
            else if(presence.getMode() == Presence.Mode.away)
                presenceFor = "away";
            else if (presence.getMode() == Presence.Mode.xa)
            {
                presenceFor = "xa";
                if(presence.getStatus() != null)
                    extra = presence.getStatus();
            }
            else
                presenceFor = presence.getType().name();

            // Only presence from outside chat rooms changes jidResources and reaches the listener.
            if(!fromChatRoom)
            {
                // The list for a jid is created before the resource check, so a presence without a
                // resource leaves an empty entry, which cleanConnection later reports as
                // unavailable.
                synchronized(jidResources)
                {
                    List<String> list = jidResources.get(bareJid);

                    if(list == null)
                    {
                        list = new ArrayList<String>();
                        jidResources.put(bareJid, list);
                    }

                    Resourcepart resourcepart = fromJid.getResourceOrNull();
                    if(resourcepart == null)
                    {
                        RensatorService.releaseWakeLock();
                        return;
                    }
                    String resource = resourcepart.toString();

                    // Leaving presences remove the resource and all others add it once, so a
                    // contact's list holds each online resource a single time.
                    if(presenceFor.equals("unavailable") || (presenceFor.equals("xa") && extra.equals("mobile-offline")))
                    {
                        list.remove(resource);
                    }
                    else if(!list.contains(resource))
                    {
                        list.add(resource);
                    }

                    // Presence from this device's own resource is not reported, though other
                    // resources of the same account are. Before reporting, getChat is called so
                    // that ChatManager holds a chat with this jid; the result is not used and is
                    // null when there is no connection.
                    DebugLog.isEnabled();

                    // Test if packet from our own device
                    if(account.getJid().equals(bareJid) && resource.equals(XmppManager.this.resource))
                    {
                        DebugLog.isEnabled();
                        RensatorService.releaseWakeLock();
                        return;
                    }
                    // Make sure a chat with this jid exists
                    getChat(bareJid);

                    // Leaving is reported only when the last resource is gone. Example: a contact
                    // with resources phone and desktop sends unavailable from phone, leaving
                    // [desktop] and no callback; when desktop leaves too the list is empty and
                    // "unavailable" is reported. Other presences are reported every time, even
                    // when unchanged.
                    if(presenceFor.equals("unavailable") || (presenceFor.equals("xa") && extra.equals("mobile-offline")))
                    {
                        // If no resources left, call presence changed
                        if(list.isEmpty())
                        {
                            listener.onPresenceChanged(account, bareJid, presenceFor);
                        }
                    }
                    else
                    {
                        listener.onPresenceChanged(account, bareJid, presenceFor);
                    }
                }
            }
            RensatorService.releaseWakeLock();
        }
    }

    /**
     * Runs on its own daemon thread after each successful connect and joins again each room held
     * in rooms. Each room is taken out of the map first, a MultiUserChat for it is fetched from
     * the current connection, the thread waits 500 ms and rechecks the connection, and only a join
     * that did not fail puts the fetched object back under the room's bare jid.
     */
    private class RejoinRunnable implements Runnable
    {
        @Override
        public void run()
        {
            // No connection means a restart is needed; a connection that is not yet authenticated
            // just ends this pass without one.
            if(connection == null)
            {
                DebugLog.isEnabled();
                scheduleRestart();
                return;
            }
            if(!connection.isAuthenticated())
            {
                DebugLog.isEnabled();
                return;
            }
            synchronized(rooms)
            {
                // The keys are copied because the loop removes and re-adds entries of rooms while
                // walking them.
                List<String> keys = new ArrayList<String>(rooms.keySet());
                for(String roomKey : keys)
                {
                    MultiUserChat muc = rooms.get(roomKey);
                    if(muc == null)
                    {
                        DebugLog.isEnabled();
                        continue;
                    }
                    rooms.remove(roomKey);
                    EntityBareJid chatJid = muc.getRoom();
                    MultiUserChat mucNew = null;
                    try
                    {
                        // A missing MultiUserChat ends the whole pass, so rooms after this one are
                        // neither removed nor rejoined.
                        mucNew = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(chatJid);
                    }
                    catch(NullPointerException e)
                    {
                        DebugLog.isEnabled();
                    }
                    if(mucNew == null)
                    {
                        DebugLog.isEnabled();
                        return;
                    }
                    try
                    {
                        // The rooms lock is held during this pause, so joinRoom and getJoinedRoom
                        // on other threads wait for the pass to finish.
                        Thread.sleep(500);
                    }
                    catch(InterruptedException e)
                    {
                        DebugLog.isEnabled();
                    }
                    // The connection may have been cleaned up or dropped during the pause, so it
                    // is checked again before joining.
                    if(connection == null)
                    {
                        DebugLog.isEnabled();
                        scheduleRestart();
                        return;
                    }
                    if(!connection.isConnected())
                    {
                        DebugLog.isEnabled();
                        scheduleRestart();
                        return;
                    }
                    if(!connection.isAuthenticated())
                    {
                        DebugLog.isEnabled();
                        return;
                    }
                    boolean reJoinFailed = false;
                    // A room already joined is skipped, and because it was removed above it is not
                    // put back into rooms.
                    if(mucNew.isJoined())
                    {
                        DebugLog.isEnabled();
                        continue;
                    }
                    try
                    {
                        // A null configuration, when the account jid has no "@" or its local part
                        // is not a valid nickname, ends the whole pass.
                        MucEnterConfiguration configuration = buildEnterConfiguration(muc);
                        if(configuration == null)
                            return;
                        muc.join(configuration);
                        DebugLog.isEnabled();
                    }
                    catch(XMPPException e)
                    {
                        reJoinFailed = true;
                        DebugLog.isEnabled();
                    }
                    catch(IllegalStateException e)
                    {
                        // An IllegalStateException also disconnects the connection before the
                        // restart below.
                        reJoinFailed = true;
                        if(connection != null)
                            connection.disconnect();
                        DebugLog.isEnabled();
                    }
                    catch(InterruptedException e)
                    {
                        DebugLog.isEnabled();
                        reJoinFailed = true;
                    }
                    catch(SmackException.NotConnectedException e)
                    {
                        DebugLog.isEnabled();
                        reJoinFailed = true;
                    }
                    catch (SmackException.NoResponseException e) {
                        // A missing reply or a room that is not a MUC service leaves reJoinFailed
                        // false, so the fetched object is stored even though the join did not
                        // finish.
                        DebugLog.isEnabled();
                    }
                    catch (MultiUserChatException.NotAMucServiceException e) {
                        DebugLog.isEnabled();
                    }
                    // One failed join stops the pass and restarts the whole connection rather than
                    // trying the next room.
                    if(reJoinFailed)
                    {
                        scheduleRestart();
                        return;
                    }
                    else
                    {
                        rooms.put(getBareJidString(chatJid), mucNew);
                    }
                }
            }
        }
    }

    /**
     * Builds a one-line description of a message, including the element name and namespace of
     * every extension it carries.
     */
    private String messageToString(Message message)
    {
        String text = "Message:";
        if(message == null)
            return text + " null";
        String messageId = message.getStanzaId();
        if(messageId != null)
            text = "Message: ID: \"" + messageId + "\"";

        Jid fromJid = message.getFrom();
        if(fromJid != null)
            text += " From: \"" + fromJid.asUnescapedString() + "\"";

        Jid toJid = message.getTo();
        if(toJid != null)
            text += " To: \"" + toJid.asUnescapedString() + "\"";

        String body = message.getBody();
        if(body != null)
            text += " Body: \"" + body + "\"";

        List<ExtensionElement> extensions = message.getExtensions();

        // Each extension adds one segment, so a message with no extensions ends after its body.
        for(ExtensionElement extension : extensions)
        {
            text += " Extension: Name: \"" + extension.getElementName() + "\" Namespace: \"" + extension.getNamespace() + "\"";
        }
        return text;
    }

    /**
     * Sorts an incoming message and fires at most one main callback. The order of checks matters:
     * delayed messages, invitations, kicks, pubsub events, headlines, errors, carbon copies and
     * messages without an id are handled or dropped first, each ending processing. Then the known
     * extensions are collected, the sender and chat are worked out, a chat state is reported, and
     * onMessage or onSpecialMessage is chosen.
     */
    private class CustomMessageListener implements StanzaListener
    {
        private String tag = XmppManager.tag + " :: " + CustomMessageListener.class.getSimpleName();

        @Override
        public void processStanza(Stanza packet)
        {
            // The wake lock is released before each return, and the carbon branch takes and
            // releases a second one through its nested call.
            RensatorService.acquireWakeLock();
            if(!(packet instanceof Message))
            {
                DebugLog.isEnabled();
                RensatorService.releaseWakeLock();
                return;
            }
            Message message = (Message) packet;
            DebugLog.isEnabled();

            // Message helpers
            boolean isGroupChat = false;
            Jid fromEntity = null;
            List<ExtensionElement> specials = new ArrayList<ExtensionElement>();
            CryptosExtension cryptosExtension = null;

            // Get delay extension, this is a delayed message
            if(message.getExtension("delay", "urn:xmpp:delay") != null)
            {
                // Any message with a urn:xmpp:delay stamp is dropped whole, including its special
                // payloads.
                DebugLog.isEnabled();
                RensatorService.releaseWakeLock();
                return;
            }

            // Test for group chat invitation message
            GroupChatInvitation groupChatInvitation = (GroupChatInvitation) message.getExtension("x", "jabber:x:conference");
            if(groupChatInvitation != null)
            {
                DebugLog.isEnabled();
                // A direct invitation is handed on with the room address only and nothing else in
                // the message is looked at.
                listener.onGroupChatInvitation(account, groupChatInvitation.getRoomAddress());
                RensatorService.releaseWakeLock();
                return;
            }

            // Test if user is kicked
            KickedExtension kickedExtension = (KickedExtension) message.getExtension("kicked", "http://jabber.org/protocol/muc#user");
            // The sender of a kick message is the room, so the listener gets the room's bare jid.
            if(kickedExtension != null)
            {
                DebugLog.isEnabled();
                listener.onKicked(account, getBareJidString(message.getFrom()));
                RensatorService.releaseWakeLock();
                return;
            }

            // See if message has PubSub event
            PubSubExtension pubSubExtension = (PubSubExtension) message.getExtension("event", "http://jabber.org/protocol/pubsub#event");
            if(pubSubExtension != null)
            {
                // Events lacking a reference id or a thread jid are dropped without a callback.
                if(pubSubExtension.getReferenceId() != null && pubSubExtension.getThreadJid() != null)
                    listener.onPubSubEvent(account, pubSubExtension);
                RensatorService.releaseWakeLock();
                return;
            }

            // Test if message is headline type
            if(message.getType() == Message.Type.headline)
            {
                // Headline messages are dropped.
                DebugLog.isEnabled();
                RensatorService.releaseWakeLock();
                return;
            }

            // Test for error message
            if(message.getType() == Message.Type.error)
            {
                DebugLog.isEnabled();
                // Ignore error message
                RensatorService.releaseWakeLock();
                return;
            }

            // Test if message is a carbon copy message
            CarbonExtension carbonExtension = (CarbonExtension) message.getExtension("urn:xmpp:carbons:2");
            // Received carbons are dropped. Sent carbons, copies of what this account sent from
            // another resource, are unwrapped and run through processStanza again; the inner
            // message's sender is then the own account, so the chat partner is taken from its
            // recipient further down.
            if(carbonExtension != null)
            {
                // Ignore received carbon copy messages
                if(carbonExtension.getDirection() == CarbonExtension.Direction.received)
                {
                    RensatorService.releaseWakeLock();
                    return;
                }
                DebugLog.isEnabled();
                Forwarded forwarded = carbonExtension.getForwarded();
                if(forwarded != null)
                {
                    Stanza forwardedStanza = forwarded.getForwardedStanza();
                    if(forwardedStanza != null)
                    {
                        // This nested call takes its own wake lock and releases it, so the outer
                        // release below still pairs with the outer acquire.
                        processStanza(forwardedStanza);
                    }
                    else
                    {
                        DebugLog.isEnabled();
                    }
                }
                else
                {
                    DebugLog.isEnabled();
                }
                RensatorService.releaseWakeLock();
                return;
            }

            // The stanza id is passed to onMessage, so a message without one is dropped.
            if(message.getStanzaId() == null)
            {
                DebugLog.isEnabled();
                RensatorService.releaseWakeLock();
                return;
            }

            // Test for group chat message
            if(message.getType() == Message.Type.groupchat)
                isGroupChat = true;

            // Test for special extensions only when message contains extensions
            if(!message.getExtensions().isEmpty())
            {
                // Extensions are looked up only when the message has any. Group chats use the
                // msrv:muc namespaces and one-to-one chats the msrv:message ones; each found
                // extension is appended to specials in this fixed order. Each extension carrying a
                // sender overwrites fromEntity, so the last one checked wins and ByJidExtension,
                // checked last, has the final word.
                AttachmentsExtension attachmentsExtension;
                ConferencePayloadExtension conferenceExtension;
                RequestExtension requestExtension;
                AnswerExtension answerExtension;
                CallExtension callExtension;
                AcceptExtension acceptExtension;
                DeclineExtension declineExtension;
                AbortExtension abortExtension;

                // Example: a group message with a SubjectExtension by one jid and a ByJidExtension
                // by another ends with fromEntity taken from the ByJidExtension, unless the room
                // nickname mapping below replaces it.
                if(isGroupChat)
                {
                    attachmentsExtension = (AttachmentsExtension) message.getExtension("payload", "msrv:muc:message:attachments");
                    conferenceExtension = (ConferencePayloadExtension) message.getExtension("payload", "msrv:muc:message:conference");
                    requestExtension = (RequestExtension) message.getExtension("payload", "msrv:muc:message:request");
                    answerExtension = (AnswerExtension) message.getExtension("answer", "msrv:muc:message:request");

                    SubjectExtension subjectExtension = (SubjectExtension) message.getExtension(SubjectExtension.elementName, "msrv:muc:message:subjects");
                    if(subjectExtension != null)
                    {
                        DebugLog.isEnabled();
                        specials.add(subjectExtension);
                        fromEntity = parseJid(subjectExtension.getBy());
                    }

                    SettingsExtension settingsExtension = (SettingsExtension) message.getExtension(SettingsExtension.payloadName, "msrv:muc:message:settings");
                    if(settingsExtension != null)
                    {
                        DebugLog.isEnabled();
                        specials.add(settingsExtension);
                        fromEntity = parseJid(settingsExtension.getBy());
                    }

                    SipCodeExtension sipCodeExtension = (SipCodeExtension) message.getExtension(SipCodeExtension.payloadName, "msrv:muc:message:sipcode");
                    if(sipCodeExtension != null)
                    {
                        DebugLog.isEnabled();
                        specials.add(sipCodeExtension);
                        fromEntity = parseJid(sipCodeExtension.getBy());
                    }

                    MembersExtension membersExtension = (MembersExtension) message.getExtension("payload", "msrv:muc:message:members");
                    if(membersExtension != null)
                    {
                        DebugLog.isEnabled();
                        specials.add(membersExtension);
                        fromEntity = parseJid(membersExtension.getBy());
                    }

                    ClosedExtension closedExtension = (ClosedExtension) message.getExtension("payload", "msrv:muc:message:closed");
                    if(closedExtension != null)
                    {
                        DebugLog.isEnabled();
                        specials.add(closedExtension);
                        fromEntity = parseJid(closedExtension.getJid());
                    }

                    CryptoExtension cryptoExtension = (CryptoExtension) message.getExtension("payload", "msrv:muc:message:crypto");
                    if(cryptoExtension != null)
                    {
                        DebugLog.isEnabled();
                        specials.add(cryptoExtension);
                        fromEntity = parseJid(cryptoExtension.getByJid());
                    }

                    // Kept in the outer variable because a cryptos payload makes the message go to
                    // onMessage even with no body.
                    cryptosExtension = (CryptosExtension) message.getExtension("cryptos", "urn:xmpp:rensator");
                    if(cryptosExtension != null)
                    {
                        DebugLog.isEnabled();
                        specials.add(cryptosExtension);
                        fromEntity = parseJid(cryptosExtension.getByJid());
                    }
                }
                else
                {
                    // One-to-one chats check only these four namespaced payloads here; the
                    // settings, subject, sipcode, members, closed and crypto payloads are read
                    // only in group chats.
                    attachmentsExtension = (AttachmentsExtension) message.getExtension("payload", "msrv:message:attachments");
                    conferenceExtension = (ConferencePayloadExtension) message.getExtension("payload", "msrv:message:conference");
                    requestExtension = (RequestExtension) message.getExtension("payload", "msrv:message:request");
                    answerExtension = (AnswerExtension) message.getExtension("answer", "msrv:message:request");
                }

                if(attachmentsExtension != null)
                {
                    DebugLog.isEnabled();
                    specials.add(attachmentsExtension);
                    fromEntity = parseJid(attachmentsExtension.getJid());
                }

                if(conferenceExtension != null)
                {
                    DebugLog.isEnabled();
                    specials.add(conferenceExtension);
                    fromEntity = parseJid(conferenceExtension.getJid());
                }

                if(requestExtension != null)
                {
                    DebugLog.isEnabled();
                    specials.add(requestExtension);
                    fromEntity = parseJid(requestExtension.getBy());
                }

                // The answer payload carries no sender, so fromEntity is left as it was.
                if(answerExtension != null)
                {
                    DebugLog.isEnabled();
                    specials.add(answerExtension);
                }

                GeolocExtension geolocExtension = (GeolocExtension) message.getExtension("geoloc", "http://jabber.org/protocol/geoloc");
                if(geolocExtension != null)
                {
                    DebugLog.isEnabled();
                    specials.add(geolocExtension);
                }

                // An attachment or location without a body gets an empty body so that it goes to
                // onMessage and not onSpecialMessage.
                if(message.getBody() == null && (attachmentsExtension != null || geolocExtension != null))
                {
                    DebugLog.isEnabled();
                    message.setBody("");
                }

                RuleExtension ruleExtension = (RuleExtension) message.getExtension("rule", "urn:xmpp:rensator");
                if(ruleExtension != null)
                {
                    DebugLog.isEnabled();
                    specials.add(ruleExtension);
                }

                LikedExtension likedExtension = (LikedExtension) message.getExtension("liked", "urn:xmpp:rensator");
                if(likedExtension != null)
                {
                    DebugLog.isEnabled();
                    specials.add(likedExtension);
                }

                DeletedExtension deletedExtension = (DeletedExtension) message.getExtension("deleted", "urn:xmpp:rensator");
                if(deletedExtension != null)
                {
                    DebugLog.isEnabled();
                    specials.add(deletedExtension);
                }

                callExtension = (CallExtension) message.getExtension("call", "urn:xmpp:rensator:conference");
                if(callExtension != null)
                {
                    DebugLog.isEnabled();
                    specials.add(callExtension);
                }

                acceptExtension = (AcceptExtension) message.getExtension("accept", "urn:xmpp:rensator:conference");
                if(acceptExtension != null)
                {
                    DebugLog.isEnabled();
                    specials.add(acceptExtension);
                }

                declineExtension = (DeclineExtension) message.getExtension("decline", "urn:xmpp:rensator:conference");
                if(declineExtension != null)
                {
                    DebugLog.isEnabled();
                    specials.add(declineExtension);
                }

                abortExtension = (AbortExtension) message.getExtension("abort", "urn:xmpp:rensator:conference");
                if(abortExtension != null)
                {
                    DebugLog.isEnabled();
                    specials.add(abortExtension);
                }

                ClientExtension clientExtension = (ClientExtension) message.getExtension("client", "urn:xmpp:rensator:client");
                if(clientExtension != null)
                {
                    DebugLog.isEnabled();
                    specials.add(clientExtension);
                }

                ChecksumExtension checksumExtension = (ChecksumExtension) message.getExtension("checksum", "urn:xmpp:rensator");
                if(checksumExtension != null)
                {
                    DebugLog.isEnabled();
                    specials.add(checksumExtension);
                }

                AcceptedExtension acceptedExtension = (AcceptedExtension) message.getExtension("accepted", "urn:xmpp:rensator");
                if(acceptedExtension != null)
                {
                    DebugLog.isEnabled();
                    specials.add(acceptedExtension);
                }

                RejectedExtension rejectedExtension = (RejectedExtension) message.getExtension("rejected", "urn:xmpp:rensator");
                if(rejectedExtension != null)
                {
                    DebugLog.isEnabled();
                    specials.add(rejectedExtension);
                }

                // Get ByJidExtension with jid of sender
                ByJidExtension byJidExtension = (ByJidExtension) message.getExtension("by", "urn:xmpp:rensator:client");
                // Checked after every other extension, so its sender replaces any set above.
                if(byJidExtension != null)
                {
                    DebugLog.isEnabled();
                    specials.add(byJidExtension);
                    fromEntity = parseJid(byJidExtension.getByJid());
                }
            }

            Jid roomJid = null;
            String senderNickname = null;
            // In a group chat the room jid is the sender's full jid, room plus nickname. A known
            // nickname mapping replaces the sender found in extensions; an unknown nickname keeps
            // it, and with no sender at all the message is dropped below. Example: from
            // room@conf/alice with alice mapped to alice@host gives sender alice@host in chat
            // room@conf.
            if(isGroupChat)
            {
                // Get confirmed sender if present
                roomJid = message.getFrom();
                if(roomJid != null)
                {
                    // getJidForNicknameOrResource returns a nickname containing "@" unchanged, so
                    // such a nickname is parsed as the sender's jid.
                    senderNickname = getResourcePart(roomJid);
                    if(senderNickname != null)
                    {
                        // Test if we have a jid for this resource
                        String servedJid = getJidForNicknameOrResource(senderNickname);
                        if(servedJid != null)
                        {
                            fromEntity = parseJid(servedJid);
                        }
                    }
                }
            }
            else
            {
                // In a one-to-one chat the sender defaults to the message's from. When that bare
                // jid is the own account, as for an unwrapped sent carbon, the chat is identified
                // by the recipient; otherwise by the sender.
                if(fromEntity == null)
                    fromEntity = message.getFrom();
                if(fromEntity != null)
                {
                    // Test if message is sent by us ourselves
                    if(fromEntity.asBareJid().equals(account.getJid()))
                        roomJid = message.getTo();
                    else
                        roomJid = fromEntity;
                    senderNickname = getResourcePart(roomJid);
                }
            }

            // Without a sender or a chat jid no callback can be addressed, so the message is
            // dropped here.
            if(fromEntity == null)
            {
                DebugLog.isEnabled();

                RensatorService.releaseWakeLock();
                return;
            }

            // Reached for example when a group message has no from, or when an own one-to-one
            // message has no recipient.
            if(roomJid == null)
            {
                DebugLog.isEnabled();

                RensatorService.releaseWakeLock();
                return;
            }

            // Get bareJid of sender
            String fromJid = getBareJidString(fromEntity);
            // Get bareJid of room
            String roomBareJid = getBareJidString(roomJid);

            // Get chat state from message
            ChatStateExtension chatStateExtension = (ChatStateExtension) message.getExtension("http://jabber.org/protocol/chatstates");
            // Test if there is a chat state
            if(chatStateExtension != null)
            {
                // Only the five chat state names registered in createConnection are parsed into
                // this extension; only active and composing are reported, as false and true, and
                // paused, inactive and gone are passed over.
                ChatState chatState = ChatState.valueOf(chatStateExtension.getElementName());

                DebugLog.isEnabled();

                if(chatState == ChatState.active)
                    listener.onChatState(account, fromJid, roomBareJid, false);
                else if(chatState == ChatState.composing)
                    listener.onChatState(account, fromJid, roomBareJid, true);
            }

            // specials is copied into an array that stays null when nothing was collected, which
            // the choice below relies on.
            ExtensionElement[] specialMessages = null;
            if(!specials.isEmpty())
            {
                specialMessages = new ExtensionElement[specials.size()];
                int index = 0;
                for(ExtensionElement extensionElement : specials)
                {
                    specialMessages[index] = extensionElement;
                    index++;
                }
            }

            // Test if message is a normal message
            if(message.getBody() != null || cryptosExtension != null)
            {
                // A body or a cryptos payload gives onMessage with any specials attached; specials
                // alone give onSpecialMessage; anything else, such as a bare chat state, fires no
                // message callback.
                DebugLog.isEnabled();
                listener.onMessage(account, message.getStanzaId(), message.getBody(), fromJid, roomBareJid, isGroupChat, specialMessages);
            }
            // Test if message contains special extensions
            else if(specialMessages != null)
            {
                DebugLog.isEnabled();
                listener.onSpecialMessage(account, fromJid, roomBareJid, isGroupChat, specialMessages);
            }
            else
            {
                if(chatStateExtension == null)
                    DebugLog.isEnabled();
            }
            RensatorService.releaseWakeLock();
        }
    }

    /**
     * Only checks that the stanza is an IQ; apart from the wake lock it takes no action.
     */
    private class CustomIQListener implements StanzaListener
    {
        private String tag = XmppManager.tag + " :: " + CustomIQListener.class.getSimpleName();

        @Override
        public void processStanza(Stanza packet)
        {
            RensatorService.acquireWakeLock();
            if(!(packet instanceof IQ))
            {
                DebugLog.isEnabled();
                RensatorService.releaseWakeLock();
                return;
            }
            DebugLog.isEnabled();

            RensatorService.releaseWakeLock();
        }
    }

    /**
     * Builds a one-line description of an IQ with its id, addresses and child element name and
     * namespace; a null IQ gives "IQ: null".
     */
    private String iqToString(IQ iq)
    {
        String text = "IQ: ";
        if(iq == null)
        {
            text += "null";
            return text;
        }
        String stanzaId = iq.getStanzaId();
        if(stanzaId != null)
            text = "IQ:  ID: \"" + stanzaId + "\"";

        Jid fromJid = iq.getFrom();
        if(fromJid != null)
            text += " From: \"" + fromJid.asUnescapedString() + "\"";

        Jid toJid = iq.getTo();
        if(toJid != null)
            text += " To: \"" + toJid.asUnescapedString() + "\"";


        String childName = iq.getChildElementName();
        if(childName != null)
            text += " Child Name: \"" + childName + "\"";

        String childXmlns = iq.getChildElementNamespace();

        if(childXmlns != null)
            text += " Child Namespace: \"" + childXmlns + "\"";

        return text;
    }

    /**
     * Strips the resource and returns the unescaped text; null in gives null. Example: a@b/phone
     * gives "a@b".
     */
    private String getBareJidString(Jid fullJid)
    {
        if(fullJid == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        return fullJid.asBareJid().asUnescapedString();
    }

    /**
     * Text containing "@" is taken as a jid already and returned as is; otherwise the first jid
     * recorded for the nickname or resource, or null when none is known.
     */
    public String getJidForNicknameOrResource(String nicknameOrResource)
    {
        DebugLog.isEnabled();
        if(nicknameOrResource.contains("@"))
            return nicknameOrResource;
        synchronized(nicknameJids)
        {
            String jid = nicknameJids.get(nicknameOrResource);
            if(jid == null)
            {
                DebugLog.isEnabled();
            }
            return jid;
        }
    }

    /**
     * ChatManager gives back a chat for the jid; null when there is no connection or the text is
     * not a valid bare entity jid.
     */
    private Chat getChat(String toJidString)
    {
        if(connection == null)
            return null;
        try {
            return ChatManager.getInstanceFor(connection).chatWith(JidCreate.entityBareFrom(toJidString));
        }
        catch (XmppStringprepException e)
        {
            DebugLog.isEnabled();
            return null;
        }
    }

    private String getXmppDomain()
    {
        String[] accountJidParts = account.getJid().split("@");

        String domain = host;
        if(accountJidParts.length > 1)
            domain = accountJidParts[1];
        return domain;
    }

    private MucEnterConfiguration buildEnterConfiguration(MultiUserChat muc)
    {
        Resourcepart nickname = null;
        try
        {
            String accountJid = account.getJid();
            int index = accountJid.indexOf("@");
            if(index != -1)
                nickname = Resourcepart.from(accountJid.substring(0, index));
        }
        catch(XmppStringprepException e)
        {
            DebugLog.isEnabled();
        }
        if(nickname == null)
            return null;
        MucEnterConfiguration.Builder configBuilder = muc.getEnterConfigurationBuilder(nickname);
        // No history is asked for, so joining or rejoining a room does not replay old messages.
        configBuilder.requestNoHistory();
        configBuilder.timeoutAfter(SmackConfiguration.getDefaultReplyTimeout());
        return configBuilder.build();
    }

    /**
     * Creates and connects when there is no connection or the state is cleaning up, not connected
     * or logged out; with a pending restart and an existing connection it connects that
     * connection; while connecting or connected it does nothing.
     */
    public void start(String host)
    {
        if(ActionGuard.isBlocked("start"))
        {
            // Disconnect without logging out
            cleanConnection(false);
            return;
        }
        this.host = host;
        // State 5 counts as startable here, so start during a cleanup on another thread begins a
        // new connection right away.
        if(connection == null || connectionState == 5 || connectionState == 2 || connectionState == 6)
        {
            initConnection();
        }
        else if(connectionState == 4)
        {
            // Note that scheduleRestart clears connection before setting state 4, so this branch
            // is taken only if a connection was set after that.
            if(connect(connection))
                startRejoinThread();
        }
    }

    /**
     * Set the host without starting
     */
    public void setHost(String host)
    {
        this.host = host;
    }

    /**
     * State 6 ends the waits in ensureConnected and stops scheduleRestart from reconnecting.
     */
    public void logout()
    {
        // Disconnect and set state to logged out
        cleanConnection(true);
        // The next login makes a manager for its own Account
        synchronized(tag)
        {
            // Removed from the map so that the next createInstanceFor for this account builds a
            // fresh manager; this one stays logged out.
            instances.remove(account.getJid());
        }
    }

    /**
     * Returns false when not connected and authenticated or for an unknown status. A send that
     * throws schedules a restart and still returns true.
     */
    public boolean sendPresence(PresenceStatus status)
    {
        if(connection == null)
            return false;
        if(!connection.isConnected())
            return false;
        if(!connection.isAuthenticated())
            return false;
        // Every status, OFFLINE included, goes out as an available presence; OFFLINE uses mode xa
        // with status "mobile-offline", which CustomPresenceListener on other devices treats as
        // the resource leaving.
        Presence presence = new Presence(Presence.Type.available);
        presence.setLanguage("en");
        presence.setPriority(1);
        if(status == PresenceStatus.ONLINE)
            presence.setMode(Presence.Mode.available);
        else if(status == PresenceStatus.AWAY)
            presence.setMode(Presence.Mode.away);
        else if(status == PresenceStatus.BUSY)
            presence.setMode(Presence.Mode.dnd);
        else if(status == PresenceStatus.OFFLINE)
        {
            presence.setMode(Presence.Mode.xa);
            presence.setStatus("mobile-offline");
        }
        else
        {
            return false;
        }
        try
        {
            connection.sendStanza(presence);
        }
        catch(SmackException.NotConnectedException e)
        {
            DebugLog.isEnabled();
            scheduleRestart();
        }
        catch(InterruptedException e)
        {
            DebugLog.isEnabled();
            scheduleRestart();
        }
        return true;
    }

    /**
     * Blocks until the connection is usable or clearly will not be. wait releases this object's
     * monitor, which scheduleRestart and cleanConnection need; the first loop waits for a
     * connection object and the second for state 1, polling every 100 ms with no timeout of its
     * own while the network is up. Lost network, cleanup, logout or an interrupt end the wait.
     */
    private synchronized boolean ensureConnected()
    {
        // Wait for a connection to be created; wait() lets go of the lock meanwhile, which the
        // handler thread needs to clean up and restart a failed connection
        while(DeviceUtils.isNetworkConnected(context) && connection == null)
        {
            // Cleaning up or logged out means no connection is coming, so waiting stops with
            // false.
            if(connectionState == 5 || connectionState == 6)
            {
                return false;
            }
            // Only one restart is posted per wait: scheduleRestart raises restartCount from 0 to
            // 1, so later rounds do not post again. The send methods reset the count to 0 before
            // calling here so that this trigger works.
            if(restartCount == 0)
                scheduleRestart();
            try
            {
                wait(100);
            }
            catch(InterruptedException e)
            {
                return false;
            }
        }

        // Wait for connect or not
        while(DeviceUtils.isNetworkConnected(context) && connectionState != 1)
        {
            if(connectionState == 5 || connectionState == 6)
                return false;
            // State 2 with no restart posted means nothing will reconnect on its own, so a restart
            // is started.
            if(connectionState == 2 && restartCount == 0)
                scheduleRestart();
            try
            {
                wait(100);
            }
            catch(InterruptedException e)
            {
                return false;
            }
        }

        // Check if connection is still not null
        if(connection == null)
        {
            // Connection is null
            if(DeviceUtils.isNetworkConnected(context))
            {
                // Schedule a restart
                scheduleRestart();
            }
        }
        else
        {
            // connect sets state 1 before login finishes, so the state alone is not enough and
            // authentication is checked as well.
            return connection.isConnected() && connection.isAuthenticated();
        }
        return false;
    }

    /**
     * Returns the raw state number as listed above connectionState.
     */
    public int getState() {
        return connectionState;
    }

    /**
     * Runs on the caller's or the handler thread. An IllegalArgumentException from
     * createConnection sets state 2 and schedules a retry, while an IllegalStateException reaches
     * the caller; restartRunnable catches it, start does not.
     */
    private void initConnection()
    {
        if(ActionGuard.isBlocked("initConnection"))
        {
            // Clean connection without logging out
            cleanConnection(false);
            return;
        }

        DebugLog.isEnabled();
        // Checking and setting state 3 under one lock lets only one caller at a time get past here
        // to connect.
        synchronized(tag)
        {
            // If we are already connecting or connected, don't try to connect
            if(connectionState == 3 || connectionState == 1)
            {
                return;
            }
            connectionState = 3;
        }

        // An existing connection object is reused; only a missing one is built anew.
        if(connection == null)
        {
            // Connection is null
            DebugLog.isEnabled();

            try
            {
                connection = createConnection();
            }
            catch (IllegalArgumentException e)
            {
                DebugLog.isEnabled();
                connectionState = 2;
                scheduleRestart();
                return;
            }
        }

        // After a failed connect the state is left to scheduleRestart, which connect has already
        // called.
        if(connect(connection))
        {
            startRejoinThread();
        }
    }

    /**
     * Runs after a successful connect; a connection cleared meanwhile by another thread leads to a
     * restart instead.
     */
    private void startRejoinThread()
    {
        if(connection != null)
        {
            // Maps this device's resource to the own account jid, so a room nickname equal to it
            // resolves to the account.
            addNicknameOrResourceForJid(account.getJid(), resource);

            // New connection connected OK
            RejoinRunnable rejoinThread = new RejoinRunnable();
            // A separate daemon thread is used because RejoinRunnable sleeps and joins rooms one
            // after the other, which would hold up the handler thread.
            Thread t = new Thread(rejoinThread);
            t.setDaemon(true);
            t.start();

            // Reset restart counter when connected
            restartCount = 0;

            // onConnected is fired after the rejoin thread has started, so rooms may still be
            // rejoining when the listener hears of it.
            listener.onConnected(account);
        }
        else
        {
            // Connection is null before connect
            DebugLog.isEnabled();

            scheduleRestart();
        }
    }

    /**
     * Returns true when already logged in, or after a login that set up pings and, for ONLINE,
     * AWAY or BUSY, enabled carbons and sent the first presence; any other status returns true
     * right after the ping setup, with no presence and no carbons. Connect and login failures fire
     * XMPP_FAILED, schedule a restart and return false.
     */
    private boolean connect(XMPPTCPConnection connectionToConnect)
    {
        if(ActionGuard.isBlocked("connect"))
        {
            // Clean connection without logging out
            cleanConnection(false);
            return false;
        }

        if(connectionToConnect == null)
        {
            DebugLog.isEnabled();
            scheduleRestart();
            return false;
        }

        // Test if connection is already connected and authenticated
        if(connectionToConnect.isConnected() && connectionToConnect.isAuthenticated())
        {
            // Already connected and authenticated
            DebugLog.isEnabled();
            // Already connected and authenticated, so no listeners are added again.
            connectionState = 1;
            return true;
        }

        // Fresh listener objects replace those in the fields, and the fields are what
        // cleanConnection removes.
        messageListener = new CustomMessageListener();
        presenceListener = new CustomPresenceListener();
        iqListener = new CustomIQListener();

        connectionToConnect.addAsyncStanzaListener(messageListener, new StanzaTypeFilter(Message.class));
        connectionToConnect.addAsyncStanzaListener(presenceListener, new StanzaTypeFilter(Presence.class));
        connectionToConnect.addAsyncStanzaListener(iqListener, new StanzaTypeFilter(IQ.class));

        // Both close callbacks schedule a restart, but cleanConnection removes this listener
        // before disconnecting, so its own disconnect does not trigger one.
        if(connectionListener == null)
        {
            connectionListener = new ConnectionListener()
            {
                @Override
                public void connected(XMPPConnection connection)
                {
                    DebugLog.isEnabled();
                }

                @Override
                public void authenticated(XMPPConnection connection, boolean resumed)
                {
                    DebugLog.isEnabled();
                }

                @Override
                public void connectionClosed()
                {
                    DebugLog.isEnabled();
                    // Connection closed by user or connection error
                    scheduleRestart();
                }

                // Unlike a normal close, an error close also sends the XMPP_FAILED event.
                @Override
                public void connectionClosedOnError(Exception e)
                {
                    DebugLog.isEnabled();
                    MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.XMPP_FAILED));

                    // Connection closed by error
                    scheduleRestart();
                }
            };
        }

        connectionToConnect.addConnectionListener(connectionListener);

        // Tags socket traffic from this thread with its id, cast to int, for Android's network
        // statistics.
        TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());

        DebugLog.isEnabled();
        try
        {
            connectionToConnect.connect();
            // State 1 is set once the socket connects, before login; ensureConnected checks
            // authentication separately for this reason.
            connectionState = 1;
        }
        catch (Exception e)
        {
            DebugLog.isEnabled();
            MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.XMPP_FAILED));

            // Every connect failure fires XMPP_FAILED; an SSL handshake failure caused by a
            // CertificateException also sends an ExceptionMessage so certificate trouble can be
            // shown apart from other failures.
            if(e instanceof XMPPException)
            {
                DebugLog.isEnabled();
            }
            else if(e instanceof SmackException && e.getCause() instanceof SSLHandshakeException)
            {
                if(e.getCause().getCause() instanceof CertificateException)
                {
                    MessageDispatcher.getInstance().sendEvent(new ExceptionMessage(new CertificateException("XMPP SSL")));
                }
            }
            scheduleRestart();
            return false;
        }

        try
        {
            connectionToConnect.login();

            // Pings the server every 30 seconds; a failed ping tears the connection down and
            // schedules a reconnect.
            PingManager pingManager = PingManager.getInstanceFor(connectionToConnect);
            pingManager.setPingInterval(30);
            pingManager.registerPingFailedListener(new PingFailedListener()
            {
                @Override
                public void pingFailed()
                {
                    DebugLog.isEnabled();
                    scheduleRestart();
                }
            });

            Presence presence;
            DebugLog.isEnabled();
            presence = new Presence(Presence.Type.available);
            presence.setLanguage("en");
            presence.setPriority(1);
            // createConnection turns off the automatic login presence, so this is the first
            // presence the server sees, built from the account's saved status.
            if(account.getStatus() == PresenceStatus.ONLINE)
                presence.setMode(Presence.Mode.available);
            else if(account.getStatus() == PresenceStatus.AWAY)
                presence.setMode(Presence.Mode.away);
            else if(account.getStatus() == PresenceStatus.BUSY)
                presence.setMode(Presence.Mode.dnd);
            else
                return true;
            try
            {
                // Carbons are enabled before the presence goes out. A RuntimeException from either
                // returns false without scheduling a restart, leaving the connection logged in
                // with state 1.
                CarbonManager.getInstanceFor(connectionToConnect).enableCarbons();
                connectionToConnect.sendStanza(presence);
            }
            catch(RuntimeException e)
            {
                DebugLog.isEnabled();
                return false;
            }
            // Creates the chat state manager for this connection; the instance is not kept.
            ChatStateManager.getInstance(connectionToConnect);
            return true;
        }
        catch (XMPPException | SmackException | IOException e)
        {
            // Each login failure path fires XMPP_FAILED and falls through to the restart below.
            DebugLog.isEnabled();
            MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.XMPP_FAILED));
        }
        catch (RuntimeException e)
        {
            DebugLog.isEnabled();
            MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.XMPP_FAILED));
        }
        catch (InterruptedException e)
        {
            DebugLog.isEnabled();
            MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.XMPP_FAILED));
        }

        scheduleRestart();
        return false;
    }

    /**
     * Builds a new connection from AppSettings and the account; it is not connected yet. The login
     * user is the local part of the account jid, the password is account.getXmpp(), and the
     * resource is this device's. A jid that cannot be used ends in an IllegalStateException.
     */
    private XMPPTCPConnection createConnection()
    {
        int port = AppSettings.getInstance().getXmppPort();

        if(host == null)
            host = AppSettings.getInstance().getXmppHost();
        // Both the null and the empty host fall back to the AppSettings host.
        if(host.isEmpty())
            host = AppSettings.getInstance().getXmppHost();
        XMPPTCPConnectionConfiguration.Builder builder = null;

        try
        {
            builder = XMPPTCPConnectionConfiguration.builder();
            builder.setUsernameAndPassword(XmppStringUtils.parseLocalpart(account.getJid()), account.getXmpp());
            builder.setResource(resource);

            builder.setHost(host);
            builder.setPort(port);
            builder.setXmppDomain(getXmppDomain());
            if(DebugLog.isEnabled())
                builder.enableDefaultDebugger();
            // Automatic presence at login is off so that connect can send one matching the account
            // status.
            builder.setSendPresence(false);
            builder.setCompressionEnabled(true);

            // Check if ssl is enabled from settings
            if(AppSettings.getInstance().isSslRequired())
                builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
            else
                builder.setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible);

            builder.setConnectTimeout(AppSettings.getInstance().getRequestTimeout());
            // The TLS context comes from TlsContextFactory for the configured certificate host,
            // replacing Smack's default for this connection.
            builder.setCustomSSLContext(TlsContextFactory.createSslContext(context, AppSettings.getInstance().getXmppCertificateHost()));
        }
        catch (XmppStringprepException e)
        {
            DebugLog.isEnabled();
            throw new IllegalStateException(e);
        }

        XMPPTCPConnectionConfiguration config = builder.build();

        // These element and namespace pairs must match the lookups in CustomMessageListener; an
        // unregistered pair would come back as a generic element and fail the cast there.
        // ProviderManager is static, so the providers of the latest createConnection apply to all
        // connections, including the account jid given to the attachments providers.
        ProviderManager.addExtensionProvider(SubjectExtension.elementName, "msrv:muc:message:subjects", new SubjectExtensionProvider());
        ProviderManager.addExtensionProvider(SettingsExtension.payloadName, "msrv:muc:message:settings", new SettingsExtensionProvider());
        ProviderManager.addExtensionProvider("payload", "msrv:muc:message:members", new MembersExtensionProvider());
        // The boolean argument matches the namespace: true for the muc:message variant, false for
        // the one-to-one variant; the request, answer and conference providers follow the same
        // rule.
        ProviderManager.addExtensionProvider("payload", "msrv:muc:message:attachments", new AttachmentsExtensionProvider(true, account.getJid()));
        ProviderManager.addExtensionProvider("payload", "msrv:message:attachments", new AttachmentsExtensionProvider(false, account.getJid()));
        ProviderManager.addExtensionProvider("payload", "msrv:muc:message:conference", new ConferencePayloadExtensionProvider(true));
        ProviderManager.addExtensionProvider("payload", "msrv:message:conference", new ConferencePayloadExtensionProvider(false));
        ProviderManager.addExtensionProvider("payload", "msrv:muc:message:closed", new ClosedExtensionProvider());
        ProviderManager.addExtensionProvider("geoloc", "http://jabber.org/protocol/geoloc", new GeolocExtensionProvider());
        ProviderManager.addExtensionProvider("rule", "urn:xmpp:rensator", new RuleExtensionProvider());
        ProviderManager.addExtensionProvider("kicked", "http://jabber.org/protocol/muc#user", new KickedExtensionProvider());
        ProviderManager.addExtensionProvider("liked", "urn:xmpp:rensator", new LikedExtensionProvider());
        ProviderManager.addExtensionProvider("deleted", "urn:xmpp:rensator", new DeletedExtensionProvider());
        ProviderManager.addExtensionProvider("by", "urn:xmpp:rensator:client", new ByJidExtensionProvider());
        ProviderManager.addExtensionProvider("client", "urn:xmpp:rensator:client", new ClientExtensionProvider());
        ProviderManager.addExtensionProvider("checksum", "urn:xmpp:rensator", new ChecksumExtensionProvider());
        ProviderManager.addExtensionProvider("payload", "msrv:muc:message:crypto", new CryptoExtensionProvider());
        ProviderManager.addExtensionProvider("cryptos", "urn:xmpp:rensator", new CryptosExtensionProvider());
        ProviderManager.addExtensionProvider("payload", "msrv:muc:message:request", new RequestExtensionProvider(true));
        ProviderManager.addExtensionProvider("payload", "msrv:message:request", new RequestExtensionProvider(false));
        ProviderManager.addExtensionProvider("accepted", "urn:xmpp:rensator", new AcceptedExtensionProvider());
        ProviderManager.addExtensionProvider("rejected", "urn:xmpp:rensator", new RejectedExtensionProvider());
        ProviderManager.addExtensionProvider("answer", "msrv:muc:message:request", new AnswerExtensionProvider(true));
        ProviderManager.addExtensionProvider("answer", "msrv:message:request", new AnswerExtensionProvider(false));
        ProviderManager.addExtensionProvider("call", "urn:xmpp:rensator:conference", new CallExtensionProvider());
        ProviderManager.addExtensionProvider("accept", "urn:xmpp:rensator:conference", new AcceptExtensionProvider());
        ProviderManager.addExtensionProvider("decline", "urn:xmpp:rensator:conference", new DeclineExtensionProvider());
        ProviderManager.addExtensionProvider("abort", "urn:xmpp:rensator:conference", new AbortExtensionProvider());
        ProviderManager.addExtensionProvider(SipCodeExtension.payloadName, "msrv:muc:message:sipcode", new SipCodeExtensionProvider());
        ProviderManager.addExtensionProvider("event", "http://jabber.org/protocol/pubsub#event", new PubSubExtensionProvider());

        // Chatstate providers
        ProviderManager.addExtensionProvider("active", "http://jabber.org/protocol/chatstates", new ChatStateExtensionProvider());
        // All five chat states use one provider type, so CustomMessageListener can find any of
        // them by the chatstates namespace alone.
        ProviderManager.addExtensionProvider("composing", "http://jabber.org/protocol/chatstates", new ChatStateExtensionProvider());
        ProviderManager.addExtensionProvider("paused", "http://jabber.org/protocol/chatstates", new ChatStateExtensionProvider());
        ProviderManager.addExtensionProvider("inactive", "http://jabber.org/protocol/chatstates", new ChatStateExtensionProvider());
        ProviderManager.addExtensionProvider("gone", "http://jabber.org/protocol/chatstates", new ChatStateExtensionProvider());

        XMPPTCPConnection connectionToConnect = new XMPPTCPConnection(config);
        // Stream management makes the server acknowledge stanzas, which is what fires the
        // acknowledged listener below.
        connectionToConnect.setUseStreamManagement(true);
        connectionToConnect.setReplyTimeout(AppSettings.getInstance().getRequestTimeout());

        // Turns server acknowledgements into listener callbacks. Messages without an id or
        // recipient, or with neither body nor extensions, are passed over. A body gives
        // onMessageAcknowledged; without a body each liked, deleted, accepted, rejected or answer
        // extension gives its own callback, so a message with two of them gives two.
        connectionToConnect.addStanzaAcknowledgedListener(new StanzaListener()
        {
            @Override
            public void processStanza(Stanza packet)
            {
                if(!(packet instanceof Message))
                {
                    return;
                }
                Message message = (Message) packet;
                // Test if message has id and jid
                if(message.getStanzaId() == null || message.getTo() == null)
                    return;
                // Test if message has body or extensions
                if(message.getBody() == null && message.getExtensions().isEmpty())
                    return;
                String messageId = message.getStanzaId();
                // The bare recipient is passed so the listener can find the chat without the
                // resource.
                String toJid = getBareJidString(message.getTo());
                DebugLog.isEnabled();
                if(message.getBody() != null)
                {
                    listener.onMessageAcknowledged(account, messageId, toJid);
                }
                else
                {
                    for(ExtensionElement extensionElement : message.getExtensions())
                    {
                        if(extensionElement instanceof LikedExtension || extensionElement instanceof DeletedExtension || extensionElement instanceof AcceptedExtension
                                || extensionElement instanceof RejectedExtension || extensionElement instanceof AnswerExtension)
                        {
                            // Determine if message is a groupchat message
                            boolean isGroupChat = message.getType() == Message.Type.groupchat;
                            listener.onMessageAcknowledgedWithExtension(account, messageId, toJid, isGroupChat, extensionElement);
                        }
                    }
                }
            }
        });

        // The roster is not fetched at login.
        Roster.getInstanceFor(connectionToConnect).setRosterLoadedAtLogin(false);

        DeliveryReceiptManager deliveryReceiptManager = DeliveryReceiptManager.getInstanceFor(connectionToConnect);
        // Every incoming receipt request is answered automatically, and each receipt received is
        // passed on with the sender's bare jid.
        deliveryReceiptManager.setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
        deliveryReceiptManager.addReceiptReceivedListener(new ReceiptReceivedListener()
        {
            @Override
            public void onReceiptReceived(Jid fromJid, Jid toJid, String receiptId, Stanza receipt)
            {
                DebugLog.isEnabled();
                listener.onReceiptReceived(account, receiptId, getBareJidString(fromJid));
            }
        });

        // Creates the chat state manager for the new connection; the instance is not kept.
        ChatStateManager.getInstance(connectionToConnect);
        return connectionToConnect;
    }

    /**
     * Null, empty or invalid text all give null rather than an exception.
     */
    private Jid parseJid(String jidString)
    {
        if(jidString == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        else if(jidString.isEmpty())
        {
            DebugLog.isEnabled();
            return null;
        }
        try
        {
            return JidCreate.from(jidString);
        }
        catch(XmppStringprepException e)
        {
            DebugLog.isEnabled();
            return null;
        }
    }

    private Jid getOwnJid()
    {
        if(account == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        return parseJid(account.getJid() + "/" + resource);
    }

    /**
     * Gives null both for a null jid and for a bare jid without a resource.
     */
    private String getResourcePart(Jid rawJid)
    {
        if(rawJid == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        Resourcepart resourcepart = rawJid.getResourceOrNull();
        if(resourcepart == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        return resourcepart.toString();
    }

    /**
     * Only the first jid seen for a nickname or resource is kept and true is returned; later ones
     * are ignored with false. Example: alice mapped to alice@a stays so when alice@b arrives. The
     * map is emptied only by cleanConnection.
     */
    public boolean addNicknameOrResourceForJid(String jid, String nicknameOrResource)
    {
        DebugLog.isEnabled();
        synchronized(nicknameJids)
        {
            // Test if there is no result jid known for nickname/resource yet (use first found result)
            if(nicknameJids.get(nicknameOrResource) == null)
            {
                DebugLog.isEnabled();
                nicknameJids.put(nicknameOrResource, jid);
                return true;
            }
        }
        return false;
    }

    /**
     * Waits in ensureConnected first, so it may block. A missing room is joined and looked up
     * again; since joinRoom stores the room before joining, a failed join still leaves an object
     * here, which gets one more join attempt when not joined and is returned either way.
     */
    private MultiUserChat getJoinedRoom(String roomJidString)
    {
        if(roomJidString == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        else if(roomJidString.isEmpty())
        {
            DebugLog.isEnabled();
            return null;
        }
        if(!ensureConnected())
        {
            DebugLog.isEnabled();
            return null;
        }

        MultiUserChat roomChat;
        synchronized(rooms)
        {
            roomChat = rooms.get(roomJidString);
        }
        if(roomChat == null)
        {
            joinRoom(roomJidString);
            synchronized(rooms)
            {
                roomChat = rooms.get(roomJidString);
            }
        }
        if(roomChat != null)
        {
            if(!roomChat.isJoined())
            {
                joinRoom(roomJidString);
            }
            return roomChat;
        }
        DebugLog.isEnabled();
        return null;
    }

    /**
     * Returns silently when not connected or not authenticated, and schedules a restart when there
     * is no connection at all. A new MultiUserChat is stored in rooms before the join, so a failed
     * join leaves it there for the next try.
     */
    public void joinRoom(String roomJidString)
    {
        if(roomJidString == null)
        {
            DebugLog.isEnabled();
            return;
        }
        else if(roomJidString.isEmpty())
        {
            DebugLog.isEnabled();
            return;
        }
        // Unlike the send methods, this does not wait for a connection.
        if(connection == null)
        {
            // Connection is null
            scheduleRestart();
            return;
        }
        if(!connection.isConnected())
            return;
        if(!connection.isAuthenticated())
            return;
        MultiUserChat roomChat;
        synchronized(rooms)
        {
            roomChat = rooms.get(roomJidString);
        }
        if(roomChat != null && roomChat.isJoined())
        {
            // Room already joined
            DebugLog.isEnabled();
            return;
        }
        if(roomChat == null)
        {
            try
            {
                MultiUserChatManager mucManager = MultiUserChatManager.getInstanceFor(connection);
                roomChat = mucManager.getMultiUserChat(JidCreate.entityBareFrom(roomJidString));
                DebugLog.isEnabled();
                synchronized(rooms)
                {
                    rooms.put(roomJidString, roomChat);
                }
            }
            catch(Exception e)
            {
                DebugLog.isEnabled();
                scheduleRestart();
                return;
            }
        }
        try
        {
            // No usable nickname means the room is stored but not joined.
            MucEnterConfiguration configuration = buildEnterConfiguration(roomChat);
            if(configuration == null)
                return;
            roomChat.join(configuration);
        }
        catch(XMPPException e)
        {
            DebugLog.isEnabled();
            // Check connection error
            StanzaError.Condition condition = null;
            // Conditions saying the user may not enter, such as forbidden, not_authorized or
            // item_not_found, are left alone since a reconnect would not change them; any other
            // error restarts the connection.
            XMPPException.XMPPErrorException xmppErrorException = (XMPPException.XMPPErrorException) e;
            if(xmppErrorException.getStanzaError() != null)
                condition = xmppErrorException.getStanzaError().getCondition();
            if(condition == StanzaError.Condition.registration_required || condition == StanzaError.Condition.subscription_required
                    || condition == StanzaError.Condition.forbidden || condition == StanzaError.Condition.item_not_found
                    || condition == StanzaError.Condition.not_allowed || condition == StanzaError.Condition.not_authorized)
            {
                DebugLog.isEnabled();
            }
            else
            {
                scheduleRestart();
            }
        }
        catch(IllegalStateException e)
        {
            DebugLog.isEnabled();
            scheduleRestart();
        }
        catch(InterruptedException e)
        {
            DebugLog.isEnabled();
            scheduleRestart();
        }
        catch(SmackException.NotConnectedException e)
        {
            DebugLog.isEnabled();
            scheduleRestart();
        }
        catch (SmackException.NoResponseException e)
        {
            // A missing reply or a service that is not a MUC does not restart the connection.
            DebugLog.isEnabled();
        }
        catch (MultiUserChatException.NotAMucServiceException e)
        {
            DebugLog.isEnabled();
        }
    }

    /**
     * Returns the message's stanza id once handed to the chat, or null on bad input, no usable
     * connection or a failed send. restartCount is reset first so that ensureConnected can post a
     * new restart even after earlier retries.
     */
    public String sendChatMessage(Message message, String toJidString)
    {
        if(message == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        if(toJidString == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        else if(toJidString.isEmpty())
        {
            DebugLog.isEnabled();
            return null;
        }
        synchronized(tag)
        {
            restartCount = 0;
        }
        if(!ensureConnected())
        {
            DebugLog.isEnabled();
            return null;
        }
        // A chat is made for each send from the recipient text, which must be a bare entity jid.
        Chat chat = getChat(toJidString);
        if(chat == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        try
        {
            chat.send(message);
            return message.getStanzaId();
        }
        catch(IllegalStateException e)
        {
            DebugLog.isEnabled();
            scheduleRestart();
        }
        catch(SmackException.NotConnectedException e)
        {
            DebugLog.isEnabled();
            scheduleRestart();
        }
        catch(InterruptedException e)
        {
            DebugLog.isEnabled();
            scheduleRestart();
        }
        return null;
    }
    
    /**
     * Sends any stanza without a chat or room, with the same wait, restart and return rules as
     * sendChatMessage.
     */
    private String sendStanza(Stanza stanza)
    {
        if(stanza == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        synchronized(tag)
        {
            restartCount = 0;
        }
        if(!ensureConnected())
        {
            DebugLog.isEnabled();
            return null;
        }
        try
        {
            if(connection != null)
            {
                connection.sendStanza(stanza);
                return stanza.getStanzaId();
            }
        }
        catch(IllegalStateException e)
        {
            DebugLog.isEnabled();
            scheduleRestart();
        }
        catch(SmackException.NotConnectedException e)
        {
            DebugLog.isEnabled();
            scheduleRestart();
        }
        catch(InterruptedException e)
        {
            DebugLog.isEnabled();
            scheduleRestart();
        }
        return null;
    }

    /**
     * The receipt for id goes in a new message with its own random id, and it is that new id which
     * is returned, not the one being acknowledged.
     */
    public String sendDeliveryReceipt(String jid, String id)
    {
        Jid fromJid = parseJid(jid);
        if(fromJid == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        Message deliveryMessage = new Message();
        deliveryMessage.setStanzaId(randomId());
        deliveryMessage.setTo(fromJid);
        DeliveryReceipt dr = new DeliveryReceipt(id);
        deliveryMessage.addExtension(dr);
        return sendStanza(deliveryMessage);
    }
    
    /**
     * Sends through a joined room with the same wait, restart and return rules as sendChatMessage.
     */
    private String sendMucMessage(Message message, MultiUserChat roomChat)
    {
        if(message == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        if(roomChat == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        synchronized(tag)
        {
            restartCount = 0;
        }
        if(!ensureConnected())
        {
            DebugLog.isEnabled();
            return null;
        }
        try
        {
            roomChat.sendMessage(message);
            return message.getStanzaId();
        }
        catch(IllegalStateException e)
        {
            DebugLog.isEnabled();
            scheduleRestart();
        }
        catch(SmackException.NotConnectedException e)
        {
            DebugLog.isEnabled();
            scheduleRestart();
        }
        catch(InterruptedException e)
        {
            DebugLog.isEnabled();
            scheduleRestart();
        }
        return null;
    }

    /**
     * An empty or null id is replaced by a random one; the message is a chat message asking for a
     * delivery receipt and carrying every given payload in order.
     */
    public String sendMessage(String toJidString, String body, String id, ExtensionElement... specialPayloads)
    {
        if(id == null || id.isEmpty())
            id = randomId();
        Message message = new Message();
        message.setStanzaId(id);
        message.setBody(body);
        message.setType(Message.Type.chat);
        for(ExtensionElement payload : specialPayloads)
        {
            message.addExtension(payload);
        }
        DeliveryReceiptRequest.addTo(message);

        return sendChatMessage(message, toJidString);
    }

    /**
     * Joins the room when needed, which may block in ensureConnected. The from is set to the own
     * full jid, a null body is left unset, and the return is the stanza id or null.
     */
    public String sendRoomMessage(String roomJidString, String body, String id, ExtensionElement... specialPayloads)
    {
        Jid ownJid = getOwnJid();
        if(ownJid == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        MultiUserChat roomChat = getJoinedRoom(roomJidString);
        if(roomChat == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        if(id == null || id.isEmpty())
            id = randomId();
        Message message = roomChat.createMessage();
        message.setStanzaId(id);
        message.setFrom(ownJid);
        if(body != null)
            message.setBody(body);
        for(ExtensionElement payload : specialPayloads)
        {
            message.addExtension(payload);
        }
        return sendMucMessage(message, roomChat);
    }

    public String sendDeviceModified(String sender, String roomJid, String deviceClientId, EndToEndDeviceEvent eventType, String messageId)
    {
        Jid ownJid = getOwnJid();
        if(ownJid == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        MultiUserChat roomChat = getJoinedRoom(roomJid);
        if(roomChat == null)
        {
            DebugLog.isEnabled();
            return null;
        }

        String type;

        // Only the three device events are sent; any other value returns null before anything goes
        // out.
        if(eventType == EndToEndDeviceEvent.ADDED_END_TO_END_DEVICE)
            type = "added";
        else if(eventType == EndToEndDeviceEvent.CHANGED_END_TO_END_DEVICE)
            type = "changed";
        else if(eventType == EndToEndDeviceEvent.REMOVED_END_TO_END_DEVICE)
            type = "removed";
        else
        {
            DebugLog.isEnabled();
            return null;
        }

        Message message = roomChat.createMessage();
        message.setStanzaId(randomId());
        message.setFrom(ownJid);

        // Example: an added device gives the body "User added a device."
        String messageBody = "User " + type + " a device.";
        message.setBody(messageBody);

        // messageId goes only into the ClientExtension; the return value is the new random stanza
        // id.
        ClientExtension clientExtension = new ClientExtension(messageId);
        message.addExtension(clientExtension);

        // Add Crypto Extension with values to message
        CryptoExtension cryptoExtension = new CryptoExtension(sender, deviceClientId, type);
        message.addExtension(cryptoExtension);

        return sendMucMessage(message, roomChat);
    }

    /**
     * Shares this object's monitor with scheduleRestart and ensureConnected, so those cannot
     * interleave with it. It tears down the connection and all tracked state, tells the listener
     * everyone went offline, and ends in state 6 when logging out or 2 otherwise.
     */
    private synchronized void cleanConnection(boolean loggedOut)
    {
        DebugLog.isEnabled();

        // State 5 comes first so that scheduleRestart and waiting send calls stop acting while
        // cleanup runs.
        connectionState = 5;
        // A restart already posted is cancelled so that it cannot reconnect during or after the
        // cleanup.
        handler.removeCallbacks(restartRunnable);

        if(connection != null)
        {
            // Listeners are removed before the disconnect, so the close callbacks do not fire and
            // schedule another restart.
            connection.removeAsyncStanzaListener(messageListener);
            connection.removeAsyncStanzaListener(presenceListener);
            connection.removeAsyncStanzaListener(iqListener);

            if(connectionListener != null)
                connection.removeConnectionListener(connectionListener);

            if(connection.isConnected())
                connection.disconnect();
            connection = null;
        }
        connectionListener = null;
        synchronized(rooms)
        {
            rooms.clear();
        }
        // onDisconnected fires on every cleanup, including each one done inside scheduleRestart.
        listener.onDisconnected(account);

        synchronized(jidResources)
        {
            DebugLog.isEnabled();
            Set<String> jids = jidResources.keySet();
            // Test if own jid is part of jids map
            boolean ownJidPresent = false;
            String ownJid = "";
            if(account != null)
                ownJid = account.getJid();
            // Every tracked contact is reported unavailable, and the own account jid is reported
            // too when it was not among them, so the listener always hears that the account itself
            // went offline.
            for(String jid : jids)
            {
                if(jid.equals(ownJid))
                    ownJidPresent = true;
                listener.onPresenceChanged(account, jid, "unavailable");
            }
            if(!ownJidPresent && account != null)
                listener.onPresenceChanged(account, account.getJid(), "unavailable");

            jidResources.clear();
        }
        synchronized(nicknameJids)
        {
            nicknameJids.clear();
        }
        // Only logout ends in state 6; every other cleanup leaves state 2 so that start or a send
        // can reconnect.
        if(loggedOut)
            connectionState = 6;
        else
            connectionState = 2;
    }

    /**
     * Tears the connection down and posts one reconnect attempt with back-off; with no network it
     * only cleans up and posts nothing. Calls during a cleanup or after logout are ignored, which
     * keeps the listener callbacks raised during teardown from looping.
     */
    private final void scheduleRestart()
    {
        // Uses the same monitor as cleanConnection and ensureConnected, so a waiting send cannot
        // see the state halfway through a change.
        synchronized(this)
        {
            // Test if network is connected
            if(DeviceUtils.isNetworkConnected(context))
            {
                // Test if we are not cleaning up or logged out
                if(connectionState != 5 && connectionState != 6)
                {
                    // Disconnect without logging out
                    cleanConnection(false);

                    // Calculate delay and set state to retrying
                    int delay = 100;
                    // Example: restartCount 0 waits 100 ms, 1 to 4 wait 2000 ms, and 5 or more
                    // wait 5000 ms.
                    if(restartCount >= 1)
                        delay = 2000;
                    if(restartCount >= 5)
                        delay = 5000;
                    // State 4 marks a pending restart and is set after the cleanup, which had set
                    // state 2.
                    connectionState = 4;
                    DebugLog.isEnabled();

                    // postDelayed returns false when the looper is quitting; the count is still
                    // raised, so the next attempt uses the longer delay.
                    boolean ok = handler.postDelayed(restartRunnable, delay);
                    if(!ok)
                    {
                        DebugLog.isEnabled();
                    }
                    restartCount++;
                }
            }
            else
            {
                // Network is not connected, disconnect without logging out
                cleanConnection(false);
            }
        }
    }
}
