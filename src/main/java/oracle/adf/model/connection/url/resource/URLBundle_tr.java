/*
 * Turkish texts for URL connection messages: ten strings in one array, indexed by the constants 0
 * to 9 and returned to the ArrayResourceBundle base by getContents.
 */
package oracle.adf.model.connection.url.resource;

import oracle.jbo.common.ArrayResourceBundle;

public class URLBundle_tr extends ArrayResourceBundle {
    private static final String nullString = "(null)";
    public static final int PROVIDER_NAME = 0;
    public static final int PROVIDER_DESCRIPTION = 1;
    public static final int PANEL_TITLE = 2;
    public static final int PANEL_INSTRUCTIONS = 3;
    public static final int ROOT_PATH_PROMPT = 4;
    public static final int ROOT_PATH_HELP = 5;
    public static final int ROOT_PATH_HINT = 6;
    public static final int FILE_SKIPPED_IN_SEARCH = 7;
    public static final int CAUGHT_EXCEPTION = 8;
    /**
     * The last index, 9, is one less than the array length of 10, so every constant here has a
     * matching string.
     */
    public static final int INVALID_FILE_PROVIDER_REFERENCE = 9;
    /**
     * Entries 7 and 9 keep the English labels File=, Connection= and Error= around their {0} and
     * {1} placeholders, as the European Portuguese bundle does.
     */
    private static final Object[] contents = new Object[]{"URL Bağlantıları", "URL bağlantıları için Kaynak Kataloğu", "Dosya Sistem Bağlantısı", "Bu sağlayıcının kök olarak göstermesi gereken dizin yolunu belirleyin", "Dizin Yolu", "Dizinin, bu sağlayıcı anı tarafından gösterilmesi gereken tam nitelenmiş yolunu girin", "Bağlantının kök dizin yolu", "Arama sırasında istisna oluştu. Dosya yoksayıldı. File=[{0}]", "Yakalanan ve işlenen istisna", "Başvurudan Dosya Sistemi bağlantısı yeniden yaratılamadı. Connection=[{0}] Error=[{1}]"};

    @Override
    protected Object[] getContents() {
        return contents;
    }
}
