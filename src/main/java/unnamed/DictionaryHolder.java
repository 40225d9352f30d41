/*
 * Turns a dictionary lookup response into the shared word entry held by MainApp.adController and
 * shows it, and puts a loaded bitmap into the word image. onResult creates or resets that entry.
 * If the response is empty or has no translations, it sends a fallback translation request
 * instead. Otherwise it adds a meaning section per translation, requests spoken audio and collects
 * synonyms. A back translation equal to the source word starts a usage-example request whose
 * callback carries that translation's index.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.Dictionary;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DictionaryHolder implements CountListener, RequestCallback
{
	public final Dictionary dictionary;
	
	public DictionaryHolder(Dictionary gic) 
	{
		dictionary = gic;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap result) 
	{
		dictionary.wordImage.setImageBitmap(result);
	}

	@Override
	public void onResult(HttpResult result) 
	{
		// A stopped lookup ignores the response and leaves the shared entry as it was.
		if (dictionary.stopped) return;
		Dictionary.WordEntry progress = MainApp.adController.m_QueryWord;
		if (progress == null) 
			MainApp.adController.m_QueryWord = new Dictionary.WordEntry();
		else 
			progress.reset();
		// Read again so that progress refers to the newly created entry when the field was null.
		progress = MainApp.adController.m_QueryWord;
		// With a null or empty body, the word is sent again through dictTranslate, with "zh" for
		// Chinese input and "en" otherwise, and nothing is shown.
		if (result == null || TextUtils.isEmpty(result.data))
		{
			if (dictionary.chineseToEnglish)
			{
				new ApiRequestTask(dictionary.activity).dictTranslate(String.valueOf(104), dictionary.word, "zh");
			} else 
			{
				new ApiRequestTask(dictionary.activity).dictTranslate(String.valueOf(104), dictionary.word, "en");
			}
			return;
		}
		
		JSONArray array;
		try
		{
			array = new JSONArray(result.data);
		} catch (JSONException e)
		{
			// Malformed JSON fills only the definition with an error text and shows it, with no
			// further requests.
			progress = MainApp.adController.m_QueryWord;
			progress.definition = "解析数据错误，请重试。";
			dictionary.showResult(progress);
			return;
		}

		JSONObject object = array.optJSONObject(0);
		String normalizedSource = object.optString("normalizedSource", dictionary.word);
		String displaySource = object.optString("displaySource", dictionary.word);
		
		progress = MainApp.adController.m_QueryWord;
		progress.definition = displaySource;
		
		// For English input, speech for the source display text is requested into a random
		// eight-character .mp3 name under audioDir, which the entry records.
		if (!dictionary.chineseToEnglish) 
		{
			String audioFileName = BitmapUtils.randomString(8) + ".mp3";
			progress.audioFile = audioFileName;
			Dictionary.sendWordRequest(dictionary, dictionary.responseWord, dictionary.wordSpelling, dictionary.audioDir + audioFileName, displaySource);
		}

		JSONArray translations = object.optJSONArray("translations");
		// No translations leads to the same fallback as an empty body, although the definition is
		// already set and audio may already have been requested.
		if (translations == null || translations.length() <= 0)
		{
			if (dictionary.chineseToEnglish)
			{
				new ApiRequestTask(dictionary.activity).dictTranslate(String.valueOf(104), dictionary.word, "zh");
			} else 
			{
				new ApiRequestTask(dictionary.activity).dictTranslate(String.valueOf(104), dictionary.word, "en");
			}
			return;
		} 

		for (int i = 0; i < translations.length(); i++)
		{
			JSONObject translation = translations.optJSONObject(i);
			String normalizedTarget = translation.optString("normalizedTarget");
			String displayTarget = translation.optString("displayTarget");
			String posTag = translation.optString("posTag");
			
			// optString gives an empty string for a missing tag, so the switch never sees null;
			// for example NOUN with target apple yields "n. apple", and unknown tags add no
			// prefix.
			switch (posTag)
			{
				case "MODAL":
					posTag = "modal v. ";
					break;
				case "PREP":
					posTag = "prep. ";
					break;
				case "NOUN":
					posTag = "n. ";
					break;
				case "VERB":
					posTag = "v. ";
					break;
				case "PRON":
					posTag = "pron. ";
					break;
				case "ADJ":
					posTag = "adj. ";
					break;
				case "CONJ":
					posTag = "conj. ";
					break;
				case "ADV":
					posTag = "adv. ";
					break;
				case "DET":
					posTag = "det. ";
					break;
				default: posTag = "";
			}
			
			WordSection section = new WordSection("【释义】", false);
			section.kind = i;
			progress.sections.add(section);
			section.addLine(posTag + displayTarget);
			
			if (dictionary.chineseToEnglish) 
			{
				String audioFileName = BitmapUtils.randomString(8) + ".mp3";
				// For Chinese input the English meaning gets its spoken audio: the "##" line
				// after it names the file the speech is written to.
				section.addLine("##" + audioFileName);
				Dictionary.sendWordRequest(dictionary, dictionary.responseWord, dictionary.wordSpelling, dictionary.audioDir + audioFileName, displayTarget);
			}
			
			StringBuilder synonyms = new StringBuilder();
			JSONArray backTranslations = translation.optJSONArray("backTranslations");
			if (backTranslations != null)
			{
				
				// Both counters restart for each translation that has back translations;
				// pendingRequests then rises by one per example request sent.
				dictionary.pendingRequests = 0;
				dictionary.lastRequestId = 0;
				
				for (int j = 0; j < backTranslations.length(); j++)
				{
					JSONObject back = backTranslations.optJSONObject(j);
					String text = back.optString("normalizedText");
					// Example: source big with back texts big and large sends one example request
					// for big and leaves synonyms as "large;".
					if (normalizedSource.equals(text)) 
					{
						// The back translation matches the source word: fetch usage examples for this pair
						String url;
						if (dictionary.chineseToEnglish) 
						{
							url = "https://api.cognitive.microsofttranslator.com/dictionary/examples?api-version=3.0&from=zh-Hans&to=en";
						} else
						{
							url = "https://api.cognitive.microsofttranslator.com/dictionary/examples?api-version=3.0&from=en&to=zh-Hans";
						}
						HashMap paramap = StringUtils.mapOf("Content-Encoding", "gzip", "Content-Type" ,"application/json");
						paramap.put("Ocp-Apim-Subscription-Key", dictionary.translatorKey);
						paramap.put("Ocp-Apim-Subscription-Region", dictionary.translatorRegion);
						// The body is a one-element array pairing the source text with this
						// translation's normalized target; a JSONException is only printed and the
						// request is still sent.
						JSONArray jsonArray = new JSONArray();
						JSONObject obj = new JSONObject();
						try 
						{
							obj.put("Text", text);
							obj.put("Translation", normalizedTarget);
						} catch (JSONException e) 
						{
							e.printStackTrace();
						}
						jsonArray.put(obj);
						new HttpRequestTask(url, paramap, jsonArray.toString(), new ResultCallback(i, dictionary)).execute();
						dictionary.pendingRequests++;
					} else 
					{
						synonyms.append(back.optString("displayText"));
						synonyms.append(";");
					}
				}

			} 
			
			// A synonym section is added only when some non-matching back translation was
			// appended.
			if (synonyms.toString().trim().length() > 0) 
			{
				WordSection syns = new WordSection("【近义词】", false);
				syns.kind = i;
				progress.sections.add(syns);
				syns.addLine(synonyms.toString());
			}
		}
		
		dictionary.showResult(progress);

	}

}
