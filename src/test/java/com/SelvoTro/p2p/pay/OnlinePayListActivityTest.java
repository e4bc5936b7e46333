/*
 * Runs the online pay screen against a local HTTP server that stands in for the billing server.
 * The preorder request is answered with an order number, and every other request with an order
 * state of 0. The test then checks the exact two requests, the failure toast, and that the screen
 * stays open. serve is static and also used by OpenRemoteActivityTest, which answers different
 * paths.
 */
package com.SelvoTro.p2p.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.SelvoTro.p2p.pay.mode.OnlinePayHandler;
import com.SelvoTro.p2p.pay.mode.PriceInfoBean;
import com.sun.net.httpserver.HttpServer;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J21: the online pay screen's order stays unpaid at the billing server. */
public class OnlinePayListActivityTest extends AppTest {
    private HttpServer billing;
    /**
     * The server's handler thread appends while the test thread reads, hence a copy-on-write list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @After
    public void stopBilling() {
        // Stops the server and clears coodisk.server, so no later test reaches a stopped port.
        if (billing != null) billing.stop(0);
        System.clearProperty("coodisk.server");
    }

    /** A billing server on loopback that the program's coodisk.server setting points at; it notes each request in asked. */
    static HttpServer serve(List<String> asked, java.util.function.UnaryOperator<String> answer) throws Exception {
        // Port 0 takes any free port, and backlog 0 leaves the queue size to the system.
        HttpServer billing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        billing.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            // Records "METHOD path" with its query string; the assertions compare these strings
            // exactly.
            asked.add(exchange.getRequestMethod() + " " + path);
            byte[] body = answer.apply(path).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // Status 200 with the exact body length as Content-Length, then the body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        billing.start();
        // The program reads coodisk.server to find the billing server, so it must be set before
        // the screen makes its first request.
        System.setProperty("coodisk.server", "http://127.0.0.1:" + billing.getAddress().getPort());
        return billing;
    }

    @Test
    public void orderIsQueriedAndShownUnpaid() throws Exception {
        billing = serve(asked, path -> path.contains("preorder") ? "{\"order_no\":\"N1\",\"order_str\":\"pay\"}"
                : "{\"state\":0}");   // the order stays unpaid
        AppRun.phone();
        // Installs a package of the pay app's name so the screen finds the app present.
        PackageInfo alipay = new PackageInfo();   // the phone has the pay app
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);

        PriceInfoBean price = new PriceInfoBean();
        price.setListID(7);
        price.setListTime(12);
        price.setDiscountPrice(100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlinePayListActivity.class).putExtra("openInfo", price);
        OnlinePayListActivity pay = Robolectric.buildActivity(OnlinePayListActivity.class, intent).setup().get();
        pay.findViewById(R.id.rl_openRemote_payView_confirm).performClick();
        // The order number lives in the private mOnlinePayHandler; once it is non-empty, the
        // preorder answer has been handled.
        AppRun.until(() -> !((OnlinePayHandler) ReflectionHelpers.getField(pay, "mOnlinePayHandler")).getOrderNoStr().isEmpty());
        // Feeds the screen the pay app's result code directly, with no real app involved.
        pay.zfbResultCallback("9000");   // the pay app returns: paid on its side
        AppRun.until(() -> asked.size() >= 2);
        // The settle after two requests lets any extra request arrive, so the exact count of 2
        // holds.
        AppRun.settle(300);

        assertEquals(2, asked.size());
        assertTrue(asked.get(0), asked.get(0).startsWith("POST /api/alipay/remote/preorder"));
        // The order query carries N1, the order_no from the preorder answer.
        assertEquals("GET /api/remote/order/query?orderno=N1", asked.get(1));
        assertEquals(pay.getString(R.string.OpenRemoteView_Label_PayFail), ShadowToast.getTextOfLatestToast());
        assertTrue(!pay.isFinishing());   // no pay result is handed back
    }
}
