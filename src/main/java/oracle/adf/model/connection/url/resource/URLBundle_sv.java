/*
 * Swedish texts for URL connection messages, ten strings in a fixed array returned to the
 * ArrayResourceBundle base by getContents.
 */
package oracle.adf.model.connection.url.resource;

import oracle.jbo.common.ArrayResourceBundle;

public class URLBundle_sv extends ArrayResourceBundle {
    private static final String nullString = "(null)";
    public static final int PROVIDER_NAME = 0;
    public static final int PROVIDER_DESCRIPTION = 1;
    public static final int PANEL_TITLE = 2;
    public static final int PANEL_INSTRUCTIONS = 3;
    public static final int ROOT_PATH_PROMPT = 4;
    public static final int ROOT_PATH_HELP = 5;
    /**
     * ROOT_PATH_HINT (6) is the short hint naming the connection's root directory path, while
     * ROOT_PATH_HELP (5) asks for the fully qualified path.
     */
    public static final int ROOT_PATH_HINT = 6;
    public static final int FILE_SKIPPED_IN_SEARCH = 7;
    public static final int CAUGHT_EXCEPTION = 8;
    public static final int INVALID_FILE_PROVIDER_REFERENCE = 9;
    private static final Object[] contents = new Object[]{"URL-anslutningar", "Resurskatalogadapter för URL-anslutningar", "Filsystemanslutning", "Ange sökvägen till den katalog som den här leverantören ska visa som rot", "Sökväg", "Ange den fullt kvalificerade sökvägen till katalogen som ska användas av denna leverantörsinstans", "Sökväg till rotkatalogen för anslutningen", "Undantag inträffade vid sökning. Filen ignorerades. Fil=[{0}]", "Identifierat och hanterat undantag", "Kunde inte skapa om filsystemanslutningen från referensen. Anslutning=[{0}] Fel=[{1}]"};

    @Override
    protected Object[] getContents() {
        // The array is built once when the class loads, and the same reference comes back on each
        // call.
        return contents;
    }
}
