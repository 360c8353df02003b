/*
 * Slovak texts for the URL connection provider in a ten-entry array; the constants name the
 * positions and getContents gives the array to ArrayResourceBundle.
 */
package oracle.adf.model.connection.url.resource;

import oracle.jbo.common.ArrayResourceBundle;

public class URLBundle_sk extends ArrayResourceBundle {
    private static final String nullString = "(null)";
    /**
     * For example, ROOT_PATH_PROMPT is 4, so it selects the fifth string, "Cesta", the short label
     * for the path field.
     */
    public static final int PROVIDER_NAME = 0;
    public static final int PROVIDER_DESCRIPTION = 1;
    public static final int PANEL_TITLE = 2;
    public static final int PANEL_INSTRUCTIONS = 3;
    public static final int ROOT_PATH_PROMPT = 4;
    public static final int ROOT_PATH_HELP = 5;
    public static final int ROOT_PATH_HINT = 6;
    public static final int FILE_SKIPPED_IN_SEARCH = 7;
    public static final int CAUGHT_EXCEPTION = 8;
    public static final int INVALID_FILE_PROVIDER_REFERENCE = 9;
    /**
     * Entries 7 and 9 keep the bracketed {0} and {1} markers of the other languages so the same
     * arguments fit; the other eight entries have none.
     */
    private static final Object[] contents = new Object[]{"Pripojenia URL", "Adaptér katalógu prostriedkov pre pripojenia URL", "Pripojenie systému súborov", "Zadajte cestu k adresáru, ktorý by mal poskytovateľ sprístupniť ako svoj hlavný adresár", "Cesta", "Zadajte plne kvalifikovanú cestu k adresáru, ktorý by mala sprístupniť táto inštancia poskytovateľa", "Cesta k hlavnému adresáru pre pripojenie", "Počas vyhľadávania sa vyskytla výnimka. Súbor sa ignoruje. Súbor=[{0}]", "Zachytená a spracovaná výnimka", "Nepodarilo sa opätovne vytvoriť pripojenie systému súborov z referencie. Pripojenie=[{0}] Chyba=[{1}]"};

    @Override
    protected Object[] getContents() {
        return contents;
    }
}
