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

import p1.a_2;

public class DatabaseCache {

	public static BoxStore boxStore;

	public a_2<Account> accounts;
	public a_2<Attachment> attachments;
	public a_2<Chat> chats;
	public a_2<ChatDisclaimer> chatDisclaimers;
	public a_2<Company> companies;
	public a_2<Device> devices;
	public a_2<DisclaimerData> disclaimerData;
	public a_2<IdentityProvider> identityProviders;
	public a_2<ChatMember> chatMembers;
	public a_2<MessageData> messageData;
	public a_2<MessagePayload> messagePayloads;
	public a_2<MessagePayloadAnswer> messagePayloadAnswers;
	public a_2<MessagePayloadOption> messagePayloadOptions;
	public a_2<MessagePayloadUser> messagePayloadUsers;
	public a_2<ThemeData> themeData;
	public a_2<UserInfo> userInfos;
	public a_2<Verification> verifications;

	public static DatabaseCache instance;
	
	/**
	 * Must run before any getter below is used, since every getter reads the static store set
	 * here. It takes the application context so a short-lived Activity passed in is not kept
	 * alive. The "data" name is the same one resetDatabase uses when deleting and reopening the
	 * store, so the two must stay in step.
	 */
	public static void init(Context context) {
        boxStore = MyObjectBox.builder()
                .a(context.getApplicationContext())
                .m("data")
                .l(500)
                .b();
    }
	
	/**
	 * Creates the single cache on first call. The field is public and static, so callers may also
	 * reach it directly. All instances share the one static store.
	 */
	public static DatabaseCache getInstance() {
		if(instance == null)
			instance = new DatabaseCache();
		return instance;
	}

    /**
     * On a database error this returns null after the cache is reset, so null can mean either "not
     * found" or "cache was just cleared".
     */
    public Chat findChat(long chatDataId) {
        try {
            return getChats().e(chatDataId);
        } catch (DbException ex) {
            handleDbError(ex);
        }
        return null;
    }

    public void saveUserInfo(UserInfo userInfo) {
        try {
            getUserInfos().n(userInfo);
        } catch (DbException ex) {
            handleDbError(ex);
        }
    }

