/*
 * Mutable pair given to the dialogs; the tests pass ("self", "self") for self ads.
 */
package ads.dialog;

/**
 * Where an ad is shown: its name ("self" for in-house ads) and its type (AdGlobals.nativeType for
 * native ads).
 */
public class AdPlacement {
    public String name;
    public String type;

    public AdPlacement(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
