/*
 * Checks four app rules under Robolectric: which strings count as mobile numbers, how the code
 * countdown locks and frees its button, how a row click on the 高频考点 list is gated by login and
 * purchase, and how an exception thrown inside an HTTP callBack is caught. The list checks go
 * through gaoPin, which empties the started-intent queue so a later nextStarted sees only what the
 * click under test starts.
 */
package com.selvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.selvobex.application.SPManager;
import com.selvobex.home.TiKuGaoPinActivity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.login.OneclickLogin;
import com.selvobex.tiku.TikuTiNoSaveA;
import com.selvobex.utils.CodeTimeCount;
import com.selvobex.utils.ValidateUtil;
import com.selvobex.yixue.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RulesTest extends AppTestBase {

    @Test
    public void isMobileTakesElevenDigitMainlandNumbersOnly() {
        for (String ok : new String[]{"13912345678", "19900000000", "15000000000"}) assertTrue(ok, ValidateUtil.isMobile(ok));
        // Each rejected sample breaks one rule: second digit 2, ten digits, twelve digits, a
        // letter, first digit 2, a leading space, or empty.
        for (String bad : new String[]{"12912345678", "1391234567", "139123456789", "1391234567a", "23912345678", " 13912345678", ""}) {
            assertFalse(bad, ValidateUtil.isMobile(bad));
        }
    }

    @Test
    public void countdownLocksTheButtonUntilItEnds() {
        TextView text = new TextView(app());
        Button button = new Button(app());
        // 60000 ms in 1000 ms ticks, so the label steps down one second per tick from 60s.
        new CodeTimeCount(60000, 1000, text, button).start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s", text.getText().toString());
        assertFalse(button.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30s", text.getText().toString());
        assertFalse(button.isClickable());
        // 30 plus 31 seconds is 61, past the 60 second end, so the finish step has reset the label
        // and freed the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新获取", text.getText().toString());
        assertTrue(button.isClickable());
    }

    private static ListView gaoPin() {
        TiKuGaoPinActivity a = start(TiKuGaoPinActivity.class,
                new Intent(app(), TiKuGaoPinActivity.class).putExtra("type", 1).putExtra("subjectId", "1011"));
        ListView list = a.findViewById(R.id.xlist);
        // More than two children means the header and at least two rows have arrived.
        waitFor(() -> list.getChildCount() > 2);
        while (nextStarted() != null) ;
        return list;
    }

    /** The login gate both ways, through a row click of the paper list whose header puts row 1 at index 0. */
    @Test
    public void loginGateAndHeaderOffsetOnAPaperRow() throws Exception {
        ListView list = gaoPin();
        // Position 1 is the first data row because the header holds position 0, which is why paper
        // 1011101 is expected below.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(null, nextStarted());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs posted main-looper work so the login intent is queued before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = nextStarted();
        assertEquals(OneclickLogin.class.getName(), login.getComponent().getClassName());
        assertEquals("高频考点", login.getStringExtra("information"));

        String uid = loggedIn("101");
        assertEquals(uid, SPManager.getUId(app()));
        // Adds a 30 day 高频考点 purchase; the list is rebuilt below so it loads the new state.
        server.addPurchase(uid, "gaopin:1011", 30);
        list = gaoPin();
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent paper = nextStarted();
        assertEquals(TikuTiNoSaveA.class.getName(), paper.getComponent().getClassName());
        assertEquals("1011101", paper.getStringExtra("id"));
        assertEquals("高频考点精讲（一）", paper.getStringExtra("title"));
    }

    /** A callBack that throws reaches catchT when given, else a toast; the app goes on. */
    @Test
    public void throwingCallBackIsCaught() {
        Throwable[] caught = new Throwable[1];
        RequestParams params = new RequestParams();
        params.put("subjectId", "1011");
        // The lambda is the catchT handler; the exception thrown in callBack should land there.
        HH.init(Address.TIKUPOINTS, params).call(new EntityHttpResponseHandler((m, e) -> caught[0] = e, app(), false, null) {
            @Override
            public void callBack(String result) {
                throw new IllegalStateException(result);
            }
        }).post();
        // The post is asynchronous, so the test polls until the handler has run.
        waitFor(() -> caught[0] != null);
        assertTrue(caught[0] instanceof IllegalStateException);

        // This handler has no catchT, so the failure shows up as the 数据解析失败 toast instead.
        HH.init(Address.TIKUPOINTS, params).call(new EntityHttpResponseHandler(app()) {
            @Override
            public void callBack(String result) {
                throw new IllegalStateException(result);
            }
        }).post();
        waitFor(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
