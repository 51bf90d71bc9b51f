package com.rensator.android.library;

import android.content.Context;
import android.location.Location;
import android.net.TrafficStats;

import app.chat.enums.ChatRole;
import app.chat.enums.ContactScope;
import app.chat.enums.ConversationScope;
import app.chat.enums.FlagState;
import app.chat.enums.MessageType;
import app.chat.enums.PresenceStatus;
import app.core.AttachmentFiles;
import app.core.ErrorReporter;
import app.core.MessageDispatcher;
import app.core.PreferenceStore;
import app.device.ActionGuard;
import app.device.DebugLog;
import app.device.DeviceCrypto;
import app.device.DeviceUtils;
import app.device.ProgressInputStream;
import app.device.ProgressOutputStream;
import app.device.SslSocketWrapperFactory;
import app.exception.LookupException;
import app.exception.MessageServerException;
import app.exception.NotLoggedInException;
import app.exception.ResponseParseException;
import app.listener.ProgressListener;
import app.settings.AppSettings;
import app.settings.WebRtcRoom;
import app.settings.WebRtcRoomMember;
import app.settings.StreamMediaFlags;
import app.settings.KeyBundle;
import app.settings.WebRtcConnectInfo;
import app.settings.IceServerInfo;
import app.settings.CryptoMessage;

import com.rensator.android.library.json.JsonRpcError;
import com.rensator.android.library.json.JsonRpcResponse;
import com.rensator.android.library.messages.AttachmentMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.Device;
import com.rensator.android.library.model.DisclaimerData;
import com.rensator.android.library.model.IdentityProvider;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.MessagePayloadAnswer;
import com.rensator.android.library.model.MessagePayloadOption;
import com.rensator.android.library.model.ThemeData;
import com.rensator.android.library.model.UserInfo;
import com.google.api.client.auth.oauth.OAuthHmacSigner;
import com.google.api.client.auth.oauth.OAuthParameters;
import com.google.api.client.http.GenericUrl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.text.StringEscapeUtils;

/**
 * One client per Context, which holds the token pair and the lazily computed clock offset; none of
 * these fields is synchronized, so sharing one client across threads leaves their updates
 * unordered.
 */
public class MessageClient {

	/**
	 * OAuth consumer credentials and the RPC endpoint prefix, read once from AppSettings in the
	 * constructor; createOAuthHeader refuses to sign if any of the three is empty.
	 */
	public String consumerKey;
	public String consumerSecret;
	public String baseUrl;

	/**
	 * Used for the network check in callRpc, for the preference store that holds the tokens, and
	 * for the SSL socket factory.
	 */
	public final Context context;

	/**
	 * Shared by request serialization and response parsing, so its date format and escaping
	 * settings apply in both directions.
	 */
	public Gson gson;

	/**
	 * Filled only by callRpc for methods named getAttachmentFrom* or *PdfLink; it holds just the
	 * "SERVERID=..." part of the Set-Cookie header, ready to be passed back as a Cookie header.
	 */
	public String serverCookie;

	//Server time - local time
	public Long serverTimeOffset;

	/**
	 * Empty strings mean "not loaded yet"; ensureLoggedIn fills both fields from encrypted
	 * preferences, and storeLoginTokens or clearLogin overwrite them.
	 */
	public String accessToken = "";
	public String tokenSecret = "";

	/**
	 * Applied to every HttpsURLConnection this class opens, for RPC calls, multipart uploads and
	 * downloads alike.
	 */
	public SslSocketWrapperFactory connectionFactory;

	/**
	 * Reads the server and consumer settings, configures Gson, builds the SSL factory, and then
	 * tries to preload stored tokens; a failed preload is not an error, so a client can exist
	 * before login.
	 */
	public MessageClient(final Context context) {
		final AppSettings settings = AppSettings.getInstance();
		consumerKey = settings.getConsumerKey();
		consumerSecret = settings.getConsumerSecret();
		baseUrl = settings.getApiBaseUrl();

		DebugLog.isEnabled();

		this.context = context;
		serverTimeOffset = null;

		final GsonBuilder gsonBuilder = new GsonBuilder();
		// Any Date that Gson writes or reads uses this millisecond pattern; the request builders
		// in this class mostly pass dates as preformatted UTC strings instead.
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		gsonBuilder.disableHtmlEscaping();
		gson = gsonBuilder.create();

		connectionFactory = new SslSocketWrapperFactory(context, AppSettings.getInstance().getApiCertificateHost());

		if(!ensureLoggedIn()) {
			DebugLog.isEnabled();
		}
	}

	/**
	 * Forces the next getServerTimeOffset call to fetch the server time again.
	 */
	public void resetServerTimeOffset() {
		serverTimeOffset = null;
	}

	/**
	 * Measures the gap as local minus server time, so a server running 5000 ms behind the device
	 * gives an offset of +5000; when the fetch or the date parse fails, the previous offset is
	 * left unchanged.
	 */
	public final void updateServerTimeOffset() {
		final String serverTime = getServerTime();
		if (serverTime != null && !serverTime.isEmpty()) {
			final Date date = DeviceUtils.parseDate(serverTime);
			if (date != null) {
				serverTimeOffset = System.currentTimeMillis() - date.getTime();
				DebugLog.isEnabled();
			} else {
				DebugLog.isEnabled();
			}
		} else {
			DebugLog.isEnabled();
		}
	}

	/**
	 * Returns true as soon as both in-memory tokens are non-empty; otherwise it decrypts the
	 * stored pair into memory. It returns false only when either stored value is empty, and it
	 * never contacts the server, so it does not prove that the tokens are still valid.
	 */
	public final boolean ensureLoggedIn() {
		if (accessToken != null && tokenSecret != null &&
				!accessToken.isEmpty() && !tokenSecret.isEmpty()) {
			return true;
		}

		final PreferenceStore prefs = PreferenceStore.getInstance(context);
		String token = prefs.getString(".token", "");
		String secret = prefs.getString(".token_secret", "");

		if(token.isEmpty() || secret.isEmpty()) {
			return false;
		}

		// Stored values are encrypted with encryptToken in storeLoginTokens; decryptToken reverses
		// that here.
		accessToken = DeviceCrypto.decryptToken(token);
		tokenSecret = DeviceCrypto.decryptToken(secret);

		return true;
	}

	/**
	 * Wipes the stored user id and token pair and empties the in-memory tokens, so later signed
	 * calls fail in ensureLoggedIn. callRpc calls this after repeated auth errors.
	 */
	public void clearLogin() {
		final PreferenceStore prefs = PreferenceStore.getInstance(context);
		String token = prefs.getString(".token", "");
		String secret = prefs.getString(".token_secret", "");
		// If either stored value is already empty, it returns early and leaves the in-memory
		// fields as they are.
		if(token.isEmpty() || secret.isEmpty()) {
			DebugLog.isEnabled();
			return;
		}

		DebugLog.isEnabled();

		prefs.setString(".user_id", "");
		prefs.setString(".token", "");
		prefs.setString(".token_secret", "");

		accessToken = "";
		tokenSecret = "";
	}

	/**
	 * Produces an OAuth 1.0 HMAC Authorization header for the exact URL and HTTP method of the
	 * request. The signature depends on both, so a header built for one URL is not valid for
	 * another.
	 */
	public final String createOAuthHeader(final URL url, final String method) throws NotLoggedInException {
		if(consumerKey.isEmpty() || consumerSecret.isEmpty() || baseUrl.isEmpty()) {
			throw new RuntimeException("Missing OAuth Consumer Information");
		}

		// This may load tokens from preferences, which is why the header can be built right after
		// the client is constructed.
		if(!ensureLoggedIn()) {
			throw new NotLoggedInException(NotLoggedInException.DEFAULT_MESSAGE);
		}

		OAuthParameters oauthParameters = new OAuthParameters();

		// The HMAC key combines the consumer secret and the token secret, so both must match what
		// the server issued at login.
		final OAuthHmacSigner signer = new OAuthHmacSigner();
		signer.clientSharedSecret = consumerSecret;
		signer.tokenSharedSecret = tokenSecret;

		oauthParameters.consumerKey = consumerKey;
		oauthParameters.token = accessToken;
		oauthParameters.signer = signer;

		oauthParameters.computeNonce();

		// With server time signing on, the timestamp is shifted into the server's clock. For local
		// time 1700000 s and an offset of +5000 ms, the timestamp becomes 1700000 - 5 = 1699995.
		// The first call may fetch server time through an unsigned "auth" request, which does not
		// reach this method again.
		if(AppSettings.getInstance().isServerTimeSigning()) {
			oauthParameters.timestamp = Long.toString((System.currentTimeMillis() / 1000) - (getServerTimeOffset() / 1000));
		}
		else {
			oauthParameters.computeTimestamp();
		}

		try {
			oauthParameters.computeSignature(method, new GenericUrl(url.toExternalForm()));
		}
		catch(GeneralSecurityException ge) {
			DebugLog.isEnabled();
		}

		return oauthParameters.getAuthorizationHeader();
	}

	/**
	 * Sends one JSON-RPC 2.0 POST to baseUrl + category and returns the decoded "result" (a Map,
	 * List, String, Boolean or Double, as Gson decoded it). It returns null when offline, blocked
	 * by ActionGuard, not logged in, on a transport or parse failure, or when every attempt came
	 * back with a null result. Server errors arrive as MessageServerException, and an auth error
	 * is only thrown once the final attempt also fails.
	 */
	public final Object callRpc(final String category, final String method, Map<String, Object> params) throws MessageServerException {
		if(!DeviceUtils.isNetworkConnected(context)) {
			DebugLog.isEnabled();
			return null;
		}

		// The "auth" and "public" categories are sent unsigned, so calls like getServerTime and
		// getLoginTokens work without tokens.
		final boolean shouldSign = !category.equals("auth") &&
				!category.equals("public");
		if(shouldSign && ActionGuard.isBlocked("invoke")) {
			DebugLog.isEnabled();
			return null;
		}

		if(shouldSign && !ensureLoggedIn()) {
			DebugLog.isEnabled();
			return null;
		}

		Object objResult = null;

		//Try couple times in case of certain errors
		final int MAX_RETRY_COUNT = 3;
		int attemptCount = 0;

		// Up to three attempts. Only an auth error or a null result leads to another pass, and
		// each repeat waits about one second first. For example, three auth errors in a row give
		// three requests, then clearLogin, then the exception.
		while(attemptCount < MAX_RETRY_COUNT) {
			try {
				// Connectivity and the invoke guard are checked again on every pass, because
				// either can change during the one-second wait.
				if(!DeviceUtils.isNetworkConnected(context)) {
					DebugLog.isEnabled();
					return null;
				}

				if(shouldSign && ActionGuard.isBlocked("invoke")) {
					DebugLog.isEnabled();
					return null;
				}

				// Counting the current attempt as one-based lets the auth branch below spot the
				// final try before attemptCount is advanced.
				final int nextAttempt = attemptCount + 1;
				//Have short sleep before a new attempt
				if(attemptCount > 0) {
					DebugLog.isEnabled();

					try {
						Thread.sleep(1000);
					}
					catch(InterruptedException ie) {
						DebugLog.isEnabled();
					}
				}

				// Tags this thread's socket traffic with the thread id, so Android network
				// statistics can attribute the bytes to it.
				TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());

				// The category is a path segment, so "chat" calls go to baseUrl + "chat"; baseUrl
				// is expected to end with a slash.
				final URL url = new URL(baseUrl + category);

				DebugLog.isEnabled();

				HttpURLConnection urlConnection;
				// HTTPS, with the custom socket factory, is forced either by the setting or by an
				// https base URL; a plain http base URL then fails like a connection error.
				// Otherwise a plain HttpURLConnection is used.
				if(AppSettings.getInstance().isSslRequired() || baseUrl.startsWith("https")) {
					urlConnection = (HttpURLConnection) url.openConnection();
					if(!(urlConnection instanceof HttpsURLConnection)) throw new IOException("Not an HTTPS URL: " + url);
					((HttpsURLConnection) urlConnection).setSSLSocketFactory(connectionFactory);
				}
				else {
					urlConnection = (HttpURLConnection) url.openConnection();
				}

				urlConnection.setRequestMethod("POST");

				// The signature covers this exact URL and "POST", so it must be computed after the
				// URL is final.
				if(shouldSign) {
					urlConnection.addRequestProperty("Authorization", createOAuthHeader(url, "POST"));
				}

				urlConnection.setRequestProperty("Connection", "Keep-Alive");
				urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				// The server receives the client protocol version as a custom header on every
				// request; getAccounts also sends it in its params.
				urlConnection.setRequestProperty("version", String.valueOf(AppSettings.getInstance().getRequestVersion()));
				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(true);
				urlConnection.setUseCaches(false);
				// Chunked streaming sends the body without first computing a Content-Length.
				urlConnection.setChunkedStreamingMode(1024);

				// Attachment fetches and PDF-link calls need a long timeout and also yield the
				// SERVERID cookie captured below.
				final boolean needSessionCookie = method.startsWith("getAttachmentFrom") || method.endsWith("PdfLink");

				// Invites, searches, thread creation and WebRTC token requests can run long on the
				// server, so they get the longer timeout from settings.
				final boolean longTimeout = needSessionCookie || method.startsWith("invite") ||
						method.startsWith("search") ||
						method.equals("createThread") ||
						method.equals("getTokenForWebRtcRoom");

				if(longTimeout) {
					urlConnection.setConnectTimeout(AppSettings.getInstance().getLongRequestTimeout());
					urlConnection.setReadTimeout(AppSettings.getInstance().getLongRequestTimeout());
				}
				else {
					urlConnection.setConnectTimeout(AppSettings.getInstance().getRequestTimeout());
					urlConnection.setReadTimeout(AppSettings.getInstance().getRequestTimeout());
				}

				urlConnection.connect();

				// The body can only be written after connect(); closing this stream is what ends
				// the request body.
				OutputStream dos = new DataOutputStream(urlConnection.getOutputStream());

				final Map<String, Object> jsonMap = new HashMap<String, Object>();
				jsonMap.put("jsonrpc", "2.0");
				jsonMap.put("method", method);
				jsonMap.put("id", 1);
				// With no params the member is sent as an empty string rather than left out.
				if(params != null) {
					jsonMap.put("params", params);
				}
				else {
					jsonMap.put("params", "");
				}

				final String jsonString = gson.toJson(jsonMap);

				final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(jsonString.getBytes());
				DeviceUtils.copyStream(byteArrayInputStream, dos, 8192);
				byteArrayInputStream.close();
				dos.close();

				// This call waits for the status line; getInputStream below still throws for error
				// statuses, and that IOException ends the retries.
				urlConnection.getResponseCode();

				DebugLog.isEnabled();

				InputStream inputStream = urlConnection.getInputStream();

				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(8192);

				DeviceUtils.copyStream(inputStream, byteArrayOutputStream, 8192);

				inputStream.close();

				String response = new String(byteArrayOutputStream.toByteArray());
				byteArrayOutputStream.close();

				// Only the first cookie containing SERVERID is kept. "SERVERID=abc; Path=/" is cut
				// at the first ';' after the name, giving "SERVERID=abc"; a cookie with no ';'
				// after it is kept to its end.
				if(needSessionCookie) {

					List<String> cookies = urlConnection.getHeaderFields().get("Set-Cookie");

					if(cookies != null && !cookies.isEmpty()) {
						DebugLog.isEnabled();

						for(final String iCookie : cookies) {

							int serverIdIndex = iCookie.indexOf("SERVERID");

							if(serverIdIndex > -1) {

								final int endIndex = iCookie.indexOf(";", serverIdIndex);

								if(endIndex > -1) {
									serverCookie = iCookie.substring(serverIdIndex, endIndex);
								}
								else {
									serverCookie = iCookie.substring(serverIdIndex);
								}

								DebugLog.isEnabled();

								break;
							}
						}
					}
				}

				DebugLog.isEnabled();

				JsonRpcResponse rpcResponse;
				try {
					// A body that is not valid JSON-RPC is treated like an empty response: the
					// method returns null at once, without retrying.
					rpcResponse = gson.fromJson(response, JsonRpcResponse.class);
				}
				catch(Exception e) {
					DebugLog.isEnabled();
					rpcResponse = null;
				}

				if(rpcResponse == null) {
					DebugLog.isEnabled();
					return null;
				}

				JsonRpcError error = rpcResponse.getError();
				if(error != null) {

					DebugLog.isEnabled();

					// The JSON-RPC error code decides isAuthError, and with it whether this
					// attempt is retried or aborted.
					MessageServerException exception = new MessageServerException(error.getCode(), error);
					//Check if exception is auth exception and retry
					if(exception.isAuthError()) {

						// On the third auth failure the stored login is dropped before throwing,
						// so callers must log in again.
						if(nextAttempt >= MAX_RETRY_COUNT) {
							clearLogin();
							//Throw auth exception
							throw exception;
						}
						else {
							//Retry on auth error
							DebugLog.isEnabled();
						}
					}
					else {
						//Other exception; stop request
						throw exception;
					}
				}
				else {
					// A non-null result returns immediately. A null result falls through and is
					// requested again until the attempts run out.
					objResult = rpcResponse.getResult();
					if(objResult != null) {
						return objResult;
					}
				}

				// Also reached after a retryable auth error, which moves the loop to the next
				// attempt.
				attemptCount = nextAttempt;
			}
			catch(IOException | NotLoggedInException | NullPointerException e) {
				//Stop retrying on connection or login errors
				DebugLog.isEnabled();
				// Leaving here returns objResult, which is always null at that point, so
				// connection, login and parse-time null-pointer failures all look like "no result"
				// to callers.
				break;
			}
		}

