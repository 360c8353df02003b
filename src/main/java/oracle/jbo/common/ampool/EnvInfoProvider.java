/*
 * Interface only: implementations answer information requests by type for a given environment, may
 * adjust an initial naming context, and keep a retry count.
 */
package oracle.jbo.common.ampool;

/**
 * Supplies environment information, such as connection settings, when a pool builds its objects.
 */
public interface EnvInfoProvider {
    public Object getInfo(String infoType, Object env);

    public void modifyInitialContext(Object initialContext);

    public int getNumOfRetries();

    public void setNumOfRetries(int numOfRetries);
}
