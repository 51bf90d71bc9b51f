/*
 * Wraps one ObjectBox store named "data" as a shared cache of chat-app entities, with typed find,
 * save, update and remove calls over seventeen boxes. init must run before first use, because
 * every lazy box getter reads the static store it builds; getInstance then hands out a single
 * lazily created instance. Each find, save, update and remove method catches DbException and
 * passes it to handleDbError, which reports it, wipes all boxes through resetDatabase and
 * broadcasts a cleared-cache event. Methods that return a value then fall back to null, an empty
 * list, or true for the emptiness check. If the wipe itself fails, resetDatabase deletes the store
 * files, reopens the store and nulls the cached boxes so the getters rebind to it.
 */
package cache;

import android.content.Context;

import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Account_;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Attachment_;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.ChatDisclaimer;
import com.rensator.android.library.model.ChatDisclaimer_;
import com.rensator.android.library.model.ChatMember;
import com.rensator.android.library.model.ChatMember_;
import com.rensator.android.library.model.Chat_;
import com.rensator.android.library.model.Company;
import com.rensator.android.library.model.Device;
import com.rensator.android.library.model.Device_;
import com.rensator.android.library.model.DisclaimerData;
import com.rensator.android.library.model.DisclaimerData_;
import com.rensator.android.library.model.IdentityProvider;
import com.rensator.android.library.model.IdentityProvider_;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.MessageData_;
import com.rensator.android.library.model.MessagePayload;
import com.rensator.android.library.model.MessagePayloadAnswer;
import com.rensator.android.library.model.MessagePayloadAnswer_;
import com.rensator.android.library.model.MessagePayloadOption;
import com.rensator.android.library.model.MessagePayloadOption_;
import com.rensator.android.library.model.MessagePayloadUser;
import com.rensator.android.library.model.MessagePayloadUser_;
import com.rensator.android.library.model.MessagePayload_;
import com.rensator.android.library.model.MyObjectBox;
import com.rensator.android.library.model.ThemeData;
import com.rensator.android.library.model.ThemeData_;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.model.UserInfo_;
import com.rensator.android.library.model.Verification;

import io.objectbox.BoxStore;
import io.objectbox.exception.DbException;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.chat.enums.ChecksumStatus;
import app.chat.enums.MessageSendState;
import app.chat.enums.NotificationType;
import app.chat.enums.SortOrder;

import app.chat.sorting.MessageComparator;

import app.core.ErrorReporter;
import app.core.MessageDispatcher;

import app.device.DebugLog;

import io.objectbox.Box;

/**
 * Every method reaches a box through its getter, never through the field. This means a box nulled
 * by a store rebuild is bound again on its next use.
 */
public class DatabaseCache {

	/**
	 * Shared by all instances and set only by init. Each box getter reads it, so a getter called
	 * before init meets a null store.
	 */
	public static BoxStore boxStore;

	/**
	 * Cached boxes, one per entity type. Each stays null until its getter first runs and is set
	 * back to null when resetDatabase rebuilds the store, so the next getter call binds to the new
	 * store.
	 */
	public Box<Account> accounts;
	public Box<Attachment> attachments;
	public Box<Chat> chats;
	public Box<ChatDisclaimer> chatDisclaimers;
	public Box<Company> companies;
	public Box<Device> devices;
	public Box<DisclaimerData> disclaimerData;
	public Box<IdentityProvider> identityProviders;
	public Box<ChatMember> chatMembers;
	public Box<MessageData> messageData;
	public Box<MessagePayload> messagePayloads;
	public Box<MessagePayloadAnswer> messagePayloadAnswers;
	public Box<MessagePayloadOption> messagePayloadOptions;
	public Box<MessagePayloadUser> messagePayloadUsers;
	public Box<ThemeData> themeData;
	public Box<UserInfo> userInfos;
	public Box<Verification> verifications;

	/**
	 * Created on the first getInstance call and kept afterwards. The store it reads is static, so
	 * the instance itself holds only the cached boxes.
	 */
	public static DatabaseCache instance;
	
