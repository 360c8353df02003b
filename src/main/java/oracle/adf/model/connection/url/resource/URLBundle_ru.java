/*
 * Russian texts for the URL connection messages, stored as a ten-entry Object array that the
 * ArrayResourceBundle base obtains through getContents.
 */
package oracle.adf.model.connection.url.resource;

import oracle.jbo.common.ArrayResourceBundle;

public class URLBundle_ru extends ArrayResourceBundle {
    private static final String nullString = "(null)";
    public static final int PROVIDER_NAME = 0;
    public static final int PROVIDER_DESCRIPTION = 1;
    public static final int PANEL_TITLE = 2;
    public static final int PANEL_INSTRUCTIONS = 3;
    public static final int ROOT_PATH_PROMPT = 4;
    public static final int ROOT_PATH_HELP = 5;
    public static final int ROOT_PATH_HINT = 6;
    /**
     * FILE_SKIPPED_IN_SEARCH (7) and CAUGHT_EXCEPTION (8) name the two exception messages; only
     * entry 7 takes an argument, the skipped file as {0}.
     */
    public static final int FILE_SKIPPED_IN_SEARCH = 7;
    public static final int CAUGHT_EXCEPTION = 8;
    public static final int INVALID_FILE_PROVIDER_REFERENCE = 9;
    /**
     * Adding a message means appending a string here and a constant with the next index, 10, so
     * that each constant and its array position stay aligned.
     */
    private static final Object[] contents = new Object[]{"Соединения URL", "Адаптер каталога ресурсов для соединений URL", "Соединение с файловой системой", "Задайте путь к каталогу, который данный поставщик должен показывать как корневой каталог", "Путь", "Введите в полной форме путь к каталогу, который должен показываться этим экземпляром поставщика", "Путь к корневому каталогу для данного соединения", "Возникло исключение при поиске. Файл игнорируется. Файл=[{0}]", "Обнаружено и обработано исключение", "Сбой при воссоздании соединения с файловой системой из ссылки. Соединение=[{0}] ошибка=[{1}]"};

    @Override
    protected Object[] getContents() {
        return contents;
    }
}
