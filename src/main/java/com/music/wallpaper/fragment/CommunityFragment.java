/*
 * Shows a group chat screen that either asks the user to sign in with Google or, once Firebase
 * authentication succeeds, lists chat messages and lets them send text or the track now playing.
 * onCreateView builds the Firebase database wrappers and services, passes them to a
 * GroupChatPresenter, then checks login. The presenter calls back through display, addToDisplay
 * and displayOldMessages to fill the MessageAdapter. EventBus events tagged "trackPlaying" and
 * "OpenBottomMenu" change the list's bottom margin and reload the chat background from external
 * storage. Google sign-in returns through onActivityResult, which logs into Firebase, writes the
 * user record and messaging token, and checks login again to switch views.
 */
package com.music.wallpaper.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chat.activity.UserFirstLoginActivity;
import com.chat.adapter.MessageAdapter;
import com.chat.common.LogUtil;
import com.chat.database.FirebaseAuthDatabase;
import com.chat.database.FirebaseCloudMessagingDatabase;
import com.chat.database.FirebaseGlobalDatabase;
import com.chat.database.FirebaseUserDatabase;
import com.chat.model.Authentication;
import com.chat.model.Chat;
import com.chat.model.Message;
import com.chat.model.User;
import com.chat.model.Users;
import com.chat.presenter.GroupChatPresenter;
import com.chat.presenterimpl.GroupChatPresenterImpl;
import com.chat.rx.FirebaseObservableListeners;
import com.chat.service.FirebaseLoginService;
import com.chat.service.GlobalService;
import com.chat.service.LoginService;
import com.chat.service.PersistedGlobalService;
import com.chat.service.PersistedUserService;
import com.chat.service.UserService;
import com.chat.view.GroupChatView;
import com.chat.widget.EndlessRecyclerViewScrollListener;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.music.wallpaper.base.BaseFragment;
import com.music.wallpaper.helper.preferences.PreferencesHelper;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.service.PlayerService;
import com.music.wallpaper.util.Constants;
import com.music.wallpaper.util.SpamClick;
import com.music.wallpaper.util.Util;
import com.cysaro.anime.music.R;

import github.ankushsachdeva.emojicon.EmojiconsPopup;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.io.File;
import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Implements OnConnectionFailedListener so it can be the failure callback passed to
 * enableAutoManage, and GroupChatView so the presenter can push chat data into it.
 */
public class CommunityFragment extends BaseFragment implements GoogleApiClient.OnConnectionFailedListener, GroupChatView {
    /**
     * Request code used for the Google sign-in intent; onActivityResult only handles results that
     * carry this code.
     */
    private static final int RC_SIGN_IN = 9001;
    GroupChatPresenter groupChatPresenter;
    FirebaseObservableListeners firebaseObservableListeners;
    FirebaseUserDatabase userDatabase;
    GoogleApiClient mGoogleApiClient;
    FirebaseAuth firebaseAuth;
    FirebaseDatabase firebaseDatabase;
    private LoginService loginService;
    private GlobalService globalService;
    private UserService userService;
    @BindView(R.id.chatView)
    RelativeLayout chatView;
    @BindView(R.id.messageEditText)
    EditText messageEditText;
    @BindView(R.id.sendButton)
    ImageButton sendButton;
    @BindView(R.id.messageRecyclerView)
    RecyclerView messageRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * The same instance is handed to the endless scroll listener below and attached to the
     * RecyclerView in setupRecyclerView, so both work from the same item positions.
     */
    private LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    private MessageAdapter messageAdapter;
    @BindView(R.id.chatViewMain)
    RelativeLayout chatViewMain;

    private FirebaseUser firebaseUser;
    private DatabaseReference databaseReference;
    private String firebaseToken;
    @BindView(R.id.chatMusic)
    ImageButton chatMusic;
    @BindView(R.id.btnSetBGChat)
    ImageButton btnSetBGChat;

    private EmojiconsPopup popup;
    @BindView(R.id.backgroundChat)
    ImageView backgroundChat;

    /**
     * Checked at the start of onChatMusic; when isSpam returns true the tap is dropped before
     * anything is sent.
     */
    private SpamClick mSpamClick = new SpamClick();


