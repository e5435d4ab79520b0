/*
 * Shows a merchant's paged account transaction list, filtered by account type and date range.
 * Every trigger ends in getData: picking a type in the popup, picking either date, pulling to
 * refresh or loading more. getData reads merId from the "pos" preferences and starts a LoadTask.
 * The task queries the server off the UI thread, parses the JSON into Pay, then on the UI thread
 * appends the rows to list_pay and rebinds the list. state, beginDate, endDate, pageNum and
 * list_pay are shared by all triggers, and onCreateView must run first because it sets the views,
 * sp and dg that the handlers use.
 */
package cn.torvevik.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dialog.ProgressDialogUtil;
import cn.torvevik.MainActivity;
import cn.torvevik.R;
import cn.torvevik.adapder.FinancialFlowtAdapter;
import cn.torvevik.adapder.PayStateAdapter;
import cn.torvevik.eneity.Pay;
import cn.torvevik.eneity.PayList;
import cn.torvevik.eneity.PayState;
import cn.torvevik.http.HttpRequest;
import cn.torvevik.util.CommUtil;
import cn.torvevik.util.Constants;
import cn.torvevik.util.ToastUtils;
import cn.torvevik.view.PullToRefreshLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@SuppressLint({ "ShowToast", "HandlerLeak", "InflateParams" })
public class MainT1Fragment extends Fragment implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener{

	private SharedPreferences sp;
	protected ProgressDialogUtil dg;
	private Button btn_back;
	private ListView pay_list_data_list,payStateListView;
	private MainActivity mainActivity;
	private FinancialFlowtAdapter financialFlowtAdapter ;
	private TextView txt_pay_state,tv_startTime,tv_endTime;
	private PopupWindow pop_state;
	private View t1Layout;
	// Filled once in initViewsForFind with three entries; the popup's click position indexes
	// straight into this list.
	private List<PayState> list_pay_state = new ArrayList<PayState>();
	// Collects rows across pages. The adapter is built over this same list, so clearing it and
	// calling notifyDataSetChanged empties the screen.
	private List<PayList> list_pay = new ArrayList<PayList>(); 
	
	private double latitude;//纬度
	private double longitude;//经度
	private Dialog dialog;
	
