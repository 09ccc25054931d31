/*
 * Main screen of the app: a bottom navigation bar swaps the fragment shown in the content area.
 * The activity also sets up ads, the rate dialog, a first-use date and a default currency. The
 * navigation listener is the one place that loads fragments and sets the toolbar title. showTasks,
 * showBudget and showGuests only change the selected item and let the listener do the work, with
 * selectedPosition carrying the Organizer page to open. The options menu, the ad lifecycle and the
 * VK login result are handled in the usual activity callbacks.
 */
package ru.dalletro.android.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.dalletro.android.R;
import ru.dalletro.android.analytics.Analytics;
import ru.dalletro.android.analytics.LoginEvent;
import ru.dalletro.android.billing.BillingChecker;
import ru.dalletro.android.fragments.MainFragment;
import ru.dalletro.android.fragments.TopicsFragment;
import ru.dalletro.android.fragments.WedContentFragment;
import ru.dalletro.android.presentation.OrganizerFragment;
import ru.dalletro.android.presentation.guests.GuestsOrganizerFragment;
import ru.dalletro.android.presentation.time_line.TimeTableHostFragment;
import ru.dalletro.android.repositories.GuestsRepository;
import ru.dalletro.android.utils.AssetReader;
import ru.dalletro.android.utils.RateBridelistApp;
import ru.dalletro.android.utils.SessionManager;
import ru.dalletro.android.utils.Settings;

public class HomeActivity extends BaseActivity {

    /**
     * Both views are looked up in onCreate, so the methods that use them must not run earlier.
     */
    private FloatingActionButton fab;
    private BottomNavigationView navigation;

    /**
     * Asks for Organizer page 0; the listener reads selectedPosition and then resets it.
     */
    public void showTasks() {
        selectedPosition=0;
        navigation.setSelectedItemId(R.id.navigation_todo_list);
    }

    /**
     * Unlike showTasks and showBudget, this leaves selectedPosition as it is.
     */
    public void showGuests() {
        navigation.setSelectedItemId(R.id.navigation_guest_list);
    }

    /**
     * Works like showTasks but opens Organizer page 1: selectedPosition 1 leads to
     * OrganizerFragment.newInstance(1), after which the listener sets it back to 0.
     */
    public void showBudget() {
        selectedPosition=1;
        navigation.setSelectedItemId(R.id.navigation_todo_list);
    }

    /**
     * Starts a separate activity instead of switching tabs.
     */
    public void showIdeas() {
        startActivity(new Intent(this, IdeasContentActivity.class));
    }


    private AdView adView;
    private ActionBar actionBar;
    private FirebaseAuth auth;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private int selectedPosition=0;

    private void changeFabColorIcon() {
        // Changes only the icon tint; the button background stays as it is.
        ColorStateList color = ColorStateList.valueOf(fab.getContext().getResources().getColor(R.color.black_transparent));
        ImageViewCompat.setImageTintList(fab, color);
    }

