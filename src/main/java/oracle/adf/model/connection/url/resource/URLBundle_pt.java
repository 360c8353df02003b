/*
 * Holds the European Portuguese texts for URL connection messages in one fixed ten-entry array,
 * which getContents hands to the ArrayResourceBundle base class.
 */
package oracle.adf.model.connection.url.resource;

import oracle.jbo.common.ArrayResourceBundle;

public class URLBundle_pt extends ArrayResourceBundle {
    private static final String nullString = "(null)";
    /**
     * Each constant is the array position of its text, so PROVIDER_NAME, 0, selects "Ligações a
     * URLs"; the ten values 0 to 9 match the ten entries.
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
     * Order is what links constant and text: entry 7 has one placeholder, {0}, for the skipped
     * file, and entry 9 has {0} for the connection and {1} for the error.
     */
    private static final Object[] contents = new Object[]{"Ligações a URLs", "Adaptador do Catálogo de Recursos para ligações a URLs", "Ligação ao Sistema de Ficheiros", "Especifique o percurso para o diretório que este fornecedor deve expor como raiz", "Percurso", "Introduza o percurso totalmente qualificado para o diretório que deve ser exposto por esta instância do fornecedor", "Percurso para o diretório raiz da ligação", "Ocorrência de exceção na pesquisa. Ficheiro ignorado. File=[{0}]", "Exceção detetada e tratada", "Falha na recriação da ligação ao Sistema de Ficheiros a partir da Referência. Connection=[{0}] Error=[{1}]"};

    @Override
    protected Object[] getContents() {
        return contents;
    }
}