    private View.OnClickListener submitClickListenter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Sends the trimmed text through the presenter, then clears the box; clearing fires
            // afterTextChanged, which disables the send button again.
            groupChatPresenter.onSubmitMessage(messageEditText.getText().toString().trim());
            messageEditText.setText("");
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Send is enabled only when the text holds a non-whitespace character, so "  hi "
            // enables it and "   " trims to length 0 and disables it.
            if (editable.toString().trim().length() > 0) {
                sendButton.setEnabled(true);
            } else {
                sendButton.setEnabled(false);
            }
        }
    };

    /**
     * Each time the list scrolls far enough to need more, it asks the presenter for another batch;
     * the page and count arguments are ignored here.
     */
    private final EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            groupChatPresenter.onPullMessages();
        }
    };
    @BindView(R.id.loginView)
    RelativeLayout loginView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initVariables() {

    }

    @Override
    public void loadData() {
        // Starts the presenter's chat load; results come back through display, addToDisplay and
        // displayOldMessages.
        groupChatPresenter.display();
    }


    /**
     * Changes the bottom margin of the chat container, not the list's padding; callers pass 100dp
     * while a track plays and 50dp otherwise.
     */
    private void setupRecyclerView(int paddingBottom) {
        RelativeLayout.MarginLayoutParams params = (RelativeLayout.MarginLayoutParams) chatViewMain.getLayoutParams();
        params.setMargins(0, 0, 0, paddingBottom);
        chatViewMain.setLayoutParams(params);
    }

    /**
     * Sets the margin to 100dp whatever the flag holds, so an event carrying false does not shrink
     * it back to 50dp.
     */
    @Subscriber(tag = "trackPlaying")
    private void trackPlaying(boolean isPlaying) {
        setupRecyclerView(Util.convertDPToPixels(getContext(), 100));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        mParent = inflater.inflate(R.layout.fragment_community, parent, false);
        // Views must be bound before checkLogin, setupRecyclerView and the other setup calls
        // below, because they all touch the bound fields.
        ButterKnife.bind(this, mParent);
        // Enables the @Subscriber methods in this class; onDestroyView unregisters, so events stop
        // reaching the view once it is destroyed.
        EventBus.getDefault().register(this);
        firebaseAuth = FirebaseAuth.getInstance();
        // Must run before any sign-in button tap, since signInGoogle builds its intent from
        // mGoogleApiClient.
        setupGoogleApiClient();
        firebaseDatabase = FirebaseDatabase.getInstance();
        databaseReference = FirebaseDatabase.getInstance().getReference();
        firebaseToken = FirebaseInstanceId.getInstance().getToken();
        firebaseObservableListeners = new FirebaseObservableListeners();
        FirebaseCloudMessagingDatabase cloudMessagingDatabase = new FirebaseCloudMessagingDatabase(firebaseDatabase, firebaseObservableListeners, firebaseToken);
        userDatabase = new FirebaseUserDatabase(firebaseDatabase, firebaseObservableListeners);
        loginService = new FirebaseLoginService(new FirebaseAuthDatabase(firebaseAuth), cloudMessagingDatabase, userDatabase);
        globalService = new PersistedGlobalService(new FirebaseGlobalDatabase(firebaseDatabase, firebaseObservableListeners));
        userService = new PersistedUserService(userDatabase);
        // The services share one FirebaseObservableListeners and one user database, which are
        // built just above; the presenter gets all of them plus this fragment as its view.
        groupChatPresenter = new GroupChatPresenterImpl(getActivity(), this, loginService, globalService, userService);
        checkLogin();
        // The adapter is created before setupRecyclerView, which attaches it to the list.
        messageAdapter = new MessageAdapter(LayoutInflater.from(mContext));
        setupRecyclerView();
        handleInputChat();
        checkBackground();
        return mParent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The next view builds a new client under the same auto-manage id.
        mGoogleApiClient.stopAutoManage(getActivity());
    }


    private void tooltip() {
        // Reads the stored count and saves it plus one on every successful authentication. With a
        // stored 2 the tooltip shows and 3 is saved; the next run reads 3 and skips it, so it
        // appears for counts 0, 1 and 2 only.
        int appLaunchCount1 = PreferencesHelper.getInstance().init(mContext).getTimeDisplayTooltipCommunity();
        PreferencesHelper.getInstance().init(mContext).setTimeDisplayTooltipCommunity(appLaunchCount1 + 1);
        Log.e("app_launch", "" + appLaunchCount1);
        if (appLaunchCount1 <= 2) {
            // Anchored under the background button, and closed by a touch inside or outside or
            // after 5000 ms.
            Tooltip.make(mContext,
                    new Tooltip.Builder(101)
                            .anchor(btnSetBGChat, Tooltip.Gravity.BOTTOM)
                            .closePolicy(new Tooltip.ClosePolicy()
                                    .insidePolicy(true, false)
                                    .outsidePolicy(true, false), 5000L)
                            .activateDelay(800)
                            .showDelay(300)
                            .text("You can set the wallpaper for the chat screen!")
                            .maxWidth(500)
                            .withArrow(true)
                            .withOverlay(true)
                            .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                            .build()
            ).show();
        }

    }

    @Subscriber(tag = "OpenBottomMenu")
    private void onOpenBottomMenu(int menu) {
        // Only menu index 2 reloads the background; other indices, such as the 4 that onSetBGChat
        // posts, are ignored by this handler.
        if (menu == 2) {
            checkBackground();
        }
    }

    private void checkBackground() {
        // Where runtime permission is needed, the background loads only after
        // WRITE_EXTERNAL_STORAGE is granted; a denial leaves the image view as it is.
        if (Util.shouldAskForPermissions()) {
            Dexter.withActivity(getActivity())
                    .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            setupBackground();
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {

                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            // Continues the system request without showing a custom explanation
                            // first.
                            token.continuePermissionRequest();
                        }
                    }).check();
        } else {
            setupBackground();
        }
    }

    private void setupBackground() {
        RequestOptions options = new RequestOptions();
        // Placeholder and error image are both bg_chat, so a missing or unreadable file still
        // shows the default background.
        options.placeholder(R.drawable.bg_chat);
        options.error(R.drawable.bg_chat);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // Path is external storage root, then Constants.PATH_DOWNLOAD, then the file name saved in
        // preferences.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + Constants.PATH_DOWNLOAD + "/" + PreferencesHelper.getInstance().init(mContext).getFileNameBackgroundChat());
        // The name is also checked because an empty saved name makes the path point at the
        // download folder itself, which can exist.
        if (file.exists() && !TextUtils.isEmpty(PreferencesHelper.getInstance().init(mContext).getFileNameBackgroundChat())) {
            Uri uri = Uri.fromFile(file);
            Glide.with(mContext).load(uri).apply(options).into(backgroundChat);
        }
    }

    private void handleInputChat() {
        messageEditText.addTextChangedListener(textWatcher);
        sendButton.setOnClickListener(submitClickListenter);
    }


    @OnClick(R.id.btnSetBGChat)
    void onSetBGChat() {
        // Posts menu index 4 under the same "OpenBottomMenu" tag that onOpenBottomMenu listens on.
        EventBus.getDefault().post(4, "OpenBottomMenu");
    }

    @OnClick(R.id.chatMusic)
    void onChatMusic() {
        if (mSpamClick.isSpam()) {
            return;
        }
        // Sends the track at PlayerService.currentSongIndex as JSON with type "music" and its
        // title as the text; an empty track list shows a toast instead.
        if (PlayerService.tracks.size() > 0) {
            Track track = PlayerService.tracks.get(PlayerService.currentSongIndex);
            Gson gson = new Gson();
            String json = gson.toJson(track);
            groupChatPresenter.onSubmitTrack(track.getTitle(), "music", json);
        } else {
            Toast.makeText(mContext, "You must listen to music to use this feature!", Toast.LENGTH_LONG).show();
        }
    }

    private void setupRecyclerView() {
        // Picks the first margin from whether the player is playing right now; later changes come
        // only from the trackPlaying event.
        if (PlayerService.mp != null && PlayerService.mp.isPlaying()) {
            setupRecyclerView(Util.convertDPToPixels(getContext(), 100));
        } else {
            setupRecyclerView(Util.convertDPToPixels(getContext(), 50));
        }
        // Stacking from the end keeps the newest messages at the bottom next to the input box.
        layoutManager.setStackFromEnd(true);
        messageRecyclerView.setLayoutManager(layoutManager);
        messageRecyclerView.setAdapter(messageAdapter);
        messageRecyclerView.addOnScrollListener(scrollListener);

    }


    private void checkLogin() {
        // Each call adds a new subscription; onActivityResult calls it again after a successful
        // Google login so the views switch to the chat.
        loginService.getAuthentication().subscribe(authenticationSubscriber());
    }

    private rx.Subscriber<Authentication> authenticationSubscriber() {
        return new rx.Subscriber<Authentication>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Authentication authentication) {
                LogUtil.log("nampv_lo", authentication);
                // On success the login view hides and the spinner shows until display hides it; on
                // failure the sign-in view comes back and the spinner is hidden.
                if (authentication.isSuccess()) {
                    loginView.setVisibility(View.GONE);
                    chatView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    tooltip();

                } else {
                    loginView.setVisibility(View.VISIBLE);
                    chatView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        };
    }

    @OnClick(R.id.btnLoginGoogle)
    void onLoginGoogle() {
        signInGoogle();
    }

    private void signInGoogle() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Asks for an ID token for the default web client id, which onActivityResult passes to
     * loginWithGoogle; enableAutoManage ties the client's connection to the activity and reports
     * failures to onConnectionFailed.
     */
    public void setupGoogleApiClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity(), this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result means the returned data could not be read and is ignored; an unsuccessful
        // result only logs its status code.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null && result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                // The Firebase login takes the Google ID token; only on success are the user
                // record and token written and login checked again.
                loginService.loginWithGoogle(account.getIdToken())
                        .subscribe(new Action1<Authentication>() {
                            @Override
                            public void call(Authentication authentication) {
                                LogUtil.log("nampv_log", authentication);
                                if (authentication.isSuccess()) {
                                    createUser();
                                    checkLogin();
                                }
                            }
                        });
            } else if (result != null) {
                Log.e("Failed auth Google", result.getStatus().getStatusCode() + "");
            }
        }
    }

    private void createUser() {
        // Does nothing when Firebase has no signed-in user; otherwise setToken below relies on
        // firebaseUser being set here.
        firebaseUser = firebaseAuth.getCurrentUser();
        if (firebaseUser != null) {
            Log.e("fuckcu", "ok");
            HashMap<String, String> userMap = new HashMap<>();
            userMap.put("email", firebaseUser.getEmail());
            userMap.put("name", firebaseUser.getDisplayName());
            userMap.put("uid", firebaseUser.getUid());

            // setValue replaces the whole users/<uid> node with these three fields, dropping any
            // other children stored there.
            databaseReference.child("users").child(firebaseUser.getUid()).setValue(userMap);
            userDatabase.setUserLastSeen(firebaseUser.getUid());
            setToken();
        }
    }

    private void setToken() {
        // Stores the current instance token at fcm/<uid>/token and the string "true", not a
        // boolean, at fcm/<uid>/enabled.
        DatabaseReference firebaseFcmUserRef = FirebaseDatabase.getInstance().getReference("fcm");
        String token = FirebaseInstanceId.getInstance().getToken();
        firebaseFcmUserRef.child(firebaseUser.getUid() + "/token").setValue(token);
        firebaseFcmUserRef.child(firebaseUser.getUid() + "/enabled").setValue(true + "");
    }

    @Override
    public void display(Chat chat, Users users, User user) {
        // Replaces the whole list with the loaded chat, hides the spinner and scrolls to the last
        // item; with 5 items it scrolls to index 4, with 0 items to index 0.
        progressBar.setVisibility(View.GONE);
        LogUtil.log("nampv_chat", chat);
        messageAdapter.update(chat, users, user);
        int index;

        int itemCount = messageAdapter.getItemCount();
        if (itemCount == 0) {
            index = 0;
        } else {
            index = itemCount - 1;
        }
        messageRecyclerView.smoothScrollToPosition(index);
    }

    @Override
    public void addToDisplay(Message message, User user1, User user2) {
        LogUtil.log("nampv_chat1", message);
        // Appends a single new message and scrolls to it, using the same last-index rule as
        // display.
        messageAdapter.add(message, user1, user2);
        int index;
        int itemCount = messageAdapter.getItemCount();
        if (itemCount == 0) {
            index = 0;
        } else {
            index = itemCount - 1;
        }
        messageRecyclerView.smoothScrollToPosition(index);
    }

    @Override
    public void displayOldMessages(Chat chat, Users users, User user) {
        // Adds an older batch requested by the endless scroll listener and does not scroll.
        messageAdapter.add(chat, users, user);
    }

    private Func1<Authentication, Observable<User>> getUser() {
        return new Func1<Authentication, Observable<User>>() {
            @Override
            public Observable<User> call(Authentication authentication) {
                if (!authentication.isSuccess()) {
                    return Observable.empty();
                } else {
                    return userService.getUser(authentication.getUser().getUid());
                }
            }
        };
    }

    private rx.Subscriber<User> userSubscriber() {
        return new rx.Subscriber<User>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                Intent intent = new Intent(mContext, UserFirstLoginActivity.class);
                mContext.startActivity(intent);
            }

            @Override
            public void onNext(User user) {
                checkLogin();
            }
        };
    }

}