	/**
	 * Builds the store from the application context rather than the one passed in. The name must
	 * match the one given to BoxStore.deleteAllFiles in resetDatabase, or the fallback there would
	 * delete a different store. maxReaders raises the limit on concurrent read transactions to
	 * 500.
	 */
	public static void init(Context context) {
        boxStore = MyObjectBox.builder()
                .androidContext(context.getApplicationContext())
                .name("data")
                .maxReaders(500)
                .build();
    }
	
	/**
	 * The first call creates the instance and later calls return that same object.
	 */
	public static DatabaseCache getInstance() {
		if(instance == null)
			instance = new DatabaseCache();
		return instance;
	}

    /**
     * Looks up by ObjectBox id; get returns null when no row has that id, and null is also
     * returned after an error.
     */
    public Chat findChat(long chatDataId) {
        try {
            return getChats().get(chatDataId);
        } catch (DbException ex) {
            handleDbError(ex);
        }
        return null;
    }

    /**
     * put inserts when the entity's id is 0 and assigns it a new id; otherwise it overwrites the
     * row with that id. Every save and update method below relies on this.
     */
    public void saveUserInfo(UserInfo userInfo) {
        try {
            getUserInfos().put(userInfo);
        } catch (DbException ex) {
            handleDbError(ex);
        }
    }

