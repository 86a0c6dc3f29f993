/*
 * Tests the Community tab of MainActivity. It covers Google sign-in from a faked sign-in result
 * and the user and messaging-token records written to the Firebase Realtime Database. It also
 * covers sending and receiving group chat messages, sharing the playing song, and loading older
 * messages on scroll. Each test opens MainActivity, switches the bottom navigation to item 2 and
 * takes the view of the fragment tagged with CommunityFragment's simple name. FirebaseAuth and
 * FirebaseDatabase stay alive for the whole process, so setUp signs out and empties the database.
 * read() fetches a path by running the main looper, and assertRow binds a fresh holder to check
 * any row.
 */
package com.music.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.chat.model.Message;
import com.chat.model.User;
import com.cysaro.anime.music.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.music.wallpaper.activity.MainActivity;
import com.music.wallpaper.fragment.CommunityFragment;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.service.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.HashSet;
import java.util.Map;

/** Jobs 32 (Google sign-in) and 33 (group chat) through the Community tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /** A Google id token (JWT) for account "u1", Aki. */
    private static final String TOKEN = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(
            "{\"sub\":\"u1\",\"email\":\"aki@example.com\",\"name\":\"Aki\"}".getBytes(StandardCharsets.UTF_8)) + ".sig";
    /**
     * Set by openCommunity, then used by signIn and the assertions.
     */
    private MainActivity main;
    private View root;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // One auth and one database per process: start signed out with an empty database.
        Field user = FirebaseAuth.class.getDeclaredField("currentUser");
        // The private currentUser field is cleared directly, so each test starts signed out.
        user.setAccessible(true);
        user.set(FirebaseAuth.getInstance(), null);
        // Writing null at the root removes every path.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        // The static track list is shared with other tests; emptying it means no song is playing
        // when a test starts.
        PlayerService.tracks.clear();
    }

    @After
    public void tearDown() {
        PlayerService.tracks.clear();
    }

    @Test
    public void googleSignInWritesUserAndTokenAndShowsChat() throws Exception {
        openCommunity();
        assertEquals(View.VISIBLE, root.findViewById(R.id.loginView).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.chatView).getVisibility());

        // RESULT_OK with an account that carries TOKEN.
        signIn(Activity.RESULT_OK, accountResult(TOKEN));
        // Signing in finishes asynchronously, so the test waits for the chat view to appear.
        TestSupport.waitUntil(() -> root.findViewById(R.id.chatView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.loginView).getVisibility());
        Map<?, ?> user = (Map<?, ?>) read("users/u1");
        assertEquals("u1", user.get("uid"));
        assertEquals("Aki", user.get("name"));
        assertEquals("aki@example.com", user.get("email"));
        // The enabled flag is stored as the string "true", not as a boolean.
        assertEquals("true", read("fcm/u1/enabled"));
        assertNotNull(read("fcm/u1/token"));
        // The stored token is this process's instance-id token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), read("fcm/u1/token"));
    }

    @Test
    public void failedOrRefusedSignInKeepsLoginView() throws Exception {
        openCommunity();
        signIn(Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", new Status(12501)));
        // An account without an id token: Firebase refuses the credential.
        signIn(Activity.RESULT_OK, accountResult(""));
        assertEquals(View.VISIBLE, root.findViewById(R.id.loginView).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.chatView).getVisibility());
        // Neither refusal leaves a user signed in or writes any users record.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(read("users"));
    }

    @Test
    public void chatSendsReceivesAndSharesTheSong() throws Exception {
        openCommunity();
        signIn(Activity.RESULT_OK, accountResult(TOKEN));
        RecyclerView list = root.findViewById(R.id.messageRecyclerView);
        // The progress bar hiding marks the end of the first load; with an empty database that
        // load finds no rows.
        TestSupport.waitUntil(() -> root.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && root.findViewById(R.id.chatView).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        EditText input = root.findViewById(R.id.messageEditText);
        View send = root.findViewById(R.id.sendButton);
        input.setText("   ");
        // Text of only spaces keeps the send button disabled.
        assertFalse(send.isEnabled());
        input.setText(" Hello there ");
        assertTrue(send.isEnabled());
        send.performClick();
        // The input is emptied once the message is sent.
        assertEquals("", input.getText().toString());
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The row shows the trimmed text, and "You" as sender for one's own message.
        assertRow(list, 0, "You", "Hello there");
        // global maps push ids to messages; only one entry exists at this point.
        assertEquals("Hello there", ((Map<?, ?>) ((Map<?, ?>) read("global")).values().iterator().next()).get("text"));

        // Someone else writes.
        FirebaseDatabase.getInstance().getReference("users/u2").setValue(new User("u2", "Rei"));
        // The other user's record is written first so their row can show a name; the message is
        // pushed directly, as another client would.
        FirebaseDatabase.getInstance().getReference("global").push().setValue(new Message("u2", "Hi Aki", Message.TYPE_TEXT, null));
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertRow(list, 1, "Rei", "Hi Aki");

        // The music button shares the playing song; with none playing it only says so.
        View music = root.findViewById(R.id.chatMusic);
        music.performClick();
        // With no tracks, the button only shows this toast and adds no message.
        assertEquals("You must listen to music to use this feature!", ShadowToast.getTextOfLatestToast());
        Track track = new Track();
        track.setTitle("Blue Bird");
        PlayerService.tracks.add(track);
        // Points the current index at the track just added.
        PlayerService.currentSongIndex = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        music.performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // A shared song appears as a row whose text is the track title.
        assertRow(list, 2, "You", "Blue Bird");
    }

    @Test
    public void scrollingUpLoadsTheOlderPage() throws Exception {
        // Pushed in order m1 to m25 before the screen opens.
        for (int i = 1; i <= 25; i++) {
            FirebaseDatabase.getInstance().getReference("global").push().setValue(new Message("u2", "m" + i, Message.TYPE_TEXT, null));
        }
        // Signs in directly with the credential, without going through the button.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(TOKEN, null));
        openCommunity();
        RecyclerView list = root.findViewById(R.id.messageRecyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() >= 20);
        // The first page holds the newest 20 messages, so the oldest shown is m6 (25 - 20 + 1).
        assertEquals(20, list.getAdapter().getItemCount());
        // No users record exists for the sender in this test, and the sender text is expected to
        // be empty.
        assertRow(list, 0, "", "m6");

        // Reaching the top loads the older page; the five older messages go in front, so m1 is at
        // 0 and m6 moves to 5.
        list.scrollToPosition(0);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 25);
        assertRow(list, 0, "", "m1");
        assertRow(list, 5, "", "m6");
    }

    private void openCommunity() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.ah_bottom_navigation)).setCurrentItem(2);
        // Running the main looper commits the fragment change, so the fragment can be found by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        root = main.getSupportFragmentManager().findFragmentByTag(CommunityFragment.class.getSimpleName()).getView();
    }

    /** Presses the Google button and answers the sign-in activity as the host delivers its result. */
    private void signIn(int resultCode, Intent result) {
        root.findViewById(R.id.btnLoginGoogle).performClick();
        // The intent the Google button started for a result; receiveResult hands the given answer
        // back for that request.
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(signIn, resultCode, result);
        // Runs the callbacks that the result triggers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sign-in activity's result as play-services-auth builds it. */
    private static Intent accountResult(String idToken) {
        GoogleSignInAccount account = GoogleSignInAccount.zaa("u1", idToken, "aki@example.com", "Aki", null, null,
                null, 0L, "u1", new HashSet<>());
        // The account goes with a success status; an empty id token gives an account whose
        // credential Firebase refuses.
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    private static Object read(String path) {
        // A one-element array lets the anonymous listener store the value, since a captured local
        // must be effectively final.
        Object[] value = {null};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // getValue(Object.class) gives maps, strings and other plain values, or null when
                // the path holds nothing.
                value[0] = snapshot.getValue(Object.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The value event is delivered on the main thread, so the looper must run before value[0]
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    @SuppressWarnings("unchecked")
    private static void assertRow(RecyclerView list, int position, String sender, String text) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Creates and binds a holder instead of reading a laid-out child, so rows off screen can
        // be checked too; the view type comes from the adapter, so the matching row layout is
        // used.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        assertEquals(sender, ((TextView) holder.itemView.findViewById(R.id.messageSender)).getText().toString());
        assertEquals(text, ((TextView) holder.itemView.findViewById(R.id.messageText)).getText().toString());
    }
}
