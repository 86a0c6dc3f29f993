/*
 * Main screen that swaps tab fragments in one container, forwards search keywords to
 * SearchActivity, shows a promoted-app banner built from stored preferences, and shows a rate
 * prompt on one launch count. onCreate binds the views and registers with EventBus, then sets up
 * the system bars, tabs, search box, rate prompt and banner in that order. Every tab change goes
 * through changeFragment, which hides the current primary fragment, shows or adds the fragment
 * with the requested tag, and pushes that change onto the back stack. On any tab other than index
 * 1, back returns to index 1. On index 1 it needs a second press to finish, and onResume resets
 * the flag that tracks that press.
 */
package com.music.wallpaper.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.music.wallpaper.base.BaseActivity;
import com.music.wallpaper.fragment.CommunityFragment;
import com.music.wallpaper.fragment.DiscoverFragment;
import com.music.wallpaper.fragment.PersonalFragment;
import com.music.wallpaper.fragment.RadioFragment;
import com.music.wallpaper.fragment.WallAnimeFragment;
import com.music.wallpaper.util.Util;
import com.squareup.picasso.Picasso;
import com.cysaro.anime.music.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainActivity extends BaseActivity {

    /**
     * Returned from initTag.
     */
    private String TAG = MainActivity.class.getSimpleName();
    /**
     * These view fields stay package-private because MainActivity_ViewBinding assigns them
     * directly. They are null until ButterKnife.bind runs and again after unbind.
     */
    @BindView(R.id.ah_bottom_navigation)
    AHBottomNavigation bottomNavigation;
    @BindView(R.id.btnSearch)
    ImageButton btnSearch;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.searchLayout)
    RelativeLayout searchLayout;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    @BindView(R.id.layoutAdview)
    LinearLayout layoutAdview;
    @BindView(R.id.appIcon)
    ImageView appIcon;
    @BindView(R.id.appName)
    TextView appName;
    @BindView(R.id.appRate)
    TextView appRate;
    @BindView(R.id.appInstallNum)
    TextView appInstallNum;
    @BindView(R.id.appInstall)
    Button appInstall;
    @BindView(R.id.playerBottomSheet)
    NestedScrollView playerBottomSheet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes before the setup calls below because each of those calls dereferences the
        // bound view fields.
        ButterKnife.bind(this);
        // Registration lets onOpenBottomMenu receive events posted with the "OpenBottomMenu" tag.
        EventBus.getDefault().register(this);

        setupStatusAndNavigationBar();
        initBottomNavigation();
        initSearchView();
        rateApp();
        appAds();
    }

    /**
     * Only the exact stored value "on" shows the banner, filled from the app-ads preferences. Any
     * other value hides the banner and changes the layout margins.
     */
    private void appAds() {
        if (preferencesHelper.getAppAdsStatus().equals("on")) {
            layoutAdview.setVisibility(View.VISIBLE);
            appName.setText(preferencesHelper.getAppAdsName());
            appRate.setText(preferencesHelper.getAppAdsStar());
            appInstallNum.setText(preferencesHelper.getAppAdsInstall());
            // fit() makes Picasso scale the downloaded icon to the ImageView's measured size.
            Picasso.with(context).load(preferencesHelper.getAppAdsIcon()).fit().into(appIcon);

            appInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is read when the button is clicked, not when the banner is built,
                    // so a value stored later is still used.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(preferencesHelper.getAppAdsLink()));
                    startActivity(intent);
                }
            });
        }
        else {
            // With the banner gone, the nav bar and the main layout get zero margins, and the
            // player sheet keeps only a 50 dp bottom margin. Each cast requires the parent layout
            // to supply MarginLayoutParams.
            layoutAdview.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams leftParams = (ViewGroup.MarginLayoutParams) bottomNavigation.getLayoutParams();
            leftParams.setMargins(0,0,0,0);
            bottomNavigation.setLayoutParams(leftParams);

            ViewGroup.MarginLayoutParams menuParams = (ViewGroup.MarginLayoutParams) playerBottomSheet.getLayoutParams();
            menuParams.setMargins(0,0,0, Util.convertDPToPixels(context, 50));
            playerBottomSheet.setLayoutParams(menuParams);

            ViewGroup.MarginLayoutParams mainParams = (ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams();
            mainParams.setMargins(0,0,0,0);
            mainLayout.setLayoutParams(mainParams);
        }
    }

    private void initSearchView() {

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere in the search area asks the input method to show the keyboard
                // for edtSearch.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtSearch, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        //enter to search key
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // performSearch runs even when doSearch rejects an empty keyword, so the
                    // keyboard is hidden in both cases.
                    doSearch();
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        //button search click
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSearch();
                performSearch();
            }
        });
    }

    /**
     * Only a zero-length text is rejected. For example, "  " has length 2, so it is sent to
     * SearchActivity under the "keyword" extra.
     */
    private void doSearch() {
        if (edtSearch.getText().toString().length() == 0) {
            Toast.makeText(this, "Please enter a keyword!", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("keyword", edtSearch.getText().toString());
            startActivity(intent);
            // The field is cleared after the intent is built, so the keyword is already copied and
            // the box is empty on return.
            clearSearch();
        }
    }

    private void clearSearch() {
        edtSearch.clearFocus();
        edtSearch.getText().clear();
    }

    /**
     * Hiding the keyboard needs a window token, and edtSearch's token is used for that.
     */
    private void performSearch() {
        edtSearch.clearFocus();
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
    }

    @Subscriber(tag = "OpenBottomMenu")
    private void onOpenBottomMenu(int pos) {
        bottomNavigation.setCurrentItem(pos);
    }


    private void initBottomNavigation() {
        // Create items
        AHBottomNavigationItem item1 = new AHBottomNavigationItem("Library", R.drawable.ic_my_music, R.color.colorTabDefault);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem("Anime OST", R.drawable.ic_tab_featured, R.color.colorTabDefault);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem("Community", R.drawable.ic_menu_chat, R.color.colorTabDefault);
        AHBottomNavigationItem item4 = new AHBottomNavigationItem("Radio", R.drawable.ic_tab_radio, R.color.colorTabDefault);
        AHBottomNavigationItem item5 = new AHBottomNavigationItem("Otaku", R.drawable.ic_menu_otaku, R.color.colorTabDefault);
        AHBottomNavigationItem item6 = new AHBottomNavigationItem("Wallpaper", R.drawable.set_wallpaper_wp, R.color.colorTabDefault);

        // Exactly five items are added. Index 3 holds Radio or Otaku depending on getOtakooStatus,
        // and index 4 always holds Wallpaper.
        bottomNavigation.setDefaultBackgroundColor(getResources().getColor(R.color.colorBgBottomSheet));
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigation.setBehaviorTranslationEnabled(false);
        bottomNavigation.setInactiveColor(ContextCompat.getColor(context, R.color.colorTabDefault));
        bottomNavigation.setAccentColor(ContextCompat.getColor(context, R.color.colorTabSelected));
        bottomNavigation.setUseElevation(false);
        // Add items
        bottomNavigation.addItem(item1);
        bottomNavigation.addItem(item2);
        bottomNavigation.addItem(item3);
        if (!preferencesHelper.getOtakooStatus()) {
            bottomNavigation.addItem(item4);
        } else {
            bottomNavigation.addItem(item5);
        }
        bottomNavigation.addItem(item6);
        // The listener is not yet attached when index 1 is selected here, so the Discover fragment
        // is shown explicitly at the end of this method.
        bottomNavigation.setCurrentItem(1);
        // Set listeners
        bottomNavigation.setOnTabSelectedListener((position, wasSelected) -> {
            // Each call builds a new fragment, but changeFragment adds it only when no fragment
            // with that tag exists. Otherwise the new instance is dropped and the existing one is
            // shown.
            switch (position) {
                case 0:
                    setupTab("Catalog", new PersonalFragment(), PersonalFragment.class.getSimpleName());
                    break;
                case 1:
                    setupTab("Catalog", new DiscoverFragment(), DiscoverFragment.class.getSimpleName());
                    break;
                case 2:
                    setupTab("Catalog", new CommunityFragment(), CommunityFragment.class.getSimpleName());
                    break;
                case 3:
                    if (!preferencesHelper.getOtakooStatus()) {
                        setupTab("Catalog", new RadioFragment(), RadioFragment.class.getSimpleName());
                    } else {
                        // When Otakoo status is on, index 3 opens the stored URL in a Custom Tab
                        // instead of showing a fragment.
                        String url = preferencesHelper.getOtakooUrl();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.launchUrl(this, Uri.parse(url));
                    }
                    break;
                case 4:
                    setupTab("Catalog", new WallAnimeFragment(), WallAnimeFragment.class.getSimpleName());
                    break;
            }
            // Returning false for the Custom Tab case tells AHBottomNavigation not to mark index 3
            // as selected, so the previous tab stays highlighted.
            if (position == 3) {
                return !preferencesHelper.getOtakooStatus();
           }
            return true;
        });
        setupTab("Catalog", new DiscoverFragment(), DiscoverFragment.class.getSimpleName());
    }

    /**
     * Only the fragment and tag are passed on to changeFragment.
     */
    private void setupTab(String title, Fragment fragment, String tag) {
        changeFragment(fragment, tag);
    }

    /**
     * Returns null whenever the back stack is empty, even if a fragment with this tag is attached.
     * Otherwise the lookup goes to findFragmentByTag.
     */
    private Fragment getFragmentByTag(FragmentActivity activity, String tag) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() == 0) {
            return null;
        } else {
            return fm.findFragmentByTag(tag);
        }
    }

    /**
     * Example: Discover, then Community, then Discover. The first call adds Discover. The second
     * hides Discover and adds Community. The third hides Community and shows the existing
     * Discover. Each call adds one back-stack entry.
     */
    private void changeFragment(Fragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The primary navigation fragment records which tab is visible. It is set at the end of
        // every call, so the next call knows what to hide.
        Fragment currentFragment = manager.getPrimaryNavigationFragment();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        Fragment fragment1 = manager.findFragmentByTag(tag);
        if (fragment1 == null) {
            fragment1 = fragment;
            transaction.add(R.id.mainframe, fragment1, tag);
        } else {
            transaction.show(fragment1);
        }
        transaction.addToBackStack(tag);
        transaction.setPrimaryNavigationFragment(fragment1);
        transaction.setReorderingAllowed(true);
        // commitAllowingStateLoss lets a tab switch run after the state is saved, at the cost of
        // that switch being lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        // Running the transaction now keeps the primary fragment current if another tab switch
        // follows straight away.
        manager.executePendingTransactions();
    }

    private Dialog mDialog;
    private void rateApp() {

        // The stored count goes up on every launch, and the dialog appears only when the value
        // read is exactly 5. Close resets the count to 1, so the prompt returns on the fifth
        // launch after that. Rate leaves the count at 6 or more, so the value 5 does not come
        // back.
        int appLaunch = preferencesHelper.getAppLaunch();
        preferencesHelper.setAppLaunch(appLaunch + 1);
        Log.e("app_launch", appLaunch + "");

        if (appLaunch == 5) {

            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.rate_app);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = mDialog.getWindow();
            // Starting from the window's current attributes keeps everything except the width,
            // height and gravity overridden below.
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            mDialog.getWindow().setAttributes(lp);
            // A transparent window background means only the rate_app layout's own background is
            // drawn.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button btnRateApp = mDialog.findViewById(R.id.btnRateApp);
            Button btnClose = mDialog.findViewById(R.id.btnClose);

            btnRateApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target URL comes from the "update_url" setting, and the default is an
                    // empty string.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(prefSetting.getString("update_url", "")));
                    startActivity(browserIntent);
                    mDialog.dismiss();
                }
            });

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferencesHelper.setAppLaunch(1);
                    mDialog.dismiss();
                }
            });
            mDialog.show();
        }
    }

    @Override
    public int initLayout() {
        // Supplies activity_main to BaseActivity as this screen's layout.
        return R.layout.activity_main;
    }

    @Override
    public void createPresenter() {

    }

    @Override
    public void createAdapter() {

    }

    @Override
    public void getExtraData() {

    }

    @Override
    public String initTag() {
        return TAG;
    }

    @Override
    public void loadData() {

    }

    private void setupStatusAndNavigationBar() {
        // API 21–22 only tints the status bar grey. API 23 and up requests light status and
        // navigation bars with white and bottom-sheet colours. Below API 21 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorGrey4));

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

            getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhite));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorBgBottomSheet));
        }
    }

    @OnClick(R.id.btnSetting)
    void goToSetting(){
        startActivity(new Intent(this, SettingActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Switching to index 1 does not pop the back stack. It performs a normal tab change
        // through the listener.
        if (bottomNavigation.getCurrentItem() != 1) {
            bottomNavigation.setCurrentItem(1);
        } else {
            // On Discover, the first press only shows the toast. The second press closes the
            // screen (tab switches are on the back stack). There is no time limit between presses.
            if (doubleBackToExitPressedOnce) {
                finish();
            }
            if (!doubleBackToExitPressedOnce) {
                Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
            }
            doubleBackToExitPressedOnce = true;
        }
    }

    /**
     * Set by the first back press on index 1 and cleared in onResume.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onDestroy() {
        // The rate prompt's window goes with this screen.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Leaving the screen and coming back means two back presses are needed again.
        doubleBackToExitPressedOnce = false;
    }

}