	// state stays empty until an account type is chosen; pageSize is sent as the string "10".
	private String state = "",pageSize = "10";
	private int pageNum = 1;
	// The compact date strings sent in the request, kept apart from the text shown in tv_startTime
	// and tv_endTime.
	private String beginDate,endDate;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		t1Layout = inflater.inflate(R.layout.activity_financialflow_list, null);
		mainActivity = (MainActivity) getActivity();
		dg = new ProgressDialogUtil(mainActivity, R.style.ProgressDialog);
		dg.setCanceledOnTouchOutside(false);
		// merId is read from these preferences on every getData call.
		sp = mainActivity.getSharedPreferences("pos", Context.MODE_PRIVATE);
		initViewsForFind();
		return t1Layout;
	}
 
	@SuppressWarnings("deprecation")
	private void initViewsForFind() {
		txt_pay_state = (TextView) t1Layout.findViewById(R.id.txt_pay_state);
		pay_list_data_list = (ListView) t1Layout.findViewById(R.id.pay_list_data_list);
		btn_back = (Button) t1Layout.findViewById(R.id.btn_back);
		tv_startTime = (TextView) t1Layout.findViewById(R.id.tv_starttime);
		tv_endTime = (TextView) t1Layout.findViewById(R.id.tv_endtime);
		
		tv_startTime.setOnClickListener(this);
		tv_endTime.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		txt_pay_state.setOnClickListener(this);
		// The shown start is 30 days before today. The request fields below are built with getDate
		// and getNextDate rather than the display helpers used for the text.
		tv_startTime.setText(CommUtil.getNextDates(CommUtil.getDate(),-30));
		tv_endTime.setText(CommUtil.getDates());
		endDate = CommUtil.getDate();
		beginDate = CommUtil.getNextDate(endDate,-30);
		
		// The second argument is the code sent as acctType and kept in state.
		list_pay_state.add(new PayState("资金账户", "PAY0"));
		list_pay_state.add(new PayState("佣金账户","RATE"));
		list_pay_state.add(new PayState("积分账户","JF00"));
		
		PullToRefreshLayout ptrl = (PullToRefreshLayout) t1Layout.findViewById(R.id.refresh_view);
		ptrl.setOnRefreshListener(this);
		
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_pay_state:
			showPayStatePopWindow();// 显示下拉列表PopupWindow
			break;
		case R.id.tv_starttime:
			showBeginDatePick(tv_startTime);
			break;
		case R.id.tv_endtime:
			showEndDatePick(tv_endTime);
			break;
		default:
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	private void showPayStatePopWindow() {
		View view = LayoutInflater.from(mainActivity).inflate(R.layout.popwindow_layout, null);
		payStateListView = (ListView) view.findViewById(R.id.pop_listview);
		payStateListView.setAdapter(new PayStateAdapter(mainActivity, list_pay_state));

		// Sized to a third of the screen width and a fifth of its height; the last argument makes
		// it focusable.
		pop_state = new PopupWindow(view, getScreenWidth(mainActivity) / 3, getScreenHeight(mainActivity) / 5, true);
		pop_state.setTouchable(true);// 这行是为了响应pop中的listview的每个item的点击事件
		// Returning false lets touches reach the list inside the popup.
		pop_state.setTouchInterceptor(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		pop_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.tanchukuang));
		// Shifted left by width/13 (on a 1080-pixel-wide screen that is -83) and 26 pixels down
		// from the label.
		pop_state.showAsDropDown(txt_pay_state, -getScreenWidth(mainActivity) / 13, 26);
		payStateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Resets paging and clears the old rows before fetching, so the first page of the
				// new type is not appended to the previous type's rows.
				pop_state.dismiss();
				pageNum = 1;
				list_pay.clear();
				if (financialFlowtAdapter != null) financialFlowtAdapter.notifyDataSetChanged();
				state = list_pay_state.get(position).getPayCode();
				txt_pay_state.setText(list_pay_state.get(position).getPayName());
				getData(state, pageNum, beginDate, endDate);

			}
		});

	}
	
	@SuppressWarnings("deprecation")
	private static int getScreenWidth(Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		return display.getWidth();
	}

	@SuppressWarnings("deprecation")
	private static int getScreenHeight(Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		return display.getHeight();
	}

	/*
	 * state 账户类型 PAY0资金账户 RATE佣金账户 JF00积分账户
	 * pageNum 页码
	 * beginDate 起始日期
	 * endDate 结束日期
	 */
	private void getData(String state,int pageNum,String beginDate,String endDate) {
		// An empty merId is sent when none is stored.
		String merId = sp.getString("merId", "");
		LoadTask loadTask = new LoadTask();
		// The argument order must match the params indices read in doInBackground.
		loadTask.execute(merId,beginDate,endDate,state,String.valueOf(pageNum),pageSize);
	}
	
	
	// 账户流水查询
	class LoadTask extends AsyncTask<String, Integer, Pay> {

		@Override
		protected void onPreExecute() {
			dg.show();
		}

		@Override
		protected Pay doInBackground(String... params) {
			// Prefilled so that any exception still returns a Pay whose code is 999.
			Pay pay = new Pay();
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("merId", params[0]);
				map.put("beginDate", params[1]);
				map.put("endDate", params[2]);
				map.put("acctType", params[3]);
				map.put("pageNum", params[4]);
				map.put("pageSize", params[5]);
				String requestUrl = Constants.server_host + Constants.server_queryAcctList_url;
				String responseStr = HttpRequest.getResponse(requestUrl, map);
				// A raw response of "999999" is treated as an error rather than parsed; it becomes
				// code 999 with that text as the description.
				if ("999999".equals(responseStr)) {
					pay.setRespCode("999");
					pay.setRespDesc(responseStr);
				}else{
					pay = JSON.parseObject(responseStr,Pay.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
				pay.setRespCode("999");
				pay.setRespDesc("");
			}
			return pay;
		}

		@Override
		protected void onPostExecute(Pay resultMap) {
			super.onPostExecute(resultMap);
			// Dismissed before branching, so the progress dialog closes for every outcome.
			dg.dismiss();
			try {
				// On "000" the page's rows are appended and a new adapter is set over the
				// accumulated list.
				if ("000".equals(resultMap.getRespCode())) {
					list_pay.addAll(resultMap.getOrdersInfo());
					financialFlowtAdapter = new FinancialFlowtAdapter(mainActivity, list_pay);
					pay_list_data_list.setAdapter(financialFlowtAdapter);
				} else {
					// 005 asks the user to pick an account type; 028 shows the server message and
					// keeps the rows; 050 shows it and clears them; any other code only shows the
					// message.
					if (resultMap.getRespCode().equals("005")){
						ToastUtils.showToast(mainActivity,"请选择账户类型");
					}else if (resultMap.getRespCode().equals("028")){
						ToastUtils.showToast(mainActivity, resultMap.getRespDesc());
						financialFlowtAdapter.notifyDataSetChanged();
					}else if (resultMap.getRespCode().equals("050")) {
						ToastUtils.showToast(mainActivity, resultMap.getRespDesc());
						list_pay.clear();
						financialFlowtAdapter.notifyDataSetChanged();
					}else {
						ToastUtils.showToast(mainActivity,resultMap.getRespDesc());
					}
				}

			} catch (Exception e) {
				// Any exception in this handling is only printed, and the list is left as it was.
				e.printStackTrace();
			}
		}

	}
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		try {
			// Clears first and restarts at page 1. The rows arrive later in onPostExecute, so the
			// list is briefly empty.
			list_pay.clear();
			pageNum = 1;
			getData(state, pageNum, beginDate, endDate);
			financialFlowtAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Called right after the task starts, so the refresh indicator does not wait for the
		// response.
		pullToRefreshLayout.refreshFinish(0);

	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		try {
			// The next page's rows are appended to list_pay in onPostExecute.
			pageNum++;
			getData(state, pageNum, beginDate, endDate);
			financialFlowtAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Like refreshFinish, this ends the indicator at once, not when the data arrives.
		pullToRefreshLayout.loadmoreFinish(0);

	}
	
	private void showBeginDatePick(final TextView timeText) {

		// The picker opens on today's date.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog s = new DatePickerDialog(mainActivity, AlertDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {

					@SuppressLint("InlinedApi")
					@TargetApi(14)
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// The request value has no separators, while the label gets dashes. For
						// example, monthOfYear 2 and day 7 give "03" and "07".
						beginDate = String.valueOf(year) + getTime(monthOfYear+1) + getTime(dayOfMonth) ;
						timeText.setText(String.valueOf(year) + "-" + getTime(monthOfYear + 1) + "-" + getTime(dayOfMonth));
						pageNum = 1;
						// Safe to clear after starting the task: onPostExecute runs on the UI
						// thread only after this callback returns, so the clear happens before any
						// new rows are added.
						getData(state, pageNum, beginDate, endDate);
						list_pay.clear();
						if (financialFlowtAdapter != null) financialFlowtAdapter.notifyDataSetChanged();
					}

				}, year, month, day);
		s.show();

	}
	
	@SuppressLint("InlinedApi")
	private void showEndDatePick(final TextView timeText) {

		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog s = new DatePickerDialog(mainActivity, AlertDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Same flow as the start picker, but it sets endDate and keeps beginDate.
				endDate = String.valueOf(year) + getTime(monthOfYear+1) + getTime(dayOfMonth) ;
				timeText.setText(String.valueOf(year) + "-" + getTime(monthOfYear + 1) + "-" + getTime(dayOfMonth));
				pageNum = 1;
				getData(state, pageNum, beginDate, endDate);
				list_pay.clear();
				if (financialFlowtAdapter != null) financialFlowtAdapter.notifyDataSetChanged();
			}

		}, year, month, day);
		s.show();

	}
	
	private String getTime(int time){
		// Pads to two digits: 7 becomes "07" and 12 stays "12".
		return time < 10?"0" + String.valueOf(time):String.valueOf(time);
	}

}
