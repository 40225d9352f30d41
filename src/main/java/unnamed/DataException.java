/*
 * Checked exception whose three constructors pass nothing, a message or a cause on to Exception.
 */
package unnamed;

public final class DataException extends Exception
{

    public DataException()
    {
    }

    public DataException(String errorMessage)
    {
        super(errorMessage);
    }

    public DataException(Throwable throwable)
    {
        super(throwable);
    }
}
