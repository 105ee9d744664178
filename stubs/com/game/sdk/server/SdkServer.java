/*
 * Stand-in for the SDK's server (the real one can't be had here): one HTTP server on loopback
 * (JDK com.sun.net.httpserver), all state in memory. Each endpoint path has one handler that
 * computes {"code":1,"msg":"…","data":…} from the request's parameters (query and form);
 * a refusal is {"code":0,"msg":"…"}. Point the SDK at baseUrl() with the fysdk.server property.
 */
package com.game.sdk.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

public class SdkServer {

    /** One endpoint: answers a request's parameters with ok(..)/refuse(..), or a raw String body. */
    public interface Endpoint {
        Object answer(Map<String, String> p);
    }

    /** An account; users are kept by id. Serialized as the user info answer (password and card left out). */
    public static class User {
        @JSONField(name = "user_id")
        public String id;
        @JSONField(name = "user_name")
        public String name;
        @JSONField(serialize = false)
        public String password;
        public String mobile;
        @JSONField(name = "nick_name")
        public String nickName;
        public String face;
        public int sex;
        public String birth;
        public String email;
        public String qq;
        @JSONField(name = "real_auth_status")
        public int realAuthStatus;              //1 已实名认证
        @JSONField(serialize = false)
        public String realName;
        @JSONField(serialize = false)
        public String card;                     //身份证号
        @JSONField(name = "red_money")
        public double redMoney;                 //领到的红包总额
        @JSONField(serialize = false)
        public String roleName;
        @JSONField(serialize = false)
        public int roleLevel;                   //角色等级，等级红包按它发放
        @JSONField(serialize = false)
        public double paid;                     //累计充值，充值红包按它发放
        @JSONField(serialize = false)
        public int onlineMinutes;
        @JSONField(serialize = false)
        public final List<Message> messages = new ArrayList<>();
        @JSONField(serialize = false)
        public final Map<String, Long> packets = new LinkedHashMap<>();    //领到的红包id -> 时间
    }

    public static class Message {
        public int id;
        public String title;
        public String content;
        public long date;
        @JSONField(name = "is_read")
        public int read;
    }

    /** A gift with total codes; each user gets at most one. */
    public static class Gift {
        public String id;
        public String name;
        public int total;
        @JSONField(serialize = false)
        public final Map<String, String> given = new HashMap<>();     //用户id -> 礼包码
        public String content;
        @JSONField(name = "change_note")
        public String note;                     //使用说明
        @JSONField(name = "use_date")
        public String useDate;                  //有效期
    }

    /** A red packet paid out once a user's role level (type 1) or total paid (type 2) reaches need. */
    public static class RedPacket {
        public String id;
        public int type;
        public double money;
        public int need;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Gift> gifts = new LinkedHashMap<>();
    public final List<RedPacket> redPackets = new ArrayList<>();
    public final List<Integer> amounts = new ArrayList<>(List.of(10, 30, 50));      //可兑换的金额
    public final List<Map<String, String>> logs = new ArrayList<>();                 //上报的日志
    public final Map<String, String> codes = new HashMap<>();                        //手机号 -> 发出的验证码（短信）
    public int vertical = 1;                                                         //初始化答的屏幕方向，1 竖屏
    public String notice;                                                            //初始化答的公告
    private final Set<String> reports = new HashSet<>();                              //已上报的 用户id/类型
    private final Set<Integer> initBacks = new HashSet<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();                         //路径 -> 收到的请求数
    private int nextId = 10000;
    private HttpServer http;

