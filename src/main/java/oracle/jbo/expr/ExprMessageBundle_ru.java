package oracle.jbo.expr;

import oracle.adf.share.annotations.Action;
import oracle.adf.share.annotations.Cause;
import oracle.jbo.common.CheckedListResourceBundle;
import oracle.jbo.common.Diagnostic;

/**
 * Russian message table for the expression parser's error codes. ResourceBundle.getBundle matches
 * the _ru suffix against a Russian locale, so the class name has to keep that form. The constants
 * are the lookup keys. Their annotations carry English cause and action text, and the translated
 * text lives only in sMessageStrings.
 */
public class ExprMessageBundle_ru extends CheckedListResourceBundle {

  /**
   * Kept public and without arguments because ResourceBundle.getBundle creates class-based bundles
   * through this constructor.
   */
  public ExprMessageBundle_ru() {
    super();
  }

  /*
   * <code>MSG_TOKEN_LOCATION</code> Report the start and end location of the
   * token is reported in this message.
   */
  public static final String MSG_TOKEN_LOCATION = 
    "13500"; //$NON-NLS-1$

  /*
   * <code>EXC_UNEXPECTED_TOKEN_FOUND</code> The error parsing an expression.
   * Expects one of the input tokens.
   */
  @Cause(value = "Unexpected token found.")
  @Action(value = 
          "Found an unexpected expression token.  Make sure that\n " + "  ** the words are spelled correctly and that the expression makes sense.")
  public static final String EXC_UNEXPECTED_TOKEN_FOUND = 
    "36000"; //$NON-NLS-1$

  /*
   * <code>EXC_MISMATCHING_PARENTHESES</code> The trees of an expression are
   * malformed
   */
  @Cause(value = "Mismatching parentheses.")
  @Action(value = 
          "Examine the expression and ensure that open parentheses\n " + "  ** match up with closing parentheses.")
  public static final String EXC_MISMATCHING_PARENTHESES = 
    "36001"; //$NON-NLS-1$

  /*
   * <code>EXC_INVALID_METHOD_CALL</code> The error parsing a method.
   * Mismatching parentheses.
   */
  @Cause(value = 
           "Invalid method call.  After a method parameter, ',' or\n " + "  ** ')' is expected, but neither was found.")
  @Action(value = 
          "Examine the expression and correct method invocation.")

  public static final String EXC_INVALID_METHOD_CALL = 
    "36002"; //$NON-NLS-1$

  /*
   * <code>EXC_NO_TOKEN_FOUND</code> The expression string ended while a
   * token was still expected.
   */
  @Cause(value = 
           "Expecting a token.  The expression string was terminated\n " + "  ** unexpectedly.")
  @Action(value = 
          "Examine the expression and ensure that the expression\n " + "  ** does not end unexpectedly.")
  public static final String EXC_NO_TOKEN_FOUND = 
    "36003"; //$NON-NLS-1$

  /*
   * <code>EXC_MISMATCHING_BRACKETS</code> The trees of an array invocation
   * are malformed
   */

  @Cause(value = 
           "Mismatching square brackets.")
  @Action(value = 
          "Examine the expression and ensure that open square\n " + "  ** brackets (for array index) match up with closing brackets.")
  public static final String EXC_MISMATCHING_BRACKETS = 
    "36004"; //$NON-NLS-1$


  /*
   * <code>EXC_VAR_NOT_FOUND</code> The variable name does not match with any
   * variables in the scope object.
   */

  @Cause(value = "Variable not found.")
  @Action(value = 
          " Examine the expression and ensure that the\n " + "  ** variable name is correct.")
  public static final String EXC_VAR_NOT_FOUND = 
    "36005"; //$NON-NLS-1$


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
    "36006"; //$NON-NLS-1$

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
    "36007"; //$NON-NLS-1$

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
    "36008"; //$NON-NLS-1$

  static {
    // Static initializers run in source order, so this trace line is printed before
    // sMessageStrings is built. It prints only when Diagnostic.isOn() returns true.
    if (Diagnostic.isOn()) {
      Diagnostic.println("ExprMessageBundle (language base) being initialized");
    }
  }

  /**
   * Each row is {key, message}, and the key must be one of the code constants above. Literals
   * joined with + get no separator, so a needed space must sit inside a literal, as in "Лексема
   * выражения " + "не найдена.". Placeholders are positional. For MSG_TOKEN_LOCATION, the
   * arguments 2, 5, 2, 9, "a + b" fill start line, start position, end line, end position and full
   * string as {0} to {4}. For EXC_NO_AND_FOR_BETWEEN, {0} is the token found where AND was
   * expected.
   */
  private static final Object[][] sMessageStrings = 
    new Object[][] {
    {
      ExprMessageBundle_ru.MSG_TOKEN_LOCATION,
      "Начальная строка лексемы={0} позиция={1}, конечная строка={2} " +
      "позиция={3}, полная строка={4}"
    },
    {
      ExprMessageBundle_ru.EXC_UNEXPECTED_TOKEN_FOUND,
      "Обнаружена непредвиденная лексема выражения."
    },
    {
      ExprMessageBundle_ru.EXC_MISMATCHING_PARENTHESES,
      "Обнаружены непарные круглые скобки."
    },
    {
      ExprMessageBundle_ru.EXC_INVALID_METHOD_CALL,
      "Задание вызова метода является недопустимым. Ожидается \",\" или \")\"."
    },
    {
      ExprMessageBundle_ru.EXC_NO_TOKEN_FOUND,
      "Лексема выражения " + "не найдена."
    },
    {
      ExprMessageBundle_ru.EXC_MISMATCHING_BRACKETS,
      "Обнаружены непарные квадратные " +
      "скобки. Задан недопустимый индекс массива."
    },
    {
      ExprMessageBundle_ru.EXC_VAR_NOT_FOUND,
      "Переменная {0} не найдена."
    },
    {
      ExprMessageBundle_ru.EXC_CANNOT_CONVERT_DATA,
      "невозможно преобразовать {0} в {1}"
    },
    {
      ExprMessageBundle_ru.EXC_INVALID_BINARY_OPS_FOR_STRINGS,
      "Бинарная операция {0} " +
      "для строк является недопустимой."
    },
    {
      EXC_NO_AND_FOR_BETWEEN,
      "Не найден разделитель AND для оператора BETWEEN. Вместо него " +
      "найдена лексема {0}."}};

  @Override
  public Object[][] getContents() {
    // Returns the same static array on every call; nothing here copies it.
    return sMessageStrings;
  }


}
