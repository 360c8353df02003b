/*
 * Romanian texts for the URL connection provider, kept as a ten-entry array whose positions are
 * named by the int constants and returned by getContents.
 */
package oracle.adf.model.connection.url.resource;

import oracle.jbo.common.ArrayResourceBundle;

public class URLBundle_ro extends ArrayResourceBundle {
    private static final String nullString = "(null)";
    /**
     * PROVIDER_NAME and PROVIDER_DESCRIPTION give the provider's title and description;
     * PANEL_TITLE through ROOT_PATH_HINT give the panel texts for entering a root directory path.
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
     * Entry 9, INVALID_FILE_PROVIDER_REFERENCE, reports a failed re-creation of a file system
     * connection from a reference, with {0} for the connection and {1} for the error.
     */
    private static final Object[] contents = new Object[]{"Conexiuni URL", "Adaptor pentru catalog de resurse pentru conexiuni URL", "Conectare sistem de fişiere", "Specificaţi calea către directorul pe care acest furnizor ar trebui să-l expună ca rădăcină", "Cale", "Introduceţi calea specificată complet către directorul care ar trebui expus de această instanţă de furnizor", "Calea către directorul rădăcină pentru conexiune", "A survenit o excepţie la căutare. Fişierul a fost ignorat. Fişier=[{0}]", "A survenit şi a fost tratată o excepţie", "Eşec la re-crearea conexiunii la sistemul de fişiere din referinţă. Conexiune=[{0}] Eroare=[{1}]"};

    @Override
    protected Object[] getContents() {
        return contents;
    }
}
