package oracle.jbo.expr;

import oracle.adf.share.annotations.Action;
import oracle.adf.share.annotations.Cause;
import oracle.jbo.common.CheckedListResourceBundle;
import oracle.jbo.common.Diagnostic;

/**
 * Swedish message table for the expression parser's error codes. ResourceBundle.getBundle selects
 * it for a Swedish locale by the _sv suffix. The constants serve as keys. The annotations keep
 * English cause and action text, and the Swedish text is in sMessageStrings.
 */
public class ExprMessageBundle_sv extends CheckedListResourceBundle {

  /**
   * Public and argument-free so that ResourceBundle.getBundle can create this class-based bundle.
   */
  public ExprMessageBundle_sv() {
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
    // Executes once at class initialization, ahead of the sMessageStrings initializer because
    // static initializers run in source order. It prints only while Diagnostic.isOn() is true.
    if (Diagnostic.isOn()) {
      Diagnostic.println("ExprMessageBundle (language base) being initialized");
    }
  }

  /**
   * Each row maps a code constant to its Swedish text, and keys must stay equal to those
   * constants. Concatenated literals get no added space, so "Ett ogiltigt " keeps its trailing
   * blank before "uppställningindex". The split "pos=" + "{3}" still yields one placeholder, since
   * the pieces join first. With arguments 1, 3, 2, 8, "a BETWEEN b", MSG_TOKEN_LOCATION fills
   * start line, start position, end line, end position and string as {0} to {4}.
   */
  private static final Object[][] sMessageStrings = 
    new Object[][] {
    {
      ExprMessageBundle_sv.MSG_TOKEN_LOCATION,
      "Igenkänningstecknets startrad={0} pos={1}, slutrad={2} pos=" +
      "{3}, sträng={4}"
    },
    {
      ExprMessageBundle_sv.EXC_UNEXPECTED_TOKEN_FOUND,
      "Ett oväntat uttryckstecken har hittats."
    },
    {
      ExprMessageBundle_sv.EXC_MISMATCHING_PARENTHESES,
      "Inkompatibla parenteser har hittats."
    },
    {
      ExprMessageBundle_sv.EXC_INVALID_METHOD_CALL,
      "Specificeringen av metodanrop är ogiltig. \",\" eller \")\" förväntades."
    },
    {
      ExprMessageBundle_sv.EXC_NO_TOKEN_FOUND,
      "Ett uttryckstecken kan inte hittas."
    },
    {
      ExprMessageBundle_sv.EXC_MISMATCHING_BRACKETS,
      "Inkompatibla hakparenteser har hittats. Ett ogiltigt " + "uppställningindex har angetts."
    },
    {
      ExprMessageBundle_sv.EXC_VAR_NOT_FOUND,
      "Variabeln {0} kan inte hittas."
    },
    {
      ExprMessageBundle_sv.EXC_CANNOT_CONVERT_DATA,
      "kan inte konvertera {0} till {1}"
    },
    {
      ExprMessageBundle_sv.EXC_INVALID_BINARY_OPS_FOR_STRINGS,
      "Den binära beräkningen {0} är ogiltig för strängar."
    },
    {
      EXC_NO_AND_FOR_BETWEEN,
      "AND-avgränsaren för en BETWEEN-operator kan inte hittas. Istället " + "hittades igenkänningstecknet {0}."}};

  @Override
  public Object[][] getContents() {
    // The same static array is returned each time; no copy is made.
    return sMessageStrings;
  }


}
