/*
 * Brazilian Portuguese version of the URL connection texts, stored as a ten-entry array that
 * getContents returns to the ArrayResourceBundle base.
 */
package oracle.adf.model.connection.url.resource;

import oracle.jbo.common.ArrayResourceBundle;

public class URLBundle_pt_BR extends ArrayResourceBundle {
    private static final String nullString = "(null)";
    /**
     * These index values are the same 0 to 9 used in the other URLBundle locale classes here, so
     * each must keep pointing at the same message in every language.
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
    private static final Object[] contents = new Object[]{"Conexões do URL", "Adaptador de Catálogo de Recursos para conexões URL", "Conexão do Sistema de Arquivos", "Especifique o caminho ao diretório que este provedor deve expor como sua raiz", "Caminho", "Informe o caminho totalmente qualificado ao diretório que deve ser exposta por esta instância do provedor", "Caminho ao diretório-raiz para conexão", "Ocorreu uma exceção durante a pesquisa. Arquivo ignorado. Arquivo=[{0}]", "Exceção detectada e tratada", "Falha ao recriar uma conexão do Sistema de Arquivo da Referência. Conexão=[{0}] Erro=[{1}]"};

    @Override
    protected Object[] getContents() {
        // Returns the shared static array itself rather than a new one, so a caller that writes
        // into it changes the texts for every later lookup.
        return contents;
    }
}
