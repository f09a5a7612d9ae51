/*
 * Checks how SkinTextView recolours its text when the skin changes. A theme skin is looked up by
 * the bare colour key, and an operation skin by prefix, underscore and key. The default skin
 * brings back the default colour, and a null skin changes nothing. A one-entry Skin subclass
 * decides exactly which key the view can find.
 */
package org.velreren.video.qyskin.view;

import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.video.qyskin.config.Scope;
import org.velreren.video.qyskin.config.SkinType;
import org.velreren.video.qyskin.model.Skin;
import org.velreren.video.qyskin.model.preset.DefaultSkin;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SkinTextViewTest {

    /**
     * This skin covers every scope and holds one string entry, so each case controls the single
     * key and colour the view can look up.
     */
    private static class MapSkin extends Skin {
        MapSkin(SkinType type, String key, String color) {
            super(type, Scope.SCOPE_ALL);
            strings.put(key, color);
        }
    }

    private SkinTextView view;

    @Before
    public void setUp() {
        view = new SkinTextView(RuntimeEnvironment.getApplication(), null);
        view.setSkinColorKey("title");
    }

    @Test
    public void aThemeSkinColoursTheTextByItsBareKeyAndTheDefaultSkinRestoresIt() {
        view.setDefaultColor(Color.GREEN);

        // The test expects "ff0000", with no leading hash, to give red, just as "#0000ff" with a
        // hash gives blue further down.
        view.onSkinChanged(new MapSkin(SkinType.TYPE_THEME, "title", "ff0000"));
        assertEquals(Color.RED, view.getCurrentTextColor());

        view.onSkinChanged(new DefaultSkin());
        assertEquals(Color.GREEN, view.getCurrentTextColor());
    }

    @Test
    public void anOperationSkinLooksUpThePrefixedKeyAndFallsBackToTheDefaultColour() {
        // With prefix "home", an operation skin's colour for key "title" is looked up under
        // "home_title".
        view.setPrefixKey("home");

        view.onSkinChanged(new MapSkin(SkinType.TYPE_OPERATION, "home_title", "#0000ff"));
        assertEquals(Color.BLUE, view.getCurrentTextColor());

        // This skin has only the bare key, so the prefixed lookup misses. The expected colour is
        // then white, because setDefaultColor was never called in this case.
        view.onSkinChanged(new MapSkin(SkinType.TYPE_OPERATION, "title", "#0000ff"));
        assertEquals(Color.WHITE, view.getCurrentTextColor());
    }

    @Test
    public void aNullSkinLeavesTheColour() {
        view.onSkinChanged(new MapSkin(SkinType.TYPE_THEME, "title", "#ff0000"));
        // A null skin must be ignored, so the red from the previous skin stays.
        view.onSkinChanged(null);
        assertEquals(Color.RED, view.getCurrentTextColor());
    }
}
