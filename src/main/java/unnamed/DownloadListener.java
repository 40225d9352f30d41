package unnamed;

/**
 * 接收一组整数值及其有效个数的回调接口。
 */
public interface DownloadListener {
	/**
	 * 数值更新回调。
	 *
	 * @param progressList  数值数组
	 * @param progressCount 有效元素个数
	 */
	void onValues(int[] progressList, int progressCount);
}
