/*
 * Checks how BasePresenter sorts the server's answers into the view's callbacks, that checkParmars
 * fills null parameters with empty strings, and how MyStringUtils.isHttpUrl builds full URLs. The
 * sorting test starts a local HttpServer whose status code and body come from the request itself,
 * points the app at it with the huxian.server system property, runs every case through each of the
 * four request methods, then stops the server to check the connection failure text.
 */
package com.drarivel.huxianfupin.core;

import com.drarivel.huxianfupin.AppTestBase;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.utils.MyStringUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** BasePresenter 对服务器各种回答的处理, checkParmars, MyStringUtils.isHttpUrl */
public class PresenterRulesTest extends AppTestBase {
    /**
     * Last answer seen by view; call() resets it and waits until a callback sets it.
     */
    private String answer;
    /**
     * Success answers carry their status, errors their message, and both the action, so one string
     * tells which path ran.
     */
    private final BaseView view = new BaseView() {
        public void onSuccess(BaseModel m, int action) { answer = "成功" + m.getStatus() + action; }
        public void onSuccess(BaseListModel m, int action) { answer = "成功" + m.getStatus() + action; }
        public void onError(String msg, int action) { answer = msg + action; }
        public void onFileSuccess(BaseModel m, int action) { answer = "文件" + action; }
    };

    @Test
    public void basePresenterSortsEachAnswer() throws Exception {
        // 小服务器: /bcw/<HTTP 状态码>?b=<回答>
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/bcw/", ex -> {
            // For /bcw/404?b=x the path after the 5-char "/bcw/" gives status 404, and the first
            // query value after "b=" is URL-decoded into the body.
            byte[] b = URLDecoder.decode(ex.getRequestURI().getRawQuery().split("&")[0].substring(2), "UTF-8").getBytes("UTF-8");
            ex.sendResponseHeaders(Integer.parseInt(ex.getRequestURI().getPath().substring(5)), b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        http.start();
        // The presenter's relative URLs are resolved against this base; afterwards it still names
        // the closed port.
        System.setProperty("huxian.server", "http://127.0.0.1:" + http.getAddress().getPort());
        // Each case is HTTP status, body, expected answer: statuses 0 and -10 reach onSuccess,
        // status 1 passes its message on, a non-JSON body and 404, 500 and 503 each get their own
        // text.
        String[][] cases = {
                {"200", "{\"status\":0,\"message\":\"ok\"}", "成功0"},
                {"200", "{\"status\":-10,\"message\":\"ok\"}", "成功-10"},
                {"200", "{\"status\":1,\"message\":\"请先登录\"}", "请先登录"},
                {"200", "<html>错误</html>", "无法解析的数据格式,请联系管理员！"},
                {"404", "-", "无法链接服务器,请稍后再试! 错误代码:404"},
                {"500", "-", "服务器内部错误,请稍后再试! 错误代码:500"},
                {"503", "-", "系统服务异常,请稍后再试! 错误代码:503"}};
        try {
            // way picks the method and is also the action, so the trailing number shows which
            // method answered.
            for (int way = 0; way < 4; way++)
                for (String[] c : cases) {
                    call(way, c[0] + "?b=" + URLEncoder.encode(c[1], "UTF-8"), way);
                    assertEquals(c[0] + c[1] + way, c[2] + way, answer);
                }
        } finally {
            http.stop(0);
        }
        // The server is stopped now, so each method reports the connection failure.
        for (int way = 0; way < 4; way++) {
            call(way, "200", way);
            assertEquals("服务链接失败,请稍后再试!" + way, answer);
        }
    }

    private void call(int way, String url, int action) throws Exception {
        // Cleared first so the wait below sees only this call's answer.
        answer = null;
        BasePresenter presenter = new BasePresenter(view);
        HashMap<String, String> p = new HashMap<>();
        // A null value is sent with every request.
        p.put("none", null);
        if (way == 0) presenter.doPost(BaseModel.class, url, p, view, action);
        if (way == 1) presenter.doPostList(BaseListModel.class, url, p, view, action);
        if (way == 2) presenter.doGet(BaseModel.class, url, p, view, action);
        if (way == 3) presenter.doGetList(BaseListModel.class, url, p, view, action);
        idleUntil(() -> answer != null);
    }

    @Test
    public void checkParmarsTurnsNullsIntoEmptyStrings() {
        HashMap<String, String> p = new HashMap<>();
        p.put("a", null);
        p.put("b", "x");
        // The same map comes back, changed in place.
        assertSame(p, new BasePresenter(view).checkParmars(p));
        assertEquals("", p.get("a"));
        assertEquals("x", p.get("b"));
    }

    @Test
    public void isHttpUrlPrefixesTheServerAndCleansThePath() {
        String s = server.url();
        // Leading slashes and | and a trailing comma are dropped and backslashes become slashes;
        // http and https URLs pass through and null gives "".
        assertEquals(s + "/userfiles/a.png", MyStringUtils.isHttpUrl("userfiles/a.png"));
        assertEquals(s + "/userfiles/a.png", MyStringUtils.isHttpUrl("/userfiles/a.png"));
        assertEquals(s + "/userfiles/up/a.png", MyStringUtils.isHttpUrl("userfiles\\up\\a.png"));
        assertEquals(s + "/userfiles/a.png", MyStringUtils.isHttpUrl("|userfiles/a.png,"));
        assertEquals("http://img.example/a.png", MyStringUtils.isHttpUrl("http://img.example/a.png"));
        assertEquals("https://img.example/a.png", MyStringUtils.isHttpUrl("https://img.example/a.png"));
        assertEquals("", MyStringUtils.isHttpUrl(null));
        // The property is read on each call, so the new base applies at once.
        System.setProperty("huxian.server", "http://127.0.0.1:81");
        assertEquals("http://127.0.0.1:81/b.png", MyStringUtils.isHttpUrl("b.png"));
    }
}
