/*
 * Supplies the connection settings for the application module that serves row ids, copying the
 * configured connection name or data source and the SQL builder class into the environment map
 * when the configuration type is asked for. All work is done on the passed map, which must be a
 * Map for that request type.
 */
package oracle.jbo.server.uniqueid;

import java.util.Map;

import oracle.jbo.common.MOMProperties;
import oracle.jbo.common.PropertyMetadata;
import oracle.jbo.common.ampool.EnvInfoProvider;

public class RowIdAMEnvInfoProvider implements EnvInfoProvider
{
  private int mNumOfRetries = 0;

  public Object getInfo(String infoType, Object env)
  {
    if ("_env_type_configuration_".equals(infoType))
    {
      String rowIdAMConnName = (String) 
        PropertyMetadata.ENV_ROWID_AM_CONN_NAME.getProperty(false);

      String rowIdAMDataSource = (String)
        PropertyMetadata.ENV_ROWID_AM_DS_NAME.getProperty(false);

      String sqlBuilder = (String)
        MOMProperties.getProperty(PropertyMetadata.PN_SQLBUILDERIMPL.getName());

      // A configured connection name takes precedence; the data source is used only without one,
      // and JDBCName is removed so that the data source is the connection that applies.
      if (rowIdAMConnName != null)
      {
        ((Map)env).put("JDBCName", rowIdAMConnName);
      }
      else if (rowIdAMDataSource != null)
      {
        ((Map)env).remove("JDBCName");
        ((Map)env).put("JDBCDataSource", rowIdAMDataSource);
      }

      if (sqlBuilder != null)
      {
        ((Map)env).put(PropertyMetadata.PN_SQLBUILDERIMPL.getName(), 
                       sqlBuilder);
      }
      
    }

    // Every request type returns null; the result is carried only by the changes to env.
    return null;
  }
  public void modifyInitialContext(Object initialContext) 
  {}
  
  public int getNumOfRetries()
  {
    return mNumOfRetries;
  }
  
  public void setNumOfRetries(int numOfRetries)
  {
    mNumOfRetries = numOfRetries;
  }
}
