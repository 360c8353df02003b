package oracle.jbo.server.uniqueid;

import java.math.BigDecimal;

import oracle.jbo.Transaction;
import oracle.jbo.domain.DomainInterface;
import oracle.jbo.domain.DomainOwnerInterface;
import oracle.jbo.server.DBTransaction;

/**
 * Domain that wraps a BigDecimal id, assigned on first use from UniqueIdHelper.
 */
public class GeneratorSequenceImpl implements DomainInterface,Comparable
{
  public GeneratorSequenceImpl()
  {
      mRowId  = null;
  }
  
  public GeneratorSequenceImpl(BigDecimal rowIdVal)
  {
    mRowId = rowIdVal;
  }
  
  public GeneratorSequenceImpl(oracle.jbo.domain.Number rowIdVal)
  {
    mRowId = null;
    if (rowIdVal != null) {
        mRowId = rowIdVal.bigDecimalValue();
    }
    
  }
  
  /**
   * defaultVal is ignored. The id is assigned later, by getData.
   */
  public GeneratorSequenceImpl(String defaultVal)
  {
     mRowId  = null;
  }
  
  //DomainInterface. When attached to a DBTransaction, makes sure that
  // an id has been assigned to this instance.
  public void setContext(DomainOwnerInterface owner, Transaction trans, Object ctx)
  {
    // Only a DBTransaction makes the id get assigned on attach. Other transactions leave it unset.
    if(trans instanceof DBTransaction)
    {
      mDBTrans = (DBTransaction)trans;
      if(mRowId  == null)
        mRowId = (BigDecimal)getData();
    }
  }
  
  //DomainInterface
  //Return the BigDecimal value of this instance.
  //If no value has been assigned yet, the next id is taken from UniqueIdHelper.
  public Object getData()
  {
    // The first call draws the next id, and later calls return that same value.
    if(mRowId  == null)
        mRowId = UniqueIdHelper.getNextId();
    return mRowId;  
  }
  
  public String toString()
  {
    // toPlainString avoids exponent form: 1E+3 prints "1000". An unassigned id prints as "".
    if(mRowId  != null)
      return mRowId.toPlainString();
    return "";
  }
  
  public boolean equals(Object obj)
  {
    if (obj instanceof GeneratorSequenceImpl)
    {
      GeneratorSequenceImpl g = (GeneratorSequenceImpl)obj;
      // Two unassigned ids are equal, while an assigned and an unassigned one are not.
      // BigDecimal.equals is scale-sensitive, so 1.0 is not equal to 1.
      if(mRowId  == null && g.mRowId  == null)
        return true;
      BigDecimal nonNullId = (mRowId!=null ? mRowId : g.mRowId);
      return (nonNullId.equals(mRowId) && nonNullId.equals(g.mRowId));
    }
    return super.equals(obj);
  }

  // Agrees with equals: the id's own hash, or 0 while unassigned.
  public int hashCode()
  {
    return (mRowId != null ? mRowId.hashCode() : 0);
  }
    
  /////////////////////////////////////////////////////////////
  // Comparable interface implementation
  /////////////////////////////////////////////////////////////

  // Compares this object with the specified object for order. Returns a negative
  // integer,zero, or a positive integer as this object is less than, equal to, or 
  // greater than the specified object. 
  public int compareTo(Object rowId) 
  { 
    // Unassigned ids and null both count as zero here. compareTo ignores scale, so 1.0 and 1
    // compare as 0 even though equals says they differ.
    BigDecimal rowId1 = (mRowId!=null?mRowId:BigDecimal.ZERO);
    BigDecimal rowId2 = BigDecimal.ZERO;
    if(rowId instanceof GeneratorSequenceImpl)
    {
      GeneratorSequenceImpl g = (GeneratorSequenceImpl)rowId;
      rowId2 = g.mRowId != null ? g.mRowId : rowId2;
          
    }
    else if(rowId instanceof BigDecimal)
    {
      rowId2 = (BigDecimal)rowId;
    }
    else if(rowId instanceof oracle.jbo.domain.Number)
    {
        rowId2 = ((oracle.jbo.domain.Number)rowId).bigDecimalValue(); 
    }
    else if (rowId instanceof String) {
        // A string that cannot be parsed throws NumberFormatException.
        rowId2 = new BigDecimal((String)rowId);
    }
    else if (rowId == null) {
        rowId2 = BigDecimal.ZERO;
        
    }
    else
        throw new ClassCastException("29110");
    
    return rowId1.compareTo(rowId2);
  }
    
 
  private BigDecimal mRowId  = null;
  private DBTransaction mDBTrans = null;
  private static String sAMUsageName = "RowIdAM";
  private static final String DBCONNECTION    = "DBconnection";
  private static final String PASSWORD        = "password";
  private static final String USER            = "user";
}
