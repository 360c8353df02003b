package oracle.jbo.expr;

import oracle.adf.share.annotations.Action;
import oracle.adf.share.annotations.Cause;
import oracle.jbo.common.CheckedListResourceBundle;
import oracle.jbo.common.Diagnostic;

/**
 * Thai message table for the expression parser's error codes. ResourceBundle.getBundle picks it
 * for a Thai locale by the _th suffix. The constants are the keys. The annotations carry English
 * cause and action text, and the Thai text lives in sMessageStrings.
 */
public class ExprMessageBundle_th extends CheckedListResourceBundle {

  /**
   * Public and argument-free because ResourceBundle.getBundle builds class-based bundles through
   * this constructor.
   */
  public ExprMessageBundle_th() {
    super();
  }

  /*
   * <code>MSG_TOKEN_LOCATION</code> Report the start and end location of the
   * token is reported in this message.
   */
  public static final String MSG_TOKEN_LOCATION = 
    "13500";

  /*
   * <code>EXC_UNEXPECTED_TOKEN_FOUND</code> The error parsing an expression.
   * Expects one of the input tokens.
   */
  @Cause(value = "Unexpected token found.")
  @Action(value = 
          "Found an unexpected expression token.  Make sure that\n " + "  ** the words are spelled correctly and that the expression makes sense.")
  public static final String EXC_UNEXPECTED_TOKEN_FOUND = 
    "36000";

  /*
   * <code>EXC_MISMATCHING_PARENTHESES</code> The trees of an expression are
   * malformed
   */
  @Cause(value = "Mismatching parentheses.")
  @Action(value = 
          "Examine the expression and ensure that open parentheses\n " + "  ** match up with closing parentheses.")
  public static final String EXC_MISMATCHING_PARENTHESES = 
    "36001";

  /*
   * <code>EXC_INVALID_METHOD_CALL</code> The error parsing a method.
   * Mismatching parentheses.
   */
  @Cause(value = 
           "Invalid method call.  After a method parameter, ',' or\n " + "  ** ')' is expected, but neither was found.")
  @Action(value = 
          "Examine the expression and correct method invocation.")

  public static final String EXC_INVALID_METHOD_CALL = 
    "36002";

  /*
   * <code>EXC_NO_TOKEN_FOUND</code> The expression string ended while a
   * token was still expected.
   */
  @Cause(value = 
           "Expecting a token.  The expression string was terminated\n " + "  ** unexpectedly.")
  @Action(value = 
          "Examine the expression and ensure that the expression\n " + "  ** does not end unexpectedly.")
  public static final String EXC_NO_TOKEN_FOUND = 
    "36003";

  /*
   * <code>EXC_MISMATCHING_BRACKETS</code> The trees of an array invocation
   * are malformed
   */

  @Cause(value = 
           "Mismatching square brackets.")
  @Action(value = 
          "Examine the expression and ensure that open square\n " + "  ** brackets (for array index) match up with closing brackets.")
  public static final String EXC_MISMATCHING_BRACKETS = 
    "36004";


  /*
   * <code>EXC_VAR_NOT_FOUND</code> The variable name does not match with any
   * variables in the scope object.
   */

  @Cause(value = "Variable not found.")
  @Action(value = 
          " Examine the expression and ensure that the\n " + "  ** variable name is correct.")
  public static final String EXC_VAR_NOT_FOUND = 
    "36005";


  /*
   * <code>EXC_CANNOT_CONVERT_DATA</code> The operation can not be carry on
   * these two classes
   */
  @Cause(value = "Cannot convert data.")
  @Action(value = 
          "Cannot convert data from one class to another.\n " + 
          "  ** Examine the expression and ensure that the data assignment does\n " + 
          "  ** not cause incompatible conversion of data.")
  public static final String EXC_CANNOT_CONVERT_DATA = 
    "36006";

