/*
 * Shows a list of text items fetched from the url in the starting intent, under a title coloured
 * by the ALLCOlOR extra. onCreate reads the extras, prepares a per-caller cache file and starts
 * LoadTask. LoadTask posts agentId in the background and saves each successful list. When the
 * network call fails, it reads the saved list instead. onPostExecute either fills the ListView
 * with the array's strings or shows respDesc in a toast.
 */
package cn.friendslibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.torvevik.R;
import cn.torvevik.http.HttpRequest;
import cn.torvevik.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 营销文案列表：标题栏为 ALLCOlOR 色，向 url 提交 agentId 取得文案；
 * 最近一次的列表缓存在缓存目录 file_path 中，服务器不可达时显示缓存
 */
public class RecyclerViewExampleActivity extends Activity {
	private ListView lv_article;
	private File cacheFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_list);
		Intent intent = getIntent();
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(intent.getStringExtra("title"));
		tv_title.setBackgroundColor(Color.parseColor(intent.getStringExtra("ALLCOlOR")));
		lv_article = (ListView) findViewById(R.id.lv_article);
		// file_path names a subfolder of the app cache, so each caller keeps its own
		// articles.json; mkdirs does nothing when the folder already exists.
		File dir = new File(getCacheDir(), intent.getStringExtra("file_path"));
		dir.mkdirs();
		cacheFile = new File(dir, "articles.json");
		// doInBackground reads these by position: params[0] is the url and params[1] the agentId.
		new LoadTask().execute(intent.getStringExtra("url"), intent.getStringExtra("agentId"));
	}

	class LoadTask extends AsyncTask<String, Integer, HashMap<String, String>> {
		@Override
		protected HashMap<String, String> doInBackground(String... params) {
			HashMap<String, String> returnMap = new HashMap<String, String>();
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("agentId", params[1]);
				String responseStr = HttpRequest.getResponse(params[0], map);
				// HttpRequest returns "999999" for any failed or non-200 call. The saved list is
				// then loaded if present, and because articleList is set, onPostExecute shows it
				// without a toast.
				if ("999999".equals(responseStr)) {
					returnMap.put("respDesc", "网络异常");
					if (cacheFile.exists()) {
						Scanner scanner = new Scanner(cacheFile, "UTF-8");
						// The \A delimiter matches only at the start of input, so next() returns
						// the whole file as one token.
						returnMap.put("articleList", scanner.useDelimiter("\\A").next());
						scanner.close();
					}
				} else {
					JSONObject jsonObj = (JSONObject) new JSONTokener(responseStr).nextValue();
					returnMap.put("respDesc", jsonObj.getString("respDesc"));
					// Only respCode "000" overwrites the cache and returns the list; any other
					// code leaves articleList unset, so the server's respDesc is toasted.
					if ("000".equals(jsonObj.getString("respCode"))) {
						String articleList = jsonObj.getJSONArray("articleList").toString();
						FileOutputStream out = new FileOutputStream(cacheFile);
						out.write(articleList.getBytes("UTF-8"));
						out.close();
						returnMap.put("articleList", articleList);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A malformed reply, a missing JSON field or a file error ends here with the
				// generic message.
				returnMap.put("respDesc", "系统异常");
			}
			return returnMap;
		}

		@Override
		protected void onPostExecute(HashMap<String, String> resultMap) {
			String articleList = resultMap.get("articleList");
			// No list means an error, or a failed call with nothing cached; only the message is
			// shown, and the ListView keeps its old adapter.
			if (articleList == null) {
				ToastUtils.showToast(RecyclerViewExampleActivity.this, resultMap.get("respDesc"));
				return;
			}
			List<String> texts = new ArrayList<String>();
			try {
				// If parsing fails, the rows gathered before the failure are still shown, possibly
				// none.
				JSONArray array = new JSONArray(articleList);
				for (int i = 0; i < array.length(); i++) {
					texts.add(array.getString(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			lv_article.setAdapter(new ArrayAdapter<String>(RecyclerViewExampleActivity.this,
					android.R.layout.simple_list_item_1, texts));
		}
	}
}