    public SdkServer() {
        on("/Index2/report", this::report);
        on("/Index2/init", this::init);
        on("/user/login", this::login);
        on("/user/role", this::role);
        on("/download/game.apk", p -> "update package stand-in");      //游戏的更新包（示例的更新检查下载它）
        on("/Index2/init_back", this::initBack);
        on("/Index2/log", this::log);
        on("/Index2/receive", this::receiveGift);
        on("/user/upd_time", this::updTime);
        on("/user/info", p -> withUser(p, u -> ok("获取成功", u)));
        on("/user/update", this::updateUser);
        on("/user/auth", this::auth);
        on("/msg/action", p -> withUser(p, u -> ok("获取成功", new JSONObject(Map.of("no_read_num", unread(u))))));
        on("/msg/index", this::messageList);
        on("/msg/read", this::readMessage);
        on("/red/index", this::redPacketMain);
        on("/red/record", this::redPacketRecord);
        on("/gift/index", p -> ok("获取成功", new JSONObject(Map.of("list", new ArrayList<>(gifts.values())))));
        on("/user/upd_pwd", this::updatePassword);
        on("/user/send_code", this::sendCode);
        on("/user/bind_phone", this::bindPhone);
        int[][] packets = {{1, 10, 1}, {1, 30, 5}, {1, 50, 10}, {2, 6, 1}, {2, 30, 3}, {2, 98, 8}};
        for (int[] spec : packets) {
            RedPacket r = new RedPacket();
            r.id = String.valueOf(redPackets.size() + 1);
            r.type = spec[0];
            r.need = spec[1];
            r.money = spec[2];
            redPackets.add(r);
        }
    }

    /** Starts a server on a free loopback port. */
    public static SdkServer start() throws IOException {
        SdkServer server = new SdkServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    /** e.g. http://127.0.0.1:PORT, the value for fysdk.server */
    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Sets the handler of one path; it replaces the handler that was there. */
    public synchronized void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** How many requests have reached a path. */
    public synchronized int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    public synchronized User addUser(String name, String password) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.name = name;
        u.password = password;
        users.put(u.id, u);
        return u;
    }

    public synchronized Gift addGift(String name, int total) {
        Gift g = new Gift();
        g.id = String.valueOf(nextId++);
        g.name = name;
        g.total = total;
        gifts.put(g.id, g);
        return g;
    }

    public synchronized Message addMessage(User u, String title, String content) {
        Message m = new Message();
        m.id = nextId++;
        m.title = title;
        m.content = content;
        m.date = System.currentTimeMillis() / 1000;
        u.messages.add(m);
        return m;
    }

    public static JSONObject ok(String msg, Object data) {
        JSONObject r = refuse(msg);
        r.put("code", 1);
        r.put("data", data);
        return r;
    }

