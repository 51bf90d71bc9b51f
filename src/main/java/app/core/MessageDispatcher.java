/*
 * Routes app events to listeners through one EventBus per EventMessageType, each bus created on
 * first use. Clients are never registered directly: addListener wraps each client in a
 * type-specific listener reference, records it in that type's list and registers the wrapper on
 * the type's bus, and removeListener undoes both steps. Before each post, sendEvent purges
 * references whose get() now returns null and unregisters them from the bus. The reference lists
 * share one lock and the bus map uses another.
 */
package app.core;

import com.rensator.android.library.messages.AccountStatusListenerReference;
import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.AttachmentListenerReference;
import com.rensator.android.library.messages.AttachmentMessage;
import com.rensator.android.library.messages.AudioListenerReference;
import com.rensator.android.library.messages.AudioMessage;
import com.rensator.android.library.messages.BaseListenerReference;
import com.rensator.android.library.messages.BaseMessage;
import com.rensator.android.library.messages.BluetoothListenerReference;
import com.rensator.android.library.messages.BluetoothMessage;
import com.rensator.android.library.messages.CallStatusListenerReference;
import com.rensator.android.library.messages.CallStatusMessage;
import com.rensator.android.library.messages.ChatStatusListenerReference;
import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.messages.ComposingListenerReference;
import com.rensator.android.library.messages.ComposingMessage;
import com.rensator.android.library.messages.ConnectionListenerReference;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.DisclaimerUpdateListenerReference;
import com.rensator.android.library.messages.DisclaimerUpdateMessage;
import com.rensator.android.library.messages.EventMessageType;
import com.rensator.android.library.messages.ExceptionListenerReference;
import com.rensator.android.library.messages.ExceptionMessage;
import com.rensator.android.library.messages.ImageMessage;
import com.rensator.android.library.messages.ImageMessageListenerReference;
import com.rensator.android.library.messages.MessageStatusListenerReference;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.messages.PermissionListenerReference;
import com.rensator.android.library.messages.PermissionMessage;
import com.rensator.android.library.messages.PresenceListenerReference;
import com.rensator.android.library.messages.PresenceMessage;
import com.rensator.android.library.messages.ThemeUpdateListenerReference;
import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.rensator.android.library.messages.UserStatusListenerReference;
import com.rensator.android.library.messages.UserStatusMessage;

