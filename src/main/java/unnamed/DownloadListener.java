package unnamed;

/**
 * 接收权限请求结果（授权结果数组与请求码）的回调接口。
 */
public interface DownloadListener {
	/**
	 * 权限请求结果回调。
	 *
	 * @param grantResults 授权结果数组
	 * @param requestCode  请求码
	 */
	void onPermissionResult(int[] grantResults, int requestCode);
}
