/*
 * Checks the compiled gray skin by loading its APK through LoadSkinExample.load before each test
 * and looking every resource up by type and name in the skin's own package. Colour tests resolve
 * each colour and compare the selected and pressed states of colour lists. Drawable tests resolve
 * each drawable and drive state lists through chosen state sets. Helpers compare the picked child
 * with a named resource by the id Robolectric records when it inflates a drawable. A dimension
 * test and a gradient test confirm values follow the host's screen and the skin's colours.
 */
package com.pelvolio.kradio.skin.gray;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
    /**
     * Added to each probed state set so the view counts as enabled; leaving it out is how the
     * !enabled rows reach their disabled part.
     */
    private static final int ENABLED = android.R.attr.state_enabled;

    /**
     * Both are rebuilt by loadSkin before every test, so no test sees another's drawable state.
     */
    private LoadSkinExample.Skin skin;
    private Resources res;

    @Before
    public void loadSkin() throws Exception {
        // Reads the APK file at target/skin-gray.apk, so the skin must be built before these tests
        // run.
        skin = LoadSkinExample.load(RuntimeEnvironment.getApplication());
        res = skin.resources();
    }

    @Test
    public void theBuiltApkLoadsUnderRsPackage() {
        // The id lookups search under this package name, so it must equal the package of the R
        // compiled here or every lookup returns 0.
        assertEquals(R.class.getPackageName(), skin.packageName());
    }

    @Test
    public void everyColourOfRIsInTheSkin() {
        // Each public field of this project's R.color is a colour name the skin is meant to
        // define.
        for (Field field : R.color.class.getFields()) {
            int id = skin.id("color", field.getName());
            // getIdentifier gives 0 for a name the skin lacks, so a missing colour fails with its
            // own name as the message.
            assertNotEquals(field.getName(), 0, id);
            assertNotNull(field.getName(), res.getColorStateList(id, null));
        }
    }

    @Test
    public void aColourStateListGivesItsSelectedColourOnlyWhenSelected() {
        for (String name : List.of("pc_next_text_selector", "pc_text_selector", "player_subscribe_text_selector",
                "selector_broadcast_name_text_color", "selector_today_recommend_text")) {
            ColorStateList colors = res.getColorStateList(skin.id("color", name), null);
            // Selected and pressed are each probed on top of enabled; the list must change colour
            // for the first but keep its default for the second.
            int selected = colors.getColorForState(new int[] {ENABLED, android.R.attr.state_selected}, 0);
            int pressed = colors.getColorForState(new int[] {ENABLED, android.R.attr.state_pressed}, 0);
            assertNotEquals(name, colors.getDefaultColor(), selected);
            assertEquals(name, colors.getDefaultColor(), pressed);
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theDimensionIsInDpOnTheHostsScreen() {
        // At xhdpi one dp is two pixels, so 24 pixels means the skin's dimension is 12dp scaled by
        // the host's display metrics passed in load.
        assertEquals(24, res.getDimensionPixelSize(skin.id("dimen", "big_corner_size")));
    }

    @Test
    public void everyDrawableOfRIsInTheSkin() {
        for (Field field : R.drawable.class.getFields()) {
            int id = skin.id("drawable", field.getName());
            assertNotEquals(field.getName(), 0, id);
            // A name that resolves but whose file cannot be inflated fails here rather than at the
            // id check.
            assertNotNull(field.getName(), res.getDrawable(id, null));
        }
    }

    /** Each row: the state list, the state that picks its part (! for not), that part, and its default. */
    @Test
    public void aStateListPicksThePartOfItsStateElseItsDefault() throws Exception {
        // player_playlist_selector has two rows, so one list is checked for both its disabled and
        // its activated part.
        String[] rows = {
            "player_next_selector !enabled player_next_invalid player_next_normal",
            "player_pre_selector !enabled player_prev_invalid player_prev_normal",
            "player_broadcast_next_selector !enabled player_broadcast_next_invalid player_broadcast_next_normal",
            "player_broadcast_prev_selector !enabled player_broadcast_prev_invalid player_broadcast_prev_normal",
            "playerbar_next !enabled ic_player_bar_next_invalid ic_player_bar_next_normal",
            "playerbar_broadcast_next !enabled ic_player_bar_broadcast_next_invalid ic_player_bar_broadcast_next_normal",
            "playerbar_broadcast_prev !enabled ic_player_bar_broadcast_prev_invalid ic_player_bar_broadcast_prev_normal",
            "player_playlist_selector !enabled player_playlist_invalid player_playlist_normal",
            "player_playlist_selector activated player_playlist_activated player_playlist_normal",
            "player_switch_play_selector selected player_pause_normal player_play_normal",
            "radio_player_switch_play_selector selected player_radio_pause_normal player_radio_play_normal",
            "selector_dialog_close_btn pressed dialog_close_btn_pressed dialog_close_btn_normal",
            "selector_home_all_category_ic pressed ic_home_all_category_bg_press ic_home_all_category_bg_normal",
            "selector_home_person selected ic_home_person_selected ic_home_person_normal",
            "selector_player_progress_thumb pressed player_progress_thumb_pressed player_progressbar_thumb",
            "selector_user_list_item_bg selected user_list_item_playing user_list_item_normal",
            "card_big_fg selected card_big_fg_playing card_big_fg_normal",
            "color_main_button_click_selector pressed color/colorMainButtonClick color/colorMain",
            "selector_code_btn_bg pressed color/user_code_btn_press_color color/user_code_btn_color",
            "selector_subscription_empty_login_btn_bg pressed color/user_login_btn_press_color color/user_login_btn_color",
            "user_prompt_agree_use_selector pressed color/user_prompt_active_click_color color/user_prompt_active_color",
        };
        int[] allButEnabled = {android.R.attr.state_pressed, android.R.attr.state_selected,
                android.R.attr.state_activated};
        for (String row : rows) {
            String[] cell = row.split(" ");
            Drawable states = res.getDrawable(skin.id("drawable", cell[0]), null);
            boolean not = cell[1].startsWith("!");
            // Maps the state word to the framework attribute by reflection, e.g. "!enabled" sets
            // not and becomes state_enabled; an unknown word throws and fails the row.
            int state = android.R.attr.class.getField("state_" + cell[1].substring(not ? 1 : 0)).getInt(null);
            // A not row probes pressed, selected and activated without enabled, so the disabled
            // part must win even with the other states on.
            assertEquals(row, part(cell[2]), picked(states, not ? allButEnabled : new int[] {ENABLED, state}));
            // Enabled alone must fall through to the list's default part.
            assertEquals(row, part(cell[3]), picked(states, new int[] {ENABLED}));
        }
    }

    private int part(String name) {
        // Strips the six-character "color/" prefix, so "color/colorMain" is looked up as colour
        // colorMain, for parts built from a colour.
        return name.startsWith("color/") ? skin.id("color", name.substring(6)) : skin.id("drawable", name);
    }

    private static int picked(Drawable states, int[] stateSet) {
        states.setState(stateSet);
        // getCurrent is the child chosen by the state set; Robolectric's shadow records the
        // resource id it was inflated from, so parts are compared by id.
        return shadowOf(states.getCurrent()).getCreatedFromResId();
    }

    @Test
    public void theGradientOfThePlayingItemRunsBetweenItsColours() {
        GradientDrawable gradient = (GradientDrawable) res.getDrawable(skin.id("drawable", "bg_item_playing"), null);
        // getColors returns the gradient's colours in order, so start must come before end.
        assertArrayEquals(new int[] {res.getColor(skin.id("color", "bg_item_playing_start_color"), null),
                res.getColor(skin.id("color", "bg_item_playing_end_color"), null)}, gradient.getColors());
    }
}
