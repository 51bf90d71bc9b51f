/*
 * Loads consumers, companies, logins, accounts, threads and conversations from a JSON data file
 * into maps and answers JSON-RPC calls by their "category.method" name. Its synchronized entry
 * points share one lock, and the unsynchronized helpers rely on being called under it. call
 * answers auth and public methods first; every later method then requires userJid to be one of the
 * signed login's accounts. Tokens, messages, conversations and conference rooms live only in
 * memory, and uploaded files are written under the state directory's files folder. Adding a
 * message updates the chat's modified time and, for a group thread, asks the Notifier to announce
 * it. Dates travel as UTC text, with or without milliseconds.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stands in for the product's backend data and its JSON-RPC methods (the server behind
 * MessageClient): logins, tokens, accounts, group threads, 1:1 conversations, messages, uploads and
 * conference rooms, loaded from data.json and then held in memory. Only the methods the app's jobs
 * call are here; Backend does the transport, Notifier the XMPP side.
 */
final class Store {

    // Error codes as the app reads them (MessageServerException.AUTH_ERROR_CODE, MessageClient,
    // ScanActivity); the others are JSON-RPC's own.
    static final int AUTH = -32001, NO_METHOD = -32601, BAD_PARAMS = -32602, INTERNAL = -32603,
            NO_CONVERSATION = -32100, NO_THREAD = -32110, BAD_LOGIN = -32137;

    static final class RpcError extends Exception {
        final int code;

