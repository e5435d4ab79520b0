/*
 * Robolectric tests of the account tab. Before each test, the test logs in through AppTestBase and
 * taps tab_t1. The tests then drive the type popup, the two date pickers and the pull layout, and
 * check the labels, rows and toasts that follow. Each helper calls idle() after acting, so replies
 * and layout finish before the assertions run.
 */
package cn.torvevik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The account tab as M0001 (12 PAY0 entries 1..12 days ago, JF00 only older than 30 days). */
public class AccountFlowTest extends AppTestBase {
	private MainActivity main;

	@Before
	public void openAccountTab() {
		// Runs before every test, so each starts from a fresh login and a newly built account tab.
		main = login("13800000001");
		click(main, R.id.tab_t1);
	}

	/**
	 * Expected values use the same device clock as the screen; days 0 with yyyy-MM-dd gives
	 * today's label.
	 */
	private static String daysAgo(int days, String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -days);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	/**
	 * Opens the type popup, finds it as the latest popup the shadow application recorded, and
	 * clicks the row at position. getView builds a row for performItemClick, and the index doubles
	 * as position and id. Returns the popup's list so tests can inspect its entries.
	 */
	private ListView pickType(int position) {
		click(main, R.id.txt_pay_state);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView types = (ListView) pop.getContentView().findViewById(R.id.pop_listview);
		types.performItemClick(types.getAdapter().getView(position, null, types), position, position);
		idle();
		return types;
	}

	/**
	 * Tapping the label opens a DatePickerDialog; it is set to days before today and confirmed,
	 * the step the tests expect to run a new query.
	 */
	private void pickDate(int viewId, int days) {
		click(main, viewId);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -days);
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private ListView rows() {
		return (ListView) main.findViewById(R.id.pay_list_data_list);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a row view from the adapter instead of reading on-screen children, so rows outside
	 * the visible area can be checked.
	 */
	private String row(int position) {
		return ((TextView) rows().getAdapter().getView(position, null, rows())).getText().toString();
	}

	/** A finger drag of dy pixels on the pull layout, the list first scrolled to its top or end. */
	private void pull(float dy) {
		// Scrolls to the first row for a pull down or the last for a pull up, so the layout finds
		// the list unable to scroll that way.
		rows().setSelection(dy > 0 ? 0 : rows().getCount() - 1);
		idle();
		View layout = main.findViewById(R.id.refresh_view);
		long t = SystemClock.uptimeMillis();
		// DOWN at y 200, then MOVE and UP at 200 + dy. A 300 px drag clears the 60 dp pullDistance
		// at any density up to 5.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200 + dy, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
		idle();
	}

	@Test
	public void pickedTypeListsItsFirstPage() {
		// Before any choice, the range runs from 30 days ago to today.
		assertEquals(daysAgo(30, "yyyy-MM-dd"), text(R.id.tv_starttime));
		assertEquals(daysAgo(0, "yyyy-MM-dd"), text(R.id.tv_endtime));
		ListView types = pickType(0);
		// The popup offers three types; choosing entry 0 writes its name into the label.
		assertEquals(3, types.getAdapter().getCount());
		assertEquals("佣金账户", ((TextView) types.getAdapter().getView(1, null, types)).getText().toString());
		assertEquals("资金账户", text(R.id.txt_pay_state));
		// The first page shows 10 of the 12 entries, newest first, so row 0 is the entry from 1
		// day ago.
		assertEquals(10, rows().getCount());
		assertEquals(daysAgo(1, "yyyyMMdd") + "  100.00  收款", row(0));
	}

	@Test
	public void datePickersSetTheRangeAndQueryAgain() {
		pickType(0);
		// Both ends are inclusive: a start 3 days ago keeps the entries from 1, 2 and 3 days ago,
		// and an end 2 days ago then leaves 2 and 3.
		pickDate(R.id.tv_starttime, 3);
		assertEquals(daysAgo(3, "yyyy-MM-dd"), text(R.id.tv_starttime));
		assertEquals(3, rows().getCount());
		pickDate(R.id.tv_endtime, 2);
		assertEquals(daysAgo(2, "yyyy-MM-dd"), text(R.id.tv_endtime));
		assertEquals(2, rows().getCount());
		assertEquals(daysAgo(2, "yyyyMMdd") + "  258.50  收款", row(0));
	}

	@Test
	public void serverCodesNoTypeNoEntriesNoMorePages() {
		// Changing a date before any type is chosen yields the no-type message.
		pickDate(R.id.tv_endtime, 0);
		assertEquals("请选择账户类型", ShadowToast.getTextOfLatestToast());
		// Type 2 has nothing in the default 30-day range, so the list stays empty with a toast.
		pickType(2);
		assertEquals("该时间段内无记录", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows().getCount());
		pickType(0);
		// The first pull up loads entries 11 and 12. The second finds no further page, shows a
		// toast and keeps all 12 rows.
		pull(-300);
		pull(-300);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(12, rows().getCount());
	}

	@Test
	public void pullUpAppendsNextPageAndPullDownRefreshes() {
		pickType(0);
		// Pulling up appends the second page after the first 10 rows: row 9 is 10 days ago and row
		// 11, the last, 12 days ago.
		pull(-300);
		assertEquals(12, rows().getCount());
		assertEquals(daysAgo(10, "yyyyMMdd") + "  640.00  刷卡收款", row(9));
		assertEquals(daysAgo(12, "yyyyMMdd") + "  15.00  退款", row(11));
		// Pulling down reloads page one and replaces the rows, so the count falls back to 10.
		pull(300);
		assertEquals(10, rows().getCount());
	}

	@Test
	public void newTypeOrDateEmptiesTheShownRowsWhileItsQueryRuns() {
		pickType(0);
		List<Runnable> slowServer = new ArrayList<Runnable>();
		// From here each background task is queued in slowServer instead of running inline, so the
		// screen can be checked while a query is pending.
		ShadowPausedAsyncTask.overrideExecutor(slowServer::add);
		pickType(0); // the screen lays out again before the reply
		// getChildCount counts laid-out rows, which must be zero while the reply is pending even
		// though 10 were shown before.
		assertEquals(0, rows().getChildCount());
		// Runs the queued background work; idle() then lets its result reach the main thread.
		slowServer.remove(0).run();
		idle();
		assertEquals(10, rows().getCount());
		pickDate(R.id.tv_starttime, 3);
		// A date change empties the shown rows in the same way until its queued query runs.
		assertEquals(0, rows().getChildCount());
		slowServer.remove(0).run();
		idle();
		assertEquals(3, rows().getCount());
	}
}