import app.device.DebugLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class MessageDispatcher {

    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static MessageDispatcher INSTANCE;

    /**
     * One list of wrappers per type. The register, remove and check methods all read and change it
     * only while holding this map's monitor.
     */
    private final Map<EventMessageType, List<BaseListenerReference>> listenerReferences;
    /**
     * One bus per type, read and written only under this map's monitor, in getBus.
     */
    private final Map<EventMessageType, EventBus> eventBuses;

    public MessageDispatcher() {
        eventBuses = new HashMap<>();
        listenerReferences = new HashMap<>();
    }

    public static MessageDispatcher getInstance() {
        if(INSTANCE == null) INSTANCE = new MessageDispatcher();
        return INSTANCE;
    }

    /**
     * Purges stale wrappers for the message's type first, so the bus does not deliver to wrappers
     * whose client has gone. A null message is logged and ignored.
     */
    public void sendEvent(final BaseMessage message) {
        if(message == null) {
            if(DebugLog.isEnabled()) DebugLog.d("BaseMessage is null: sendEvent");
            return;
        }

        checkReferences(message.getEventMessageType());

        if(DebugLog.isEnabled()) DebugLog.d("sendEvent: Message: " + message);
        // getBus creates a bus when none exists, so posting a type nobody has subscribed to still
        // allocates a bus for it.
        getBus(message.getEventMessageType()).post(message);
    }

    /**
     * Null arguments are logged and ignored. A null from registerReference means the client is
     * already registered or the type is unknown, and in both cases nothing is added to the bus.
     */
    public void addListener(final BaseMessage.MessageListener client, final EventMessageType type) {
        if(client == null) {
            if(DebugLog.isEnabled()) DebugLog.d("Client is null: addListener");
            return;
        }

        if(type == null) {
            if(DebugLog.isEnabled()) DebugLog.d("EventMessageType is null: addListener");
            return;
        }

        // The wrapper is recorded in the list before the bus registration. An EventBusException
        // from register is only logged, and the wrapper stays in the list.
        final BaseListenerReference listenerReference = registerReference(client, type);
        if(listenerReference == null) return;

        try {
            getBus(type).register(listenerReference);
        } catch (EventBusException e) {
            if(DebugLog.isEnabled()) DebugLog.d("EventBusException on addListener");
        }
    }

    /**
     * Removes the client's wrapper from the list and then unregisters it from the bus. A client
     * that was never registered gives null and the method returns quietly.
     */
    public void removeListener(final BaseMessage.MessageListener client, final EventMessageType type) {
        if(client == null) {
            if(DebugLog.isEnabled()) DebugLog.d("Client is null: removeListener");
            return;
        }

        if(type == null) {
            if(DebugLog.isEnabled()) DebugLog.d("EventMessageType is null: removeListener");
            return;
        }

        final BaseListenerReference listenerReference = removeReference(client, type);
        if(listenerReference == null) return;

        try {
            getBus(type).unregister(listenerReference);
        } catch (EventBusException e) {
            if(DebugLog.isEnabled()) DebugLog.d("EventBusException on removeListener");
        }
    }

    /**
     * Matches clients by equals against each wrapper's get(). It returns null for a client already
     * present or for a type outside the sixteen listed, adding nothing in either case. Called with
     * the list lock held, so the check and the add cannot interleave with another thread.
     */
    public BaseListenerReference registerReference(final BaseMessage.MessageListener client,
                                                    final EventMessageType type) {
        synchronized (listenerReferences) {
            final List<BaseListenerReference> references = getReferences(type);

            for (BaseListenerReference reference : references) {
                // Check if client already registered
                if (client.equals(reference.get())) {
                    return null;
                }
            }

            final BaseListenerReference newReference;

            // Types are compared with ==, so only the instance returned by each message class's
            // getType() matches.
            if (type == ThemeUpdateMessage.getType()) {
                newReference = new ThemeUpdateListenerReference(client);
            } else if (type == MessageStatusMessage.getType()) {
                newReference = new MessageStatusListenerReference(client);
            } else if (type == ChatStatusMessage.getType()) {
                newReference = new ChatStatusListenerReference(client);
            } else if (type == PresenceMessage.getType()) {
                newReference = new PresenceListenerReference(client);
            } else if (type == ComposingMessage.getType()) {
                newReference = new ComposingListenerReference(client);
            } else if (type == ExceptionMessage.getType()) {
                newReference = new ExceptionListenerReference(client);
            } else if (type == ConnectionMessage.getType()) {
                newReference = new ConnectionListenerReference(client);
            } else if (type == AttachmentMessage.getType()) {
                newReference = new AttachmentListenerReference(client);
            } else if (type == PermissionMessage.getType()) {
                newReference = new PermissionListenerReference(client);
            } else if (type == DisclaimerUpdateMessage.getType()) {
                newReference = new DisclaimerUpdateListenerReference(client);
            } else if (type == BluetoothMessage.getType()) {
                newReference = new BluetoothListenerReference(client);
            } else if (type == UserStatusMessage.getType()) {
                newReference = new UserStatusListenerReference(client);
            } else if (type == AccountStatusMessage.getType()) {
                newReference = new AccountStatusListenerReference(client);
            } else if (type == CallStatusMessage.getType()) {
                newReference = new CallStatusListenerReference(client);
            } else if (type == ImageMessage.getType()) {
                newReference = new ImageMessageListenerReference(client);
            } else if (type == AudioMessage.getType()) {
                newReference = new AudioListenerReference(client);
            } else {
                if(DebugLog.isEnabled()) DebugLog.d("Unknown eventMessageType");
                return null;
            }

            // The wrapper is added only after a known type has produced it, so unknown types leave
            // the list unchanged.
            references.add(newReference);
            return newReference;
        }
    }

    /**
     * Removes the first wrapper whose get() equals the client and returns it so the caller can
     * unregister it from the bus.
     */
    public BaseListenerReference removeReference(final BaseMessage.MessageListener client,
                                              final EventMessageType type) {
        synchronized (listenerReferences) {
            final List<BaseListenerReference> references = getReferences(type);

            for(BaseListenerReference reference : references) {
                if(client.equals(reference.get())) {
                    // Returning right after the removal stops the loop before it iterates further
                    // over the list it has just changed.
                    references.remove(reference);
                    return reference;
                }
            }
            return null;
        }
    }

    /**
     * Uses get rather than getReferences, so a type with no listeners does not gain an empty list.
     * Stale wrappers are collected first and removed afterwards, because removing inside the loop
     * would change the list being iterated.
     */
    public void checkReferences(final EventMessageType type) {
        synchronized (listenerReferences) {
            final List<BaseListenerReference> references = listenerReferences.get(type);
            if(references == null) return;

            List<BaseListenerReference> removeReferences = new LinkedList<>();

            for(BaseListenerReference reference : references) {
                if(reference.get() == null) {
                    removeReferences.add(reference);
                }
            }

            if(!removeReferences.isEmpty()) {
                references.removeAll(removeReferences);

                EventBus eventBus = getBus(type);
                for (BaseListenerReference reference : removeReferences) {
                    // Unregistering matters as well as list removal, since the bus holds its own
                    // registration of each wrapper.
                    eventBus.unregister(reference);
                }

                if (DebugLog.isEnabled()) DebugLog.d("Removed " + removeReferences.size() + " references on checkReferences for type " + type);
            }
        }
    }

    /**
     * Creates and stores an empty list for a type the first time it is seen. It takes no lock
     * itself, and every caller in this class already holds the listenerReferences monitor.
     */
    public List<BaseListenerReference> getReferences(final EventMessageType type) {
        List<BaseListenerReference> references = listenerReferences.get(type);
        if(references == null) {
            references = new LinkedList<>();
            listenerReferences.put(type, references);
        }
        return references;
    }

    /**
     * The get and the put take the lock separately, so two threads can each create a bus for the
     * same type. The put checks again under the lock, so the first stored bus is the one returned.
     */
    public EventBus getBus(final EventMessageType type) {
        EventBus eventBus;
        synchronized (eventBuses) {
            eventBus = eventBuses.get(type);
        }

        if(eventBus == null) {
            if(DebugLog.isEnabled()) DebugLog.d("Creating bus for: " + type);

            eventBus = new EventBus();
            synchronized (eventBuses) {
                final EventBus existing = eventBuses.get(type);
                if(existing != null) return existing;
                eventBuses.put(type, eventBus);
            }
        }

        return eventBus;
    }
}
