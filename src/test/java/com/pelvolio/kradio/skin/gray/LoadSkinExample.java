/*
 * Stands in for the app that loads skins, which is not part of this project: it opens the built skin APK
 * as that app does and prints what the skin answers for each resource named in -Dskin.res=type/name,...
 */
package com.pelvolio.kradio.skin.gray;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadSkinExample {
    /**
     * A relative path, resolved against the working directory of the test run.
     */
    static final File APK = new File("target/skin-gray.apk");

    /** The loaded skin: the package that its APK names and its resources on the host's screen. */
    record Skin(String packageName, Resources resources) {
        int id(String type, String name) {
            // Returns 0 when the skin has no resource of that type and name.
            return resources.getIdentifier(name, type, packageName);
        }
    }

    static Skin load(Context host) throws Exception {
        String path = APK.getAbsolutePath();
        // Reads the package name from the APK's manifest without installing it; every id lookup
        // uses it.
        String packageName = host.getPackageManager().getPackageArchiveInfo(path, 0).packageName;
        // The no-argument constructor and addAssetPath are not public API, so both are reached by
        // reflection.
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, path);
        Resources hostResources = host.getResources();
        return new Skin(packageName,
                new Resources(assets, hostResources.getDisplayMetrics(), hostResources.getConfiguration()));
    }

    @Test
    public void printWhatTheSkinAnswers() throws Exception {
        Skin skin = load(RuntimeEnvironment.getApplication());
        // With no property the default splits into one blank entry, which is skipped, so nothing
        // prints; e.g. -Dskin.res=color/colorMain,dimen/big_corner_size.
        for (String typeName : System.getProperty("skin.res", "").split(",")) {
            if (!typeName.isBlank()) {
                // Each entry must be type/name; the limit of 2 keeps any further slashes in the
                // name.
                String[] parts = typeName.trim().split("/", 2);
                System.out.println(typeName.trim() + ": " + answer(skin, parts[0], parts[1]));
            }
        }
    }

    private static String answer(Skin skin, String type, String name) {
        int id = skin.id(type, name);
        if (id == 0) {
            return "not in the skin";
        }
        Resources res = skin.resources();
        switch (type) {
            case "color":
                ColorStateList colors = res.getColorStateList(id, null);
                // Prints all eight ARGB hex digits, alpha first, e.g. opaque white as #FFFFFFFF.
                String color = String.format("#%08X", colors.getDefaultColor());
                return colors.isStateful() ? "state list, default " + color : color;
            case "dimen":
                // Pixels at the host's density, as set up in load.
                return res.getDimensionPixelSize(id) + "px";
            case "drawable":
                Drawable drawable = res.getDrawable(id, null);
                return drawable instanceof StateListDrawable states
                        ? "state list of " + states.getStateCount() + " states"
                        : drawable.getClass().getSimpleName();
            default:
                return "a " + type + " resource";
        }
    }
}
