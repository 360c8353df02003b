package oracle.jbo.expr;

import oracle.adf.share.annotations.Action;
import oracle.adf.share.annotations.Cause;
import oracle.jbo.common.CheckedListResourceBundle;
import oracle.jbo.common.Diagnostic;

/**
 * Slovak message table for the expression parser's error codes. ResourceBundle.getBundle matches
 * the _sk suffix against a Slovak locale. The constants are the lookup keys. The annotations hold
 * English cause and action text, while the Slovak text lives only in sMessageStrings.
 */
public class ExprMessageBundle_sk extends CheckedListResourceBundle {

  /**
   * Kept public and without arguments because ResourceBundle.getBundle instantiates class-based
   * bundles through this constructor.
   */
  public ExprMessageBundle_sk() {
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
    // Runs once, when the class is initialized, and before sMessageStrings is assigned because
    // static initializers run in source order. The trace is printed only if Diagnostic.isOn()
    // returns true.
    if (Diagnostic.isOn()) {
      Diagnostic.println("ExprMessageBundle (language base) being initialized");
    }
  }

  /**
   * Rows pair a code constant with its Slovak text. A row keyed by any other string would never be
   * found under these codes. The + pieces join with no separator, so "Binárna operácia {0} je
   * neplatná pre " carries its own trailing space. In MSG_TOKEN_LOCATION, the placeholders {0} to
   * {4} are start line, start position, end line, end position and the string. For example, 4, 1,
   * 4, 6, "x.y(" fills them in that order. In EXC_CANNOT_CONVERT_DATA, {0} is the source and {1}
   * the target.
   */
  private static final Object[][] sMessageStrings = 
    new Object[][] {
    {
      ExprMessageBundle_sk.MSG_TOKEN_LOCATION,
      "Riadok začiatku tokenu={0} pozícia={1}, koncový " + "riadok={2} pozícia={3}, reťazec={4}"
    },
    {
      ExprMessageBundle_sk.EXC_UNEXPECTED_TOKEN_FOUND,
      "Našiel sa neočakávaný token výrazu."
    },
    {
      ExprMessageBundle_sk.EXC_MISMATCHING_PARENTHESES,
      "Našli sa nezodpovedajúce zátvorky."
    },
    {
      ExprMessageBundle_sk.EXC_INVALID_METHOD_CALL,
      "Špecifikácia volania metódy je neplatná. Očakáva sa znak \",\" alebo \")\"."
    },
    {
      ExprMessageBundle_sk.EXC_NO_TOKEN_FOUND,
      "Token výrazu sa nenašiel."
    },
    {
      ExprMessageBundle_sk.EXC_MISMATCHING_BRACKETS,
      "Našli sa nezodpovedajúce hranaté " +
      "zátvorky. Zadaný index poľa je neplatný."
    },
    {
      ExprMessageBundle_sk.EXC_VAR_NOT_FOUND,
      "Premenná {0} sa nenašla."
    },
    {
      ExprMessageBundle_sk.EXC_CANNOT_CONVERT_DATA,
      "{0} sa nedá skonvertovať na {1}"
    },
    {
      ExprMessageBundle_sk.EXC_INVALID_BINARY_OPS_FOR_STRINGS,
      "Binárna operácia {0} je neplatná pre " + "reťazce."
    },
    {
      EXC_NO_AND_FOR_BETWEEN,
      "Nemožno nájsť oddeľovač AND pre operátor BETWEEN. Namiesto " +
      "toho sa našiel " + "token {0}."}};

  @Override
  public Object[][] getContents() {
    // Hands back the one static array on every call; it is not copied here.
    return sMessageStrings;
  }


}
