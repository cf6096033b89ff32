package at.quarenia.libraries.helper.helper;

public class AssetHelper {

    private static final String ASSET_URL_PREFIX = "file:///android_asset/";

    /**
     * The path is relative to the assets folder, e.g. "html/faq.html".
     */
    public static String getAssetUrl(String path) {
        return ASSET_URL_PREFIX + path;
    }
}
