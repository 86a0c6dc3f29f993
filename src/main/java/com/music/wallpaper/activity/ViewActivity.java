/*
 * Shows one wallpaper full screen and lets the user favorite it, download it, set it as the device
 * wallpaper, use it as a chat background, or preview it on home and lock screen overlays. onCreate
 * binds the views, registers on the EventBus, reads the wallpaper's fields from the launching
 * intent, and loads the image from a stored local file when the SQLite record exists, otherwise
 * from its URL. Downloads are handed to DownloadService, and completion comes back through the
 * "DownloadSuccess" subscriber, which saves the record and finishes any pending set-wallpaper
 * request. fileDownload, idCheck and isSetWallpaper are shared between the click handlers and that
 * subscriber.
 */
package com.music.wallpaper.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.music.wallpaper.helper.download.DownloadManager;
import com.music.wallpaper.helper.download.DownloadService;
import com.music.wallpaper.helper.download.DownloadUrls;
import com.music.wallpaper.helper.preferences.PreferencesHelper;
import com.music.wallpaper.helper.sqlite.FavoriteWallpaperHelper;
import com.music.wallpaper.helper.sqlite.WallpaperDbHelper;
import com.music.wallpaper.helper.sqlite.WallpaperDbModel;
import com.music.wallpaper.tracking.FBEventTracking;
import com.music.wallpaper.util.Constants;
import com.music.wallpaper.util.Util;
import com.cysaro.anime.music.R;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.io.File;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ViewActivity extends AppCompatActivity {
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The glb_ fields keep the intent extras as strings so they can be passed directly into
     * WallpaperDbModel for both download and favorite records.
     */
    private String glb_wallpaper_id;
    private String glb_url_image;
    private String glb_url_thumb;
    private String glb_height;
    private String glb_width;
    private String glb_file_type;
    Context mContext;
    private String glb_file_size;
    /**
     * Named preference file that holds the ad switch ("active_ads"), the ad unit ids and the
     * interstitial interval; mode 0 is Context.MODE_PRIVATE.
     */
    private static final String PREF_NAME_SETTING = "SettingPref";
    int PRIVATE_MODE_SETTING = 0;
    private SharedPreferences prefSetting;
    private SharedPreferences.Editor editorSetting;
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private AdView avBanner;
    /**
     * Starting value only; displayAdFull replaces it with the stored "view_wall_paper" setting,
     * which defaults to 1, before using it.
     */
    private int playTimes = 5;

    @BindView(R.id.image)
    PhotoView photoView;

    @BindView(R.id.content)
    HorizontalScrollView contentLayout;

    @BindView(R.id.adview)
    LinearLayout AdView;

    @BindView(R.id.loading)
    ProgressBar loading;

    @BindView(R.id.btnDownload)
    RelativeLayout btnDownload;

    @BindView(R.id.btnReview)
    RelativeLayout btnReview;

    @BindView(R.id.rl_custom_layout)
    RelativeLayout rl_custom_layout;

    @BindView(R.id.viewReviewHomePage)
    RelativeLayout viewReviewHomePage;

    @BindView(R.id.viewReviewLookScreen)
    RelativeLayout viewReviewLookScreen;

    @BindView(R.id.btnSetting)
    LinearLayout btnSetting;

    @BindView(R.id.btnBack)
    RelativeLayout btnBack;

    @BindView(R.id.imgFavorite)
    ImageView imgFavorite;

    @BindView(R.id.imgBackgroundChat)
    ImageView imgBackgroundChat;

    private int currentApiVersion;

    private String imageUrl;
    /**
     * Absolute path of the downloaded image. settingWallpaper fills it from the database and
     * onDownloadSuccess builds it; setWallpaper needs it non-null.
     */
    private String fileDownload;
    private WallpaperDbModel wallpaperDbModel;
    private WallpaperDbHelper db;
    /**
     * Id returned by the database lookup; it equals glb_wallpaper_id exactly when this wallpaper
     * has a stored download record.
     */
    private String idCheck;
    /**
     * Set when the user taps Set before the file exists, so that onDownloadSuccess opens the
     * set-as chooser once the download completes.
     */
    private boolean isSetWallpaper = false;

    private FavoriteWallpaperHelper favoriteWallpaperHelper;

    @BindView(R.id.appBar)
    AppBarLayout appBar;

    @BindView(R.id.bottom_sheet)
    NestedScrollView bottom_sheet;

    /**
     * True means back closes the screen; false while a home or lock screen preview overlay is
     * showing.
     */
    private boolean isBackPressed = true;

    /**
     * Refers to the same activity as mContext; init assigns both.
     */
    Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before anything touches them, init creates db and
        // analytics before handleIntent uses them, and handleIntent fills glb_wallpaper_id before
        // updateUI parses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        ButterKnife.bind(this);
        // Needed so onDownloadSuccess receives events; onDestroy undoes this registration.
        EventBus.getDefault().register(this);
        favoriteWallpaperHelper = new FavoriteWallpaperHelper(this);
        hideSystemBar();
        init();
        handleIntent();
        updateUI();
        handleEvent();
        tooltip();
    }

    /**
     * Creates the settings preferences, its editor and the download database that later methods
     * rely on; it must run before handleIntent and any click handler.
     */
    private void init() {
        mContext = this;
        context = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        prefSetting = context.getSharedPreferences(PREF_NAME_SETTING, PRIVATE_MODE_SETTING);
        editorSetting = prefSetting.edit();
        db = new WallpaperDbHelper(this);
    }

    private void tooltip(){
        // Show the chat background hint only on the first few views
        int app_launched =  PreferencesHelper.getInstance().init(mContext).getTimeDisplayTooltipWallpaper();
        // The counter is stored incremented before the check, so the first view sees the old
        // value. With counts 0, 1 and 2 the tooltip shows; from 3 onward it does not.
        PreferencesHelper.getInstance().init(mContext).setTimeDisplayTooltipWallpaper(app_launched + 1);
        Log.e("app_launch",app_launched+"");
        if (app_launched <= 2){
            // The hint appears 300 ms after show, closes on a touch inside or outside it or after
            // 5000 ms, and is drawn with an arrow under the chat background button.
            Tooltip.TooltipView tooltip = Tooltip.make(mContext,
                    new Tooltip.Builder(101)
                            .anchor(imgBackgroundChat, Tooltip.Gravity.BOTTOM)
                            .closePolicy(new Tooltip.ClosePolicy()
                                    .insidePolicy(true, false)
                                    .outsidePolicy(true, false), 5000)
                            .activateDelay(800)
                            .showDelay(300)
                            .text("You can set the wallpaper for the chat screen!")
                            .maxWidth(500)
                            .withArrow(true)
                            .withOverlay(true)
                            .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                            .build());

            tooltip.show();
        }

    }

    /**
     * Int extras that are missing default to 0, so a launch without "id" gives the id string "0";
     * string extras that are missing stay null.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("url_image");
        int file_size = intent.getIntExtra("file_size", 0);
        int width = intent.getIntExtra("width", 0);
        int height = intent.getIntExtra("height", 0);

        // Stored as a decimal string because it serves as the database key, the download job id
        // and the file name stem, such as 42 becoming "42" and "42.jpg".
        glb_wallpaper_id = String.valueOf(intent.getIntExtra("id", 0));
        glb_width = String.valueOf(intent.getIntExtra("width", 0));
        glb_height = String.valueOf(intent.getIntExtra("height", 0));
        glb_file_type = intent.getStringExtra("file_type");
        glb_file_size = String.valueOf(file_size);
        glb_url_image = intent.getStringExtra("url_image");
        glb_url_thumb = intent.getStringExtra("url_thumb");

        FBEventTracking.trackViewWallpaper(mFirebaseAnalytics, glb_url_thumb);

        loading.setVisibility(View.VISIBLE);
        wallpaperDbModel = (WallpaperDbModel) getIntent().getSerializableExtra(glb_wallpaper_id);
        // equals is called on the lookup result directly, so the lookup has to return a model with
        // a non-null id even for wallpapers that were never downloaded.
        idCheck = db.getData(glb_wallpaper_id).getWallpaper_id();

        if (idCheck.equals(glb_wallpaper_id)) {
            // Already downloaded: load from the local file
            showDeleteButton();
            // The record's local path is loaded as a file URI, so the view works offline for
            // wallpapers already saved.
            File imgFile = new File(db.getData(glb_wallpaper_id).getUrl_local_file());
            Uri imgUri = Uri.fromFile(imgFile);
            Glide.with(this)
                    .load(imgUri)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure the bar stays visible but stops spinning; returning false
                            // lets Glide carry on with its own handling of the error.
                            loading.setIndeterminate(false);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The spinner is hidden only after the image is actually ready.
                            // Returning false lets Glide still put the drawable into photoView.
                            loading.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(photoView);
        } else {
            Glide.with(this)
                    .load(imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loading.setIndeterminate(false);
                            // For a network load that fails, the grey background also marks the
                            // bar as a failed load rather than a pending one.
                            loading.setBackgroundColor(Color.LTGRAY);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loading.setVisibility(View.GONE);

                            return false;
                        }
                    })
                    .into(photoView);
        }

    }

    /**
     * Chooses the heart icon from the favorites table; the parse cannot fail because
     * glb_wallpaper_id always comes from String.valueOf on an int.
     */
    private void updateUI() {
        if (!favoriteWallpaperHelper.isWallpaperExist(Integer.parseInt(glb_wallpaper_id))) {
            imgFavorite.setImageResource(R.drawable.ic_favorite_white_48dp);
        } else {
            imgFavorite.setImageResource(R.drawable.ic_favorite_accent_48dp);
        }
    }

    private void handleEvent() {

        // Download and chat-background taps both go through a storage permission check first;
        // favorite taps are wired separately by the @OnClick method.
        btnBack.setOnClickListener(v -> finish());
        btnSetting.setOnClickListener(v -> settingWallpaper());

        btnDownload.setOnClickListener(v -> downloadImage(imageUrl));
        imgBackgroundChat.setOnClickListener(v -> downloadImageToChat(imageUrl));
        btnReview.setOnClickListener(v -> showBottomSheetReview());
    }

    /**
     * Each preview choice turns off back-to-close, shows one overlay, hides the bottom sheet and
     * the app bar, and dismisses the dialog; onBackPressed reverses all of this.
     */
    private void showBottomSheetReview() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View bottomSheetView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.bottom_sheet_view,
                (findViewById(R.id.bottom_navigation_container))
        );
        bottomSheetView.findViewById(R.id.btnHomePage).setOnClickListener(view -> {
            isBackPressed = false;
            viewReviewHomePage.setVisibility(View.VISIBLE);
            bottom_sheet.setVisibility(View.GONE);
            appBar.setVisibility(View.GONE);
            bottomSheetDialog.cancel();

        });
        bottomSheetView.findViewById(R.id.btnLookScreen).setOnClickListener(view -> {
            isBackPressed = false;
            viewReviewLookScreen.setVisibility(View.VISIBLE);
            bottom_sheet.setVisibility(View.GONE);
            appBar.setVisibility(View.GONE);
            bottomSheetDialog.cancel();
        });
        bottomSheetView.findViewById(R.id.btnCancel).setOnClickListener(view -> bottomSheetDialog.cancel());
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();

    }

    private void hideNavigationUI() {
        // Keeps the layout stable while hiding the navigation bar and letting content extend into
        // its area.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }


    @Override
    public void onBackPressed() {
        // While a preview overlay is shown, back closes the overlay instead of the screen
        if (isBackPressed)
            super.onBackPressed();
        // Restores the normal screen: re-applies the transparent status bar, hides both preview
        // overlays, and brings back the bottom sheet and app bar.
        if (!isBackPressed) {
            hideSystemBar();
            viewReviewHomePage.setVisibility(View.GONE);
            viewReviewLookScreen.setVisibility(View.GONE);
            bottom_sheet.setVisibility(View.VISIBLE);
            appBar.setVisibility(View.VISIBLE);
        }
        // Reset afterward so the next back press closes the activity.
        isBackPressed = true;
    }

    /**
     * Runs a cycle counter when ads are on. With "view_wall_paper" set to 3 and the stored count
     * starting at 1, calls go 1→2, 2→3, then at 3 the count resets to 1 and an interstitial loads,
     * so one call in three shows an ad.
     */
    private void displayAdFull() {
        if (prefSetting.getString("active_ads", "off").equals("on")) {
            playTimes = prefSetting.getInt("view_wall_paper", 1);
            int viewCount = PreferencesHelper.getInstance().init(context).getViewWallpaper();
            Log.d("play_times", String.valueOf(viewCount));
            if (viewCount == playTimes) {
                PreferencesHelper.getInstance().init(context).setViewWallpaper(1);
                showADS();
            } else {
                PreferencesHelper.getInstance().init(context).setViewWallpaper(viewCount + 1);
            }
        }
    }

    @OnClick(R.id.imgFavorite)
    void clickFavorite() {
        // The icon changes before the database write so the tap feels immediate; the record gets
        // the current timestamp as its saved time.
        if (!favoriteWallpaperHelper.isWallpaperExist(Integer.parseInt(glb_wallpaper_id))) {
            imgFavorite.setImageResource(R.drawable.ic_favorite_accent_48dp);
            WallpaperDbModel favotire = new WallpaperDbModel(glb_wallpaper_id,
                    glb_width, glb_height, glb_file_type, glb_file_size, glb_url_image,
                    glb_url_thumb, String.valueOf(Util.getTimeStamp()));
            favoriteWall(favotire);
        } else {
            imgFavorite.setImageResource(R.drawable.ic_favorite_white_48dp);
            favoriteWallpaperHelper.deleteOne(glb_wallpaper_id);
        }
        // Posted after either change, adding or removing, so subscribers elsewhere can refresh
        // their favorite lists.
        EventBus.getDefault().post(true, "favoriteWallSuccess");
    }

    private void favoriteWall(WallpaperDbModel wallpaperDbModel) {
        favoriteWallpaperHelper.saveData(wallpaperDbModel);
    }

    /**
     * Three cases. A stored record with a path sets the wallpaper right away. No record but a path
     * already known in this session also sets it. Otherwise the file is downloaded first. A stored
     * record with an empty path does nothing.
     */
    private void settingWallpaper() {
        idCheck = db.getData(glb_wallpaper_id).getWallpaper_id();
        if (idCheck.equals(glb_wallpaper_id)) {
            fileDownload = db.getData(glb_wallpaper_id).getUrl_local_file();
            if (!TextUtils.isEmpty(fileDownload)) {
                if (prefSetting.getString("active_ads", "off").equals("on")) {
                    // The interstitial loads asynchronously and shows itself in onAdLoaded, so the
                    // set-as chooser opened next usually appears before the ad does.
                    showADS();
                }
                setWallpaper();
            }
        } else {
            if (!TextUtils.isEmpty(fileDownload)) {
                if (prefSetting.getString("active_ads", "off").equals("on")) {
                    showADS();
                }
                setWallpaper();
            } else {
                // Download first; the wallpaper is set once the download finishes
                isSetWallpaper = true;
                Toast.makeText(context, "Wallpaper is being downloaded to set wallpaper, please be patient!", Toast.LENGTH_SHORT).show();
                downloadImage(imageUrl);
            }
        }
    }

    /**
     * Android M and later get a FileProvider content URI whose authority is the package name plus
     * ".provider"; older versions pass a plain file URI.
     */
    private void setWallpaper() {
        Uri fileUri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fileUri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".provider",
                    new File(fileDownload));
        } else {
            fileUri = Uri.fromFile(new File(fileDownload));
        }
        FBEventTracking.trackSetUpWallpaper(mFirebaseAnalytics, fileDownload);
        // ACTION_ATTACH_DATA with an image type asks the user which app should use the picture.
        // The read grant lets that app open the content URI.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(fileUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("mimeType", "image/*");
        startActivity(Intent.createChooser(intent, "Set as:"));
    }

    /**
     * Used when Util.shouldAskForPermissions is true: requests write access through Dexter. A
     * denial silently does nothing, and a rationale prompt just continues the request.
     */
    private void downloadImage(String url) {
        if (Util.shouldAskForPermissions()) {
            Dexter.withActivity(context)
                    .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            downloadWP(url);
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {}

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();
        } else {
            downloadWP(url);
        }

    }

    /**
     * Same permission flow as downloadImage, but a granted request leads to the chat background
     * download instead of the wallpaper download.
     */
    private void downloadImageToChat(String url) {
        if (Util.shouldAskForPermissions()) {
            Dexter.withActivity(context)
                    .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            downloadBGToChat(url);
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {}

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();
        } else {
            downloadBGToChat(url);
        }

    }

    private void downloadBGToChat(String url) {
        Toast.makeText(context, "Wallpaper is being downloaded to set background chat, please be patient!", Toast.LENGTH_SHORT).show();
        // mkdir creates only the last directory level, so its parent must already exist for this
        // to succeed.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + Constants.PATH_DOWNLOAD);
        if (!file.exists()) {
            file.mkdir();
        }
        // A timestamp name gives each chat background download its own file rather than reusing
        // the wallpaper's id.jpg.
        String fileName = Util.getTimeStamp() + ".jpg";
        DownloadUrls downloadUrls;
        ArrayList<DownloadUrls> listNotDuplicates = new ArrayList<>();
        downloadUrls = new DownloadUrls();
        downloadUrls.setUrl(url);
        downloadUrls.setFileName(fileName);
        // This fixed id lets onDownloadSuccess tell a chat background job apart from a wallpaper
        // download.
        downloadUrls.setId("ID-SETUP-CHAT");
        listNotDuplicates.add(downloadUrls);

        // The name is saved before the service starts, so whatever reads it later can find the
        // file once it arrives.
        PreferencesHelper.getInstance().init(mContext).setFileNameBackgroundChat(fileName);

        // The service receives the public external directory under the same relative path as the
        // folder created above.
        File dir = Environment.getExternalStoragePublicDirectory(Constants.PATH_DOWNLOAD).getAbsoluteFile();
        Intent i = new Intent(mContext, DownloadService.class);
        i.putParcelableArrayListExtra("urls", listNotDuplicates);
        i.putExtra("dir", dir);
        mContext.startService(i);
    }

    /**
     * Acts only when progress is 100 and the current index has reached the total, meaning the
     * whole batch is done; each batch started here holds a single file.
     */
    @Subscriber(tag = "DownloadSuccess")
    private void onDownloadSuccess(DownloadManager item) {
        if (item.getProgress() == 100 && item.getCurrentIndex() == item.getTotalFile()) {
            if (item.getId().equals("ID-SETUP-CHAT")) {
                // A finished chat background posts 2 under "OpenBottomMenu" and closes this
                // screen, skipping the wallpaper bookkeeping below.
                EventBus.getDefault().post(2, "OpenBottomMenu");
                finish();
                return;
            }
            // A download that an earlier viewer started is not this wallpaper's.
            if (!item.getId().equals(glb_wallpaper_id)) {
                return;
            }
            showDeleteButton();
            String file_path = Environment.getExternalStorageDirectory() + "/" + Constants.PATH_DOWNLOAD;
            // Rebuilds the path from the same base folder and the id.jpg name that downloadWP gave
            // the service, because the event carries no path.
            fileDownload = file_path + "/" + glb_wallpaper_id + ".jpg";
            // Lets the media scanner index the new file so it appears in the gallery.
            scanFile(fileDownload);
            int timeStamp = Util.getTimeStamp();
            idCheck = db.getData(glb_wallpaper_id).getWallpaper_id();
            // Saves the record only when none exists, which keeps one row per wallpaper id.
            if (!idCheck.equals(glb_wallpaper_id)) {
                wallpaperDbModel = new WallpaperDbModel(glb_wallpaper_id,
                        glb_width,
                        glb_height,
                        glb_file_type,
                        glb_file_size,
                        glb_url_image,
                        glb_url_thumb,
                        String.valueOf(timeStamp),
                        fileDownload
                );
                db.saveData(wallpaperDbModel);
            }
            // Finishes a Set request made before the file existed.
            if (isSetWallpaper)
                setWallpaper();
            Toast.makeText(context, "Wallpaper Saved to Gallery", Toast.LENGTH_SHORT).show();

            if (prefSetting.getString("active_ads", "off").equals("on")) {
                showADS();
            }
        }

    }

    /**
     * Starts a download only when the database has no record for this id; otherwise it just tells
     * the user the file already exists.
     */
    private void downloadWP(String url) {
        idCheck = db.getData(glb_wallpaper_id).getWallpaper_id();
        if (!idCheck.equals(glb_wallpaper_id)) {
            Toast.makeText(context, "Wallpaper is being downloaded please be patient!", Toast.LENGTH_SHORT).show();
            File file = new File(Environment.getExternalStorageDirectory() + "/" + Constants.PATH_DOWNLOAD);
            if (!file.exists()) {
                file.mkdir();
            }
            DownloadUrls downloadUrls;
            ArrayList<DownloadUrls> listNotDuplicates = new ArrayList<>();
            downloadUrls = new DownloadUrls();
            downloadUrls.setUrl(url);
            // Using the wallpaper id as both the file name stem and the job id is what lets
            // onDownloadSuccess match the completion event and rebuild the path.
            downloadUrls.setFileName(glb_wallpaper_id + ".jpg");
            downloadUrls.setId(glb_wallpaper_id);
            listNotDuplicates.add(downloadUrls);

            File dir = Environment.getExternalStoragePublicDirectory(Constants.PATH_DOWNLOAD).getAbsoluteFile();
            Intent i = new Intent(mContext, DownloadService.class);
            i.putParcelableArrayListExtra("urls", listNotDuplicates);
            i.putExtra("dir", dir);
            mContext.startService(i);
        } else {
            Toast.makeText(mContext, "The image has been downloaded by you earlier!", Toast.LENGTH_SHORT).show();
        }
    }

    private void scanFile(String path) {
        // A null MIME type lets the scanner work out the type from the file extension; the
        // completion callback only logs.
        MediaScannerConnection.scanFile(this,
                new String[]{path}, null,
                (path1, uri) -> Log.d("Tag", "Scan finished. You can view the image in the gallery now."));
    }

    /**
     * Builds a new interstitial on each call, takes the unit id from the "interstitial" preference
     * with a built-in fallback, and shows it as soon as it loads. The other callbacks only call
     * through to the superclass.
     */
    private void showADS() {
        interstitialAd = new InterstitialAd(context);

        interstitialAd.setAdUnitId(
                prefSetting.getString("interstitial", "ca-app-pub-0000000000000000/0000000000"));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    /**
     * The content starts with a top margin of 0 and moves down 55 dp only after a banner loads.
     * The banner container stays hidden unless "active_ads" is "on".
     */
    private void displayAd() {
        ViewGroup.MarginLayoutParams lmargin = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        lmargin.setMargins(0, Util.convertDPToPixels(context, 0), 0, 0);
        contentLayout.setLayoutParams(lmargin);
        avBanner = new AdView(context);
        avBanner.setAdSize(AdSize.SMART_BANNER);
        avBanner.setAdUnitId(prefSetting.getString("banner", "ca-app-pub-0000000000000000/0000000000"));
        AdView.setVisibility(View.GONE);
        if (prefSetting.getString("active_ads", "off").equals("on")) {
            AdView.setVisibility(View.VISIBLE);
            adRequest = new AdRequest.Builder().build();
            avBanner.loadAd(adRequest);
            avBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Push the content below the banner once it is shown
                    ViewGroup.MarginLayoutParams lmargin = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
                    lmargin.setMargins(0, Util.convertDPToPixels(context, 55), 0, 0);
                    contentLayout.setLayoutParams(lmargin);
                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {
                }
            });
            AdView.addView(avBanner);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void hideSystemBar() {
        // On KitKat only, which is API 19 and 20, the status bar is made translucent through the
        // window flag, since a transparent status bar color needs Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the layout draw under the status bar while keeping the layout stable as bars
            // appear or disappear.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop onward, the translucent flag is cleared and the status bar color is
            // set to transparent instead.
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Sets or clears the given bits in the window's layout flags and applies them. For example,
     * flags 0x5 with bits 0x4 become 0x1 when on is false, and stay 0x5 when on is true.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the activity no longer receives events, so a download that finishes later is
        // not handled here.
        EventBus.getDefault().unregister(this);
    }

    private void showDeleteButton() {
    }

    private void showDownloadButton() {
    }
}
