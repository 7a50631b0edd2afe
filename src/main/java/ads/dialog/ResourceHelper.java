/*
 * Maps a resource name and type to its id in the app's own package at run time, so SDK code can
 * reach layouts, ids and strings that the host app defines.
 */
package ads.dialog;

/**
 * Looks up the app's resources by name.
 */
public class ResourceHelper {
    public static int getLayout(String name) {
        return get(name, "layout");
    }

    public static int getStyle(String name) {
        return get(name, "style");
    }

    public static int getId(String name) {
        return get(name, "id");
    }

    public static int getDrawable(String name) {
        return get(name, "drawable");
    }

    public static int getString(String name) {
        return get(name, "string");
    }

    private static int get(String name, String type) {
        // Returns 0 when nothing matches. AdGlobals.start must have run first.
        return AdGlobals.application.getResources().getIdentifier(name, type, AdGlobals.application.getPackageName());
    }
}
