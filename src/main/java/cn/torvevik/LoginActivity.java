/*
 * Logs the merchant in. A click posts the typed login id and password to server_host +
 * server_login_url on a background task, which turns the JSON reply or any failure into a map
 * holding respCode and respDesc. On the main thread, "000" copies the KEYS fields into the "pos"
 * preferences, opens MainActivity and closes this screen. Any other code shows respDesc in a
 * toast.
 */
package cn.torvevik;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.torvevik.http.HttpRequest;
import cn.torvevik.util.Constants;
import cn.torvevik.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 登录：成功后把商户信息存入 "pos"，进入主界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	// 登录应答中存入 "pos" 的字段
	private static final String[] KEYS = { "merId", "loginId", "merName", "merType", "merTypeName", "sessionId",
			"isAuthentication" };
	private EditText et_loginId;
	private EditText et_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		et_loginId = (EditText) findViewById(R.id.et_loginId);
		et_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The login id is trimmed, while the password is sent exactly as typed; each click starts
		// a separate task.
		new LoginTask().execute(et_loginId.getText().toString().trim(), et_password.getText().toString());
	}

	class LoginTask extends AsyncTask<String, Integer, HashMap<String, String>> {
		@Override
		protected HashMap<String, String> doInBackground(String... params) {
			HashMap<String, String> returnMap = new HashMap<String, String>();
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("loginId", params[0]);
				map.put("password", params[1]);
				String requestUrl = Constants.server_host + Constants.server_login_url;
				String responseStr = HttpRequest.getResponse(requestUrl, map);
				// The HttpRequest failure sentinel is mapped to code "999", so onPostExecute
				// treats it as a failed login.
				if ("999999".equals(responseStr)) {
					returnMap.put("respCode", "999");
					returnMap.put("respDesc", "网络异常");
				} else {
					JSONObject jsonObj = (JSONObject) new JSONTokener(responseStr).nextValue();
					String respCode = jsonObj.getString("respCode");
					returnMap.put("respCode", respCode);
					returnMap.put("respDesc", jsonObj.getString("respDesc"));
					// getString throws if any KEYS field is missing, which lands in the catch as
					// "999", so a partial reply never logs in.
					if ("000".equals(respCode)) {
						for (String key : KEYS) {
							returnMap.put(key, jsonObj.getString(key));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				returnMap.put("respCode", "999");
				returnMap.put("respDesc", "系统异常");
			}
			return returnMap;
		}

		@Override
		protected void onPostExecute(HashMap<String, String> resultMap) {
			// On "000" every KEYS value was copied in doInBackground, so each putString receives a
			// value from the reply.
			if ("000".equals(resultMap.get("respCode"))) {
				SharedPreferences.Editor editor = sp.edit();
				for (String key : KEYS) {
					editor.putString(key, resultMap.get(key));
				}
				// commit writes synchronously, so the values are stored before MainActivity
				// starts; finish removes login from the back stack.
				editor.commit();
				startActivity(new Intent(LoginActivity.this, MainActivity.class));
				finish();
			} else {
				ToastUtils.showToast(LoginActivity.this, resultMap.get("respDesc"));
			}
		}
	}
}