    /**
     * The jid comparison ignores case, so a jid stored as "abc" is found when asked for as "ABC".
     * The account id must match exactly, and findFirst yields null on no match.
     */
    public Chat findChatByJid(String chatJid, long accountDataId) {
		try {
            return getChats().query()
					.equal(Chat_.jid, chatJid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().equal(Chat_.accountDataId, accountDataId)
                    .build().findFirst();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return null;
	}

	/**
	 * Removal goes by the entity's id. The other remove and delete methods that take an entity
	 * work the same way.
	 */
	public void removeChat(Chat chat) {
        try {
			getChats().remove(chat);
        } catch (DbException ex) {
            handleDbError(ex);
        }
	}

	/**
	 * Matches the one link row between a disclaimer and a chat; the result is null when the pair
	 * is not linked.
	 */
	public ChatDisclaimer findChatDisclaimer(long disclaimerDataId, long chatDataId) {
		try {
            return getChatDisclaimers().query()
					.equal(ChatDisclaimer_.disclaimerDataId, disclaimerDataId)
					.and().equal(ChatDisclaimer_.chatDataId, chatDataId)
					.build().findFirst();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return null;
	}

	public void removeChatMember(ChatMember chatMember) {
        try {
			getChatMembers().remove(chatMember);
        } catch (DbException ex) {
            handleDbError(ex);
        }
	}

	/**
	 * All disclaimer links of one chat. On error the list is empty rather than null, so callers
	 * can iterate it without a check.
	 */
	public List<ChatDisclaimer> getChatDisclaimersByChat(long chatDataId) {
		try {
            return getChatDisclaimers().query().equal(ChatDisclaimer_.chatDataId, chatDataId).build().find();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return new ArrayList<>();
	}

	public void removeDevice(Device device) {
        try {
			getDevices().remove(device);
        } catch (DbException ex) {
            handleDbError(ex);
        }
	}

	/**
	 * Inverse of getChatDisclaimersByChat, keyed on the disclaimer rather than the chat.
	 */
	public List<ChatDisclaimer> getChatDisclaimersByDisclaimerData(long disclaimerDataId) {
		try {
			return getChatDisclaimers().query()
					.equal(ChatDisclaimer_.disclaimerDataId, disclaimerDataId)
					.build().find();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return new ArrayList<>();
	}

	public void deleteDisclaimerData(DisclaimerData disclaimerData) {
        try {
			getDisclaimerData().remove(disclaimerData);
        } catch (DbException ex) {
            handleDbError(ex);
        }
	}

	/**
	 * Membership is keyed by chat id plus user id. Null means there is no member row for that user
	 * in that chat.
	 */
	public ChatMember findChatMember(long chatDataId, long userDataId) {
		try {
            return getChatMembers().query()
					.equal(ChatMember_.chatDataId, chatDataId)
					.and().equal(ChatMember_.userDataId, userDataId)
					.build().findFirst();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return null;
	}

	public void removeMessageData(MessageData messageData) {
        try {
			getMessageData().remove(messageData);
        } catch (DbException ex) {
            handleDbError(ex);
        }
	}

	/**
	 * The device id comparison ignores case, while the account id must match exactly.
	 */
	public Device findDevice(String deviceId, long accountDataId) {
		try {
            return getDevices().query()
					.equal(Device_.deviceId, deviceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().equal(Device_.accountDataId, accountDataId)
					.build().findFirst();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return null;
	}

    public void removeUserInfo(UserInfo userInfo) {
        try {
            getUserInfos().remove(userInfo);
        } catch (DbException ex) {
            handleDbError(ex);
        }
    }

	/**
	 * Every device of one user within one account, with the user jid matched regardless of case.
	 */
	public List<Device> getDevicesByUserJid(String userJid, long accountDataId) {
		try {
            return getDevices().query()
					.equal(Device_.userJid, userJid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().equal(Device_.accountDataId, accountDataId)
					.build().find();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return new ArrayList<>();
	}

	/**
	 * Empties all seventeen boxes in turn. Each removeAll is a separate store call, so if one
	 * throws, the boxes cleared before it stay empty and the catch below then deletes the files.
	 */
	public void resetDatabase() {
		try {
			getAccounts().removeAll();
			getAttachments().removeAll();
			getChats().removeAll();
			getChatDisclaimers().removeAll();
			getCompanies().removeAll();
			getDevices().removeAll();
			getDisclaimerData().removeAll();
			getIdentityProviders().removeAll();
			getChatMembers().removeAll();
			getMessageData().removeAll();
			getMessagePayloads().removeAll();
			getMessagePayloadAnswers().removeAll();
			getMessagePayloadOptions().removeAll();
			getMessagePayloadUsers().removeAll();
			getThemeData().removeAll();
			getUserInfos().removeAll();
			getVerifications().removeAll();

		} catch (DbException ext) {
			// Clearing failed: close the store, delete its files and open a fresh one
			DebugLog.reset();
			// Reports the exception directly rather than calling handleDbError, which would call
			// this method again. When this runs from handleDbError, the cleared-cache event is
			// sent after this method returns.
			ErrorReporter.getInstance().trackException(ext);
			// Thread resources and the store are closed before the files are removed, because
			// deleting the files needs a closed store.
			boxStore.closeThreadResources();
			boxStore.close();
			// These boxes belong to the closed store. Nulling them makes each getter call boxFor
			// again, on the store that init builds below.
			accounts = null;
			attachments = null;
			chats = null;
			chatDisclaimers = null;
			companies = null;
			devices = null;
			disclaimerData = null;
			identityProviders = null;
			chatMembers = null;
			messageData = null;
			messagePayloads = null;
			messagePayloadAnswers = null;
			messagePayloadOptions = null;
			messagePayloadUsers = null;
			themeData = null;
			userInfos = null;
			verifications = null;
			BoxStore.deleteAllFiles(BoxStore.getContext(),"data");
			// Reopens under the same name using the context the library kept from the builder. The
			// singleton instance is not replaced; only its boxes are rebound.
			init((Context) BoxStore.getContext());
		}
	}

    /**
     * Searches disclaimers of all accounts, comparing the id regardless of case.
     */
    public DisclaimerData findDisclaimerData(String disclaimerId) {
        try {
            return getDisclaimerData().query()
					.equal(DisclaimerData_.disclaimerId, disclaimerId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .build().findFirst();
        } catch (DbException ex) {
            handleDbError(ex);
        }
        return null;
    }

	/**
	 * Writes the whole list with a single put call.
	 */
	public void saveAttachments(List<Attachment> attachments) {

		try {
			getAttachments().put(attachments);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * No order is set, so when an account has several chats the result is whichever the query
	 * yields first.
	 */
	public Chat findChatByAccount(long accountDataId) {
		try {
			return getChats().query().equal(Chat_.accountDataId, accountDataId).build().findFirst();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

	public void deleteChatDisclaimers(List<ChatDisclaimer> chatDisclaimers) {

		try {
			getChatDisclaimers().remove(chatDisclaimers);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Sorting by creation time in descending order puts the newest message first, and findFirst
	 * takes it. Messages with inOrder false are skipped, so with an in-order message at 10:00 and
	 * a not-in-order one at 10:05, this returns the 10:00 one.
	 */
	public MessageData findLatestMessage(long chatDataId) {
		try {
			return getMessageData().query()
					.equal(MessageData_.chatDataId, chatDataId)
					.and().equal(MessageData_.inOrder, true)
					.orderDesc(MessageData_.created)
					.build().findFirst();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

	/**
	 * Only attachments without an attachmentId are removed; rows that have one stay. The reference
	 * match ignores case and is not limited to one account.
	 */
	public void removeAttachmentsByReference(String referenceId) {
		try {
			List<Attachment> attachments = getAttachments().query()
					.isNull(Attachment_.attachmentId)
					.and().equal(Attachment_.messageReferenceId, referenceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.build().find();
			getAttachments().remove(attachments);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Matches the provider id regardless of case; the result is null when none is stored.
	 */
	public IdentityProvider findIdentityProvider(String idpId) {
        try {
            return getIdentityProviders().query()
					.equal(IdentityProvider_.idpId, idpId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.build().findFirst();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return null;
	}

	/**
	 * Keeps messages whose lifespan is after the epoch, so both a null lifespan and one equal to
	 * new Date(0) are left out. The comparator built for LIFESPAN_ASCENDING sorts the results
	 * after the query has run.
	 */
	public List<MessageData> getLifespanMessages() {

		try {
			return getMessageData().query()
					.notNull(MessageData_.lifespan).and()
					.greater(MessageData_.lifespan, new Date(0))
					.sort(new MessageComparator(SortOrder.LIFESPAN_ASCENDING))
					.build().find();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return new ArrayList<>();
	}

	/**
	 * Keyed by reference id and chat id together, so the same reference in another chat is not
	 * returned.
	 */
	public MessageData findMessageData(String referenceId, long chatDataId) {

		try {
			return getMessageData().query()
					.equal(MessageData_.referenceId, referenceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().equal(MessageData_.chatDataId, chatDataId)
					.build().findFirst();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

    /**
     * All three keys must match, and the payload type is compared with the string value of the
     * NotificationType, ignoring case. A null notificationType throws NullPointerException, which
     * the DbException catch does not handle.
     */
    public MessagePayload findMessagePayload(long messageDataId, String deviceId, NotificationType notificationType) {
        try {
            return getMessagePayloads().query()
                    .equal(MessagePayload_.messageDataId, messageDataId)
                    .and().equal(MessagePayload_.deviceId, deviceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .and().equal(MessagePayload_.payloadType, notificationType.getValue(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .build().findFirst();
        } catch (DbException ex) {
            handleDbError(ex);
        }
        return null;
    }

	/**
	 * Unlike findMessageData, this spans all chats, so one reference can yield several rows.
	 */
	public List<MessageData> getMessageDataByReference(String referenceId) {
		try {
			return getMessageData().query()
					.equal(MessageData_.referenceId, referenceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.build().find();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return new ArrayList<>();
	}

	/**
	 * The messages with that reference whose lifespan has passed; the expiry alarm passes the
	 * reference id. This returns an empty list on a database error.
	 */
	public List<MessageData> getExpiredMessages(String referenceId) {
		try {
			// The time window is evaluated at call time: a lifespan after the epoch and before now
			// counts. A row that expires one second after the call is left out and can only be
			// found by a later call.
			return getMessageData().query()
					.equal(MessageData_.referenceId, referenceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().greater(MessageData_.lifespan, new Date(0))
					.and().less(MessageData_.lifespan, new Date())
					.build().find();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return new ArrayList<>();
	}

	/**
	 * The comparison is strict, so a message created at the same instant as created is excluded.
	 * With in-order messages at 9:00 and 9:30 and created set to 9:30, this returns the 9:00 one.
	 */
	public MessageData findLatestMessageBefore(long chatDataId, Date created) {
		try {
			return getMessageData().query()
					.equal(MessageData_.chatDataId, chatDataId)
					.and().equal(MessageData_.inOrder, true)
					.and().less(MessageData_.created, created)
					.orderDesc(MessageData_.created)
					.build().findFirst();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return null;
	}

	/**
	 * A match needs the payload id, the user jid and the answer text, with the last two compared
	 * regardless of case.
	 */
	public MessagePayloadAnswer findMessagePayloadAnswer(long payloadDataId, String userJid, String answer) {

		try {
			return getMessagePayloadAnswers().query()
					.equal(MessagePayloadAnswer_.payloadDataId, payloadDataId)
					.and().equal(MessagePayloadAnswer_.userJid, userJid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().equal(MessagePayloadAnswer_.answer, answer, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.build().findFirst();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

	/**
	 * Option names are compared regardless of case, within one payload.
	 */
	public MessagePayloadOption findMessagePayloadOption(long payloadDataId, String name) {

		try {
			return getMessagePayloadOptions().query()
					.equal(MessagePayloadOption_.payloadDataId, payloadDataId)
					.and().equal(MessagePayloadOption_.name, name, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.build().findFirst();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

	/**
	 * Returns at most one user row per payload and jid; the jid comparison ignores case.
	 */
	public MessagePayloadUser findMessagePayloadUser(long payloadDataId, String userJid) {

		try {
			return getMessagePayloadUsers().query()
					.equal(MessagePayloadUser_.payloadDataId, payloadDataId)
					.and().equal(MessagePayloadUser_.userJid, userJid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.build().findFirst();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

	/**
	 * Returns queued messages of every chat and account. Each status is compared as a string,
	 * regardless of case, with the value of MessageSendState.QUEUED.
	 */
	public List<MessageData> getQueuedMessages() {
		try {
			return getMessageData().query()
					.equal(MessageData_.status, MessageSendState.QUEUED.getValue(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.build().find();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return new ArrayList<>();
	}

	public ThemeData findThemeData(String themeId) {
        try {
            return getThemeData().query()
					.equal(ThemeData_.themeId, themeId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.build().findFirst();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return null;
	}

	/**
	 * Returns the user's own messages not yet marked received, across all chats and accounts.
	 */
	public List<MessageData> getUnreceivedOwnMessages() {
		try {
			return getMessageData().query().equal(MessageData_.received, false)
					.and().equal(MessageData_.isOwner, true)
					.build().find();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return new ArrayList<>();
	}

	/**
	 * Returns only rows whose userDataId is still 0, that is, payload users whose user row id has
	 * not been set. Rows are matched by jid, regardless of case.
	 */
	public List<MessagePayloadUser> getMessagePayloadUsersByJid(String jid) {

		try {
			return getMessagePayloadUsers().query()
					.equal(MessagePayloadUser_.userJid, jid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().equal(MessagePayloadUser_.userDataId, 0L)
					.build().find();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return new ArrayList<>();
	}

	/**
	 * Returns messages whose checksum status equals the UNREPORTED_INVALID value, compared as a
	 * string regardless of case.
	 */
	public List<MessageData> getInvalidChecksumMessages() {
		try {
			return getMessageData().query().equal(MessageData_.checksumStatus, ChecksumStatus.UNREPORTED_INVALID.getValue(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.build().find();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return new ArrayList<>();
	}

	/**
	 * Searches all accounts; with several matches, the first row the query yields is returned.
	 */
	public UserInfo findUserInfoByCompanyId(String companyId) {

		try {
			return getUserInfos().query()
					.equal(UserInfo_.companyId, companyId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.build().findFirst();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

    /**
     * The conversation comparison ignores case, and the account id narrows the match to one
     * account.
     */
    public UserInfo findUserInfoByConversation(String conversation, long accountDataId) {
        try {
            return getUserInfos().query()
					.equal(UserInfo_.conversation, conversation, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().equal(UserInfo_.accountDataId, accountDataId)
					.build().findFirst();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return null;
    }

	/**
	 * Single-entity form of saveAttachments.
	 */
	public void saveAttachment(Attachment attachment) {

		try {
			getAttachments().put(attachment);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * The jid comparison ignores case, and the account id narrows the match to one account.
	 */
	public UserInfo findUserInfoByJid(String jid, long accountDataId) {
	    try {
            return getUserInfos().query()
					.equal(UserInfo_.jid, jid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().equal(UserInfo_.accountDataId, accountDataId)
					.build().findFirst();
        } catch (DbException ex) {
	        handleDbError(ex);
        }
	    return null;
	}

    public void saveChatDisclaimer(ChatDisclaimer chatDisclaimer) {

		try {
			getChatDisclaimers().put(chatDisclaimer);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Central error path for every wrapped call: it resets DebugLog, reports the exception, wipes
	 * the store and only then broadcasts CLEARED_CACHE, so listeners that reload see the emptied
	 * store. A single failed read or write therefore discards all cached data, and the calling
	 * method returns its default afterwards.
	 */
	public final void handleDbError(DbException ex) {
		DebugLog.reset();
		ErrorReporter.getInstance().trackException(ex);
		resetDatabase();
		MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.CLEARED_CACHE));
	}

	public void saveChatMember(ChatMember chatMember) {

		try {
			getChatMembers().put(chatMember);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	public void saveMessagePayload(MessagePayload messagePayload) {

		try {
			getMessagePayloads().put(messagePayload);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	public void saveMessagePayloadAnswer(MessagePayloadAnswer messagePayloadAnswer) {

		try {
			getMessagePayloadAnswers().put(messagePayloadAnswer);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * On error the store has just been wiped, so returning true matches its state afterwards.
	 */
	public boolean isAccountsEmpty() {
		try {
			return getAccounts().isEmpty();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return true;
	}

	public void saveMessagePayloadOption(MessagePayloadOption messagePayloadOption) {

		try {
			getMessagePayloadOptions().put(messagePayloadOption);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	public void saveMessagePayloadUser(MessagePayloadUser messagePayloadUser) {

		try {
			getMessagePayloadUsers().put(messagePayloadUser);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * An account with id 0 is new and is always written. If findAccount itself fails, it wipes the
	 * store and returns null, so the put is skipped.
	 */
	public void updateAccount(Account account) {

		try {
			// A row that a reset removed is not written back by work that still holds it (a sync
			// that was running when the user logged out).
			if(account.getId() != 0 && findAccount(account.getId()) == null) return;
			getAccounts().put(account);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	public void updateAttachment(Attachment attachment) {

		try {
			getAttachments().put(attachment);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * An id of 0 marks a new chat and skips the lookup. A failing findChat wipes the store and
	 * returns null, which also skips the put.
	 */
	public void saveChat(Chat chat) {

		try {
			// As in updateAccount: a removed row is not written back.
			if(chat.getId() != 0 && findChat(chat.getId()) == null) return;
			getChats().put(chat);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Lookup by ObjectBox id; the result is null when the id is unknown or after an error.
	 */
	public Account findAccount(long accountDataId) {

		try {
			return getAccounts().get(accountDataId);
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

	public void updateChatDisclaimer(ChatDisclaimer chatDisclaimer) {

		try {
			getChatDisclaimers().put(chatDisclaimer);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * The jid comparison ignores case, and with no account filter the search covers every account.
	 */
	public Account findAccountByJid(String jid) {

		try {
			return getAccounts().query()
					.equal(Account_.jid, jid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.build().findFirst();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

	public void updateChatMember(ChatMember chatMember) {

		try {
			getChatMembers().put(chatMember);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Returns an empty list rather than null on error.
	 */
	public List<Account> getAllAccounts() {

		try {
			return getAccounts().getAll();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return new ArrayList<>();
	}

	public void updateDevice(Device device) {

		try {
			getDevices().put(device);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Lookup by ObjectBox id; the result is null when the id is unknown or after an error.
	 */
	public Attachment findAttachment(long attachmentDataId) {

		try {
			return getAttachments().get(attachmentDataId);
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

	public void updateDisclaimerData(DisclaimerData disclaimerData) {

		try {
			getDisclaimerData().put(disclaimerData);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

    /**
     * All three keys must match, and the two strings are compared regardless of case.
     */
    public Attachment queryAttachment(String messageReferenceId, String attachmentId, long accountDataId) {
        try {
            return getAttachments().query()
					.equal(Attachment_.attachmentId, attachmentId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().equal(Attachment_.messageReferenceId, messageReferenceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().equal(Attachment_.accountDataId, accountDataId)
					.build().findFirst();
        } catch (DbException ex) {
            handleDbError(ex);
        }
        return null;
    }

	public void updateIdentityProvider(IdentityProvider identityProvider) {

		try {
			getIdentityProviders().put(identityProvider);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Matches on the md5 checksum, reference id and conversation, each regardless of case, plus
	 * the exact account id.
	 */
	public Attachment findAttachmentByMd5(final String md5sum, final String messageReferenceId, final String conversation, final long accountDataId) {
		try {
			return getAttachments().query()
					.equal(Attachment_.md5sum, md5sum, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().equal(Attachment_.messageReferenceId, messageReferenceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().equal(Attachment_.conversation, conversation, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().equal(Attachment_.accountDataId, accountDataId)
					.build().findFirst();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return null;
	}

	public void updateMessageData(MessageData messageData) {

		try {
			getMessageData().put(messageData);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Same matching as findAttachmentByMd5, but scoped by thread jid instead of conversation.
	 */
	public Attachment findAttachmentByThreadJid(final String md5sum, final String messageReferenceId, final String threadJid, final long accountDataId) {
		try {
			return getAttachments().query()
					.equal(Attachment_.md5sum, md5sum, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().equal(Attachment_.messageReferenceId, messageReferenceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().equal(Attachment_.threadJid, threadJid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().equal(Attachment_.accountDataId, accountDataId)
					.build().findFirst();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return null;
	}

	public void updateMessagePayload(MessagePayload messagePayload) {

		try {
			getMessagePayloads().put(messagePayload);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Returns every attachment of one conversation within one account.
	 */
	public List<Attachment> getConversationAttachments(String conversation, long accountDataId) {

		try {
			return getAttachments().query()
					.equal(Attachment_.conversation, conversation, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().equal(Attachment_.accountDataId, accountDataId)
					.build().find();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return new ArrayList<>();
	}

	public void updateMessagePayloadAnswer(MessagePayloadAnswer messagePayloadAnswer) {

		try {
			getMessagePayloadAnswers().put(messagePayloadAnswer);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Returns all attachments of one message reference within one account, with the reference
	 * compared regardless of case.
	 */
	public List<Attachment> getAttachmentsByReference(String messageReferenceId, long accountDataId) {

		try {
			return getAttachments().query()
					.equal(Attachment_.accountDataId, accountDataId)
					.and().equal(Attachment_.messageReferenceId, messageReferenceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.build().find();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return new ArrayList<>();
	}

	public void updateMessagePayloadOption(MessagePayloadOption messagePayloadOption) {

		try {
			getMessagePayloadOptions().put(messagePayloadOption);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Same as getConversationAttachments, but keyed on thread jid.
	 */
	public List<Attachment> getChatAttachments(final String threadJid, final long accountDataId) {
		try {
			return getAttachments().query()
					.equal(Attachment_.threadJid, threadJid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.and().equal(Attachment_.accountDataId, accountDataId)
					.build().find();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return new ArrayList<>();
	}

	public void updateMessagePayloadUser(MessagePayloadUser messagePayloadUser) {

		try {
			getMessagePayloadUsers().put(messagePayloadUser);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Returns the users of one account whose blocked flag is true.
	 */
	public List<UserInfo> getBlockedUserInfos(long accountDataId) {
		try {
			return getUserInfos().query().equal(UserInfo_.accountDataId, accountDataId).and().equal(UserInfo_.blocked, true).build().find();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return new ArrayList<>();
	}

	public void updateThemeData(ThemeData themeData) {

		try {
			getThemeData().put(themeData);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Binds the box on the first call and reuses it afterwards. After resetDatabase nulls the
	 * field, the next call binds to the rebuilt store; every getter below follows this pattern.
	 */
	public final Box<Account> getAccounts() {
		if(accounts == null) {
			accounts = boxStore.boxFor(Account.class);
		}
		return accounts;
	}

	public final Box<Attachment> getAttachments() {
		if(attachments == null) {
			attachments = boxStore.boxFor(Attachment.class);
		}
		return attachments;
	}

	public final Box<Chat> getChats() {
		if(chats == null) {
			chats = boxStore.boxFor(Chat.class);
		}
		return chats;
	}

	public final Box<ChatDisclaimer> getChatDisclaimers() {
		if(chatDisclaimers == null) {
			chatDisclaimers = boxStore.boxFor(ChatDisclaimer.class);
		}
		return chatDisclaimers;
	}

	/**
	 * Within this class, only resetDatabase uses this box.
	 */
	public final Box<Company> getCompanies() {
		if(companies == null) {
			companies = boxStore.boxFor(Company.class);
		}
		return companies;
	}

	public final Box<Device> getDevices() {
		if(devices == null) {
			devices = boxStore.boxFor(Device.class);
		}
		return devices;
	}

	public final Box<DisclaimerData> getDisclaimerData() {
		if(disclaimerData == null) {
			disclaimerData = boxStore.boxFor(DisclaimerData.class);
		}
		return disclaimerData;
	}

	public final Box<IdentityProvider> getIdentityProviders() {
		if(identityProviders == null) {
			identityProviders = boxStore.boxFor(IdentityProvider.class);
		}
		return identityProviders;
	}

	public final Box<ChatMember> getChatMembers() {
		if(chatMembers == null) {
			chatMembers = boxStore.boxFor(ChatMember.class);
		}
		return chatMembers;
	}

	public final Box<MessageData> getMessageData() {
		if(messageData == null) {
			messageData = boxStore.boxFor(MessageData.class);
		}
		return messageData;
	}

	public final Box<MessagePayload> getMessagePayloads() {
		if(messagePayloads == null) {
			messagePayloads = boxStore.boxFor(MessagePayload.class);
		}
		return messagePayloads;
	}

	public final Box<MessagePayloadAnswer> getMessagePayloadAnswers() {
		if(messagePayloadAnswers == null) {
			messagePayloadAnswers = boxStore.boxFor(MessagePayloadAnswer.class);
		}
		return messagePayloadAnswers;
	}

	public final Box<MessagePayloadOption> getMessagePayloadOptions() {
		if(messagePayloadOptions == null) {
			messagePayloadOptions = boxStore.boxFor(MessagePayloadOption.class);
		}
		return messagePayloadOptions;
	}

	public final Box<MessagePayloadUser> getMessagePayloadUsers() {
		if(messagePayloadUsers == null) {
			messagePayloadUsers = boxStore.boxFor(MessagePayloadUser.class);
		}
		return messagePayloadUsers;
	}

	public final Box<ThemeData> getThemeData() {
		if(themeData == null) {
			themeData = boxStore.boxFor(ThemeData.class);
		}
		return themeData;
	}

	public final Box<UserInfo> getUserInfos() {
		if(userInfos == null) {
			userInfos = boxStore.boxFor(UserInfo.class);
		}
		return userInfos;
	}

	/**
	 * Within this class, only resetDatabase uses this box, to empty it.
	 */
	public final Box<Verification> getVerifications() {
		if(verifications == null) {
			verifications = boxStore.boxFor(Verification.class);
		}
		return verifications;
	}
}
