/*
 * Drives MainActivity under Robolectric and checks its ten tabs end to end: titles and order, each
 * tab's start, volume and stop controls, sounds playing together across page rebuilds, and the
 * release of every player on recreate and destroy. Before each test, start builds a fresh activity
 * with every media source reported playable. Helpers find a tab through the fragment manager by
 * its pager tag, find views by id names built from the sound name, and read each tab's player and
 * static caliyor flag by reflection.
 */
package com.renvenex.noise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The app's jobs, each through MainActivity as the app joins the ten tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * SOUNDS and TITLES run parallel to pager positions; SOUNDS[i] fills the id patterns and names
     * the R.raw field whose resource id forms the expected data source.
     */
    private static final String[] SOUNDS = {"rain", "fire", "fan", "battery_clock", "car",
            "water", "thunder", "beach", "music_box", "nightingale"};
    private static final String[] TITLES = {"Rain", "Fire", "Fan", "Battery clock", "Car",
            "Water", "Thunder", "Beach", "Music box", "Nightingale"};

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void start() {
        // The phone's part: every sound can be played.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.pager);
    }

    @After
    public void close() {
        // A test may destroy the activity itself, so teardown runs only on a controller that is
        // still alive.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void startShowsTheTenTabsInOrderUnderTheirTitles() throws Exception {
        assertEquals(10, pager.getAdapter().getCount());
        // Reads the current title from the second child of the pager's first child; the same view
        // is read again after each page change.
        TextView title = (TextView) ((ViewGroup) pager.getChildAt(0)).getChildAt(1);
        for (int i = 0; i < 10; i++) {
            Fragment tab = show(i);
            assertEquals("Tab" + (i + 1), tab.getClass().getSimpleName());
            assertEquals(TITLES[i], title.getText().toString());
            assertOn(i, false);
        }
    }

    @Test
    public void eachTabTurnsItsSoundOnSetsItsVolumeAndTurnsItOff() throws Exception {
        for (int i = 0; i < 10; i++) {
            SeekBar bar = (SeekBar) find(i, "sbar_%s");
            assertEquals(70, bar.getProgress());
            find(i, "i_%s_off").performClick();
            MediaPlayer player = player(i);
            assertEquals(DataSource.toDataSource("android.resource://com.renvenex.noise/"
                    + R.raw.class.getField(SOUNDS[i]).getInt(null)), shadowOf(player).getDataSource());
            assertTrue(player.isPlaying());
            assertTrue(player.isLooping());
            // Volume at progress p is 1 - ln(100 - p) / ln(100); at the starting 70 that is 1 - ln
            // 30 / ln 100, about 0.261.
            assertEquals(1 - Math.log(30) / Math.log(100), volume(player), 1e-6);
            assertOn(i, true);

            bar.setProgress(90);
            // At 90: 1 - ln 10 / ln 100 = 1 - 0.5 = 0.5.
            assertEquals(0.5, volume(player), 1e-6);
            // The top of the bar is full volume, not the log of zero.
            bar.setProgress(bar.getMax());
            assertEquals(1, volume(player), 1e-6);

            find(i, "i_%s_on").performClick();
            assertFalse(player.isPlaying());
            assertOn(i, false);
        }
    }

    @Test
    public void soundsPlayTogetherAndARebuiltPageShowsItsSoundOn() throws Exception {
        MediaPlayer[] players = new MediaPlayer[10];
        View[] views = new View[10];
        for (int i = 0; i < 10; i++) {
            find(i, "i_%s_off").performClick();
            players[i] = player(i);
            views[i] = tab(i).getView();
            for (int j = 0; j < 10; j++) {
                // After clicking tab i, exactly tabs 0 to i play; a tab not yet clicked may hold
                // null, which counts as silent. Each player must be a separate object.
                assertEquals(j <= i, players[j] != null && players[j].isPlaying());
                assertTrue(j == i || players[j] != players[i]);
            }
        }
        for (int i = 0; i < 10; i++) {
            show(i);
            // Paging away and back gives a new view, yet the fragment keeps the same player, still
            // playing, and the new view shows it on.
            assertNotSame(views[i], tab(i).getView());
            assertSame(players[i], player(i));
            assertTrue(players[i].isPlaying());
            assertOn(i, true);
        }
    }

    @Test
    public void turningOrClosingTheAppReleasesEverySoundSoANewStartShowsEveryTabOff()
            throws Exception {
        MediaPlayer[] players = new MediaPlayer[10];
        for (int i = 0; i < 10; i++) {
            find(i, "i_%s_off").performClick();
            players[i] = player(i);
        }
        // Turning the phone destroys the tabs; those restored off screen have no player yet.
        controller.recreate();
        for (int i = 0; i < 10; i++) {
            // END is the state a MediaPlayer enters once released.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[i]).getState());
            // As on a phone, a released player fails if it is used again.
            shadowOf(players[i]).setInvalidStateBehavior(
                    ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        }
        controller.pause().stop().destroy();
        for (int i = 0; i < 10; i++) {
            // With the activity destroyed, every static flag must read false, so the fresh start
            // below shows all tabs off and a click must make a new working player.
            assertFalse(flag(i));
        }
        start();
        for (int i = 0; i < 10; i++) {
            show(i);
            assertOn(i, false);
            find(i, "i_%s_off").performClick();
            assertTrue(player(i).isPlaying());
        }
    }

    /** Pages to tab i as a swipe would, and lets the pager settle. */
    private Fragment show(int i) {
        pager.setCurrentItem(i, false);
        // Runs the main looper's pending tasks so the pager's fragment transaction completes and
        // the tab has its view.
        shadowOf(Looper.getMainLooper()).idle();
        return tab(i);
    }

    private Fragment tab(int i) {
        // FragmentPagerAdapter tags each fragment "android:switcher:" plus the container id, a
        // colon and the item id, which by default is the position.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
    }

    /** The view of tab i, shown first, named by a pattern around its sound. */
    private View find(int i, String pattern) {
        int id = activity.getResources().getIdentifier(
                String.format(pattern, SOUNDS[i]), "id", activity.getPackageName());
        return show(i).getView().findViewById(id);
    }

    private void assertOn(int i, boolean on) throws Exception {
        // On means the l_..._on layout is visible, the l_..._off one is not, and the tab's flag
        // agrees.
        assertEquals(on, find(i, "l_%s_on").getVisibility() == View.VISIBLE);
        assertEquals(!on, find(i, "l_%s_off").getVisibility() == View.VISIBLE);
        assertEquals(on, flag(i));
    }

    private boolean flag(int i) throws Exception {
        // The flag is a public static field on each tab class, so it is read with a null receiver
        // and outlives the fragment.
        return Class.forName("com.renvenex.noise.Tab" + (i + 1)).getField("caliyor").getBoolean(null);
    }

    /** The tab's own player, whatever the tab names it. */
    private MediaPlayer player(int i) throws Exception {
        Fragment tab = tab(i);
        // Takes the first declared field of type MediaPlayer; its value is null until the tab has
        // made a player.
        for (Field field : tab.getClass().getDeclaredFields()) {
            if (field.getType() == MediaPlayer.class) {
                field.setAccessible(true);
                return (MediaPlayer) field.get(tab);
            }
        }
        throw new AssertionError("no player in " + tab);
    }

    private static double volume(MediaPlayer player) {
        // Reads the left volume the shadow recorded from the last setVolume call.
        return shadowOf(player).getLeftVolume();
    }
}
