/*
 * Requests an SMS for one mobile number on a background thread. doInBackground signs agent id,
 * number, type "00" and key with MD5, sends those fields through HttpRequest, and returns the
 * server's reply text. The pre and post hooks are empty, so the caller must collect the result
 * itself.
 */
package cn.torvevik.async;

import android.os.AsyncTask;

import cn.torvevik.http.HttpRequest;
import cn.torvevik.util.Constants;
import cn.torvevik.util.MD5Hash;

import java.util.HashMap;

/**
 * 异步获取网络数据
 */
public class SmsTask extends AsyncTask<String, Integer, String> {
	/**
	 * Set once by the constructor; used both in the signature and as the loginId field.
	 */
	private String mobile;
	public SmsTask(String mobile){
		this.mobile = mobile;
	}
	
	/*
	 * 任务启动，这里不做处理
	 */
	@Override 
	protected void onPreExecute() {
	}
	
	/*
	 * 后台任务，去线程池中取出一个线程，执行里面的代码
	 * 这里面不能写更新UI的方法，可以调用onProgessUpdate的方法，来间接更新UI
	 */
	@Override
	protected String doInBackground(String... params) {
		String responseStr="";
		try {
			MD5Hash m = new MD5Hash();
			// 校验值：代理号 + 手机号 + 短信类型 + 密钥 的MD5
			String signMsg = Constants.server_agent_id + mobile + "00" + Constants.server_md5key;
			String chkValue = m.getMD5ofStr(signMsg);
			HashMap<String,String> map = new HashMap<String,String>(); 
		  	map.put("agentId",Constants.server_agent_id);
		  	map.put("loginId", mobile);
		  	map.put("smsType", "00");
		  	map.put("smsCon", "");
		  	map.put("chkValue", chkValue);
		  	String url= Constants.server_host + Constants.server_sendsms_url;
	       responseStr = HttpRequest.getResponse(url, map);
          System.out.println("http:" + responseStr);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during signing or the request yields this fixed code in place of a
			// reply.
			responseStr="999999";
		}
		return responseStr;
	}
	
	/*
	 * 任务执行完成后调用，这里不做处理
	 */
	@Override
	protected void onPostExecute(String result) {
	}

	
	
	
}
