package com.pelvolio.kradio.skin.gray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The built skin, loaded as the host loads it and asked by type and name, never by R's numbers. */
@RunWith(RobolectricTestRunner.class)
public class GraySkinTest {
    private static final int ENABLED = android.R.attr.state_enabled;

    private LoadSkinExample.Skin skin;
    private Resources res;

    @Before
    public void loadSkin() throws Exception {
        skin = LoadSkinExample.load(RuntimeEnvironment.getApplication());
        res = skin.resources();
    }

    @Test
    public void theBuiltApkLoadsUnderRsPackage() {
        assertEquals(R.class.getPackageName(), skin.packageName());
        assertEquals(0, skin.id("color", "not_a_skin_colour"));
    }

    @Test
    public void everyColourOfRIsInTheSkin() {
        for (Field field : R.color.class.getFields()) {
            int id = skin.id("color", field.getName());
            assertNotEquals(field.getName(), 0, id);
            assertNotNull(field.getName(), res.getColorStateList(id, null));
        }
    }

    @Test
    public void aColourStateListGivesItsSelectedColourOnlyWhenSelected() {
        for (String name : List.of("pc_next_text_selector", "pc_text_selector", "player_subscribe_text_selector",
                "selector_broadcast_name_text_color", "selector_today_recommend_text")) {
            ColorStateList colors = res.getColorStateList(skin.id("color", name), null);
            int selected = colors.getColorForState(new int[] {ENABLED, android.R.attr.state_selected}, 0);
            int pressed = colors.getColorForState(new int[] {ENABLED, android.R.attr.state_pressed}, 0);
            assertNotEquals(name, colors.getDefaultColor(), selected);
            assertEquals(name, colors.getDefaultColor(), pressed);
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theDimensionIsInDpOnTheHostsScreen() {
        assertEquals(24, res.getDimensionPixelSize(skin.id("dimen", "big_corner_size")));
    }
}
