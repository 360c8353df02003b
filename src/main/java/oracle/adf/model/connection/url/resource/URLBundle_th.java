/*
 * Thai texts for URL connection messages, held in a ten-entry array whose order the int constants
 * fix and which getContents returns to ArrayResourceBundle.
 */
package oracle.adf.model.connection.url.resource;

import oracle.jbo.common.ArrayResourceBundle;

public class URLBundle_th extends ArrayResourceBundle {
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
    public static final int INVALID_FILE_PROVIDER_REFERENCE = 9;
    /**
     * Entry 7 keeps {0} after ไฟล์= for the skipped file, and entry 9 keeps {0} and {1} for the
     * connection and error, at the same positions as in the other locales.
     */
    private static final Object[] contents = new Object[]{"การเชื่อมต่อ URL", "อะแดปเตอร์ของแคตตาล็อกทรัพยากรสำหรับการเชื่อมต่อของ URL", "การเชื่อมต่อของระบบไฟล์", "ระบุพาธไปยังไดเรคทอรีที่ผู้ให้บริการนี้ควรแสดงเป็นรูท", "พาธ", "ป้อนพาธที่มีการรองรับแบบเต็มไปยังไดเรคทอรี ซึ่งควรแสดงในอินสแตนซ์ของผู้ให้บริการนี้", "พาธไปยังรูทไดเรคทอรีของการเชื่อมต่อ", "เกิดข้อผิดพลาดระหว่างค้นหา ระบบไม่ประมวลผลไฟล์ ไฟล์=[{0}]", "พบและจัดการข้อผิดพลาดแล้ว", "ไม่สามารถสร้างการเชื่อมต่อของระบบไฟล์อีกครั้งจากการอ้างอิง การเชื่อมต่อ=[{0}] ข้อผิดพลาด=[{1}]"};

    @Override
    protected Object[] getContents() {
        // Hands back the static array itself; nothing here copies or checks it.
        return contents;
    }
}