        RpcError(final int code, final String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Account {
        String jid, password, name, email, companyId, status = "online";
        boolean admin;
        Boolean active;
        Attachment avatar;
        Map<String, Object> vcard;
        Date modified;
    }

    static final class Attachment {
        String id, name, mime, md5;
        long size;
        Path file;
        Chat chat;
    }

    static final class Message {
        String ref, by, text, client, checksum, latitude, longitude;
        Date created, modified, expireAt;
        final List<Attachment> attachments = new ArrayList<>();
    }

    /** A group thread (jid set, a MUC room) or a 1:1 conversation (hash set, two members). */
    static final class Chat {
        String jid, hash, subject, owner, companyId;
        Boolean closed;
        Map<String, Object> settings;
        Date created, modified, lastMessage;
        final List<String> members = new ArrayList<>();
        final Set<String> hiddenFor = new HashSet<>();
        final Map<String, Date> left = new HashMap<>(), lastView = new HashMap<>();
        final List<Message> messages = new ArrayList<>();
    }

    /** A conference room of a chat: one session per connect-info token. */
    static final class Room {
        final String uuid = UUID.randomUUID().toString();
        final Map<String, Map<String, Object>> sessions = new LinkedHashMap<>();
        final List<String> views = new ArrayList<>();
    }

    final Map<String, Object> data;
    final Map<String, String> consumers = new HashMap<>();
    final Map<String, Map<String, Object>> companies = new HashMap<>();
    final Map<String, List<String>> userAccounts = new HashMap<>();
    final Map<String, String[]> logins = new HashMap<>(), tokens = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Chat> threads = new LinkedHashMap<>(), conversations = new LinkedHashMap<>();
    final Map<String, Attachment> attachments = new HashMap<>(), avatars = new HashMap<>();
    final Map<String, Room> rooms = new HashMap<>();
    final Path files;
    final String filesUrl;
    volatile Notifier notifier;

    Store(final Path dataFile, final Path state, final String filesUrl) throws IOException {
        data = new Gson().fromJson(Files.readString(dataFile), new TypeToken<Map<String, Object>>() { }.getType());
        this.filesUrl = filesUrl;
        files = Files.createDirectories(state.resolve("files"));
        final Date now = new Date();
        for (Map<String, Object> c : maps(data.get("consumers"))) consumers.put(str(c.get("key")), str(c.get("secret")));
        for (Map<String, Object> c : maps(data.get("companies"))) companies.put(str(c.get("id")), c);
        for (Map<String, Object> u : maps(data.get("users"))) {
            userAccounts.put(str(u.get("id")), strings(u.get("accounts")));
            for (Map<String, Object> l : maps(u.get("logins"))) {
                logins.put(str(l.get("code")), new String[] {str(l.get("secret")), str(u.get("id"))});
            }
        }
        for (Map<String, Object> a : maps(data.get("accounts"))) {
            final Account account = new Account();
            account.jid = str(a.get("jid"));
            account.password = str(a.get("password"));
            account.email = str(a.get("email"));
            account.companyId = str(a.get("company_id"));
            account.admin = Boolean.TRUE.equals(a.get("isCompanyAdmin"));
            account.active = (Boolean) a.get("active");
            if (a.get("avatar") != null) {
                // An image file beside the data file, served as a signed download like a message's file.
                account.avatar = new Attachment();
                account.avatar.id = "avatar-" + random();
                account.avatar.mime = "image/png";
                account.avatar.file = dataFile.resolveSibling(str(a.get("avatar")));
                avatars.put(account.avatar.id, account.avatar);
            }
            account.vcard = map(a.get("vcard"));
            account.name = str(account.vcard.get("FN"));
            account.modified = now;
            accounts.put(account.jid, account);
        }
        for (Map<String, Object> t : maps(data.get("threads"))) {
            final Chat chat = new Chat();
            chat.jid = str(t.get("jid"));
            chat.subject = str(t.get("subject"));
            chat.owner = str(t.get("owner"));
            chat.companyId = str(t.get("company_id"));
            chat.closed = (Boolean) t.get("closed");
            chat.settings = map(t.get("settings"));
            chat.members.addAll(strings(t.get("members")));
            chat.hiddenFor.addAll(strings(t.get("hiddenFor")));
            chat.created = chat.modified = now;
            threads.put(chat.jid, chat);
        }
        for (Object pair : (List<?>) data.getOrDefault("conversations", List.of())) {
            conversation(strings(pair).get(0), strings(pair).get(1), true);
        }
    }

    /** The login's token secret and user id, or null for an unknown token. */
    synchronized String[] token(final String token) {
        return token == null ? null : tokens.get(token);
    }

    synchronized List<String> threadJids() {
        return new ArrayList<>(threads.keySet());
    }

    /** Answers one JSON-RPC call; userId is the signed login's user (null for auth and public). */
    synchronized Object call(final String category, final String method, final Map<String, Object> p, final String userId,
                             final List<Attachment> uploads) throws RpcError, IOException {
        switch (category + "." + method) {
            case "auth.getServerTime": return format(new Date());
            case "auth.getLoginTokens": return login(p);
            case "public.getConfig":
                if (!consumers.containsKey(str(p.get("consumer")))) throw new RpcError(AUTH, "Unknown consumer");
                return data.get("config");
            case "chat.getConfig": return data.get("config");
            case "public.getTheme": {
                final Map<String, Object> theme = theme(str(p.get("themeId")));
                if (theme == null) throw new RpcError(BAD_PARAMS, "Unknown theme");
                return theme;
            }
            case "chat.getXmppHost": return map(data.get("xmpp")).get("host");
            case "chat.getAccounts": {
                final List<Object> list = new ArrayList<>();
                for (String jid : userAccounts.get(userId)) list.add(accountMap(accounts.get(jid)));
                return list;
            }
            default:
        }
        final Account me = own(userId, p);
        switch (category + "." + method) {
            case "chat.getAll": return chats(me, p, null, false);
            case "chat.getAllModified": return chats(me, p, date(p.get("date")), false);
            case "chat.getHidden": return chats(me, p, null, true);
            case "chat.getThread": {
                final Chat chat = thread(str(p.get("threadJid")), me);
                if (Boolean.TRUE.equals(p.get("updateLastView"))) chat.lastView.put(me.jid, new Date());
                return chatMap(chat, me, Boolean.TRUE.equals(p.get("includeMembers")));
            }
            case "chat.getConversation": return chatMap(conversation(str(p.get("conversation")), me), me, false);
            case "chat.getConversationByJid": {
                final Account with = accounts.get(str(p.get("withJid")));
                final Chat chat = with == null ? null : conversation(me.jid, with.jid, Boolean.TRUE.equals(p.get("createConversation")));
                // A map without a jid is the app's "no such conversation" (LookupException).
                return chat == null ? m() : chatMap(chat, me, false);
            }
            case "chat.getMembers": {
                final Chat chat = thread(str(p.get("threadJid")), me);
                final List<Object> members = new ArrayList<>(), archive = new ArrayList<>();
                for (String jid : chat.members) members.add(userMap(accounts.get(jid), me));
                for (String jid : chat.left.keySet()) archive.add(userMap(accounts.get(jid), me));
                return m("members", members, "membersArchive", archive);
            }
            case "chat.getMembershipChangedThreadJids": {
                final Date since = date(p.get("date"));
                final List<String> list = new ArrayList<>();
                for (Chat chat : threads.values()) {
                    final Date left = chat.left.get(me.jid);
                    if (left != null && (since == null || left.after(since))) list.add(chat.jid);
                }
                return list;
            }
            case "chat.getContactsModified": return contacts(me, p);
            case "chat.getMessagesModified": return messages(thread(str(p.get("threadJid")), me), me, p);
            case "chat.getConversationMessagesModified": return messages(conversation(str(p.get("conversation")), me), me, p);
            case "chat.getMessageByReference": return messageByReference(thread(str(p.get("threadJid")), me), me, p);
            case "chat.getChatMessageByReference": return messageByReference(conversation(str(p.get("conversation")), me), me, p);
            case "chat.addMessageWithAttachments":
            case "chat.addChatMessageWithAttachments": return addMessage(me, p, uploads);
            case "chat.markMessageChecksum": {
                final Chat chat = chat(str(p.get("from")), me);
                final Message message = find(chat, str(p.get("referenceId")));
                if (message == null) return false;
                message.checksum = str(p.get("checksum"));
                touch(chat, message);
                return true;
            }
            case "chat.getAttachmentPreview": return preview(chat(str(p.get("from")), me), str(p.get("id")));
            case "chat.getIceServersForWebRtcRoom":
                room(str(p.get("room")), me);
                return data.getOrDefault("iceServers", m());
            case "chat.getWebRtcConnectInfo": {
                final Room room = room(str(p.get("for")), me);
                final Map<String, Object> company = companies.get(me.companyId);
                if (!Boolean.TRUE.equals(map(company.get("features")).get("conferencing"))) {
                    throw new RpcError(-32195, "Conferencing is not available");
                }
                final Object limit = map(company.get("limits")).get("conferenceSessions");
                final long joined = room.sessions.values().stream().filter(s -> "joined".equals(s.get("status"))).count();
                if (limit != null && joined >= ((Number) limit).longValue()) {
                    throw new RpcError(-32162, "The conference room is full");
                }
                // The conference server's join token names the room (ROOM:SESSION), so members of one chat meet.
                final String token = room.uuid + ":" + random();
                room.sessions.put(token, m("user", me.jid, "id", token, "role", p.get("role"), "streams", new LinkedHashMap<>()));
                return m("token", token, "roomUuid", room.uuid, "config", data.get("webrtc"));
            }
            case "chat.getWebRTCRoom": {
                final Room room = room(str(p.get("room")), me);
                return m("roomId", p.get("room"), "uuid", room.uuid, "options", m("views", room.views),
                        "users", new ArrayList<>(room.sessions.values()));
            }
            case "chat.getWebRTCRoomUsers": {
                final Room room = room(str(p.get("room")), me);
                final String id = str(p.get("id"));
                if (id == null || id.isEmpty()) return new ArrayList<>(room.sessions.values());
                return room.sessions.containsKey(id) ? room.sessions.get(id) : List.of();
            }
            case "chat.patchWebRtcStream": {
                final Room room = room(str(p.get("room")), me);
                final Object value = map(p.get("options")).get("value");
                for (Map<String, Object> session : room.sessions.values()) {
                    if (me.jid.equals(session.get("user"))) {
                        map(session.get("streams")).put(str(p.get("stream")), m("audio", true, "video", true, "inViews", value));
                    }
                }
                if (value != null && !room.views.contains(value.toString())) room.views.add(value.toString());
                return true;
            }
            case "chat.leaveWebRtcRoom":
                return room(str(p.get("room")), me).sessions.values().removeIf(s -> me.jid.equals(s.get("user")));
            case "chat.webRtcRoomSessionAction":
                // "joined" or "rejected": kept on the user's sessions, shown in the room's users.
                for (Map<String, Object> session : room(str(p.get("room")), me).sessions.values()) {
                    if (me.jid.equals(session.get("user"))) session.put("status", p.get("action"));
                }
                return true;
            case "user.getUserByJid": {
                final Account account = accounts.get(str(p.get("getJid")));
                return account == null ? false : userMap(account, me);
            }
            case "user.getUsersByJids": {
                final List<Object> list = new ArrayList<>();
                for (String jid : strings(p.get("userJids"))) {
                    if (accounts.containsKey(jid)) list.add(userMap(accounts.get(jid), me));
                }
                return page(list, p);
            }
            case "user.setStatus":
                me.status = str(p.get("status"));
                me.modified = new Date();
                return true;
            default:
                throw new RpcError(NO_METHOD, "Method not found: " + category + "." + method);
        }
    }

    /** The multipart form of addMessageWithAttachments/addChatMessageWithAttachments: files are Object[]{name, mime, bytes}. */
    synchronized Object upload(final String userId, final String method, final Map<String, Object> form) throws RpcError, IOException {
        final List<Attachment> uploads = new ArrayList<>();
        for (Object value : form.values()) {
            if (!(value instanceof Object[])) continue;
            final Object[] file = (Object[]) value;
            final Attachment attachment = new Attachment();
            attachment.id = random();
            attachment.name = (String) file[0];
            attachment.mime = (String) file[1];
            attachment.size = ((byte[]) file[2]).length;
            attachment.md5 = HexFormat.of().formatHex(digest("MD5", (byte[]) file[2]));
            attachment.file = Files.write(files.resolve(attachment.id), (byte[]) file[2]);
            uploads.add(attachment);
        }
        form.values().removeIf(value -> value instanceof Object[]);
        if (!method.equals("addMessageWithAttachments") && !method.equals("addChatMessageWithAttachments")) {
            throw new RpcError(NO_METHOD, "Method not found: chat/" + method);
        }
        return call("chat", method, form, userId, uploads);
    }

    /** An avatar, or a file of a message in a chat of one of the user's accounts, for the signed download. */
    synchronized Attachment download(final String userId, final String id) {
        if (avatars.containsKey(id)) return avatars.get(id);
        final Attachment attachment = attachments.get(id);
        for (String jid : userAccounts.getOrDefault(userId, List.of())) {
            if (attachment != null && attachment.chat.members.contains(jid)) return attachment;
        }
        return null;
    }

    /** A group message a member sent into the thread's MUC room (seen by Notifier's bot). */
    synchronized void roomMessage(final String threadJid, final String by, final Map<String, Object> p) {
        final Chat chat = threads.get(threadJid);
        if (chat != null && chat.members.contains(by) && find(chat, str(p.get("referenceId"))) == null) {
            add(chat, by, p, List.of());
        }
    }

    Map<String, Object> login(final Map<String, Object> p) throws RpcError {
        if (!consumers.containsKey(str(p.get("consumerKey")))) throw new RpcError(AUTH, "Unknown consumer");
        final String[] login = logins.get(str(p.get("code")));
        if (login == null || !login[0].equals(p.get("secret"))) throw new RpcError(BAD_LOGIN, "Invalid login code");
        final String token = random(), secret = random();
        tokens.put(token, new String[] {secret, login[1]});
        return m("userId", login[1], "token", token, "secret", secret);
    }

    Account own(final String userId, final Map<String, Object> p) throws RpcError {
        final String jid = str(p.get("userJid"));
        if (jid == null || !userAccounts.getOrDefault(userId, List.of()).contains(jid)) {
            throw new RpcError(BAD_PARAMS, "Not an account of this login: " + jid);
        }
        return accounts.get(jid);
    }

    Chat thread(final String jid, final Account me) throws RpcError {
        final Chat chat = threads.get(jid);
        if (chat == null || !chat.members.contains(me.jid)) throw new RpcError(NO_THREAD, "Thread not found");
        return chat;
    }

    /** The conversation of two accounts; its hash is fixed by the pair, so it exists once asked for. */
    Chat conversation(final String a, final String b, final boolean create) {
        Chat chat = conversations.get(hash(a, b));
        if (chat == null && create) {
            chat = new Chat();
            chat.hash = hash(a, b);
            chat.members.add(a);
            chat.members.add(b);
            chat.created = chat.modified = new Date();
            conversations.put(chat.hash, chat);
        }
        return chat;
    }

    Chat conversation(final String hash, final Account me) throws RpcError {
        for (Account other : accounts.values()) {
            if (other != me && hash(me.jid, other.jid).equals(hash)) return conversation(me.jid, other.jid, true);
        }
        throw new RpcError(NO_CONVERSATION, "Conversation not found");
    }

    static String hash(final String a, final String b) {
        final String pair = a.compareTo(b) < 0 ? a + "\n" + b : b + "\n" + a;
        return HexFormat.of().formatHex(digest("MD5", pair.getBytes(StandardCharsets.UTF_8)));
    }

    /** A thread jid or a conversation hash, as the app's "from" and "room" parameters name chats. */
    Chat chat(final String from, final Account me) throws RpcError {
        return threads.containsKey(from) ? thread(from, me) : conversation(from, me);
    }

    /** A chat's conference room, by the chat's jid or hash or by the room's uuid (as the app names it after connect info). */
    Room room(final String key, final Account me) throws RpcError {
        for (Map.Entry<String, Room> entry : rooms.entrySet()) {
            if (entry.getValue().uuid.equals(key)) {
                chat(entry.getKey(), me);
                return entry.getValue();
            }
        }
        chat(key, me);
        return rooms.computeIfAbsent(key, k -> new Room());
    }

    List<Object> chats(final Account me, final Map<String, Object> p, final Date since, final boolean hidden) {
        final List<Chat> list = new ArrayList<>();
        for (Chat chat : threads.values()) {
            if (chat.members.contains(me.jid) && chat.hiddenFor.contains(me.jid) == hidden) list.add(chat);
        }
        for (Chat chat : conversations.values()) {
            if (chat.members.contains(me.jid) && !hidden) list.add(chat);
        }
        list.removeIf(chat -> since != null && !chat.modified.after(since));
        list.sort(Comparator.comparing((Chat chat) -> chat.modified).reversed());
        final List<Object> maps = new ArrayList<>();
        for (Chat chat : page(list, p)) maps.add(chatMap(chat, me, false));
        return maps;
    }

    List<Object> contacts(final Account me, final Map<String, Object> p) {
        final Date since = date(p.get("date"));
        final List<Object> list = new ArrayList<>();
        for (Account other : accounts.values()) {
            boolean contact = Boolean.TRUE.equals(p.get("includeCoWorkers")) && other.companyId.equals(me.companyId)
                    || conversation(me.jid, other.jid, false) != null;
            for (Chat chat : threads.values()) {
                contact |= chat.members.contains(me.jid) && chat.members.contains(other.jid);
            }
            if (other != me && contact && (since == null || other.modified.after(since))) list.add(userMap(other, me));
        }
        return page(list, p);
    }

    List<Object> messages(final Chat chat, final Account me, final Map<String, Object> p) {
        final Date since = date(p.get("date"));
        final List<Object> list = new ArrayList<>();
        for (Message message : chat.messages) {
            if (since == null || message.modified.after(since)) list.add(messageMap(message, chat, me));
        }
        // The last view moves after hasSeen was worked out, so these messages still read unseen.
        if (Boolean.TRUE.equals(p.get("updateLastView"))) chat.lastView.put(me.jid, new Date());
        return page(list, p);
    }

    /** A message the app does not know yet: false (not an error) lets it look again or resend. */
    Object messageByReference(final Chat chat, final Account me, final Map<String, Object> p) {
        final Message message = find(chat, str(p.get("referenceId")));
        return message == null ? false : messageMap(message, chat, me);
    }

    Object addMessage(final Account me, final Map<String, Object> p, final List<Attachment> uploads) throws RpcError {
        final String threadJid = str(p.get("threadJid"));
        final Chat chat;
        if (threadJid != null && !threadJid.isEmpty()) {
            chat = thread(threadJid, me);
        } else {
            final Account to = accounts.get(str(p.get("toUserJid")));
            if (to == null) throw new RpcError(BAD_PARAMS, "Unknown recipient");
            chat = conversation(me.jid, to.jid, true);
        }
        final String ref = str(p.get("referenceId"));
        if (ref == null || ref.isEmpty()) throw new RpcError(BAD_PARAMS, "Missing referenceId");
        Message message = find(chat, ref);
        if (message == null) {
            final List<Attachment> list = new ArrayList<>(uploads);
            for (String id : strings(p.get("attachments"))) {
                if (!attachments.containsKey(id)) throw new RpcError(BAD_PARAMS, "Unknown attachment " + id);
                list.add(attachments.get(id));
            }
            final Object limit = map(companies.get(me.companyId).get("limits")).get("files");
            // A string result is the app's "attachment count limit" answer.
            if (limit instanceof Number && list.size() > ((Number) limit).intValue()) return "Too many attachments";
            message = add(chat, me.jid, p, list);
        }
        return messageMap(message, chat, me);
    }

    Message add(final Chat chat, final String by, final Map<String, Object> p, final List<Attachment> list) {
        final Message message = new Message();
        message.ref = str(p.get("referenceId"));
        message.by = by;
        message.text = str(p.get("message"));
        message.client = str(p.get("client"));
        message.checksum = str(p.get("checksum"));
        message.latitude = str(p.get("latitude"));
        message.longitude = str(p.get("longitude"));
        message.expireAt = date(p.get("expireAt"));
        for (Attachment attachment : list) {
            attachment.chat = chat;
            attachments.put(attachment.id, attachment);
            message.attachments.add(attachment);
        }
        message.created = new Date();
        chat.messages.add(message);
        touch(chat, message);
        chat.lastMessage = message.created;
        if (chat.jid != null && notifier != null) notifier.newMessage(chat.jid, message, chat.members);
        return message;
    }

    static void touch(final Chat chat, final Message message) {
        message.modified = chat.modified = new Date();
    }

    static Message find(final Chat chat, final String ref) {
        for (Message message : chat.messages) {
            if (message.ref.equals(ref)) return message;
        }
        return null;
    }

    Object preview(final Chat chat, final String id) throws RpcError, IOException {
        for (Message message : chat.messages) {
            for (Attachment attachment : message.attachments) {
                final BufferedImage image = attachment.id.equals(id) ? ImageIO.read(attachment.file.toFile()) : null;
                if (image == null) continue;
                final double scale = Math.min(1, 320.0 / Math.max(image.getWidth(), image.getHeight()));
                final BufferedImage small = new BufferedImage(Math.max(1, (int) (image.getWidth() * scale)),
                        Math.max(1, (int) (image.getHeight() * scale)), BufferedImage.TYPE_INT_RGB);
                small.createGraphics().drawImage(image, 0, 0, small.getWidth(), small.getHeight(), null);
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(small, "jpg", out);
                return m("isBase64", true, "Contents", Base64.getEncoder().encodeToString(out.toByteArray()));
            }
        }
        throw new RpcError(BAD_PARAMS, "No preview for attachment " + id);
    }

    Map<String, Object> accountMap(final Account account) {
        final Map<String, Object> company = companies.get(account.companyId);
        final Map<String, Object> m = userMap(account, null);
        final Map<String, Object> theme = map(company.get("theme"));
        m.putAll(m("password", account.password, "status", account.status, "isCompanyAdmin", account.admin,
                "shared", false, "companyActive", company.get("active"), "blockedJids", List.of(), "company_settings", company.get("settings"),
                "subscription", m("limits", company.get("limits"), "features", company.get("features")),
                "themeId", theme.get("themeId"), "themeModified", theme.get("modified")));
        return m;
    }

    /** The theme of the company that has the given id, or null. */
    Map<String, Object> theme(final String themeId) {
        for (Map<String, Object> company : companies.values()) {
            final Map<String, Object> theme = map(company.get("theme"));
            if (themeId != null && themeId.equals(theme.get("themeId"))) return theme;
        }
        return null;
    }

    /** A user as the viewer sees it; with a viewer it names their conversation. */
    Map<String, Object> userMap(final Account account, final Account viewer) {
        return m("jid", account.jid, "name", esc(account.name), "email", account.email, "vcard", account.vcard,
                "company_id", account.companyId, "company_name", esc(str(companies.get(account.companyId).get("name"))),
                "type", "user", "active", account.active, "isPrivate", false, "modified", format(account.modified),
                "avatarLink", account.avatar == null ? null : filesUrl + account.avatar.id,
                "conversation", viewer == null ? null : hash(viewer.jid, account.jid));
    }

    Map<String, Object> chatMap(final Chat chat, final Account me, final boolean members) {
        final Date seen = chat.lastView.get(me.jid);
        final boolean hasSeen = chat.messages.isEmpty() || seen != null && !seen.before(chat.lastMessage)
                || chat.messages.get(chat.messages.size() - 1).by.equals(me.jid);
        final Map<String, Object> m = m("hasSeen", hasSeen, "hidden", chat.hiddenFor.contains(me.jid),
                "lastMessage", format(chat.lastMessage), "created", format(chat.created), "modified", format(chat.modified));
        if (chat.hash != null) {
            // A conversation is shown as its other member, with that user's fields and vcard.
            final Account other = accounts.get(chat.members.get(chat.members.get(0).equals(me.jid) ? 1 : 0));
            m.putAll(userMap(other, me));
            m.put("name", other.name);
            m.put("companyName", companies.get(other.companyId).get("name"));
            return m;
        }
        m.putAll(m("jid", chat.jid, "subject", esc(chat.subject), "isOwner", me.jid.equals(chat.owner),
                "isAdmin", me.jid.equals(chat.owner), "ownerJid", chat.owner, "closed", chat.closed, "flag", "",
                "company_id", chat.companyId, "companyName", companies.get(chat.companyId).get("name"),
                "settings", chat.settings, "memberJids", chat.members,
                "maxMembers", map(companies.get(chat.companyId).get("limits")).get("threadMembers")));
        if (members) {
            final List<Object> list = new ArrayList<>();
            for (String jid : chat.members) {
                list.add(m("jid", jid, "owner", jid.equals(chat.owner), "admin", jid.equals(chat.owner),
                        "company_id", accounts.get(jid).companyId));
            }
            m.put("members", list);
        }
        return m;
    }

    Map<String, Object> messageMap(final Message message, final Chat chat, final Account me) {
        final Date seen = chat.lastView.get(me.jid);
        final Map<String, Object> m = m("referenceId", message.ref, "userJid", message.by, "isOwner", message.by.equals(me.jid),
                "message", esc(message.text), "created", format(message.created), "expireAt", format(message.expireAt),
                "hasSeen", message.by.equals(me.jid) || seen != null && !seen.before(message.created), "received", true,
                "client", message.client, "checksum", message.checksum, "threadJid", chat.jid, "conversation", chat.hash,
                "toJid", chat.hash == null ? null : chat.members.get(chat.members.get(0).equals(message.by) ? 1 : 0));
        final List<Object> list = new ArrayList<>();
        for (Attachment a : message.attachments) {
            list.add(m("id", a.id, "name", esc(a.name), "mime", a.mime, "size", a.size, "md5sum", a.md5,
                    "previewLink", a.mime.startsWith("image/") ? filesUrl + a.id : null));
        }
        if (!list.isEmpty() || message.latitude != null) {
            m.put("payload", m("by", message.by, "attachment", list.isEmpty() ? null : list,
                    "latitude", message.latitude, "longitude", message.longitude));
        }
        return m;
    }

    /** Lines "localpart domain password" for prosodyctl, and a mod_groups roster file, one group a company. */
    void writeProsodySetup(final Path dir) throws IOException {
        final Map<String, Object> xmpp = map(data.get("xmpp"));
        final StringBuilder lines = new StringBuilder(str(xmpp.get("bot")).replace('@', ' ') + " " + xmpp.get("botPassword") + "\n");
        final StringBuilder groups = new StringBuilder();
        for (Account account : accounts.values()) lines.append(account.jid.replace('@', ' ')).append(' ').append(account.password).append('\n');
        for (Map<String, Object> company : companies.values()) {
            groups.append('[').append(company.get("name")).append("]\n");
            for (Account account : accounts.values()) {
                if (account.companyId.equals(company.get("id"))) groups.append(account.jid).append('=').append(account.name).append('\n');
            }
        }
        Files.writeString(dir.resolve("accounts.txt"), lines);
        Files.writeString(dir.resolve("groups.txt"), groups);
    }

    static <T> List<T> page(final List<T> list, final Map<String, Object> p) {
        final int size = p.get("itemsPerPage") instanceof Number ? ((Number) p.get("itemsPerPage")).intValue() : 20;
        final int from = Math.min(list.size(), (p.get("page") instanceof Number ? ((Number) p.get("page")).intValue() : 0) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** A map of the given key/value pairs without the null values (the app reads absent keys as unset). */
    static Map<String, Object> m(final Object... pairs) {
        final Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(final Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(final Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : List.of();
    }

    static List<String> strings(final Object o) {
        final List<String> list = new ArrayList<>();
        if (o instanceof List) for (Object item : (List<?>) o) list.add(String.valueOf(item));
        return list;
    }

    static String str(final Object o) {
        return o == null ? null : o.toString();
    }

    /** The server sends text HTML-escaped; the app unescapes message, subject and name fields. */
    static String esc(final String s) {
        return s == null ? null : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static byte[] digest(final String algorithm, final byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Dates as the app sends and reads them: UTC "yyyy-MM-dd HH:mm:ss.SSS" (or without millis). */
    static String format(final Date date) {
        if (date == null) return null;
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    static Date date(final Object text) {
        for (String pattern : new String[] {"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss"}) {
            try {
                final SimpleDateFormat format = new SimpleDateFormat(pattern);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                if (text instanceof String) return format.parse((String) text);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }
}