  /*
   * <code>EXC_INVALID_BINARY_OPS_FOR_STRINGS</code> The operation ID on a
   * binary operator does not work on strings.
   */
  @Cause(value = 
           "An attempt was made to invoke an invalid binary operation " + "on two strings.")
  @Action(value = 
          "Examine the operation ID and correct the expression\n " + 
          "  ** so that the invalid binary operation is not attempted on strings.\n " + 
          "  ** The expression runtime only recognizes addition as a valid binary\n " + 
          "  ** operation between two strings.")
  public static final String EXC_INVALID_BINARY_OPS_FOR_STRINGS = 
    "36007";

  /*
   * <code>EXC_NO_AND_FOR_BETWEEN</code> The <code>BETWEEN</code> operator
   * wasn't followed by an <code>AND</code> keyword.
   */
  @Cause(value = 
           "A BETWEEN operator was found but no AND for the two " + "comparison expressions.")
  @Action(value = "Take a look at the expression string.  The correct\n"+
                   " syntax for BETWEEN is 'testVal BETWEEN value1 AND value2'.\n" +
                   " The expression parser could not find the AND keyword.  Correct\n"+
                   " the expression.")
  public static final String EXC_NO_AND_FOR_BETWEEN = 
    "36008";

  static {
    // Static initializers run in source order, so this trace line comes before sMessageStrings is
    // built. It appears only when Diagnostic.isOn() returns true.
    if (Diagnostic.isOn()) {
      Diagnostic.println("ExprMessageBundle (language base) being initialized");
    }
  }

  /**
   * Each row pairs a code constant with its Thai text, and the key must match that constant
   * exactly. Literals joined with + get no separator. "สตริง" + "={4}" forms one placeholder text,
   * and "ไม่สามารถแปลงค่า {0} " holds its own space before "เป็น {1}". MSG_TOKEN_LOCATION takes
   * start line, start position, end line, end position and string as {0} to {4}. For example, 1,
   * 2, 1, 5, "a(b" fills them in that order.
   */
  private static final Object[][] sMessageStrings = 
    new Object[][] {
    {
      ExprMessageBundle_th.MSG_TOKEN_LOCATION,
      "บรรทัดเริ่มต้นของ" +
      "โทเค็น={0} ตำแหน่ง={1}, บรรทัดสิ้นสุด={2} ตำแหน่ง={3}, สตริง" +
      "={4}"
    },
    {
      ExprMessageBundle_th.EXC_UNEXPECTED_TOKEN_FOUND,
      "พบโทเค็นของเอ็กซ์เพรสชันที่ไม่คาดหมาย"
    },
    {
      ExprMessageBundle_th.EXC_MISMATCHING_PARENTHESES,
      "พบเครื่องหมายวงเล็บที่ไม่ถูกต้อง"
    },
    {
      ExprMessageBundle_th.EXC_INVALID_METHOD_CALL,
      "การระบุการเรียกเมทธอดไม่ถูกต้อง ระบบต้องการ " +
      "\",\" หรือ \")\""
    },
    {
      ExprMessageBundle_th.EXC_NO_TOKEN_FOUND,
      "ไม่พบโทเค็นของเอ็กซ์เพรสชัน"
    },
    {
      ExprMessageBundle_th.EXC_MISMATCHING_BRACKETS,
      "พบเครื่องหมายวงเล็บแบบเหลี่ยมไม่ถูกต้อง มีการระบุดัชนีอาเรย์ที่ไม่ถูกต้อง"
    },
    {
      ExprMessageBundle_th.EXC_VAR_NOT_FOUND,
      "ไม่พบตัวแปร {0}"
    },
    {
      ExprMessageBundle_th.EXC_CANNOT_CONVERT_DATA,
      "ไม่สามารถแปลงค่า {0} " +
      "เป็น {1}"
    },
    {
      ExprMessageBundle_th.EXC_INVALID_BINARY_OPS_FOR_STRINGS,
      "การทำงานของไบนารี {0} ไม่ถูกต้อง" +
      "สำหรับสตริง"
    },
    {
      EXC_NO_AND_FOR_BETWEEN,
      "ไม่พบตัวคั่น AND สำหรับโอเปอเรเตอร์ BETWEEN แต่พบโทเค็น {0} แทน"
    }
  };

  @Override
  public Object[][] getContents() {
    // Every call returns this one static array; nothing copies it.
    return sMessageStrings;
  }


}
