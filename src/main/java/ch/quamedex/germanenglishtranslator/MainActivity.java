/*
 * Runs the main screen of an English–German translator. onCreate applies the stored light or dark
 * mode, builds the drawer toolbar, binds the views and one text-to-speech engine per language, and
 * attaches the click handlers. It then builds the cloud translation client from a raw credentials
 * resource. A translate tap checks connectivity and calls the service on a worker thread. The
 * result is posted back to the main thread, shown, and saved as a history Item through
 * ItemViewModel. The fields englishToGerman, fromLanguage and toLanguage hold the current
 * direction, and every handler reads them when it runs.
 */
package ch.quamedex.germanenglishtranslator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import ch.quamedex.germanenglishtranslator.database.Item;
import ch.quamedex.germanenglishtranslator.database.ItemViewModel;
import ch.quamedex.germanenglishtranslator.helper.AppPreferenceManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.Translate.TranslateOption;
import com.google.cloud.translate.TranslateException;
import com.google.cloud.translate.TranslateOptions;
import com.google.cloud.translate.Translation;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The activity also handles its own drawer menu taps, because toolbar() registers it as the
 * NavigationView listener.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    private static final String TAG = "MainActivity";
    /**
     * This request code is passed to the speech recognizer in the mic handler, and
     * onActivityResult checks for it again to pick out the recognizer's reply.
     */
    public static final int REQUEST_PERMISSION_CODE = 1;
    private Toolbar toolbar;
    private FrameLayout adContainerView;
    private AdView mAdView;

    final Context context = this;
    /**
     * The direction flag and the two language codes below are only changed together, in the title
     * click handler, so they always describe the same direction.
     */
    boolean englishToGerman = true;
    String fromLanguage = "en";
    String toLanguage = "de";

    TextView tvTitle1, tvTitle2, tvLanguage2;
    EditText etLanguage1;
    ImageView btnTranslate, ivMic, ivListenText1, ivRemoveText, ivPaste, ivFavorite, ivListenText2, ivCopy;

    /**
     * The ViewModel observer replaces this whole list on every change. The favorite handler treats
     * its last element as the entry that was saved most recently.
     */
    List<Item> list = new ArrayList<>();
    LinearLayout llTitle;
    DrawerLayout drawerLayout;
    ProgressBar progressBar;

    ItemViewModel viewModel;
    NavigationView navigationView;
    Menu menu;

    Translate translate;
    TextToSpeech textToSpeechEn;
    TextToSpeech textToSpeechDe;
    ClipboardManager clipboardManager;

    AppPreferenceManager preferenceManager;
    /**
     * saveInHistory sets this to true and the favorite handler clears it. As a result, each
     * finished translation can be starred at most once.
     */
    boolean isOneTimeTranslate = false;
    boolean isLanguageChanged = false;
    /**
     * Holds the result of the most recent checkInternetConnection call.
     */
    private boolean connected;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setMode must run first because it creates preferenceManager, which toolbar() reads. It
        // also sets the night mode before setContentView inflates the layout.
        setMode();
        setContentView(R.layout.activity_main);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The order matters: toolbar() needs the preference manager, and both codeLanguage methods
        // attach listeners to views that init() binds. The translate client is built last, but it
        // is only used after a button tap.
        toolbar();
        init();
        codeLanguage1();
        codeLanguage2();
        getTranslateService();
    }
    

    /**
     * Reads the stored dark-mode flag and applies it app-wide. It stores the opposite action as
     * the menu title, so when dark mode is on the title offers to disable it.
     */
    private void setMode(){
        preferenceManager = new AppPreferenceManager(this);
        if (preferenceManager.getDarkModeState()){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            modeTitle(getResources().getString(R.string.dark_mode_disable));
        }else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            modeTitle(getResources().getString(R.string.dark_mode_enable));
        }
    }

    private void modeTitle(String modeTitle){
        preferenceManager.setModeTitle(modeTitle);
    }

    private void darkMode(boolean darkModeState) {
        preferenceManager.setDarkModeState(darkModeState);
    }

    private void toolbar(){
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        menu = navigationView.getMenu();

        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer. syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // The mode item's title is set from the same stored flag that setMode used, so the label
        // always offers the switch to the other mode.
        if(preferenceManager.getDarkModeState()){
            menu.findItem(R.id.mode).setTitle(R.string.dark_mode_disable);
        }else {
            menu.findItem(R.id.mode).setTitle(R.string.dark_mode_enable);
        }
    }

    protected void init() {
        tvTitle1 = findViewById(R.id.tvTitle1);
        tvTitle2 = findViewById(R.id.tvTitle2);
        etLanguage1 = findViewById(R.id.etLanguage1);
        tvLanguage2 = findViewById(R.id.tvLanguage2);
        btnTranslate = findViewById(R.id.btnTranslate);
        ivMic = findViewById(R.id.ivMic);
        ivListenText1 = findViewById(R.id.ivListenText1);
        ivRemoveText = findViewById(R.id.ivRemoveText);
        ivPaste = findViewById(R.id.ivPaste);
        ivFavorite = findViewById(R.id.ivFavorite);
        ivListenText2 = findViewById(R.id.ivListenText2);
        ivCopy = findViewById(R.id.ivCopy);
        llTitle = findViewById(R.id.llTitle);
        progressBar = findViewById(R.id.progressBar);

        // Each engine starts asynchronously, and its locale is set only inside its own init
        // callback once it reports SUCCESS. Missing or unsupported voice data is only logged, and
        // the engine is kept either way.
        textToSpeechEn = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeechEn.setLanguage(new Locale("en", "US"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                }
            }
        });

        textToSpeechDe = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeechDe.setLanguage(new Locale("de", "DE"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                }
            }
        });

        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // The AndroidViewModelFactory creates an ItemViewModel scoped to this activity, which
        // gives the ViewModel access to the Application.
        viewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ItemViewModel.class);

        // The observer is bound to this activity's lifecycle, so updates stop arriving once the
        // activity is destroyed.
        viewModel.getAllItems().observe(this, new Observer<List<Item>>() {
            @Override
            public void onChanged(List<Item> items) {
                list = items;
            }
        });


        /*Banner*/
        adContainerView = findViewById(R.id.frameLayoutBanner);
        // The banner container stays hidden until an ad actually loads. The ad listener in
        // banner() shows it again on success.
        adContainerView.setVisibility(View.GONE);
        banner();

    }
    /*Google Banner*/
    private void banner(){
        // Builds and sizes the AdView and attaches it to the container here, but it requests no
        // ad. Loading happens from onStart, after MobileAds has initialised.
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner));
        mAdView.setAdSize(getAdSize());
        adContainerView.addView(mAdView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, "loadAdError");
                adContainerView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "AdLoaded");
                adContainerView.setVisibility(View.VISIBLE);
            }
        });
    }
    //AdMob
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units. For example, 1080 pixels at a density of
        // 3.0 gives an ad width of 360.
        int adWidth = (int) (widthPixels / density);

        // The ads library chooses the banner height that suits this width in the current screen
        // orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so coming back to the activity triggers a fresh ad request
        // once initialisation completes. mAdView already exists because onCreate ran first.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadBanner();
            }
        });
    }

    /*Load Google Banner*/
    private void loadBanner(){
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void codeLanguage1() {

        /*Change Language Title*/
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swapping direction also swaps the two text fields, but only when the translation
                // is non-empty. The cursor is then moved to the end of the new input.
                isLanguageChanged = true;
                // Example: the direction is English to German, the input is "hello" and the output
                // is "hallo". After a tap, the titles read German then English, the codes become
                // de and en, the input shows "hallo" and the output shows "hello".
                if (englishToGerman) {
                    englishToGerman = false;
                    tvTitle1.setText(getResources().getString(R.string.german));
                    tvTitle2.setText(getResources().getString(R.string.english));

                    fromLanguage = "de";
                    toLanguage = "en";
                    String text1 = etLanguage1.getText().toString();
                    String text2 = tvLanguage2.getText().toString();
                    // If there is no translation yet, only the titles and language codes change,
                    // and whatever is typed stays in the input.
                    if (!text2.isEmpty()){
                        etLanguage1.setText(text2);
                        tvLanguage2.setText(text1);
                        etLanguage1.setSelection(etLanguage1.getText().length());
                    }

                } else {
                    englishToGerman = true;
                    tvTitle1.setText(getResources().getString(R.string.english));
                    tvTitle2.setText(getResources().getString(R.string.german));

                    fromLanguage = "en";
                    toLanguage = "de";
                    String text1 = tvLanguage2.getText().toString();
                    String text2 = etLanguage1.getText().toString();
                    // In this branch text1 holds the translation and text2 holds the input, the
                    // reverse of the branch above, but the swap works the same way.
                    if (!text1.isEmpty()){
                        etLanguage1.setText(text1);
                        tvLanguage2.setText(text2);
                        etLanguage1.setSelection(etLanguage1.getText().length());
                    }
                }
            }
        });

        /*Translate Button*/
        btnTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-input check comes before the connectivity check. The keyboard is
                // hidden whether or not a request was sent.
                if (etLanguage1.getText().toString().isEmpty()){
                    Toast.makeText(MainActivity.this, ""+getResources().getString(R.string.write_something_to_translate), Toast.LENGTH_SHORT).show();
                }else{
                    if (checkInternetConnection()){
                        // The language codes and the input are read when the tap happens, so a
                        // direction swap made earlier is respected.
                        translateText(fromLanguage, toLanguage, etLanguage1.getText().toString());
                    }else{
                        Toast.makeText(context, ""+getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                    }
                    hideKeyboard(MainActivity.this);
                }
            }
        });

        /*Speech to Text*/
        ivMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets up free-form dictation in the current source language. The recognised text
                // comes back through onActivityResult under REQUEST_PERMISSION_CODE.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                if (englishToGerman){
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
                }else{
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "de-DE");
                }
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak to convert into text");
                try {
                    startActivityForResult(intent, REQUEST_PERMISSION_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        /*Listen Text*/
        ivListenText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is spoken with the engine for the source language. QUEUE_FLUSH cuts
                // off anything that engine is already saying.
                if (englishToGerman){
                    String textEn = etLanguage1.getText().toString();
                    textToSpeechEn.speak(textEn, TextToSpeech.QUEUE_FLUSH, null);
                }else{
                    String textDe = etLanguage1.getText().toString();
                    textToSpeechDe.speak(textDe, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });

        /*Remove Text*/
        ivRemoveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etLanguage1.setText("");
                tvLanguage2.setText("");
            }
        });

        /*Paste */
        ivPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local variable hides the field of the same name, but both come from the
                // same system clipboard service.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Only a plain-text clip is pasted, using its first item, and the cursor is moved
                // to the end. Any other kind of clipboard content is silently ignored.
                if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    //get data from clipboard and display
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    String text = clipData.getItemAt(0).getText().toString();
                    etLanguage1.setText(text);
                    etLanguage1.setSelection(etLanguage1.getText().length());
                }
            }
        });
    }

    public void getTranslateService() {
        // Lifts the main thread's checks; translateText calls the service on its own thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // try-with-resources closes the raw credentials stream. The service host comes from a
        // string resource. On an IOException the stack trace is printed and translate keeps
        // whatever value it had before.
        try(InputStream is = getResources().openRawResource(R.raw.credentials)) {

            GoogleCredentials myCredentials = GoogleCredentials.fromStream(is);
            translate = TranslateOptions.newBuilder().setHost(getString(R.string.host)).setCredentials(myCredentials).build().getService();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    private void codeLanguage2(){

        /*Favorite*/
        ivFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing unless a translation was saved since the last star. It marks the
                // last observed item as a favorite, writes the change through the ViewModel, and
                // fills the icon.
                if (isOneTimeTranslate){
                    Item favorite = list.get(list.size()-1);
                    favorite.getId();
                    favorite.setFavorit(true);
                    viewModel.update(favorite);
                    ivFavorite.setImageResource(R.drawable.ic_favorite);
                    isOneTimeTranslate = false;
                }
            }
        });

        /*Listen Text*/
        ivListenText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The output is in the target language, so the engine choice here is the reverse
                // of the input speaker's: English is used when the direction is German to English.
                if (!englishToGerman){
                    String textEn = tvLanguage2.getText().toString();
                    textToSpeechEn.speak(textEn, TextToSpeech.QUEUE_FLUSH, null);
                }else {
                    String textDe = tvLanguage2.getText().toString();
                    textToSpeechDe.speak(textDe, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });

        /*Copy*/
        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = tvLanguage2.getText().toString();
                // An empty output copies nothing and shows no toast.
                if (!text.isEmpty()){
                    ClipData clipData = ClipData.newPlainText("text", text);
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(MainActivity.this, ""+getResources().getString(R.string.copied), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void translateText(String fromLanguageCode, String toLanguageCode, String text){
        // Translating Text
        // The service is called on its own thread; its answer, or its error as a toast, is shown
        // on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The target code picks the output language. The "text" format asks the
                    // service to treat the input as plain text rather than HTML, and "base"
                    // chooses the service's base model.
                    Translation translation =
                            translate.translate(
                                    text,
                                    TranslateOption.targetLanguage(toLanguageCode),
                                    TranslateOption.format("text"),
                                    TranslateOption.model("base"));
                    String translatedText = translation.getTranslatedText();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvLanguage2.setText(translatedText);
                            // saveInHistory runs on the main thread right after the output is set,
                            // so it reads the new translation together with the current input
                            // text.
                            saveInHistory();
                        }
                    });
                } catch (TranslateException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Builds the history entry from whatever the two fields hold at this moment. It then resets
     * the favorite icon to off and allows one star for this entry.
     */
    private void saveInHistory(){
        // save in history and favorite
        Item item = new Item(etLanguage1.getText().toString(), tvLanguage2.getText().toString());
        viewModel.insert(item);
        ivFavorite.setImageResource(R.drawable.ic_favorite_off);
        isOneTimeTranslate = true;
    }

    /*Speech  to text*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION_CODE){
            // Only a successful recognizer reply with data is used. The first and best candidate
            // replaces the input, and the cursor moves to its end.
            if (resultCode == RESULT_OK && data != null){
                ArrayList<String> stringArrayList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                etLanguage1.setText(stringArrayList.get(0));
                etLanguage1.setSelection(etLanguage1.getText().length());
            }
        }
    }

    /*Navigation*/
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Every branch runs its action and the method returns true, which marks the tap as handled
        // whichever item was chosen.
        switch (item.getItemId()) {
            case R.id.mode:
                // Flips the stored mode and the matching title. resetApp then restarts the
                // activity so that setMode applies the new mode during the fresh onCreate.
                if(preferenceManager.getDarkModeState()){
                    darkMode(false);
                    modeTitle(getResources().getString(R.string.dark_mode_enable));
                }else {
                    darkMode(true);
                    modeTitle(getResources().getString(R.string.dark_mode_disable));
                }
                resetApp();
                break;
            case R.id.favorit:
                drawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(MainActivity.this, FavoriteActivity.class));
                break;
            case R.id.history:
                drawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(MainActivity.this, HistoryActivity.class));
                break;
            case R.id.rate_us:
                drawerLayout.closeDrawer(Gravity.START);
                // Tries the store app's market scheme first. If no app can handle it, the same
                // details page opens as a web address instead.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                }catch (ActivityNotFoundException e){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
                break;
            case R.id.share:
                drawerLayout.closeDrawer(Gravity.START);
                // Shares a text taken from a string resource as plain text, letting the user pick
                // the receiving app in a system chooser.
                String shareBody = getResources().getString(R.string.share);
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, "Send"));
                break;
            case R.id.more_apps:
                drawerLayout.closeDrawer(Gravity.START);
                Uri uriPlayStore2 = Uri.parse("market://dev?id=YOUR_DEVELOPER_ID");
                Intent intentPlayStore2 = new Intent(Intent.ACTION_VIEW, uriPlayStore2);
                try {
                    startActivity(intentPlayStore2);
                }catch (ActivityNotFoundException e){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases both speech engines before the activity is torn down.
        textToSpeechEn.shutdown();
        textToSpeechDe.shutdown();
        super.onDestroy();
    }

    private void resetApp() {
        // Starts a new MainActivity and finishes this one, so every setup step in onCreate runs
        // again with the current preferences.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    /**
     * This method is static, so any activity can call it, not only this one.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // A flags value of 0 hides the keyboard without any special conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public boolean checkInternetConnection(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Devices without a mobile or wifi radio report no network info for that type
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only the mobile and Wi-Fi network types are checked, and either one being connected is
        // enough. Any other kind of network counts as offline here.
        if ((mobile != null && mobile.getState()== NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState()== NetworkInfo.State.CONNECTED))
        {
            this.connected = true;
        }else {
            this.connected = false;
        }
        // The result is also cached in the connected field.
        return connected;
    }

}
