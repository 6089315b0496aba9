/*
 * Robolectric tests check that the app's compiled resources, manifest entries and layouts load as
 * expected. Every test reads from one application Context. The inflate helper builds a layout
 * without a parent. The text and image helpers read back what a view shows, so the assertions can
 * compare plain strings and drawable resource ids.
 */
package com.pritafen.clash.superheroes.transformers.clans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import com.pritafen.clash.superheroes.transformers.clans.resources.R.id;
import com.pritafen.clash.superheroes.transformers.clans.resources.R.layout;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Robolectric supplies the application for each test, and a new test instance is created per
     * test method, so this field never carries state between tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private View inflate(int layout) {
        // With a null parent, the returned view is the layout's root itself, which lets tests cast
        // the result directly to ViewGroup or TextView.
        return LayoutInflater.from(context).inflate(layout, null);
    }

    private static String text(View root, int id) {
        // The cast fails with ClassCastException if the id belongs to a non-text view, and the
        // call fails with NullPointerException if the id is absent from the tree.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int image(Drawable shown) {
        // The shadow records which resource id the drawable was created from, so tests compare ids
        // rather than bitmaps.
        return shadowOf(shown).getCreatedFromResId();
    }

    @Test
    public void everyIdResolvesToItsTypeAndName() throws Exception {
        // Both R classes must resolve under the context's own package name, so ids from the
        // resources package are expected to be merged into the app.
        for (Class<?> r : new Class<?>[] {R.class, com.pritafen.clash.superheroes.transformers.clans.resources.R.class}) {
            // Each nested class name supplies the type part of the name, so R.drawable.app_icon
            // must resolve to "<package>:drawable/app_icon".
            for (Class<?> type : r.getClasses()) {
                for (Field field : type.getFields()) {
                    assertEquals(context.getPackageName() + ":" + type.getSimpleName() + "/" + field.getName(),
                            context.getResources().getResourceName(field.getInt(null)));
                }
            }
        }
    }

    @Test
    public void androidLoadsTheAppFromItsManifest() throws Exception {
        PackageManager pm = context.getPackageManager();
        // GET_META_DATA is needed to fill metaData; without it the metaData read below would
        // dereference null.
        ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals("Clans", app.loadLabel(pm).toString());
        assertEquals(R.drawable.app_icon, app.icon);
        assertEquals(R.drawable.app_banner, app.banner);
        assertEquals(R.style.UnityThemeSelector, app.theme);
        assertEquals(4030500, app.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void videoViewCountsDown() {
        View play = inflate(layout.unityads_view_video_play);
        assertTrue(play.findViewById(id.unityAdsVideoView) instanceof VideoView);
        assertTrue(play.findViewById(id.unityAdsAudioToggleView) instanceof ViewGroup);
        assertEquals("Skip video", text(play, id.unityAdsVideoSkipText));
        assertEquals("Buffering...", text(play, id.unityAdsVideoBufferingText));
        View countDown = play.findViewById(id.unityAdsVideoCountDown);
        ((TextView) countDown.findViewById(id.unityAdsVideoTimeLeftText)).setText("15");
        // Because "15" carries no spaces, the prefix and suffix texts must hold the spacing.
        assertEquals("Video ends in 15 seconds.", text(countDown, id.unityAdsVideoTimeLeftPrefix)
                + text(countDown, id.unityAdsVideoTimeLeftText) + text(countDown, id.unityAdsVideoTimeLeftSuffix));
    }

    @Test
    public void adControlsShowTheirImagesAndTexts() {
        // The pause button's image comes from its background, not from an image source.
        View pause = inflate(R.layout.unityads_button_pause).findViewById(R.id.unityAdsPauseButton);
        assertEquals(R.drawable.unityads_background_button_pause, image(pause.getBackground()));
        ViewGroup audio = (ViewGroup) inflate(R.layout.unityads_button_audio_toggle);
        // These two children are read by position, so reordering them in the layout breaks this
        // test.
        assertEquals(R.drawable.unityads_icon_speaker_base, image(((ImageView) audio.getChildAt(0)).getDrawable()));
        assertEquals(R.drawable.unityads_icon_speaker_triangle, image(((ImageView) audio.getChildAt(1)).getDrawable()));
        ImageView waves = audio.findViewById(R.id.unityAdsMuteButtonSpeakerWaves);
        assertEquals(R.drawable.unityads_icon_speaker_waves, image(waves.getDrawable()));
        assertEquals("X", text(audio, R.id.unityAdsMuteButtonSpeakerX));
        TextView paused = (TextView) inflate(R.layout.unityads_view_video_paused);
        assertEquals("Tap to continue", paused.getText().toString());
        // getCompoundDrawables returns left, top, right and bottom, so index 1 is the play icon
        // drawn above the text.
        assertEquals(R.drawable.unityads_icon_play, image(paused.getCompoundDrawables()[1]));
    }
}