    public static JSONObject refuse(String msg) {
        JSONObject r = new JSONObject(true);
        r.put("code", 0);
        r.put("msg", msg);
        return r;
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        Endpoint endpoint = endpoints.get(ex.getRequestURI().getPath());
        hits.merge(ex.getRequestURI().getPath(), 1, Integer::sum);
        int status = HttpURLConnection.HTTP_NOT_FOUND;
        String body = "no such endpoint";
        if (endpoint != null) {
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Object answer = endpoint.answer(p);
            status = HttpURLConnection.HTTP_OK;
            body = answer instanceof String ? (String) answer : JSON.toJSONString(answer);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(String s) {
        Map<String, String> p = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return p;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Answers for the user named by user_id, after paying out the red packets it has reached. */
    private Object withUser(Map<String, String> p, Function<User, Object> answer) {
        User u = empty(p.get("user_id")) ? null : users.get(p.get("user_id"));
        if (u == null) {
            return refuse("用户不存在");
        }
        for (RedPacket r : redPackets) {
            if (!u.packets.containsKey(r.id) && (r.type == 1 ? u.roleLevel : u.paid) >= r.need) {
                u.packets.put(r.id, System.currentTimeMillis() / 1000);
                u.redMoney += r.money;
            }
        }
        return answer.apply(u);
    }

    private int unread(User u) {
        int n = 0;
        for (Message m : u.messages) {
            n += m.read == 0 ? 1 : 0;
        }
        return n;
    }

    private Object report(Map<String, String> p) {
        if (empty(p.get("type"))) {
            return refuse("上报类型不能为空");
        }
        // 同一用户同一类型只在第一次上报时要求转发给广告统计
        boolean first = reports.add(p.get("user_id") + "/" + p.get("type"));
        return ok("上报成功", new JSONObject(Map.of("isPostToToutiaoSdk", first ? 1 : 0)));
    }

    private Object init(Map<String, String> p) {
        if (empty(p.get("g"))) {
            return refuse("游戏id错误");
        }
        JSONObject data = new JSONObject();
        data.put("vertical", vertical);
        data.put("notice", notice);
        return ok("初始化成功", data);
    }

    /** The sign-in stand-in: an account is made on its first login; the answer is the user with a token. */
    private Object login(Map<String, String> p) {
        String name = p.get("user_name");
        String password = p.get("password");
        if (empty(name) || empty(password)) {
            return refuse("请输入账号和密码");
        }
        User u = users.values().stream().filter(x -> x.name.equals(name)).findFirst().orElse(null);
        if (u == null) {
            u = addUser(name, password);
        } else if (!password.equals(u.password)) {
            return refuse("密码错误");
        }
        JSONObject data = (JSONObject) JSON.toJSON(u);
        data.put("token", UUID.randomUUID().toString());
        data.put("birthday", u.card == null ? "" : u.card.substring(6, 14));     //实名认证的生日
        return ok("登录成功", data);
    }

    private Object role(Map<String, String> p) {
        return withUser(p, u -> {
            if (empty(p.get("role_id")) || empty(p.get("role_name"))) {
                return refuse("角色信息不全");
            }
            u.roleName = p.get("role_name");
            u.roleLevel = number(p.get("role_level"));
            return ok("上报成功", null);
        });
    }

    private Object initBack(Map<String, String> p) {
        int id = number(p.get("id"));
        if (id <= 0) {
            return refuse("日志id错误");
        }
        return initBacks.add(id) ? ok("回传成功", String.valueOf(id)) : refuse("该日志已回传");
    }

    private Object log(Map<String, String> p) {
        return withUser(p, u -> {
            if (empty(p.get("type"))) {
                return refuse("日志类型不能为空");
            }
            logs.add(p);
            return ok("上报成功", String.valueOf(logs.size()));
        });
    }

    private Object updTime(Map<String, String> p) {
        return withUser(p, u -> ok("上报成功", String.valueOf(++u.onlineMinutes)));
    }

    private Object updateUser(Map<String, String> p) {
        return withUser(p, u -> {
            int n = 0;
            for (String key : new String[]{"face", "nick_name", "sex", "birth", "email", "qq"}) {
                String v = p.get(key);
                if (v == null) {
                    continue;
                }
                n++;
                switch (key) {
                    case "face": u.face = v; break;
                    case "nick_name": u.nickName = v; break;
                    case "sex": u.sex = number(v); break;
                    case "birth": u.birth = v; break;
                    case "email": u.email = v; break;
                    default: u.qq = v; break;
                }
            }
            JSONObject data = new JSONObject();
            data.put("face", u.face);
            data.put("point_action_msg", "修改了" + n + "项资料");
            return ok("修改成功", data);
        });
    }

    private Object auth(Map<String, String> p) {
        return withUser(p, u -> {
            String card = p.get("card");
            if (u.realAuthStatus == 1) {
                return refuse("已实名认证");
            } else if (empty(p.get("name"))) {
                return refuse("请输入真实姓名");
            } else if (card == null || !card.matches("\\d{17}[\\dXx]")) {
                return refuse("身份证号码格式错误");
            }
            u.realAuthStatus = 1;
            u.realName = p.get("name");
            u.card = card;
            JSONObject data = new JSONObject();
            data.put("real_auth_status", 1);
            data.put("birthday", card.substring(6, 14));
            return ok("认证成功", data);
        });
    }

    private Object messageList(Map<String, String> p) {
        return withUser(p, u -> {
            int page = Math.max(1, number(p.get("page")));
            int from = Math.min((page - 1) * 10, u.messages.size());
            JSONObject data = new JSONObject();
            data.put("page", page);
            data.put("list", u.messages.subList(from, Math.min(from + 10, u.messages.size())));
            return ok("获取成功", data);
        });
    }

    private Object readMessage(Map<String, String> p) {
        int id = number(p.get("msg_id"));
        for (User u : users.values()) {
            for (Message m : u.messages) {
                if (m.id == id) {
                    m.read = 1;
                    return ok("已读", String.valueOf(unread(u)));
                }
            }
        }
        return refuse("消息不存在");
    }

    private Object receiveGift(Map<String, String> p) {
        return withUser(p, u -> {
            Gift g = empty(p.get("gift_id")) ? null : gifts.get(p.get("gift_id"));
            if (g == null) {
                return refuse("礼包不存在");
            } else if (g.given.containsKey(u.id)) {
                return refuse("您已领取过该礼包");
            } else if (g.given.size() >= g.total) {
                return refuse("礼包已领完");
            }
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
            g.given.put(u.id, code);
            return ok("领取成功", new JSONObject(Map.of("code", code)));
        });
    }

    private JSONObject packet(RedPacket r, User u) {
        JSONObject j = new JSONObject();
        j.put("id", r.id);
        j.put("red_money", r.money);
        j.put("condition", (r.type == 1 ? "角色等级达到" : "累计充值") + r.need + (r.type == 1 ? "级" : "元"));
        j.put("status", u.packets.containsKey(r.id) ? 1 : 0);
        j.put("red_type", String.valueOf(r.type));
        j.put("date", u.packets.getOrDefault(r.id, 0L));
        return j;
    }

    private Object redPacketMain(Map<String, String> p) {
        return withUser(p, u -> {
            JSONObject data = new JSONObject();
            List<JSONObject> level = new ArrayList<>(), pay = new ArrayList<>();
            for (RedPacket r : redPackets) {
                (r.type == 1 ? level : pay).add(packet(r, u));
            }
            data.put("red_level_list", level);
            data.put("red_pay_list", pay);
            data.put("red_money", String.valueOf(u.redMoney));
            data.put("amount_list", amounts);
            data.put("role_name", u.roleName);
            data.put("role_level", u.roleName == null ? null : String.valueOf(u.roleLevel));
            data.put("face", u.face);
            data.put("name", empty(u.nickName) ? u.name : u.nickName);
            return ok("获取成功", data);
        });
    }

    private Object redPacketRecord(Map<String, String> p) {
        return withUser(p, u -> {
            List<JSONObject> list = new ArrayList<>();
            for (RedPacket r : redPackets) {
                if (u.packets.containsKey(r.id)) {
                    list.add(packet(r, u));
                }
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            return ok("获取成功", data);
        });
    }

    private Object updatePassword(Map<String, String> p) {
        return withUser(p, u -> {
            if (!p.getOrDefault("old_pwd", "").equals(u.password)) {
                return refuse("原密码错误");
            } else if (empty(p.get("new_pwd"))) {
                return refuse("新密码不能为空");
            }
            u.password = p.get("new_pwd");
            return ok("修改成功", null);
        });
    }

    /** The SMS: the code is kept in codes, where a test reads it as the phone's owner would. */
    private Object sendCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return refuse("手机号格式错误");
        }
        codes.put(mobile, String.valueOf(java.util.concurrent.ThreadLocalRandom.current().nextInt(100000, 1000000)));
        return ok("验证码已发送", null);
    }

    private Object bindPhone(Map<String, String> p) {
        return withUser(p, u -> {
            String mobile = p.get("mobile");
            if (empty(mobile) || !p.getOrDefault("code", "").equals(codes.get(mobile))) {
                return refuse("验证码错误");
            }
            codes.remove(mobile);
            u.mobile = mobile;
            return ok("绑定成功", mobile);
        });
    }
}
