/*
 * Callback that receives the HttpResult of a request through onResult.
 */
package unnamed;

public abstract interface RequestCallback{
	public abstract void onResult(HttpResult result);
}
