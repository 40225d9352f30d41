/*
 * Uploads a PCM recording with funcid 21 and the unit id through an ApiRequestTask on its cached
 * executor, then reports the outcome to the Dismissable listener. The constructor builds and signs
 * the fields, attaches UploadParams, keeps the task's nonce and only then starts the task.
 * onApiResult and onReady are the BaseActivity2 callbacks. onApiResult checks the reply in a fixed
 * order (body, JSON, error code, function id and nonce, score array, score value), and the first
 * check that fails decides the result code.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 音频评分器。
 *
 * <p>以 {@code funcid=21}、pcm 格式上传录音请求评分，
 * 并通过 {@link Dismissable} 回调返回分数、等级和评语。</p>
 *
 * <h3>结果码</h3>
 * <table border="1">
 *   <tr><th>值</th><th>含义</th></tr>
 *   <tr><td>0</td><td>评分成功</td></tr>
 *   <tr><td>-1</td><td>响应内容为空</td></tr>
 *   <tr><td>-2</td><td>响应不是合法的 JSON 数组</td></tr>
 *   <tr><td>-3</td><td>服务端返回错误码</td></tr>
 *   <tr><td>-4</td><td>缺少评分数据</td></tr>
 *   <tr><td>-5</td><td>评分失败</td></tr>
 *   <tr><td>101</td><td>网络连接中断</td></tr>
 * </table>
 *
 * <p>功能号或 nonce 与本次请求不符的响应不触发回调。</p>
 */
public final class AudioScorer implements BaseActivity2 {
	public final Dismissable listener;
	public final String nonce;

	public AudioScorer(String sourceAudio, String label, String recordingPath, int unitId, Dismissable listener) {
		this.listener = listener;
		ApiRequestTask task = new ApiRequestTask(this);
		HashMap<String, String> fields = StringUtils.mapOf("funcid", String.valueOf(21), "unitid", String.valueOf(unitId));
		fields.put("format", "pcm");
		task.signAndSerialize(fields);
		task.requestType = 3;
		task.url = "https://app.example/v3/Ufiles/audioscore";
		UploadParams upload = new UploadParams(1);
		upload.filePath = recordingPath;
		upload.fileText = sourceAudio;
		upload.fileName = label;
		task.upload = upload;
		// Stored before execution so onApiResult can reject replies that belong to a different
		// request of the same function.
		nonce = task.nonce;
		task.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
	}

	@Override
	public final void onApiResult(ApiResponse response) {
		if (TextUtils.isEmpty(response.body)) {
			listener.onResult(-1, "", 0, "-1：打分出现错误。");
			return;
		}

		JSONArray responseArray;
		try {
			responseArray = new JSONArray(response.body);
		} catch (JSONException ex) {
			listener.onResult(-2, "", 0, "-2：打分出现错误。");
			return;
		}

		// The default of -1 makes an empty array such as [] count as a server error (-3), not as
		// success.
		int errorCode = responseArray.optInt(0, -1);
		String errorMsg = responseArray.optString(1, "");
		if (errorCode != 0) {
			listener.onResult(-3, "", 0, "-3：打分出现错误。");
			return;
		}

		// The expected reply layout is [errorCode, message, funcId, nonce, [score, comment,
		// grade]].
		int responseFuncId = responseArray.optInt(2, 0);
		String responseNonce = responseArray.optString(3, "");
		// The server message is copied only when the response has no message of its own.
		if (response.message.equals("")) {
			response.message = errorMsg;
		}

		if (responseFuncId == 21 && responseNonce.equals(nonce)) {
			JSONArray scoreArray = responseArray.optJSONArray(4);
			if (scoreArray == null) {
				listener.onResult(-4, "", 0, "-4：打分出现错误。");
				return;
			}
			// A missing score takes the -1.0 default, so it gives -5 just as an explicit -1.0
			// does. The check compares text, so "-1" or "-1.00" would pass as real scores.
			String scoreText = scoreArray.optString(0, "-1.0");
			String comment = scoreArray.optString(1, "加油哦～");
			int grade = scoreArray.optInt(2, 0);
			if (scoreText.equals("-1.0")) {
				listener.onResult(-5, "", 0, "-5：打分失败，请重试。");
				return;
			}
			listener.onResult(0, scoreText, grade, comment);
		}
	}

	@Override
	public final void onReady() {
		listener.onResult(101, "", 0, "101：网络连接中断。");
	}
}