    /**
     * The jid match ignores case, so jids that differ only in letter case count as the same chat.
     * The accountDataId condition keeps the lookup inside one account. This returns null on a
     * database error.
     */
    public Chat findChatByJid(String chatJid, long accountDataId) {
		try {
            return getChats().o()
					.F(Chat_.jid, chatJid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.y().E(Chat_.accountDataId, accountDataId)
                    .B().I();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return null;
	}

	public void removeChat(Chat chat) {
        try {
			getChats().t(chat);
        } catch (DbException ex) {
            handleDbError(ex);
        }
	}

	/**
	 * Both ids must match for a link to be found. This returns null when there is no link or after
	 * a database error.
	 */
	public ChatDisclaimer findChatDisclaimer(long disclaimerDataId, long chatDataId) {
		try {
            return getChatDisclaimers().o()
					.E(ChatDisclaimer_.disclaimerDataId, disclaimerDataId)
					.y().E(ChatDisclaimer_.chatDataId, chatDataId)
					.B().I();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return null;
	}

	public void removeChatMember(ChatMember chatMember) {
        try {
			getChatMembers().t(chatMember);
        } catch (DbException ex) {
            handleDbError(ex);
        }
	}

	/**
	 * This returns a new empty list on a database error, never null, so callers can iterate over
	 * the result without a check.
	 */
	public List<ChatDisclaimer> getChatDisclaimersByChat(long chatDataId) {
		try {
            return getChatDisclaimers().o().E(ChatDisclaimer_.chatDataId, chatDataId).B().H();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return new ArrayList<>();
	}

	public void removeDevice(Device device) {
        try {
			getDevices().t(device);
        } catch (DbException ex) {
            handleDbError(ex);
        }
	}

	public List<ChatDisclaimer> getChatDisclaimersByDisclaimerData(long disclaimerDataId) {
		try {
			return getChatDisclaimers().o()
					.E(ChatDisclaimer_.disclaimerDataId, disclaimerDataId)
					.B().H();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return new ArrayList<>();
	}

	public void removeDisclaimerData(DisclaimerData disclaimerData) {
        try {
			getDisclaimerData().t(disclaimerData);
        } catch (DbException ex) {
            handleDbError(ex);
        }
	}

	/**
	 * Looks up one member entry for the given pair of chat and user ids. This returns null when
	 * there is none or after a database error.
	 */
	public ChatMember findChatMember(long chatDataId, long userDataId) {
		try {
            return getChatMembers().o()
					.E(ChatMember_.chatDataId, chatDataId)
					.y().E(ChatMember_.userDataId, userDataId)
					.B().I();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return null;
	}

	public void removeMessageData(MessageData messageData) {
        try {
			getMessageData().t(messageData);
        } catch (DbException ex) {
            handleDbError(ex);
        }
	}

	/**
	 * The device id match ignores case and only looks inside the given account.
	 */
	public Device findDevice(String deviceId, long accountDataId) {
		try {
            return getDevices().o()
					.F(Device_.deviceId, deviceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.y().E(Device_.accountDataId, accountDataId)
					.B().I();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return null;
	}

    public void removeUserInfo(UserInfo userInfo) {
        try {
            getUserInfos().t(userInfo);
        } catch (DbException ex) {
            handleDbError(ex);
        }
    }

	/**
	 * The userJid match ignores case. Devices from other accounts with the same jid are left out.
	 */
	public List<Device> getDevicesByUserJid(String userJid, long accountDataId) {
		try {
            return getDevices().o()
					.F(Device_.userJid, userJid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.y().E(Device_.accountDataId, accountDataId)
					.B().H();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return new ArrayList<>();
	}

	/**
	 * Wipes every entity type, one after another, in the same order as the fields. A DbException
	 * from any step goes to the catch below and does not go through handleDbError, so a failing
	 * reset cannot start another reset.
	 */
	public void resetDatabase() {
		try {
			getAccounts().u();
			getAttachments().u();
			getChats().u();
			getChatDisclaimers().u();
			getCompanies().u();
			getDevices().u();
			getDisclaimerData().u();
			getIdentityProviders().u();
			getChatMembers().u();
			getMessageData().u();
			getMessagePayloads().u();
			getMessagePayloadAnswers().u();
			getMessagePayloadOptions().u();
			getMessagePayloadUsers().u();
			getThemeData().u();
			getUserInfos().u();
			getVerifications().u();

		} catch (DbException ext) {
			// Clearing failed: close the store, delete its files and open a fresh one
			DebugLog.reset();
			ErrorReporter.getInstance().trackException(ext);
			boxStore.J();
			boxStore.close();
			// Every cached handle is cleared so that each getter, on its next call, asks the store
			// that init is about to create. Without this, a handle would stay tied to the closed
			// store. A new entity type needs a line here as well as in the list above.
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
			BoxStore.L(BoxStore.O(),"data");
			// Reopens under the same "data" name that init uses. The static store is replaced, so
			// later calls from every caller go to the new one.
			init((Context) BoxStore.O());
		}
	}

    public DisclaimerData findDisclaimerData(String disclaimerId) {
        try {
            return getDisclaimerData().o()
					.F(DisclaimerData_.disclaimerId, disclaimerId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .B().I();
        } catch (DbException ex) {
            handleDbError(ex);
        }
        return null;
    }

	public void saveAttachments(List<Attachment> attachments) {

		try {
			getAttachments().s(attachments);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Looks up a chat only by its accountDataId. This returns null when there is none or after a
	 * database error.
	 */
	public Chat findChatByAccount(long accountDataId) {
		try {
			return getChats().o().E(Chat_.accountDataId, accountDataId).B().I();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

	public void removeChatDisclaimers(List<ChatDisclaimer> chatDisclaimers) {

		try {
			chatDisclaimers.remove(chatDisclaimers);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Only rows flagged inOrder are considered for this chat.
	 */
	public MessageData findLatestMessage(long chatDataId) {
		try {
			return getMessageData().o()
					.E(MessageData_.chatDataId, chatDataId)
					.y().G(MessageData_.inOrder, true)
					.B().I();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

	public void removeAttachmentsByReference(String referenceId) {
		try {
			List<Attachment> attachments = getAttachments().o()
					.H(Attachment_.attachmentId)
					.y().F(Attachment_.messageReferenceId, referenceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.B().H();
			getAttachments().s(attachments);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	public IdentityProvider findIdentityProvider(String idpId) {
        try {
            return getIdentityProviders().o()
					.F(IdentityProvider_.idpId, idpId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.B().I();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return null;
	}

	/**
	 * Rows are filtered and then ordered with MessageComparator in LIFESPAN_ASCENDING order,
	 * comparing against the Date(0) epoch value. The result is an empty list on a database error.
	 */
	public List<MessageData> getLifespanSortedMessages() {

		try {
			QueryBuilder<MessageData> queryBuilder = getMessageData().o();
			return queryBuilder
					.K(MessageData_.lifespan).y()
					.J(MessageData_.lifespan, new Date(0))
					.L(new MessageComparator(SortOrder.LIFESPAN_ASCENDING))
					.B().H();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return new ArrayList<>();
	}

	public MessageData findMessageData(String referenceId, long chatDataId) {

		try {
			return getMessageData().o()
					.F(MessageData_.referenceId, referenceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.y().E(MessageData_.chatDataId, chatDataId)
					.B().I();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

    /**
     * All three keys must match. The notification type is compared by its getValue() text,
     * ignoring case, so that text has to match what was stored when the payload was saved.
     */
    public MessagePayload findMessagePayload(long messageDataId, String deviceId, NotificationType notificationType) {
        try {
            return getMessagePayloads().o()
                    .E(MessagePayload_.messageDataId, messageDataId)
                    .y().F(MessagePayload_.deviceId, deviceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .y().F(MessagePayload_.payloadType, notificationType.getValue(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .B().I();
        } catch (DbException ex) {
            handleDbError(ex);
        }
        return null;
    }

	public List<MessageData> getMessageDataByReference(String referenceId) {
		try {
			return getMessageData().o()
					.F(MessageData_.referenceId, referenceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.B().H();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return new ArrayList<>();
	}

	/**
	 * Like findLatestMessage, this only considers inOrder rows, and it also filters on the created
	 * date that is passed in.
	 */
	public MessageData findLatestMessageBefore(long chatDataId, Date created) {
		try {
			return getMessageData().o()
					.E(MessageData_.chatDataId, chatDataId)
					.y().G(MessageData_.inOrder, true)
					.y().I(MessageData_.created, created)
					.B().I();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return null;
	}

	/**
	 * The jid and the answer text are both matched ignoring case, so answers that differ only in
	 * letter case count as the same answer.
	 */
	public MessagePayloadAnswer findMessagePayloadAnswer(long payloadDataId, String userJid, String answer) {

		try {
			return getMessagePayloadAnswers().o()
					.E(MessagePayloadAnswer_.payloadDataId, payloadDataId)
					.y().F(MessagePayloadAnswer_.userJid, userJid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.y().F(MessagePayloadAnswer_.answer, answer, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.B().I();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

	public MessagePayloadOption findMessagePayloadOption(long payloadDataId, String name) {

		try {
			return getMessagePayloadOptions().o()
					.E(MessagePayloadOption_.payloadDataId, payloadDataId)
					.y().F(MessagePayloadOption_.name, name, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.B().I();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

	public MessagePayloadUser findMessagePayloadUser(long payloadDataId, String userJid) {

		try {
			return getMessagePayloadUsers().o()
					.E(MessagePayloadUser_.payloadDataId, payloadDataId)
					.y().F(MessagePayloadUser_.userJid, userJid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.B().I();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

	/**
	 * Status is stored as text, so this matches on QUEUED.getValue(), ignoring case. Renaming that
	 * value would hide rows that are already stored.
	 */
	public List<MessageData> getQueuedMessages() {
		try {
			return getMessageData().o()
					.F(MessageData_.status, MessageSendState.QUEUED.getValue(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.B().H();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return new ArrayList<>();
	}

	public ThemeData findThemeData(String themeId) {
        try {
            return getThemeData().o()
					.F(ThemeData_.themeId, themeId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.B().I();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return null;
	}

	/**
	 * Both flags must hold: the message was not received and it belongs to the current user.
	 */
	public List<MessageData> getUnreceivedOwnMessages() {
		try {
			return getMessageData().o().G(MessageData_.received, false)
					.y().G(MessageData_.isOwner, true)
					.B().H();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return new ArrayList<>();
	}

	/**
	 * The jid is matched ignoring case, and the userDataId is compared with 0L.
	 */
	public List<MessagePayloadUser> getMessagePayloadUsersByJid(String jid) {

		try {
			return getMessagePayloadUsers().o()
					.F(MessagePayloadUser_.userJid, jid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.y().E(MessagePayloadUser_.userDataId, 0L)
					.B().H();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return new ArrayList<>();
	}

	/**
	 * The checksum status is compared as text, ignoring case, using UNREPORTED_INVALID.getValue().
	 */
	public List<MessageData> getInvalidChecksumMessages() {
		try {
			return getMessageData().o().F(MessageData_.checksumStatus, ChecksumStatus.UNREPORTED_INVALID.getValue(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.B().H();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return new ArrayList<>();
	}

	/**
	 * Matches on companyId alone, ignoring case, across all accounts.
	 */
	public UserInfo findUserInfoByCompanyId(String companyId) {

		try {
			return getUserInfos().o()
					.F(UserInfo_.companyId, companyId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.B().I();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

    /**
     * The conversation is matched ignoring case, inside one account.
     */
    public UserInfo findUserInfoByConversation(String conversation, long accountDataId) {
        try {
            return getUserInfos().o()
					.F(UserInfo_.conversation, conversation, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.y().E(UserInfo_.accountDataId, accountDataId)
					.B().I();
        } catch (DbException ex) {
            handleDbError(ex);
        }
		return null;
    }

	public void saveAttachment(Attachment attachment) {

		try {
			getAttachments().a(attachment);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * The jid is matched ignoring case, inside one account. This returns null when there is no
	 * match or after a database error.
	 */
	public UserInfo findUserInfoByJid(String jid, long accountDataId) {
	    try {
            return getUserInfos().o()
					.F(UserInfo_.jid, jid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.y().E(UserInfo_.accountDataId, accountDataId)
					.B().I();
        } catch (DbException ex) {
	        handleDbError(ex);
        }
	    return null;
	}

    public void saveChatDisclaimer(ChatDisclaimer chatDisclaimer) {

		try {
			getChatDisclaimers().a(chatDisclaimer);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Shared recovery path for every DbException below. It logs and reports the failure, clears
	 * the whole cache, and then tells listeners with CLEARED_CACHE so they can reload. One bad
	 * read or write therefore drops all stored data, not only the record involved.
	 */
	public final void handleDbError(DbException ex) {
		DebugLog.reset();
		ErrorReporter.getInstance().trackException(ex);
		resetDatabase();
		MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.CLEARED_CACHE));
	}

	public void saveChatMember(ChatMember chatMember) {

		try {
			getChatMembers().a(chatMember);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	public void saveMessagePayload(MessagePayload messagePayload) {

		try {
			getMessagePayloads().a(messagePayload);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	public void saveMessagePayloadAnswer(MessagePayloadAnswer messagePayloadAnswer) {

		try {
			getMessagePayloadAnswers().a(messagePayloadAnswer);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * On a database error this reports true, because the reset that runs before the return has
	 * just emptied every box.
	 */
	public boolean isAccountsEmpty() {
		try {
			return getAccounts().m();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return true;
	}

	public void saveMessagePayloadOption(MessagePayloadOption messagePayloadOption) {

		try {
			getMessagePayloadOptions().a(messagePayloadOption);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	public void saveMessagePayloadUser(MessagePayloadUser messagePayloadUser) {

		try {
			getMessagePayloadUsers().a(messagePayloadUser);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	public void updateAccount(Account account) {

		try {
			getAccounts().n(account);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	public void updateAttachment(Attachment attachment) {

		try {
			getAttachments().n(attachment);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	public void updateChat(Chat chat) {

		try {
			getChats().n(chat);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	public Account findAccount(long accountDataId) {

		try {
			return getAccounts().e(accountDataId);
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

	public void updateChatDisclaimer(ChatDisclaimer chatDisclaimer) {

		try {
			getChatDisclaimers().n(chatDisclaimer);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * The jid is matched ignoring case across all stored accounts.
	 */
	public Account findAccountByJid(String jid) {

		try {
			return getAccounts().o()
					.F(Account_.jid, jid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.B().I();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

	public void updateChatMember(ChatMember chatMember) {

		try {
			getChatMembers().n(chatMember);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * This returns a new empty list on a database error, never null.
	 */
	public List<Account> getAllAccounts() {

		try {
			return getAccounts().g();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return new ArrayList<>();
	}

	public void updateDevice(Device device) {

		try {
			getDevices().n(device);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	public Attachment findAttachment(long attachmentDataId) {

		try {
			return getAttachments().e(attachmentDataId);
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return null;
	}

	public void updateDisclaimerData(DisclaimerData disclaimerData) {

		try {
			getDisclaimerData().n(disclaimerData);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

    /**
     * All three keys must match; both text keys ignore case.
     */
    public Attachment findAttachmentByIdAndReference(String attachmentId, String messageReferenceId, long accountDataId) {
        try {
            return getAttachments().o()
					.F(Attachment_.attachmentId, attachmentId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.y().F(Attachment_.messageReferenceId, messageReferenceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.y().E(Attachment_.accountDataId, accountDataId)
					.B().I();
        } catch (DbException ex) {
            handleDbError(ex);
        }
        return null;
    }

	public void updateIdentityProvider(IdentityProvider identityProvider) {

		try {
			getIdentityProviders().n(identityProvider);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * The md5sum, reference and conversation are all matched ignoring case, inside the given
	 * account.
	 */
	public Attachment findAttachmentByMd5(final String md5sum, final String messageReferenceId, final String conversation, final long accountDataId) {
		try {
			return getAttachments().o()
					.F(Attachment_.md5sum, md5sum, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.y().F(Attachment_.messageReferenceId, messageReferenceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.y().F(Attachment_.conversation, conversation, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.y().E(Attachment_.accountDataId, accountDataId)
					.B().I();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return null;
	}

	public void updateMessageData(MessageData messageData) {

		try {
			getMessageData().n(messageData);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Same as findAttachmentByMd5, but keyed on threadJid instead of conversation.
	 */
	public Attachment findAttachmentByThreadJid(final String md5sum, final String messageReferenceId, final String threadJid, final long accountDataId) {
		try {
			return getAttachments().o()
					.F(Attachment_.md5sum, md5sum, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.y().F(Attachment_.messageReferenceId, messageReferenceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.y().F(Attachment_.threadJid, threadJid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.y().E(Attachment_.accountDataId, accountDataId)
					.B().I();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return null;
	}

	public void updateMessagePayload(MessagePayload messagePayload) {

		try {
			getMessagePayloads().n(messagePayload);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * The conversation is matched ignoring case, inside one account. This returns an empty list on
	 * a database error.
	 */
	public List<Attachment> getAttachmentsByConversation(String conversation, long accountDataId) {

		try {
			return getAttachments().o()
					.F(Attachment_.conversation, conversation, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.y().E(Attachment_.accountDataId, accountDataId)
					.B().H();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return new ArrayList<>();
	}

	public void updateMessagePayloadAnswer(MessagePayloadAnswer messagePayloadAnswer) {

		try {
			getMessagePayloadAnswers().n(messagePayloadAnswer);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Matches on the account id and on the reference id, ignoring case. This returns an empty list
	 * on a database error.
	 */
	public List<Attachment> getAttachmentsByReference(String messageReferenceId, long accountDataId) {

		try {
			return getAttachments().o()
					.E(Attachment_.accountDataId, accountDataId)
					.y().F(Attachment_.messageReferenceId, messageReferenceId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.B().H();
		} catch (DbException ex) {
			handleDbError(ex);
		}

		return new ArrayList<>();
	}

	public void updateMessagePayloadOption(MessagePayloadOption messagePayloadOption) {

		try {
			getMessagePayloadOptions().n(messagePayloadOption);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * The threadJid is matched ignoring case, inside one account.
	 */
	public List<Attachment> getAttachmentsByThreadJid(final String threadJid, final long accountDataId) {
		try {
			return getAttachments().o()
					.F(Attachment_.threadJid, threadJid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
					.y().E(Attachment_.accountDataId, accountDataId)
					.B().H();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return new ArrayList<>();
	}

	public void updateMessagePayloadUser(MessagePayloadUser messagePayloadUser) {

		try {
			getMessagePayloadUsers().n(messagePayloadUser);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Only blocked entries for the given account are returned.
	 */
	public List<UserInfo> getBlockedUserInfos(long accountDataId) {
		try {
			return getUserInfos().o().E(UserInfo_.accountDataId, accountDataId).y().G(UserInfo_.blocked, true).B().H();
		} catch (DbException ex) {
			handleDbError(ex);
		}
		return new ArrayList<>();
	}

	public void updateThemeData(ThemeData themeData) {

		try {
			getThemeData().n(themeData);
		} catch (DbException ex) {
			handleDbError(ex);
		}
	}

	/**
	 * Each getter creates its handle on first use and keeps it. After a reset the handle is null,
	 * so the next call takes a handle from the store that is open at that time. These getters do
	 * not check whether init has run.
	 */
	public final a_2<Account> getAccounts() {
		if(accounts == null) {
			accounts = boxStore.D(Account.class);
		}
		return accounts;
	}

	public final a_2<Attachment> getAttachments() {
		if(attachments == null) {
			attachments = boxStore.D(Attachment.class);
		}
		return attachments;
	}

	public final a_2<Chat> getChats() {
		if(chats == null) {
			chats = boxStore.D(Chat.class);
		}
		return chats;
	}

	public final a_2<ChatDisclaimer> getChatDisclaimers() {
		if(chatDisclaimers == null) {
			chatDisclaimers = boxStore.D(ChatDisclaimer.class);
		}
		return chatDisclaimers;
	}

	public final a_2<Company> getCompanies() {
		if(companies == null) {
			companies = boxStore.D(Company.class);
		}
		return companies;
	}

	public final a_2<Device> getDevices() {
		if(devices == null) {
			devices = boxStore.D(Device.class);
		}
		return devices;
	}

	public final a_2<DisclaimerData> getDisclaimerData() {
		if(disclaimerData == null) {
			disclaimerData = boxStore.D(DisclaimerData.class);
		}
		return disclaimerData;
	}

	public final a_2<IdentityProvider> getIdentityProviders() {
		if(identityProviders == null) {
			identityProviders = boxStore.D(IdentityProvider.class);
		}
		return identityProviders;
	}

	public final a_2<ChatMember> getChatMembers() {
		if(chatMembers == null) {
			chatMembers = boxStore.D(ChatMember.class);
		}
		return chatMembers;
	}

	public final a_2<MessageData> getMessageData() {
		if(messageData == null) {
			messageData = boxStore.D(MessageData.class);
		}
		return messageData;
	}

	public final a_2<MessagePayload> getMessagePayloads() {
		if(messagePayloads == null) {
			messagePayloads = boxStore.D(MessagePayload.class);
		}
		return messagePayloads;
	}

	public final a_2<MessagePayloadAnswer> getMessagePayloadAnswers() {
		if(messagePayloadAnswers == null) {
			messagePayloadAnswers = boxStore.D(MessagePayloadAnswer.class);
		}
		return messagePayloadAnswers;
	}

	public final a_2<MessagePayloadOption> getMessagePayloadOptions() {
		if(messagePayloadOptions == null) {
			messagePayloadOptions = boxStore.D(MessagePayloadOption.class);
		}
		return messagePayloadOptions;
	}

	public final a_2<MessagePayloadUser> getMessagePayloadUsers() {
		if(messagePayloadUsers == null) {
			messagePayloadUsers = boxStore.D(MessagePayloadUser.class);
		}
		return messagePayloadUsers;
	}

	public final a_2<ThemeData> getThemeData() {
		if(themeData == null) {
			themeData = boxStore.D(ThemeData.class);
		}
		return themeData;
	}

	public final a_2<UserInfo> getUserInfos() {
		if(userInfos == null) {
			userInfos = boxStore.D(UserInfo.class);
		}
		return userInfos;
	}

	public final a_2<Verification> getVerifications() {
		if(verifications == null) {
			verifications = boxStore.D(Verification.class);
		}
		return verifications;
	}
}