		return objResult;
	}

	/**
	 * Sends a session action for the user in a WebRTC room. A Boolean result is returned as-is; a
	 * String result, a null result or a server error all give false.
	 */
	public boolean webRtcRoomSessionAction(final String userJid, final String room, final String action) {
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("userJid", userJid);
		map.put("room", room);
		map.put("action", action);

		try {
			res = callRpc("chat", "webRtcRoomSessionAction", map);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			res = null;
		}

		// Results from callRpc come back untyped, so a String result (an error text) is checked
		// for before the Boolean cast.
		if(res != null) {
			if(res instanceof String) {
				DebugLog.isEnabled();
				return false;
			}
			return (boolean) res;
		}

		return false;
	}

	/**
	 * Same result handling as webRtcRoomSessionAction: only a Boolean result from the server can
	 * yield true.
	 */
	public boolean leaveWebRtcRoom(final String userJid, final String room, final String token) {
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("userJid", userJid);
		map.put("room", room);
		map.put("token", token);

		try {
			res = callRpc("chat", "leaveWebRtcRoom", map);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			res = null;
		}

		if(res != null) {
			if(res instanceof String) {
				DebugLog.isEnabled();
				return false;
			}
			return (boolean) res;
		}

		return false;
	}

	/**
	 * Returns null on a server error or a non-map result; otherwise it returns the room parsed by
	 * parseWebRtcRoom, even when fields are missing.
	 */
	public WebRtcRoom getWebRtcRoom(final String userJid, final String room) {
		Map<String, Object> map;
		Object res;
		Map resMap;
		WebRtcRoom category = null;

		map = new HashMap<String, Object>();
		map.put("userJid", userJid);
		map.put("room", room);

		try {
			res = callRpc("chat", "getWebRTCRoom", map);
			resMap = toMap(res);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			resMap = null;
		}

		if(resMap != null) {
			category = parseWebRtcRoom(resMap);
		}

		return category;
	}

	/**
	 * Builds a WebRtcRoom from the reply, leaving missing roomId/uuid unset. hasViews becomes true
	 * only when options.views is a non-empty list, and each map in "users" is added as a member.
	 */
	public final WebRtcRoom parseWebRtcRoom(final Map map) {
		WebRtcRoom category = new WebRtcRoom();

		if(map.get("roomId") != null) {
			category.setRoomId(map.get("roomId").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("uuid") != null) {
			category.setUuid(map.get("uuid").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		//Set expanded
		if(map.get("options") != null) {
			// The cast assumes "options" is a JSON object; any other type would throw
			// ClassCastException out of this method.
			Map optionsMap = (Map) map.get("options");
			List views;
			if(optionsMap.get("views") != null) {
				views = toList(optionsMap.get("views"));
				if(views != null) {
					category.setHasViews(views.size() > 0);
				}
			}
		}

		//Parse members
		if(map.get("users") != null) {
			List users = toList(map.get("users"));
			if(users != null) {
				for(Object iObj : users) {
					Map iUser = toMap(iObj);
					if(iUser != null) {
						category.addMember(parseWebRtcMember(iUser));
					}
				}
			}
		}
		else {
			DebugLog.isEnabled();
		}

		return category;
	}

	/**
	 * The request asks for stream info too. A server error or null result gives null; a list reply
	 * gives one member per element, a single map reply gives a one-element list, and any other
	 * type gives an empty list.
	 */
	public List<WebRtcRoomMember> getWebRtcRoomUsers(final String userJid, final String room, final String id) {
		List<WebRtcRoomMember> list = null;
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("userJid", userJid);
		map.put("room", room);
		map.put("id", id);
		map.put("streams", true);

		try {
			res = callRpc("chat", "getWebRTCRoomUsers", map);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			res = null;
		}

		if(res != null) {
			list = new ArrayList<WebRtcRoomMember>();
			if(res instanceof List) {
				for(Object iObj : (List) res) {
					list.add(parseWebRtcMember((Map) iObj));
				}
			}
			else if(res instanceof Map) {
				list.add(parseWebRtcMember((Map) res));
			}
		}

		return list;
	}

	/**
	 * Ids starting with "sip:" are not stored as the member's user id, so such members keep only
	 * their member id and streams.
	 */
	public final WebRtcRoomMember parseWebRtcMember(final Map map) {
		WebRtcRoomMember section = new WebRtcRoomMember();

		if(map.get("user") != null) {
			String user = map.get("user").toString();
			if(!user.startsWith("sip:")) {
				section.setUserId(user);
			}
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("id") != null) {
			section.setMemberId(map.get("id").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		//Parse streams
		Map streams = toMap(map.get("streams"));
		// Each key in "streams" names a stream, and its value map holds that stream's media flags;
		// entries that are not maps are skipped.
		if(streams != null) {
			for (Object oKey : streams.keySet()) {
				Object oObject = streams.get(oKey);
				Map oMap = toMap(oObject);

				if (oMap != null) {
					section.putStream(oKey.toString(), parseWebRtcStream(oMap));
				}
			}
		}

		return section;
	}

	/**
	 * A missing or non-Boolean "audio" or "video" value counts as disabled, because toBoolean
	 * returns false.
	 */
	public final StreamMediaFlags parseWebRtcStream(final Map map) {
		StreamMediaFlags entry = new StreamMediaFlags();
		entry.setAudioEnabled(toBoolean(map.get("audio")));
		entry.setVideoEnabled(toBoolean(map.get("video")));
		return entry;
	}

	/**
	 * Asks the server to add inView at the JSON-patch-style path /info/inViews of the stream. Any
	 * non-null, non-String result counts as success, including a Boolean false.
	 */
	public boolean patchWebRtcStream(final String userJid, final String room, final String stream, final String inView) {
		Map options;
		Map<String, Object> map;
		Object res;

		options = new HashMap<String, Object>();
		options.put("op", "add");
		options.put("path", "/info/inViews");
		options.put("value", inView);

		map = new HashMap<String, Object>();
		map.put("userJid", userJid);
		map.put("room", room);
		map.put("stream", stream);
		map.put("options", options);

		try {
			res = callRpc("chat", "patchWebRtcStream", map);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			res = null;
		}

		if(res != null) {
			if(res instanceof String) {
				DebugLog.isEnabled();
				return false;
			}
			return true;
		}

		return false;
	}

	/**
	 * Unlike most calls here, server errors propagate to the caller. The returned list contains
	 * TURN-UDP, then TURN-TCP, then STUN servers; it is null only when the result is not a map.
	 */
	public List<IceServerInfo> getIceServers(final String userJid, final String room) throws MessageServerException {
		List<IceServerInfo> serverList = null;
		Map<String, Object> map;
		Map resMap;
		Object res;

		map = new HashMap<String, Object>();
		map.put("userJid", userJid);
		map.put("room", room);

		res = callRpc("chat", "getIceServersForWebRtcRoom", map);
		resMap = toMap(res);

		if(resMap != null) {
			serverList = new ArrayList<IceServerInfo>();

			if(resMap.get("turnudp") != null) {
				serverList.addAll(parseIceServers((Map) resMap.get("turnudp")));
			}

			if(resMap.get("turntcp") != null) {
				serverList.addAll(parseIceServers((Map) resMap.get("turntcp")));
			}

			if(resMap.get("stun") != null) {
				serverList.addAll(parseIceServers((Map) resMap.get("stun")));
			}
		}

		return serverList;
	}

	/**
	 * Expands one server group into one IceServerInfo per URL, and every URL shares the group's
	 * username and credential. {"urls":["a","b"], "username":"u"} gives two entries, both with
	 * user "u" and a null credential.
	 */
	public final List<IceServerInfo> parseIceServers(final Map iceMap) {
		List<IceServerInfo> list = new ArrayList<IceServerInfo>();

		String username = null, credential = null;
		if(iceMap.get("username") != null) {
			username = iceMap.get("username").toString();
		}

		if(iceMap.get("credential") != null) {
			credential = iceMap.get("credential").toString();
		}

		if(iceMap.get("urls") != null) {

			List urls = toList(iceMap.get("urls"));
			if(urls != null) {

				for(Object iUrl : urls) {
					list.add(new IceServerInfo(iUrl.toString(), username, credential));
				}
			}
		}
		else {
			DebugLog.isEnabled();
		}

		return list;
	}

	/*
	 * Chat specific methods
	 */
	public List<Chat> getAllChats(final Account account, final int page, final int itemsPerPage) throws MessageServerException {
		// page is passed through unchanged; itemsPerPage is only sent when positive, otherwise the
		// server default applies. Entries that fail parseChat are dropped, so the list can be
		// shorter than a page.
		final List<Chat> chats;
		Map<String, Object> map;
		Object results;

		map = new HashMap<String, Object>();
		map.put("userJid", account.getJid());
		map.put("page", page);
		map.put("includeMemberJids", true);

		if(itemsPerPage > 0) {
			map.put("itemsPerPage", itemsPerPage);
		}

		results = callRpc("chat", "getAll", map);

		chats = toChats(results, account);

		return chats;
	}

	/**
	 * date is sent as a UTC string from DeviceUtils.formatUtcDate, so the server compares it in
	 * its own clock.
	 */
	public List<Chat> getAllChatsModified(final Account account, final Date date, final int page, final int itemsPerPage) throws MessageServerException {
		final List<Chat> chats;
		Map<String, Object> map;
		Object results;

		map = new HashMap<String, Object>();
		map.put("userJid", account.getJid());
		map.put("date", DeviceUtils.formatUtcDate(date));
		map.put("page", page);
		map.put("includeMemberJids", true);
		if(itemsPerPage > 0) {
			map.put("itemsPerPage", itemsPerPage);
		}

		results = callRpc("chat", "getAllModified", map);

		chats = toChats(results, account);

		return chats;
	}

	/**
	 * Same paging and member-jid options as getAllChats, for chats the server has marked hidden.
	 */
	public List<Chat> getHiddenChats(final Account account, final int page, final int itemsPerPage) throws MessageServerException {
		final List<Chat> chats;
		Map<String, Object> map;
		Object results;

		map = new HashMap<String, Object>();
		map.put("userJid", account.getJid());
		map.put("page", page);
		map.put("includeMemberJids", true);

		if(itemsPerPage > 0) {
			map.put("itemsPerPage", itemsPerPage);
		}

		results = callRpc("chat", "getHidden", map);

		chats = toChats(results, account);

		return chats;
	}

	/**
	 * Returns null when the call fails or yields no map, and throws LookupException when the reply
	 * has no "jid", which lets callers tell "not found" from "request failed". messageCount 0 asks
	 * for the conversation without messages.
	 */
	public Chat getConversationByJid(final String withJid, final Account account, final boolean createConversation) throws LookupException {
		Map<String, Object> map;
		Map resMap;
		Object res;

		map = new HashMap<String, Object>();
		map.put("withJid", withJid);
		map.put("userJid", account.getJid());
		map.put("createConversation", createConversation);
		map.put("messageCount", 0);

		try {
			res = callRpc("chat", "getConversationByJid", map);
			resMap = toMap(res);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			resMap = null;
		}

		if(resMap == null) {
			return null;
		}

		if(resMap.get("jid") == null) {
			throw new LookupException();
		}

		return toChat(resMap, account);
	}

	/**
	 * Server error code -32110 becomes LookupException; any other server error, a transport
	 * failure or an unparsable reply returns null.
	 */
	public Chat getThread(final String threadJid, final Account account, boolean includeMembers, boolean updateLastView) throws LookupException {
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("threadJid", threadJid);
		map.put("userJid", account.getJid());
		map.put("includeVCard", true);
		map.put("includeAvatar", false);
		map.put("includeMembers", includeMembers);
		map.put("updateLastView", updateLastView);
		map.put("messageCount", 0);

		try {
			res = callRpc("chat", "getThread", map);
			return toChat(res, account);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();

			if(mse.getCode() == -32110) {
				throw new LookupException();
			}
		}

		return null;
	}

	/**
	 * Server error code -32100 becomes LookupException; other failures return null, as in
	 * getThread.
	 */
	public Chat getConversation(final String conversation, final Account account) throws LookupException {
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("conversation", conversation);
		map.put("userJid", account.getJid());
		map.put("messageCount", 0);

		try {
			res = callRpc("chat", "getConversation", map);
			return toChat(res, account);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();

			if(mse.getCode() == -32100) {
				throw new LookupException();
			}
		}

		return null;
	}

	/**
	 * Any non-null, non-String result counts as success, so a Boolean false from the server still
	 * returns true.
	 */
	public boolean setStatus(final String userJid, final String status) {
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("userJid", userJid);
		map.put("status", status);

		try {
			res = callRpc("user", "setStatus", map);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			res = null;
		}

		if(res != null) {
			if(res instanceof String) {
				DebugLog.isEnabled();
				return false;
			}
			return true;
		}

		return false;
	}

	/**
	 * Always returns a map with the keys "members" and "archive", each holding a possibly empty
	 * list, even when the call fails. Entries without a jid are skipped.
	 */
	public Map<String, List<UserInfo>> getMembers(final String threadJid, final Account account) {

		Map<String, List<UserInfo>> members = new HashMap<String, List<UserInfo>>();
		List<UserInfo> membersList = new ArrayList<UserInfo>(),
				membersArchiveList = new ArrayList<UserInfo>();

		Map<String, Object> map;
		Map resMap;
		Object res;

		map = new HashMap<String, Object>();
		map.put("threadJid", threadJid);
		map.put("userJid", account.getJid());
		map.put("includeVCard", true);

		try {
			res = callRpc("chat", "getMembers", map);
			resMap = toMap(res);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			resMap = null;
		}

		if(resMap != null) {

			//members
			if(resMap.get("members") != null) {
				// The cast assumes "members" is a JSON array; non-map elements are skipped by
				// toUser.
				List listResults = (List) resMap.get("members");
				for(Object iObj : listResults) {
					UserInfo user = toUser(iObj, account);
					if(user != null) {
						membersList.add(user);
					}
				}
			}

			//membersArchive
			if(resMap.get("membersArchive") != null) {
				List listResults = (List) resMap.get("membersArchive");
				for(Object iObj : listResults) {
					UserInfo user = toUser(iObj, account);
					if(user != null) {
						membersArchiveList.add(user);
					}
				}
			}
		}

		members.put("members", membersList);
		members.put("archive", membersArchiveList);

		return members;
	}

	/**
	 * Server errors propagate. A null or non-list result gives an empty list, and each element is
	 * converted with toString.
	 */
	public List<String> getMembershipChangedThreadJids(final String userJid, final Date date, final boolean active) throws MessageServerException {

		final List<String> threadJids;

		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("userJid", userJid);
		map.put("date", DeviceUtils.formatUtcDate(date));
		map.put("active", active);

		res = callRpc("chat", "getMembershipChangedThreadJids", map);
		threadJids = toStrings(res);

		return threadJids;
	}

	/**
	 * updateLastView is passed through, so fetching with setLastView true may also mark the
	 * conversation as viewed on the server.
	 */
	public List<MessageData> getConversationMessagesModified(final String conversation,
	                                                         final String userJid,
	                                                         final Date date,
	                                                         final boolean setLastView,
	                                                         final int page,
	                                                         final int itemsPerPage) throws MessageServerException {
		final List<MessageData> messages;
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("conversation", conversation);
		map.put("userJid", userJid);
		map.put("date", DeviceUtils.formatUtcDate(date));
		map.put("updateLastView", setLastView);
		map.put("page", page);
		if(itemsPerPage > 0) {
			map.put("itemsPerPage", itemsPerPage);
		}
		res = callRpc("chat", "getConversationMessagesModified", map);

		// Messages are parsed as not owned by the caller, so each entry must carry "isOwner" or
		// parseMessage rejects it and it is dropped.
		messages = toMessages(res, userJid);

		return messages;
	}

	/**
	 * Thread counterpart of getConversationMessagesModified, with the same paging and last-view
	 * behaviour.
	 */
	public List<MessageData> getMessagesModified(final String threadJid,
	                                             final String userJid,
	                                             final Date date,
	                                             final boolean setLastView,
	                                             final int page,
	                                             final int itemsPerPage) throws MessageServerException {
		final List<MessageData> messages;
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("threadJid", threadJid);
		map.put("userJid", userJid);
		map.put("date", DeviceUtils.formatUtcDate(date));
		map.put("updateLastView", setLastView);
		map.put("page", page);
		if(itemsPerPage > 0) {
			map.put("itemsPerPage", itemsPerPage);
		}
		res = callRpc("chat", "getMessagesModified", map);

		messages = toMessages(res, userJid);

		return messages;
	}

	/**
	 * Returns null when the reply has no referenceId or fails parseMessage; server errors
	 * propagate.
	 */
	public MessageData getMessageByReference(final String threadJid, final String userJid, final String referenceId) throws MessageServerException {
		final MessageData message;
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("threadJid", threadJid);
		map.put("userJid", userJid);
		map.put("referenceId", referenceId);
		res = callRpc("chat", "getMessageByReference", map);

		message = toMessage(res, userJid, false);

		return message;
	}

	/**
	 * Looks up a one-to-one conversation message; the server method for this is
	 * "getChatMessageByReference".
	 */
	public MessageData getConversationMessageByReference(final String conversation, final String userJid, final String referenceId) throws MessageServerException {
		final MessageData message;
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("conversation", conversation);
		map.put("userJid", userJid);
		map.put("referenceId", referenceId);
		res = callRpc("chat", "getChatMessageByReference", map);

		message = toMessage(res, userJid, false);

		return message;
	}

	/**
	 * Sends a thread message whose attachments are already on the server, identified by their ids,
	 * as one JSON-RPC call. A server error or failed parse returns null. The reply is parsed as
	 * the caller's own message, so "isOwner" is not required.
	 */
	public MessageData sendThreadMessage(final String threadJid,
	                                     final String userJid,
	                                     final String message,
	                                     final String checksum,
	                                     final List<String> attachmentIds,
	                                     final String referenceId,
	                                     final String client,
	                                     final Date expireAt,
	                                     final Location location) {
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("threadJid", threadJid);
		map.put("userJid", userJid);
		map.put("message", message);
		map.put("referenceId", referenceId);
		map.put("client", client);
		map.put("checksum", checksum);
		// A null expireAt, or one at or before the epoch, sends no expiry at all.
		if(expireAt != null && expireAt.getTime() > 0) {
			map.put("expireAt", DeviceUtils.formatUtcDate(expireAt));
		}
		if(location != null) {
			// Coordinates are sent as decimal strings, not JSON numbers.
			map.put("latitude", Double.toString(location.getLatitude()));
			map.put("longitude", Double.toString(location.getLongitude()));
		}
		map.put("attachments", attachmentIds);

		try {
			res = callRpc("chat", "addMessageWithAttachments", map);
			return toMessage(res, userJid, true);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
		}

		return null;
	}

	/**
	 * One-to-one counterpart of sendThreadMessage; the recipient is given by toUserJid instead of
	 * a thread jid.
	 */
	public MessageData sendDirectMessage(final String toUserJid,
	                                     final String userJid,
	                                     final String message,
	                                     final String checksum,
	                                     final List<String> attachmentIds,
	                                     final String referenceId,
	                                     final String client,
	                                     final Date expireAt,
	                                     final Location location) {
		MessageData messageData;
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("toUserJid", toUserJid);
		map.put("userJid", userJid);
		map.put("message", message);
		map.put("referenceId", referenceId);
		map.put("client", client);
		map.put("checksum", checksum);
		if(expireAt != null && expireAt.getTime() > 0) {
			map.put("expireAt", DeviceUtils.formatUtcDate(expireAt));
		}
		if(location != null) {
			map.put("latitude", Double.toString(location.getLatitude()));
			map.put("longitude", Double.toString(location.getLongitude()));
		}
		map.put("attachments", attachmentIds);

		try {
			res = callRpc("chat", "addChatMessageWithAttachments", map);
			messageData = toMessage(res, userJid, true);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();

			messageData = null;
		}

		return messageData;
	}

	/**
	 * Uploads the attachment files together with the message in one multipart request. The empty
	 * toUserJid makes uploadMultipartMessage address the thread.
	 */
	public MessageData sendThreadMessageWithAttachments(final String threadJid,
			final String userJid,
			final String message,
			final String checksum,
			final List<Attachment> attachments,
			final String referenceId,
			final String client,
			final Date expireAt,
			final Location location) throws MessageServerException {
		return uploadMultipartMessage("addMessageWithAttachments",
				threadJid,
				"",
				userJid,
				message,
				checksum,
				attachments,
				referenceId,
				client,
				expireAt,
				location);
	}

	/**
	 * The empty threadJid makes uploadMultipartMessage send the toUserJid field instead,
	 * addressing a single contact.
	 */
	public MessageData sendDirectMessageWithAttachments(final String toUserJid,
			final String userJid,
			final String message,
			final String checksum,
			final List<Attachment> attachments,
			final String referenceId,
			final String client,
			final Date expireAt,
			final Location location) throws MessageServerException {
		return uploadMultipartMessage("addChatMessageWithAttachments",
				"",
				toUserJid,
				userJid,
				message,
				checksum,
				attachments,
				referenceId,
				client,
				expireAt,
				location);
	}

	/**
	 * A UUID's first 15 characters contain two dashes, so the boundary is seven dashes plus 13 hex
	 * digits, 20 characters in all.
	 */
	public final String createMultipartBoundary() {
		return "-------"+UUID.randomUUID().toString().
				substring(0, 15).replace("-", "");
	}

	/**
	 * Returns an unconnected, OAuth-signed POST connection set up for a multipart body with the
	 * given boundary. The caller must connect and write the body.
	 */
	public final HttpURLConnection openMultipartConnection(final URL url, final String boundary) throws IOException, NotLoggedInException {

		DebugLog.isEnabled();

		HttpURLConnection conn;

		//URL connection channel, plain http only where the setting does not require SSL, as in callRpc.
		conn = (HttpURLConnection) url.openConnection();
		if(conn instanceof HttpsURLConnection) {
			((HttpsURLConnection) conn).setSSLSocketFactory(connectionFactory);
		}
		else if(AppSettings.getInstance().isSslRequired()) throw new IOException("Not an HTTPS URL: " + url);

		//POST header
		conn.setRequestMethod("POST");

		//Authorization header
		conn.addRequestProperty("Authorization", createOAuthHeader(url, "POST"));

		conn.setRequestProperty("Connection", "Keep-Alive");

		//Data format
		conn.setRequestProperty("Content-Type", "multipart/form-data; charset=utf-8; boundary="+boundary);

		//Allow Inputs & Outputs
		conn.setDoInput(true);
		conn.setDoOutput(true);

		//Do not cache
		conn.setUseCaches(false);

		//Streaming mode
		conn.setChunkedStreamingMode(1024);

		return conn;
	}

	/**
	 * Formats one text part. With boundary B, key "userJid" and value "u1" it yields
	 * "--B\nContent-Disposition: form-data; name=\"userJid\"\n\nu1\n"; the trailing newline is
	 * what lets the next part begin directly with "--".
	 */
	public final String buildMultipartField(final String boundary, final String fieldKey, final String value) {
		StringBuilder sb = new StringBuilder();
			//Add Start boundary
			sb.append("--");
			sb.append(boundary);
			sb.append("\n");
			//Add key/value
			sb.append("Content-Disposition: form-data; name=\"");
			sb.append(fieldKey);
			sb.append("\"\n\n");
			sb.append(value);
			sb.append("\n");
		return sb.toString();
	}

	/**
	 * Sends text fields, then each existing attachment file, then the closing boundary, over a
	 * single streamed multipart request, and reports progress through AttachmentMessage events. It
	 * returns null on transport or login failure, and on a null response or result. Server errors
	 * throw MessageServerException, and a String result throws UnsupportedOperationException.
	 */
	public final MessageData uploadMultipartMessage(final String methodName,
	                                           final String threadJid,
			                                   final String toUserJid,
	                                           final String userJid,
	                                           final String message,
	                                           final String checksum,
	                                           final List<Attachment> attachments,
	                                           final String referenceId,
	                                           final String client,
	                                           final Date expireAt,
	                                           final Location location) throws MessageServerException {
		final MessageData messageResponse;

		JsonRpcResponse rpcResponse = null;

		try {
			//Mark attachments as pending upload
			for(final Attachment iAttachment : attachments) {
				// Each attachment is flagged and announced as pending before anything is sent, so
				// the UI sees it even if the connection fails.
				AttachmentFiles.markInProgress(context, iAttachment, true);
				MessageDispatcher.getInstance().sendEvent(
						new AttachmentMessage(
								AttachmentMessage.EventType.PENDING_ATTACHMENT_UPLOAD,
								iAttachment));
			}

			URL url;
			HttpURLConnection urlConn;
			DataOutputStream dos;

			//URL
			url = new URL(baseUrl + "chat/" + methodName);

			String body = "";

			//Boundary
			String boundary = createMultipartBoundary();

			// Building the connection calls createOAuthHeader, which can throw
			// NotLoggedInException; that is caught below and yields null.
			urlConn = openMultipartConnection(url, boundary);

			//Connect
			urlConn.connect();

			//Output Stream
			dos = new DataOutputStream(urlConn.getOutputStream());

			//Begin data using multipart format
			body += buildMultipartField(boundary, "userJid", userJid);
			//Send to thread, use threadJid, or send to contact, use toUserJid
			if(!threadJid.isEmpty()) {
				// Exactly one addressing field is sent: threadJid when it is non-empty, otherwise
				// toUserJid.
				body += buildMultipartField(boundary, "threadJid", threadJid);
			}
			else {
				body += buildMultipartField(boundary, "toUserJid", toUserJid);
			}
			body += buildMultipartField(boundary, "message", message);
			body += buildMultipartField(boundary, "referenceId", referenceId);
			body += buildMultipartField(boundary, "client", client);
			body += buildMultipartField(boundary, "checksum", checksum);
			if(expireAt != null && expireAt.getTime() > 0) {
				body += buildMultipartField(boundary, "expireAt", DeviceUtils.formatUtcDate(expireAt));
			}
			if(location != null) {
				body += buildMultipartField(boundary, "latitude", String.valueOf(location.getLatitude()));
				body += buildMultipartField(boundary, "longitude", String.valueOf(location.getLongitude()));
			}

			// The text fields go out first, before any file bytes, so the server reads them ahead
			// of the attachments.
			final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(body.getBytes());
			DeviceUtils.copyStream(byteArrayInputStream, dos, 8192);
			byteArrayInputStream.close();

			if(attachments.isEmpty()) {
				DebugLog.isEnabled();
			}
			else {
				DebugLog.isEnabled();
			}

			//Look through all attachments and add to request
			int fileCount = 0;
			// Attachments whose file is missing on disk are skipped without a part, but they still
			// get the cleanup and failure handling in finally.
			for(final Attachment iAttachment : attachments) {

				File file = new File(iAttachment.getPath());
				InputStream inputStream;

				if(file.exists()) {
					DebugLog.isEnabled();

					// The first file part follows a text part that already ended with "\n"; every
					// later part must first end the previous file's bytes with a newline.
					body = fileCount == 0 ? "--" + boundary + "\n" : "\n--"+boundary+"\n";

					String mime = iAttachment.getMime();
					if (mime == null || mime.isEmpty()) {
						mime = "application/octet-stream";
					}

					// Parts are named attachments[0], attachments[1] and so on, in upload order;
					// fileCount counts only files actually sent.
					body += "Content-Disposition: form-data; name=\"attachments["+ fileCount++ +"]\"; filename=\""+ DeviceUtils.sanitizeFileName(file.getName(), true) +"\"\n";
					body += "Content-Type: " + mime + "\n\n";

					final ByteArrayInputStream partHeaderStream = new ByteArrayInputStream(body.getBytes());
					DeviceUtils.copyStream(partHeaderStream, dos, 8192);
					partHeaderStream.close();

					// The progress stream is registered with AttachmentFiles so other code can
					// follow or reach this upload while the bytes are copied.
					inputStream = new ProgressInputStream(file);

					((ProgressInputStream) inputStream).setSize(file.length());
					AttachmentFiles.putUploadStream(context, iAttachment, (ProgressInputStream) inputStream);
					AttachmentFiles.markInProgress(context, iAttachment, false);
					MessageDispatcher.getInstance().sendEvent(
							new AttachmentMessage(
									AttachmentMessage.EventType.STARTED_ATTACHMENT_UPLOAD,
									iAttachment));

					// The file is copied straight into the request stream in 8 KB blocks, so large
					// files are never held in memory.
					DeviceUtils.copyStream(inputStream, dos, 8192);
					inputStream.close();
					// The stream is deregistered as soon as the copy ends, and the completed event
					// is sent before the server has answered.
					AttachmentFiles.putUploadStream(context, iAttachment, null);
					MessageDispatcher.getInstance().sendEvent(
							new AttachmentMessage(
									AttachmentMessage.EventType.COMPLETED_ATTACHMENT_UPLOAD,
									iAttachment));
				}
				else {
					DebugLog.isEnabled();
				}
			}

			//End data
			//Different multipart data end format if no attachments
			if(attachments.isEmpty()) {
				// With no attachments an empty part is written before the closing boundary, so the
				// body still ends with a part delimiter followed by "--B--".
				body = "--"+boundary+"\n\n";
				body += "--"+boundary+"--\n";
			}
			else {
				body = "\n--"+boundary+"--\n";
			}

			final ByteArrayInputStream closingBoundaryStream = new ByteArrayInputStream(body.getBytes());
			DeviceUtils.copyStream(closingBoundaryStream, dos, 8192);
			closingBoundaryStream.close();

			// Closing the output stream ends the chunked body; the status and reply can only be
			// read after this.
			dos.close();

			urlConn.getResponseCode();

			DebugLog.isEnabled();

			InputStream inputStream = urlConn.getInputStream();
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(8192);

			DeviceUtils.copyStream(inputStream, byteArrayOutputStream, 8192);

			inputStream.close();

			String response = new String(byteArrayOutputStream.toByteArray());
			byteArrayOutputStream.close();

			// Unlike callRpc, a malformed reply here throws a Gson exception, which the catch
			// below does not handle.
			rpcResponse = gson.fromJson(response, JsonRpcResponse.class);

			if(rpcResponse == null) {
				return null;
			}

			JsonRpcError error = rpcResponse.getError();
			if(error != null) {

				DebugLog.isEnabled();

				// The server error is thrown without retrying; finally still marks every
				// attachment as failed.
				throw new MessageServerException(error.getCode(), error);
			}

			Object res = rpcResponse.getResult();

			if(res == null) {
				return null;
			}

			if (res instanceof String) {
				throw new UnsupportedOperationException(
						"Message rejected by the server, exceeded attachment count limit");
			}

			// The reply is parsed as the caller's own message, and the flags below set owner and
			// in-order explicitly on the result.
			messageResponse = toMessage((Map) res, userJid, true);

			if(messageResponse != null) {
				messageResponse.setInOrder(true);
				messageResponse.setOwner(true);
			}
		}
		catch (IOException | SecurityException | NotLoggedInException e) {
			DebugLog.isEnabled();
			return null;
		}
		finally {
			//Stop uploading attachments
			for(final Attachment iAttachment : attachments) {
				// Runs on every exit path, so no attachment stays flagged as in progress or keeps
				// a registered stream.
				AttachmentFiles.markInProgress(context, iAttachment, false);
				AttachmentFiles.putUploadStream(context, iAttachment, null);
				// The failure event is sent only when no response was parsed or the server
				// returned an error.
				if(rpcResponse == null || rpcResponse.getError() != null) {
					MessageDispatcher.getInstance().sendEvent(
							new AttachmentMessage(
									AttachmentMessage.EventType.FAILED_ATTACHMENT_UPLOAD,
									iAttachment));
				}
			}
		}

		return messageResponse;
	}

	//Get all accounts
	public List<Account> getAccounts() throws MessageServerException {
		// Returns every account the server reports for the logged-in tokens, each with its own
		// UserInfo. Entries without a jid are dropped, and server errors propagate.
		List<Account> accounts;
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("includeVCard", true);
		map.put("includeAvatar", false);
		// parseAccount decrypts the XMPP secret with the in-memory token pair, so the tokens must
		// be loaded before this reply is parsed.
		map.put("version", AppSettings.getInstance().getRequestVersion());

		res = callRpc("chat", "getAccounts", map);

		accounts = toAccounts(res);

		return accounts;
	}

	//Return base64 preview contents of an attachment
	public String getAttachmentPreview(final String userJid, final String conversation, final String attachmentId) {
		// Returns the preview text only when the reply has isBase64 set to Boolean true and a
		// "Contents" value. Any other shape, a server error or a transport failure gives null.
		Map<String, Object> map;
		Object res;
		Map resultMap;

		map = new HashMap<String, Object>();
		map.put("from", conversation);
		map.put("userJid", userJid);
		map.put("id", attachmentId);

		try {
			res = callRpc("chat", "getAttachmentPreview", map);
			resultMap = toMap(res);
		}
		catch(MessageServerException e) {
			DebugLog.isEnabled();
			resultMap = null;
		}

		if(resultMap != null) {
			Object oIsBase64 = resultMap.get("isBase64");
			if(oIsBase64 instanceof Boolean) {
				if((boolean) oIsBase64) {

					if(resultMap.get("Contents") != null) {
						return resultMap.get("Contents").toString();
					}
				}
			}
		}

		return null;
	}

	/**
	 * Downloads a URL to filePath and returns the file, or null on a blank argument, a non-200
	 * status or any exception. A failed transfer deletes the partial file. sessionCookie is sent
	 * as the Cookie header when given.
	 */
	public File downloadFile(final String address, final String filePath, final String sessionCookie, final ProgressListener listener) {

		if(address == null || address.isEmpty()) {
			return null;
		}

		if(filePath == null || filePath.isEmpty()) {
			return null;
		}

		final File file = new File(filePath);

		String actualAddress = address;

		if(!actualAddress.startsWith("http")) {
			actualAddress = "https://" + actualAddress;
		}

		final String serverUrl = AppSettings.getInstance().getApiBaseUrl();
		// Only URLs under the API base URL get an OAuth header; URLs elsewhere, or under its
		// auth/public paths, are fetched unsigned.
		final boolean shouldSign = actualAddress.startsWith(serverUrl) &&
				!actualAddress.startsWith(serverUrl + "auth") &&
				!actualAddress.startsWith(serverUrl + "public");

		boolean success = true;

		InputStream inputStream = null;
		OutputStream outputStream = null;
		ProgressOutputStream fileStream = null;

		HttpURLConnection urlConnection = null;
		URL url;

		try {
			url = new URL(actualAddress);
			urlConnection = (HttpURLConnection) url.openConnection();

			if(urlConnection instanceof HttpsURLConnection) {
				((HttpsURLConnection) urlConnection).setSSLSocketFactory(connectionFactory);
			}

			if(shouldSign) {
				urlConnection.addRequestProperty("Authorization", createOAuthHeader(url, "GET"));
			}

			if(sessionCookie != null) {
				urlConnection.setRequestProperty("Cookie", sessionCookie);
			}

			urlConnection.setDoInput(true);
			urlConnection.connect();

			final int statusCode = urlConnection.getResponseCode();

			DebugLog.isEnabled();

			// On a non-200 status no file is created, and the method returns null without touching
			// filePath.
			if(statusCode != HttpURLConnection.HTTP_OK) {
				inputStream = null;
				outputStream = null;
				success = false;
			}
			else {
				inputStream = urlConnection.getInputStream();

				final long contentLength = urlConnection.getContentLength();

				DebugLog.isEnabled();

				// Creating the output stream creates or truncates the target file, which is why
				// the catch below deletes it on failure.
				fileStream = new ProgressOutputStream(file);

				if(listener != null) {
					fileStream.addListener(listener);
				}

				// contentLength is -1 when the server sends no Content-Length, and it is passed to
				// the progress stream as is.
				fileStream.setSize(contentLength);
				outputStream = new BufferedOutputStream(fileStream);

				DebugLog.isEnabled();
				DeviceUtils.copyStream(inputStream, outputStream, 8192);

				DebugLog.isEnabled();
			}
		}
		catch(Exception e) {
			// This catch covers everything, including createOAuthHeader's NotLoggedInException and
			// its RuntimeException for missing consumer data.
			DebugLog.isEnabled();
			success = false;

			//Remove the file of the failed download
			if(file.exists()) {
				if (file.delete()) {
					DebugLog.isEnabled();
				} else {
					DebugLog.isEnabled();
				}
			}
			else {
				DebugLog.isEnabled();
			}
		}
		finally {

			try {
				if(inputStream != null) {
					inputStream.close();
				}

				if(outputStream != null) {
					outputStream.close();
				}

				if(fileStream != null) {
					fileStream.close();
				}
			}
			catch(IOException ioe) {
				DebugLog.isEnabled();
			}

			// The connection is closed even on success, so it is not reused for another request.
			if(urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		if(success) {
			return file;
		}

		return null;
	}

	/**
	 * Server errors propagate; a non-map result gives null, otherwise whatever fields
	 * parseWebrtcConnect finds.
	 */
	public WebRtcConnectInfo getWebRtcConnectInfo(final String userJid,
											  final String user,
											  final String role) throws MessageServerException {
		WebRtcConnectInfo networkConfig = null;
		Map<String, Object> map;
		Object res;
		Map resMap;

		map = new HashMap<String, Object>();
		map.put("userJid", userJid);
		map.put("for", user);
		map.put("role", role);

		res = callRpc("chat", "getWebRtcConnectInfo", map);

		resMap = toMap(res);

		if(resMap != null) {
			networkConfig = parseWebrtcConnect(resMap);
		}

		return networkConfig;
	}

	/**
	 * Only numeric settings under config.android are read. Each is truncated to int, so a
	 * framerate of 29.97 becomes 29.
	 */
	public final WebRtcConnectInfo parseWebrtcConnect(final Map resultMap) {
		final WebRtcConnectInfo networkConfig = new WebRtcConnectInfo();

		if(resultMap.get("token") != null) {
			networkConfig.setRoomToken(resultMap.get("token").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		if(resultMap.get("roomUuid") != null) {
			networkConfig.setRoomUuid(resultMap.get("roomUuid").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		if(resultMap.get("config") != null) {

			Map configMap = toMap(resultMap.get("config"));
			if(configMap != null && configMap.get("android") != null) {

				Map androidConfig = toMap(configMap.get("android"));
				if(androidConfig != null) {

					if(androidConfig.get("framerate") != null) {
						// Gson decodes JSON numbers here as Double, so the value is unboxed as
						// double before narrowing; a non-numeric value would throw
						// ClassCastException.
						double d = (double) androidConfig.get("framerate");
						networkConfig.setFramerate((int) d);
					}

					if(androidConfig.get("bitrate") != null) {
						double d = (double) androidConfig.get("bitrate");
						networkConfig.setBitrate((int) d);
					}

					if(androidConfig.get("resolution") != null) {
						double d = (double) androidConfig.get("resolution");
						networkConfig.setResolution((int) d);
					}

					if(androidConfig.get("separateBitrate") != null) {
						double d = (double) androidConfig.get("separateBitrate");
						networkConfig.setSeparateBitrate((int) d);
					}

					if(androidConfig.get("separateFramerate") != null) {
						double d = (double) androidConfig.get("separateFramerate");
						networkConfig.setSeparateFramerate((int) d);
					}

					if(androidConfig.get("separateResolution") != null) {
						double d = (double) androidConfig.get("separateResolution");
						networkConfig.setSeparateResolution((int) d);
					}
				}
				else {
					DebugLog.isEnabled();
				}
			}
			else {
				DebugLog.isEnabled();
			}
		}

		return networkConfig;
	}

	/**
	 * Fetches server configuration and stores it through applySettings. It returns false when no
	 * map came back, whether the call failed or was skipped.
	 */
	public boolean loadConfig() {
		Map<String, Object> map = null;
		Object resObj;
		Map resMap = null;

		String category;
		// A logged-in client asks "chat" with no params; otherwise the unsigned "public" category
		// is used and the consumer key identifies the app.
		if(ensureLoggedIn()) {
			category = "chat";
		}
		else {
			//try without auth
			map = new HashMap<String, Object>();
			map.put("consumer", consumerKey);
			category = "public";
		}

		try {
			resObj = callRpc(category, "getConfig", map);
			resMap = toMap(resObj);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
		}

		if(resMap == null) {
			return false;
		}

		applySettings(resMap);

		return true;
	}

	/**
	 * Returns the server's count of remaining pre-keys for the device, or -1 when the call fails
	 * or returns a non-number.
	 */
	public long checkPreKeys(final String userJid, final String deviceId) {
		Long remainingKeys;
		Map<String, Object> map;

		map = new HashMap<String, Object>();
		map.put("userJid", userJid);
		map.put("deviceId", deviceId);

		try {
			// toLong accepts Gson's Double as well as Long, so a JSON 12 read as 12.0 becomes 12.
			remainingKeys = toLong(callRpc("user", "checkPreKeys", map));
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			remainingKeys = null;
		}

		if(remainingKeys != null) {
			return remainingKeys;
		}

		return -1;
	}

	/**
	 * Uploads new pre-keys for the device; true only when the server returns Boolean true.
	 */
	public boolean addPreKeys(final String userJid, final String deviceId, final List<String> preKeys) {
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("userJid", userJid);
		map.put("deviceId", deviceId);
		map.put("preKeys", preKeys);

		try {
			res = callRpc("user", "addPreKeys", map);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			res = null;
		}

		if(res != null) {
			if(res instanceof String) {
				DebugLog.isEnabled();
				return false;
			}
			return (boolean) res;
		}

		return false;
	}

	/**
	 * Never returns null. Both a server error and a non-list result give an empty list, and
	 * entries missing deviceId or userJid are dropped.
	 */
	public List<Device> getDevices(final String userJid) {
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("userJid", userJid);

		try {
			res = callRpc("user", "getDevices", map);
			return toDevices(res);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			return new ArrayList<Device>();
		}
	}

	/**
	 * Registers the device with its key bundle map. A String result, a null result or a server
	 * error give false; a Boolean result is returned as-is.
	 */
	public boolean addDevice(final String userJid, final String machineId, final String deviceId, final Map<String, Object> keyBundle, final String deviceType, final String deviceName) {
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("userJid", userJid);
		map.put("machineId", machineId);
		map.put("deviceId", deviceId);
		map.put("bundle", keyBundle);
		map.put("deviceType", deviceType);
		map.put("deviceName", deviceName);

		try {
			res = callRpc("user", "addDevice", map);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			res = null;
		}

		if(res != null) {
			if(res instanceof String) {
				DebugLog.isEnabled();
				return false;
			}
			return (boolean) res;
		}

		return false;
	}

	/**
	 * Same result handling as addDevice.
	 */
	public boolean removeDevice(final String userJid, final String deviceId) {
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("userJid", userJid);
		map.put("deviceId", deviceId);

		try {
			res = callRpc("user", "removeDevice", map);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			res = null;
		}

		if(res != null) {
			if(res instanceof String) {
				DebugLog.isEnabled();
				return false;
			}
			return (boolean) res;
		}

		return false;
	}

	/**
	 * A server error gives null, while a null or non-list result gives an empty list, so callers
	 * can tell failure from "none".
	 */
	public List<String> getCryptoChatJids(final String userJid) {
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("userJid", userJid);

		try {
			res = callRpc("chat", "getCryptoChatJids", map);
			return toStrings(res);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			return null;
		}
	}

	/**
	 * Goes through the unsigned "auth" category, so it works before login and createOAuthHeader
	 * can use it without recursing into signing. A non-String result gives null.
	 */
	public final String getServerTime() {
		Object res;

		try {
			res = callRpc("auth", "getServerTime", null);
			return toStringValue(res);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			return null;
		}
	}

	/*
	 * Get server time offset to local time
	 */
	public long getServerTimeOffset() {
		// The offset is fetched lazily, at most once until reset; if the fetch fails, each later
		// call tries again.
		if (serverTimeOffset == null) {
			updateServerTimeOffset();
		}

		// With no known offset, 0 is used, so signing and date parsing fall back to the device
		// clock.
		if (serverTimeOffset == null) {
			return 0;
		}

		return serverTimeOffset;
	}

	/*
	 * Identity provider methods
	 */
	public IdentityProvider getIdentityProvider(final String idpId) {
		// Looks up identity provider details without signing. A server error or a non-map result
		// gives null.
		Map<String, Object> map;
		Object resObj;

		map = new HashMap<String, Object>();
		map.put("idpId", idpId);

		try {
			resObj = callRpc("auth", "getIdp", map);
			return toIdentityProvider(resObj);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
		}

		return null;
	}

	/*
	 * User specific methods
	 */
	public UserInfo getUserByJid(final Account account, final String getJid) throws LookupException {
		// Returns null on failure and throws LookupException when the reply has no "jid", as
		// getConversationByJid does. Avatars are excluded from the reply.
		Map resMap;
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("userJid", account.getJid());
		map.put("getJid", getJid);
		map.put("includeVCard", true);
		map.put("includeAvatar", false);

		try {
			res = callRpc("user", "getUserByJid", map);
			resMap = toMap(res);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			resMap = null;
		}

		// A non-map result is treated as a failed call, not as "not found".
		if(resMap == null) {
			return null;
		}

		if(resMap.get("jid") == null) {
			throw new LookupException();
		}

		return toUser(resMap, account);
	}

	/**
	 * Returns null on a server error and an empty list for a null result; users without a jid are
	 * dropped, so the list can be shorter than jidList.
	 */
	public List<UserInfo> getUsersByJids(final Account account, final List<String> jidList, final int page, final int itemsPerPage) {
		final List<UserInfo> users;
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("userJid", account.getJid());
		map.put("userJids", jidList);
		map.put("includeVCard", true);
		map.put("includeAvatar", false);
		map.put("includeMergedJids", true);
		map.put("page", page);
		map.put("itemsPerPage", itemsPerPage);

		try {
			res = callRpc("user", "getUsersByJids", map);
			users = toUsers(res, account);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			return null;
		}

		return users;
	}

	/**
	 * Copies selected values from a getConfig reply into preferences. Empty or non-String values
	 * are skipped, leaving older stored values in place. Version-setting notes are the exception:
	 * they are removed when unchecked or empty.
	 */
	public final void applySettings(final Map resultMap) {
		final PreferenceStore prefs = PreferenceStore.getInstance(
				context);

		Object val;

		//Parse links for language
		Map links = toMap(resultMap.get("links"));
		// Each key is a locale code, and each link is stored under a key with that code as suffix;
		// a "faq" link under locale "en" goes to ".faq_link_en".
		if(links != null) {
			for(Object key : links.keySet()) {
				Map locale = toMap(links.get(key));
				if(locale == null) {
					continue;
				}
				String locKey = key.toString();

				String faqLink = toStringValue(locale.get("faq"));
				if(faqLink != null && !faqLink.isEmpty()) {
					prefs.setString(".faq_link_"+locKey, faqLink);
				}

				String privacyLink = toStringValue(locale.get("privacy"));
				if(privacyLink != null && !privacyLink.isEmpty()) {
					prefs.setString(".privacy_link_"+locKey, privacyLink);
				}

				String termsLink = toStringValue(locale.get("terms"));
				if(termsLink != null && !termsLink.isEmpty()) {
					prefs.setString(".terms_link_"+locKey, termsLink);
				}

				String infoLink = toStringValue(locale.get("formContact"));
				if(infoLink != null && !infoLink.isEmpty()) {
					prefs.setString(".info_link_"+locKey, infoLink);
				}

				String requestLink = toStringValue(locale.get("formFeature"));
				if(requestLink != null && !requestLink.isEmpty()) {
					prefs.setString(".request_link_"+locKey, requestLink);
				}

				String reportLink = toStringValue(locale.get("formBug"));
				if(reportLink != null && !reportLink.isEmpty()) {
					prefs.setString(".report_link_"+locKey, reportLink);
				}

				String videoLink = toStringValue(locale.get("testVideo"));
				if(videoLink != null && !videoLink.isEmpty()) {
					prefs.setString(".video_link_"+locKey, videoLink);
				}

				String manualsLink = toStringValue(locale.get("manuals"));
				if(manualsLink != null && !manualsLink.isEmpty()) {
					prefs.setString(".manuals_link_"+locKey, manualsLink);
				}
			}
		}

		//Parse sip info
		Map sipMap = toMap(resultMap.get("sip"));
		if(sipMap != null) {
			String phoneNumber = toStringValue(sipMap.get("number"));
			if(phoneNumber != null && !phoneNumber.isEmpty()) {
				prefs.setString(".sip_phone_number", phoneNumber);
			}

			val = sipMap.get("domain");
			String domain = toStringValue(val);
			if(domain != null && !domain.isEmpty()) {
				prefs.setString(".sip_domain", domain);
			}
		}

		//Parse guest access url
		Map guestAccessMap = toMap(resultMap.get("guestAccess"));
		if(guestAccessMap != null) {
			val = guestAccessMap.get("url");
			String guestAccessUrl = toStringValue(val);
			if(guestAccessUrl != null && !guestAccessUrl.isEmpty()) {
				prefs.setString(".guest_access_url", guestAccessUrl);
			}
		}

		//Version settings
		Map versionSettingsMap = toMap(resultMap.get("versionSettings"));
		// For each version key the checked flag is stored every time; a missing or non-Boolean
		// flag stores false.
		if(versionSettingsMap != null) {
			for(Object key : versionSettingsMap.keySet()) {
				Map versionSettings = toMap(versionSettingsMap.get(key));
				if(versionSettings == null) {
					continue;
				}

				String versionKey = key.toString();

				String checkedKey = prefs.versionSettingKey(versionKey, "checked");
				boolean checked = toBoolean(versionSettings.get("checked"));
				prefs.setBoolean(checkedKey, checked);

				Map locale = toMap(versionSettings.get("locale"));
				if(locale == null) {
					continue;
				}

				for(Object localeKey : locale.keySet()) {
					String note = toStringValue(locale.get(localeKey));
					String noteKey = prefs.versionSettingKey(versionKey, localeKey.toString());
					// A note is kept only while its version entry is checked, so unchecking an
					// entry removes every locale note the reply lists for it.
					if(checked && note != null && !note.isEmpty()) {
						prefs.setString(noteKey, note);
					}
					else {
						prefs.remove(noteKey);
					}
				}
			}
		}
	}

	/**
	 * Removes the push token registered for the device. A String result, a null result or a server
	 * error give false.
	 */
	public boolean removeDeviceToken(final String token, final String deviceId) {
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("device", deviceId);
		map.put("token", token);

		try {
			res = callRpc("user", "removeDeviceToken", map);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			res = null;
		}

		if(res != null) {
			if(res instanceof String) {
				DebugLog.isEnabled();
				return false;
			}

			return (boolean) res;
		}

		return false;
	}

	/**
	 * Co-workers are requested only for a non-private account with the co-worker feature, matching
	 * how parseUser assigns the COWORKER type.
	 */
	public List<UserInfo> getContactsModified(final Account account, final Date date, final int page, final int itemsPerPage) throws MessageServerException {
		final List<UserInfo> contacts;
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("userJid", account.getJid());
		map.put("date", DeviceUtils.formatUtcDate(date));
		map.put("page", page);
		map.put("includeCoWorkers", !account.isPrivateAccount() && account.getFeatureCoworkers());
		map.put("includeMemberJids", true);
		map.put("includeVCard", true);
		map.put("includeAvatar", false);
		if(itemsPerPage > 0) {
			map.put("itemsPerPage", itemsPerPage);
		}

		res = callRpc("chat", "getContactsModified", map);

		contacts = toUsers(res, account);

		return contacts;
	}

	/*
	 * Disclaimer methods
	 */
	public List<DisclaimerData> getDisclaimers(String whatFor, String userJid) {
		// Never returns null. A reply may be a single disclaimer (with a top-level disclaimerId)
		// or a map of disclaimers; the map case adds each one once, using DisclaimerData's
		// equality.
		List<DisclaimerData> list = new ArrayList<DisclaimerData>();
		Map<String, Object> map;
		Map resMap;
		Object res;

		map = new HashMap<String, Object>();
		map.put("for", whatFor);
		map.put("userJid", userJid);

		try {
			res = callRpc("chat", "getDisclaimer", map);
			resMap = toMap(res);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			resMap = null;
		}

		if(resMap != null) {
			if(resMap.get("disclaimerId") != null) {
				DisclaimerData data = toDisclaimer(resMap);
				if(data != null) {
					list.add(data);
				}
			}
			else {
				// This branch casts every value to Map; a value of any other type would throw
				// ClassCastException out of the method.
				for(Map iMap : (Collection<Map>) resMap.values()) {
					if(iMap.get("disclaimerId") != null) {
						DisclaimerData data = toDisclaimer(iMap);
						if(data != null && !list.contains(data)) {
							list.add(data);
						}
					}
				}
			}
		}

		return list;
	}

	//get tokens and user id
	public boolean login(final String consumerKey,
	                     final String code,
	                     final String secret) throws MessageServerException {
		// Exchanges a login code for tokens and saves them. Server errors are rethrown to the
		// caller; a null result gives false.
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("consumerKey", consumerKey);
		map.put("code", code);
		map.put("secret", secret);

		try {
			res = callRpc("auth", "getLoginTokens", map);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			throw mse;
		}

		if(res != null) {
			return storeLoginTokens(toMap(res), true);
		}

		return false;
	}

	/**
	 * Checks that the map holds userId, token and secret. With storeTokens false it stops there
	 * and returns true; otherwise it saves all three encrypted and makes the pair active in
	 * memory, which is what ensureLoggedIn reads back later.
	 */
	public final boolean storeLoginTokens(final Map resultMap, boolean storeTokens) {
		if(resultMap == null) {
			DebugLog.isEnabled();
			return false;
		}

		String userId = resultMap.get("userId").toString();
		if(userId == null) {
			DebugLog.isEnabled();
			return false;
		}

		String accessToken = resultMap.get("token").toString();
		if(accessToken == null) {
			DebugLog.isEnabled();
			return false;
		}

		String tokenSecret = resultMap.get("secret").toString();
		if(tokenSecret == null) {
			DebugLog.isEnabled();
			return false;
		}

		if(!storeTokens) {
			return true;
		}

		final PreferenceStore prefs = PreferenceStore.getInstance(context);

		// The user id uses general encryption while the token pair uses token encryption;
		// ensureLoggedIn reverses the latter with decryptToken.
		prefs.setString(".user_id", DeviceCrypto.encryptGeneral(userId));
		prefs.setString(".token", DeviceCrypto.encryptToken(accessToken));
		prefs.setString(".token_secret", DeviceCrypto.encryptToken(tokenSecret));

		this.accessToken = accessToken;
		this.tokenSecret = tokenSecret;

		ErrorReporter.getInstance().addBreadcrumb("Login");

		return true;
	}

	/**
	 * Unlike most calls here, it throws MessageServerException when the result is missing or is a
	 * String instead of returning false, so callers can retry on failure. A Boolean result is
	 * returned as-is.
	 */
	public boolean markMessageChecksum(final String threadJid, final String userJid, final String referenceId, final String checksum) throws MessageServerException {
		Map<String, Object> map;

		map = new HashMap<String, Object>();
		map.put("from", threadJid);
		map.put("userJid", userJid);
		map.put("referenceId", referenceId);
		map.put("checksum", checksum);

		final Object res = callRpc("chat", "markMessageChecksum", map);

		if(res != null) {
			if(res instanceof String) {
				DebugLog.isEnabled();
				throw new MessageServerException();
			}

			return (boolean) res;
		}
		throw new MessageServerException();
	}

	/**
	 * Returns the value only when it is already a String; numbers and booleans give null rather
	 * than a string form.
	 */
	public final String toStringValue(final Object object) {
		if(object instanceof String) {
			return (String) object;
		}
		return null;
	}

	/**
	 * Anything that is not a Boolean, null included, counts as false.
	 */
	public final boolean toBoolean(final Object object) {
		if(object instanceof Boolean) {
			return (Boolean) object;
		}
		return false;
	}

	/**
	 * Gson decodes JSON numbers as Double, so the Double branch is the usual one; 3.9 becomes 3,
	 * by truncation.
	 */
	public final Long toLong(final Object object) {
		if (object instanceof Long) {
			return (Long) object;
		}

		if (object instanceof Double) {
			return ((Double) object).longValue();
		}

		return null;
	}

	/**
	 * Type-checked cast used on untyped results; null and non-map values give null.
	 */
	public final Map toMap(final Object object) {
		if(object instanceof Map) {
			return (Map) object;
		}
		return null;
	}

	public final List toList(final Object object) {
		if(object instanceof List) {
			return (List) object;
		}
		return null;
	}

	/**
	 * Converts a server timestamp to the device clock by adding the offset. With an offset of
	 * +5000 ms, a server time of 10:00:00.000 becomes 10:00:05.000 local. The first use may make a
	 * network call to fetch the offset.
	 */
	public Date parseDate(final String dateString) {
		if(dateString == null) {
			return null;
		}
		if(dateString.isEmpty()) {
			return null;
		}

		Date date = DeviceUtils.parseDate(dateString);
		if(date == null) {
			DebugLog.isEnabled();
			return null;
		}

		//Add server time offset to date from server
		date.setTime(date.getTime() + getServerTimeOffset());

		return date;
	}

	/**
	 * Returns -1 for an empty or non-hex string. A six-digit value such as "#FF0000" is 16711680,
	 * which is below 16777216, and subtracting 16777216 gives -65536, the int with bits
	 * 0xFFFF0000, an opaque color.
	 */
	public final int parseColor(final String colorString) {
		String str = colorString.replace("#", "");
		int color = -1;

		if(str.isEmpty()) {
			return color;
		}

		try {
			color = Integer.parseInt(str, 16);
		}
		catch(NumberFormatException ne) {
			DebugLog.isEnabled();
		}

		//Colors without alpha get full opacity
		if(color != -1 && color < 16777216) {
			// Values with an alpha byte already set, like "7F00FF00" (2130771712), are at least
			// 16777216 and are returned unchanged.
			color -= 16777216;
		}

		return color;
	}

	/**
	 * Builds a MessageData from one message map and throws ResponseParseException when the owner,
	 * sender or referenceId cannot be found. When several payload parts set a type, the later
	 * check wins. Encrypted bodies are checked last, so any message with a non-empty cryptoBodies
	 * list ends up END_TO_END.
	 */
	public final MessageData parseMessage(final Map map, final String threadUserJid, final boolean ownMessage) throws ResponseParseException {
		final MessageData message;

		message = new MessageData();

		// Replies to the caller's own send carry no isOwner, so ownMessage skips that check; for
		// other messages a missing isOwner rejects the whole message.
		if(ownMessage) {
			message.setOwner(true);
		}
		else if(map.get("isOwner") != null) {
			message.setOwner((boolean)map.get("isOwner"));
		}
		else {
			throw new ResponseParseException(map, "IsOwner null");
		}

		// The sender is taken from, in order: "userJid", the account jid when owned, "byJid", then
		// payload.by. Only the last two also set byJid.
		if(map.get("userJid") != null) {
			message.setUserJid(map.get("userJid").toString());
		}
		else if(message.isOwner()) {
			//UserJid is account jid
			message.setUserJid(threadUserJid);
		}
		else {
			//UserJid is jid of contact
			if(map.get("byJid") != null) {
				String userJid = map.get("byJid").toString();
				message.setUserJid(userJid);
				message.setByJid(userJid);
			}
			else if(map.get("payload") != null) {
				// If "payload" is not a map, toMap gives null and the next line throws
				// NullPointerException, which the to* helpers do not catch.
				Map payloadMap = toMap(map.get("payload"));
				if(payloadMap.get("by") != null) {
					String userJid = payloadMap.get("by").toString();
					message.setUserJid(userJid);
					message.setByJid(userJid);
				}
			}
		}

		if(message.getUserJid() == null) {
			throw new ResponseParseException(map, "UserJid null");
		}

		if(map.get("referenceId") != null) {
			message.setReferenceId(map.get("referenceId").toString());
		}
		else {
			throw new ResponseParseException(map, "ReferenceId null");
		}

		if(map.get("message") != null) {
			// Message text arrives HTML-escaped, so "&amp;" becomes "&".
			message.setMessage(StringEscapeUtils.unescapeHtml4(map.get("message").toString()));
		}
		else {
			DebugLog.isEnabled();
		}

		// created goes through this.parseDate, so it is shifted into the device clock and may
		// trigger a server time fetch.
		if(map.get("created") != null) {
			message.setCreated(parseDate(map.get("created").toString()));
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("expireAt") != null) {
			message.setLifespan(parseDate(map.get("expireAt").toString()));
		}

		if(map.get("hasSeen") != null) {
			message.setHasSeen((boolean) map.get("hasSeen"));
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("received") != null) {
			message.setReceived((boolean) map.get("received"));
		}

		if(map.get("numLikes") != null) {
			// JSON numbers arrive as Double, so they are unboxed as double first and then narrowed
			// to long.
			double d = (double) map.get("numLikes");
			message.setNumLikes((long) d);
		}

		if(map.get("hasLiked") != null) {
			message.setHasLiked((boolean) map.get("hasLiked"));
		}

		if(map.get("likes") != null) {
			List likes = (List) map.get("likes");
			if(likes.size() > 0) {
				for(String iLiked : (List<String>) likes) {
					if(iLiked != null) {
						message.addLikedByUserJid(iLiked);
					}
				}
			}
		}

		// "answers" maps each answering user's jid to an object with an optional "created" and a
		// list of answers; each answer becomes its own MessagePayloadAnswer, and all from one user
		// share that date.
		if(map.get("answers") != null) {
			Map answers = (Map) map.get("answers");
			for(Object okey : answers.keySet()) {
				Object oValue = answers.get(okey);
				if(oValue instanceof Map) {
					Map oMap = (Map) oValue;

					Date date = null;
					if(oMap.get("created") != null) {
						date = parseDate(oMap.get("created").toString());
					}

					if(oMap.get("answers") != null) {
						List array = (List) oMap.get("answers");
						for(Object answer : array) {
							final MessagePayloadAnswer payloadAnswer = new MessagePayloadAnswer();
							payloadAnswer.setUserJid(okey.toString());
							payloadAnswer.setAnswer(answer.toString());
							payloadAnswer.setCreated(date);
							message.addPayloadAnswer(payloadAnswer);
						}
					}
				}
			}
		}

		// The cast assumes payload is a JSON object; latitude and longitude are parsed from their
		// string form, and a bad number leaves both unset.
		if(map.get("payload") != null) {
			Map payloadMap = (Map) map.get("payload");

			if(payloadMap.get("latitude") != null && payloadMap.get("longitude") != null) {
				try {
					message.setLatitude(Double.valueOf(payloadMap.get("latitude").toString()));
					message.setLongitude(Double.valueOf(payloadMap.get("longitude").toString()));
				}
				catch(NumberFormatException ne) {
					DebugLog.isEnabled();
				}
			}

			// Only "verification" and "question" are recognised type strings; any other value
			// leaves the type for the checks further down.
			if(payloadMap.get("type") != null) {
				String typeString = payloadMap.get("type").toString();
				// The verification target's state, when non-empty, is stored as that user's
				// answer, so it reads like question answers.
				if(typeString.equals("verification")) {
					message.setType(MessageType.REQUEST_VERIFICATION);

					if(payloadMap.get("to") != null) {
						String to = payloadMap.get("to").toString();
						message.addPayloadUserJid(to);
						if(payloadMap.get("state") != null) {
							String state = payloadMap.get("state").toString();
							if(!state.isEmpty()) {
								final MessagePayloadAnswer answer = new MessagePayloadAnswer();
								answer.setUserJid(to);
								answer.setAnswer(state);
								message.addPayloadAnswer(answer);
							}
						}
					}

					// custom.idpId is applied after the top-level idpId, so when both are present
					// the custom one is kept.
					if(payloadMap.get("idpId") != null) {
						message.setIdpId(payloadMap.get("idpId").toString());
					}

					if(payloadMap.get("custom") != null) {
						Map customMap = (Map) payloadMap.get("custom");
						if(customMap.get("idpId") != null) {
							message.setIdpId(customMap.get("idpId").toString());
						}
						if(customMap.get("title") != null) {
							message.setIdpTitle(customMap.get("title").toString());
						}
					}
				}
				else if(typeString.equals("question")) {
					// Each entry in toUsers is converted with toString, so non-string jids turn
					// into their string form.
					message.setType(MessageType.REQUEST_QUESTION);

					if(payloadMap.get("toUsers") != null) {
						List toUsers = (List)payloadMap.get("toUsers");
						for(Object iObj : toUsers) {
							message.addPayloadUserJid(iObj.toString());
						}
					}

					if(payloadMap.get("multianswer") != null) {
						message.setMultiAnswer((boolean) payloadMap.get("multianswer"));
					}

					if(payloadMap.get("custom") != null) {
						Map customMap = (Map) payloadMap.get("custom");
						if(customMap.get("questionStyle") != null) {
							message.setQuestionStyle(customMap.get("questionStyle").toString());
						}
					}

					// Options without a "name" are skipped, and each option element is cast to
					// Map.
					if(payloadMap.get("option") != null) {
						List options = (List) payloadMap.get("option");
						for(Object iOption : options) {
							Map oMap = (Map) iOption;

							if(oMap.get("name") != null) {
								final MessagePayloadOption payloadOption = new MessagePayloadOption();
								payloadOption.setName(oMap.get("name").toString());

								if(oMap.get("label") != null) {
									payloadOption.setLabel(oMap.get("label").toString());
								}

								if(oMap.get("style") != null) {
									payloadOption.setStyle(oMap.get("style").toString());
								}

								message.addPayloadOption(payloadOption);
							}
						}
					}
				}
			}

			// Every system event below needs payload.by; without it none of these types is set,
			// even when the matching key is present.
			if(payloadMap.get("by") != null) {
				if(payloadMap.get("added") != null) {
					// "added" and "removed" are maps holding a "jid" list; a change with both is
					// still one CHANGED_MEMBERS message.
					message.setType(MessageType.CHANGED_MEMBERS);

					Map addedMap = (Map)payloadMap.get("added");
					List jids = (List) addedMap.get("jid");
					for(Object iObj : jids) {
						message.addAddedUserJid(iObj.toString());
					}
				}

				if(payloadMap.get("removed") != null) {
					message.setType(MessageType.CHANGED_MEMBERS);

					Map removedMap = (Map)payloadMap.get("removed");
					List jids = (List) removedMap.get("jid");
					for(Object iObj : jids) {
						message.addRemovedUserJid(iObj.toString());
					}
				}

				// Each attachment map must hold numeric "size" plus "id", "mime" and "name"; if
				// one is missing the cast or toString throws and the whole message is lost.
				if(payloadMap.get("attachment") != null) {
					message.setType(MessageType.ATTACHMENT);

					List attachmentList = (List)payloadMap.get("attachment");
					for(Object attachmentObject : attachmentList) {
						Map attachmentMap = (Map) attachmentObject;

						final Attachment attachment = new Attachment();
						attachment.setAccountJid(threadUserJid);

						// size is a JSON number read as double, so 1024 arrives as 1024.0 and
						// becomes 1024L.
						double size = (double) attachmentMap.get("size");
						attachment.setSize((long) size);

						String attachmentId = attachmentMap.get("id").toString();
						attachment.setAttachmentId(attachmentId);

						attachment.setMessageReferenceId(message.getReferenceId());

						String mime = attachmentMap.get("mime").toString();
						attachment.setMime(mime);

						String name = attachmentMap.get("name").toString();
						attachment.setName(StringEscapeUtils.unescapeHtml4(name));

						Object md5sum = attachmentMap.get("md5sum");
						if(md5sum != null) {
							attachment.setMd5sum(md5sum.toString());
						}

						Date created = message.getCreated();
						if(created != null) {
							attachment.setDate(created);
						}

						if(attachmentMap.get("preview") != null) {
							attachment.setHasPreview(true);
							attachment.setPreviewBase64(attachmentMap.get("preview").toString());
						}

						if(attachmentMap.get("previewLink") != null) {
							attachment.setHasPreview(true);
						}

						attachment.setMessageReferenceId(message.getReferenceId());
						attachment.setMessageData(message);
						attachment.setThreadJid(message.getThreadJid());
						attachment.setConversation(message.getConversation());
						if(attachmentMap.get("hidden") != null) {
							attachment.setHidden((boolean) attachmentMap.get("hidden"));
						}

						if(attachmentMap.get("rejected") != null) {
							attachment.setRejected((boolean) attachmentMap.get("rejected"));
						}

						if(attachmentMap.get("rejectError") != null) {
							Map errorMap = (Map) attachmentMap.get("rejectError");
							if(errorMap.get("code") != null) {
								attachment.setRejectCode(((Double) errorMap.get("code")).intValue());
							}
							if(errorMap.get("message") != null) {
								attachment.setRejectMessage(errorMap.get("message").toString());
							}
						}
						message.addParsedAttachment(attachment);
					}
				}

				// Subjects are unescaped like message text; both the old and new subject must be
				// present for CHANGED_SUBJECT.
				if(payloadMap.get("oldSubject") != null && payloadMap.get("newSubject") != null) {
					message.setType(MessageType.CHANGED_SUBJECT);

					String oldText = payloadMap.get("oldSubject").toString();
					message.setOldSubject(StringEscapeUtils.unescapeHtml4(oldText));

					String newText = payloadMap.get("newSubject").toString();
					message.setNewSubject(StringEscapeUtils.unescapeHtml4(newText));
				}

				// A change to either setting marks the message as CHANGED_SETTINGS, whatever the
				// new value is.
				if(payloadMap.get("allowMemberInvite") != null ||
						payloadMap.get("autoClose") != null) {
					message.setType(MessageType.CHANGED_SETTINGS);
				}

				if(payloadMap.get("sipId") != null) {
					message.setType(MessageType.CHANGED_GROUP_CHAT_CODE);
					message.setSipId(payloadMap.get("sipId").toString());
				}

				if(payloadMap.get("closed") != null) {
					message.setType(MessageType.CLOSED_CHAT);
				}

				// A delete keeps the earlier type and only flags the message, with the payload's
				// "by" as the deleting user.
				if(payloadMap.get("deleted") != null) {
					message.setDeletedByUserJid(payloadMap.get("by").toString());
					message.setDeleted(true);
				}

				// Unknown conference statuses leave the earlier type, while roomId is stored
				// whatever the status.
				if(payloadMap.get("conference") != null) {

					Map conferenceMap = (Map) payloadMap.get("conference");

					if(conferenceMap.get("status") != null) {
						String status = conferenceMap.get("status").toString();
						if(status.equals("started")) {
							message.setType(MessageType.CONFERENCE_STARTED);
						}
						else if(status.equals("ended")) {
							message.setType(MessageType.CONFERENCE_ENDED);
						}
						else if(status.equals("joined")) {
							message.setType(MessageType.CONFERENCE_JOINED);
						}
						else if(status.equals("left")) {
							message.setType(MessageType.CONFERENCE_LEFT);
						}
						else if(status.equals("rejected")) {
							message.setType(MessageType.CONFERENCE_REJECTED);
						}
						else if(status.equals("recordingstarted")) {
							message.setType(MessageType.CONFERENCE_RECORDING_STARTED);
						}
						else if(status.equals("recordingstopped")) {
							message.setType(MessageType.CONFERENCE_RECORDING_STOPPED);
						}
					}

					if(conferenceMap.get("roomId") != null) {
						message.setRoomId(conferenceMap.get("roomId").toString());
					}
				}
			}

			// A device announcement sets END_TO_END_DEVICE after the "by" checks, so it wins over
			// any type set there.
			if(payloadMap.get("deviceId") != null) {
				message.setType(MessageType.END_TO_END_DEVICE);
				message.setDeviceId(payloadMap.get("deviceId").toString());
				if(payloadMap.get("modifier") != null) {
					message.setDeviceModifier(payloadMap.get("modifier").toString());
				}
			}
		}

		// Each crypto body carries the target device and jid, the ciphertext, and an optional
		// bundle of session keys.
		if(map.get("cryptoBodies") != null) {
			List cryptoBodiesList = (List) map.get("cryptoBodies");
			if(!cryptoBodiesList.isEmpty()) {
				message.setType(MessageType.END_TO_END);
				for(Object iCryptoBody : cryptoBodiesList) {
					Map iCryptoMap = (Map) iCryptoBody;

					final CryptoMessage cryptoBody = new CryptoMessage();
					if(iCryptoMap.get("deviceId") != null) {
						cryptoBody.setDeviceId(iCryptoMap.get("deviceId").toString());
					}
					if(iCryptoMap.get("body") != null) {
						cryptoBody.setBody(iCryptoMap.get("body").toString());
					}
					if(iCryptoMap.get("for") != null) {
						cryptoBody.setForJid(iCryptoMap.get("for").toString());
					}
					if(iCryptoMap.get("bundle") != null) {
						Map bundleMap = (Map) iCryptoMap.get("bundle");
						if(bundleMap.get("identity_key") != null) {
							cryptoBody.setIdentityKey(bundleMap.get("identity_key").toString());
						}
						if(bundleMap.get("ratchet_key") != null) {
							cryptoBody.setRatchetKey(bundleMap.get("ratchet_key").toString());
						}
						if(bundleMap.get("one_time_pre_key") != null) {
							cryptoBody.setOneTimePreKey(bundleMap.get("one_time_pre_key").toString());
						}
					}
					message.addCryptoMessage(cryptoBody);
				}
			}
		}

		// These routing fields are read last, after the attachment parsing that also reads them
		// from the message.
		if(map.get("conversation") != null) {
			message.setConversation(map.get("conversation").toString());
		}

		if(map.get("threadJid") != null) {
			message.setThreadJid(map.get("threadJid").toString());
		}

		if(map.get("toJid") != null) {
			message.setToJid(map.get("toJid").toString());
		}

		if(map.get("client") != null) {
			message.setClient(map.get("client").toString());
		}

		if(map.get("checksum") != null) {
			message.setChecksum(map.get("checksum").toString());
		}

		if(map.get("deviceId") != null) {
			message.setDeviceId(map.get("deviceId").toString());
		}

		return message;
	}

	/**
	 * Builds a Chat from one thread or conversation map. It throws when neither "jid" nor
	 * "channelId" is present, and falls back from "subject" to "name". Maps without a
	 * "conversation" key are group threads; the others get PRIVATE, COWORKER or CONTACT.
	 */
	public final Chat parseChat(final Map map, final Account account) throws ResponseParseException {
		final Chat chat;

		chat = new Chat();
		chat.setAccount(account);

		if(map.get("jid") != null) {
			chat.setJid(map.get("jid").toString());
		}
		else if(map.get("channelId") != null) {
			chat.setJid(map.get("channelId").toString());
		}
		else {
			throw new ResponseParseException(map, "Jid and ChannelId null");
		}

		if(map.get("subject") != null) {
			chat.setSubject(StringEscapeUtils.unescapeHtml4(
					map.get("subject").toString()));
		}
		else if(map.get("name") != null) {
			chat.setSubject(StringEscapeUtils.unescapeHtml4(
					map.get("name").toString()));
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("hasSeen") != null) {
			chat.setHasSeen((boolean) map.get("hasSeen"));
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("isOwner") != null) {
			chat.setOwner((boolean) map.get("isOwner"));
		}

		if(map.get("isAdmin") != null) {
			chat.setAdmin((boolean) map.get("isAdmin"));
		}

		if(map.get("ownerJid") != null) {
			chat.setOwnerJid(map.get("ownerJid").toString());
		}

		if(map.get("closed") != null) {
			chat.setClosed((boolean) map.get("closed"));
		}

		if(map.get("bookmarked") != null) {
			chat.setBookmarked((boolean) map.get("bookmarked"));
		}

		if(map.get("important") != null) {
			chat.setImportant((boolean) map.get("important"));
		}

		if(map.get("hidden") != null) {
			chat.setHidden((boolean) map.get("hidden"));
		}

		if(map.get("endToEndEncrypted") != null) {
			chat.setEndToEndEncrypted((boolean) map.get("endToEndEncrypted"));
		}

		// An empty flag clears it; unknown flag values leave the chat's default flag untouched.
		if(map.get("flag") != null) {
			String flag = map.get("flag").toString();
			if(flag.equals("")) {
				chat.setFlag(FlagState.NONE);
			}
			else if(flag.equals("flagged")) {
				chat.setFlag(FlagState.FLAGGED);
			}
			else if(flag.equals("done")) {
				chat.setFlag(FlagState.DONE);
			}
			else {
				DebugLog.isEnabled();
			}

		}

		if(map.get("company_id") != null) {
			chat.setCompanyId(map.get("company_id").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("companyName") != null) {
			chat.setCompanyName(StringEscapeUtils.unescapeHtml4(
					map.get("companyName").toString()));
		}
		else {
			DebugLog.isEnabled();
		}

		// lastMessage and created are shifted into the device clock; modified below is parsed
		// without the offset.
		if(map.get("lastMessage") != null) {
			String lastMessageString = map.get("lastMessage").toString();
			chat.setLastMessage(parseDate(lastMessageString));
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("created") != null) {
			String createdString = map.get("created").toString();
			chat.setCreated(parseDate(createdString));
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("modified") != null) {
			String modifiedString = map.get("modified").toString();
			chat.setModified(DeviceUtils.parseDate(modifiedString));
		}
		else {
			DebugLog.isEnabled();
		}

		//Conversation variables
		if(map.get("conversation") == null) {
			// A missing "conversation" key is what marks a group thread; no other field is checked
			// for this.
			chat.setType(ConversationScope.GROUP);
		}
		else {
			if(map.get("name") != null) {
				chat.setSubject(map.get("name").toString());
			}

			// Conversations overwrite the subject with "name" without HTML unescaping, unlike the
			// group subject above.
			boolean isPrivate = false;
			if(map.get("isPrivate") != null) {
				isPrivate = (boolean) map.get("isPrivate");
			}
			else {
				DebugLog.isEnabled();
			}

			//Private conversation
			if(isPrivate) {
				chat.setType(ConversationScope.PRIVATE);
			}
			//Conversation with co-worker
			else if(account.getCompanyId().equals(chat.getCompanyId()) &&
					!account.isPrivateAccount() &&
					account.getFeatureCoworkers()) {
				// Calls getCompanyId on the account, so an account without a company id throws
				// NullPointerException. A conversation is COWORKER only when the company ids match
				// and the account is a non-private one with co-workers enabled.
				chat.setType(ConversationScope.COWORKER);
			}
			//Conversation with contact
			else {
				chat.setType(ConversationScope.CONTACT);
			}
		}

		// Numeric settings such as closeAfter and expireAfter are Gson Doubles narrowed to long;
		// the "private" setting sets coworkersOnly.
		if(map.get("settings") != null) {
			Map settingsMap = (Map)map.get("settings");

			if(settingsMap.get("autoClose") != null) {
				chat.setAutoClose((boolean) settingsMap.get("autoClose"));
			}
			if(settingsMap.get("allowMemberInvite") != null) {
				chat.setAllowMemberInvite((boolean) settingsMap.get("allowMemberInvite"));
			}
			if(settingsMap.get("closeAfter") != null) {
				double d = (double) settingsMap.get("closeAfter");
				chat.setCloseAfter((long) d);
			}
			if(settingsMap.get("private") != null) {
				chat.setCoworkersOnly((boolean)settingsMap.get("private"));
			}

			if(settingsMap.get("autoExpire") != null) {
				chat.setAutoExpire((boolean) settingsMap.get("autoExpire"));
			}
			if(settingsMap.get("expireAfter") != null) {
				double d = (double) settingsMap.get("expireAfter");
				chat.setExpireAfter((long) d);
			}

			if(settingsMap.get("mailConversation") != null) {
				chat.setMailConversation((boolean) settingsMap.get("mailConversation"));
			}

			if(settingsMap.get("ownerForwardAllMessages") != null) {
				chat.setOwnerForwardAllMessages((boolean)
						settingsMap.get("ownerForwardAllMessages"));
			}

			if(settingsMap.get("contactsForwardAllMessages") != null) {
				chat.setContactsForwardAllMessages((boolean)
						settingsMap.get("contactsForwardAllMessages"));
			}

			if(settingsMap.get("coWorkerForwardAllMessages") != null) {
				chat.setCoworkerForwardAllMessages((boolean)
						settingsMap.get("coWorkerForwardAllMessages"));
			}
		}

		// "memberJids" and "members" can both add the same jid; duplicate handling is up to
		// Chat.addMemberJid.
		if(map.get("memberJids") != null) {
			List<?> memberList = (List<?>)map.get("memberJids");
			for(Object obj : memberList) {
				chat.addMemberJid(obj.toString());
			}
		}

		if(map.get("members") != null) {

			// Each member's role is OWNER if "owner" is true, else ADMIN if "admin" is true, else
			// MEMBER; a member that is both owner and admin is recorded as OWNER.
			for(Map memberMap : (List<Map>) map.get("members")) {

				if(memberMap.get("jid") != null) {
					String jid = memberMap.get("jid").toString();
					chat.addMemberJid(jid);

					// Devices from the member list are attached to the chat, each with its owner's
					// jid, for later per-device work.
					if(memberMap.get("deviceIds") != null) {

						for(Object oDeviceId : (List) memberMap.get("deviceIds")) {
							Device device = new Device();
							device.setDeviceId(oDeviceId.toString());
							device.setUserJid(jid);
							chat.addDevice(device);
						}
					}

					boolean owner = false;
					if(memberMap.get("owner") != null) {
						owner = (boolean) memberMap.get("owner");
					}

					boolean admin = false;
					if(memberMap.get("admin") != null) {
						admin = (boolean) memberMap.get("admin");
					}

					if(owner) {
						chat.addMemberJidType(jid, ChatRole.OWNER);
					}
					else if(admin) {
						chat.addMemberJidType(jid, ChatRole.ADMIN);
					}
					else {
						chat.addMemberJidType(jid, ChatRole.MEMBER);
					}
				}

				// A member's disclaimer is recorded with that member's company_id, and an empty
				// disclaimerId is ignored.
				if(memberMap.get("disclaimerId") != null) {
					String disclaimerId = memberMap.get("disclaimerId").toString();
					if(!disclaimerId.isEmpty()) {
						final DisclaimerData data = new DisclaimerData();
						data.setDisclaimerId(disclaimerId);
						//Set company id
						if(memberMap.get("company_id") != null) {
							String companyId = memberMap.get("company_id").toString();
							data.setCompanyId(companyId);
						}

						if(memberMap.get("disclaimerModified") != null) {
							String modifiedString = memberMap.get("disclaimerModified").toString();
							data.setModified(DeviceUtils.parseDate(modifiedString));
						}

						chat.addParsedDisclaimer(data);
					}
				}
			}
		}

		// The cast to Double matches Gson's number type; another numeric type here would throw.
		if(map.get("maxMembers") != null) {
			Double maxMembers = (Double) map.get("maxMembers");
			chat.setMaxMembers(maxMembers.longValue());
		}

		// A disclaimer set at chat level is added next to any member disclaimers collected above.
		if(map.get("disclaimerId") != null) {
			String disclaimerId = map.get("disclaimerId").toString();
			if(!disclaimerId.isEmpty()) {
				final DisclaimerData data = new DisclaimerData();
				data.setDisclaimerId(disclaimerId);
				//Set company id
				if(map.get("company_id") != null) {
					String companyId = map.get("company_id").toString();
					data.setCompanyId(companyId);
				}

				if(map.get("disclaimerModified") != null) {
					String modifiedString = map.get("disclaimerModified").toString();
					data.setModified(DeviceUtils.parseDate(modifiedString));
				}

				chat.addParsedDisclaimer(data);
			}
		}

		if(map.get("sipId") != null) {
			chat.setSipId(map.get("sipId").toString());
		}

		if(map.get("guestAccessCode") != null) {
			chat.setGuestAccessCode(map.get("guestAccessCode").toString());
		}

		if(map.get("guestAccessUrlCode") != null) {
			chat.setGuestAccessUrlCode(map.get("guestAccessUrlCode").toString());
		}

		// receivedWhiteboard records that the server sent the flag at all, so a false value can be
		// told apart from one that was never sent.
		if(map.get("whiteboard") != null) {
			chat.setWhiteboard((boolean) map.get("whiteboard"));
			chat.setReceivedWhiteboard(true);
		}

		if(map.get("avatar") != null) {
			chat.setAvatarUrl(map.get("avatar").toString());
		}

		//Parse conversation user for this chat
		if(map.get("vcard") != null) {
			// The conversation user is parsed from the same map as the chat, since a conversation
			// entry carries the other user's fields at top level.
			UserInfo conversationUser = toUser(map, account);

			if(conversationUser != null) {
				chat.setConversationUser(conversationUser);
			}
		}

		return chat;
	}

	/**
	 * Fetches a theme through the unsigned "public" category with image links; a server error or
	 * non-map reply gives null.
	 */
	public ThemeData getTheme(final String themeId) {
		Map<String, Object> map;
		Object res;

		map = new HashMap<String, Object>();
		map.put("themeId", themeId);
		map.put("imageLink", true);

		try {
			res = callRpc("public", "getTheme", map);
			return toTheme(res);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			return null;
		}
	}

	/**
	 * parseColor uses -1 both for failure and for white, since "#FFFFFF" is 16777215, and 16777215
	 * - 16777216 = -1. Re-parsing the text tells the two apart, so white is accepted.
	 */
	private boolean isValidColor(final String colorString, final int color) {
		if(color != -1) {
			return true;
		}
		try {
			return Integer.parseInt(colorString.replace("#", ""), 16) == 16777215;
		}
		catch(NumberFormatException ne) {
			return false;
		}
	}

	/**
	 * Non-map input gives null; otherwise parseTheme always returns an object, even an empty one.
	 */
	public final ThemeData toTheme(final Object object) {
		final Map map;

		map = toMap(object);
		if(map != null) {
			return parseTheme(map);
		}
		return null;
	}

	/**
	 * Builds ThemeData from id, modified date, name, logo URL and style colors. modified is parsed
	 * without the server offset.
	 */
	public final ThemeData parseTheme(final Map resultMap) {
		final ThemeData themeData = new ThemeData();

		if(resultMap.get("themeId") != null) {
			themeData.setThemeId(resultMap.get("themeId").toString());
		}

		if(resultMap.get("modified") != null) {
			String modifiedString = resultMap.get("modified").toString();
			themeData.setModified(DeviceUtils.parseDate(modifiedString));
		}

		if(resultMap.get("properties") != null) {
			Map propertiesMap = (Map)resultMap.get("properties");

			if(propertiesMap.get("name") != null) {
				themeData.setName(propertiesMap.get("name").toString());
			}
		}

		if(resultMap.get("imageUris") != null) {
			Map imageUris = (Map)resultMap.get("imageUris");
			if(imageUris.get("topbar-logo") != null) {
				themeData.setTopBarLogoUrl(imageUris.get("topbar-logo").toString());
			}
		}

		if(resultMap.get("style") != null) {
			Map style = (Map)resultMap.get("style");

			int color;

			// Each style color is set only when it parses or is white; an invalid value leaves
			// that color at ThemeData's default.
			if(style.get("topbar-bg") != null) {
				color = parseColor(style.get("topbar-bg").toString());
				if(isValidColor(style.get("topbar-bg").toString(), color)) {
					themeData.setTopColor(color);
				}
			}

			if(style.get("topbar-hover") != null) {
				color = parseColor(style.get("topbar-hover").toString());
				if(isValidColor(style.get("topbar-hover").toString(), color)) {
					themeData.setTopActiveColor(color);
				}
			}

			if(style.get("topbar-menu-hover") != null) {
				color = parseColor(style.get("topbar-menu-hover").toString());
				if(isValidColor(style.get("topbar-menu-hover").toString(), color)) {
					themeData.setTopMenuActiveColor(color);
				}
			}

			if(style.get("main-bg") != null) {
				color = parseColor(style.get("main-bg").toString());
				if(isValidColor(style.get("main-bg").toString(), color)) {
					themeData.setMainColor(color);
				}
			}

			if(style.get("main-hover") != null) {
				color = parseColor(style.get("main-hover").toString());
				if(isValidColor(style.get("main-hover").toString(), color)) {
					themeData.setMainActiveColor(color);
				}
			}

			if(style.get("button") != null) {
				color = parseColor(style.get("button").toString());
				if(isValidColor(style.get("button").toString(), color)) {
					themeData.setButtonColor(color);
				}
			}

			if(style.get("button-hover") != null) {
				color = parseColor(style.get("button-hover").toString());
				if(isValidColor(style.get("button-hover").toString(), color)) {
					themeData.setButtonActiveColor(color);
				}
			}

			if(style.get("avatar-bg") != null) {
				color = parseColor(style.get("avatar-bg").toString());
				if(isValidColor(style.get("avatar-bg").toString(), color)) {
					themeData.setAvatarBackgroundColor(color);
				}
			}

			if(style.get("link") != null) {
				color = parseColor(style.get("link").toString());
				if(isValidColor(style.get("link").toString(), color)) {
					themeData.setLinkColor(color);
				}
			}
		}

		return themeData;
	}

	/**
	 * Builds a UserInfo for the given account and throws only when "jid" is missing. The contact
	 * type is PRIVATE, COWORKER or CONTACT by the same rule parseChat uses for conversations.
	 */
	public final UserInfo parseUser(final Map map, final Account account) throws ResponseParseException {
		final UserInfo user = new UserInfo();

		user.setAccount(account);

		if(map.get("jid") != null) {
			user.setJid(map.get("jid").toString());
		}
		else {
			throw new ResponseParseException(map, "Jid null");
		}

		if(map.get("name") != null) {
			user.setName(StringEscapeUtils.unescapeHtml4(
					map.get("name").toString()));
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("conversation") != null) {
			user.setConversation(map.get("conversation").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("modified") != null) {
			user.setModified(DeviceUtils.parseDate(
					map.get("modified").toString()));
		}
		else {
			DebugLog.isEnabled();
		}

		// "company_name" takes priority over "companyName", since different replies use different
		// spellings.
		if(map.get("company_name") != null) {
			String companyName = map.get("company_name").toString();
			user.setCompanyName(StringEscapeUtils.unescapeHtml4(companyName));
		}
		else if(map.get("companyName") != null) {
			String companyName = map.get("companyName").toString();
			user.setCompanyName(StringEscapeUtils.unescapeHtml4(companyName));
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("company_id") != null) {
			user.setCompanyId(map.get("company_id").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("email") != null) {
			user.setEmail(map.get("email").toString());
		}

		if(map.get("type") != null) {
			// Invited if user type is not user
			user.setInviteUser(!map.get("type").toString().equals("user"));
			// Deleted if user type is removed
			user.setDeleted(map.get("type").toString().equals("removed"));
		}

		if(map.get("active") != null) {
			user.setActive((boolean) map.get("active"));
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("hasUserVerification") != null) {
			user.setHasUserVerification((boolean) map.get("hasUserVerification"));
		}

		if(map.get("hasCompanyVerification") != null) {
			user.setHasCompanyVerification((boolean) map.get("hasCompanyVerification"));
		}

		// A missing isPrivate counts as false, so such users fall through to the co-worker and
		// contact checks.
		boolean isPrivate = false;

		if(map.get("isPrivate") != null) {
			isPrivate = (boolean) map.get("isPrivate");
		}
		else {
			DebugLog.isEnabled();
		}

		//Private user
		if (isPrivate) {
			user.setType(ContactScope.PRIVATE);
		}
		//Co-worker
		else if (account.getCompanyId().equals(user.getCompanyId()) &&
				!account.isPrivateAccount() &&
				account.getFeatureCoworkers()) {
			// A user with no company id never equals the account's company id, so it becomes
			// CONTACT unless private.
			user.setType(ContactScope.COWORKER);
		}
		//Contact
		else {
			user.setType(ContactScope.CONTACT);
		}

		if(map.get("canReject") != null) {
			user.setCanCancelInvite((boolean) map.get("canReject"));
		}

		// Non-string entries in mergedJids are skipped rather than converted.
		if(map.get("mergedJids") != null) {
			List mergedJids = (List) map.get("mergedJids");
			for(Object iObj : mergedJids) {
				if(iObj instanceof String) {
					user.addMergedJid(iObj.toString());
				}
			}
		}

		if(map.get("avatarLink") != null) {
			user.setAvatarUrl(map.get("avatarLink").toString());
		}

		//Parse contact info
		Map vCardMap = (Map)map.get("vcard");
		// An empty vcard map is skipped, so fields set above are not overwritten.
		if(vCardMap != null) {
			if(vCardMap.size() > 0) {
				applyVCard(vCardMap, user);
			}
		}
		else {
			DebugLog.isEnabled();
		}

		return user;
	}

	/**
	 * deviceId and userJid are required and throw when missing; the other fields are optional.
	 */
	public final Device parseDevice(final Map map) throws ResponseParseException {
		final Device device = new Device();

		if(map.get("deviceId") != null) {
			device.setDeviceId(map.get("deviceId").toString());
		}
		else {
			throw new ResponseParseException(map, "deviceId null");
		}

		if(map.get("userJid") != null) {
			device.setUserJid(map.get("userJid").toString());
		}
		else {
			throw new ResponseParseException(map, "userJid null");
		}

		if(map.get("machineId") != null) {
			device.setMachineId(map.get("machineId").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("deviceName") != null) {
			device.setDeviceName(map.get("deviceName").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("deviceType") != null) {
			device.setDeviceType(map.get("deviceType").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		return device;
	}

	/**
	 * Reads "companyId" in camel case and requires it, unlike parseChat, which reads "company_id"
	 * and does not require it.
	 */
	public final DisclaimerData parseDisclaimer(final Map map) throws ResponseParseException {
		final DisclaimerData disclaimerData = new DisclaimerData();

		if(map.get("disclaimerId") != null) {
			disclaimerData.setDisclaimerId(map.get("disclaimerId").toString());
		}
		else {
			throw new ResponseParseException(map, "DisclaimerId null");
		}

		if(map.get("companyId") != null) {
			disclaimerData.setCompanyId(map.get("companyId").toString());
		}
		else {
			throw new ResponseParseException(map, "CompanyId null");
		}

		if(map.get("disclaimerModified") != null) {
			String modifiedString = map.get("disclaimerModified").toString();
			disclaimerData.setModified(DeviceUtils.parseDate(modifiedString));
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("disclaimer") != null) {
			disclaimerData.setDisclaimer(map.get("disclaimer").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		return disclaimerData;
	}

	/**
	 * Builds an Account together with the UserInfo it owns and links the two both ways at the end.
	 * Only "jid" is required; the rest fills account limits, features and company settings when
	 * present.
	 */
	public final Account parseAccount(final Map map) throws ResponseParseException {
		final UserInfo user;
		final Account account;

		account = new Account();
		user = new UserInfo();

		if(map.get("jid") != null) {
			String jid = map.get("jid").toString();
			account.setJid(jid);
			user.setJid(jid);
		}
		else {
			throw new ResponseParseException(map, "Jid null");
		}

		// XMPP password is in avatarThumb field
		if(map.get("avatarThumb") != null) {
			// The key pair used here is the current in-memory token pair, so the decrypted value
			// depends on which login is active.
			String xmpp = DeviceCrypto.decryptWithKeys(map.get("avatarThumb").toString(),
					tokenSecret, accessToken);
			account.setXmpp(xmpp);
		}
		else if(map.get("password") != null) {
			account.setXmpp(map.get("password").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("name") != null) {
			user.setName(StringEscapeUtils.unescapeHtml4(map.get("name").toString()));
		}

		if(map.get("active") != null) {
			boolean active = (boolean) map.get("active");
			account.setActive(active);
			user.setActive(active);
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("hasUserVerification") != null) {
			user.setHasUserVerification((boolean) map.get("hasUserVerification"));
		}

		if(map.get("hasCompanyVerification") != null) {
			user.setHasCompanyVerification((boolean) map.get("hasCompanyVerification"));
		}

		// "away" maps to AWAY, "dnd" to BUSY, and "xa" or "offline" to OFFLINE; any other value,
		// including an unknown one, counts as ONLINE.
		if(map.get("status") != null) {
			String status = map.get("status").toString();
			if(status.equals("away")) {
				account.setStatus(PresenceStatus.AWAY);
			}
			else if(status.equals("dnd")) {
				account.setStatus(PresenceStatus.BUSY);
			}
			else if(status.equals("xa") || status.equals("offline")) {
				account.setStatus(PresenceStatus.OFFLINE);
			}
			else {
				account.setStatus(PresenceStatus.ONLINE);
			}
		}

		// The vcard is applied to the account's user only, since Account itself does not hold name
		// fields.
		Map vCardMap = (Map) map.get("vcard");
		if(vCardMap != null) {
			if(vCardMap.size() > 0) {
				applyVCard(vCardMap, user);
			}
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("email") != null) {
			String email = map.get("email").toString();
			account.setEmail(email);
			user.setEmail(email);
		}

		if(map.get("modified") != null) {
			String modifiedString = map.get("modified").toString();
			user.setModified(DeviceUtils.parseDate(modifiedString));
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("company_id") != null) {
			String companyId = map.get("company_id").toString();
			account.setCompanyId(companyId);
			user.setCompanyId(companyId);
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("company_name") != null) {
			String companyName = map.get("company_name").toString();
			account.setCompanyName(StringEscapeUtils.unescapeHtml4(companyName));
			user.setCompanyName(StringEscapeUtils.unescapeHtml4(companyName));
		}

		if(map.get("isCompanyAdmin") != null) {
			account.setCompanyAdmin((boolean) map.get("isCompanyAdmin"));
		}
		else {
			DebugLog.isEnabled();
		}

		// The account's own user is typed PRIVATE or COWORKER, never CONTACT.
		if(map.get("isPrivate") != null) {
			account.setPrivateAccount((boolean) map.get("isPrivate"));
			if((boolean) map.get("isPrivate")) {
				user.setType(ContactScope.PRIVATE);
			}
			else {
				user.setType(ContactScope.COWORKER);
			}
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("blockedJids") != null) {
			List<?> blockedJidList = (List<?>)map.get("blockedJids");
			for(Object obj : blockedJidList) {
				account.addBlockedJid(obj.toString());
			}
		}

		if(map.get("ownJid") != null) {
			account.setOwnJid(map.get("ownJid").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("shared") != null) {
			account.setShared((boolean) map.get("shared"));
		}
		else {
			DebugLog.isEnabled();
		}

		if(map.get("subscription") != null) {
			Map subscriptionMap = (Map) map.get("subscription");

			//Limits
			if(subscriptionMap.get("limits") != null) {
				Map limitsMap = (Map) subscriptionMap.get("limits");

				if(limitsMap.get("threadMembers") != null) {
					// Limits are JSON numbers read as double and narrowed, so a filesize of
					// 10485760 arrives as 10485760.0.
					double d = (double) limitsMap.get("threadMembers");
					account.setThreadMembersLimit((long) d);
				}

				if(limitsMap.get("files") != null) {
					double d = (double) limitsMap.get("files");
					account.setFilesLimit((long) d);
				}

				if(limitsMap.get("filesize") != null) {
					double d = (double) limitsMap.get("filesize");
					account.setFileSizeLimit((long) d);
				}
			}

			//Features
			if(subscriptionMap.get("features") != null) {
				Map featuresMap = (Map) subscriptionMap.get("features");

				if(featuresMap.get("pinRequired") != null) {
					account.setFeaturePinRequired((boolean) featuresMap.get("pinRequired"));
				}

				if(featuresMap.get("pdfExport") != null) {
					account.setFeaturePdfExport((boolean) featuresMap.get("pdfExport"));
				}

				if(featuresMap.get("inviteUser") != null) {
					account.setFeatureInviteUser((boolean) featuresMap.get("inviteUser"));
				}

				if(featuresMap.get("advancedThreadSettings") != null) {
					account.setFeatureAdvancedThreadSettings((boolean) featuresMap.get("advancedThreadSettings"));
				}

				if(featuresMap.get("coWorkers") != null) {
					account.setFeatureCoworkers((boolean) featuresMap.get("coWorkers"));
				}

				if(featuresMap.get("createThread") != null) {
					account.setFeatureCreateThread((boolean) featuresMap.get("createThread"));
				}

				if(featuresMap.get("conferencing") != null) {
					account.setFeatureConferencing((boolean) featuresMap.get("conferencing"));
				}

				if(featuresMap.get("customTheme") != null) {
					account.setFeatureCustomTheme((boolean) featuresMap.get("customTheme"));
				}

				if(featuresMap.get("messageStatus") != null) {
					account.setFeatureMessageStatus((boolean) featuresMap.get("messageStatus"));
				}

				if(featuresMap.get("seenBy") != null) {
					account.setFeatureSeenBy((boolean) featuresMap.get("seenBy"));
				}

				if(featuresMap.get("like") != null) {
					account.setFeatureLike((boolean) featuresMap.get("like"));
				}

				if(featuresMap.get("showNotificationContext") != null) {
					account.setFeatureShowNotificationContext((boolean) featuresMap.get("showNotificationContext"));
				}

				if(featuresMap.get("threadMemberAsContact") != null) {
					account.setFeatureThreadMemberAsContact((boolean) featuresMap.get("threadMemberAsContact"));
				}

				if(featuresMap.get("canGenerateLoginQR") != null) {
					account.setCanGenerateLoginQR((boolean) featuresMap.get("canGenerateLoginQR"));
				}

				if(featuresMap.get("useVerificationServices") != null) {
					account.setUseVerificationServices((boolean) featuresMap.get("useVerificationServices"));
				}

				if(featuresMap.get("cryptoChats") != null) {
					account.setHasCryptoChats((boolean) featuresMap.get("cryptoChats"));
				}

				if(featuresMap.get("mailConversationSend") != null) {
					account.setMailConversationSend((boolean) featuresMap.get("mailConversationSend"));
				}

				if(featuresMap.get("verifyAccount") != null) {
					account.setCanVerifyAccount((boolean) featuresMap.get("verifyAccount"));
				}
			}
		}

		if(map.get("companyActive") != null) {
			account.setCompanyActive((boolean) map.get("companyActive"));
		}

		//Parse Company settings
		if(map.get("company_settings") != null) {
			Map companySettings = (Map) map.get("company_settings");

			if(companySettings.get("allowAllDomains") != null) {
				account.setAllowAllDomains((boolean) companySettings.get("allowAllDomains"));
			}

			if(companySettings.get("canExportPdf") != null) {
				account.setCanExportPdf((boolean) companySettings.get("canExportPdf"));
			}

			if(companySettings.get("canLike") != null) {
				account.setCanLike((boolean) companySettings.get("canLike"));
			}

			if(companySettings.get("canDelete") != null) {
				account.setCanDelete((boolean) companySettings.get("canDelete"));
			}

			if(companySettings.get("canShare") != null) {
				account.setCanShare((boolean) companySettings.get("canShare"));
			}

			if(companySettings.get("pinRequired") != null) {
				account.setPinRequired((boolean) companySettings.get("pinRequired"));
			}

			if(companySettings.get("showNotificationContext") != null) {
				account.setShowNotificationContext((boolean) companySettings.get("showNotificationContext"));
			}

			if(companySettings.get("showVerificationWarning") != null) {
				account.setShowVerificationWarning((boolean) companySettings.get("showVerificationWarning"));
			}

			if(companySettings.get("canSubscribeNewsletter") != null) {
				account.setCanSubscribeNewsletter((boolean) companySettings.get("canSubscribeNewsletter"));
			}
		}

		if(map.get("themeId") != null) {
			account.setThemeId(map.get("themeId").toString());
		}

		if(map.get("themeModified") != null) {
			String themeModified = map.get("themeModified").toString();
			account.setThemeModified(DeviceUtils.parseDate(themeModified));
		}

		if(map.get("deviceIds") != null) {
			// The device id list is created only when the key is present, so an account without it
			// differs from one with an empty list. Non-string ids are skipped.
			account.createDeviceIdList();
			List<?> deviceIdList = (List<?>)map.get("deviceIds");
			for(Object obj : deviceIdList) {
				if(obj instanceof String) {
					account.addDeviceId(obj.toString());
				}
			}
		}

		if(map.get("newsletter") != null) {
			account.setNewsletter((boolean) map.get("newsletter"));
		}

		if(map.get("newsletterPopup") != null) {
			account.setNewsletterPopup((boolean) map.get("newsletterPopup"));
		}

		if(map.get("hasActivity") != null) {
			account.setHasActivity((boolean) map.get("hasActivity"));
		}

		account.setUser(user);
		user.setAccount(account);

		return account;
	}

	/**
	 * Returns null both for non-map input and for a map without "jid", so parseUser's exception is
	 * only reached through its own checks.
	 */
	public final UserInfo toUser(final Object object, final Account account) {
		final Map map;

		map = toMap(object);
		if(map != null) {
			if(map.get("jid") == null) {
				return null;
			}
			try {
				return parseUser(map, account);
			}
			catch(ResponseParseException ce) {
				DebugLog.isEnabled();
			}

		}
		return null;
	}

	/**
	 * Never returns null; invalid entries are dropped, so the result may be shorter than the input
	 * list.
	 */
	public final List<UserInfo> toUsers(final Object object, final Account account) {
		final List<UserInfo> users;
		final List list;

		users = new ArrayList<UserInfo>();
		list = toList(object);

		if(list != null) {
			for(Object obj : list) {
				UserInfo user = toUser(obj, account);
				if(user != null) {
					users.add(user);
				}
			}
		}

		return users;
	}

	/**
	 * Returns null when the input is not a map or lacks disclaimerId or companyId.
	 */
	public final DisclaimerData toDisclaimer(final Object object) {
		final Map map;

		map = toMap(object);
		if(map != null) {
			try {
				return parseDisclaimer(map);
			}
			catch(ResponseParseException e) {
				DebugLog.isEnabled();
			}
		}
		return null;
	}

	/**
	 * Returns null when the input is not a map or lacks deviceId or userJid.
	 */
	public final Device toDevice(final Object object) {
		final Map map;

		map = toMap(object);
		if(map != null) {
			try {
				return parseDevice(map);
			}
			catch(ResponseParseException ce) {
				DebugLog.isEnabled();
			}

		}
		return null;
	}

	public final List<Device> toDevices(final Object object) {
		final List<Device> devices;
		final List list;

		devices = new ArrayList<Device>();
		list = toList(object);

		if(list != null) {
			for(Object obj : list) {
				Device device = toDevice(obj);
				if(device != null) {
					devices.add(device);
				}
			}
		}

		return devices;
	}

	/**
	 * Wraps parseChat; a missing jid and channelId yields null rather than an exception.
	 */
	public final Chat toChat(final Object object, final Account account) {
		final Map map;

		map = toMap(object);
		if(map != null) {
			try {
				return parseChat(map, account);
			}
			catch(ResponseParseException ce) {
				DebugLog.isEnabled();
			}

		}
		return null;
	}

	/**
	 * Never returns null; chats that fail to parse are dropped from the list.
	 */
	public final List<Chat> toChats(final Object object, final Account account) {
		final List<Chat> chats;
		final List list;

		chats = new ArrayList<Chat>();
		list = toList(object);

		if(list != null) {
			for(Object obj : list) {
				Chat chat = toChat(obj, account);
				if(chat != null) {
					chats.add(chat);
				}
			}
		}

		return chats;
	}

	/**
	 * A message without referenceId is dropped here without going through parseMessage.
	 */
	public final MessageData toMessage(final Object object,
	                              final String threadUserJid,
	                              final boolean ownMessage) {
		final Map map;

		map = toMap(object);
		if(map != null) {

			//Invalid if no referenceId
			if(map.get("referenceId") == null) {
				return null;
			}

			try {
				return parseMessage(map, threadUserJid, ownMessage);
			}
			catch(ResponseParseException mpe) {
				DebugLog.isEnabled();
			}
		}
		return null;
	}

	/**
	 * Every message is parsed as not owned by the caller, so each entry needs "isOwner" to be
	 * kept.
	 */
	public final List<MessageData> toMessages(final Object object, final String threadUserJid) {
		final List<MessageData> message;
		final List list;

		message = new ArrayList<MessageData>();
		list = toList(object);

		if(list != null) {
			for(Object obj : list) {
				// threadUserJid becomes the sender of messages marked as own that carry no
				// userJid.
				MessageData msg = toMessage(obj, threadUserJid, false);
				if(msg != null) {
					message.add(msg);
				}
			}
		}

		return message;
	}

	/**
	 * Numbers are converted with toString, so a JSON 5 comes out as "5.0" because Gson reads it as
	 * Double.
	 */
	public final List<String> toStrings(final Object object) {
		final List<String> members;
		final List list;

		members = new ArrayList<String>();
		list = toList(object);

		if(list != null) {
			for(Object obj : list) {
				members.add(obj.toString());
			}
		}

		return members;
	}

	/**
	 * Wraps parseAccount; a map without "jid" yields null.
	 */
	public final Account toAccount(final Object object) {
		final Map map;

		map = toMap(object);
		if(map != null) {
			try {
				return parseAccount(map);
			}
			catch(ResponseParseException ce) {
				DebugLog.isEnabled();
			}

		}
		return null;
	}

	/**
	 * Never returns null; accounts that fail to parse are dropped.
	 */
	public final List<Account> toAccounts(final Object object) {
		final List<Account> accounts;
		final List list;

		accounts = new ArrayList<Account>();
		list = toList(object);

		if(list != null) {
			for(Object obj : list) {
				Account account = toAccount(obj);
				if(account != null) {
					accounts.add(account);
				}
			}
		}

		return accounts;
	}

	/**
	 * Non-map input gives null; any map gives a provider, with missing fields left unset.
	 */
	public final IdentityProvider toIdentityProvider(final Object object) {
		final Map map;

		map = toMap(object);
		if(map != null) {
			return parseIdentityProvider(map);
		}
		return null;
	}

	/**
	 * All fields are optional. Boolean flags are cast directly, so a non-Boolean value would throw
	 * ClassCastException.
	 */
	public final IdentityProvider parseIdentityProvider(final Map resultMap) {
		final IdentityProvider identityProvider;

		identityProvider = new IdentityProvider();

		if(resultMap.get("idpId") != null) {
			identityProvider.setIdpId(resultMap.get("idpId").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		if(resultMap.get("name") != null) {
			identityProvider.setName(resultMap.get("name").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		if(resultMap.get("modified") != null) {
			String modifiedString = resultMap.get("modified").toString();
			identityProvider.setModified(DeviceUtils.parseDate(modifiedString));
		}
		else {
			DebugLog.isEnabled();
		}

		if(resultMap.get("title") != null) {
			identityProvider.setTitle(resultMap.get("title").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		if(resultMap.get("helpUrl") != null) {
			identityProvider.setHelpUrl(resultMap.get("helpUrl").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		if(resultMap.get("canVerifyUser") != null) {
			identityProvider.setCanVerifyUser((boolean) resultMap.get("canVerifyUser"));
		}
		else {
			DebugLog.isEnabled();
		}

		if(resultMap.get("canVerifyCompany") != null) {
			identityProvider.setCanVerifyCompany((boolean) resultMap.get("canVerifyCompany"));
		}
		else {
			DebugLog.isEnabled();
		}

		if(resultMap.get("showOnLogin") != null) {
			identityProvider.setShowOnLogin((boolean) resultMap.get("showOnLogin"));
		}
		else {
			DebugLog.isEnabled();
		}

		if(resultMap.get("useExternalBrowser") != null) {
			identityProvider.setUseExternalBrowser((boolean) resultMap.get("useExternalBrowser"));
		}
		else {
			DebugLog.isEnabled();
		}

		if(resultMap.get("imageSmall") != null) {
			identityProvider.setImageSmallPath(resultMap.get("imageSmall").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		if(resultMap.get("imageLarge") != null) {
			identityProvider.setImageLargePath(resultMap.get("imageLarge").toString());
		}
		else {
			DebugLog.isEnabled();
		}

		// verificationDate is the only provider date shifted into the device clock; modified is
		// parsed without the offset.
		if(resultMap.get("verificationDate") != null) {
			identityProvider.setVerificationDate(parseDate(resultMap.get("verificationDate").toString()));
		}

		return identityProvider;
	}

	/*
	 * Crypto methods
	 */
	public KeyBundle getKeyBundle(final String userJid, final String targetUserJid, final String deviceId) {
		// Fetches the target device's public key bundle; a server error or non-map result gives
		// null.
		KeyBundle keyBundle = null;
		Map<String, Object> map;
		Map resMap;
		Object res;

		map = new HashMap<String, Object>();
		map.put("userJid", userJid);
		map.put("targetJid", targetUserJid);
		map.put("deviceId", deviceId);

		try {
			res = callRpc("user", "getKeyBundle", map);
			resMap = toMap(res);
		}
		catch(MessageServerException mse) {
			DebugLog.isEnabled();
			resMap = null;
		}

		if(resMap != null) {
			keyBundle = parseKeyBundle(resMap);
		}

		return keyBundle;
	}

	/**
	 * Copies each key string that is present; missing keys stay unset, so callers must check for
	 * them, including the optional one-time pre-key.
	 */
	public final KeyBundle parseKeyBundle(final Map resultMap) {
		final KeyBundle keyBundle = new KeyBundle();

		if(resultMap.get("userJid") != null) {
			keyBundle.setUserJid(resultMap.get("userJid").toString());
		}
		if(resultMap.get("deviceId") != null) {
			keyBundle.setDeviceId(resultMap.get("deviceId").toString());
		}
		if(resultMap.get("identity_key") != null) {
			keyBundle.setIdentityKey(resultMap.get("identity_key").toString());
		}
		if(resultMap.get("signed_pre_key") != null) {
			keyBundle.setSignedPreKey(resultMap.get("signed_pre_key").toString());
		}
		if(resultMap.get("signed_pre_key_signature") != null) {
			keyBundle.setSignedPreKeySignature(resultMap.get("signed_pre_key_signature").toString());
		}
		if(resultMap.get("one_time_pre_key") != null) {
			keyBundle.setOneTimePreKey(resultMap.get("one_time_pre_key").toString());
		}

		return keyBundle;
	}

	/**
	 * Keys are upper-case vCard names. Text fields are HTML-unescaped, while avatarLink is copied
	 * as is and overrides any avatar URL set earlier.
	 */
	public final void applyVCard(final Map vCardMap, final UserInfo user) {
		if(vCardMap.get("FIRSTNAME") != null) {
			user.setFirstName(StringEscapeUtils.unescapeHtml4(
					vCardMap.get("FIRSTNAME").toString()));
		}
		if(vCardMap.get("LASTNAME") != null) {
			user.setLastName(StringEscapeUtils.unescapeHtml4(
					vCardMap.get("LASTNAME").toString()));
		}
		if(vCardMap.get("BIRTHNAME") != null) {
			user.setBirthName(StringEscapeUtils.unescapeHtml4(
					vCardMap.get("BIRTHNAME").toString()));
		}
		if(vCardMap.get("NICKNAME") != null) {
			user.setNickname(StringEscapeUtils.unescapeHtml4(
					vCardMap.get("NICKNAME").toString()));
		}
		if(vCardMap.get("FN") != null) {
			user.setFullName(StringEscapeUtils.unescapeHtml4(
					vCardMap.get("FN").toString()));
		}

		if(vCardMap.get("JOBTITLE") != null) {
			String jobTitle = vCardMap.get("JOBTITLE").toString();
			user.setJobTitle(StringEscapeUtils.unescapeHtml4(jobTitle));
		}

		if(vCardMap.get("avatarLink") != null) {
			user.setAvatarUrl(vCardMap.get("avatarLink").toString());
		}
	}

	/**
	 * Asks the server for the XMPP host only when host lookup is enabled in settings. A failed or
	 * null lookup falls back to the configured host, and any non-null result is used through
	 * toString.
	 */
	public String getXmppHost() {
		if(AppSettings.getInstance().isXmppHostLookup()) {
			Object res = null;

			try {
				res = callRpc("chat", "getXmppHost", null);
			}
			catch(MessageServerException mse) {
				DebugLog.isEnabled();
			}

			if(res != null) {
				return res.toString();
			}
		}

		return AppSettings.getInstance().getXmppHost();
	}
}
