/*
 * Drives MainActivity under Robolectric against a local TranslationServer, checking translation,
 * direction swap, history and favorites, speech, clipboard, dark mode and the drawer links. Each
 * test gets a new server on the port of the app's host string and a newly set-up activity;
 * afterwards the server stops and the ItemDatabase singleton is closed and cleared. Results come
 * back from a background thread, so helpers poll with waitFor, which also idles the main looper to
 * deliver LiveData updates and toasts.
 */
package ch.quamedex.germanenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import ch.quamedex.germanenglishtranslator.database.ItemDatabase;
import ch.quamedex.germanenglishtranslator.helper.AppPreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import server.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The port comes from the host URL in resources, so the app's requests land on this
        // server's token and translate endpoints.
        server = TranslationServer.start(URI.create(app.getString(R.string.host)).getPort());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        // instance is private, so it is reached by reflection; without closing and nulling it, the
        // database built for one test's application would be reused by the next.
        Field instance = ItemDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        ((ItemDatabase) instance.get(null)).close();
        instance.set(null, null);
    }

    /**
     * Tries up to 200 rounds of a 10 ms sleep plus a main-looper idle, about two seconds in all,
     * then asserts once more so a condition still false fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Robolectric's main looper runs posted work only when idled, so without this the
            // polled values would never change.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Types text, clicks translate and returns once activity.list has grown by exactly one entry,
     * which marks the finished translation.
     */
    private void translate(String text) throws InterruptedException {
        int rows = activity.list.size();
        activity.etLanguage1.setText(text);
        String shown = text(activity.tvLanguage2);
        activity.btnTranslate.performClick();
        // The service is called off the main thread: the click returns before the answer is shown.
        assertEquals(shown, text(activity.tvLanguage2));
        waitFor(() -> activity.list.size() == rows + 1);
    }

    private String text(TextView view) {
        return view.getText().toString();
    }

    private int favoriteIcon() {
        return shadowOf(activity.ivFavorite.getDrawable()).getCreatedFromResId();
    }

    /**
     * Selects a drawer item, then builds whatever activity it started with that same intent; the
     * cast requires both screens reached here to be HistoryActivity or a subclass such as
     * FavoriteActivity.
     */
    private ListView listOf(int drawerItem) throws Exception {
        activity.onNavigationItemSelected(activity.menu.findItem(drawerItem));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ListView listView = ((HistoryActivity) Robolectric.buildActivity(screen, intent).setup().get()).listView;
        // The adapter appears only after the first LiveData delivery, which needs Room's
        // background query and a looper idle.
        waitFor(() -> listView.getAdapter() != null);
        return listView;
    }

    /**
     * Default state: English as source title, the banner frame gone, and the menu offering to
     * enable dark mode while night mode is off.
     */
    @Test
    public void startsEnglishToGermanWithHiddenBannerAndModeTitle() {
        assertEquals("English", text(activity.tvTitle1));
        assertEquals("German", text(activity.tvTitle2));
        assertEquals(View.GONE, activity.findViewById(R.id.frameLayoutBanner).getVisibility());
        assertEquals(app.getString(R.string.dark_mode_enable), activity.menu.findItem(R.id.mode).getTitle().toString());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    /**
     * Each run of letters is lowercased and looked up, so Hello becomes hallo, my mein, friend
     * Freund, good gut, morning Morgen, while 100%, the comma and the exclamation mark pass
     * through. History then holds one row of text, newline, translation.
     */
    @Test
    public void translatesEnglishToGermanAndKeepsHistory() throws Exception {
        translate("Hello my friend, 100% good morning!");
        assertEquals("hallo mein Freund, 100% gut Morgen!", text(activity.tvLanguage2));
        assertEquals(R.drawable.ic_favorite_off, favoriteIcon());

        ListView history = listOf(R.id.history);
        assertEquals(1, history.getCount());
        assertEquals("Hello my friend, 100% good morning!\nhallo mein Freund, 100% gut Morgen!", history.getItemAtPosition(0));
    }

    @Test
    public void swapsDirectionAndTranslatesBack() throws Exception {
        activity.etLanguage1.setText("dog");
        activity.llTitle.performClick();
        // Only a non-empty translation swaps the texts into the other direction.
        assertEquals("dog", text(activity.etLanguage1));
        activity.llTitle.performClick();

        // Word by word, "the dog" gives "das Hund"; the swap then moves that into the input and
        // "the dog" into the output, and flips titles and language codes.
        translate("the dog");
        activity.llTitle.performClick();
        assertEquals("German", text(activity.tvTitle1));
        assertEquals("English", text(activity.tvTitle2));
        assertEquals("de", activity.fromLanguage);
        assertEquals("en", activity.toLanguage);
        assertEquals("das Hund", text(activity.etLanguage1));
        assertEquals("the dog", text(activity.tvLanguage2));

        // German to English uses the lowercased reverse list: Katze, und and Hund become cat, and,
        // dog.
        translate("Katze und Hund");
        assertEquals("cat and dog", text(activity.tvLanguage2));

        activity.llTitle.performClick();
        assertEquals("English", text(activity.tvTitle1));
        assertEquals("en", activity.fromLanguage);
        assertEquals("de", activity.toLanguage);
        assertEquals("cat and dog", text(activity.etLanguage1));
        assertEquals("Katze und Hund", text(activity.tvLanguage2));
    }

    /**
     * Covers three failures in a row: empty input, a server that fails every call, and no network;
     * the toast count carries across them.
     */
    @Test
    public void translateSavesNothingWithoutTextConnectionOrService() throws Exception {
        activity.btnTranslate.performClick();
        assertEquals(app.getString(R.string.write_something_to_translate), ShadowToast.getTextOfLatestToast());

        // A server that answers every request with 404 fails the call: the error is shown, not thrown.
        server.stop(0);
        // Rebinds the port just freed, so the app's host address still reaches a server, now one
        // with no handlers.
        server = HttpServer.create(new InetSocketAddress("localhost", URI.create(app.getString(R.string.host)).getPort()), 0);
        server.start();
        activity.etLanguage1.setText("hello");
        activity.btnTranslate.performClick();
        // The empty-input toast was the first, so a count of two means the failed call reported
        // its error.
        waitFor(() -> ShadowToast.shownToastCount() == 2);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces network slot 0 with a disconnected mobile network, so the activity sees no
        // connection.
        shadowOf(cm).setNetworkInfo(0, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        activity.etLanguage1.setText("hello");
        activity.btnTranslate.performClick();
        assertEquals(app.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity.tvLanguage2));
        assertFalse(activity.isOneTimeTranslate);
    }

    /**
     * Two translations first, so the star must mark the newer one, "good day", not "good night".
     */
    @Test
    public void starMarksTheNewestTranslationOnce() throws Exception {
        translate("good night");
        translate("good day");
        activity.ivFavorite.performClick();
        assertEquals(R.drawable.ic_favorite, favoriteIcon());
        assertFalse(activity.isOneTimeTranslate);

        ListView favorites = listOf(R.id.favorit);
        // The favorite flag is written by an update on Room's executor, so the first list
        // delivered may predate it; waiting for exactly one row also shows only one item was
        // marked.
        waitFor(() -> favorites.getCount() == 1);
        assertEquals("good day\ngut Tag", favorites.getItemAtPosition(0));

        translate("yes");
        assertEquals(R.drawable.ic_favorite_off, favoriteIcon());
    }

    /**
     * The request carries the source language; a cancelled result leaves the input, and an OK
     * result takes only the first match.
     */
    @Test
    public void micReplacesInputWithFirstMatchUnlessCancelled() {
        activity.etLanguage1.setText("old");
        activity.ivMic.performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        assertEquals("en-US", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("old", text(activity.etLanguage1));
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("good morning", "good mourning")));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("good morning", text(activity.etLanguage1));
        // "good morning" has 12 characters, so the cursor sits at the end of the new text.
        assertEquals(12, activity.etLanguage1.getSelectionStart());

        activity.llTitle.performClick();
        activity.ivMic.performClick();
        assertEquals("de-DE", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void speaksEachFieldInItsLanguage() {
        // Each engine's init listener is fired by hand with SUCCESS, after which the English
        // engine holds Locale.US and the German one Locale.GERMANY.
        shadowOf(activity.textToSpeechEn).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(activity.textToSpeechDe).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.US, shadowOf(activity.textToSpeechEn).getCurrentLanguage());
        assertEquals(Locale.GERMANY, shadowOf(activity.textToSpeechDe).getCurrentLanguage());

        activity.etLanguage1.setText("dog");
        activity.tvLanguage2.setText("Hund");
        activity.ivListenText1.performClick();
        activity.ivListenText2.performClick();
        assertEquals("dog", shadowOf(activity.textToSpeechEn).getLastSpokenText());
        assertEquals("Hund", shadowOf(activity.textToSpeechDe).getLastSpokenText());

        // With "Hund" as the translation the swap moves it into the input, so the first field is
        // now spoken by the German engine and the second by the English one.
        activity.llTitle.performClick();
        activity.ivListenText1.performClick();
        activity.ivListenText2.performClick();
        assertEquals("Hund", shadowOf(activity.textToSpeechDe).getLastSpokenText());
        assertEquals("dog", shadowOf(activity.textToSpeechEn).getLastSpokenText());
    }

    @Test
    public void clearsPastesPlainTextAndCopiesTranslation() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        activity.ivCopy.performClick();
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(ShadowToast.getLatestToast());

        activity.tvLanguage2.setText("Hund");
        activity.ivCopy.performClick();
        assertEquals("Hund", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copied), ShadowToast.getTextOfLatestToast());

        activity.ivRemoveText.performClick();
        assertEquals("", text(activity.etLanguage1));
        assertEquals("", text(activity.tvLanguage2));

        // Paste takes the plain-text clip left by the copy above; the HTML clip set afterwards
        // leaves the input as it was.
        activity.ivPaste.performClick();
        assertEquals("Hund", text(activity.etLanguage1));
        clipboard.setPrimaryClip(ClipData.newHtmlText("html", "Katze", "<b>Katze</b>"));
        activity.ivPaste.performClick();
        assertEquals("Hund", text(activity.etLanguage1));
    }

    @Test
    public void darkModeFlipsAndRestarts() {
        // Choosing the mode item saves the flipped state, finishes this activity and starts a new
        // MainActivity, which shows the new state once created.
        activity.onNavigationItemSelected(activity.menu.findItem(R.id.mode));
        assertTrue(new AppPreferenceManager(app).getDarkModeState());
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(app.getString(R.string.dark_mode_disable), restarted.menu.findItem(R.id.mode).getTitle().toString());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void rateShareAndMoreAppsCloseTheDrawer() {
        String web = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        activity.drawerLayout.openDrawer(Gravity.START, false);
        activity.onNavigationItemSelected(activity.menu.findItem(R.id.rate_us));
        // Nothing draws here, so the closing slide is finished by hand once its time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        // Activity checks are off by default, so the market link is recorded even with nothing to
        // handle it.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(activity).getNextStartedActivity().getData());

        // Now starting an intent that nothing resolves throws, and only the web intent gets a
        // resolver, so the market link fails and the web address opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        activity.onNavigationItemSelected(activity.menu.findItem(R.id.rate_us));
        assertEquals(Uri.parse(web), shadowOf(activity).getNextStartedActivity().getData());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        activity.onNavigationItemSelected(activity.menu.findItem(R.id.more_apps));
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        activity.onNavigationItemSelected(activity.menu.findItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", send.getType());
    }
}