    private void markSelected() {
        // Sets the background and the icon to the same accent color.
        ColorStateList colorAccent = ColorStateList.valueOf(fab.getContext().getResources().getColor(R.color.colorAccentDark));
        fab.setBackgroundColor(fab.getContext().getResources().getColor(R.color.colorAccentDark));
        ImageViewCompat.setImageTintList(fab, colorAccent);
        // Lollipop and later use the support tint method of FloatingActionButton; older versions
        // go through ViewCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!(fab instanceof FloatingActionButton)) {
                fab.setBackgroundTintList(colorAccent);
            }else {
                fab.setSupportBackgroundTintList(colorAccent);
            }
        } else {
            ViewCompat.setBackgroundTintList(fab, colorAccent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Created before any ad call, because resolveAd asks it whether the gold purchase was
        // made.
        billingChecker = new BillingChecker(this);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        ButterKnife.bind(this);
        // adView must be found before hideAd runs, since hideAd dereferences it.
        adView = findViewById(R.id.adView);
        hideAd();

       auth = FirebaseAuth.getInstance();

       repository = new GuestsRepository(this);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here only because the toolbar was installed on the line
        // above.
        actionBar.setTitle("Дневник невесты");

        // "HH" is the 24-hour clock, so 14:05 and 02:05 give different text.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentDateAndTime = sdf.format(new Date());

        // Stored on the first onCreate only, so a later start keeps the first-use date.
        if (Settings.get().getFirstDate().isEmpty()) {
            Settings.get().setFirstDate(currentDateAndTime);
        }


        fab = findViewById(R.id.fab);
        navigation = findViewById(R.id.navigation);

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                boolean addToBackStack = false;

                // Every branch hides the ad, so switching tabs never shows the banner.
                if (item.getItemId() == R.id.navigation_todo_list) {
                    loadFragment(OrganizerFragment.newInstance(selectedPosition), addToBackStack);
                    selectedPosition = 0;
                    actionBar.setTitle(R.string.title_list);
                    hideAd();
                } else if (item.getItemId() == R.id.navigation_guest_list) {
                    loadFragment(GuestsOrganizerFragment.newInstance(), addToBackStack);
                    actionBar.setTitle(R.string.title_add_guest);
                    hideAd();
                } else if (item.getItemId() == R.id.navigation_time) {
                    loadFragment(TimeTableHostFragment.newInstance(), addToBackStack);
                    actionBar.setTitle(R.string.title_time);
                    hideAd();
                } else if (item.getItemId() == R.id.navigation_home) {
                    loadFragment(MainFragment.Companion.newInstance(), addToBackStack);
                    actionBar.setTitle(R.string.title_home);
                    hideAd();
                } else {
                    actionBar.setTitle(R.string.title_services);
                    loadFragment(WedContentFragment.newInstance(), addToBackStack);
                    hideAd();
                }
                return true;
            }

        });
        // Set after the listener is attached, so the listener runs for it and loads MainFragment
        // when the screen opens.
        navigation.setSelectedItemId(R.id.navigation_home);

        RateBridelistApp.Config conf = new RateBridelistApp.Config(3,5);
        conf.setUrl("https://play.google.com/store/apps/details?id=ru.dalletro.android");

        RateBridelistApp.init(conf);
        RateBridelistApp.onCreate(this);

        RateBridelistApp.showRateDialogIfNeeded(this,getSupportFragmentManager());

        RateBridelistApp.setCallback(new RateBridelistApp.DialogCallback() {
            @Override
            public void onYesClicked() {
            }

            @Override
            public void onNoClicked() {
            }
        });

        // A currency is chosen only when none is saved, so a stored choice is never overwritten
        // here.
        if(SessionManager.get().getCurrency() ==null){
            // Only the language part of the locale is compared and the country is ignored: a
            // device set to Ukrainian ("uk") gets "₴", and Belarusian ("be") gets "Br".
            String lang = Locale.getDefault().getLanguage();
            if(lang.equals(new Locale("ru","RU").getLanguage())){
                SessionManager.get().saveCurrency("₽");
            }else if(lang.equals(new Locale("be", "BY").getLanguage())){
                SessionManager.get().saveCurrency("Br");
            }else if(lang.equals(new Locale("ru", "UA").getLanguage())||lang.equals(new Locale("uk", "UA").getLanguage())){
                SessionManager.get().saveCurrency("₴");
            }else if(AssetReader.isHindi()){
                SessionManager.get().saveCurrency("₹");
            }
            else{
                SessionManager.get().saveCurrency("$");
            }
        }
    }

    BillingChecker billingChecker;

    /**
     * Loads and shows the banner only when the gold purchase is absent; otherwise the banner stays
     * hidden.
     */
    void resolveAd() {
        adView = findViewById(R.id.adView);
        if(!billingChecker.isGoldPurchased()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
        }else {
            hideAd();
        }
    }

    void hideAd(){
        // GONE rather than INVISIBLE, so the banner takes no space in the layout.
        adView.setVisibility(View.GONE);
    }


    GuestsRepository repository;

    /**
     * DrawableCompat.wrap may return a different object, so callers must use the returned drawable
     * and not the one they passed in.
     */
    public static Drawable setTint(Drawable drawable, int color) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    public void composeEmail(String[] addresses, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, "Здравствуйте команда BrideList. Было бы очень удобно если бы вы добавили возможность ...");
        // With no email app installed, nothing starts and the user sees nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Chooses the menu by whether a Firebase user is signed in at the moment the menu is
        // built.
        if(auth!=null&& auth.getCurrentUser()!=null) {
                getMenuInflater().inflate(R.menu.menu_home_loged_in, menu);
        }else {
                getMenuInflater().inflate(R.menu.menu_home, menu);
        }
        return true;
    }

    @Override
    public void onPause() {
        // The ad is paused before the activity pauses and resumed after it resumes; the null
        // checks cover a field that was never assigned.
        if(adView!=null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adView!=null) {
            adView.resume();
        }

    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if(adView!=null) {
            // The ad is destroyed before super.onDestroy, in the same order as in onPause.
            adView.destroy();
        }

        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_settings:
                launchSettings();

                return true;
            case R.id.action_loged_in:
                // Only shows a toast; this item does not sign the user out.
                Toast.makeText(this, getString(R.string.user_loged_in), Toast.LENGTH_LONG).show();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the fixed guests title, not a number of guests.
     */
    private String getGuestsCount() {
        return getString(R.string.title_add_guest);
    }

    public void updateGuestCount(MenuItem itemView) {
        itemView.setTitle(getGuestsCount());
    }

    private void launchSettings() {
        startActivity(new Intent(this,SettingsActivity.class));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hands the result to VKSdk, which reports the login's success or failure through this
        // callback.
        VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                // User passed Authorization
                Analytics.trackEvent("Вход",new LoginEvent(true));
                // The token is saved before forwarding, so it is already stored when
                // TopicsFragment gets the result.
                SessionManager.get().saveToken(res.accessToken);
                // The login result is passed on to TopicsFragment, a page of the shown
                // WedContentFragment's pager.
                Fragment host = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                // If another tab is showing, the result is not forwarded to any fragment.
                if (host instanceof WedContentFragment) {
                    for (Fragment f : host.getChildFragmentManager().getFragments()) {
                        if (f instanceof TopicsFragment) f.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }

            @Override
            public void onError(VKError error) {
                Analytics.trackEvent("Вход",new LoginEvent(error.errorMessage,false));
                // User didn't pass Authorization
                Toast.makeText(HomeActivity.this, getString(R.string.auth_error), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
