// Stands in for the app's backend: accounts (sign-in, token, registration by SMS code, passwords, avatar, app version).
package huazhong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

public class AccountApi implements Server.Api {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    @Override
    public void routes(Server server, Store store) {
        server.on("sys/accountUnified/login", req -> {
            Store.User u = store.userByCode(req.p("userCode"));
            if (u == null || !u.password.equals(req.p("password"))) {
                return Reply.fail("账号或密码错误");
            }
            return Reply.ok("登录成功", userReply(u, req));
        });
        server.on("token/save", req -> {
            String code = req.p("loginName").isEmpty() ? req.p("sessionId") : req.p("loginName");
            Store.User u = store.userByCode(code);
            String pass = req.p("password");
            JsonObject o = new JsonObject();
            if (u == null || !(pass.equals(Store.passwordDigest(u.password)) || pass.equals(u.password))) {
                o.addProperty("code", "1");
                o.addProperty("message", "账号或密码错误");
                o.addProperty("msg", "账号或密码错误");
                return o;
            }
            o.addProperty("code", "0");
            o.addProperty("message", "成功");
            o.addProperty("access_token", store.newToken(u));
            o.addProperty("token_type", "bearer");
            return o;
        });
        server.on("sys/dict/list", req -> {
            JsonArray list = new JsonArray();
            for (Store.Dict d : store.dicts) {
                list.add(Reply.obj("id", d.id, "name", d.name, "value", d.id, "type", "store"));
            }
            return Reply.ok("查询成功", Reply.obj("dictList", list));
        });
        server.on("sys/accountUnified/registerCheck", req -> {
            String phone = req.p("userCode");
            if (!PHONE.matcher(phone).matches()) {
                return Reply.fail("请输入正确手机号格式");
            }
            if (store.userByCode(phone) != null) {
                return Reply.fail("该手机号已注册");
            }
            return Reply.ok("该手机号可以注册", null);
        });
        server.on("sys/accountUnified/sendVerificationCode", req -> {
            String phone = req.p("userCode");
            if (!PHONE.matcher(phone).matches()) {
                return Reply.fail("请输入正确手机号格式");
            }
            store.sendSms(phone);
            return Reply.ok("验证码已发送", null);
        });
        server.on("sys/accountUnified/checkVerificationCode", req -> {
            if (!store.checkSms(req.p("userCode"), req.p("checkSMSCode"))) {
                return Reply.fail("验证码错误");
            }
            return Reply.ok("验证成功", null);
        });
        server.on("sys/accountUnified/userRegister", req -> {
            String phone = req.p("userCode");
            String password = req.p("password");
            if (store.userByCode(phone) != null) {
                return Reply.fail("该手机号已注册");
            }
            if (password.length() < 6) {
                return Reply.fail("密码不能小于6位");
            }
            if (!store.takeVerified(phone)) {
                return Reply.fail("请先验证手机号");
            }
            Store.User u = new Store.User();
            u.id = String.valueOf(store.nextId());
            u.userCode = phone;
            u.phone = phone;
            u.userName = phone;
            u.password = password;
            u.type = 3;
            u.headImage = "";
            u.inviteStore = "";
            for (Store.Dict d : store.dicts) {
                if (d.name.equals(req.p("inviteStore"))) {
                    u.inviteStore = d.name;
                }
            }
            u.applications.add("drugstore");
            store.users.put(u.id, u);
            return Reply.ok("注册成功", null);
        });
        server.on("sys/account/smsSend", req -> {
            String phone = req.p("userCode");
            if (store.userByCode(phone) == null) {
                return Reply.fail("该手机号未注册");
            }
            store.sendSms(phone);
            return Reply.ok("验证码已发送", null);
        });
        server.on("sys/account/verifySmscode", req -> {
            if (!store.checkSms(req.p("userCode"), req.p("smsCode"))) {
                return Reply.fail("验证码错误");
            }
            return Reply.ok("验证成功", null);
        });
        server.on("sys/account/forgetPassword", req -> {
            Store.User u = store.userByCode(req.p("userCode"));
            String password = req.p("newPassword");
            if (u == null) {
                return Reply.fail("该手机号未注册");
            }
            if (password.length() < 6 || password.length() > 16) {
                return Reply.fail("密码长度为6-16位");
            }
            if (!store.takeVerified(u.userCode)) {
                return Reply.fail("请先验证手机号");
            }
            u.password = password;
            return Reply.ok("密码重置成功", null);
        });
        server.on("sys/account/updatePassword", req -> {
            Store.User u = store.userByCode(req.p("userCode"));
            String password = req.p("newPassword");
            if (u == null || !u.password.equals(req.p("password"))) {
                return Reply.fail("原密码错误");
            }
            if (password.length() < 6 || password.length() > 16) {
                return Reply.fail("密码长度为6-16位");
            }
            u.password = password;
            return Reply.ok("密码修改成功", null);
        });
        server.on("sys/user/uploadHeadImage", req -> {
            Store.User u = store.user(req.p("userId"));
            if (u == null) {
                u = store.userByToken(req.token);
            }
            if (u == null) {
                return Reply.fail("请先登录");
            }
            if (req.files.isEmpty()) {
                return Reply.fail("请选择图片");
            }
            Req.Upload f = req.files.get(0);
            u.headImage = store.saveFile(f.data, f.fileName, f.contentType);
            return Reply.ok("上传成功", Reply.obj("url", req.abs(u.headImage)));
        });
        server.on("app/version/getVersionByType", req ->
                Reply.ok("查询成功", Reply.obj("version", store.appVersion)));
    }

    /** The login reply's resultMap: the user (password as its digest) and their account applications. */
    static JsonObject userReply(Store.User u, Req req) {
        JsonObject user = Reply.obj(
                "id", u.id,
                "userCode", u.userCode,
                "userName", u.userName,
                "password", Store.passwordDigest(u.password),
                "phone", u.phone,
                "type", u.type,
                "deptId", u.deptId,
                "deptName", u.deptName,
                "fkSectionId", u.fkSectionId,
                "sectionName", u.sectionName,
                "fkRoleName", u.fkRoleName,
                "headImage", req.abs(u.headImage),
                "inviteStore", u.inviteStore);
        JsonArray apps = new JsonArray();
        for (String code : u.applications) {
            apps.add(Reply.obj("applicationCode", code, "applicationName", "drugstore".equals(code) ? "药店" : "远程医疗"));
        }
        return Reply.obj("user", user, "accountApplicationList", apps);
    }
}
