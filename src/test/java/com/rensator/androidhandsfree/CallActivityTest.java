/*
 * Runs CallActivity for the team chat with Alice logged in, and checks the call's views, how it
 * ends and the errors it shows. setUp logs in and grants camera, audio and phone-state
 * permissions. Each test then opens the screen, often through startCall, which also provides a
 * front camera and waits for the call to start. Other participants join the room through their own
 * RoomClient, which publishes a camera stream. tearDown leaves the room, finishes and destroys the
 * screen, waits until CallManager reports no call, and only then logs out, so the next test starts
 * with no call or session left over.
 */
package com.rensator.androidhandsfree;

import static com.rensator.androidhandsfree.Screens.await;
import static com.rensator.androidhandsfree.Screens.text;
import static com.rensator.androidhandsfree.Screens.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import org.robolectric.shadow.api.Shadow;
import android.view.View;

import com.rensator.android.library.ChatSyncManager;
import com.rensator.android.library.MessageClient;
import com.rensator.android.library.components.CallWindowLayout;
import com.rensator.android.library.components.WebImageView;
import com.rensator.android.library.model.Chat;

import app.call.view.CallWindowView;
import app.call.view.FloatingView;
import app.chat.enums.ConferenceEvent;
import app.core.CallManager;
import app.core.ImageCache;
import app.device.CallStream;
import app.device.CameraCapturer;
import app.settings.AppSettings;
import app.settings.WebRtcConnectInfo;
import app.webrtc.LocalStream;
import app.webrtc.StatsCallback;
import app.webrtc.StatsError;
import app.webrtc.StreamOptions;
import app.webrtc.room.PeerFactory;
import app.webrtc.room.Publication;
import app.webrtc.room.PublishOptions;
import app.webrtc.room.RoomClient;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The team chat's video call as Choose opens it, Alice logged in against the servers of `stubs/servers start`. */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    /** data.json's limits.conferenceSessions of Alice's company. */
    private static final int ROOM_LIMIT = 4;

    private final Application app = RuntimeEnvironment.getApplication();
    private final ChatSyncManager client = ChatSyncManager.getInstance(app);
    private final CallManager calls = CallManager.getInstance(app);
    private Chat team;
    /**
     * Set by open; tearDown calls screen.get(), so each test opens the screen.
     */
    private ActivityController<CallActivity> screen;

    @Before
    public void setUp() throws InterruptedException {
        team = Screens.loginToTeam();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Alice's sessions in the team's conference room go, whatever a test left there.
        client.leaveRoom(team.getAccount(), LocalServers.TEAM_JID, "any");
        // The screen finishes and goes as after a user leaves it, so a running call ends.
        screen.get().finish();
        screen.pause().stop().destroy();
        // The call ends asynchronously, so logout waits until CallManager no longer reports it.
        await(() -> !calls.isInCall());
        client.logout(true);
    }

    private CallActivity open() {
        screen = Robolectric.buildActivity(CallActivity.class, Screens.forChat(CallActivity.class, team)).setup();
        return screen.get();
    }

    /** The stream of the floating own window laid over the screen, or null. */
    private static CallStream ownWindowStream(CallActivity activity) {
        // The floating own window is added to the window manager rather than to the activity's
        // layout, so it is searched for among the views of the shadow WindowManager.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View view : windows.getViews()) {
            // Only a FloatingView that is showing counts; its first child is the CallWindowView
            // that holds the stream.
            if (view instanceof FloatingView && ((FloatingView) view).isShowing()) {
                return ((CallWindowView) ((FloatingView) view).getChildAt(0)).getStream();
            }
        }
        // Null once no floating window shows, which backSwitchesToTheGridThenEndsTheCall uses to
        // prove the own window was taken down.
        return null;
    }

    /** Opens the call with a camera and waits until it has started with the own stream in the own window. */
    private CallWindowLayout startCall() throws InterruptedException {
        // Without a camera the screen would finish with the camera error instead, as
        // withoutACameraTheCameraErrorShowsAndNoCallIsLeft shows.
        Screens.giveFrontCamera();
        CallActivity activity = open();
        CallWindowLayout grid = activity.findViewById(R.id.call_window_layout);
        // Waits for three things at once: the grid's placeholder text, an own stream in
        // CallManager, and that same stream object, compared by identity, in the floating own
        // window.
        await(() -> grid.placeholderView.getText().toString().equals(text(R.string.hash_68a274606982bc68b879fabdb8ca919e))
                && calls.getOwnStream() != null && calls.getOwnStream() == ownWindowStream(activity));
        return grid;
    }

    /**
     * Adapts a StatsCallback to an AtomicReference: success stores the value, and failure throws
     * an AssertionError with the error's message.
     */
    private static <T> StatsCallback<T> into(AtomicReference<T> result) {
        return new StatsCallback<T>() {
            public void onSuccess(T value) {
                result.set(value);
            }

            public void onFailure(StatsError error) {
                throw new AssertionError(error.message);
            }
        };
    }

    /** Another device joins the team's conference with the given token and publishes its camera. */
    private static RoomClient otherDevicePublishes(String token, StatsCallback<Publication> published) {
        // A separate RoomClient, apart from the app's CallManager, acting as the other device.
        RoomClient other = new RoomClient(PeerFactory.builder().build());
        // The join result is thrown away, but a failed join still throws through into.
        other.join(token, into(new AtomicReference<>()));
        StreamOptions camera = new StreamOptions();
        // Both audio and video are on, which is why the first test finds the member's volume
        // indicator rather than the mute icon.
        camera.audio = camera.video = true;
        other.publish(new LocalStream(CameraCapturer.create(640, 480, 24, true), camera), PublishOptions.builder().build(), published);
        return other;
    }

    @Test
    public void aCallShowsTheOwnWindowAndASecondMembersStreamAndVolumeInTheGrid() throws InterruptedException {
        CallWindowLayout grid = startCall();
        // The own stream lives only in the floating window, so the grid starts with no windows.
        assertEquals(0, grid.getCallWindowCount());

        // Another device of Alice's, with a token of its own.
        AtomicReference<Publication> published = new AtomicReference<>();
        // The room token is fetched through the app's ChatSyncManager for the team chat.
        RoomClient other = otherDevicePublishes(client.getMeetingInfo(team).getRoomToken(), into(published));
        try {
            await(() -> grid.getCallWindowCount() == 1);
            CallWindowView window = (CallWindowView) grid.windowContainer.getChildAt(0);
            // The grid's only window shows the stream just published, matched by id.
            assertEquals(published.get().getId(), window.getStream().getId());
            // The member's audio is on: their window shows its volume, not the mute icon.
            await(() -> window.findViewById(R.id.call_window_volume).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, window.findViewById(R.id.call_window_mute_image).getVisibility());
        } finally {
            // Leaving in finally takes the extra participant out of the room even when an
            // assertion fails.
            other.leave();
        }
    }

    @Test
    public void aSecondMembersAvatarIsShownInTheirWindowFromTheImageCache() throws Exception {
        CallWindowLayout grid = startCall();

        // Bob's device: the app's API client with Bob's login joins the team's conference, publishes its
        // camera and names the stream as its own, in no view (a view would make the room a mixed one).
        MessageClient bob = new MessageClient(app);
        // Bob logs in through the same RPC client with Bob's code and secret; the returned map's
        // token and secret become the client's credentials, so the calls below act as Bob.
        Map<?, ?> login = (Map<?, ?>) bob.callRpc("auth", "getLoginTokens", Map.of("consumerKey",
                AppSettings.getInstance().getConsumerKey(), "code", LocalServers.BOB_CODE, "secret", LocalServers.BOB_SECRET));
        bob.accessToken = login.get("token").toString();
        bob.tokenSecret = login.get("secret").toString();
        WebRtcConnectInfo meeting = bob.getWebRtcConnectInfo(LocalServers.BOB_JID, LocalServers.TEAM_JID, "presenter");
        RoomClient other = otherDevicePublishes(meeting.getRoomToken(), new StatsCallback<Publication>() {
            public void onSuccess(Publication publication) {
                // Once the publication exists, its stream is patched in the room under Bob's JID.
                assertTrue(bob.patchWebRtcStream(LocalServers.BOB_JID, meeting.getRoomUuid(), publication.getId(), null));
            }

            public void onFailure(StatsError error) {
                throw new AssertionError(error.message);
            }
        });
        try {
            await(() -> grid.getCallWindowCount() == 1);
            WebImageView avatar = grid.windowContainer.getChildAt(0).findViewById(R.id.call_window_avatar_image);
            // The avatar loads asynchronously, so the test waits for the view's loaded flag before
            // comparing files.
            await(() -> avatar.loaded);
            // The file that ImageCache holds for the avatar's URL must match the backend's stub
            // image byte for byte.
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/avatar-bob.png")),
                    Files.readAllBytes(Paths.get(ImageCache.getInstance(app).getCachedPath(avatar.getUrl()))));
        } finally {
            other.leave();
            // Bob's session is left with his own room token, since tearDown leaves the room only
            // for Alice's account.
            bob.leaveWebRtcRoom(LocalServers.BOB_JID, meeting.getRoomUuid(), meeting.getRoomToken());
        }
    }

    @Test
    public void backSwitchesToTheGridThenEndsTheCall() throws InterruptedException {
        CallWindowLayout grid = startCall();
        grid.setMode(CallWindowLayout.MODE_LOUDEST_STREAM); // as the layout-mode setting would open it

        // The first BACK only switches the layout back to the grid; the call goes on.
        Screens.press(screen.get(), Screens.BACK);
        assertEquals(CallWindowLayout.MODE_GRID, grid.getMode());
        assertTrue(calls.isInCall());

        // From the grid, BACK ends the call, finishes the screen with a toast and removes the own
        // floating window.
        Screens.press(screen.get(), Screens.BACK);
        await(screen.get()::isFinishing);
        assertFalse(calls.isInCall());
        assertEquals(text(R.string.hash_a13373f9c88793f0a5a5272ca851bba1), toast());
        assertNull(ownWindowStream(screen.get()));
    }

    @Test
    public void withoutACameraTheCameraErrorShowsAndNoCallIsLeft() throws InterruptedException {
        CallActivity activity = open();

        // No camera was provided, so the screen finishes on its own.
        await(activity::isFinishing);
        assertEquals(text(R.string.hash_caa0ea4e00e023c227e3df8d1adb0d1f), toast());
        assertFalse(calls.isInCall());
        // A null roomState shows that the failed start left no room state behind.
        assertNull(calls.roomState);
    }

    @Test
    public void aFullRoomShowsItsError() throws InterruptedException {
        // Other devices of Alice's have joined the team's conference up to the room's limit.
        for (int i = 0; i < ROOM_LIMIT; i++) {
            // The room id is looked up on each pass, and each successful JOIN takes one of the
            // room's sessions.
            String room = client.getMeetingInfo(team).getRoomUuid();
            assertTrue(client.sendConferenceAction(team.getAccount(), room, ConferenceEvent.JOIN));
        }

        // With all four sessions taken, this screen's join would be the fifth, one beyond
        // ROOM_LIMIT.
        CallActivity activity = open();

        await(activity::isFinishing);
        assertEquals(text(R.string.hash_81c3fa5bf6cbaf35646dcbd944a7046d), toast());
        assertFalse(calls.isInCall());
    }
}
